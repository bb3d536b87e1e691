/*
 * Turns a socket chat-changed event into a partial ChatData. It sets timestamps in epoch
 * milliseconds, the status, the unread count, the AI flag and a chatAgent value that depends on
 * currentRole. The object is built first and then chatAgent is changed in place before it is
 * returned.
 */
package com.synevik.library.repository.models.mappers.chat

import com.synevik.library.repository.models.socket.new_api.SChatChanged
import com.synevik.library.ui.models.chat.ChatData
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.utils.Mapper

internal open class SChatChangedToChatInfoMapper(
    private val currentRole: MessageModel.From
) : Mapper<SChatChanged, ChatData> {

    final override suspend fun map(t: SChatChanged): ChatData {
        val chatId = t.id
        // A null lastActivity becomes 0L.
        val lastActivity = t.lastActivity?.time ?: 0L
        // lastInsert falls back to lastActivity; its milliseconds, or 0L if both are null, become
        // the lastInsert field.
        val createdByManager = t.lastInsert ?: t.lastActivity
        val lastMessageId = createdByManager?.time ?: 0L
        val chatStatus = t.status
        // An absent unread count becomes -1.
        val unread = t.unread ?: -1
        // A status equal to 5 is passed on as noResponse.
        val isCreatedByManager = t.status == 5

        // A missing flag counts as false.
        val disableAiAgent = t.disableAiAgent ?: false

        // Holds the unread count itself, not message ids, so unread 4 gives {4}, and null gives an
        // empty set.
        val unreadIds = t.unread?.let { linkedSetOf(it) } ?: linkedSetOf()
        val chatData = ChatData(
            id = chatId,
            lastActivity = lastActivity,
            chatStatus = chatStatus,
            lastInsert = lastMessageId,
            unread = unread,
            noResponse = isCreatedByManager,
            disableAiAgent = disableAiAgent,
            unreadMessagesIds = unreadIds
        )
        // chatAgent keeps its default unless the role's field is present. For agents, isRead true
        // gives 0 and false gives 1. For customers, unread above 0 gives 1, otherwise 0.
        when (currentRole) {
            MessageModel.From.AGENT -> {
                val isInput = t.isRead
                if (isInput != null) {
                    chatData.chatAgent = if (isInput) 0 else 1
                }
            }

            MessageModel.From.CUSTOMER -> {
                val unreadMessagesCount = t.unread
                if (unreadMessagesCount != null) {
                    chatData.chatAgent = if (unreadMessagesCount > 0) 1 else 0
                }
            }

            else -> {}
        }
        // Roles other than AGENT and CUSTOMER leave chatAgent unchanged.
        return chatData
    }
}
