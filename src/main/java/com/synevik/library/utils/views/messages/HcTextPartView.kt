/*
 * Text or emoji part: a FrameLayout wrapping an inflated TextView that uses a fixed font. Three
 * LinkTouchListener instances with indices 0 to 2 are installed as its touch handlers. Click and
 * long-click setters are forwarded to the TextView, so the handlers HcMessageView attaches fire on
 * the text itself.
 */
package com.synevik.library.utils.views.messages

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.synevik.library.R
import com.synevik.library.utils.extensions.loadTypeface
import com.synevik.library.utils.extensions.setTextTouchHandlers
import com.synevik.library.utils.theme_controller.ThemeController

@SuppressLint("ViewConstructor")
internal class HcTextPartView(
    context: Context,
    val textListener: HcMessageView.Listener?
) : FrameLayout(context), ThemeController.Listener {

    /**
     * Public mutable flag; nothing in this class reads or writes it.
     */
    var wasLongPressRegisteredOnLink = false
    var isPrivate = false
    var author = false
    val textView: TextView

    init {
        View.inflate(context, R.layout.layout_hc_text_message, this)
        textView = findViewById(R.id.message_text_view)
        textView.typeface = loadTypeface(textView.context, R.font.hc_oswald_light)
        // Each LinkTouchListener holds this view, giving it access to textListener and the flags.
        textView.setTextTouchHandlers(LinkTouchListener(this, 0), LinkTouchListener(this, 1), LinkTouchListener(this, 2))
    }

    override fun setOnClickListener(onClickListener: OnClickListener?) {
        textView.setOnClickListener(onClickListener)
    }

    /**
     * Forwarding matters because the TextView fills the frame and would otherwise consume long
     * presses before the frame saw them.
     */
    override fun setOnLongClickListener(l: OnLongClickListener?) {
        textView.setOnLongClickListener(l)
    }

    companion object {
        private const val NONE = 0
    }
}
