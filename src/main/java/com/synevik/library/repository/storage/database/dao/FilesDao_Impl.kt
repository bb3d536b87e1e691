/*
 * Stores DFile rows in a Room-backed SQLite table and reads them back, with every call run through
 * CoroutinesRoom so suspend callers do not block on the database. Inserts and full updates use two
 * statement adapters built once in init. Each adapter binds the seven columns in the order its SQL
 * names them, and the update adapter binds the uri a second time as its WHERE key. Each write runs
 * between beginTransaction and endTransaction, so a throw before setTransactionSuccessful rolls it
 * back. Status is written as its value string and parsed back case-insensitively on read.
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
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.synevik.library.repository.storage.database.HcSdkDatabase_Impl
import com.synevik.library.repository.storage.database.converters.Converters
import com.synevik.library.repository.storage.database.models.chat.files.DFile
import java.util.concurrent.Callable

internal class FilesDao_Impl(
  private val `database`: HcSdkDatabase_Impl,
) : FilesDao {
  /**
   * OR REPLACE makes a conflicting row be replaced instead of failing the insert.
   */
  private val insertionAdapter: EntityInsertionAdapter<DFile>

  private val deletionOrUpdateAdapter: EntityDeletionOrUpdateAdapter<DFile>

  private val converters: Converters = Converters()

  init {
    this.insertionAdapter = object : EntityInsertionAdapter<DFile>(`database`) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `DFile` (`uri`,`name`,`cdnName`,`size`,`url`,`type`,`status`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: DFile) {
        statement.bindString(1, entity.uri)
        statement.bindString(2, entity.name)
        statement.bindString(3, entity.cdnName)
        statement.bindLong(4, entity.size)
        statement.bindString(5, entity.url)
        statement.bindString(6, entity.type)
        // Status goes to the column as its value string; getById maps that string back to an enum
        // entry.
        val _tmp: String = entity.status.value
        statement.bindString(7, _tmp)
      }
    }
    // OR ABORT makes a constraint conflict fail the update instead of replacing rows.
    this.deletionOrUpdateAdapter = object : EntityDeletionOrUpdateAdapter<DFile>(`database`) {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `DFile` SET `uri` = ?,`name` = ?,`cdnName` = ?,`size` = ?,`url` = ?,`type` = ?,`status` = ? WHERE `uri` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: DFile) {
        statement.bindString(1, entity.uri)
        statement.bindString(2, entity.name)
        statement.bindString(3, entity.cdnName)
        statement.bindLong(4, entity.size)
        statement.bindString(5, entity.url)
        statement.bindString(6, entity.type)
        val _tmp: String = entity.status.value
        statement.bindString(7, _tmp)
        // Slot 8 fills the WHERE clause with the same uri as slot 1, so this update cannot move a
        // row to a new uri.
        statement.bindString(8, entity.uri)
      }
    }
  }

  /**
   * The true flag runs the callable on Room's transaction path; the result is the row id that
   * insertAndReturnId reports.
   */
  public override suspend fun insert(item: DFile): Long = CoroutinesRoom.execute(database, true, object :
      Callable<Long> {
    public override fun call(): Long {
      database.beginTransaction()
      try {
        // The adapter releases its statement even when the insert throws.
        val _result: Long = insertionAdapter.insertAndReturnId(item)
        // Without this mark, endTransaction in the finally block rolls the insert back.
        database.setTransactionSuccessful()
        return _result
      } finally {
        database.endTransaction()
      }
    }
  })

  public override suspend fun insertAll(list: List<DFile>): List<Long> =
      CoroutinesRoom.execute(database, true, object : Callable<List<Long>> {
    public override fun call(): List<Long> {
      database.beginTransaction()
      try {
        // All rows share one transaction, so one failing row discards the whole batch; the ids
        // come back in list order.
        val _result: List<Long> = insertionAdapter.insertAndReturnIdsList(list)
        database.setTransactionSuccessful()
        return _result
      } finally {
        database.endTransaction()
      }
    }
  })

  public override suspend fun update(item: DFile) {
    CoroutinesRoom.execute(database, true, object : Callable<Unit> {
      public override fun call() {
        database.beginTransaction()
        try {
          // handle targets the row whose uri matches; when none matches, nothing changes and no
          // error is raised.
          deletionOrUpdateAdapter.handle(item)
          database.setTransactionSuccessful()
        } finally {
          database.endTransaction()
        }
      }
    })
  }

  public override suspend fun updateStatus(uri: String, status: DFile.Status) {
    database.withTransaction {
      // The interface's own updateStatus body runs inside this transaction.
      super@FilesDao_Impl.updateStatus(uri, status)
    }
  }

  public override suspend fun getById(uri: String): DFile? {
    // Only rows whose status is 'uploaded' match, so a row with this uri in any other status
    // yields null.
    val _sql: String = "SELECT * FROM DFile WHERE uri = ? AND status = 'uploaded' LIMIT 1"
    // The statement comes from Room's pool with one argument slot and goes back to the pool in the
    // finally block.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, uri)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    // The false flag skips the transaction wrapper, and cancelling the coroutine signals the query
    // to abort.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, object : Callable<DFile?> {
      public override fun call(): DFile? {
        val _cursor: Cursor = query(database, _statement, false, null)
        try {
          // Columns are found by name, and a missing column throws before any row is read.
          val _cursorIndexOfUri: Int = getColumnIndexOrThrow(_cursor, "uri")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfCdnName: Int = getColumnIndexOrThrow(_cursor, "cdnName")
          val _cursorIndexOfSize: Int = getColumnIndexOrThrow(_cursor, "size")
          val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "url")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
          val _result: DFile?
          if (_cursor.moveToFirst()) {
            val _tmpUri: String
            _tmpUri = _cursor.getString(_cursorIndexOfUri)
            val _tmpName: String
            _tmpName = _cursor.getString(_cursorIndexOfName)
            val _tmpCdnName: String
            _tmpCdnName = _cursor.getString(_cursorIndexOfCdnName)
            val _tmpSize: Long
            _tmpSize = _cursor.getLong(_cursorIndexOfSize)
            val _tmpUrl: String
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
            val _tmpType: String
            _tmpType = _cursor.getString(_cursorIndexOfType)
            val _tmpStatus: DFile.Status
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfStatus)
            // Stored values that match no status fall back to PENDING
            _tmpStatus = DFile.Status.entries.firstOrNull {
              // For example, a stored "UPLOADED" matches a status whose value is "uploaded".
              it.value.equals(_tmp, ignoreCase = true)
            } ?: DFile.Status.PENDING
            _result = DFile(_tmpUri,_tmpName,_tmpCdnName,_tmpSize,_tmpUrl,_tmpType,_tmpStatus)
          } else {
            _result = null
          }
          return _result
        } finally {
          // Closing the cursor and releasing the statement happen here, so they run even when
          // reading a column throws.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }
}
