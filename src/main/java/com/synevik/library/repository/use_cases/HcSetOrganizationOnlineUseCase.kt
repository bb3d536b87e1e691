/*
 * Records in memory whether the organization is online, as the given flag says.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.storage.in_memory.InMemoryRepository

internal class HcSetOrganizationOnlineUseCase(
    val repository: InMemoryRepository,
) : UseCase {

    operator fun invoke(isOnline: Boolean) = repository.setOnline(isOnline)
}
