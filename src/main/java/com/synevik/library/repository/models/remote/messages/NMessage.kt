/*
 * Holds a message as Gson fills it: mutable fields with defaults, two derived flags, and three
 * methods that change the message in place, marking it as outgoing, read or sent.
 */
package com.synevik.library.repository.models.remote.messages

import com.google.gson.annotations.SerializedName
import com.synevik.library.repository.models.time.TimeData

/**
 * A chat message as the server sends it (REST and socket). NMessageItemDeserializer fills the
 * fields whose JSON shape varies (techData, file/attachments, the flat broadcast fields).
 */
class NMessage {
    @SerializedName("id") var id: Int? = null
    /**
     * Gson reads either "uuid" or "cid" into this field.
     */
    @SerializedName(value = "uuid", alternate = ["cid"]) var uuid: String? = null
    /**
     * chatId and managerChatId stay -1 when the JSON omits them.
     */
    @SerializedName("chat") var chatId: Int = -1
    @SerializedName("managerChat") var managerChatId: Int = -1
    @SerializedName("type") var type: String? = null
    /**
     * "from" holds the sender type and "sender" its id; markOutgoing overwrites the type with
     * "customer".
     */
    @SerializedName("from") var senderType: String? = null
    @SerializedName("sender") var senderId: Int? = null
    @SerializedName("authorName") var authorName: String? = null
    @SerializedName("text") var text: String? = null
    @SerializedName("formattedText") var formattedText: String? = null
    @SerializedName("content") var content: List<NContentItem>? = null
    /**
     * createdAt defaults to an empty TimeData rather than null.
     */
    @SerializedName("createdAt") var createdAt: TimeData = TimeData()
    /**
     * sentAt is null until markSent sets it to the current epoch milliseconds, unless the JSON
     * carries it.
     */
    @SerializedName("sentAt") var sentAt: Long? = null
    @SerializedName("read") var isRead: Boolean? = null
    @SerializedName("seen") var seen: Boolean = false
    @SerializedName("edited") var edited: Boolean = false
    @SerializedName("live") var live: Boolean? = null
    @SerializedName("replyTo") var replyTo: Int? = null
    @SerializedName("chatBotParameters") var chatBotParameters: NChatBotParameters? = null
    @SerializedName("techData") var techData: NTechData? = null
    @SerializedName("files") var files: List<NFile>? = null
    @SerializedName("attachment") var attachment: NMessageAttachment? = null
    @SerializedName("broadcast") var broadcast: NBroadcast? = null
    @SerializedName("hasFiles") var hasFiles: Boolean = false
    @SerializedName("hasVisualContent") var hasVisualContent: Boolean = false
    @SerializedName("isAbleToReact") var isAbleToReact: Boolean = false
    @SerializedName("isFirstMessageInChat") var isFirstMessageInChat: Boolean = false
    @SerializedName("isFirstMessageInSequence") var isFirstMessageInSequence: Boolean = false
    @SerializedName("isAutoMessage") var isAutoMessage: Boolean = false
    @SerializedName("isAutoMessageActive") var isAutoMessageActive: Boolean = false

    /** Tech messages (agent card, rating requests) come as type "tech". */
    val isTech: Boolean get() = type == "tech"

    /** Without structured content the message is plain text to parse. */
    val isPlainText: Boolean get() = content.isNullOrEmpty()

    /**
     * Marks the message as the customer's by setting its sender type; nothing else changes.
     */
    fun markOutgoing() {
        senderType = "customer"
    }

    /**
     * Sets isRead to true; seen is a separate field and is left as is.
     */
    fun markRead() {
        isRead = true
    }

    /**
     * Stamps sentAt with the device clock in milliseconds since the epoch, replacing any earlier
     * value.
     */
    fun markSent() {
        sentAt = System.currentTimeMillis()
    }
}
