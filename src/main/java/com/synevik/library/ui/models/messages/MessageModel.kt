package com.synevik.library.ui.models.messages

import com.synevik.library.utils.uri.SUri
import java.util.concurrent.TimeUnit

/**
 * A message as the chat screen shows it: who sent it and when, its parts, its delivery state and
 * where it stands in its group. Server messages, messages being sent and edits all map to it.
 */
data class MessageModel(
    var id: Int = -1,
    var chatId: Int = -1,
    var uuid: String? = null,
    var text: String? = null,
    var parts: MutableList<MessagePart> = mutableListOf(),
    var from: From = From.SYSTEM,
    var type: MessageTypes = MessageTypes.NONE,
    /** Milliseconds since the epoch. */
    var createdAt: Long = 0L,
    var authorId: Int? = null,
    var authorName: String? = null,
    var agentId: Int = 0,
    var isPrivate: Boolean = false,
    var isUnread: Boolean = false,
    var isRead: Boolean = false,
    var isReply: Boolean = false,
    var isBot: Boolean = false,
    var isEdited: Boolean = false,
    var isNew: Boolean = false,
    var isSent: Boolean = false,
    var isDelivered: Boolean = false,
    var isFailed: Boolean = false,
    var isFlagged: Boolean = false,
    var isEnabled: Boolean = true,
    var isEmailChannel: Boolean = false,
    var hasBotAnswer: Boolean = false,
    var hasFiles: Boolean = false,
    var seen: Boolean = false,
    var botParameters: BotParameters? = null,
    var tech: Tech? = null,
    var broadcast: Broadcast? = null,
    var quote: MessageModel? = null,
    var position: HCPosition = HCPosition.NONE,
    var groupPosition: HCPosition = HCPosition.NONE,
    var isTheLastMessageInADay: Boolean = false,
    var tempKey: String = "",
    var formattedTime: String? = null,
    var avatarUrl: String? = null,
    var avatarUri: SUri? = null,
    var attachmentUris: List<SUri> = emptyList(),
    var permissions: Int = 0,
    var decoratorType: Int = 0,
    /** The kind of a technical message, e.g. "request_rating". */
    var techType: String? = null,
    /** The first video link found in the text. */
    var video: String? = null,
) {
    /** A message made of the given parts in the given chat. */
    constructor(chatId: Int, messages: MutableList<MessagePart>) : this(chatId = chatId, parts = messages)

    var timestamp: Long
        get() = createdAt
        set(value) {
            createdAt = value
        }

    var time: String?
        get() = formattedTime
        set(value) {
            formattedTime = value
        }

    /** The time a row shows in its bubble. */
    val timeText: String? get() = formattedTime

    @get:JvmName("getEditedFlag")
    @set:JvmName("setEditedFlag")
    var edited: Boolean
        get() = isEdited
        set(value) {
            isEdited = value
        }

    /** The key a message being sent keeps until the server gives it an id: its uuid. */
    var localId: String
        get() = uuid.orEmpty()
        set(value) {
            uuid = value
        }

    fun isBotMessage(): Boolean = botParameters != null || isBot

    /** Only plain customer or agent messages with an id or a local key join a group. */
    fun canMerge(): Boolean = !type.isSystem() && botParameters == null && (from == From.CUSTOMER || from == From.AGENT)

    /**
     * The server's version of this message over the local one: the local keys stay, so the row
     * keeps its place in the list.
     */
    fun mergedWith(other: MessageModel): MessageModel = other.copy(
        uuid = other.uuid?.ifBlank { null } ?: uuid,
        tempKey = other.tempKey.ifBlank { tempKey },
        position = position,
        groupPosition = groupPosition,
    )

    enum class From(val value: String) {
        CUSTOMER("customer"),
        AGENT("agent"),
        BOT("bot"),
        TECH("tech"),
        SYSTEM("system");

        companion object {
            @JvmStatic
            fun fromString(value: String?): From = entries.firstOrNull { it.value.equals(value, true) } ?: SYSTEM

            @JvmStatic
            fun fromValue(value: String?): From = fromString(value)
        }
    }

    /** The mass mailing a message belongs to. */
    data class Broadcast(val id: Int?, val name: Type?) {
        enum class Type { AUTO, MANUAL }
    }

    data class AnswerVariant(val id: String?, val text: String?)

    data class Location(val latitude: Double, val longitude: Double)

    data class Article(
        val title: String? = null,
        val id: Int? = null,
        val url: String? = null,
        val langTag: String? = null,
    ) {
        val link: String? get() = url
    }

    data class File(
        val url: String? = null,
        val name: String? = null,
        val extension: String? = null,
        val size: Long = 0L,
        val mimeType: String? = null,
        val uri: SUri? = null,
    ) {
        val link: String? get() = url
    }

    /** What the bot asks for: its options or a typed field, with validation. */
    data class BotParameters(
        var answerVariants: List<AnswerVariant>?,
        val placeholder: String?,
        val validation: String?,
        val live: Any?,
        val key: String?,
        val fieldType: FieldType,
        val items: List<String>?,
        /** The reply the bot waits an answer for: a question asked again is a new question. */
        var replyId: String? = null,
    ) {
        /** The answer the customer gave, once given. */
        var collectedField: String? = null

        /** The bot's question. */
        var text: String? = null

        val options: List<AnswerVariant>? get() = answerVariants

        /** The customer field the answer fills, e.g. "customer.email". */
        fun fieldName(): String? = key

        /** The AI question and the workflow. */
        var query: String? = null
        var workflowId: String? = null

        /** A bot message that is no longer live ends the bot flow. */
        fun isFinished(): Boolean = live == false

        /** The bot still waits for this answer. */
        fun isActive(): Boolean = live != false

        enum class FieldType {
            NONE, STRING, TEXT, EMAIL, URL, NUMBER, INT, FLOAT, DECIMAL, DATE, BOOLEAN, AI_COMMUNICATION, COLLECTION
        }
    }

    /** The operator card of a technical message: who answers and how soon. */
    data class Tech(
        val id: Int?,
        val name: String?,
        val companyId: Int?,
        val companyName: String?,
        val avatarId: String?,
        val responseTimeValue: Int,
        val isResponseTimeInHours: Boolean,
        val statusDisplayValue: Int?,
        val statusDisplayUnit: TimeUnit?,
        val signature: String,
        val status: String?,
        val nextAvailabilityTime: Long?,
        val defaultUnavailableMessage: String?,
        val companyWebsite: String?,
        val unavailableFrequency: Int?,
        val hasCustomUnavailableMessage: Boolean?,
        val statusDisplayText: String?,
        val nextAvailabilityDate: String?,
        /** The rating a request_rating message asks for, and whether a comment may go with it. */
        val stars: Int? = null,
        val canAddComment: Boolean? = null,
    )
}
