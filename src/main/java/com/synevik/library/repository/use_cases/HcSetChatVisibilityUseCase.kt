/*
 * Passes the chat visibility flag to the in-memory state, as HcSetChatVisibleUseCase does, but
 * through a named method.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.storage.in_memory.InMemoryRepository

internal class HcSetChatVisibilityUseCase(
    private val inMemoryRepository: InMemoryRepository,
) : UseCase {

    fun setChatVisible(isVisible: Boolean) = inMemoryRepository.setChatVisible(isVisible)
}
