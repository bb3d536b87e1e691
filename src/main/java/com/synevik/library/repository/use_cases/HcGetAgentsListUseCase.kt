/*
 * Takes the in-memory agents map as it is now and returns its values as a list, without the keys;
 * later changes are not reflected.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.ui.models.chat.HcUserModel

internal class HcGetAgentsListUseCase(
    private val inMemoryRepository: InMemoryRepository,
) : UseCase {

    operator fun invoke(): List<HcUserModel> = inMemoryRepository.agentsFlow.value.values.toList()
}
