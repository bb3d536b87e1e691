/*
 * Saves draft text for the current chat in a launched coroutine, so callers don't wait for it.
 */
package com.synevik.library.ui.screens.chat.chat

import kotlinx.coroutines.launch

internal fun HcChatViewModel.saveDraftMessage(draftText: String?) {
    launch {
        saveDraftMessageUseCase.saveDraftMessage(this@saveDraftMessage.chatId, draftText)
    }
}
