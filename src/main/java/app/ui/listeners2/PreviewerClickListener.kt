package app.ui.listeners2

import android.graphics.Color
import com.synevik.library.ui.models.preview.PreviewerModel
import com.synevik.library.ui.screens.previewer_image.HCImagePreviewerActivity
import com.synevik.library.utils.extensions.ContextExt
import com.synevik.library.utils.extensions.a
import com.synevik.library.utils.extensions.b
import com.synevik.library.utils.extensions.h
import com.synevik.library.utils.uri.SUri

/**
 * Type 0 toggles the header and timeline, type 1 goes back, and any other value shares the
 * previewed item.
 */
class PreviewerClickListener(val activity: HCImagePreviewerActivity, val type: Int) : android.view.View.OnClickListener {

  inline fun performBackClick() {
    activity.onBackPressedDispatcher.onBackPressed()
  }

  inline fun performArrowUpClick() {
    val hcTimelineView = activity.findViewById<android.view.View>(2131427515)
    val hcPreviewAttachmentHeaderKt = activity.findViewById<android.view.View>(2131429227)
    // activity.c flips on every click, so clicks alternate between the two animations. Both views
    // use the same 250 ms duration.
    if (activity.c) {
      hcPreviewAttachmentHeaderKt.b(250L)
      hcTimelineView.b(250L)
    } else {
      hcPreviewAttachmentHeaderKt.h(250L)
      hcTimelineView.h(250L)
    }
    activity.c = !activity.c
  }

  inline fun performShareClick() {
    val model = activity.intent.getParcelableExtra<PreviewerModel>("model")

    // Without a "model" extra there is nothing to share; a message is shown and the click ends.
    if (model == null) {
      ContextExt.g(activity, null, 2132017505, Color.parseColor("#FF1D1D26"), 21)

      return
    }

    val url = model.e
    val path = model.f
    val file = model.g

    // Sources are tried in order: url, then path, then file. If all three are null the click does
    // nothing.
    if (url != null) {
      // Takes the text after the last "/": "x/img/a.png" gives "a.png". A trailing slash gives a
      // blank name, which is replaced by "<current millis>.jpeg".
      var fileName = url.substringAfterLast("/")
      if (fileName.isBlank()) {
        fileName = "${System.currentTimeMillis()}.jpeg"
      }
      activity.e.value.a(url, fileName ?: url.substringAfterLast("/"), true)
    } else if (path != null) {
      activity.a(SUri(path))
    } else if (file != null) {
      activity.a(file)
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
