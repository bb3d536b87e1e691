/*
 * Handles taps in the bottom menu shown for a link in the chat. Copy puts the link's value on the
 * clipboard. Open passes the link, with its broadcast type and index, back to the fragment. Other
 * actions do nothing.
 */
package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.utils.bottom_menu.BottomMenuController
import com.synevik.library.utils.bottom_menu.BottomMenuDataItem
import com.synevik.library.utils.uri.Link

internal class ShowLinkMenuListener(
    private val chatFragment: HcChatFragment,
    private val link: Link,
    private val broadcastType: MessageModel.Broadcast.Type,
    private val index: Int?,
) : BottomMenuController.Listener() {

    override fun onActionClick(position: Int, action: BottomMenuDataItem.Action) {
        when (action) {
            BottomMenuDataItem.Action.COPY -> chatFragment.copyToClipboard(link.value)
            // Opening goes through the fragment's onLinkLongClick, and a null index is passed on
            // unchanged.
            BottomMenuDataItem.Action.OPEN_LINK -> chatFragment.onLinkLongClick(link, broadcastType, index)
            else -> Unit
        }
    }
}
