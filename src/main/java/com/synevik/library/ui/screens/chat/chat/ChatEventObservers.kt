package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.repository.remote.messages.MessagesSender.SendEvent
import com.synevik.library.utils.constants.isValid

internal suspend fun HcChatViewModel.observeChatId() {
    // Suspends the caller until chatIdFlow completes.
    chatIdFlow.collect { chatId ->
        if (!isValid(chatId)) return@collect
        setCurrentChatStateUseCase.repository.setCurrentChatId(chatId)
    }
}

internal suspend fun HcChatViewModel.observeSendEvents() {
    // Suspends the caller for as long as events are collected.
    messagesSender.events.collect { event ->
        // Each handler launches its own coroutine in the view model's scope
        when (event) {
            is SendEvent.TempMessageDataCreated ->
                onTempMessageDataCreated(event.chatId, event.message)

            is SendEvent.MessagesSent ->
                onMessagesSent(event.chatId, event.message)

            is SendEvent.MessageError ->
                onMessageError(event.chatId, event.exception, event.messageCid)

            is SendEvent.ChatCreated ->
                onChatCreated(event.chatData)
        }
    }
}
