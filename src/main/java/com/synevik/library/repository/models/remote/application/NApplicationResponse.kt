/*
 * Holds the application settings as Gson reads them; nested objects may be absent, so the getters
 * give the creation-limit values with fallbacks, and getPreChatSettings returns the online or
 * offline form, falling back to an empty, disabled one when that form is missing.
 */
package com.synevik.library.repository.models.remote.application

import com.google.gson.annotations.SerializedName
import com.synevik.library.core.options.chat.HcChatViewType
import com.synevik.library.repository.models.remote.application.prechat.GdprModel
import com.synevik.library.repository.models.remote.application.prechat.NPreChatSettings

/**
 * The application's settings (GET application): agents, branding, attachments, chat-creation
 * limits, the pre-chat forms and GDPR, the default view and the organization's state. Cached as
 * JSON by the settings repository.
 */
data class NApplicationResponse(
    @SerializedName("agents") val agents: Agents? = null,
    @SerializedName("branding") val branding: Boolean = true,
    @SerializedName("isAttachmentsEnabled") val isAttachmentsEnabled: Boolean = true,
    @SerializedName("chatsCreationThreshold") val chatsCreationThreshold: ChatsCreationThreshold? = null,
    @SerializedName("preChat") val preChat: NPreChatSettings? = null,
    @SerializedName("offlinePreChat") val offlinePreChat: NPreChatSettings? = null,
    @SerializedName("gdpr") val gdpr: GdprModel? = null,
    @SerializedName("defaultViewType") val defaultViewType: HcChatViewType = HcChatViewType.CHAT_ONLY,
    @SerializedName("isListModeEnabled") val isListModeEnabled: Boolean? = null,
    @SerializedName("isChatVisible") val isChatVisible: Boolean? = null,
    @SerializedName("isLoading") val isLoading: Boolean = false,
    @SerializedName("isOnline") val isOnline: Boolean = false,
    @SerializedName("isWaitingFormEnabled") val isWaitingFormEnabled: Boolean = false,
    @SerializedName("data") val data: Data? = null,
) {
    /**
     * The limit counts as enabled only when the object is present and its flag is true; a missing
     * object gives false here and 0 for count and time below.
     */
    val isChatsCreationThresholdEnabled: Boolean get() = chatsCreationThreshold?.isEnabled == true
    val chatsCreationThresholdCount: Int get() = chatsCreationThreshold?.count ?: 0
    val chatsCreationThresholdTime: Long get() = chatsCreationThreshold?.time ?: 0L

    /** The form shown while the team is online (primary) or offline. */
    fun getPreChatSettings(primary: Boolean): NPreChatSettings =
        (if (primary) preChat else offlinePreChat) ?: NPreChatSettings()

    /**
     * Agents come as a map with string keys; the map itself may be null.
     */
    data class Agents(
        @SerializedName("agentMap") val agentMap: Map<String, NApplicationAgent>? = null,
    )

    /**
     * A limit on creating chats: a flag, a count and a time, with defaults of false and zero.
     */
    data class ChatsCreationThreshold(
        @SerializedName("isEnabled") val isEnabled: Boolean = false,
        @SerializedName("count") val count: Int = 0,
        @SerializedName("time") val time: Long = 0L,
    )

    /**
     * Wraps the attributes, which carry the draft text.
     */
    data class Data(
        @SerializedName("attributes") val attributes: Attributes? = null,
    )

    /**
     * draftText stays null when the server sends none.
     */
    data class Attributes(
        @SerializedName("draftText") val draftText: String? = null,
    )
}
