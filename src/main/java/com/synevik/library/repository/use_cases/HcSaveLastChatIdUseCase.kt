/*
 * Remembers the last opened chat, working on the IO dispatcher. An id rejected by isValidChatId
 * clears the stored last chat, while a valid id is saved with its broadcast flag.
 */
package com.synevik.library.repository.use_cases

import android.util.Log

import com.synevik.library.repository.storage.local.client.CustomerRepository
import com.synevik.library.utils.constants.isValidChatId

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class HcSaveLastChatIdUseCase(
    private val customerRepository: CustomerRepository,
) : UseCase {

    suspend operator fun invoke(
        chatId: Int?,
        isBroadcastChat: Boolean,
    ) {
        withContext(Dispatchers.IO) {
            Log.d("SyneVikMainActivity", "Save last chat model: chatId = $chatId, isBroadcastChat = $isBroadcastChat")
            if (!isValidChatId(chatId)) {
                customerRepository.clearLastChat()
            } else {
                // Both fields are written together, so the flag describes the chat just stored.
                customerRepository.lastChat = chatId
                customerRepository.lastChatBroadcast = isBroadcastChat
            }
        }
    }
}
