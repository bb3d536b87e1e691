/*
 * Holder view for a quoted block: it inflates a layout with a side image and a nested
 * HcMessageView. The parent HcMessageView tints the image and binds the quoted parts into
 * messageView. The listener and flag fields are plain values the parent copies in.
 */
package com.synevik.library.utils.views.messages

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.synevik.library.R
import com.synevik.library.utils.theme_controller.ThemeController

@SuppressLint("ViewConstructor")
internal class HcQuotePartView(
	context: Context
) : ConstraintLayout(context, null), ThemeController.Listener {

	val imageView: ImageView
	val messageView: HcMessageView
	var textListener: HcMessageView.Listener? = null
	var author = false
	var isPrivate = false

	init {
		View.inflate(context, R.layout.layout_hc_quote_message, this)
		// Both lookups run after inflation, so the layout must contain these two ids.
		imageView = findViewById(R.id.iv_quote)
		messageView = findViewById(R.id.bottom_message_view)
	}
}
