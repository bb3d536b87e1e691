/*
 * Sets the in-memory chat visibility flag through invoke, the same call that
 * HcSetChatVisibilityUseCase makes.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.storage.in_memory.InMemoryRepository

internal class HcSetChatVisibleUseCase(
    val repository: InMemoryRepository,
) : UseCase {

    operator fun invoke(isVisible: Boolean) = repository.setChatVisible(isVisible)
}
