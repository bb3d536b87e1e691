/*
 * Sends a rating for the current chat, then hides the rating request.
 */
package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.ui.screens.chat.states.ChatActionsViewState

 internal suspend fun HcChatViewModel.rateChat(rating: Int) {
    try {
        rateChatUseCase.repository.api.updateChatAsync(this.chatId, hashMapOf("rating" to rating))
        // This is skipped if the update throws, so the request stays on screen.
        chatActionsFlow.emit(ChatActionsViewState.RatingRequestGone)
    } catch (e: Exception) {
        logger.errorWithException("rateChat", e)
    }
}
