/*
 * Maps rows of the MGMI_OFFLINEADRESOURCE_DB table to MgmiOfflineAdResource objects and writes
 * them back by insert, by delete on the id, and by update or delete keyed on a url. Each write
 * runs inside its own transaction on the shared RoomDatabase. The transaction is marked successful
 * only after the statement returns and is always ended in a finally block, so a thrown exception
 * rolls it back. The SQL text for the adapters and shared statements comes from
 * NativeBridge.invokeObject when Room calls createQuery, and the bind methods fill the
 * placeholders by position. The two load methods build objects column by column, and save hands
 * its work to NativeBridge.invokeLong inside a transaction.
 */
package com.teltenix.db.dao3;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class MgmiOfflineAdResourceDao_Impl extends MgmiOfflineAdResourceDao {
  // The database that every adapter, shared statement and query in this class runs against; each
  // transaction begins and ends on it.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insert, so its compiled statement is
  // prepared from createQuery rather than per call.
  private final EntityInsertionAdapter<MgmiOfflineAdResource> __insertionAdapterOfMgmiOfflineAdResource;

  private final EntityDeletionOrUpdateAdapter<MgmiOfflineAdResource> __deletionAdapterOfMgmiOfflineAdResource;

  // Acquired and released on every updateByUrl call, so the one compiled statement can be rebound
  // and reused.
  private final SharedSQLiteStatement __preparedStmtOfUpdateByUrl;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUrl;

  public MgmiOfflineAdResourceDao_Impl(RoomDatabase database) {
    this.__db = database;
    this.__insertionAdapterOfMgmiOfflineAdResource = new EntityInsertionAdapter<MgmiOfflineAdResource>(database) {
      public String createQuery() {
        // bind below fills positions 1 to 7 in a fixed order, so the SQL text returned here must
        // place its parameters in that same order.
        return (String)NativeBridge.invokeObject(new Object[]{8058, this});
      }

      // Each nullable field is checked and then bound, with SQL NULL where the getter returns
      // null; for example, id null and total 500 bind NULL at position 1 and 500 at position 2.
      public void bind(SupportSQLiteStatement statement, MgmiOfflineAdResource resource) {
        if (resource.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, resource.getId());
        }

        if (resource.getTotal() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, resource.getTotal());
        }

        if (resource.getReceived() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, resource.getReceived());
        }

        // url and path are the only fields bound as text; every other field is bound as a long.
        if (resource.getUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, resource.getUrl());
        }

        if (resource.getPath() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, resource.getPath());
        }

        if (resource.getExpire() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, resource.getExpire());
        }

        if (resource.getFailed() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, resource.getFailed());
        }

      }
    };
    // Only position 1 is bound, with the resource's id, so none of the other fields affect which
    // rows this statement touches.
    this.__deletionAdapterOfMgmiOfflineAdResource = new EntityDeletionOrUpdateAdapter<MgmiOfflineAdResource>(database) {
      public String createQuery() {
        return (String)NativeBridge.invokeObject(new Object[]{8009, this});
      }

      public void bind(SupportSQLiteStatement statement, MgmiOfflineAdResource resource) {
        if (resource.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, resource.getId());
        }

      }
    };
    // updateByUrl binds six positions into this statement: the five new values first, then the url
    // at position 6.
    this.__preparedStmtOfUpdateByUrl = new SharedSQLiteStatement(database) {
      public String createQuery() {
        return (String)NativeBridge.invokeObject(new Object[]{8173, this});
      }
    };
    // deleteByUrl binds a single position into this statement, the url.
    this.__preparedStmtOfDeleteByUrl = new SharedSQLiteStatement(database) {
      public String createQuery() {
        return (String)NativeBridge.invokeObject(new Object[]{8115, this});
      }
    };
  }

  // Returns the row count reported by handle, and 0 when nothing matched the id; if handle throws,
  // setTransactionSuccessful is skipped and endTransaction rolls back.
  public int delete(MgmiOfflineAdResource resource) {
    // Room check made before opening a blocking transaction on this thread.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();

    int result;
    try {
      int handled = this.__deletionAdapterOfMgmiOfflineAdResource.handle(resource);
      this.__db.setTransactionSuccessful();
      result = handled;
    } finally {
      this.__db.endTransaction();
    }

    return result;
  }

  public int deleteByUrl(String url) {
    this.__db.assertNotSuspendingTransaction();
    // The acquire here is paired with the release in the finally block, and the statement is bound
    // afresh on each call, so values from an earlier call are never reused.
    SupportSQLiteStatement statement = this.__preparedStmtOfDeleteByUrl.acquire();
    // A null url is bound as SQL NULL rather than rejected.
    if (url == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, url);
    }

    Object releasedStatement = statement;
    this.__db.beginTransaction();

    try {
      // executeUpdateDelete reports how many rows changed, which is 0 when no row matched the url.
      int updated = statement.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
      return updated;
    } finally {
      // The transaction is ended before the statement is released, and both happen even when the
      // statement throws.
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteByUrl.release((SupportSQLiteStatement) releasedStatement);
    }
  }

  // Returns the row id that insertAndReturnId reports for the new row; the insert commits only if
  // that call returns normally.
  protected long insert(MgmiOfflineAdResource resource) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();

    long result;
    try {
      long id = this.__insertionAdapterOfMgmiOfflineAdResource.insertAndReturnId(resource);
      this.__db.setTransactionSuccessful();
      result = id;
    } finally {
      this.__db.endTransaction();
    }

    return result;
  }

  // No ORDER BY is given, so rows arrive in whatever order SQLite yields them. Column indexes are
  // looked up by name once, before the loop, and a missing column throws. The list is presized to
  // the cursor's row count.
  public List<MgmiOfflineAdResource> loadAll() {
    String sql = "SELECT * FROM MGMI_OFFLINEADRESOURCE_DB";
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
    this.__db.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(this.__db, query, false, null);

    try {
      int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
      int totalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "TOTAL");
      int receivedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "RECEIVED");
      int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "URL");
      int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PATH");
      int expireIndex = CursorUtil.getColumnIndexOrThrow(cursor, "EXPIRE");
      int failedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "FAILED");
      ArrayList list = new ArrayList(cursor.getCount());

      while(cursor.moveToNext()) {
        MgmiOfflineAdResource resource = new MgmiOfflineAdResource();
        Long id;
        // The Long columns are null-checked before getLong so that a stored NULL stays null in the
        // object. For example, a TOTAL of NULL gives total null rather than 0.
        if (cursor.isNull(idIndex)) {
          id = null;
        } else {
          id = cursor.getLong(idIndex);
        }

        resource.setId(id);
        Long total;
        if (cursor.isNull(totalIndex)) {
          total = null;
        } else {
          total = cursor.getLong(totalIndex);
        }

        resource.setTotal(total);
        Long received;
        if (cursor.isNull(receivedIndex)) {
          received = null;
        } else {
          received = cursor.getLong(receivedIndex);
        }

        resource.setReceived(received);
        // url and path need no check, because the cursor's getString returns null for a NULL
        // column.
        resource.setUrl(cursor.getString(urlIndex));
        resource.setPath(cursor.getString(pathIndex));
        resource.setExpire(cursor.isNull(expireIndex) ? null : cursor.getLong(expireIndex));
        resource.setFailed(cursor.isNull(failedIndex) ? null : cursor.getLong(failedIndex));
        list.add(resource);
      }

      // An empty table gives an empty list, not null.
      return list;
    } finally {
      // The cursor is closed and the pooled query released even when mapping throws.
      cursor.close();
      query.release();
    }
  }

  // Uses the same column mapping as loadAll and differs only in sorting by _id ascending, so a
  // column change must be made in both methods.
  public List<MgmiOfflineAdResource> loadAllOrderByIdAsc() {
    String sql = "SELECT * FROM MGMI_OFFLINEADRESOURCE_DB ORDER BY _id ASC";
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
    this.__db.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(this.__db, query, false, null);

    try {
      int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
      int totalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "TOTAL");
      int receivedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "RECEIVED");
      int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "URL");
      int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PATH");
      int expireIndex = CursorUtil.getColumnIndexOrThrow(cursor, "EXPIRE");
      int failedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "FAILED");
      ArrayList list = new ArrayList(cursor.getCount());

      while(cursor.moveToNext()) {
        MgmiOfflineAdResource resource = new MgmiOfflineAdResource();
        Long id;
        if (cursor.isNull(idIndex)) {
          id = null;
        } else {
          id = cursor.getLong(idIndex);
        }

        resource.setId(id);
        Long total;
        if (cursor.isNull(totalIndex)) {
          total = null;
        } else {
          total = cursor.getLong(totalIndex);
        }

        resource.setTotal(total);
        Long received;
        if (cursor.isNull(receivedIndex)) {
          received = null;
        } else {
          received = cursor.getLong(receivedIndex);
        }

        resource.setReceived(received);
        resource.setUrl(cursor.getString(urlIndex));
        resource.setPath(cursor.getString(pathIndex));
        resource.setExpire(cursor.isNull(expireIndex) ? null : cursor.getLong(expireIndex));
        resource.setFailed(cursor.isNull(failedIndex) ? null : cursor.getLong(failedIndex));
        list.add(resource);
      }

      return list;
    } finally {
      cursor.close();
      query.release();
    }
  }

  // Unlike the other writes, there is no assertNotSuspendingTransaction check here. Whatever the
  // bridge call does runs inside this transaction, and its long result is returned only after the
  // transaction ends.
  public long save(MgmiOfflineAdResource resource) {
    this.__db.beginTransaction();

    long id;
    try {
      id = NativeBridge.invokeLong(new Object[]{2173, this, resource});
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }

    return id;
  }

  // A null argument is bound as SQL NULL rather than skipped. For example, ("u", 100L, 40L, null,
  // null, 0L) binds 100, 40, NULL, NULL, 0 and then "u".
  protected int updateByUrl(String url, Long total, Long received, String path, Long expire, Long failed) {
    this.__db.assertNotSuspendingTransaction();
    SupportSQLiteStatement statement = this.__preparedStmtOfUpdateByUrl.acquire();
    if (total == null) {
      statement.bindNull(1);
    } else {
      statement.bindLong(1, total);
    }

    if (received == null) {
      statement.bindNull(2);
    } else {
      statement.bindLong(2, received);
    }

    if (path == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, path);
    }

    if (expire == null) {
      statement.bindNull(4);
    } else {
      statement.bindLong(4, expire);
    }

    if (failed == null) {
      statement.bindNull(5);
    } else {
      statement.bindLong(5, failed);
    }

    // The url comes last, at position 6, after the five value positions.
    if (url == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, url);
    }

    Object releasedStatement = statement;
    this.__db.beginTransaction();

    try {
      // Returns the number of rows changed, which is 0 when no row has this url.
      int updated = statement.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
      return updated;
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfUpdateByUrl.release((SupportSQLiteStatement) releasedStatement);
    }
  }
}
