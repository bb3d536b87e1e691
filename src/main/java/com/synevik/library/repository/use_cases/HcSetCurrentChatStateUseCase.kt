/*
 * Sets the id of the chat currently open in memory, and null means that no chat is open.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.storage.in_memory.InMemoryRepository

internal class HcSetCurrentChatStateUseCase(
    val repository: InMemoryRepository,
) : UseCase {

    operator fun invoke(chatId: Int?) = repository.setCurrentChatId(chatId)
}
