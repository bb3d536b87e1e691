/*
 * Implements AgentsDao and BaseDao for DAgent rows against HcSdkDatabase_Impl using positional
 * SQLite statements. The init block builds adapters once per instance, each holding its SQL and
 * the mapping of entity fields to parameters. Insert and delete hand entities to those adapters
 * inside a transaction. Each read acquires a pooled RoomSQLiteQuery and runs it through
 * CoroutinesRoom.execute. It then maps cursor rows into DAgent by column index and finally
 * releases the cursor and statement. Booleans travel as the integers 1 and 0 in both directions.
 */
package com.synevik.library.repository.storage.database.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.synevik.library.repository.storage.database.HcSdkDatabase_Impl
import com.synevik.library.repository.storage.database.models.chat.agents.DAgent
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST")
internal class AgentsDao_Impl(
  __db: HcSdkDatabase_Impl,
) : AgentsDao, BaseDao<DAgent> {
  private val __db: HcSdkDatabase_Impl

  private val __insertionAdapterOfDAgent: EntityInsertionAdapter<DAgent>

  private val __deletionAdapterOfDAgent: EntityDeletionOrUpdateAdapter<DAgent>

  private val __updateAdapterOfDAgent: EntityDeletionOrUpdateAdapter<DAgent>
  /**
   * Every adapter is built on the same __db, so its statements run on this database's connection
   * and take part in its transactions.
   */
  init {
    this.__db = __db
    this.__insertionAdapterOfDAgent = object : EntityInsertionAdapter<DAgent>(__db) {
      // OR REPLACE gives BaseDao's REPLACE rule: an existing row with a clashing unique key is
      // removed and the new one written. The column list order fixes the 1-based indexes used in
      // bind.
      public override fun createQuery(): String = "INSERT OR REPLACE INTO `DAgent` (`id`,`avatar`,`role`,`fullName`,`locale`,`isOnline`,`isDisabled`,`isVisible`) VALUES (?,?,?,?,?,?,?,?)"

      // Indexes are 1-based and must follow the column order in createQuery. Swapping two
      // bindString lines would silently store, say, role in the avatar column.
      public override fun bind(statement: SupportSQLiteStatement, entity: DAgent) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindString(2, entity.avatar)
        statement.bindString(3, entity.role)
        statement.bindString(4, entity.fullName)
        statement.bindString(5, entity.locale)
        // SQLite has no boolean type, so each flag is stored as INTEGER, with true as 1 and false
        // as 0.
        val _tmp: Int = if (entity.isOnline) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        val _tmp_1: Int = if (entity.isDisabled) 1 else 0
        statement.bindLong(7, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isVisible) 1 else 0
        statement.bindLong(8, _tmp_2.toLong())
      }
    }
    this.__deletionAdapterOfDAgent = object : EntityDeletionOrUpdateAdapter<DAgent>(__db) {
      // Only id identifies the row to delete. A DAgent whose other fields differ from the stored
      // row still deletes it.
      public override fun createQuery(): String = "DELETE FROM `DAgent` WHERE `id` = ?"

      public override fun bind(statement: SupportSQLiteStatement, entity: DAgent) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    this.__updateAdapterOfDAgent = object : EntityDeletionOrUpdateAdapter<DAgent>(__db) {
      public override fun createQuery(): String = "UPDATE OR REPLACE `DAgent` SET `id` = ?,`avatar` = ?,`role` = ?,`fullName` = ?,`locale` = ?,`isOnline` = ?,`isDisabled` = ?,`isVisible` = ? WHERE `id` = ?"

      public override fun bind(statement: SupportSQLiteStatement, entity: DAgent) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindString(2, entity.avatar)
        statement.bindString(3, entity.role)
        statement.bindString(4, entity.fullName)
        statement.bindString(5, entity.locale)
        val _tmp: Int = if (entity.isOnline) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        val _tmp_1: Int = if (entity.isDisabled) 1 else 0
        statement.bindLong(7, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isVisible) 1 else 0
        statement.bindLong(8, _tmp_2.toLong())
        statement.bindLong(9, entity.id.toLong())
      }
    }
  }

  // Agent writes run inside a transaction through the adapters built above.
  public override suspend fun insert(entity: DAgent): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    // setTransactionSuccessful is reached only if insert returns normally. If insert throws,
    // endTransaction rolls the write back and the exception reaches the suspending caller.
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfDAgent.insert(entity)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun delete(entity: DAgent): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // handle returns the number of rows removed, which is dropped here, so deleting an absent
        // agent completes without error.
        __deletionAdapterOfDAgent.handle(entity)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun getAllAgents(): List<DAgent> {
    val _sql: String = "SELECT * FROM DAgent"
    // acquire takes a statement from Room's shared pool, sized for zero bind arguments. It must be
    // released after use, which the finally block below does.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // The signal lets cancelling the calling coroutine abort the query.
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    // Passing false means this read runs without a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<DAgent>> {
      public override fun call(): List<DAgent> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Columns are looked up by name once, before the loop, so the order of columns returned
          // by SELECT * does not matter. A missing column throws IllegalArgumentException.
          val _cursorIndexOfAgentId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfAvatar: Int = getColumnIndexOrThrow(_cursor, "avatar")
          val _cursorIndexOfRole: Int = getColumnIndexOrThrow(_cursor, "role")
          val _cursorIndexOfFullName: Int = getColumnIndexOrThrow(_cursor, "fullName")
          val _cursorIndexOfLocale: Int = getColumnIndexOrThrow(_cursor, "locale")
          val _cursorIndexOfIsOnline: Int = getColumnIndexOrThrow(_cursor, "isOnline")
          val _cursorIndexOfIsDisabled: Int = getColumnIndexOrThrow(_cursor, "isDisabled")
          val _cursorIndexOfIsVisible: Int = getColumnIndexOrThrow(_cursor, "isVisible")
          // The list is pre-sized to the row count. An empty table yields an empty list, never
          // null.
          val _result: MutableList<DAgent> = ArrayList<DAgent>(_cursor.getCount())
          // The cursor starts before the first row, so the first moveToNext lands on row one and
          // returns false once rows run out.
          while (_cursor.moveToNext()) {
            val _item: DAgent
            val _tmpAgentId: Int
            _tmpAgentId = _cursor.getInt(_cursorIndexOfAgentId)
            val _tmpAvatar: String
            _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar)
            val _tmpRole: String
            _tmpRole = _cursor.getString(_cursorIndexOfRole)
            val _tmpFullName: String
            _tmpFullName = _cursor.getString(_cursorIndexOfFullName)
            val _tmpLocale: String
            _tmpLocale = _cursor.getString(_cursorIndexOfLocale)
            val _tmpIsOnline: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsOnline)
            // Any nonzero stored value reads back as true: 1 or 2 gives true, 0 gives false.
            _tmpIsOnline = _tmp != 0
            val _tmpIsDisabled: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDisabled)
            _tmpIsDisabled = _tmp_1 != 0
            val _tmpIsVisible: Boolean
            val _tmp_2: Int
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsVisible)
            _tmpIsVisible = _tmp_2 != 0
            // These arguments are positional, so they must follow the order of DAgent's
            // constructor parameters.
            _item = DAgent(_tmpAgentId,_tmpAvatar,_tmpRole,_tmpFullName,_tmpLocale,_tmpIsOnline,_tmpIsDisabled,_tmpIsVisible)
            _result.add(_item)
          }
          return _result
        } finally {
          // This runs on success and on exceptions, so the cursor is closed and the pooled
          // statement returned either way.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  public override suspend fun getAgentById(): DAgent? {
    // The method takes no argument. Its single placeholder is bound to 0 below, so this always
    // looks up the row with id 0, as the interface's query states.
    val _sql: String = "SELECT * FROM DAgent WHERE id = ? LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    // Bind indexes start at 1, and _argIndex points at the first and only parameter.
    _statement.bindLong(_argIndex, 0L)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<DAgent?> {
      public override fun call(): DAgent? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfAgentId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfAvatar: Int = getColumnIndexOrThrow(_cursor, "avatar")
          val _cursorIndexOfRole: Int = getColumnIndexOrThrow(_cursor, "role")
          val _cursorIndexOfFullName: Int = getColumnIndexOrThrow(_cursor, "fullName")
          val _cursorIndexOfLocale: Int = getColumnIndexOrThrow(_cursor, "locale")
          val _cursorIndexOfIsOnline: Int = getColumnIndexOrThrow(_cursor, "isOnline")
          val _cursorIndexOfIsDisabled: Int = getColumnIndexOrThrow(_cursor, "isDisabled")
          val _cursorIndexOfIsVisible: Int = getColumnIndexOrThrow(_cursor, "isVisible")
          val _result: DAgent?
          if (_cursor.moveToFirst()) {
            val _tmpAgentId: Int
            _tmpAgentId = _cursor.getInt(_cursorIndexOfAgentId)
            val _tmpAvatar: String
            _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar)
            val _tmpRole: String
            _tmpRole = _cursor.getString(_cursorIndexOfRole)
            val _tmpFullName: String
            _tmpFullName = _cursor.getString(_cursorIndexOfFullName)
            val _tmpLocale: String
            _tmpLocale = _cursor.getString(_cursorIndexOfLocale)
            val _tmpIsOnline: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsOnline)
            _tmpIsOnline = _tmp != 0
            val _tmpIsDisabled: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDisabled)
            _tmpIsDisabled = _tmp_1 != 0
            val _tmpIsVisible: Boolean
            val _tmp_2: Int
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsVisible)
            _tmpIsVisible = _tmp_2 != 0
            _result = DAgent(_tmpAgentId,_tmpAvatar,_tmpRole,_tmpFullName,_tmpLocale,_tmpIsOnline,_tmpIsDisabled,_tmpIsVisible)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }
}
