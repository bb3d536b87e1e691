/*
 * Loads one page of a chat's messages from the server and maps them into a MessagesDataBundle for
 * the UI. The page number becomes an offset, and a flag picks the broadcast or the regular
 * endpoint. Any failure is rethrown through mapException, so callers get one exception form.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.models.mappers.messages.NMessageListToMessageItemsListMapper
import com.synevik.library.repository.models.mappers.messages.NMessageToMessageItemMapper
import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.ui.models.messages.MessagesDataBundle
import com.synevik.library.utils.extensions.mapException

@Suppress("DuplicatedCode")
internal class HcMessagesPageUseCase(
    val remoteRepository: HcRemoteRepository,
    val messageMapper: NMessageToMessageItemMapper,
) : UseCase {

    suspend fun fetchMessagesPage(
        chatId: Int,
        limit: Int,
        page: Int,
        isFromBroadcastMessage: Boolean
    ): MessagesDataBundle {
        try {
            val params = hashMapOf<String, Any>()
            params["limit"] = limit
            // Pages are zero-based: limit 20 and page 2 give offset 40, which skips the first 40
            // messages.
            params["offset"] = page * limit

            // Both endpoints take the same params map; only the route differs.
            val remoteInfo = if (isFromBroadcastMessage) {
                remoteRepository.api.getBroadcastChatMessagesAsync(
                    chatId = chatId,
                    params = params
                )
            } else {
                remoteRepository.api.getChatMessagesAsync(
                    chatId = chatId,
                    params = params
                )
            }

            val messages = remoteInfo.messages

            return NMessageListToMessageItemsListMapper(messageMapper).map(messages)
        } catch (e: Exception) {
            throw e.mapException()
        }
    }
}
