package com.synevik.library.repository.remote.messages.chains

/**
 * The handlers an outgoing message passes through, linked in the order they were added; the sender
 * starts each message at [head].
 */
internal class SendMessageChain {
    var head: BaseMessageHandler? = null

    class Builder {
        var head: BaseMessageHandler? = null
        private var tail: BaseMessageHandler? = null

        fun add(handler: BaseMessageHandler): Builder {
            tail?.next = handler
            tail = handler
            if (head == null) head = handler
            return this
        }

        fun build(): SendMessageChain = SendMessageChain().also { it.head = head }
    }
}
