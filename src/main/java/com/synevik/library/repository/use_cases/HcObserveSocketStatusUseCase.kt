/*
 * Exposes the socket repository's status property as it is, for observers of the connection.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.socket.SocketRepository

internal class HcObserveSocketStatusUseCase(
    private val socketRepository: SocketRepository,
) : UseCase {

    operator fun invoke() = socketRepository.status
}
