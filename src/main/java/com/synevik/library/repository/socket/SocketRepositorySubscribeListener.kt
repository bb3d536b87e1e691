/*
 * Socket.io emitter listener whose callback takes its first argument as a text event id.
 */
package com.synevik.library.repository.socket

import io.socket.emitter.Emitter

internal class SocketRepositorySubscribeListener : Emitter.Listener {
  override fun call(vararg args: Any?) {
    if (args.isEmpty()) return throw NullPointerException()

    val eventId = args[0].toString()

    return throw NullPointerException()
  }
}
