/*
 * Handles clicks in the image previewer screen by type. Type 0 toggles the header and timeline
 * with a fade, 1 goes back, and any other type shares the previewed image. The toggle's state
 * lives in the activity's isHeaderVisible, so every type-0 listener on that activity shares it.
 */
package app.ui.listeners2

import android.graphics.Color
import com.app.foodmandu.R
import com.synevik.library.ui.models.preview.PreviewerModel
import com.synevik.library.ui.screens.previewer_image.HCImagePreviewerActivity
import com.synevik.library.utils.extensions.fadeOut
import com.synevik.library.utils.extensions.showToast

internal class PreviewerClickListener(val activity: HCImagePreviewerActivity, val type: Int) : android.view.View.OnClickListener {

  inline fun performBackClick() {
    // Going through the dispatcher lets registered back callbacks run before the default back
    // behaviour.
    activity.onBackPressedDispatcher.onBackPressed()
  }

  inline fun performArrowUpClick() {
    val hcTimelineView = activity.findViewById<android.view.View>(R.id.hcPreviewTimeline)
    val hcPreviewAttachmentHeaderKt = activity.findViewById<android.view.View>(R.id.hcPreviewHeader)
    // isHeaderVisible flips on every click, so clicks alternate between the two animations. Both views
    // use the same 250 ms duration.
    if (activity.isHeaderVisible) {
      hcPreviewAttachmentHeaderKt.fadeOut(250L)
      hcTimelineView.fadeOut(250L)
    } else {
      // Visibility and alpha 0 are set before animating, so the fade-in starts from fully
      // transparent even right after a fade-out.
      hcPreviewAttachmentHeaderKt.visibility = android.view.View.VISIBLE
      hcPreviewAttachmentHeaderKt.alpha = 0f
      hcPreviewAttachmentHeaderKt.animate().alpha(1f).setDuration(250L).start()
      hcTimelineView.visibility = android.view.View.VISIBLE
      hcTimelineView.alpha = 0f
      hcTimelineView.animate().alpha(1f).setDuration(250L).start()
    }
    activity.isHeaderVisible = !activity.isHeaderVisible
  }

  inline fun performShareClick() {
    val model = activity.intent.getParcelableExtra<PreviewerModel>("model")

    // Without the model extra, the user gets an error toast and nothing is shared.
    if (model == null) {
      activity.showToast(R.string.hc_permission_error)

      return
    }

    val url = model.imageUrl
    val path = model.dataUri

    // Sources are tried in order: url, then path. If both are null the click does nothing.
    if (url != null) {
      var fileName = url.substringAfterLast("/")
      if (fileName.isBlank()) {
        fileName = "${System.currentTimeMillis()}.jpeg"
      }
      activity.share()
    } else if (path != null) {
      activity.share()
    }
  }

  override inline fun onClick(v: android.view.View?) {
    when (type) {
      0 -> performArrowUpClick()
      1 -> performBackClick()
      else -> performShareClick()
    }
  }
}
