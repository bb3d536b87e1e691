/*
 * Reads the user model kept by the customer repository, which is null when none is stored.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.core.models.user.HCUser
import com.synevik.library.repository.storage.local.client.CustomerRepository

internal class HcGetUserModelUseCase(
    val repository: CustomerRepository,
) : UseCase {

    fun getUser(): HCUser? = repository.user
}
