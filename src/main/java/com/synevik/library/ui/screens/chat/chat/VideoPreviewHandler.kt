/*
 * Adapts a SwitchCallback to an (Any) -> Unit by casting each value to VideoPreviewModel; any
 * other type throws.
 */
package com.synevik.library.ui.screens.chat.chat

import app.callbacks5.SwitchCallback
import com.gapps.library.api.models.video.VideoPreviewModel

class VideoPreviewHandler(val callback: SwitchCallback): (Any) -> Unit {
    override fun invoke(value: Any) {
        callback.invoke(value as VideoPreviewModel)
    }
}
