package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.repository.socket.SocketRepository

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
            is SocketRepository.SocketEvent.MessageChanged -> onMessageChanged(event.data)
            is SocketRepository.SocketEvent.MessageDeleted -> messagesDelegate.handleMessageDeleted(event.deleted)
            is SocketRepository.SocketEvent.MessagesRead -> {
                // Only read receipts for the chat that is currently open matter
                if (event.chatId == chatId) {
                    onMessagesRead(event.data)
                }
            }
            is SocketRepository.SocketEvent.NewMessage -> onNewMessage(event.data)
            is SocketRepository.SocketEvent.TeamOnline -> {
                logger.debug("Chat", "Settings changed: ${event.settings}")
                // The event's data is only logged; settings are reloaded in full instead of being
                // applied from the event.
                reloadSettings()
            }
            is SocketRepository.SocketEvent.TypingMessage -> onTypingMessage(event.data)
            else -> Unit
        }
    }
}
