package com.teltenix.db.dao3;

import java.util.List;

/**
 * Reads and writes the pull-refresh ad rows (MgmiPullRefreshAd); Room generates MgmiPullRefreshAdDao_Impl.
 */
public abstract class MgmiPullRefreshAdDao {
    public abstract long insert(MgmiPullRefreshAd ad);

    public abstract int delete(MgmiPullRefreshAd ad);

    public abstract int update(MgmiPullRefreshAd ad);

    public abstract List<MgmiPullRefreshAd> loadAll();
}
