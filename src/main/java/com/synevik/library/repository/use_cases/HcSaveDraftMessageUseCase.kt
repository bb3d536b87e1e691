/*
 * Stores or clears a chat's draft: a null, empty or whitespace-only text deletes the saved draft
 * for the chat, and any other text is saved as its draft.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.DraftMessagesRepositoryI

internal class HcSaveDraftMessageUseCase(
    private val draftMessagesRepository: DraftMessagesRepositoryI,
) : UseCase {

    suspend fun saveDraftMessage(
        chatId: Int,
        draftText: String?
    ) {
        if (draftText == null || draftText.isBlank()) {
            draftMessagesRepository.deleteDraftMessage(chatId)
        } else {
            draftMessagesRepository.saveDraftMessage(chatId, draftText)
        }
    }
}
