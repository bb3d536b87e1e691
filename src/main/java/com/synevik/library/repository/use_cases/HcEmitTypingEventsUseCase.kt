package com.synevik.library.repository.use_cases

import com.synevik.library.repository.socket.SocketRepository

/**
 * Tells the agents that the customer types; the throttled typing watcher emits through its
 * socket repository.
 */
internal class HcEmitTypingEventsUseCase(
    val socketRepository: SocketRepository,
) : UseCase
