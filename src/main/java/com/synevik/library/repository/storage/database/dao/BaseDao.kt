package com.synevik.library.repository.storage.database.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy

/**
 * T is the entity type of the implementing DAO; both methods here take a T.
 */
internal interface BaseDao<T> {

    /**
     * A row whose primary key already exists is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: T)

    /**
     * Room deletes by primary key; no row matching is not an error.
     */
    @Delete
    suspend fun delete(entity: T)

}
