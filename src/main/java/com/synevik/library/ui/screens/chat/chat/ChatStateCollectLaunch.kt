/*
 * Suspends until the flow completes, passing each ChatViewState to a ChatStateCollector bound to
 * the fragment, in emission order.
 */
package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.ui.screens.chat.states.ChatViewState
import kotlinx.coroutines.flow.Flow

internal class ChatStateCollectLaunch(private val flow: Flow<ChatViewState>, private val fragment: HcChatFragment) {

    suspend fun run() {
        flow.collect(ChatStateCollector(fragment))
    }
}
