/*
 * Holds chat SDK state in process memory. SDK state, chats count and availability, agents and the
 * current chat id live in MutableStateFlows that are exposed read-only, so collectors see new
 * values. Other flags, draft text, GDPR data and two item lists are plain fields that are read
 * back through getters. getItems picks a list by list mode and that list's show flag, so both must
 * be set for items to appear.
 */
package com.synevik.library.repository.storage.in_memory

import android.util.Log
import com.synevik.library.core.SyneVik
import com.synevik.library.core.options.chat.HcChatViewType
import com.synevik.library.repository.models.remote.application.prechat.GdprModel
import com.synevik.library.repository.models.state.ChatsStateModel
import com.synevik.library.repository.models.state.SdkStateHandlerModel
import com.synevik.library.ui.models.chat.HcUserModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Exposes InMemory data source contained data in a memory
 */
internal class MemoryRepository : InMemoryRepository {
    /**
     * Starts with old and new both IDLE, so sdkState stays non-null until setSdkState passes null.
     */
    private val sdkStateHandler = MutableStateFlow<SdkStateHandlerModel?>(
        SdkStateHandlerModel(
            old = SyneVik.State.IDLE,
            new = SyneVik.State.IDLE
        )
    )
    /**
     * Count and availability share one model, and each setter copies it, so every change is a
     * single emission.
     */
    private val chatsState = MutableStateFlow(
        ChatsStateModel(
            count = 0,
            isAvailable = false
        )
    )
    /**
     * Keys are nullable, so getAgent accepts a null id; that lookup returns null unless a null key
     * was stored.
     */
    private val agents = MutableStateFlow<Map<Int?, HcUserModel>>(emptyMap())
    private val currentChatId = MutableStateFlow<Int?>(null)
    private val listA = ArrayList<Any>()
    private val listB = ArrayList<Any>()
    private var isLoading: Boolean = false
    private var isChatOpened: Boolean = false
    /**
     * Both flags start false, so getItems returns an empty list until the matching show flag is
     * set.
     */
    private var showListA = false
    private var showListB = false
    override var viewType: HcChatViewType = HcChatViewType.CHAT_ONLY
    private var isOnline: Boolean = false
    private var draftText: String? = ""
    private var gdpr: GdprModel? = null
    private var chatListMode = true
    private var isNotificationsEnabled = true

    override val sdkState: StateFlow<SdkStateHandlerModel?> = sdkStateHandler.asStateFlow()
    override val chatsStateFlow: StateFlow<ChatsStateModel> = chatsState.asStateFlow()
    override val agentsFlow: StateFlow<Map<Int?, HcUserModel>> = agents.asStateFlow()
    override val currentChatIdFlow: StateFlow<Int?> = currentChatId.asStateFlow()

    override fun isLoading(): Boolean = isLoading

    override fun isChatsAvailable(): Boolean = chatsState.value.isAvailable

    override fun isChatOpened(): Boolean = isChatOpened

    override fun clearPrimaryItems() = listA.clear()

    override fun isOnline(): Boolean = isOnline

    override fun getDraftText(): String? = draftText

    /**
     * Replaces contents in place; later adds or removes on the caller's list do not reach listA.
     */
    override fun setPrimaryItems(data: List<Any>) {
        listA.clear()
        listA.addAll(data)
    }

    override fun getAgent(agentId: Int?): HcUserModel? = agents.value[agentId]

    override fun setCurrentChatId(id: Int?) {
        currentChatId.value = id
        Log.d("MemoryRepository", "setCurrentChatId: $id")
    }

    override fun setDraftText(text: String?) {
        draftText = text
    }

    override fun setChatsCount(count: Int) {
        chatsState.update {
            it.copy(count = count)
        }
    }

    override fun setChatsAvailable(isAvailable: Boolean) {
        chatsState.update {
            it.copy(isAvailable = isAvailable)
        }
    }

    /**
     * Leaves the stored chats count unchanged; only availability and the opened flag are reset.
     */
    override fun resetData() {
        setChatsAvailable(false)
        isChatOpened  = false
    }

    override fun openChat(isOpened: Boolean) {
        isChatOpened = isOpened
    }

    override fun setOnline(status: Boolean) {
        isOnline = status
    }

    override fun clearSecondaryItems() = listB.clear()

    /**
     * Returns the backing list itself, not a copy. For example, list mode true with showListA
     * false gives an empty list even when listA holds items.
     */
    override fun getItems(): List<Any> {
        return if (chatListMode) {
            if (showListA) listA else emptyList()
        } else {
            if (showListB) listB else emptyList()
        }
    }

    override fun isListMode(): Boolean = chatListMode

    override fun isNotificationsEnabled(): Boolean = isNotificationsEnabled

    override fun setNotificationsEnabled(flag: Boolean) {
        isNotificationsEnabled = flag
    }

    override fun getGdpr(): GdprModel? = gdpr

    /**
     * Mutates the stored agent in place without assigning a new map, so agentsFlow does not emit.
     * Null or false marks the agent offline, and an unknown key does nothing.
     */
    override fun setAvailableAgent(key: Int, value: Boolean?) {
        agents.value[key]?.apply {
            this.isOnline = value == true
        }
    }

    override fun setLoading(value: Boolean) {
        isLoading = value
    }

    override fun setSecondaryItems(data: List<Any>) {
        listB.clear()
        listB.addAll(data)
    }

    override fun setGdpr(gdpr: GdprModel?) {
        this.gdpr = gdpr
    }

    override fun setListMode(value: Boolean) {
        this.chatListMode = value
    }

    override fun setShowListA(value: Boolean) {
        showListA = value
    }

    override fun setShowListB(value: Boolean) {
        showListB = value
    }

    /**
     * Merges into the current map: incoming entries replace those with the same key, and the
     * others are kept. For example, {1:a, 2:b} plus {2:c} gives {1:a, 2:c}.
     */
    override fun updateAgents(agents: Map<Int?, HcUserModel>) {
        this.agents.value = this.agents.value + agents
    }

    override fun setSdkState(model: SdkStateHandlerModel?) {
        sdkStateHandler.value = model
    }

    /**
     * Defaults to true, so the chat counts as visible until setChatVisible(false) is called.
     */
    private var isChatVisible: Boolean = true

    override fun isChatVisible(): Boolean = isChatVisible

    override fun setChatVisible(isVisible: Boolean) {
        isChatVisible = isVisible
    }
}
