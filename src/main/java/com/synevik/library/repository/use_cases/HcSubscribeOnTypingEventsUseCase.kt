/*
 * Subscribes to typing events for one chat over the socket. It returns at once unless the
 * repository reports a connection. Otherwise it removes listeners already registered under the
 * chat's event name, then emits a subscribe request and registers a TypingEventsListener for that
 * name. Finally it logs the socket status.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.socket.SocketRepository
import com.synevik.library.repository.socket.TypingEventsListener

internal class HcSubscribeOnTypingEventsUseCase(
    private val socketRepository: SocketRepository,
) : UseCase {

    /**
     * Call this from outside to subscribe to typing events of the given chat on Socket.io
     */
    fun subscribeOnTypingEvents(chatId: Int) {
        if (!socketRepository.isConnected) return

        "subscribeForTypingEvents: $chatId".let {
            socketRepository.logger.debug("HCSocketRepository", it)
        }

        val socket = socketRepository.socket

        // Event name structure: ROOT_EVENT_NAME[DOMAIN][CHAT_ID]
        val eventName =
            "typingInsight[${socketRepository.domain}][$chatId]"

        // Re-subscribing the same chat replaces the earlier handler instead of adding a second
        // one.
        if (socket?.hasListeners(eventName) == true) {
            socket.off(eventName)
        }

        socket?.let {
            socket.emit("subscribe", SocketRepository.eventPayload(eventName))
            socket.on(eventName, TypingEventsListener(socketRepository, eventName, socketRepository))
            socketRepository.logger.debug("HCSocketRepository", "subscribed: $eventName")
        }

        ("- isConnected: ${socketRepository.isConnected}\n" +
            "- isInitialized: ${socketRepository.status.value.isUserEventsSubscribed && socketRepository.status.value.isOrganizationEventsSubscribed}\n" +
            "- isUserEventsSubscribed: ${socketRepository.status.value.isUserEventsSubscribed}\n" +
            "- isOrganizationEventsSubscribed: ${socketRepository.status.value.isOrganizationEventsSubscribed}\n").let {
            // In this log, isInitialized is true only when both user and organization events are
            // subscribed.
            socketRepository.logger.debug("HCSocketRepository", it)
        }
    }
}
