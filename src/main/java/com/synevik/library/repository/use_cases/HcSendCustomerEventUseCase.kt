package com.synevik.library.repository.use_cases

import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.storage.local.client.CustomerRepository

/**
 * Sends an event the host app tracks for the customer (name and data); needs a registered
 * customer.
 */
internal class HcSendCustomerEventUseCase(
    private val customerRepository: CustomerRepository,
    private val remoteRepository: HcRemoteRepository,
) : UseCase {

    suspend operator fun invoke(eventName: String, eventData: Map<String?, Any?>?) {
        val customerId = customerRepository.userId
            ?: throw IllegalStateException("Customer is not initialized")
        remoteRepository.api.sendCustomerEventAsync(
            mapOf("customer" to customerId, "name" to eventName, "data" to eventData)
        )
    }
}
