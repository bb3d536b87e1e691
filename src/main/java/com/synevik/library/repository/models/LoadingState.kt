package com.synevik.library.repository.models

import com.synevik.library.ui.screens.file_picker.models.MediaFile

/**
 * The state of the media picker's list, which loads in the background.
 */
sealed class LoadingState {
    object Loading : LoadingState()
    class Error(val exception: Throwable? = null) : LoadingState()
    class Loaded(val data: List<MediaFile>) : LoadingState()
}
