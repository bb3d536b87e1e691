/*
 * Queues outgoing messages in a list kept sorted by createdAt under the instance lock, and removes
 * the oldest first.
 */
package com.synevik.library.repository.remote.messages

import com.synevik.library.repository.remote.messages.model.MessageOutModel

internal class MessageSenderCacheImpl : MessageSenderCache {

    val messages = ArrayList<MessageOutModel>()

    @Synchronized
    override fun pollMessage(): MessageOutModel? =
        if (messages.isEmpty()) null else messages.removeAt(0)

    @Synchronized
    override fun saveMessage(message: MessageOutModel) {
        messages.add(message)
        if (messages.size > 1) messages.sortBy { it.createdAt }
    }

    /**
     * Delegates to pollMessage, so it also removes the message it returns.
     */
    override fun nextMessage(): MessageOutModel? = pollMessage()
}
