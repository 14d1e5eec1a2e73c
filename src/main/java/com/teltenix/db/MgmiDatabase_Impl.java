/*
 * Implements Room's schema for MgmiDatabase at version 1 with five tables. createOpenHelper wires
 * a RoomOpenHelper delegate that creates, drops and validates those tables and forwards create,
 * open and destructive-migration events to registered callbacks. createInvalidationTracker lists
 * the same tables so that observers of writes are notified. Each DAO accessor lazily creates one
 * implementation per database instance. The five table names and their column definitions must
 * agree across createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and
 * clearAllTables, or opening and clearing the database go wrong.
 */
package com.teltenix.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.teltenix.db.dao3.FileDownloadInfoDao;
import com.teltenix.db.dao3.FileDownloadInfoDao_Impl;
import com.teltenix.db.dao3.MgmiAdReportinfoDao;
import com.teltenix.db.dao3.MgmiAdReportinfoDao_Impl;
import com.teltenix.db.dao3.MgmiOfflineAdDao;
import com.teltenix.db.dao3.MgmiOfflineAdDao_Impl;
import com.teltenix.db.dao3.MgmiOfflineAdResourceDao;
import com.teltenix.db.dao3.MgmiOfflineAdResourceDao_Impl;
import com.teltenix.db.dao3.MgmiPullRefreshAdDao;
import com.teltenix.db.dao3.MgmiPullRefreshAdDao_Impl;
import com.cyvenor.nativebridge.NativeBridge;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("ALL")
public final class MgmiDatabase_Impl extends MgmiDatabase {
  /**
   * Each DAO field stays null until its accessor first runs. The fields are volatile because the
   * accessors read them outside the lock.
   */
  private volatile FileDownloadInfoDao _fileDownloadInfoDao;

  private volatile MgmiOfflineAdDao _mgmiOfflineAdDao;

  private volatile MgmiOfflineAdResourceDao _mgmiOfflineAdResourceDao;

  private volatile MgmiAdReportinfoDao _mgmiAdReportinfoDao;

  private volatile MgmiPullRefreshAdDao _mgmiPullRefreshAdDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built for schema version 1. RoomOpenHelper uses it to create the schema on a
    // fresh file and to check an existing file against the identity hash passed after the
    // delegate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // COMPLETE_SIZE, TOTAL_SIZE and OPERATE_TIME are NOT NULL here and must stay notNull=true
        // in onValidateSchema. The other columns accept NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DOWNLOAD_FILE_INFO` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `FILE_URL` TEXT, `FILE_PATH` TEXT, `COMPLETE_SIZE` INTEGER NOT NULL, `TOTAL_SIZE` INTEGER NOT NULL, `STATUS` INTEGER, `OPERATE_TIME` INTEGER NOT NULL, `SPEED` INTEGER, `UUID` TEXT)");
        // With this unique index, a second row with the same FILE_URL breaks the constraint.
        // SQLite still allows several rows whose FILE_URL is NULL.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DOWNLOAD_FILE_INFO_FILE_URL` ON `DOWNLOAD_FILE_INFO` (`FILE_URL`)");
        // This index on UUID is not unique, so many rows may share one UUID.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DOWNLOAD_FILE_INFO_UUID` ON `DOWNLOAD_FILE_INFO` (`UUID`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MGMI_OFFLINEAD_DB` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `VIDEOID` INTEGER, `VAST` TEXT, `CREATED` INTEGER)");
        // The unique VIDEOID index allows at most one row per non-null video id.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_MGMI_OFFLINEAD_DB_VIDEOID` ON `MGMI_OFFLINEAD_DB` (`VIDEOID`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MGMI_OFFLINEADRESOURCE_DB` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `TOTAL` INTEGER, `RECEIVED` INTEGER, `URL` TEXT, `PATH` TEXT, `EXPIRE` INTEGER, `FAILED` INTEGER)");
        // The unique URL index allows at most one resource row per non-null URL.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_MGMI_OFFLINEADRESOURCE_DB_URL` ON `MGMI_OFFLINEADRESOURCE_DB` (`URL`)");
        // MGMI_ADREPORTER_DB is created without any index, which matches the empty index set
        // checked in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MGMI_ADREPORTER_DB` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `UUID` TEXT, `DOWNLOADPACKNAME` TEXT, `DOWNLOADPATH` TEXT, `REPORTDATA` TEXT, `URLDATA` TEXT, `EXPIRETIME` INTEGER)");
        // CHANNEL is the only NOT NULL column in this table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MGMI_PULLREFRESH_AD_DB` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `CHANNEL` INTEGER NOT NULL, `VAST` TEXT)");
        // The master table stores the schema identity hash. On a later open, RoomOpenHelper reads
        // it back and compares it with the expected hash, and a mismatch makes the open fail.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9c8b7c260781f7308286230b1c5a601b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on destructive migration. It drops only the five entity tables, so
        // room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `DOWNLOAD_FILE_INFO`");
        _db.execSQL("DROP TABLE IF EXISTS `MGMI_OFFLINEAD_DB`");
        _db.execSQL("DROP TABLE IF EXISTS `MGMI_OFFLINEADRESOURCE_DB`");
        _db.execSQL("DROP TABLE IF EXISTS `MGMI_ADREPORTER_DB`");
        _db.execSQL("DROP TABLE IF EXISTS `MGMI_PULLREFRESH_AD_DB`");
        // Callbacks are told only after the tables are gone, so they see the dropped state.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // The tables already exist when this runs, because createAllTables is called first. This
        // method only forwards the event to callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the invalidation tracker is initialised on it, and both
        // must happen before callbacks run so that callbacks can issue queries.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Room removes its FTS sync triggers before migrating, so that a migration does not run
        // into them.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Post-migration handling is delegated to NativeBridge.callVoid with this delegate and the
        // open database.
        NativeBridge.callVoid(new Object[]{2248, this, _db});
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected TableInfo for each table and compares it with TableInfo.read from
        // the file. The first mismatch returns an invalid result naming the table, the entity
        // class, and the expected and found layouts. Column arguments are name, type, notNull,
        // primary-key position (1 for _id, 0 otherwise) and default value. _id has notNull false,
        // matching INTEGER PRIMARY KEY AUTOINCREMENT with no NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsDOWNLOADFILEINFO = new HashMap<String, TableInfo.Column>(9);
        _columnsDOWNLOADFILEINFO.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDOWNLOADFILEINFO.put("FILE_URL", new TableInfo.Column("FILE_URL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDOWNLOADFILEINFO.put("FILE_PATH", new TableInfo.Column("FILE_PATH", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // A true notNull flag must pair with NOT NULL in the CREATE statement. Changing one side
        // only makes validation return false here.
        _columnsDOWNLOADFILEINFO.put("COMPLETE_SIZE", new TableInfo.Column("COMPLETE_SIZE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDOWNLOADFILEINFO.put("TOTAL_SIZE", new TableInfo.Column("TOTAL_SIZE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDOWNLOADFILEINFO.put("STATUS", new TableInfo.Column("STATUS", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDOWNLOADFILEINFO.put("OPERATE_TIME", new TableInfo.Column("OPERATE_TIME", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDOWNLOADFILEINFO.put("SPEED", new TableInfo.Column("SPEED", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDOWNLOADFILEINFO.put("UUID", new TableInfo.Column("UUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDOWNLOADFILEINFO = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDOWNLOADFILEINFO = new HashSet<TableInfo.Index>(2);
        // The index name, its unique flag (true here, false for UUID) and its column list must all
        // equal the CREATE INDEX statement for the comparison to pass.
        _indicesDOWNLOADFILEINFO.add(new TableInfo.Index("index_DOWNLOAD_FILE_INFO_FILE_URL", true, Arrays.asList("FILE_URL")));
        _indicesDOWNLOADFILEINFO.add(new TableInfo.Index("index_DOWNLOAD_FILE_INFO_UUID", false, Arrays.asList("UUID")));
        final TableInfo _infoDOWNLOADFILEINFO = new TableInfo("DOWNLOAD_FILE_INFO", _columnsDOWNLOADFILEINFO, _foreignKeysDOWNLOADFILEINFO, _indicesDOWNLOADFILEINFO);
        final TableInfo _existingDOWNLOADFILEINFO = TableInfo.read(_db, "DOWNLOAD_FILE_INFO");
        // Equality covers the name, columns, foreign keys and indices. A table missing from the
        // file reads back as an empty TableInfo and fails here too.
        if (! _infoDOWNLOADFILEINFO.equals(_existingDOWNLOADFILEINFO)) {
          return new RoomOpenHelper.ValidationResult(false, "DOWNLOAD_FILE_INFO(com.teltenix.db.dao3.FileDownloadInfo).\n"
                  + " Expected:\n" + _infoDOWNLOADFILEINFO + "\n"
                  + " Found:\n" + _existingDOWNLOADFILEINFO);
        }
        final HashMap<String, TableInfo.Column> _columnsMGMIOFFLINEAD = new HashMap<String, TableInfo.Column>(4);
        _columnsMGMIOFFLINEAD.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMGMIOFFLINEAD.put("VIDEOID", new TableInfo.Column("VIDEOID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMGMIOFFLINEAD.put("VAST", new TableInfo.Column("VAST", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMGMIOFFLINEAD.put("CREATED", new TableInfo.Column("CREATED", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMGMIOFFLINEAD = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMGMIOFFLINEAD = new HashSet<TableInfo.Index>(1);
        // The unique flag true matches the CREATE UNIQUE INDEX on VIDEOID.
        _indicesMGMIOFFLINEAD.add(new TableInfo.Index("index_MGMI_OFFLINEAD_DB_VIDEOID", true, Arrays.asList("VIDEOID")));
        final TableInfo _infoMGMIOFFLINEAD = new TableInfo("MGMI_OFFLINEAD_DB", _columnsMGMIOFFLINEAD, _foreignKeysMGMIOFFLINEAD, _indicesMGMIOFFLINEAD);
        final TableInfo _existingMGMIOFFLINEAD = TableInfo.read(_db, "MGMI_OFFLINEAD_DB");
        if (! _infoMGMIOFFLINEAD.equals(_existingMGMIOFFLINEAD)) {
          return new RoomOpenHelper.ValidationResult(false, "MGMI_OFFLINEAD_DB(com.teltenix.db.dao3.MgmiOfflineAd).\n"
                  + " Expected:\n" + _infoMGMIOFFLINEAD + "\n"
                  + " Found:\n" + _existingMGMIOFFLINEAD);
        }
        final HashMap<String, TableInfo.Column> _columnsMGMIOFFLINEADRESOURCE = new HashMap<String, TableInfo.Column>(7);
        _columnsMGMIOFFLINEADRESOURCE.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMGMIOFFLINEADRESOURCE.put("TOTAL", new TableInfo.Column("TOTAL", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMGMIOFFLINEADRESOURCE.put("RECEIVED", new TableInfo.Column("RECEIVED", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMGMIOFFLINEADRESOURCE.put("URL", new TableInfo.Column("URL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMGMIOFFLINEADRESOURCE.put("PATH", new TableInfo.Column("PATH", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMGMIOFFLINEADRESOURCE.put("EXPIRE", new TableInfo.Column("EXPIRE", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMGMIOFFLINEADRESOURCE.put("FAILED", new TableInfo.Column("FAILED", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMGMIOFFLINEADRESOURCE = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMGMIOFFLINEADRESOURCE = new HashSet<TableInfo.Index>(1);
        // The unique flag true matches the CREATE UNIQUE INDEX on URL.
        _indicesMGMIOFFLINEADRESOURCE.add(new TableInfo.Index("index_MGMI_OFFLINEADRESOURCE_DB_URL", true, Arrays.asList("URL")));
        final TableInfo _infoMGMIOFFLINEADRESOURCE = new TableInfo("MGMI_OFFLINEADRESOURCE_DB", _columnsMGMIOFFLINEADRESOURCE, _foreignKeysMGMIOFFLINEADRESOURCE, _indicesMGMIOFFLINEADRESOURCE);
        final TableInfo _existingMGMIOFFLINEADRESOURCE = TableInfo.read(_db, "MGMI_OFFLINEADRESOURCE_DB");
        if (! _infoMGMIOFFLINEADRESOURCE.equals(_existingMGMIOFFLINEADRESOURCE)) {
          return new RoomOpenHelper.ValidationResult(false, "MGMI_OFFLINEADRESOURCE_DB(com.teltenix.db.dao3.MgmiOfflineAdResource).\n"
                  + " Expected:\n" + _infoMGMIOFFLINEADRESOURCE + "\n"
                  + " Found:\n" + _existingMGMIOFFLINEADRESOURCE);
        }
        final HashMap<String, TableInfo.Column> _columnsMGMIADREPORTER = new HashMap<String, TableInfo.Column>(7);
        _columnsMGMIADREPORTER.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMGMIADREPORTER.put("UUID", new TableInfo.Column("UUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMGMIADREPORTER.put("DOWNLOADPACKNAME", new TableInfo.Column("DOWNLOADPACKNAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMGMIADREPORTER.put("DOWNLOADPATH", new TableInfo.Column("DOWNLOADPATH", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMGMIADREPORTER.put("REPORTDATA", new TableInfo.Column("REPORTDATA", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMGMIADREPORTER.put("URLDATA", new TableInfo.Column("URLDATA", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMGMIADREPORTER.put("EXPIRETIME", new TableInfo.Column("EXPIRETIME", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMGMIADREPORTER = new HashSet<TableInfo.ForeignKey>(0);
        // Expecting an empty index set means adding an index to MGMI_ADREPORTER_DB later requires
        // changing this set as well.
        final HashSet<TableInfo.Index> _indicesMGMIADREPORTER = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMGMIADREPORTER = new TableInfo("MGMI_ADREPORTER_DB", _columnsMGMIADREPORTER, _foreignKeysMGMIADREPORTER, _indicesMGMIADREPORTER);
        final TableInfo _existingMGMIADREPORTER = TableInfo.read(_db, "MGMI_ADREPORTER_DB");
        if (! _infoMGMIADREPORTER.equals(_existingMGMIADREPORTER)) {
          return new RoomOpenHelper.ValidationResult(false, "MGMI_ADREPORTER_DB(com.teltenix.db.dao3.MgmiAdReportinfo).\n"
                  + " Expected:\n" + _infoMGMIADREPORTER + "\n"
                  + " Found:\n" + _existingMGMIADREPORTER);
        }
        final HashMap<String, TableInfo.Column> _columnsMGMIPULLREFRESHAD = new HashMap<String, TableInfo.Column>(3);
        _columnsMGMIPULLREFRESHAD.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull true for CHANNEL matches its NOT NULL in createAllTables.
        _columnsMGMIPULLREFRESHAD.put("CHANNEL", new TableInfo.Column("CHANNEL", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMGMIPULLREFRESHAD.put("VAST", new TableInfo.Column("VAST", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMGMIPULLREFRESHAD = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMGMIPULLREFRESHAD = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMGMIPULLREFRESHAD = new TableInfo("MGMI_PULLREFRESH_AD_DB", _columnsMGMIPULLREFRESHAD, _foreignKeysMGMIPULLREFRESHAD, _indicesMGMIPULLREFRESHAD);
        final TableInfo _existingMGMIPULLREFRESHAD = TableInfo.read(_db, "MGMI_PULLREFRESH_AD_DB");
        if (! _infoMGMIPULLREFRESHAD.equals(_existingMGMIPULLREFRESHAD)) {
          return new RoomOpenHelper.ValidationResult(false, "MGMI_PULLREFRESH_AD_DB(com.teltenix.db.dao3.MgmiPullRefreshAd).\n"
                  + " Expected:\n" + _infoMGMIPULLREFRESHAD + "\n"
                  + " Found:\n" + _existingMGMIPULLREFRESHAD);
        }
        // This is reached only after all five tables compare equal.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9c8b7c260781f7308286230b1c5a601b", "dca863af57976f344edea4f3ea8d03b4");
    // The open helper is given the configured file name and the RoomOpenHelper callback, so every
    // create, open and migrate event goes through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only writes to these five tables notify observers. A table created without being listed here
    // would not trigger invalidation.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DOWNLOAD_FILE_INFO","MGMI_OFFLINEAD_DB","MGMI_OFFLINEADRESOURCE_DB","MGMI_ADREPORTER_DB","MGMI_PULLREFRESH_AD_DB");
  }

  @Override
  public void clearAllTables() {
    // This throws when called on the main thread, unless Room was configured to allow main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes share one transaction, so either every table is emptied or, if a delete
      // throws, none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DOWNLOAD_FILE_INFO`");
      _db.execSQL("DELETE FROM `MGMI_OFFLINEAD_DB`");
      _db.execSQL("DELETE FROM `MGMI_OFFLINEADRESOURCE_DB`");
      _db.execSQL("DELETE FROM `MGMI_ADREPORTER_DB`");
      _db.execSQL("DELETE FROM `MGMI_PULLREFRESH_AD_DB`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally so the transaction is always closed, even when a delete
      // throws. Without setTransactionSuccessful, this rolls the deletes back.
      super.endTransaction();
      // A full WAL checkpoint copies logged pages into the main file before VACUUM. The returned
      // cursor is closed immediately because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when the caller still holds
      // an outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FileDownloadInfoDao fileDownloadInfoDao() {
    // The first check is lock-free for the common case. The second check, under the lock, keeps
    // two racing threads from creating two DAO instances.
    if (_fileDownloadInfoDao != null) {
      return _fileDownloadInfoDao;
    } else {
      synchronized(this) {
        if(_fileDownloadInfoDao == null) {
          // The DAO receives this database, so its queries run against this instance and its
          // executors.
          _fileDownloadInfoDao = new FileDownloadInfoDao_Impl(this);
        }
        return _fileDownloadInfoDao;
      }
    }
  }

  @Override
  public MgmiOfflineAdDao mgmiOfflineAdDao() {
    // This uses the same double-checked lazy creation, guarded by the monitor of this database.
    if (_mgmiOfflineAdDao != null) {
      return _mgmiOfflineAdDao;
    } else {
      synchronized(this) {
        if(_mgmiOfflineAdDao == null) {
          _mgmiOfflineAdDao = new MgmiOfflineAdDao_Impl(this);
        }
        return _mgmiOfflineAdDao;
      }
    }
  }

  @Override
  public MgmiOfflineAdResourceDao mgmiOfflineAdResourceDao() {
    // Same lazy, once-per-database creation, guarded by the monitor of this database.
    if (_mgmiOfflineAdResourceDao != null) {
      return _mgmiOfflineAdResourceDao;
    } else {
      synchronized(this) {
        if(_mgmiOfflineAdResourceDao == null) {
          _mgmiOfflineAdResourceDao = new MgmiOfflineAdResourceDao_Impl(this);
        }
        return _mgmiOfflineAdResourceDao;
      }
    }
  }

  @Override
  public MgmiAdReportinfoDao mgmiAdReportinfoDao() {
    // Same lazy, once-per-database creation, guarded by the monitor of this database.
    if (_mgmiAdReportinfoDao != null) {
      return _mgmiAdReportinfoDao;
    } else {
      synchronized(this) {
        if(_mgmiAdReportinfoDao == null) {
          _mgmiAdReportinfoDao = new MgmiAdReportinfoDao_Impl(this);
        }
        return _mgmiAdReportinfoDao;
      }
    }
  }

  @Override
  public MgmiPullRefreshAdDao mgmiPullRefreshAdDao() {
    // Same lazy, once-per-database creation. All five accessors lock the same monitor, so creating
    // one DAO briefly blocks the first call to any other.
    if (_mgmiPullRefreshAdDao != null) {
      return _mgmiPullRefreshAdDao;
    } else {
      synchronized(this) {
        if(_mgmiPullRefreshAdDao == null) {
          _mgmiPullRefreshAdDao = new MgmiPullRefreshAdDao_Impl(this);
        }
        return _mgmiPullRefreshAdDao;
      }
    }
  }
}
