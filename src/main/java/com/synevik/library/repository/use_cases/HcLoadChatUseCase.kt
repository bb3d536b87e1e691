/*
 * Fetches a single chat by id, from the broadcast endpoint or the regular one, and maps its data
 * to chat info. Any exception, whether from the request or the mapper, is rethrown in the form
 * that mapException produces.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.models.mappers.chat.NChatDataToChatInfoMapper
import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.utils.extensions.mapException

internal class HcLoadChatUseCase(
    private val remoteRepository: HcRemoteRepository,
    private val chatInfoMapper: NChatDataToChatInfoMapper
) : UseCase {

    suspend fun loadChat(chatId: Int, isBroadcastChat: Boolean) = try {
        val chat = if (isBroadcastChat) {
            remoteRepository.api.getBroadcastChatAsync(chatId)
        } else {
            remoteRepository.api.getChatAsync(chatId)
        }
        chatInfoMapper.map(chat.data)
    } catch (e: Exception) {
        throw e.mapException()
    }

}
