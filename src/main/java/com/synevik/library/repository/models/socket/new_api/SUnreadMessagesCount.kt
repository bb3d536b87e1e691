package com.synevik.library.repository.models.socket.new_api

import com.google.gson.annotations.SerializedName

/**
 * The unread message count of one chat.
 */
data class SUnreadMessagesCount(
    @SerializedName("chat") val chatId: Int = -1,
    @SerializedName("unreadMessagesCount") val unreadMessagesCount: Int = 0,
)
