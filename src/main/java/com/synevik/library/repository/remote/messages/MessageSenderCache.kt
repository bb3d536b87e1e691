/*
 * Declares a store where outgoing messages are saved and later taken back out one at a time.
 */
package com.synevik.library.repository.remote.messages

import com.synevik.library.repository.remote.messages.model.MessageOutModel

internal interface MessageSenderCache {
    fun saveMessage(message: MessageOutModel)
    fun nextMessage(): MessageOutModel?
    fun pollMessage(): MessageOutModel?
}
