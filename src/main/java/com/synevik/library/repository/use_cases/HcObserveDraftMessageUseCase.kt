/*
 * Exposes the draft message flow of one chat, chosen by the chat's id.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.DraftMessagesRepositoryI

internal class HcObserveDraftMessageUseCase(
    val storageRepository: DraftMessagesRepositoryI,
) : UseCase {

    operator fun invoke(chatId: Int) = storageRepository.getDraftMessageFlow(chatId)
}
