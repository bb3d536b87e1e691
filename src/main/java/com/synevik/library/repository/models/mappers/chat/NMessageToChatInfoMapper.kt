/*
 * Builds a minimal ChatData from a single message. It sets the chat id, the mapped last message,
 * the manager flag, the activity time taken from the message creation time, a 0/1 chatAgent value
 * and the message id as the only unread id.
 */
package com.synevik.library.repository.models.mappers.chat

import com.synevik.library.repository.models.mappers.messages.NMessageToMessageItemMapper
import com.synevik.library.repository.models.remote.messages.NMessage
import com.synevik.library.ui.models.chat.ChatData
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.utils.Mapper
import com.synevik.library.utils.constants.isValidId

internal open class NMessageToChatInfoMapper(
    private val userId: Int?,
    private val currentRole: MessageModel.From,
    private val messageItemMapper: NMessageToMessageItemMapper,
) : Mapper<NMessage, ChatData> {
    final override suspend fun map(t: NMessage): ChatData {
        val toChat = t
        val lastMessage = messageItemMapper.map(toChat)
        val chatId: Int
        val createdByManager: Boolean
        // A managerChatId that passes isValidId takes priority and marks the chat as created by a
        // manager; otherwise the plain chatId is used.
        if (toChat.managerChatId.isValidId()) {
            chatId = toChat.managerChatId
            createdByManager = true
        } else {
            chatId = toChat.chatId
            createdByManager = false
        }
        // The first mapped message is used only for the sender check, and this one is stored in
        // the result.
        val messageItem = messageItemMapper.map(toChat)
        val lastDate = toChat.createdAt.time

        // Gives 1 when the sender differs from currentRole and userId is null or differs from the
        // chosen chatId, else 0.
        val isUnread = if (lastMessage.from != currentRole && (userId == null || userId != chatId)) 1 else 0
        // A null message id gives an empty ordered set.
        val unread = toChat.id?.toInt()?.let { linkedSetOf(it) } ?: linkedSetOf()

        return ChatData(
            id = chatId,
            lastMessage = messageItem,
            createdByManager = createdByManager,
            lastActivity = lastDate,
            chatAgent = isUnread,
            unreadMessagesIds = unread
        )
    }
}
