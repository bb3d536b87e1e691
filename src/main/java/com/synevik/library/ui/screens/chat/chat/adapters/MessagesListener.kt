/*
 * Declares the callbacks that chat holders and the adapter use to reach the hosting screen: user
 * lookups, link handling inherited from LinkListener, video, file and article actions, and a
 * bottom popup menu.
 */
package com.synevik.library.ui.screens.chat.chat.adapters

import com.gapps.library.api.models.video.VideoPreviewModel
import com.synevik.library.repository.remote.messages.model.KbOutModel
import com.synevik.library.ui.models.chat.HcUserModel
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.utils.extensions.LinkListener
import com.synevik.library.utils.uri.SUri

internal interface MessagesListener : LinkListener {
	fun getCurrentUser(): HcUserModel?

	fun getUserById(userId: Int?): HcUserModel?

	fun onVideoPreview(model: VideoPreviewModel, type: MessageModel.Broadcast.Type?, position: Int?)
	fun onMessageExpanded(message: MessageModel, expand: Boolean)

	fun onFileClick(file: MessagePart.File)

	fun showBottomPopupMenu(text: String?, message: MessageModel, part: MessagePart?)
	fun onArticleClick(article: MessageModel.Article)

	/**
	 * The result comes back through onResult instead of a return value, as it does for
	 * onTextAction.
	 */
	fun onItemAction(messageId: Int, articleId: Int, onResult: (KbOutModel) -> Unit)

	fun onTextAction(text: String?, onResult: (VideoPreviewModel) -> Unit)

	fun onFileOpen(link: String?, previewLink: String?, uri: SUri?, message: MessageModel?)
}
