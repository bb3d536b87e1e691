/*
 * Declares the Room database for five entity tables at schema version 3, with one shared converter
 * set. Room implements each abstract DAO accessor, so callers reach tables only through these four
 * DAOs.
 */
package com.synevik.library.repository.storage.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.synevik.library.repository.storage.database.dao.AgentsDao
import com.synevik.library.repository.storage.database.dao.DraftMessagesDao
import com.synevik.library.repository.storage.database.dao.FilesDao
import com.synevik.library.repository.storage.database.dao.KbDao
import com.synevik.library.repository.storage.database.converters.Converters
import com.synevik.library.repository.storage.database.models.chat.agents.DAgent
import com.synevik.library.repository.storage.database.models.chat.draft.DDraftMessage
import com.synevik.library.repository.storage.database.models.chat.files.DFile
import com.synevik.library.repository.storage.database.models.kb.rating.DRatingHistory
import com.synevik.library.repository.storage.database.models.kb.viewers.DViewingHistory

/**
 * Raise version whenever an entity's columns change. With autoMigrations empty, each step needs a
 * hand-written Migration like migration1To2 and migration2To3. With exportSchema false, no schema
 * file is written at build time.
 */
@Database(
    entities = [
        DAgent::class,
        DDraftMessage::class,
        DFile::class,
        DRatingHistory::class,
        DViewingHistory::class,
    ],
    version = 3,
    autoMigrations = [],
    exportSchema = false
)
/**
 * Converters applies to every entity and DAO of this database.
 */
@TypeConverters(Converters::class)
internal abstract class HcSdkDatabase : RoomDatabase() {

    abstract fun agentsDao(): AgentsDao

    abstract fun kbDao(): KbDao

    abstract fun filesDao(): FilesDao

    abstract fun draftMessagesDao(): DraftMessagesDao

    companion object
}
