/*
 * Passes each emitted message list whole to the adapter's applyDiffResult, which gets the complete
 * new list rather than single changes.
 */
package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.ui.models.messages.MessageModel
import kotlinx.coroutines.flow.FlowCollector

internal class MessagesCollector(private val fragment: HcChatFragment) : FlowCollector<List<MessageModel>> {

    override suspend fun emit(value: List<MessageModel>) {
        fragment.messagesAdapter.applyDiffResult(value)
    }
}
