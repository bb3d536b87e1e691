/*
 * Closes a chat on the server by patching only its status field through the chat update call.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.remote.HcRemoteRepository

internal class HcEndChatUseCase(
    val repository: HcRemoteRepository,
) : UseCase {

    /** Status 5 closes the chat. */
    suspend operator fun invoke(chatId: Int) =
        repository.api.updateChatAsync(chatId, hashMapOf("status" to 5))
}
