package com.synevik.library.ui.screens.file_picker.models

import com.synevik.library.utils.uri.SUri

/** A picture or video in the device's gallery; id orders them, newest highest. */
open class MediaFile(open val id: Long, open val uri: SUri?)
