/*
 * Wraps HcSdkDatabase with two cleanup operations: wiping every table and deleting one chat's
 * draft.
 */
package com.synevik.library.repository.storage.database

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RoomRepository(val database: HcSdkDatabase) {


    suspend fun clear() {
        // Room rejects clearAllTables on the main thread, so the call is moved to the IO
        // dispatcher.
        withContext(Dispatchers.IO) { database.clearAllTables() }
    }

    suspend fun removeDraftMessage(chatId: Int) {
        // If no draft exists for chatId, nothing is deleted.
        database.draftMessagesDao().getDraftMessage(chatId)?.also {
            database.draftMessagesDao().delete(it)
        }
    }

}
