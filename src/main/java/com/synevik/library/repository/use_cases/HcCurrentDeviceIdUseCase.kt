package com.synevik.library.repository.use_cases

import com.synevik.library.repository.storage.local.client.CustomerRepository

internal class HcCurrentDeviceIdUseCase(
    private val customerRepository: CustomerRepository,
) : UseCase {

    /** The device's server id, invalid before the device was registered. */
    operator fun invoke(): Int = customerRepository.deviceId
}
