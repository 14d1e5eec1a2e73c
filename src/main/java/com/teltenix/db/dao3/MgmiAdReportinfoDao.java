package com.teltenix.db.dao3;

import java.util.List;

/**
 * Reads and writes the ad report rows (MgmiAdReportinfo); Room generates MgmiAdReportinfoDao_Impl.
 */
public abstract class MgmiAdReportinfoDao {
    public abstract long insert(MgmiAdReportinfo mgmiAdReportinfo);

    public abstract int delete(MgmiAdReportinfo mgmiAdReportinfo);

    public abstract int update(MgmiAdReportinfo mgmiAdReportinfo);

    public abstract List<MgmiAdReportinfo> loadAll();
}
