package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.core.models.user.HCUser
import com.synevik.library.repository.models.mappers.messages.content.MessagePartsToContentMapper
import com.synevik.library.ui.models.chat.ChatData
import com.synevik.library.ui.models.chat.UserState
import com.synevik.library.ui.models.chat.UserStateData
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.ui.screens.chat.states.ChatActionsViewState
import com.synevik.library.ui.screens.chat.states.ChatViewState
import com.synevik.library.ui.screens.chats_list.ChatCreationAllowedState
import com.synevik.library.utils.extensions.ChatAccessException
import com.synevik.library.utils.extensions.ChatDeletedException
import com.synevik.library.utils.logger.HcLogMessageType
import com.synevik.library.repository.remote.messages.model.KbOutModel
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

private suspend fun HcChatViewModel.answerBotBody(
    botParameters: MessageModel.BotParameters,
    answerVariant: MessageModel.AnswerVariant?,
    fallbackText: String?,
    text: String?
) {
    val chatId = getChatId()
    val model = messagesSender.buildMessage(
        chatId,
        botParametersItem = botParameters,
        answerVariantItem = answerVariant,
        fallbackItem = fallbackText,
    )
    // Precedence is explicit text, then the variant's text, then the fallback, then an empty
    // string.
    val textValue = text ?: (answerVariant?.text ?: (fallbackText ?: ""))
    model.parts = listOf(MessagePart.Bot(botPart = textValue))
    // The uuid comes from the variant id, else the fallback text, else an empty string.
    model.uuid = answerVariant?.id ?: fallbackText ?: ""

    messagesSender.sendModel(model)
    saveDraftMessage()
}

private fun HcChatViewModel.chatDataWithCreationAllowed(
    chatData: ChatData,
    creationAllowedState: ChatCreationAllowedState
): ChatData = chatData.copy(
    creationAllowedState = creationAllowedState,
)

private suspend fun HcChatViewModel.createUserAndSendMessageBody(
    user: HCUser,
    text: String,
) {
    try {
        saveUserDataUseCase.repository.saveUser(user)
        logger.debug("HCSocketRepository", "User created")
        val chatId = getChatId()
        // A string that is not a valid UUID throws here; the catch below then skips the resend and
        // the welcome form request.
        val tempMessageId = UUID.fromString(pendingDraftText)
        messagesSender.resendPending(
            chatId,
            tempMessageId,
            text,
            getSdkConfigUseCase().isGuestAllowed,
        )

        requestWelcomeForm()
    } catch (e: Exception) {
        logger.debug("HCLog", "Can't update or create user: ${e.message}")
        e.printStackTrace()
    }
}

private suspend fun HcChatViewModel.endChatBody() {
    try {
        val chatId = getChatId()
        endChatUseCase.repository.api.updateChatAsync(chatId, hashMapOf("status" to 5))
    } catch (e: Exception) {
        logger.debugWithException("endChat", "end chat error", e)
    }
}

private suspend fun HcChatViewModel.generateTextToCopyBody(
    message: MessageModel,
) {
    val mapper = MessagePartsToContentMapper()
    val content = mapper.map(message.parts)
    val files = message.parts.filterIsInstance<MessagePart.File>().map { it.file }
    val builder = StringBuilder()
    for (item in files) {
        builder.append(item.name)
        builder.append(" | ")
        builder.append(item.size)
        builder.append('\n')
    }
    // Text comes before the file list. For content text "Hi" and one file "a.pdf" of size 120,
    // this gives "Hi\na.pdf | 120\n". Null text yields a leading newline.
    val text = (content.text ?: "") + "\n" + builder
    draftEventsFlow.emit(text)
}

private suspend fun HcChatViewModel.hideWelcomeFormBody() {
    // The guard makes the gone event fire once per shown form.
    if (welcomeFormShown) {
        chatActionsFlow.emit(ChatActionsViewState.WaitingFormRequestGone)
        welcomeFormShown = false
    }
}

private suspend fun HcChatViewModel.loadArticleBody(
    articleId: Int,
    callback: (KbOutModel) -> Unit,
) {
    try {
        val response = getArticlePreviewUseCase.getArticlePreview(articleId)
        callback.invoke(response)
    } catch (e: Exception) {
        // The callback still runs on failure, receiving a default KbOutModel.
        callback.invoke(KbOutModel())
        logger.delegate.debug("loadArticle", "", e)
        logger.log(HcLogMessageType.Debug, "loadArticle", "", e)
    }
}

private suspend fun HcChatViewModel.loadChatInfoBody(
    coroutineScope: CoroutineScope,
    chatId: Int,
) {
    try {
        val chat = loadChatUseCase.loadChat(chatId, force = false)
        messagesDelegate.canSend = chat.canSendMessages
        isChatClosed = chat.isClosed
        chatDataFlow.value = chat
        // A null agentIds list keeps the previous value.
        chat.agentIds?.let { agentIdsFlow.value = it }
        userStateFlow.value = if (chat.isOnline) {
            UserStateData(state = UserState.ONLINE)
        } else {
            UserStateData(state = UserState.OFFLINE)
        }
        // Typing events are subscribed only after the chat has loaded; a failure skips this.
        subscribeTypingUseCase.subscribe(chatId)
    } catch (e: Exception) {
        e.printStackTrace()
        if (e is ChatAccessException) {
            chatViewStateFlow.value = ChatViewState.ChatUnavailable
        } else if (e is ChatDeletedException) {
            chatViewStateFlow.value = ChatViewState.ChatDeleted
        } else {
            chatViewStateFlow.value = ChatViewState.Error(e)
            // Only unexpected errors cancel the caller's scope; access and deletion errors just
            // switch the view state and leave it running.
            coroutineScope.coroutineContext.cancel()
        }
        logger.errorWithException("HcChatViewModel", e)
    }
}
