/*
 * Picks the chat to reopen: the stored last chat id, or else the chat currently open in memory,
 * paired with the stored broadcast flag.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.repository.storage.local.client.CustomerRepository
import com.synevik.library.repository.storage.local.token.SecureRepository

/**
 * The chat the customer wrote in last, for the SDK to reopen; none without stored credentials.
 */
internal class HcGetLastChatModelUseCase(
    private val secureRepository: SecureRepository,
    private val customerRepository: CustomerRepository,
    private val inMemoryRepository: InMemoryRepository,
) : UseCase {

    operator fun invoke(): LastChatModel {
        // Without init data nothing is reopened, whatever chat ids are stored.
        if (secureRepository.getInitModel() == null) return LastChatModel(null, false)
        // The stored id wins, and the in-memory current chat id is only a fallback that may itself
        // be null.
        val chatId = customerRepository.lastChat ?: inMemoryRepository.currentChatIdFlow.value
        // The broadcast flag comes from storage even when the id came from memory.
        return LastChatModel(chatId, customerRepository.lastChatBroadcast)
    }

    data class LastChatModel(val chatId: Int?, val isBroadcast: Boolean)
}
