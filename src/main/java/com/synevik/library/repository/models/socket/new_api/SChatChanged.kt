package com.synevik.library.repository.models.socket.new_api

import com.google.gson.annotations.SerializedName
import com.synevik.library.repository.models.time.TimeData

/**
 * A chat change pushed over the socket; only the fields that changed are set.
 */
class SChatChanged {
    @SerializedName("id") var id: Int = -1
    @SerializedName("status") var status: Int? = null
    @SerializedName("agent") var agentId: Int? = null
    @SerializedName("lastActivity") var lastActivity: TimeData? = null
    @SerializedName("lastInsert") var lastInsert: TimeData? = null
    @SerializedName("unread") var unread: Int? = null
    @SerializedName("read") var isRead: Boolean? = null
    @SerializedName("disableAiAgent") var disableAiAgent: Boolean? = null
    @SerializedName("enabled") var enabled: Boolean? = null
    /** Whether the bot still holds the chat. */
    @SerializedName("bot") var isBot: Boolean? = null

    fun chatId(): Int = id

    fun status(): Int? = status

    fun enabled(): Boolean? = enabled

    fun agentId(): Int? = agentId
}
