package com.synevik.library.repository.models.socket

import com.google.gson.annotations.SerializedName
import com.synevik.library.repository.models.remote.chats.chat_list_item.NCustomer

/**
 * A typing event: who types and what they have typed so far.
 */
data class SocketTyping(
    @SerializedName("user") val user: NCustomer? = null,
    @SerializedName("messageText") val messageText: String? = null,
)
