/*
 * Maps rows of the MGMI_PULLREFRESH_AD_DB table to MgmiPullRefreshAd objects and back. Insert,
 * delete and update each go through an adapter whose SQL text comes from NativeBridge when Room
 * calls createQuery, and whose bind fills positions from the ad's getters. Each write runs in its
 * own transaction on the shared RoomDatabase and is rolled back if the adapter throws. loadAll
 * reads every row by column name.
 */
package com.teltenix.db.dao3;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyvenor.nativebridge.NativeBridge;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MgmiPullRefreshAdDao_Impl extends MgmiPullRefreshAdDao {
  // The database that all three adapters and loadAll run against; each transaction begins and ends
  // on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MgmiPullRefreshAd> __insertionAdapterOfMgmiPullRefreshAd;

  private final EntityDeletionOrUpdateAdapter<MgmiPullRefreshAd> __deletionAdapterOfMgmiPullRefreshAd;

  private final EntityDeletionOrUpdateAdapter<MgmiPullRefreshAd> __updateAdapterOfMgmiPullRefreshAd;

  public MgmiPullRefreshAdDao_Impl(RoomDatabase database) {
    this.__db = database;
    this.__insertionAdapterOfMgmiPullRefreshAd = new EntityInsertionAdapter<MgmiPullRefreshAd>(database) {
      public String createQuery() {
        return (String)NativeBridge.invokeObject(new Object[]{922, this});
      }

      // Binds the id, or NULL when it is absent, then the channel and the vast string. For
      // example, new MgmiPullRefreshAd(null, 3, "x") binds NULL, 3 and "x".
      public void bind(SupportSQLiteStatement statement, MgmiPullRefreshAd ad) {
        if (ad.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, ad.getId());
        }

        // The channel is a primitive int, so it needs no null check and is widened to long for
        // binding.
        statement.bindLong(2, (long)ad.getChannel());
        if (ad.getVast() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, ad.getVast());
        }

      }
    };
    this.__deletionAdapterOfMgmiPullRefreshAd = new EntityDeletionOrUpdateAdapter<MgmiPullRefreshAd>(database) {
      public String createQuery() {
        return (String)NativeBridge.invokeObject(new Object[]{468, this});
      }

      // Only the id is bound, at position 1.
      public void bind(SupportSQLiteStatement statement, MgmiPullRefreshAd ad) {
        if (ad.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, ad.getId());
        }

      }
    };
    this.__updateAdapterOfMgmiPullRefreshAd = new EntityDeletionOrUpdateAdapter<MgmiPullRefreshAd>(database) {
      public String createQuery() {
        return (String)NativeBridge.invokeObject(new Object[]{440, this});
      }

      // Binds four positions, with the id appearing twice: once among the column values at 1, and
      // again at 4 after channel and vast.
      public void bind(SupportSQLiteStatement statement, MgmiPullRefreshAd ad) {
        if (ad.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, ad.getId());
        }

        statement.bindLong(2, (long)ad.getChannel());
        if (ad.getVast() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, ad.getVast());
        }

        if (ad.getId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, ad.getId());
        }

      }
    };
  }

  // Returns the affected row count from handle, which is 0 when no row has this id.
  public int delete(MgmiPullRefreshAd ad) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();

    int result;
    try {
      int handled = this.__deletionAdapterOfMgmiPullRefreshAd.handle(ad);
      this.__db.setTransactionSuccessful();
      result = handled;
    } finally {
      this.__db.endTransaction();
    }

    return result;
  }

  // Returns the row id that insertAndReturnId reports for the new row.
  public long insert(MgmiPullRefreshAd ad) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();

    long result;
    try {
      long id = this.__insertionAdapterOfMgmiPullRefreshAd.insertAndReturnId(ad);
      this.__db.setTransactionSuccessful();
      result = id;
    } finally {
      this.__db.endTransaction();
    }

    return result;
  }

  // No ORDER BY is given, so row order is whatever SQLite yields. Only the id is null-checked. The
  // channel is read with getInt because its field is a primitive int, and vast stays null when the
  // column is NULL.
  public List<MgmiPullRefreshAd> loadAll() {
    String sql = "SELECT * FROM MGMI_PULLREFRESH_AD_DB";
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
    this.__db.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(this.__db, query, false, null);

    try {
      int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
      int channelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "CHANNEL");
      int vastIndex = CursorUtil.getColumnIndexOrThrow(cursor, "VAST");
      ArrayList list = new ArrayList(cursor.getCount());

      while(cursor.moveToNext()) {
        MgmiPullRefreshAd ad = new MgmiPullRefreshAd();
        Long id;
        if (cursor.isNull(idIndex)) {
          id = null;
        } else {
          id = cursor.getLong(idIndex);
        }

        ad.setId(id);
        ad.setChannel(cursor.getInt(channelIndex));
        ad.setVast(cursor.getString(vastIndex));
        list.add(ad);
      }

      // An empty table gives an empty list, not null.
      return list;
    } finally {
      cursor.close();
      query.release();
    }
  }

  // Returns the number of rows changed, which is 0 when no row matched; an exception skips
  // setTransactionSuccessful, so endTransaction rolls back.
  public int update(MgmiPullRefreshAd ad) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();

    int result;
    try {
      int handled = this.__updateAdapterOfMgmiPullRefreshAd.handle(ad);
      this.__db.setTransactionSuccessful();
      result = handled;
    } finally {
      this.__db.endTransaction();
    }

    return result;
  }
}
