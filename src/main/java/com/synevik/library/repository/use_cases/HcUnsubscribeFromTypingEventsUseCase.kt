/*
 * Leaves one chat's typing channel: it drops the local listener, emits unsubscribe to the server
 * and logs the step.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.socket.SocketRepository

internal class HcUnsubscribeFromTypingEventsUseCase(
    private val socketRepository: SocketRepository,
) : UseCase {

    /** Stops listening to the chat's typing channel; the counterpart of subscribeOnTypingEvents. */
    fun unsubscribeFromTypingEvents(chatId: Int) {
        // The name joins domain and chat, so domain demo and chat 42 give typingInsight[demo][42].
        val eventName = "typingInsight[${socketRepository.domain}][$chatId]"
        // Without a socket there is nothing to leave, so nothing is emitted or logged.
        val socket = socketRepository.socket ?: return
        // off runs only when a listener exists, but the unsubscribe below is sent in either case.
        if (socket.hasListeners(eventName)) socket.off(eventName)
        socket.emit("unsubscribe", SocketRepository.eventPayload(eventName))
        socketRepository.logger.debug("HCSocketRepository", "unsubscribed: $eventName")
    }
}
