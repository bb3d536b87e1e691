package com.synevik.library.ui.screens.chats_list.delegates

import com.synevik.library.repository.use_cases.HcLoadChatUseCase
import com.synevik.library.repository.use_cases.HcObserveCurrentChatStateUseCase
import com.synevik.library.utils.logger.HcLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Keeps the creation times of the chats opened in this session and hands them to the chats
 * threshold check each time a chat is seen for the first time.
 */
internal class ChatsUpdatesDelegate(
    CoroutineScope: CoroutineScope,
    private val hcLoadChatUseCase: HcLoadChatUseCase,
    private val logger: HcLogger,
    hcObserveCurrentChatStateUseCase: HcObserveCurrentChatStateUseCase,
) : CoroutineScope by CoroutineScope {

    /** The creation times known so far and the creation time of the chat that was just seen. */
    data class ThresholdCheckData(val chatsCreationTimes: List<Long>, val creationTime: Long)

    private val seenChatIds = HashSet<Int>()
    private val creationTimes = ArrayList<Long>()
    private val thresholdCheckStateSource = MutableStateFlow<ThresholdCheckData?>(null)
    val thresholdCheckState: StateFlow<ThresholdCheckData?> = thresholdCheckStateSource

    init {
        launch {
            hcObserveCurrentChatStateUseCase().collect { chatId ->
                if (chatId != null && chatId > 0 && seenChatIds.add(chatId)) onChatSeen(chatId)
            }
        }
    }

    private suspend fun onChatSeen(chatId: Int) {
        try {
            val chat = hcLoadChatUseCase.loadChat(chatId, false)
            creationTimes.add(chat.createdAt)
            thresholdCheckStateSource.value = ThresholdCheckData(creationTimes.toList(), chat.createdAt)
        } catch (e: Exception) {
            logger.errorWithException("ChatsUpdatesDelegate", e)
        }
    }
}
