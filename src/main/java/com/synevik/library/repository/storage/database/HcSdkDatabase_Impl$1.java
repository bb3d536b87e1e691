/*
 * Supplies Room's open helper with the version-3 schema for five tables: it creates them and
 * writes the identity row, drops them, checks their real columns against the expected ones, and
 * passes lifecycle events to the database's registered callbacks. RoomOpenHelper decides which
 * method runs. A new file gets createAllTables, then onCreate. A migration is wrapped by
 * onPreMigrate and onPostMigrate. A destructive reset calls dropAllTables. Every open ends with
 * onOpen. The delegate holds no state of its own and reaches the database's protected callback
 * list and open step through the database field.
 */
package com.synevik.library.repository.storage.database;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

class HcSdkDatabase_Impl$1 extends RoomOpenHelper.Delegate {
    /**
     * This is the owning database. callbacks() and open() on it are the only way into the callback
     * list and the connection field.
     */
    public final HcSdkDatabase_Impl database;

    public HcSdkDatabase_Impl$1(HcSdkDatabase_Impl hcSdkDatabase_Impl) {
        // The value 3 is the schema version. RoomOpenHelper compares it with the version stored in
        // the file to decide whether migration is needed.
        super(3);
        this.database = hcSdkDatabase_Impl;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase frameworkSQLiteDatabase) {
        // Every column except DDraftMessage.text is NOT NULL. The expected columns in onValidateSchema must state
        // the same nullability, or validation fails.
        frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `DRatingHistory` (`id` INTEGER NOT NULL, `article` INTEGER NOT NULL, `type` INTEGER NOT NULL, `customer` INTEGER NOT NULL, `locale` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Only this table uses AUTOINCREMENT, so SQLite assigns its ids. DRatingHistory, DAgent,
        // DFile and DDraftMessage keep keys that the inserted row supplies.
        frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `DViewingHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `article` INTEGER NOT NULL, `customer` INTEGER NOT NULL, `locale` TEXT NOT NULL)");
        frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `DAgent` (`id` INTEGER NOT NULL, `avatar` TEXT NOT NULL, `role` TEXT NOT NULL, `fullName` TEXT NOT NULL, `locale` TEXT NOT NULL, `isOnline` INTEGER NOT NULL, `isDisabled` INTEGER NOT NULL, `isVisible` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The text uri is the primary key, so each uri has at most one row.
        frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `DFile` (`uri` TEXT NOT NULL, `name` TEXT NOT NULL, `cdnName` TEXT NOT NULL, `size` INTEGER NOT NULL, `url` TEXT NOT NULL, `type` TEXT NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`uri`))");
        // Keyed by chatId alone, so each chat holds at most one draft row.
        frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `DDraftMessage` (`chatId` INTEGER NOT NULL, `text` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`chatId`))");
        // room_master_table keeps a single row with id 42. INSERT OR REPLACE overwrites that row
        // on each call, so it never gains a second row.
        frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This value must stay equal to the identity hash passed to RoomOpenHelper in
        // HcSdkDatabase_Impl.createOpenHelper.
        frameworkSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '22e01d775b6cef50d0f3a4581e1a7b32')");
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase frameworkSQLiteDatabase) {
        // The expected schema lists no foreign keys, so the drop order does not matter.
        frameworkSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `DRatingHistory`");
        frameworkSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `DViewingHistory`");
        frameworkSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `DAgent`");
        frameworkSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `DFile`");
        frameworkSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `DDraftMessage`");
        // Callbacks are told about the destructive reset only after all five tables are gone. A
        // null list skips notification.
        List callbacks = this.database.callbacks();
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                callback.onDestructiveMigration(frameworkSQLiteDatabase);
            }
        }
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase frameworkSQLiteDatabase) {
        // The tables already exist here because createAllTables runs before this hook. This method
        // only notifies callbacks.
        List callbacks = this.database.callbacks();
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                callback.onCreate(frameworkSQLiteDatabase);
            }
        }
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase frameworkSQLiteDatabase) {
        HcSdkDatabase_Impl roomDatabase = this.database;
        // The field is assigned first, then the invalidation tracker starts, then each registered
        // callback gets the same
        // database. With a null list, no callback runs.
        roomDatabase.open(frameworkSQLiteDatabase);
        List callbacks = this.database.callbacks();
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                callback.onOpen(frameworkSQLiteDatabase);
            }
        }
    }

    /**
     * Left empty: nothing has to run after migrations finish.
     */
    @Override
    public final void onPostMigrate(SupportSQLiteDatabase frameworkSQLiteDatabase) {
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase frameworkSQLiteDatabase) {
        // Room's FTS sync triggers are removed before any migration step runs.
        DBUtil.dropFtsSyncTriggers(frameworkSQLiteDatabase);
    }

    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase frameworkSQLiteDatabase) {
        // Column arguments are name, affinity type, notNull, primary-key position (1 means the
        // first key column, 0 means not a key), default value, and source. The map capacity equals
        // the column count. TableInfo.equals also compares foreign keys and indices, and the empty
        // sets here expect neither.
        HashMap hashMap = new HashMap(5);
        hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap.put("article", new TableInfo.Column("article", "INTEGER", true, 0, null, 1));
        hashMap.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        hashMap.put("customer", new TableInfo.Column("customer", "INTEGER", true, 0, null, 1));
        hashMap.put("locale", new TableInfo.Column("locale", "TEXT", true, 0, null, 1));
        TableInfo tableInfo = new TableInfo("DRatingHistory", hashMap, new HashSet(0), new HashSet(0));
        // TableInfo.read builds the same kind of description from the live file. A mismatch
        // returns at once, so later tables are not checked.
        TableInfo found = TableInfo.read(frameworkSQLiteDatabase, "DRatingHistory");
        if (!tableInfo.equals(found)) {
            // The message names the table, its entity class, and both descriptions, so a failing
            // column can be spotted by comparing the two.
            return new RoomOpenHelper.ValidationResult(false, "DRatingHistory(com.synevik.library.repository.storage.database.models.kb.rating.DRatingHistory).\n Expected:\n" + tableInfo + "\n Found:\n" + found);
        }
        HashMap hashMap2 = new HashMap(4);
        // AUTOINCREMENT is not part of Column, so this expected id looks the same as a plain
        // INTEGER primary key.
        hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap2.put("article", new TableInfo.Column("article", "INTEGER", true, 0, null, 1));
        hashMap2.put("customer", new TableInfo.Column("customer", "INTEGER", true, 0, null, 1));
        hashMap2.put("locale", new TableInfo.Column("locale", "TEXT", true, 0, null, 1));
        TableInfo tableInfo2 = new TableInfo("DViewingHistory", hashMap2, new HashSet(0), new HashSet(0));
        TableInfo found2 = TableInfo.read(frameworkSQLiteDatabase, "DViewingHistory");
        if (!tableInfo2.equals(found2)) {
            return new RoomOpenHelper.ValidationResult(false, "DViewingHistory(com.synevik.library.repository.storage.database.models.kb.viewers.DViewingHistory).\n Expected:\n" + tableInfo2 + "\n Found:\n" + found2);
        }
        HashMap hashMap3 = new HashMap(8);
        hashMap3.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap3.put("avatar", new TableInfo.Column("avatar", "TEXT", true, 0, null, 1));
        hashMap3.put("role", new TableInfo.Column("role", "TEXT", true, 0, null, 1));
        hashMap3.put("fullName", new TableInfo.Column("fullName", "TEXT", true, 0, null, 1));
        hashMap3.put("locale", new TableInfo.Column("locale", "TEXT", true, 0, null, 1));
        hashMap3.put("isOnline", new TableInfo.Column("isOnline", "INTEGER", true, 0, null, 1));
        hashMap3.put("isDisabled", new TableInfo.Column("isDisabled", "INTEGER", true, 0, null, 1));
        hashMap3.put("isVisible", new TableInfo.Column("isVisible", "INTEGER", true, 0, null, 1));
        TableInfo tableInfo3 = new TableInfo("DAgent", hashMap3, new HashSet(0), new HashSet(0));
        TableInfo found3 = TableInfo.read(frameworkSQLiteDatabase, "DAgent");
        if (!tableInfo3.equals(found3)) {
            return new RoomOpenHelper.ValidationResult(false, "DAgent(com.synevik.library.repository.storage.database.models.chat.agents.DAgent).\n Expected:\n" + tableInfo3 + "\n Found:\n" + found3);
        }
        HashMap hashMap4 = new HashMap(7);
        hashMap4.put("uri", new TableInfo.Column("uri", "TEXT", true, 1, null, 1));
        hashMap4.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        hashMap4.put("cdnName", new TableInfo.Column("cdnName", "TEXT", true, 0, null, 1));
        hashMap4.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
        hashMap4.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        hashMap4.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        hashMap4.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        TableInfo tableInfo4 = new TableInfo("DFile", hashMap4, new HashSet(0), new HashSet(0));
        TableInfo found4 = TableInfo.read(frameworkSQLiteDatabase, "DFile");
        if (!tableInfo4.equals(found4)) {
            return new RoomOpenHelper.ValidationResult(false, "DFile(com.synevik.library.repository.storage.database.models.chat.files.DFile).\n Expected:\n" + tableInfo4 + "\n Found:\n" + found4);
        }
        HashMap hashMap5 = new HashMap(3);
        hashMap5.put("chatId", new TableInfo.Column("chatId", "INTEGER", true, 1, null, 1));
        // This is the only column with notNull false, matching the nullable text column in
        // createAllTables.
        hashMap5.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, 1));
        hashMap5.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        TableInfo tableInfo5 = new TableInfo("DDraftMessage", hashMap5, new HashSet(0), new HashSet(0));
        TableInfo found5 = TableInfo.read(frameworkSQLiteDatabase, "DDraftMessage");
        if (!tableInfo5.equals(found5)) {
            return new RoomOpenHelper.ValidationResult(false, "DDraftMessage(com.synevik.library.repository.storage.database.models.chat.draft.DDraftMessage).\n Expected:\n" + tableInfo5 + "\n Found:\n" + found5);
        }
        // Validation passes, with a null message, only after all five tables have matched in turn.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
