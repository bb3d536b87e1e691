/*
 * Streams the current chat's stored draft; flatMapLatest cancels the previous chat's draft flow
 * whenever the chat id changes.
 */
package com.synevik.library.ui.screens.chat.chat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

internal fun HcChatViewModel.draftMessages(): Flow<String?> {
    return chatIdFlow.flatMapLatest { chatId ->
        observeDraftMessageUseCase.storageRepository.getDraftMessageFlow(chatId)
    }
}
