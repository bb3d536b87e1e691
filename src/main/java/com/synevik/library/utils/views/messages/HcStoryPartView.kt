/*
 * Story attachment card built on an inflated item binding that always shows the article icon and
 * the article string. Click and long-click setters are redirected to the binding root, so
 * listeners set by HcMessageView land on the inflated content rather than on this outer layout.
 * setStory only records the type, setLoading forwards to progressView, and setOnRemoveListener
 * reveals imageView as a remove control.
 */
package com.synevik.library.utils.views.messages

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.synevik.library.R
import com.synevik.library.databinding.LayoutHcKbItemBinding
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.utils.theme_controller.ThemeController

@SuppressLint("CustomViewStyleable")
internal class HcStoryPartView(
	context: Context
) : ConstraintLayout(context, null), ThemeController.Listener, ProgressListener {

	val binding: LayoutHcKbItemBinding
	var textListener: HcMessageView.Listener? = null
	/**
	 * Written only through setStory.
	 */
	var type: MessagePart.Story.Type? = null
		private set
	var author: Boolean = false
	var isPrivate: Boolean = false

	override fun setOnClickListener(l: OnClickListener?) {
		binding.root.setOnClickListener(l)
	}

	override fun setOnLongClickListener(l: OnLongClickListener?) {
		binding.root.setOnLongClickListener(l)
	}

	/**
	 * The remove control stays hidden until a listener is set; the callback receives this card,
	 * not the tapped image.
	 */
	fun setOnRemoveListener(action: (View) -> Unit) {
		binding.imageView.visibility = View.VISIBLE
		binding.imageView.setOnClickListener {
			action.invoke(this)
		}
	}

	override fun setLoading(loading: Boolean) {
		binding.progressView.setLoading(loading)
	}

	fun setStory(type: MessagePart.Story.Type) {
		this.type = type
	}

	init {
		binding = LayoutHcKbItemBinding.inflate(LayoutInflater.from(context), this)
		binding.progressView.apply {
			setImageResource(R.drawable.hc_dis_ic_art)
			setCancellable(false)
		}
		binding.iconView.setText(R.string.hc_attachment_article)

		// The empty listener makes the root clickable from the start, and any later
		// setOnClickListener call replaces it.
		binding.root.setOnClickListener {
		}
	}

	companion object {
		private const val NONE = 0
	}
}
