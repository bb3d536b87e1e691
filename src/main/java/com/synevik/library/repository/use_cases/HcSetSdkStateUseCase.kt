/*
 * Publishes a new SDK state paired with the previous one, read before the update; the previous
 * state is null when none was set.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.core.SyneVik
import com.synevik.library.repository.models.state.SdkStateHandlerModel
import com.synevik.library.repository.storage.in_memory.InMemoryRepository

internal class HcSetSdkStateUseCase(
    private val inMemoryRepository: InMemoryRepository
) : UseCase {

    fun setState(state: SyneVik.State) {
        val oldState = inMemoryRepository.sdkState.value?.state
        val model = SdkStateHandlerModel(
            state,
            oldState
        )
        inMemoryRepository.setSdkState(model)
    }
}
