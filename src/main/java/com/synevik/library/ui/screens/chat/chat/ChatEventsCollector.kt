package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.ui.screens.chat.states.ChatActionsViewState
import com.synevik.library.ui.screens.chat.states.ChatViewState
import com.synevik.library.ui.screens.chat.states.MessageViewState
import kotlinx.coroutines.flow.FlowCollector

/** One collector for the chat's mixed events: each kind goes where the screen handles it. */
internal class ChatEventsCollector(private val fragment: HcChatFragment) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (value) {
            // Text to copy, as generateTextToCopy makes it.
            is String -> fragment.copyToClipboard(value)
            is ChatViewState -> ChatStateCollector(fragment).emit(value)
            is ChatActionsViewState -> ChatActionsCollector(fragment).emit(value)
            is MessageViewState -> fragment.onMessageStateChanged(value)
            else -> Unit
        }
    }
}
