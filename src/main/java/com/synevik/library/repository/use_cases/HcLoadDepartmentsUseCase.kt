/*
 * Fetches departments for the stored init id and maps them to items. Which list from the response
 * is used depends on whether list mode is on in the in-memory repository.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.models.mappers.departments.DepartmentItemMapper
import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.repository.storage.local.token.SecureRepository

internal class HcLoadDepartmentsUseCase(
    private val secureRepository: SecureRepository,
    private val remoteRepository: HcRemoteRepository,
    private val inMemoryRepository: InMemoryRepository,
) : UseCase {

    suspend fun loadDepartments() = run {
        // Without a stored init model this returns an empty list and makes no network call.
        val id = secureRepository.getInitModel()?.id ?: return@run emptyList()

        val departmentsResponse = remoteRepository.getDepartmentsAsync(id)
        // Both lists come from the same response, so switching mode needs no second request.
        if (inMemoryRepository.isListMode()) {
            DepartmentItemMapper().listMap(departmentsResponse.listDepartments)
        } else {
            DepartmentItemMapper().listMap(departmentsResponse.departments)
        }
    }

}
