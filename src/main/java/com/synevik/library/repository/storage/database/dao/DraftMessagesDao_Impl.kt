/*
 * Stores and reads per-chat draft messages in the DDraftMessage table through Room, matching rows
 * by chatId. Writes bind a DDraftMessage's fields into one of three prepared statements, and
 * insert and delete each run their statement inside an explicit transaction. Reads map cursor rows
 * to DDraftMessage objects, either once as a suspend call or repeatedly as a Flow that re-runs on
 * every change to the table. The one-shot read releases its query when finished, while the Flow
 * reads keep theirs until the callable is finalized, because each emission re-executes it.
 */
package com.synevik.library.repository.storage.database.dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.synevik.library.repository.storage.database.HcSdkDatabase_Impl
import com.synevik.library.repository.storage.database.models.chat.draft.DDraftMessage
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

internal class DraftMessagesDao_Impl(
    private val database: HcSdkDatabase_Impl
) : DraftMessagesDao {

    /**
     * INSERT OR REPLACE makes saving a draft whose row conflicts with an existing one replace that
     * row instead of failing.
     */
    private val insertionAdapter = object : EntityInsertionAdapter<DDraftMessage>(database) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `DDraftMessage` (`chatId`,`text`,`timestamp`) VALUES (?,?,?)"

        // Placeholders are 1-based and follow the column order in the query; a null text binds SQL
        // NULL instead of a string.
        override fun bind(statement: SupportSQLiteStatement, message: DDraftMessage) {
            statement.bindLong(1, message.chatId.toLong())
            val text = message.text
            if (text == null) statement.bindNull(2) else statement.bindString(2, text)
            statement.bindLong(3, message.timestamp)
        }
    }

    private val deletionOrUpdateAdapter =
        object : EntityDeletionOrUpdateAdapter<DDraftMessage>(database) {
            override fun createQuery(): String = "UPDATE OR REPLACE `DDraftMessage` SET " +
                    "`chatId` = ?,`text` = ?,`timestamp` = ? WHERE `chatId` = ?"

            override fun bind(statement: SupportSQLiteStatement, message: DDraftMessage) {
                statement.bindLong(1, message.chatId.toLong())
                val text = message.text
                if (text == null) statement.bindNull(2) else statement.bindString(2, text)
                statement.bindLong(3, message.timestamp)
                // The fourth slot is the WHERE key, so the row updated is the one with this
                // message's chatId, and chatId itself is rewritten with the same value.
                statement.bindLong(4, message.chatId.toLong())
            }
        }

    /**
     * Only chatId is bound, so the text and timestamp of the passed message play no part in
     * choosing the row to delete.
     */
    private val deletionAdapter =
        object : EntityDeletionOrUpdateAdapter<DDraftMessage>(database) {
            override fun createQuery(): String = "DELETE FROM `DDraftMessage` WHERE `chatId` = ?"

            override fun bind(statement: SupportSQLiteStatement, message: DDraftMessage) {
                statement.bindLong(1, message.chatId.toLong())
            }
        }

    /**
     * Emits every stored draft as a list, or an empty list when the table has no rows, and emits
     * again whenever Room reports a write to DDraftMessage.
     */
    override fun observeDrafts(): Flow<List<DDraftMessage>> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM DDraftMessage", 0)
        return CoroutinesRoom.createFlow(
            database,
            false,
            arrayOf("DDraftMessage"),
            object : Callable<List<DDraftMessage>> {
                // The query cannot be released after each call, because the same query runs again
                // on every emission, so it goes back to the pool only when this callable is
                // garbage-collected.
                protected fun finalize() {
                    query.release()
                }

                override fun call(): List<DDraftMessage> {
                    val cursor = query(database, query, false, null)
                    try {
                        // Column positions are looked up once per run rather than per row, and a
                        // missing column throws instead of reading the wrong index.
                        val _cursorIndexOfChatId = getColumnIndexOrThrow(cursor, "chatId")
                        val _cursorIndexOfText = getColumnIndexOrThrow(cursor, "text")
                        val _cursorIndexOfTimestamp = getColumnIndexOrThrow(cursor, "timestamp")
                        // Presized to the row count so adding rows does not need to grow the list.
                        val _result = ArrayList<DDraftMessage>(cursor.getCount())
                        while (cursor.moveToNext()) {
                            val _item: DDraftMessage
                            val _tmpChatId: Int
                            _tmpChatId = cursor.getInt(_cursorIndexOfChatId)
                            // The text column may hold NULL, so it is checked with isNull before
                            // getString and maps to a null text.
                            val _tmpText: String?
                            if (cursor.isNull(_cursorIndexOfText)) {
                                _tmpText = null
                            } else {
                                _tmpText = cursor.getString(_cursorIndexOfText)
                            }
                            val _tmpTimestamp: Long
                            _tmpTimestamp = cursor.getLong(_cursorIndexOfTimestamp)
                            _item = DDraftMessage(_tmpChatId,_tmpText,_tmpTimestamp)
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        // The cursor is closed even when mapping throws, while the query stays
                        // held for the next emission.
                        cursor.close()
                    }
                }
            }
        )
    }

    /**
     * Returns null when no draft exists for chatId; LIMIT 1 means at most one row is read, and the
     * CancellationSignal lets coroutine cancellation abort a running query.
     */
    override suspend fun getDraftMessage(chatId: Int): DDraftMessage? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM DDraftMessage WHERE chatId = ? LIMIT 1", 1)
        query.bindLong(1,chatId.toLong())
        return CoroutinesRoom.execute(database, false, CancellationSignal(), object :
            Callable<DDraftMessage?> {
            override fun call(): DDraftMessage? {
                val cursor = query(database, query, false, null)
                try {
                    val _cursorIndexOfChatId = getColumnIndexOrThrow(cursor, "chatId")
                    val _cursorIndexOfText = getColumnIndexOrThrow(cursor, "text")
                    val _cursorIndexOfTimestamp = getColumnIndexOrThrow(cursor, "timestamp")
                    // moveToFirst returns false on an empty result, which is the null case.
                    val _result: DDraftMessage?
                    if (cursor.moveToFirst()) {
                        val _tmpChatId: Int
                        _tmpChatId = cursor.getInt(_cursorIndexOfChatId)
                        val _tmpText: String?
                        if (cursor.isNull(_cursorIndexOfText)) {
                            _tmpText = null
                        } else {
                            _tmpText = cursor.getString(_cursorIndexOfText)
                        }
                        val _tmpTimestamp: Long
                        _tmpTimestamp = cursor.getLong(_cursorIndexOfTimestamp)
                        _result = DDraftMessage(_tmpChatId,_tmpText,_tmpTimestamp)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    cursor.close()
                    // The query is released here, after the cursor, because this read runs only
                    // once.
                    query.release()
                }
            }
        })
    }

    /**
     * Invalidation is tracked per table, so a write to any chat's draft re-runs this query, not
     * only a write for this chatId.
     */
    override fun observeDraftMessage(chatId: Int): Flow<DDraftMessage?> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM DDraftMessage WHERE chatId = ? LIMIT 1", 1)
        query.bindLong(1,chatId.toLong())
        return CoroutinesRoom.createFlow(
            database,
            false,
            arrayOf("DDraftMessage"),
            object : Callable<DDraftMessage?> {
                protected fun finalize() {
                    query.release()
                }

                override fun call(): DDraftMessage? {
                    val cursor = query(database, query, false, null)
                    try {
                        val _cursorIndexOfChatId = getColumnIndexOrThrow(cursor, "chatId")
                        val _cursorIndexOfText = getColumnIndexOrThrow(cursor, "text")
                        val _cursorIndexOfTimestamp = getColumnIndexOrThrow(cursor, "timestamp")
                        val _result: DDraftMessage?
                        if (cursor.moveToFirst()) {
                            val _tmpChatId: Int
                            _tmpChatId = cursor.getInt(_cursorIndexOfChatId)
                            val _tmpText: String?
                            if (cursor.isNull(_cursorIndexOfText)) {
                                _tmpText = null
                            } else {
                                _tmpText = cursor.getString(_cursorIndexOfText)
                            }
                            val _tmpTimestamp: Long
                            _tmpTimestamp = cursor.getLong(_cursorIndexOfTimestamp)
                            _result = DDraftMessage(_tmpChatId,_tmpText,_tmpTimestamp)
                        } else {
                            _result = null
                        }
                        return _result
                    } finally {
                        cursor.close()
                    }
                }
            }
        )
    }

    override suspend fun delete(message: DDraftMessage) {
        // The true flag requests the transaction path; the explicit begin,
        // setTransactionSuccessful and end calls mean a throw from the adapter reaches
        // endTransaction without success and the delete is rolled back.
        CoroutinesRoom.execute(database, true, object : Callable<Unit> {
            override fun call() {
                database.beginTransaction()
                try {
                    deletionAdapter.handle(message)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
        })
    }

    override suspend fun insert(message: DDraftMessage) {
        // Same transaction pattern as delete, so a failed insert leaves the table unchanged.
        CoroutinesRoom.execute(database, true, object : Callable<Unit> {
            override fun call() {
                database.beginTransaction()
                try {
                    insertionAdapter.insert(message)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
        })
    }
}
