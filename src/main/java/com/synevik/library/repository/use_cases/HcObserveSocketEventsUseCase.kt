/*
 * Exposes the socket's event flow, and also the socket repository itself for callers that need
 * more than the events.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.socket.SocketRepository

internal class HcObserveSocketEventsUseCase(
    private val socketRepository: SocketRepository,
) : UseCase {

    fun getSocketRepository(): SocketRepository = socketRepository

    operator fun invoke() = socketRepository.events
}
