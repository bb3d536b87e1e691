/*
 * Wraps a socket unread-count event in a ChatData that carries only the chat id and the count in
 * chatAgent; every other field keeps the ChatData default.
 */
package com.synevik.library.repository.models.mappers.chat

import com.synevik.library.repository.models.socket.new_api.SUnreadMessagesCount
import com.synevik.library.ui.models.chat.ChatData
import com.synevik.library.utils.Mapper

internal class SUnreadMessagesCountToChatInfoMapper(

) : Mapper<SUnreadMessagesCount, ChatData> {
    override suspend fun map(t: SUnreadMessagesCount): ChatData {
        val chatId = t.chatId
        // The raw count is passed through, so 3 unread gives chatAgent 3, not a 0/1 value.
        val isArchived = t.unreadMessagesCount
        return ChatData(
            id = chatId,
            chatAgent = isArchived
        )
    }
}
