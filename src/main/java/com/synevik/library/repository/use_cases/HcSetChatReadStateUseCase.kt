/*
 * Marks a chat read on the server through the broadcast or the regular read call, the same way
 * HcReadChatUseCase does.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.remote.HcRemoteRepository

internal class HcSetChatReadStateUseCase(
    val repository: HcRemoteRepository,
) : UseCase {

    /** Marks every message of the chat read. */
    suspend operator fun invoke(chatId: Int, isBroadcastChat: Boolean) = if (isBroadcastChat) {
        repository.api.readBroadcastChatAsync(chatId)
    } else {
        repository.api.readChatAsync(chatId)
    }
}
