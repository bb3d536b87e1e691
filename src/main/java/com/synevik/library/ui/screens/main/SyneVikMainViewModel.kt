package com.synevik.library.ui.screens.main

import androidx.lifecycle.ViewModel
import com.synevik.library.core.SyneVik
import com.synevik.library.repository.models.state.ChatsStateModel
import com.synevik.library.repository.models.state.SdkStateHandlerModel
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.repository.storage.local.settings.SettingsRepository
import com.synevik.library.repository.use_cases.HcDisconnectSocketUseCase
import com.synevik.library.repository.use_cases.HcGetLastChatModelUseCase
import com.synevik.library.repository.use_cases.HcGetSdkConfigUseCase
import com.synevik.library.repository.use_cases.HcInitSocketRepositoryUseCase
import com.synevik.library.repository.use_cases.HcLoadApplicationUseCase
import com.synevik.library.repository.use_cases.HcObserveChatsStateCounterUseCase
import com.synevik.library.repository.use_cases.HcObserveSdkStateUseCase
import com.synevik.library.repository.use_cases.HcSaveScreenTagUseCase
import com.synevik.library.repository.use_cases.HcSetCustomerHaveChatsUseCase
import com.synevik.library.repository.use_cases.HcUnreadChatsCountUseCase
import com.synevik.library.utils.constants.isValidChatId
import com.synevik.library.utils.getSyneVikKoin
import com.synevik.library.utils.logger.HcLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The support screen's state: whether the SDK is ready, the unread chats badge, and which chat
 * to open first.
 */
internal class SyneVikMainViewModel(
    observeChatsStateCounterUseCase: HcObserveChatsStateCounterUseCase,
    private val coroutineScope: CoroutineScope,
    private val messagesSender: MessagesSender,
    private val loadApplicationUseCase: HcLoadApplicationUseCase,
    private val observeSdkStateUseCase: HcObserveSdkStateUseCase,
    private val initSocketRepositoryUseCase: HcInitSocketRepositoryUseCase,
    private val disconnectSocketUseCase: HcDisconnectSocketUseCase,
    val getSdkConfigUseCase: HcGetSdkConfigUseCase,
    val saveScreenTagUseCase: HcSaveScreenTagUseCase,
    private val setCustomerHaveChatsUseCase: HcSetCustomerHaveChatsUseCase,
    private val getLastChatModelUseCase: HcGetLastChatModelUseCase,
    private val unreadChatsCountUseCase: HcUnreadChatsCountUseCase,
    private val logger: HcLogger,
) : ViewModel(), KoinComponent {

    /** The chat to open and whether the customer has chats at all. */
    data class LastScreenModel(val chatId: Int, val isBroadcastChat: Boolean, val isUserHaveChats: Boolean)

    val settingsRepository: SettingsRepository by inject()

    private val inMemoryRepository: InMemoryRepository by inject()

    val chatsState: StateFlow<ChatsStateModel> = observeChatsStateCounterUseCase()

    val sdkState: Flow<SdkStateHandlerModel> = observeSdkStateUseCase.getSdkState()

    /** Back on screen: the chat counts as open and the socket is set up again where it dropped. */
    fun onResume() {
        inMemoryRepository.openChat(true)
        initSocketRepositoryUseCase()
    }

    fun updateUnreadChatsCount() {
        coroutineScope.launch {
            try {
                val count = unreadChatsCountUseCase()
                setCustomerHaveChatsUseCase(count > 0 || inMemoryRepository.isChatsAvailable())
            } catch (e: Exception) {
                logger.errorWithException("SyneVikMainViewModel", e)
            }
        }
    }

    /** The screen is gone: the chat no longer counts as open. */
    fun clear() {
        inMemoryRepository.openChat(false)
        inMemoryRepository.setCurrentChatId(null)
    }

    /**
     * The chat the intent names, or else the last one the customer had open. A chat id of -1
     * means none. With such a chat the screen opens it rather than the chats list.
     */
    fun getLastScreen(isBroadcastChat: Boolean?, chatId: Int): LastScreenModel {
        val last = getLastChatModelUseCase()
        val id = if (chatId > 0) chatId else last.chatId ?: -1
        val broadcast = isBroadcastChat ?: if (chatId > 0) false else last.isBroadcast
        return LastScreenModel(id, broadcast, inMemoryRepository.isChatsAvailable() && !isValidChatId(id))
    }

    fun isSdkReady(state: SdkStateHandlerModel): Boolean = state.state == SyneVik.State.READY

    override fun getKoin(): Koin = getSyneVikKoin()
}
