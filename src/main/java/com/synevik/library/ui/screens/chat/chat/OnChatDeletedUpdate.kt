/*
 * Emits the deleted state only when the event names the chat this screen shows; other events are
 * ignored.
 */
package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatData
import com.synevik.library.ui.screens.chat.states.ChatViewState

internal suspend fun onChatDeletedUpdate(it: NChatData, viewModel: HcChatViewModel) {
    if (it.id() == viewModel.chatId) {
        viewModel.chatViewStateFlow.emit(ChatViewState.ChatDeleted)
    }
}
