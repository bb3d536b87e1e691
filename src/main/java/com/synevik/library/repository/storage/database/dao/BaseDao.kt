package com.synevik.library.repository.storage.database.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.synevik.library.repository.storage.database.models.chat.draft.DDraftMessage

/**
 * T is the entity type of the implementing DAO; both methods here take a DDraftMessage.
 */
internal interface BaseDao<T> {

    /**
     * A draft whose primary key already exists overwrites the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(draftMessage: DDraftMessage)

    /**
     * Room deletes by primary key; no row matching is not an error.
     */
    @Delete
    suspend fun delete(draftMessage: DDraftMessage)

}
