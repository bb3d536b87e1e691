package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.repository.socket.SocketRepository
import com.synevik.library.repository.models.remote.chats.chat_list_item.NCustomer
import com.synevik.library.repository.models.remote.messages.NMessage
import com.synevik.library.repository.models.socket.new_api.MessageSocketEdit
import kotlinx.coroutines.flow.update

// Dispatches every socket event to the matching chat handler; the event flow never completes.
internal suspend fun HcChatViewModel.collectSocketEvents() {
    // Handlers run one at a time in arrival order, so a slow handler delays every later event.
    observeSocketEventsUseCase().collect { event ->
        when (event) {
            is SocketRepository.SocketEvent.AgentOnline -> onAgentOnlineUpdate(event.userChanged, this)
            is SocketRepository.SocketEvent.ChatChanged -> onChatChangedUpdate(this, event.changed)
            is SocketRepository.SocketEvent.ChatDeleted -> onChatDeletedUpdate(event.deleted, this)
            // Idle carries no data and only logs that collection has started.
            SocketRepository.SocketEvent.Idle -> logger.debug("Chat", "Subscribed on socket events")
            is SocketRepository.SocketEvent.MessageChanged -> onMessageChanged(event.messageEdit)
            is SocketRepository.SocketEvent.MessageDeleted -> messagesDelegate.handleMessageDeleted(event.deleted)
            is SocketRepository.SocketEvent.MessagesRead -> {
                // Only read receipts for the chat that is currently open matter
                if (event.chatId == chatId) {
                    onMessagesRead(event.messagesIds)
                }
            }
            is SocketRepository.SocketEvent.NewMessage -> onNewMessage(event.message)
            is SocketRepository.SocketEvent.TeamOnline -> {
                logger.debug("Chat", "Settings changed: ${event.settings}")
                // The event's data is only logged; settings are reloaded in full instead of being
                // applied from the event.
                updateTeamState()
            }
            is SocketRepository.SocketEvent.TypingMessage -> onTypingMessage(event.customer)
            else -> Unit
        }
    }
}

/** An edited message replaces the one with its id. */
private suspend fun HcChatViewModel.onMessageChanged(edit: MessageSocketEdit) {
    messagesDelegate.handleMessagesAdded(listOf(messageMappers.socketEditMapper.map(edit)))
}

/** Read by the agent: the rows show the delivered (read) status. */
private fun HcChatViewModel.onMessagesRead(messagesIds: List<Int>) {
    messagesDelegate.messagesState.update { list ->
        list.map { if (it.id in messagesIds) it.copy(isRead = true, isDelivered = true) else it }
    }
}

/** Only messages of the open chat join its list; those of the chat being created wait for its id. */
private suspend fun HcChatViewModel.onNewMessage(message: NMessage) {
    if (message.chatId != chatId) {
        if (isNewChat) messagesDelegate.holdTempMessage(message.chatId, messageMappers.messageMapper.map(message))
        return
    }
    messagesDelegate.handleMessagesAdded(listOf(messageMappers.messageMapper.map(message)))
}

private suspend fun HcChatViewModel.onTypingMessage(customer: NCustomer) {
    typingUsers.emit(customerToUserMapper.map(customer))
}
