package com.synevik.library.ui.screens.chat.delegates

import com.synevik.library.repository.models.socket.new_api.MessagesSocketDeleted
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.screens.chat.states.ChatActionsViewState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

/** Keeps the chat's messages in order and groups, and tells what they ask of the customer. */
internal interface MessagesDelegate {
    val transformedMessages: Flow<List<MessageModel>>
    val events: SharedFlow<ChatActionsViewState>

    suspend fun checkTempMessages(segmentId: Int)
    suspend fun handleMessageDeleted(deleted: MessagesSocketDeleted)
    fun getMessagesList(): java.util.ArrayList<MessageModel>
    suspend fun handleMessages(list: List<MessageModel>)
    suspend fun handleMessagesAdded(list: List<MessageModel>)
}
