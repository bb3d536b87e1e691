/*
 * Adopts a newly created chat as this screen's chat. It updates the chat id and data flows,
 * subscribes to typing events, saves the chat and announces its creation. It then checks temporary
 * messages and passes the chat's last message to onMessagesSent.
 */
package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatData
import com.synevik.library.repository.socket.SocketRepository
import com.synevik.library.ui.screens.chat.states.ChatViewState
import kotlinx.coroutines.launch

internal suspend fun onChatCreatedUpdate(viewModel: HcChatViewModel, it: NChatData) {
    // Applies only while this screen waits for the chat its first message creates, or shows a broadcast.
    if (viewModel.isNewChat || viewModel.isBroadcastChat) {
        if (viewModel.isBroadcastChat) {
            // When replacing a broadcast, the old id is read before chatIdFlow changes, so the
            // ChatDeleted event names the broadcast chat.
            val chatId = viewModel.chatId
            viewModel.chatIdFlow.value = it.id()
            viewModel.emitSocketEventUseCase.socketRepository.emitEvent(SocketRepository.SocketEvent.ChatDeleted(NChatData(chatId)))
            viewModel.metricsDelegate.reset()
            viewModel.isBroadcastChat = false
        }

        val info = viewModel.chatDataToInfoMapper.map(it)
        viewModel.chatIdFlow.value = info.id
        viewModel.chatDataFlow.value = info
        viewModel.subscribeTypingUseCase.subscribeOnTypingEvents(viewModel.chatId)
        viewModel.saveLastChatData(it.id(), false)
        viewModel.chatViewStateFlow.emit(ChatViewState.ChatCreated(info.id))
        val message = info.lastMessage

        viewModel.messagesDelegate.apply {
            enabled = info.enabled
            checkTempMessages(info.id)
        }

        message?.also {
            // The send runs in a separate coroutine, so this handler does not wait for it.
            val chatId = viewModel.chatId
            viewModel.launch {
                viewModel.onMessagesSent(chatId, it)
            }
        }
    }
}
