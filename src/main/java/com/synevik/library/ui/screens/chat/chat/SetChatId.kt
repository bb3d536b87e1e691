/*
 * Switches the view model to a chat id and decides what the screen shows next. The id is published
 * and saved first. A new chat then takes the pre-chat path toward the new-chat state or a
 * departments form. Any other chat loads its first message page and, unless it is a broadcast or
 * unset chat, its info.
 */
package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.ui.screens.chat.states.ChatViewState
import com.synevik.library.utils.constants.isChatIdUnset

internal suspend fun HcChatViewModel.setChatId(chatId: Int, broadcast: Boolean) {
    chatIdFlow.value = chatId
    saveLastChatData(chatId, broadcast)

    if (isNewChat) {
        preChatDelegate.refreshPreChatData()
        if (preChatDelegate.isEnabled && isNewChat) {
            if (userModel == null) {
                chatViewStateFlow.emit(ChatViewState.NewChat)
                return
            }
            val useDepartmentsForm = getSdkConfigUseCase().useDepartmentsForm
            if (!useDepartmentsForm) {
                chatViewStateFlow.emit(ChatViewState.NewChat)
                return
            }
            // The flag set below means the form request is emitted only once, and later calls emit
            // nothing.
            if (preChatDelegate.departmentsFormRequested) {
                return
            } else {
                chatViewStateFlow.emit(ChatViewState.DepartmentsFormRequest)
                preChatDelegate.departmentsFormRequested = true
            }
        } else {
            chatViewStateFlow.emit(ChatViewState.NewChat)
            return
        }
    } else {
        checkUserIsInitialized()
        saveLastChatData(chatId, broadcast)
        chatIdFlow.value = chatId

        isBroadcastChat = broadcast
        if (broadcast) {
            // This is set only for broadcast chats; for other ids the previous view state stays in
            // place.
            chatViewStateFlow.value = ChatViewState.NewBroadcastChat
        }
        if (!isChatIdUnset(chatId) && !isNewChat && !isBroadcastChat) {
            loadChatInfo(chatId)
        } else {
            logger.debug(
                "Chat", "Skip loading chat info. " +
                        "chatId: $chatId, isNewChat: ${isNewChat}, isBroadcastChat: $isBroadcastChat"
            )
        }
        loadMessagesPage(0)
    }
}
