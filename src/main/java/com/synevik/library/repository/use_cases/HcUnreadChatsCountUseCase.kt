/*
 * Fetches the unread chats count from the server and mirrors it in memory before returning it.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.storage.in_memory.InMemoryRepository

internal class HcUnreadChatsCountUseCase(
    private val remoteRepository: HcRemoteRepository,
    private val inMemoryRepository: InMemoryRepository,
) : UseCase {

    /** Asks the server and keeps the count for the badges. */
    suspend operator fun invoke(): Int {
        // If the request throws, nothing below runs, so the stored count keeps its old value.
        val count = remoteRepository.api.getUnreadChatsAsync().unreadChats
        // The count is stored before it is returned, so in-memory observers and the caller see the
        // same number.
        inMemoryRepository.setChatsCount(count)
        return count
    }
}
