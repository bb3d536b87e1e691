/*
 * Streams the SDK's state holders from memory, and filterNotNull drops null values, so collectors
 * get only states that were actually set.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.models.state.SdkStateHandlerModel
import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

internal class HcObserveSdkStateUseCase(
    val repository: InMemoryRepository,
) : UseCase {

    fun getSdkState(): Flow<SdkStateHandlerModel> = repository.sdkState.filterNotNull()
}
