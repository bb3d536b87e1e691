package com.synevik.library.ui.screens.chat.chat

import kotlinx.coroutines.flow.Flow

/**
 * Suspends until the flow completes and hands each value to ChatEventsCollector in emission order.
 */
internal class ChatEventsCollectLaunch(private val flow: Flow<Any?>, private val fragment: HcChatFragment) {

    suspend fun run() {
        flow.collect(ChatEventsCollector(fragment))
    }
}
