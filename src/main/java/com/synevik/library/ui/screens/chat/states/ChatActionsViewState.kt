package com.synevik.library.ui.screens.chat.states

import com.synevik.library.ui.models.messages.MessageModel

/** What the chat asks of the customer besides messages: a rating, a form or a bot answer. */
sealed class ChatActionsViewState {
    data object None : ChatActionsViewState()
    data class RatingRequestVisible(val rating: Int, val ratingEnabled: Boolean) : ChatActionsViewState()
    data object RatingRequestGone : ChatActionsViewState()
    data object PreChatFormRequest : ChatActionsViewState()
    data object WaitingFormRequestVisible : ChatActionsViewState()
    data object WaitingFormRequestGone : ChatActionsViewState()
    /** The bot's question, asked by the agent with this id. */
    data class ChatBotAnswerRequestVisible(
        val parameters: MessageModel.BotParameters,
        val segmentId: Int?,
    ) : ChatActionsViewState()
    data object ChatBotAnswerRequestGone : ChatActionsViewState()
    data class Error(val exception: Exception) : ChatActionsViewState()
}
