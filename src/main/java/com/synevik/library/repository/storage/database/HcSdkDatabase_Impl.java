/*
 * Backs HcSdkDatabase with Room. It builds the SQLite open helper around the schema delegate and
 * its identity hashes, registers the five tables for invalidation tracking, empties them on
 * request, and lazily creates one object per DAO type. During the open-helper lifecycle the
 * delegate calls back into callbacks() and open(). As a result, mDatabase and the invalidation
 * tracker are set before registered callbacks receive onOpen. All four DAO getters lock on this
 * instance.
 */
package com.synevik.library.repository.storage.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.synevik.library.repository.storage.database.dao.AgentsDao;
import com.synevik.library.repository.storage.database.dao.AgentsDao_Impl;
import com.synevik.library.repository.storage.database.dao.DraftMessagesDao;
import com.synevik.library.repository.storage.database.dao.DraftMessagesDao_Impl;
import com.synevik.library.repository.storage.database.dao.FilesDao;
import com.synevik.library.repository.storage.database.dao.FilesDao_Impl;
import com.synevik.library.repository.storage.database.dao.KbDao;
import com.synevik.library.repository.storage.database.dao.KbDao_Impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HcSdkDatabase_Impl extends HcSdkDatabase {
    /**
     * volatile lets the getters read these fields outside the lock and still see a fully
     * constructed DAO once the field is non-null.
     */
    public volatile KbDao_Impl kbDaoImpl;
    public volatile AgentsDao_Impl agentsDaoImpl;
    public volatile DraftMessagesDao_Impl draftMessagesDaoImpl;
    public volatile FilesDao_Impl filesDaoImpl;

    // The schema delegate is not a subclass, so it reaches these protected members through here.
    final List<? extends RoomDatabase.Callback> callbacks() {
        return mCallbacks;
    }

    /**
     * The delegate's onOpen calls this. The tracker is initialised with the same connection that
     * is stored in mDatabase.
     */
    final void open(SupportSQLiteDatabase database) {
        mDatabase = database;
        internalInitInvalidationTracker(database);
    }

    /**
     * Empties every table inside one transaction. The finally steps run even if a DELETE throws.
     */
    @Override
    public final void clearAllTables() {
        // Room's check rejects this call on the main thread unless the configuration allows
        // main-thread queries.
        assertNotMainThread();
        SupportSQLiteDatabase database = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            database.execSQL("DELETE FROM `DRatingHistory`");
            database.execSQL("DELETE FROM `DViewingHistory`");
            database.execSQL("DELETE FROM `DAgent`");
            database.execSQL("DELETE FROM `DFile`");
            database.execSQL("DELETE FROM `DDraftMessage`");
            // If any DELETE throws, this step is skipped, so endTransaction rolls all five deletes
            // back together.
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // The checkpoint moves the write-ahead log into the main file, and the query cursor is
            // closed at once. SQLite cannot VACUUM inside a transaction, so VACUUM runs only when
            // no outer transaction is still open.
            database.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!database.inTransaction()) {
                database.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean there are no shadow tables and no views. Only these five table
        // names raise change notifications.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "DRatingHistory", "DViewingHistory", "DAgent", "DFile", "DDraftMessage");
    }

    @Override
    protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The first hash must equal the value written to room_master_table. RoomOpenHelper
        // compares the stored value with the hashes passed here when it opens the file.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new HcSdkDatabase_Impl$1(this), "22e01d775b6cef50d0f3a4581e1a7b32", "78edf566a58619ce4a249e0ba7e49ff2");
        Context context = databaseConfiguration.context;
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(context);
        builder.name(databaseConfiguration.name);
        builder.callback(roomOpenHelper);
        // The configuration's factory builds the helper under the configured database name, and
        // roomOpenHelper receives the SQLite lifecycle callbacks.
        return databaseConfiguration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        // No automatic migrations are declared. Each call returns a new empty list.
        return new ArrayList();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    protected final Map getRequiredTypeConverters() {
        // Each DAO maps to the same empty list, meaning none of them needs a type converter.
        HashMap hashMap = new HashMap();
        List emptyList = Collections.emptyList();
        hashMap.put(KbDao.class, emptyList);
        hashMap.put(AgentsDao.class, emptyList);
        hashMap.put(DraftMessagesDao.class, emptyList);
        hashMap.put(FilesDao.class, emptyList);
        return hashMap;
    }

    @Override
    public final KbDao kbDao() {
        KbDao_Impl kbDao_Impl;
        // Lock-free fast path. If two threads both see null, the first to take the lock creates
        // the DAO; the second finds it set on the recheck and returns the same instance.
        if (this.kbDaoImpl != null) {
            return this.kbDaoImpl;
        }
        synchronized (this) {
            if (this.kbDaoImpl == null) {
                this.kbDaoImpl = new KbDao_Impl(this);
            }
            kbDao_Impl = this.kbDaoImpl;
        }
        return kbDao_Impl;
    }

    @Override
    public final AgentsDao agentsDao() {
        AgentsDao_Impl agentsDao_Impl;
        // This uses the same double-checked pattern as kbDao on the same monitor, so the first
        // creation of any DAO briefly blocks the first creation of the others.
        if (this.agentsDaoImpl != null) {
            return this.agentsDaoImpl;
        }
        synchronized (this) {
            if (this.agentsDaoImpl == null) {
                this.agentsDaoImpl = new AgentsDao_Impl(this);
            }
            agentsDao_Impl = this.agentsDaoImpl;
        }
        return agentsDao_Impl;
    }

    @Override
    public final DraftMessagesDao draftMessagesDao() {
        DraftMessagesDao_Impl draftMessagesDao_Impl;
        // Same pattern: after the first call, the field is never null and reads skip the lock.
        if (this.draftMessagesDaoImpl != null) {
            return this.draftMessagesDaoImpl;
        }
        synchronized (this) {
            if (this.draftMessagesDaoImpl == null) {
                this.draftMessagesDaoImpl = new DraftMessagesDao_Impl(this);
            }
            draftMessagesDao_Impl = this.draftMessagesDaoImpl;
        }
        return draftMessagesDao_Impl;
    }

    @Override
    public final FilesDao filesDao() {
        FilesDao_Impl filesDao_Impl;
        // Same pattern, so each database instance holds at most one FilesDao_Impl.
        if (this.filesDaoImpl != null) {
            return this.filesDaoImpl;
        }
        synchronized (this) {
            if (this.filesDaoImpl == null) {
                this.filesDaoImpl = new FilesDao_Impl(this);
            }
            filesDao_Impl = this.filesDaoImpl;
        }
        return filesDao_Impl;
    }
}
