/*
 * Bridges part-view callbacks to the host: each InnerListener call becomes a call on the message
 * view's current textListener. Nothing is delivered while that listener is null.
 */
package com.synevik.library.utils.views.messages

import android.view.View
import app.callbacks5.SwitchCallback
import com.synevik.library.ui.models.messages.MessageModel

internal class MessageViewInnerListener(
	private val messageView: HcMessageView
) : HcMessageView.InnerListener {

	override fun onArticlePartAction(position: Int, view: HcArticlePartView) {
		// The position is passed through unchanged, paired with a SwitchCallback wrapping the
		// article view.
		messageView.textListener?.onPartActionRequested(position, SwitchCallback(view, 19))
	}

	override fun onArticleClick(article: MessageModel.Article?) {
		// Null articles are dropped here rather than passed to the host.
		article?.let { messageView.textListener?.onArticleClick(article) }
	}

	override fun onPartRemoveRequested(view: View, emptyAfterDeletion: Boolean) {
		// A part is removed only while other children remain. For the last child the view stays,
		// and the host is told through onPartsEmptyChanged instead.
		if (messageView.childCount > 1) {
			messageView.removeView(view)
		} else {
			messageView.textListener?.onPartsEmptyChanged(emptyAfterDeletion)
		}
	}
}
