/*
 * Describes a chat as Gson fills it: the id is the only constructor argument, and every other
 * field is a mutable property, most of them nullable, with JSON names that sometimes differ from
 * the property names.
 */
package com.synevik.library.repository.models.remote.chats.chat_list_item

import com.google.gson.annotations.SerializedName
import com.synevik.library.repository.models.remote.messages.NMessage
import com.synevik.library.repository.models.time.TimeData

/**
 * A chat as the server sends it in lists, single-chat answers and socket events.
 */
class NChatData(
    @SerializedName("id") var id: Int = -1,
) {
    @SerializedName("status") var status: Int? = null
    @SerializedName("lastMessage") var lastMessage: NMessage? = null
    @SerializedName("lastActivity") var lastActivity: TimeData? = null
    @SerializedName("lastDate") var lastDate: TimeData? = null
    @SerializedName("lastInsert") var lastInsert: TimeData? = null
    @SerializedName("createdAt") var createdAt: TimeData? = null
    @SerializedName("customer") var customer: NCustomer? = null
    /**
     * The JSON key "customerLastActivity" is read into customerTime.
     */
    @SerializedName("customerLastActivity") var customerTime: TimeData? = null
    /**
     * The JSON keys "company" and "request" hold numbers and are kept as companyId and requestId.
     */
    @SerializedName("company") var companyId: Int? = null
    @SerializedName("unread") var unread: Int? = null
    /**
     * unread and unreadMessagesCount are separate fields; neither is derived from
     * unreadMessagesIds.
     */
    @SerializedName("unreadMessagesCount") var unreadMessagesCount: Int? = null
    @SerializedName("unreadMessagesIds") var unreadMessagesIds: List<Int>? = null
    @SerializedName("createdByManager") var createdByManager: Boolean = false
    @SerializedName("request") var requestId: Int? = null
    @SerializedName("group") var group: Int? = null
    @SerializedName("groups") var groups: List<Int>? = null
    @SerializedName("aiAgent") var aiAgent: String? = null
    @SerializedName("disableAiAgent") var disableAiAgent: Boolean? = null
    @SerializedName("createdWith") var createdWith: String? = null
    @SerializedName("provider") var provider: String? = null
    /**
     * Missing broadcast or bot keys leave these false.
     */
    @SerializedName("broadcast") var isBroadcast: Boolean = false
    @SerializedName("bot") var isBot: Boolean = false

    /**
     * Both id() and chatId() return the same id.
     */
    fun id(): Int = id

    fun chatId(): Int = id
}
