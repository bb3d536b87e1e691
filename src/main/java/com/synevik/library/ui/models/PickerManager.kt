package com.synevik.library.ui.models

/**
 * The FileProvider authority the camera writes its photos through. It must match the provider the
 * manifest declares.
 */
object PickerManager {
    const val AUTHORITY_SUFFIX = ".synevik.fileprovider"

    var authority: String? = "com.app.foodmandu$AUTHORITY_SUFFIX"
}
