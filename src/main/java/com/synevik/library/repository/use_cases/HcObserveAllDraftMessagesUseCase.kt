/*
 * Exposes the drafts repository's flow of all draft messages, unchanged.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.DraftMessagesRepositoryI

internal class HcObserveAllDraftMessagesUseCase(
    private val repository: DraftMessagesRepositoryI,
) : UseCase {

    operator fun invoke() = repository.getAllDraftMessagesFlow()
}
