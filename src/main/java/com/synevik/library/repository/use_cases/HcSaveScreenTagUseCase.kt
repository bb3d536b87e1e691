package com.synevik.library.repository.use_cases

import com.synevik.library.repository.storage.local.client.CustomerRepository

/**
 * Remembers the screen the customer was last on, to reopen it.
 */
internal class HcSaveScreenTagUseCase(
    val customerRepository: CustomerRepository,
) : UseCase {

    operator fun invoke(tag: String?) {
        customerRepository.chatScreen = tag
    }
}
