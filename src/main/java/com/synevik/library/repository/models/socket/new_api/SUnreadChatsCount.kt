package com.synevik.library.repository.models.socket.new_api

import com.google.gson.annotations.SerializedName

/**
 * The number of the customer's chats with unread messages.
 */
data class SUnreadChatsCount(
    @SerializedName("unreadChats") val unreadChats: Int = 0,
) {
    fun count(): Int = unreadChats
}
