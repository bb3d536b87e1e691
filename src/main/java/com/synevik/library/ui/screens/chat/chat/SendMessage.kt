package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import com.synevik.library.ui.screens.chat.states.MessageViewState
import com.synevik.library.utils.uri.SUri
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

 internal suspend fun HcChatViewModel.sendMessage(
    filesToSend: List<MessageOutModel.File>?,
    emojiData: String?,
    isNote: Boolean,
) {
    // A null file list sends nothing, but an empty list still builds and sends a message.
    if (filesToSend == null) return
    val message = MessageOutModel.Builder().apply {
        val chatId = this@sendMessage.chatId
        // A negative id means no chat exists yet, so the message asks for a new chat instead of
        // naming one.
        if (chatId < 0) {
            this.chatId = -1
        } else {
            this.chatId = chatId
        }
        // Copied, so later changes to the caller's list do not alter the built message.
        files = ArrayList(filesToSend)
        author = "agent"
        timestamp = System.currentTimeMillis()
        text = emojiData
        if (emojiData != null) {
            type = "email"
        }
        type = if (isNote) "private" else "message"
    }.build()

    messagesSender.sendModel(message)
    sendPreparedMessage()
}

 internal suspend fun HcChatViewModel.sendMessage(
    scope: CoroutineScope,
    name: String?,
    email: String?,
    uri: SUri?,
    text: String?,
) {
    val config = getSdkConfigUseCase()
    val needNotifyUser = config.isOnline
    val canSend = checkUserIsInitialized()
    if (isNewChat) {
        // This emit runs in the caller's scope and is not awaited before sending continues.
        scope.launch {
            notifyInitialLoaded()
        }
    }
    if (!canSend) {
        // Keep the message under a new key until it can be sent
        val draftKey = UUID.randomUUID().toString()
        // The random key is stored as the pending draft text and keys the stored entries (the text,
        // then the file), so they can be found once sending is allowed.
        pendingDraft = draftKey
        val models = messagesSender.pendingMessages
        models[draftKey] = listOfNotNull(email?.let { Pair(it, name) }, uri)

        return
    }

    if (canSend && isNewChat) {
        requestWelcomeForm()
    }
    // Text and file are sent independently, so a call may send either one, both or neither.
    if (email != null) {
        MessagesSender.sendText(messagesSender, this.chatId, email, name, text, needNotifyUser)
        sendPreparedMessage()
    }
    if (uri != null) {
        MessagesSender.sendFile(messagesSender, this.chatId, uri)
    }
}

private suspend fun HcChatViewModel.notifyInitialLoaded() {
    refreshRequestFlow.emit(MessageViewState.InitialLoaded)
}

/** A message on its way leaves no draft behind. */
private fun HcChatViewModel.sendPreparedMessage() = saveDraftMessage(null)
