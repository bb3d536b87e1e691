package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.repository.remote.messages.MessagesSender.SendEvent
import com.synevik.library.utils.constants.isValid
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.screens.chat.states.ChatViewState
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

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
                launch { onChatCreatedUpdate(this@observeSendEvents, event.chatData) }
        }
    }
}

/** A message being sent shows at once in its chat. */
private fun HcChatViewModel.onTempMessageDataCreated(chatId: Int, message: MessageModel) {
    if (chatId != this.chatId) return
    launch { messagesDelegate.handleMessagesAdded(listOf(message)) }
}

/** The sent message takes the place of its temporary copy (same local id). */
internal fun HcChatViewModel.onMessagesSent(chatId: Int, message: MessageModel) {
    if (chatId != this.chatId) return
    launch { messagesDelegate.handleMessagesAdded(listOf(message)) }
}

/** The message that failed is marked so; the error goes to the screen. */
private fun HcChatViewModel.onMessageError(chatId: Int, exception: Exception?, messageCid: String?) {
    if (chatId != this.chatId) return
    messagesDelegate.messagesState.update { list ->
        list.map { if (messageCid != null && it.localId == messageCid) it.copy(isFailed = true) else it }
    }
    if (exception != null) launch { chatViewStateFlow.emit(ChatViewState.Error(exception)) }
}
