/*
 * Reacts to messages inserted at adapter position 0, which scrollToPosition(0) treats as the
 * bottom of the chat. When the list is already close to that end it jumps there; otherwise, new
 * agent messages raise the unread count on the down button.
 */
package com.synevik.library.ui.screens.chat.chat

import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.ui.models.messages.MessageModel

internal class MessagesAdapterDataObserver(private val fragment: HcChatFragment) : RecyclerView.AdapterDataObserver() {

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        if (positionStart != 0) return
        val lastMessage = fragment.messagesAdapter.messages.firstOrNull()

        // Update when agent only
        val itemInFrom = lastMessage?.from == MessageModel.From.AGENT

        // hard-coded gap
        val gap = 10

        val binding = fragment.binding!!

        // Scrolling happens when offset plus gap exceeds range minus height. Range 2000 and height
        // 800 give 1200, so offset 1195 scrolls (1205) while 1190 does not (1200).
        val shouldScrollToBottom = binding.messagesList.computeVerticalScrollOffset() + gap > binding.messagesList.computeVerticalScrollRange() - binding.messagesList.height

        if (shouldScrollToBottom) {
            // jump to bottom
            binding.messagesList.scrollToPosition(0)
        } else if (itemInFrom) {
            val fabDown = binding.fabDown
            fabDown.count += itemCount
            fabDown.setNumber(fabDown.count)
            fabDown.show()
        }
    }
}
