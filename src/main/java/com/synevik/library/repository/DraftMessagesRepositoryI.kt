/*
 * Declares storage of draft text per chat id: suspend calls to load, save and delete one draft,
 * plus flows for one chat's draft or all drafts.
 */
package com.synevik.library.repository

import com.synevik.library.repository.storage.database.models.chat.draft.DDraftMessage
import kotlinx.coroutines.flow.Flow

/**
 * The draft the customer left in each chat.
 */
internal interface DraftMessagesRepositoryI {
    fun getAllDraftMessagesFlow(): Flow<List<DDraftMessage>>
    suspend fun loadDraftMessage(chatId: Int): String?
    fun getDraftMessageFlow(chatId: Int): Flow<String?>
    suspend fun saveDraftMessage(chatId: Int, text: String)
    suspend fun deleteDraftMessage(chatId: Int)
}
