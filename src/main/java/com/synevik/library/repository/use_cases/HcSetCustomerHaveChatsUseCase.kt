/*
 * Records in memory whether the customer has any chats, as the given flag says.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.storage.in_memory.InMemoryRepository

internal class HcSetCustomerHaveChatsUseCase(
    private val repository: InMemoryRepository,
) : UseCase {

    operator fun invoke(haveChats: Boolean) = repository.setChatsAvailable(haveChats)
}
