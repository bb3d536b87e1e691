/*
 * Starts or reuses the messaging socket held by SocketRepository. Each call bumps the init counter
 * and records whether the socket is connected. It returns early when messaging and config are both
 * ready and the socket is still up. Otherwise it reloads domain, application id and user id from
 * the repositories and stops if the application id is invalid. It then either re-runs initialize
 * on a connected socket or builds a new Socket.IO client, registers state listeners and opens it.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.di.rootPackage
import com.synevik.library.repository.socket.SocketRepository
import com.synevik.library.repository.socket.SocketStateListener
import com.synevik.library.utils.constants.isValidApplicationId
import io.socket.client.IO

internal class HcInitSocketRepositoryUseCase(
    private val socketRepository: SocketRepository
) : UseCase {
    operator fun invoke() {
        val status = socketRepository.mutableStatus

        // The prefix increment stores the new value in both places, e.g. 2 on the second call.
        status.value = status.value.copy(
            isMessagingInitialized = SocketRepository.isSocketConnected(socketRepository.socket),
            messagingInitCount = ++socketRepository.initCount
        )

        val isStatusInitialized = status.value.isMessagingInitialized && status.value.isConfigReceived
        val logger = socketRepository.logger

        if (isStatusInitialized && SocketRepository.isSocketConnected(socketRepository.socket)) {
            logger.debug(
                tag = "HCSocketRepository",
                msg = "Initializing: skip init. " +
                        "Initializations count: ${socketRepository.initCount}"
            )
            socketRepository.logSocketStatus()
            return
        }

        socketRepository.domain = socketRepository.domainRepository.get()
        // -1 stands in for a missing id; isValidApplicationId then decides whether setup
        // continues.
        socketRepository.applicationId = socketRepository.secureRepository.getInitModel()?.applicationId ?: -1
        socketRepository.userId = socketRepository.customerRepository.userId ?: -1

        if (!socketRepository.applicationId.isValidApplicationId()) {
            logger.error(
                tag = "HCSocketRepository",
                msg = "Initializing: applicationId is invalid. " +
                        "applicationId: ${socketRepository.applicationId}"
            )
            return
        }

        if (SocketRepository.isSocketConnected(socketRepository.socket)) {
            logger.debug(
                tag = "HCSocketRepository",
                msg = "initMessagingSocket: socket is already connected"
            )
            socketRepository.initialize()
        } else {
            // Any exception while building or opening the client is logged, and null is stored as
            // the socket.
            socketRepository.socket = try {
                IO.Options().apply {
                    path = "/service-socket.io"
                    transports = arrayOf("websocket")
                }.let { options ->
                    val url = "https://${socketRepository.domain}.chatdesk.$rootPackage"
                    IO.socket(url, options)
                }.apply {
                    // Listeners are registered before open() runs, so events raised once
                    // connecting starts reach them.
                    on("connect", SocketStateListener(socketRepository, 0))
                    on("reconnect", SocketStateListener(socketRepository, 1))
                    on("connect_error", SocketStateListener(socketRepository, 2))
                    on("disconnect", SocketStateListener(socketRepository, 3))
                }.also {
                    it.open()
                }
            } catch (e : Exception) {
                e.printStackTrace()
                logger.debugWithException(
                    tag = "HCSocketRepository",
                    msg = "error",
                    e = e
                )
                null
            }
        }

        logger.debug(
            tag = "HCSocketRepository",
            msg = "Initializing..."
        )

        socketRepository.logSocketStatus()
    }
}
