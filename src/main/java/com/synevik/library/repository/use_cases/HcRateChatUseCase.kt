/*
 * Rates a chat by sending only its rating field through the same chat update call that closes
 * chats.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.remote.HcRemoteRepository

internal class HcRateChatUseCase(
    val repository: HcRemoteRepository,
) : UseCase {

    suspend operator fun invoke(chatId: Int, rating: Int) =
        repository.api.updateChatAsync(chatId, hashMapOf("rating" to rating))
}
