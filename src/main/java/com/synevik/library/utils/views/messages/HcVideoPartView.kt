/*
 * A frame view for a video message part that inflates its layout as its only child and keeps the
 * binding. It hands the video URL to the optional listener with a callback built on this view. The
 * text view's size can be overridden at construction.
 */
package com.synevik.library.utils.views.messages

import app.callbacks5.SwitchCallback
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.gapps.library.api.models.video.VideoPreviewModel
import com.synevik.library.R
import com.synevik.library.databinding.LayoutHcPartVideoBinding
import com.synevik.library.utils.image.ImageContainerHolder
import com.synevik.library.utils.theme_controller.ThemeController

internal class HcVideoPartView(
    context: Context,
    videoUrl: String,
    textSize: Float,
    private val listener: HcMessageView.Listener?
) : FrameLayout(context), ImageContainerHolder, ThemeController.Listener {

    internal val binding: LayoutHcPartVideoBinding

    var videoPreviewModel: VideoPreviewModel? = null

    init {
        // The layout is inflated with attachToRoot false, so it is added explicitly on the next
        // line before binding.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_hc_part_video, this, false)
        addView(view)
        binding = LayoutHcPartVideoBinding.bind(view)
        // With no listener the URL is never handed off.
        listener?.onTextActionRequested(videoUrl, SwitchCallback(this, 20))
        // The text size is given in pixels; zero keeps the layout's size
        if (textSize != 0f) {
            binding.hcTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }
    }

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }
}
