package com.synevik.library.repository.use_cases

import com.synevik.library.core.models.user.HCUser
import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.storage.HcStorageRepository
import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.repository.storage.local.client.CustomerRepository
import com.synevik.library.utils.logger.HcLogger

/**
 * Registers the device and its customer, or updates them when the user data changed: the device
 * payload goes to the server on the product's credentials (the customer has no token yet), which
 * answers with the customer (id, blocked flag) and the device
 * id. Then the customer is signed in. Returns the stored user.
 */
internal class HcUpdateUserUseCase(
    private val customerRepository: CustomerRepository,
    private val storageRepository: HcStorageRepository,
    private val inMemoryRepository: InMemoryRepository,
    private val getUserModelUseCase: HcGetUserModelUseCase,
    private val remoteRepository: HcRemoteRepository,
    private val getUserDeviceDataUseCase: HcGetUserDeviceDataUseCase,
    private val authUseCase: HcAuthUseCase,
    private val logger: HcLogger,
) : UseCase {

    suspend operator fun invoke(user: HCUser?, clearPreviousUser: Boolean): HCUser? =
        updateUser(user, clearPreviousUser)

    suspend fun updateUser(user: HCUser?, clearPreviousUser: Boolean): HCUser? {
        val previousUser = getUserModelUseCase.getUser()
        // New fields are laid over the stored user unless the caller starts from a clean one.
        val newUser = when {
            user == null -> previousUser ?: HCUser.createEmpty()
            clearPreviousUser || previousUser == null -> user
            else -> previousUser.merge(user)
        }
        if (clearPreviousUser) customerRepository.clearUserModelId()
        newUser.userId?.let { customerRepository.userModelId = it }

        val dataHash = newUser.toString().hashCode()
        val registered = (customerRepository.userId ?: -1) > 0 && customerRepository.deviceId > 0
        if (!registered || customerRepository.lastSavedUserDataHash != dataHash) {
            logger.debug("HcUpdateUserUseCase", "sending device data")
            val response = remoteRepository.applicationApi.updateDeviceAsync(getUserDeviceDataUseCase(newUser))
            response.deviceId?.let { customerRepository.deviceId = it }
            response.customer?.let { customer ->
                customerRepository.userId = customer.id
                newUser.serverId = customer.id
                newUser.blocked = customer.blocked
            }
            customerRepository.lastSavedUserDataHash = dataHash
            authUseCase()
        }
        customerRepository.user = newUser
        storageRepository.lastState = customerRepository.userId ?: -1
        return newUser
    }
}
