/*
 * Records the chat id and broadcast flag in a launched coroutine without suspending the caller.
 */
package com.synevik.library.ui.screens.chat.chat

import kotlinx.coroutines.launch

internal fun HcChatViewModel.saveLastChatData(chatId: Int?, broadcast: Boolean) {
    launch {
        saveLastChatIdUseCase(chatId, broadcast)
    }
}
