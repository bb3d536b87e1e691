/*
 * Shows a code part's text in the code block of an inflated layout. setCode replaces the text, and
 * a long-press listener given to this view goes to that text view, not to the frame itself.
 */
package com.synevik.library.utils.views.messages

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.synevik.library.databinding.LayoutHcPartCodeBinding
import com.synevik.library.utils.theme_controller.ThemeController

/** A code part: the code in a monospaced block. */
internal class HcCodePartView(
	context: Context
) : FrameLayout(context), ThemeController.Listener {

	val binding: LayoutHcPartCodeBinding = LayoutHcPartCodeBinding.inflate(LayoutInflater.from(context), this)
	var author = false
	var isPrivate = false

	fun setCode(code: String) {
		binding.codeText.text = code
	}

	override fun setOnLongClickListener(l: OnLongClickListener?) {
		binding.codeText.setOnLongClickListener(l)
	}
}
