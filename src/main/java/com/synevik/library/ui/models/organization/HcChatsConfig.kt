package com.synevik.library.ui.models.organization

import com.synevik.library.core.options.HCOptions
import com.synevik.library.core.options.chat.HcChatViewType
import com.synevik.library.repository.models.remote.application.prechat.GdprModel

/** A snapshot of the chat settings: stored settings with the session's state over them. */
data class HcChatsConfig(
    val isBranding: Boolean = true,
    val isAttachmentsEnabled: Boolean = true,
    val isChatRatingEnabled: Boolean = false,
    val isNotificationsEnabled: Boolean = true,
    val isListMode: Boolean = false,
    val isLoading: Boolean = false,
    val isChatOpened: Boolean = false,
    val isOnline: Boolean = false,
    val isChatsFlag: Boolean = false,
    val draftText: String? = null,
    val gdpr: GdprModel? = null,
    val options: HCOptions? = null,
    val viewType: HcChatViewType? = null,
    val isWaitingFormEnabled: Boolean = false,
    val isGuestAllowed: Boolean = true,
    val useDepartmentsForm: Boolean = false,
    val enabled: Boolean = true,
) {
    val attachmentsEnabled: Boolean get() = isAttachmentsEnabled

    val isEnabled: Boolean get() = enabled

    val isTeamOnline: Boolean get() = isOnline

    /** List mode: the customer keeps several chats and can start new ones. */
    val isMultipleChats: Boolean get() = isListMode

    val canStartNewChat: Boolean get() = isListMode

    val isBrandingVisible: Boolean get() = isBranding
}
