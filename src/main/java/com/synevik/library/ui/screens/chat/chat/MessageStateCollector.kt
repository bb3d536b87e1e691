/*
 * Forwards each message view state unchanged to the fragment's onMessageStateChanged in emission
 * order, because collect calls emit one value at a time.
 */
package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.ui.screens.chat.states.MessageViewState
import kotlinx.coroutines.flow.FlowCollector

internal class MessageStateCollector(private val fragment: HcChatFragment) :
    FlowCollector<MessageViewState> {
    override suspend fun emit(value: MessageViewState) {
        fragment.onMessageStateChanged(value)
    }
}
