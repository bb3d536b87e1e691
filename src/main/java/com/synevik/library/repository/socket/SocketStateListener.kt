/*
 * Handles socket emitter callbacks by logging through the repository's logger. On connect or
 * reconnect it also calls the repository's initialize and then logSocketStatus.
 */
package com.synevik.library.repository.socket

import io.socket.emitter.Emitter

// Logs socket state changes; eventId selects which event this listener handles
internal class SocketStateListener(
    private val repository: SocketRepository,
    private val eventId: Int
) : Emitter.Listener {

    override fun call(vararg args: Any?) {
        when (eventId) {
            0 -> {
                repository.logger.debug("HCSocketRepository", "socket connected")
                // Connect and reconnect do the same work, and initialize runs before
                // logSocketStatus.
                repository.initialize()
                repository.logSocketStatus()
            }
            1 -> {
                repository.logger.debug("HCSocketRepository", "socket reconnected")
                repository.initialize()
                repository.logSocketStatus()
            }
            2 -> {
                // The emitter's args are joined with the default comma separator, and null entries
                // print as "null".
                repository.logger.warn("HCSocketRepository", "socket connect error ${args.joinToString()}")
            }
            else -> {
                repository.logger.debug("HCSocketRepository", "socket disconnected")
            }
        }
    }
}
