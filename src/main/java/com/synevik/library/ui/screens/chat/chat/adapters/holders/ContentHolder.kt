/*
 * Binds a content message row on top of BaseHolder's shared setup. It sets the HcMessageView's
 * author and privacy flags and connects the view's callbacks to the MessagesListener. It then
 * renders the message text and parts and colours the bubble and the time, body and flag views from
 * the theme. The callbacks read the holder's message and user fields, which BaseHolder.bind fills
 * on each call. The bubble colour is chosen after bindMessageParts because it depends on the parts
 * the view now holds.
 */
package com.synevik.library.ui.screens.chat.chat.adapters.holders

import android.view.View
import app.callbacks5.SwitchCallback
import com.gapps.library.api.models.video.VideoPreviewModel
import com.synevik.library.R
import com.synevik.library.ui.models.messages.HCPosition
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.ui.screens.chat.chat.adapters.MessagesListener
import com.synevik.library.ui.screens.chat.chat.adapters.holders.base.BaseHolder
import com.synevik.library.utils.image.ImageContainerHolder
import com.synevik.library.utils.theme_controller.ThemeController
import com.synevik.library.utils.uri.Link
import com.synevik.library.utils.uri.SUri
import com.synevik.library.utils.views.messages.HcMessageView

internal class ContentHolder(
    view: View,
    themeController: ThemeController,
    isAuthor: Boolean,
    listener: MessagesListener
) : BaseHolder(view, themeController, isAuthor, listener), ImageContainerHolder {

    internal val messageView = view.findViewById<HcMessageView>(R.id.messageView)

    override fun bind(model: MessageModel, showTime: Boolean, position: HCPosition) {
        // This call must come first because it stores message and user, which several callbacks
        // below read.
        super.bind(model, showTime, position)

        messageView.author = isAuthor
        messageView.isPrivate = model.isPrivate

        // A fresh listener is built on every bind and captures the current model, so broadcast
        // name and id come from the row that is bound now, not from an earlier row that used this
        // holder.
        messageView.textListener = object : HcMessageView.Listener {
            override fun onArticleClick(article: MessageModel.Article?) {
                // A null article is dropped without reaching the listener.
                article?.let { listener.onArticleClick(it) }
            }

            override fun onFileClick(file: MessagePart.File?) {
                file?.let { listener.onFileClick(it) }
            }

            override fun onLinkClick(link: Link?) {
                link ?: return
                listener.onLinkLongClick(link, model.broadcast?.name, model.broadcast?.id)
            }

            override fun onTextActionRequested(id: String, callback: SwitchCallback) {
                // The view's callback is wrapped in a lambda, so the listener's reply is passed
                // straight on to the view.
                listener.onTextAction(id) { callback(it) }
            }

            override fun onLinkLongClick(link: Link) {
                listener.onLinkClick(link, model.broadcast?.name, model.broadcast?.id)
            }

            override fun onVideoClick(video: VideoPreviewModel?) {
                video ?: return

                listener.onVideoPreview(video, model.broadcast?.name, model.broadcast?.id)
            }

            override fun onPartsEmptyChanged(isEmpty: Boolean) {
                // Nothing is reported until bind has stored a message.
                message?.let { listener.onMessageExpanded(it, isEmpty) }
            }

            override fun onPartLongClick(part: MessagePart?) {
                val message = message ?: return

                // With no resolved user, the author name passed is an empty string.
                listener.showBottomPopupMenu(user?.name.orEmpty(), message, part)
            }

            override fun onPartActionRequested(partIndex: Int, callback: SwitchCallback) {
                // When no message is stored, -1 is passed as the message id.
                listener.onItemAction(message?.id ?: -1, partIndex) { callback(it) }
            }

            override fun onMediaClick(maskId: String?, single: SUri?) {
                // A null mask id becomes an empty string, and a null user gives an empty name.
                listener.onFileOpen(user?.name.orEmpty(), maskId.orEmpty(), single, model)
            }
        }

        // A message made of a single emoji is drawn without a bubble background
        fun MessageModel.backgroundColorResId(): Int {
            // The size check runs first, so last() is never called on an empty list. For example,
            // parts [Emoji] gives 0, while [Emoji, Text] gives the bubble colour for the sender
            // side.
            return if (messageView.parts.size == 1 && messageView.parts.last() is MessagePart.Emoji)
                0
            else if (from == MessageModel.From.CUSTOMER)
                themeController.colorDelegate.getColor("chatArea.outcomingBubbleColor")
            else
                themeController.colorDelegate.getColor("chatArea.incomingBubbleColor")
        }

        messageView.themeController = themeController
        // Null text is passed as an empty string.
        messageView.bindMessageParts(model.text.orEmpty(), model.parts)
        messageView.themeController = themeController

        // The returned value is used directly as a colour, so 0 gives a fully transparent
        // background.
        contentLayout.setBackgroundColor(model.backgroundColorResId())

        timeView.setTextColor(themeController.colorDelegate.getColor("chatArea.systemMessageColor"))
        bodyTextView.setTextColor(themeController.colorDelegate.getColor("chatArea.timeTextColor"))
        flagIcon.setColorFilter(themeController.colorDelegate.getColor("chatArea.timeTextColor"))
    }

    companion object {
        const val defaultPosition = 0
    }
}
