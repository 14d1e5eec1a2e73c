/*
 * Stores MgmiOfflineAd rows in MGMI_OFFLINEAD_DB through Room. The constructor prepares three
 * statements, each taking its SQL text from a NativeBridge call: an insert adapter that binds all
 * four fields, a delete adapter that binds only the id, and one reusable statement for updating by
 * video id. insert, delete and updateByVideoId each run in their own transaction. save opens a
 * transaction around superSave, so that call runs inside a single transaction on the same
 * database. loadAllOrderByCreatedDesc reads every row back, ordered by the created value.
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

public final class MgmiOfflineAdDao_Impl extends MgmiOfflineAdDao {
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter<MgmiOfflineAd> __deletionAdapterOfMgmiOfflineAd;
    private final EntityInsertionAdapter<MgmiOfflineAd> __insertionAdapterOfMgmiOfflineAd;
    /**
     * This statement is compiled once and reused across updateByVideoId calls. Each acquire must
     * be paired with a release, or later calls cannot reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateByVideoId;

    public MgmiOfflineAdDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The insert statement takes four parameters in bind order: id, video id, vast and
        // created.
        this.__insertionAdapterOfMgmiOfflineAd = new EntityInsertionAdapter<MgmiOfflineAd>(__db) {
            @Override // androidx.room.EntityInsertionAdapter
            public String createQuery() {
                return (String) NativeBridge.mo(new Object[]{7985, this});
            }

            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, MgmiOfflineAd value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getId().longValue());
                }
                if (value.getVideoId() == null) {
                    statement.bindNull(2);
                } else {
                    // The Integer video id is widened to long for bindLong, and
                    // loadAllOrderByCreatedDesc reads it back with getInt.
                    statement.bindLong(2, value.getVideoId().intValue());
                }
                if (value.getVast() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getVast());
                }
                if (value.getCreated() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, value.getCreated().longValue());
                }
            }
        };
        // Deletion binds only the id at position 1, so rows are matched by id alone.
        this.__deletionAdapterOfMgmiOfflineAd = new EntityDeletionOrUpdateAdapter<MgmiOfflineAd>(__db) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public String createQuery() {
                return (String) NativeBridge.mo(new Object[]{8030, this});
            }

            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement statement, MgmiOfflineAd value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getId().longValue());
                }
            }
        };
        // A shared statement has no bind method of its own; updateByVideoId binds fresh values
        // after each acquire.
        this.__preparedStmtOfUpdateByVideoId = new SharedSQLiteStatement(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return (String) NativeBridge.mo(new Object[]{8101, this});
            }
        };
    }

    // Runs the base save logic through the native bridge
    static long superSave(MgmiOfflineAdDao_Impl impl, MgmiOfflineAd ad) {
        return NativeBridge.mj(new Object[]{2096, impl, ad});
    }

    @Override // com.teltenix.db.dao3.MgmiOfflineAdDao
    protected long insert(MgmiOfflineAd mgmiOfflineAd) {
        // Room throws here if this blocking call is made while a coroutine-based suspending
        // transaction is active.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Returns the new row's id, or -1 when SQLite reports that no row was inserted. If the
            // call throws, the transaction ends without being marked successful, so the work is
            // rolled back.
            long _result = this.__insertionAdapterOfMgmiOfflineAd.insertAndReturnId(mgmiOfflineAd);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.teltenix.db.dao3.MgmiOfflineAdDao
    public int delete(MgmiOfflineAd mgmiOfflineAd) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The returned count is the number of rows deleted, which is 0 when no row has that
            // id.
            int _total = this.__deletionAdapterOfMgmiOfflineAd.handle(mgmiOfflineAd);
            this.__db.setTransactionSuccessful();
            return _total;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.teltenix.db.dao3.MgmiOfflineAdDao
    protected int updateByVideoId(Integer videoId, String vast, Long created) {
        this.__db.assertNotSuspendingTransaction();
        int _result;
        // The statement's parameter order differs from the method's: vast goes to 1, created to 2
        // and videoId to 3. For example, updateByVideoId(7, "x", 100L) binds "x", 100 and 7 in
        // that order.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateByVideoId.acquire();
        if (vast == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, vast);
        }
        if (created == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindLong(2, created.longValue());
        }
        if (videoId == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindLong(3, videoId.intValue());
        }
        // The parameters are bound before the transaction opens; only the execution runs inside
        // it.
        this.__db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows changed, which is 0 when no row has
            // the given video id.
            _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            // The statement goes back for reuse only after the transaction has ended, whether the
            // update succeeded or threw.
            this.__preparedStmtOfUpdateByVideoId.release(_stmt);
        }
    }

    @Override // com.teltenix.db.dao3.MgmiOfflineAdDao
    public long save(MgmiOfflineAd ad) {
        // setTransactionSuccessful runs only if superSave returns normally. An exception leaves it
        // unset, so endTransaction rolls back and the exception propagates.
        this.__db.beginTransaction();
        try {
            long _result = superSave(this, ad);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.teltenix.db.dao3.MgmiOfflineAdDao
    public List<MgmiOfflineAd> loadAllOrderByCreatedDesc() {
        // Larger created values come first. SQLite treats NULL as smaller than any value, so rows
        // with a NULL created value come last in this descending order.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM MGMI_OFFLINEAD_DB ORDER BY CREATED DESC", 0);
        this.__db.assertNotSuspendingTransaction();
        // false skips copying the cursor into memory, and null means there is no cancellation
        // signal.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // getColumnIndexOrThrow throws if any of the four named columns is missing from the
            // result.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "VIDEOID");
            int _cursorIndexOfVast = CursorUtil.getColumnIndexOrThrow(_cursor, "VAST");
            int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATED");
            List<MgmiOfflineAd> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                MgmiOfflineAd _item = new MgmiOfflineAd();
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _item.setId(null);
                } else {
                    _item.setId(Long.valueOf(_cursor.getLong(_cursorIndexOfId)));
                }
                // getInt would return 0 for a NULL video id, so isNull is tested first to keep
                // null distinct from a stored 0.
                if (_cursor.isNull(_cursorIndexOfVideoId)) {
                    _item.setVideoId(null);
                } else {
                    _item.setVideoId(Integer.valueOf(_cursor.getInt(_cursorIndexOfVideoId)));
                }
                // getString returns null for a NULL column, so vast needs no separate test.
                _item.setVast(_cursor.getString(_cursorIndexOfVast));
                if (_cursor.isNull(_cursorIndexOfCreated)) {
                    _item.setCreated(null);
                } else {
                    _item.setCreated(Long.valueOf(_cursor.getLong(_cursorIndexOfCreated)));
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even when mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
