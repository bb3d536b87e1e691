package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.repository.models.socket.new_api.SChatChanged
import com.synevik.library.utils.constants.isValid
import kotlinx.coroutines.flow.update

internal suspend fun onChatChangedUpdate(viewModel: HcChatViewModel, it: SChatChanged) {
    val chatId = viewModel.chatId
    // Events for other chats, or before a positive chat id is set, are ignored.
    if (chatId > 0 && it.chatId() == chatId) {
        // Status 5 marks the chat ended. A null enabled or bot flag keeps the current value; a chat the bot has left
        // loses its Bot lock.
        it.status()?.let { status ->
            viewModel.chatDataFlow.update { data ->
                data.copy(chatStatus = status,
                    enabled = it.enabled() ?: viewModel.chatDataFlow.value.enabled,
                    isBot = it.isBot ?: data.isBot)
            }
        }
        viewModel.messagesDelegate.enabled = viewModel.chatDataFlow.value.enabled

        val agentId = it.agentId()
        if (agentId.isValid()) {
            // Only a valid agent id is appended.
            viewModel.agentIdsFlow.value = viewModel.agentIdsFlow.value + agentId!!
        }
    }
}
