package com.synevik.library.repository.storage.in_memory

import com.synevik.library.core.options.chat.HcChatViewType
import com.synevik.library.repository.models.remote.application.prechat.GdprModel
import com.synevik.library.repository.models.state.ChatsStateModel
import com.synevik.library.repository.models.state.SdkStateHandlerModel
import com.synevik.library.ui.models.chat.HcUserModel
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds chat UI state in memory, so nothing here outlives the holder and every value starts from
 * its default. The three StateFlows give their latest value to new collectors. The plain getters
 * do not notify anyone, so callers must read them again to see changes. getItems may return an
 * empty list even when items are stored, because each list also needs its show flag set. Agents
 * are keyed by a nullable Int, so a null id is a valid lookup key.
 */
internal interface InMemoryRepository {
    /**
     * Exposes a Kotlin flow with Chats State
     */
    val chatsStateFlow: StateFlow<ChatsStateModel>

    /**
     * Exposes a Kotlin flow with agents objects
     */
    val agentsFlow: StateFlow<Map<Int?, HcUserModel>>

    /**
     * Exposes a Kotlin flow with current chat id
     */
    val currentChatIdFlow: StateFlow<Int?>

    /**
     * Exposes a getter for passing current loading state
     */
    fun isLoading(): Boolean

    /**
     * Stores a current count of chats
     */
    fun setChatsCount(count: Int)

    /**
     * Returns true when chats exist and false otherwise
     */
    fun isChatsAvailable(): Boolean

    /**
     * Stores whether chats exist
     */
    fun setChatsAvailable(isAvailable: Boolean)

    /**
     * Returns Chat or KB (help_center) depending on setup options
     */
    var viewType: HcChatViewType

    /**
     * Returns a state of chat screen
     */
    fun isChatOpened(): Boolean

    /**
     * Exposes a getter of current list mode
     */
    fun isListMode(): Boolean

    /**
     * Exposes a getter containing an online status
     */
    fun isOnline(): Boolean

    /**
     * Exposes a getter containing a text of drafted message if exists
     */
    fun getDraftText(): String?

    /**
     * Exposes a stored GDPR model from a PreChat model
     */
    fun getGdpr(): GdprModel?

    /**
     * Provides the true/false if notifications are enabled
     */
    fun isNotificationsEnabled(): Boolean

    /**
     * Exposes a state holder of SDK states
     */
    val sdkState: StateFlow<SdkStateHandlerModel?>

    /**
     * Stores a current loading state of chatlist
     */
    fun setLoading(value: Boolean)

    /**
     * Stores a list with primary items of chatlist
     */
    fun setPrimaryItems(data: List<Any>)

    /**
     * Stores a list with secondary items of chatlist
     */
    fun setSecondaryItems(data: List<Any>)

    /**
     * Marks chats as unavailable and the chat screen as closed
     */
    fun resetData()

    /**
     * Stores a text of the drafted message
     */
    fun setDraftText(text: String?)

    /**
     * Remove primary items data
     */
    fun clearPrimaryItems()

    /**
     * Remove secondary items data
     */
    fun clearSecondaryItems()

    /**
     * Returns a list with current items depends on a mode
     */
    fun getItems(): List<Any>

    /**
     * Returns [HcUserModel] if exists
     */
    fun getAgent(agentId: Int?): HcUserModel?

    /**
     * Set the current mode of chatlist
     */
    fun setListMode(mode: Boolean)

    /**
     * Sets whether primary items are returned in list mode
     */
    fun setShowListA(value: Boolean)

    /**
     * Sets whether secondary items are returned outside list mode
     */
    fun setShowListB(value: Boolean)

    /**
     * Stores [HcUserModel] objects of all agents associated with users chats
     */
    fun updateAgents(agents: Map<Int?, HcUserModel>)

    /**
     * Stores a current id of the Chat
     */
    fun setCurrentChatId(id: Int?)

    /**
     * Stores an opened state of the chat screen
     *
     * @param isOpened [Boolean] value of an opened state of the chat screen
     */
    fun openChat(isOpened: Boolean)

    /**
     * Stores [GdprModel] object if it's available
     */
    fun setGdpr(gdpr: GdprModel?)

    /**
     * Stores updated availability of agents of the chat
     */
    fun setAvailableAgent(key: Int, value: Boolean?)

    /**
     * Stores whether notifications are enabled
     */
    fun setNotificationsEnabled(flag: Boolean)

    /**
     * Stores a current online status of the chat
     */
    fun setOnline(status: Boolean)

    /**
     * Stores a current state of SDK
     */
    fun setSdkState(model: SdkStateHandlerModel?)

    /**
     * Whether the chat may be shown (the organization's chat is enabled and visible).
     */
    fun isChatVisible(): Boolean

    fun setChatVisible(isVisible: Boolean)
}
