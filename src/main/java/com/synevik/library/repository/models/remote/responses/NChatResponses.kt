package com.synevik.library.repository.models.remote.responses

import com.google.gson.annotations.SerializedName
import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatData
import com.synevik.library.repository.models.remote.chats.chat_list_item.NCustomer
import com.synevik.library.repository.models.remote.messages.NMessage

/** One chat: GET chat, GET broadcast chat, reply to a broadcast. */
data class NChatResponse(@SerializedName("data") val data: NChatData)

/** The chat created for a first message. */
data class NCreateChatResponse(@SerializedName("chat") val chat: NChatData)

/** A page of chats. */
data class NChatsResponse(@SerializedName("data") val data: List<NChatData> = emptyList())

/** A message sent, updated or answered by the bot; null when the server kept none. */
data class NMessageResponse(@SerializedName("message") val message: NMessage? = null)

/** A page of a chat's messages. */
data class NMessagesResponse(@SerializedName("messages") val messages: List<NMessage> = emptyList())

/** The unread chats of the customer. */
data class NUnreadChatsResponse(@SerializedName("unreadChats") val unreadChats: Int = 0)

/** The customer the device belongs to, after a device update. */
data class NCustomerResponse(
    @SerializedName("customer") val customer: NCustomer? = null,
    @SerializedName("device") val deviceId: Int? = null,
)
