/*
 * Maps a bottom-menu action on one message part to the chat fragment. Copy actions pick the part's
 * link. Share sends a link through the context or falls back to a download. Download and preview
 * go to the fragment, and debug logs the message. The message, part and argument are fixed at
 * construction, so each listener acts only on the part it was built with.
 */
package com.synevik.library.ui.screens.chat.chat

import android.util.Log
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.utils.bottom_menu.BottomMenuController
import com.synevik.library.utils.bottom_menu.BottomMenuDataItem
import com.synevik.library.utils.extensions.shareContent

/**
 * argument is read only by the preview action, as the image source handed to openImagePreview.
 */
internal class BottomPopupMenuListener(
    private val fragment: HcChatFragment,
    val message: MessageModel,
    val part: MessagePart,
    val argument: String
) : BottomMenuController.Listener() {

    override fun onActionClick(
        index: Int,
        action: BottomMenuDataItem.Action
    ) {
        when (action) {
            // The text comes from the view model and is built from the whole message, not from
            // part.
            BottomMenuDataItem.Action.COPY_MESSAGE_TEXT -> fragment.viewModel.generateTextToCopy(this.message)
            // All four link actions share one lookup. A part of another type, for example a Video
            // under COPY_LINK, passes null to copyToClipboard.
            BottomMenuDataItem.Action.COPY_ARTICLE_LINK,
            BottomMenuDataItem.Action.COPY_FILE_LINK,
            BottomMenuDataItem.Action.COPY_IMAGE_LINK,
            BottomMenuDataItem.Action.COPY_LINK -> {
                fragment.copyToClipboard(
                    when (part) {
                        is MessagePart.Article -> part.data.link
                        is MessagePart.File -> part.data.link
                        is MessagePart.Image -> part.link
                        else -> null
                    }
                )
            }
            // Stories expose their link through a call and videos through a property. Any other
            // part passes null.
            BottomMenuDataItem.Action.COPY_VIDEO_LINK -> {
                fragment.copyToClipboard(
                    when (part) {
                        is MessagePart.Story -> part.data.link()
                        is MessagePart.Video -> part.link
                        else -> null
                    }
                )
            }
            BottomMenuDataItem.Action.SHARE -> {
                val linkToShare = when (part) {
                    is MessagePart.Article -> part.data.link
                    is MessagePart.File -> part.data.link
                    is MessagePart.Image -> part.link
                    else -> null
                }
                val title = when (part) {
                    is MessagePart.Article -> part.data.title
                    else -> null
                }
                // Parts without a link (anything but article, file or image) are downloaded with
                // downloadNow instead of shared. Only articles supply a subject.
                if (linkToShare != null) {
                    // When context is null, nothing is shared, and the download fallback does not
                    // run either, because the link was found.
                    fragment.context?.shareContent(
                        sharedText = linkToShare,
                        title = title
                    )
                } else fragment.downloadFile(
                    part = part,
                    isImage = part is MessagePart.Image,
                    downloadNow = true
                )
            }
            BottomMenuDataItem.Action.DOWNLOAD_FILE,
            BottomMenuDataItem.Action.DOWNLOAD_IMAGE -> {
                // Unlike the share fallback, this download runs with downloadNow false.
                fragment.downloadFile(
                    part = part,
                    isImage = part is MessagePart.Image,
                    downloadNow = false
                )
            }
            BottomMenuDataItem.Action.OPEN_PREVIEW_IMAGE -> {
                // The two middle arguments are left null. The image comes from argument, and the
                // message is passed along with it.
                fragment.openImagePreview(this.argument, null, null, this.message)
            }
            // Logs the whole message under a fixed tag. Nothing in the UI changes.
            BottomMenuDataItem.Action.DEBUG -> {
                Log.d("ChatWarden", this.message.toString())
            }
            else -> {
            }
        }
    }
}
