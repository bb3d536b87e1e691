/*
 * Suspends until the flow completes, handing each emitted message list to MessagesCollector in
 * emission order.
 */
package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.ui.models.messages.MessageModel
import kotlinx.coroutines.flow.Flow

internal class MessagesCollectLaunch(private val flow: Flow<List<MessageModel>>, private val fragment: HcChatFragment) {

    suspend fun run() {
        flow.collect(MessagesCollector(fragment))
    }
}
