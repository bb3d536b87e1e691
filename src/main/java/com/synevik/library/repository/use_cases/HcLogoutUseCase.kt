/*
 * Ends the user's session once a stored domain is found. It asks the server to log out when the
 * user or device id is valid, then tears down local state in the finally block: the socket, the
 * secure entry for the domain, in-memory data, the customer session, the Room database, and the
 * message sender's queue and coroutines. Server errors are printed and swallowed, so the local
 * cleanup still runs after a failed request.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.socket.SocketRepository
import com.synevik.library.repository.storage.database.RoomRepository
import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.repository.storage.local.client.CustomerRepository
import com.synevik.library.repository.storage.local.domain.DomainRepository
import com.synevik.library.repository.storage.local.token.SecureRepository
import com.synevik.library.utils.constants.isValidId
import kotlinx.coroutines.cancel

internal class HcLogoutUseCase(
    val remoteRepository: HcRemoteRepository,
    val socketRepository: SocketRepository,
    val domainRepository: DomainRepository,
    val secureRepository: SecureRepository,
    val customerRepository: CustomerRepository,
    val inMemoryRepository: InMemoryRepository,
    val roomRepository: RoomRepository,
    val messagesSender: MessagesSender
) : UseCase {

    suspend fun logout() {
        val domain = domainRepository.get()
        // With no stored domain the method returns here, so neither the logout request nor any
        // local cleanup runs.
        if (domain.isNullOrBlank()) return

        try {
            // A null user id becomes -1 so it can still go through isValidId.
            val userId = customerRepository.userId ?: -1
            val deviceId = customerRepository.deviceId

            // The server call is skipped only when both ids fail isValidId; one valid id is enough
            // to log out remotely.
            if (!isValidId(userId) &&
                !isValidId(deviceId)) {
                // don't logout if not registered or not initialized before
            } else {
                remoteRepository.api.logoutAsync()
            }
        } catch (e: Exception) {
            // fail silently
            e.printStackTrace()
        } finally {
            // Cleanup is in finally so it runs whether the request succeeds, is skipped or throws;
            // the domain read before the try names the secure entry to remove.
            socketRepository.disconnect()

            secureRepository.remove(domain)
            inMemoryRepository.resetData()
            customerRepository.clearSession(false)
            roomRepository.clear()

            // reset the sender's state and cancel its coroutines
            messagesSender.clearQueue()
            messagesSender.cancel()
        }
    }
}
