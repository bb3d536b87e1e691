package com.synevik.library.utils.extensions

import android.widget.TextView
import com.synevik.library.utils.linkify.HcBetterLinkMovementMethod
import com.synevik.library.utils.uri.Link

/**
 * Routes taps on the text's link spans: onClick and onLongClick get the Link, onLongPress is told
 * whether the last press was a long press on a link.
 */
internal fun TextView.setTextTouchHandlers(
    onClick: (Link) -> Unit,
    onLongClick: (Link) -> Unit,
    onLongPress: (Boolean) -> Unit
) {
    movementMethod = HcBetterLinkMovementMethod.newInstance()
        .setOnLinkClickListener { _, text ->
            onLongPress(false)
            onClick(linkOf(text))
        }
        .setOnLinkLongClickListener { _, text ->
            onLongPress(true)
            onLongClick(linkOf(text))
        }
}

private fun linkOf(text: String): Link = when {
    text.startsWith("mailto:") -> Link.Email(text.removePrefix("mailto:"))
    text.startsWith("tel:") -> Link.Phone(text.removePrefix("tel:"))
    else -> Link.Web(text)
}
