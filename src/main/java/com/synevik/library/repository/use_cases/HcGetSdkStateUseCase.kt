/*
 * Reads the SDK's current state once, and reports IDLE while no state holder is set yet.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.core.SyneVik
import com.synevik.library.repository.storage.in_memory.InMemoryRepository

internal class HcGetSdkStateUseCase(
    val repository: InMemoryRepository,
) : UseCase {

    operator fun invoke(): SyneVik.State = repository.sdkState.value?.state ?: SyneVik.State.IDLE
}
