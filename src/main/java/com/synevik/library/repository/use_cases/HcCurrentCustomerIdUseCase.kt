package com.synevik.library.repository.use_cases

import com.synevik.library.repository.storage.local.client.CustomerRepository

internal class HcCurrentCustomerIdUseCase(
    private val customerRepository: CustomerRepository,
) : UseCase {

    /** The customer's server id, null before the device was registered. */
    operator fun invoke(): Int? = customerRepository.userId
}
