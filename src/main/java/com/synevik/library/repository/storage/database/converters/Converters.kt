package com.synevik.library.repository.storage.database.converters

import androidx.room.TypeConverter
import com.synevik.library.repository.storage.database.models.chat.files.DFile

/**
 * A file's status is stored as its lowercase value; an unknown value reads back as ERROR.
 */
internal class Converters {

    @TypeConverter
    fun fromStatus(status: DFile.Status): String = status.value

    @TypeConverter
    fun toStatus(value: String): DFile.Status =
        DFile.Status.entries.firstOrNull { it.value == value } ?: DFile.Status.ERROR
}
