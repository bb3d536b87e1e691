/*
 * Defines the manual schema steps Room can run when opening an older database file. Version 1 to 2
 * adds a viewing-history table and a locale column on rating history. Version 2 to 3 adds a file
 * table.
 */
@file:JvmName("DatabaseKt")

package com.synevik.library.repository.storage.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

private const val DVIEWING_HISTORY_TABLE = "DViewingHistory"
private const val DRATING_HISTORY_TABLE = "DRatingHistory"
private const val DFILE_TABLE = "DFile"

val migration1To2 = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // IF NOT EXISTS lets this step succeed on a database that already has the table.
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS $DVIEWING_HISTORY_TABLE (
    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    article INTEGER NOT NULL,
    customer INTEGER NOT NULL,
    locale TEXT NOT NULL
)"""
        )
        // SQLite accepts a NOT NULL column in ALTER TABLE only when it has a default, which every
        // existing row receives.
        database.execSQL(
            """ALTER TABLE $DRATING_HISTORY_TABLE
ADD locale TEXT NOT NULL DEFAULT ''"""
        )
    }
}

val migration2To3 = object : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Column names, types, nullability and primary key must match the DFile entity, because
        // Room compares the migrated schema with its entities on open and throws on any
        // difference.
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS $DFILE_TABLE (
    uri TEXT PRIMARY KEY NOT NULL,
    name TEXT NOT NULL,
    cdnName TEXT NOT NULL,
    size INTEGER NOT NULL,
    url TEXT NOT NULL,
    type TEXT NOT NULL,
    status TEXT NOT NULL
)"""
        )
    }
}
