/*
 * Holds a chat's server fields for the chat screen and the chats list, adds read-only aliases and
 * derived flags over them, and defines the enums for who created a chat and which channel it came
 * through. isUnread and chatCreationAllowed are computed on each read, so they follow the current
 * field values.
 */
package com.synevik.library.ui.models.chat

import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.screens.chats_list.ChatCreationAllowedState

/** A chat as the chat screen and the chats list show it. Times are milliseconds since the epoch. */
data class ChatData(
    val id: Int = -1,
    val lastActivity: Long = 0L,
    /** 5 is a closed chat. */
    val chatStatus: Int? = null,
    val lastDate: Long? = null,
    val lastInsert: Long = 0L,
    val createdAt: Long = 0L,
    val lastMessage: MessageModel? = null,
    val customer: HcUserModel = HcUserModel(),
    val customerId: Long? = null,
    val companyId: Int? = null,
    val unread: Int = -1,
    val noCustomerResponse: Boolean = false,
    val draft: String? = null,
    /** Messages from the other side not read yet. */
    var chatAgent: Int = 0,
    val noResponse: Boolean = false,
    val createdByManager: Boolean = false,
    val requestId: Int = -1,
    val group: Int? = null,
    val hasAiAgent: Boolean = false,
    val disableAiAgent: Boolean = false,
    val createdWith: CreatedWith? = null,
    val provider: ChatProvider? = null,
    val creationAllowedState: ChatCreationAllowedState? = null,
    val isBot: Boolean = false,
    val isOnline: Boolean = false,
    val enabled: Boolean = true,
    val unreadMessagesIds: MutableCollection<Int> = mutableListOf(),
    /** The chat's agents; null when unknown. */
    val agentIds: Set<Int>? = null,
) {
    /**
     * chatId, status and user are read-only aliases of id, chatStatus and customer.
     */
    val chatId: Int get() = id

    val status: Int? get() = chatStatus

    val user: HcUserModel get() = customer

    /**
     * True when either counter is positive, so unread 0 with chatAgent 2 gives true, and the
     * defaults of -1 and 0 give false; because chatAgent is a var, the result can change on the
     * same instance.
     */
    val isUnread: Boolean get() = unread > 0 || chatAgent > 0

    /**
     * Only an explicit NotAllowed state forbids creating a chat, so a null state, which is the
     * default, allows it.
     */
    val chatCreationAllowed: Boolean get() = creationAllowedState !is ChatCreationAllowedState.NotAllowed

    /**
     * Each entry's value is the lowercase form of its name.
     */
    enum class CreatedWith(val value: String) {
        CUSTOMER("customer"),
        AGENT("agent"),
        BROADCAST("broadcast"),
        BOT("bot"),
    }

    /**
     * The channels a chat can come through.
     */
    enum class ChatProvider { Facebook, Telegram, Instagram, WhatsApp, Viber, Android, IOS, Web, Email, Multichannel }
}
