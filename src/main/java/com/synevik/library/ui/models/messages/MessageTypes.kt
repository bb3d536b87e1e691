package com.synevik.library.ui.models.messages

/**
 * The message list's row types; code() is the adapter's view type. Customer rows are incoming
 * (they take the customer layout and the author's delivery status), agent rows outgoing.
 */
enum class MessageTypes(private val code: Int) {
    NONE(0),
    LOADING(1),
    SYSTEM(2),
    TEXT_AGENT(3),
    TEXT_CUSTOMER(4),
    CONTENT_AGENT(5),
    CONTENT_CUSTOMER(6);

    fun code(): Int = code

    fun isIncoming(): Boolean = this == TEXT_CUSTOMER || this == CONTENT_CUSTOMER

    fun isOutgoing(): Boolean = this == TEXT_AGENT || this == CONTENT_AGENT

    fun isText(): Boolean = isIncoming() || isOutgoing()

    fun isSystem(): Boolean = this == SYSTEM

    /** The loading row at the list's end. */
    fun isFile(): Boolean = this == LOADING

    fun isImage(): Boolean = false

    fun isVideo(): Boolean = false

    fun isAudio(): Boolean = false

    fun isBroadcast(): Boolean = false

    fun isArticle(): Boolean = false

    fun isCall(): Boolean = false

    fun isSystemMessage(): Boolean = isSystem()

    companion object {
        @JvmStatic
        fun all(): List<MessageTypes> = entries
    }
}
