/*
 * Declares draft-message reads keyed by chat, either one-shot or as Flows, on top of BaseDao's
 * insert and delete.
 */
package com.synevik.library.repository.storage.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.synevik.library.repository.storage.database.models.chat.draft.DDraftMessage
import kotlinx.coroutines.flow.Flow

@Dao
internal interface DraftMessagesDao : BaseDao<DDraftMessage> {

    /**
     * The Flow emits again whenever the DDraftMessage table changes. It emits null while the chat
     * has no draft.
     */
    @Query("SELECT * FROM DDraftMessage WHERE chatId = :chatId LIMIT 1")
    fun observeDraftMessage(chatId: Int): Flow<DDraftMessage?>

    @Query("SELECT * FROM DDraftMessage WHERE chatId = :chatId LIMIT 1")
    suspend fun getDraftMessage(chatId: Int): DDraftMessage?

    @Query("SELECT * FROM DDraftMessage")
    fun observeDrafts(): Flow<List<DDraftMessage>>
}
