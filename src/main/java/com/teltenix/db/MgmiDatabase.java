/*
 * Declares the SDK's Room database as an abstract class with one abstract accessor per DAO,
 * covering file downloads, offline ads, offline ad resources, ad report info and pull-refresh ads.
 */
package com.teltenix.db;

import com.teltenix.db.dao3.FileDownloadInfoDao;
import com.teltenix.db.dao3.MgmiAdReportinfoDao;
import com.teltenix.db.dao3.MgmiOfflineAdDao;
import com.teltenix.db.dao3.MgmiOfflineAdResourceDao;
import com.teltenix.db.dao3.MgmiPullRefreshAdDao;

import androidx.room.RoomDatabase;

/**
 * The SDK's Room database (MgmiDatabaseProvider builds it; Room generates MgmiDatabase_Impl) and its DAOs.
 */
public abstract class MgmiDatabase extends RoomDatabase {
    public abstract FileDownloadInfoDao fileDownloadInfoDao();

    public abstract MgmiOfflineAdDao mgmiOfflineAdDao();

    public abstract MgmiOfflineAdResourceDao mgmiOfflineAdResourceDao();

    public abstract MgmiAdReportinfoDao mgmiAdReportinfoDao();

    public abstract MgmiPullRefreshAdDao mgmiPullRefreshAdDao();
}
