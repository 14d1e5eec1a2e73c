/*
 * Maps MgmiAdReportinfo objects to and from rows of the MGMI_ADREPORTER_DB table through Room. The
 * constructor builds three statement adapters on the shared RoomDatabase. The insert and update
 * adapters bind all seven entity values, and the delete adapter binds only the id. insert, delete
 * and update each run their adapter inside one transaction, while loadAll reads every row back
 * through a pooled query and a cursor. The SQL text for the three adapters comes from NativeBridge
 * calls, each given a fixed code and the adapter itself.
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

public final class MgmiAdReportinfoDao_Impl extends MgmiAdReportinfoDao {
    /**
     * Every adapter, query and transaction call in this class runs against this one database
     * instance.
     */
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter<MgmiAdReportinfo> __deletionAdapterOfMgmiAdReportinfo;
    private final EntityInsertionAdapter<MgmiAdReportinfo> __insertionAdapterOfMgmiAdReportinfo;
    private final EntityDeletionOrUpdateAdapter<MgmiAdReportinfo> __updateAdapterOfMgmiAdReportinfo;

    public MgmiAdReportinfoDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The statement returned by createQuery must take seven positional parameters in the order
        // bind fills them: id, uuid, package name, download path, report data, url data and expire
        // value.
        this.__insertionAdapterOfMgmiAdReportinfo = new EntityInsertionAdapter<MgmiAdReportinfo>(__db) {
            @Override // androidx.room.EntityInsertionAdapter
            public String createQuery() {
                return (String) NativeBridge.mo(new Object[]{2433, this});
            }

            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, MgmiAdReportinfo value) {
                // Each value is checked for null first. Unboxing a null Long for bindLong would
                // throw NullPointerException, so a missing value is bound with bindNull and stored
                // as SQL NULL.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getId().longValue());
                }
                if (value.getUuid() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getUuid());
                }
                if (value.getPackageName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getPackageName());
                }
                if (value.getDownloadPath() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getDownloadPath());
                }
                if (value.getRepoterData() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getRepoterData());
                }
                if (value.getUrldata() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getUrldata());
                }
                // A null expire value stays NULL in the row instead of becoming 0, and loadAll
                // keeps that distinction by testing isNull before getLong.
                if (value.getValueExpire() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, value.getValueExpire().longValue());
                }
            }
        };
        // Deletion binds only the id at position 1, so rows are matched by id alone; none of the
        // passed object's other fields are read.
        this.__deletionAdapterOfMgmiAdReportinfo = new EntityDeletionOrUpdateAdapter<MgmiAdReportinfo>(__db) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public String createQuery() {
                return (String) NativeBridge.mo(new Object[]{2462, this});
            }

            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement statement, MgmiAdReportinfo value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getId().longValue());
                }
            }
        };
        // The update adapter binds eight parameters: the seven values in the same order as the
        // insert adapter, then the id again.
        this.__updateAdapterOfMgmiAdReportinfo = new EntityDeletionOrUpdateAdapter<MgmiAdReportinfo>(__db) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public String createQuery() {
                return (String) NativeBridge.mo(new Object[]{2580, this});
            }

            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement statement, MgmiAdReportinfo value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getId().longValue());
                }
                if (value.getUuid() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getUuid());
                }
                if (value.getPackageName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getPackageName());
                }
                if (value.getDownloadPath() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getDownloadPath());
                }
                if (value.getRepoterData() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getRepoterData());
                }
                if (value.getUrldata() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getUrldata());
                }
                if (value.getValueExpire() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, value.getValueExpire().longValue());
                }
                // Position 8 repeats the id. For example, an entity with id 5 binds 5 at both
                // position 1 and position 8, so the statement's last parameter always receives the
                // same id as its first.
                if (value.getId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, value.getId().longValue());
                }
            }
        };
    }

    @Override // com.teltenix.db.dao3.MgmiAdReportinfoDao
    public long insert(MgmiAdReportinfo mgmiAdReportinfo) {
        // Room throws here if this blocking call is made while a coroutine-based suspending
        // transaction is active on the database.
        this.__db.assertNotSuspendingTransaction();
        // If insertAndReturnId throws, setTransactionSuccessful is skipped, so endTransaction in
        // the finally block rolls the insert back and the exception still reaches the caller.
        this.__db.beginTransaction();
        try {
            // The result is the row id of the new row, or -1 when SQLite reports that no row was
            // inserted.
            long _result = this.__insertionAdapterOfMgmiAdReportinfo.insertAndReturnId(mgmiAdReportinfo);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.teltenix.db.dao3.MgmiAdReportinfoDao
    public int delete(MgmiAdReportinfo mgmiAdReportinfo) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle returns how many rows the delete changed, which is 0 when no row has the
            // given id.
            int _total = this.__deletionAdapterOfMgmiAdReportinfo.handle(mgmiAdReportinfo);
            this.__db.setTransactionSuccessful();
            return _total;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.teltenix.db.dao3.MgmiAdReportinfoDao
    public int update(MgmiAdReportinfo mgmiAdReportinfo) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The returned count is the number of rows the update changed, which is 0 when no row
            // matches the id bound at position 8.
            int _total = this.__updateAdapterOfMgmiAdReportinfo.handle(mgmiAdReportinfo);
            this.__db.setTransactionSuccessful();
            return _total;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.teltenix.db.dao3.MgmiAdReportinfoDao
    public List<MgmiAdReportinfo> loadAll() {
        // The query takes no arguments (count 0). acquire takes a statement from Room's pool, and
        // the release in the finally block returns it.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM MGMI_ADREPORTER_DB", 0);
        this.__db.assertNotSuspendingTransaction();
        // false asks Room not to copy the cursor into memory first, and null means the query has
        // no cancellation signal.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column indices are looked up once before the loop. getColumnIndexOrThrow throws if a
            // named column is missing from the result, for example after the table's columns
            // change.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "UUID");
            // Table and entity names differ: DOWNLOADPACKNAME fills packageName, REPORTDATA fills
            // repoterData and EXPIRETIME fills valueExpire.
            int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "DOWNLOADPACKNAME");
            int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "DOWNLOADPATH");
            int _cursorIndexOfRepoterData = CursorUtil.getColumnIndexOrThrow(_cursor, "REPORTDATA");
            int _cursorIndexOfUrldata = CursorUtil.getColumnIndexOrThrow(_cursor, "URLDATA");
            int _cursorIndexOfValueExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "EXPIRETIME");
            // getCount sizes the list up front; an empty table yields an empty list, never null.
            List<MgmiAdReportinfo> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                MgmiAdReportinfo _item = new MgmiAdReportinfo();
                // The Long columns are tested with isNull because getLong returns 0 for NULL,
                // which would be indistinguishable from a stored 0.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _item.setId(null);
                } else {
                    _item.setId(Long.valueOf(_cursor.getLong(_cursorIndexOfId)));
                }
                // String columns need no null test, because getString already returns null for a
                // NULL column.
                _item.setUuid(_cursor.getString(_cursorIndexOfUuid));
                _item.setPackageName(_cursor.getString(_cursorIndexOfPackageName));
                _item.setDownloadPath(_cursor.getString(_cursorIndexOfDownloadPath));
                _item.setRepoterData(_cursor.getString(_cursorIndexOfRepoterData));
                _item.setUrldata(_cursor.getString(_cursorIndexOfUrldata));
                if (_cursor.isNull(_cursorIndexOfValueExpire)) {
                    _item.setValueExpire(null);
                } else {
                    _item.setValueExpire(Long.valueOf(_cursor.getLong(_cursorIndexOfValueExpire)));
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
