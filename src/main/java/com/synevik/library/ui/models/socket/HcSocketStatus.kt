package com.synevik.library.ui.models.socket

/** The socket's state: how often messaging was set up, and which channels are subscribed. */
data class HcSocketStatus(
    val messagingInitCount: Int = 0,
    val isUserEventsSubscribed: Boolean = false,
    val isOrganizationEventsSubscribed: Boolean = false,
    val isMessagingInitialized: Boolean = false,
    val isConfigReceived: Boolean = false,
    val isConnected: Boolean = false,
    /** 0 disconnected, 1 connecting, 2 connected. */
    val state: Int = 0,
)
