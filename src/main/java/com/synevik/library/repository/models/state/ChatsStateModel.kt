package com.synevik.library.repository.models.state

/**
 * The customer's chats: how many have unread messages and whether any chat exists.
 */
data class ChatsStateModel(
    val count: Int,
    val isAvailable: Boolean,
) {
    val unreadCount: Int get() = count
}
