package com.synevik.library.repository.use_cases

import com.synevik.library.repository.socket.SocketRepository

/**
 * Puts an event into the socket's event flow from inside the SDK (e.g. a chat deleted locally).
 */
internal class HcEmitInnerSocketEventUseCase(
    val socketRepository: SocketRepository,
) : UseCase {

    operator fun invoke(event: SocketRepository.SocketEvent) = socketRepository.emitEvent(event)
}
