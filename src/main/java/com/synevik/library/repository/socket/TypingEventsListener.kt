/*
 * Emitter listener for typing events that parses the first argument as a JSON object. When the
 * object has a user field, it decodes it as SocketTyping and publishes TypingMessage unless the
 * user is the repository's own userId. owner supplies the logger and Gson.
 */
package com.synevik.library.repository.socket

import com.google.gson.JsonParser
import com.synevik.library.repository.models.socket.SocketTyping
import io.socket.emitter.Emitter

internal class TypingEventsListener(
  private val owner: SocketRepository,
  private val eventName: String,
  private val repository: SocketRepository
) : Emitter.Listener {
  override fun call(vararg args: Any?) {
    if (args.isEmpty()) {
      owner.logger.debug("HCSocketRepository", "$eventName: can't retrieve message")
      return
    }
    val data = args[0].toString()
    owner.logger.debug("HCSocketRepository", "$eventName: $data")

    // JsonParser throws on text that is not JSON, and asJsonObject throws when the top level is
    // not an object.
    val json = JsonParser.parseString(data).asJsonObject

    // The whole object, not just the user field, is passed to Gson, because SocketTyping holds
    // user as a property.
    val stringUserModel = if (json.has("user")) {
      json.toString()
    } else {
      null
    }

    if (stringUserModel != null) {
      val typingModel = owner.gson.fromJson(stringUserModel, SocketTyping::class.java)
      val user = typingModel.user
      user ?: return

      // Skips the current user's own typing.
      if (user.id != repository.userId) {
        val event = SocketRepository.SocketEvent.TypingMessage(user)
        repository.emitEvent(event)
      }
    }
  }
}
