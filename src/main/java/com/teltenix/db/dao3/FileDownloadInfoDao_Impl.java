/*
 * Data access for the DOWNLOAD_FILE_INFO table. The constructor prepares an insertion adapter and
 * two reusable statements, all three taking their SQL text from NativeBridge. Each method binds
 * its arguments by position, runs either in a transaction or through a cursor, and frees its
 * statement in finally. Reads map columns by name into new FileDownloadInfo objects through their
 * public fields, so the columns and the fields must stay in step. Every method except save calls
 * assertNotSuspendingTransaction before touching the database.
 */
package com.teltenix.db.dao3;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyvenor.nativebridge.NativeBridge;

import java.util.ArrayList;
import java.util.List;

public final class FileDownloadInfoDao_Impl extends FileDownloadInfoDao {
  /**
   * The database that every statement runs against and whose transactions the methods begin and
   * end.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FileDownloadInfo> __insertionAdapterOfFileDownloadInfo;

  /**
   * A SharedSQLiteStatement holds one compiled statement that it hands out through acquire. Each
   * use must release it again, which the methods do in finally.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateByFileUrl;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByFileUrl;

  public FileDownloadInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFileDownloadInfo = new EntityInsertionAdapter<FileDownloadInfo>(__db) {
      @Override
      public String createQuery() {
        return (String) NativeBridge.mo(new Object[]{7121, this});
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileDownloadInfo value) {
        // Placeholders 1 to 9 take id, fileUrl, filePath, completeSize, totalSize, status,
        // operateTime, speed and uuid, so the insert SQL must list its columns in that order. Null
        // references get bindNull, because unboxing a null Long or Integer into bindLong would
        // throw NullPointerException. The three primitives are bound unconditionally.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.fileUrl == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.fileUrl);
        }
        if (value.filePath == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.filePath);
        }
        stmt.bindLong(4, value.completeSize);
        stmt.bindLong(5, value.totalSize);
        if (value.status == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.status);
        }
        stmt.bindLong(7, value.operateTime);
        if (value.speed == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.speed);
        }
        if (value.uuid == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.uuid);
        }
      }
    };
    this.__preparedStmtOfUpdateByFileUrl = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return (String) NativeBridge.mo(new Object[]{7080, this});
      }
    };
    this.__preparedStmtOfDeleteByFileUrl = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return (String) NativeBridge.mo(new Object[]{7040, this});
      }
    };
  }

  @Override
  protected long insert(final FileDownloadInfo fileDownloadInfo) {
    // Room throws here if a suspending transaction is in progress, because this blocking call must
    // not run inside one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the SQLite row id of the new row, or -1 when SQLite reports that
      // no row was inserted.
      long _result = __insertionAdapterOfFileDownloadInfo.insertAndReturnId(fileDownloadInfo);
      // Reached only if the insert did not throw. endTransaction then commits; otherwise it rolls
      // back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Binds placeholders by position: name 1, url 2, bytesWritten 3, totalSize 4, status 5, operate
   * 6, speed 7, and vd last at 8. The parameter order and the placeholder order differ, so
   * changing either one means changing the other in step. The method returns the affected row
   * count.
   */
  @Override
  protected int updateByFileUrl(final String vd, final String name, final String url,
      final long bytesWritten, final long totalSize, final Integer status, final long operate,
      final Integer speed) {
    __db.assertNotSuspendingTransaction();
    // The same compiled statement can be reused across calls, so all eight placeholders are
    // rebound on every call before it executes.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateByFileUrl.acquire();
    int _argIndex = 1;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, url);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, bytesWritten);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, totalSize);
    _argIndex = 5;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, status);
    }
    _argIndex = 6;
    _stmt.bindLong(_argIndex, operate);
    _argIndex = 7;
    if (speed == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, speed);
    }
    _argIndex = 8;
    if (vd == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, vd);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows the statement changed, which is 0 when
      // nothing matched.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Returns the statement for reuse whether the update succeeded or threw.
      __preparedStmtOfUpdateByFileUrl.release(_stmt);
    }
  }

  /**
   * Binds url (NULL when it is null) to the shared delete statement and returns the number of rows
   * it removed, inside its own transaction.
   */
  @Override
  public int deleteByFileUrl(final String url) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFileUrl.acquire();
    int _argIndex = 1;
    if (url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, url);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByFileUrl.release(_stmt);
    }
  }

  @Override
  public FileDownloadInfo findByUuid(final String uuid) {
    // LIMIT 1 keeps at most one row, so duplicate uuids yield whichever row SQLite returns first.
    // A null uuid binds NULL, and UUID = NULL is never true in SQL, so the method then returns
    // null.
    final String _sql = "SELECT * FROM DOWNLOAD_FILE_INFO WHERE UUID = ? LIMIT 1";
    // Takes a query from Room's pool with one argument slot. release in finally returns it to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, so a
      // renamed column fails here instead of misreading data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "FILE_URL");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "FILE_PATH");
      final int _cursorIndexOfCompleteSize = CursorUtil.getColumnIndexOrThrow(_cursor, "COMPLETE_SIZE");
      final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "TOTAL_SIZE");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "STATUS");
      final int _cursorIndexOfOperateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "OPERATE_TIME");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "SPEED");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "UUID");
      final FileDownloadInfo _result;
      // With no matching row, _result stays null, and callers must check for that.
      if(_cursor.moveToFirst()) {
        _result = new FileDownloadInfo();
        // Only _id, STATUS and SPEED get a NULL check because only their fields are boxed. Strings
        // pass straight through getString, and the three long columns go through getLong
        // unchecked.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getLong(_cursorIndexOfId);
        }
        _result.fileUrl = _cursor.getString(_cursorIndexOfFileUrl);
        _result.filePath = _cursor.getString(_cursorIndexOfFilePath);
        _result.completeSize = _cursor.getLong(_cursorIndexOfCompleteSize);
        _result.totalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _result.status = null;
        } else {
          _result.status = _cursor.getInt(_cursorIndexOfStatus);
        }
        _result.operateTime = _cursor.getLong(_cursorIndexOfOperateTime);
        if (_cursor.isNull(_cursorIndexOfSpeed)) {
          _result.speed = null;
        } else {
          _result.speed = _cursor.getInt(_cursorIndexOfSpeed);
        }
        _result.uuid = _cursor.getString(_cursorIndexOfUuid);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same mapping as findByUuid but matched on FILE_URL. It returns the first of any duplicate
   * URLs, and null when there is no match or fileUrl is null.
   */
  @Override
  public FileDownloadInfo findByFileUrl(final String fileUrl) {
    final String _sql = "SELECT * FROM DOWNLOAD_FILE_INFO WHERE FILE_URL = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fileUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileUrl);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "FILE_URL");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "FILE_PATH");
      final int _cursorIndexOfCompleteSize = CursorUtil.getColumnIndexOrThrow(_cursor, "COMPLETE_SIZE");
      final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "TOTAL_SIZE");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "STATUS");
      final int _cursorIndexOfOperateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "OPERATE_TIME");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "SPEED");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "UUID");
      final FileDownloadInfo _result;
      if(_cursor.moveToFirst()) {
        _result = new FileDownloadInfo();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getLong(_cursorIndexOfId);
        }
        _result.fileUrl = _cursor.getString(_cursorIndexOfFileUrl);
        _result.filePath = _cursor.getString(_cursorIndexOfFilePath);
        _result.completeSize = _cursor.getLong(_cursorIndexOfCompleteSize);
        _result.totalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _result.status = null;
        } else {
          _result.status = _cursor.getInt(_cursorIndexOfStatus);
        }
        _result.operateTime = _cursor.getLong(_cursorIndexOfOperateTime);
        if (_cursor.isNull(_cursorIndexOfSpeed)) {
          _result.speed = null;
        } else {
          _result.speed = _cursor.getInt(_cursorIndexOfSpeed);
        }
        _result.uuid = _cursor.getString(_cursorIndexOfUuid);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FileDownloadInfo> loadAll() {
    final String _sql = "SELECT * FROM DOWNLOAD_FILE_INFO";
    // Zero argument slots, because this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "FILE_URL");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "FILE_PATH");
      final int _cursorIndexOfCompleteSize = CursorUtil.getColumnIndexOrThrow(_cursor, "COMPLETE_SIZE");
      final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "TOTAL_SIZE");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "STATUS");
      final int _cursorIndexOfOperateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "OPERATE_TIME");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "SPEED");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "UUID");
      // Presized to the row count. An empty table yields an empty list, never null.
      final List<FileDownloadInfo> _result = new ArrayList<FileDownloadInfo>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once.
      while(_cursor.moveToNext()) {
        final FileDownloadInfo _item;
        _item = new FileDownloadInfo();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getLong(_cursorIndexOfId);
        }
        _item.fileUrl = _cursor.getString(_cursorIndexOfFileUrl);
        _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.completeSize = _cursor.getLong(_cursorIndexOfCompleteSize);
        _item.totalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _item.status = null;
        } else {
          _item.status = _cursor.getInt(_cursorIndexOfStatus);
        }
        _item.operateTime = _cursor.getLong(_cursorIndexOfOperateTime);
        if (_cursor.isNull(_cursorIndexOfSpeed)) {
          _item.speed = null;
        } else {
          _item.speed = _cursor.getInt(_cursorIndexOfSpeed);
        }
        _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and query are freed even if mapping throws partway, in which case the partial
      // list is discarded.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the inherited save inside one transaction, which commits only if super.save returns
   * normally; an exception rolls it back. If the inherited save reaches insert, updateByFileUrl or
   * deleteByFileUrl, their begin/end pairs nest inside this one, and nothing commits until this
   * outer endTransaction.
   */
  @Override
  public long save(final FileDownloadInfo downloadInfo) {
    __db.beginTransaction();
    try {
      long _result = super.save(downloadInfo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
