/*
 * Marks a chat read on the server, and the flag chooses between the broadcast read call and the
 * regular one.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.remote.HcRemoteRepository

internal class HcReadChatUseCase(
    private val remoteRepository: HcRemoteRepository,
) : UseCase {

    /**
     * Exposes the same remote repository that the read calls go through.
     */
    val repository: HcRemoteRepository get() = remoteRepository

    suspend operator fun invoke(chatId: Int, isBroadcastChat: Boolean) = if (isBroadcastChat) {
        remoteRepository.api.readBroadcastChatAsync(chatId)
    } else {
        remoteRepository.api.readChatAsync(chatId)
    }
}
