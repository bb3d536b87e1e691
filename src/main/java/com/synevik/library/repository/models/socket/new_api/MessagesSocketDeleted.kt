package com.synevik.library.repository.models.socket.new_api

import com.google.gson.annotations.SerializedName

/**
 * A message deleted from a chat.
 */
data class MessagesSocketDeleted(
    @SerializedName("id") val id: Int = -1,
    @SerializedName("chat") val chatId: Int = -1,
) {
    fun messageId(): Int = id
}
