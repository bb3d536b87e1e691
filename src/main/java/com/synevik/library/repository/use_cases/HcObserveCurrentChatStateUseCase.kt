package com.synevik.library.repository.use_cases

import com.synevik.library.repository.storage.in_memory.InMemoryRepository

internal class HcObserveCurrentChatStateUseCase(
    val repository: InMemoryRepository,
) : UseCase {

    /** The id of the chat on screen, null when none is open. */
    operator fun invoke() = repository.currentChatIdFlow
}
