/*
 * Declares Room data access for DFile rows, with a status update built on getById and update.
 */
package com.synevik.library.repository.storage.database.dao

import androidx.room.Dao
import com.synevik.library.repository.storage.database.models.chat.files.DFile

@Dao
internal interface FilesDao {

    suspend fun insert(file: DFile): Long

    suspend fun insertAll(files: List<DFile>): List<Long>

    suspend fun update(file: DFile)

    /**
     * Reads the file and writes it back; an unknown id does nothing.
     */
    suspend fun updateStatus(id: String, status: DFile.Status) {
        getById(id)?.let { file ->
            file.status = status
            update(file)
        }
    }

    suspend fun getById(id: String): DFile?

}
