/*
 * Passes the disconnect straight to the shared socket repository, with no checks of its own.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.socket.SocketRepository

internal class HcDisconnectSocketUseCase(
    private val socketRepository: SocketRepository,
) : UseCase {

    operator fun invoke() = socketRepository.disconnect()
}
