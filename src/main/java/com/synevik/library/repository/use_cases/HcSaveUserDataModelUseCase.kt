/*
 * Stores the given user model as the customer's saved user, replacing any previous one outright
 * without merging.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.core.models.user.HCUser
import com.synevik.library.repository.storage.local.client.CustomerRepository

internal class HcSaveUserDataModelUseCase(
    val repository: CustomerRepository,
) : UseCase {

    /** null forgets the stored user. */
    operator fun invoke(user: HCUser?) {
        repository.user = user
    }
}
