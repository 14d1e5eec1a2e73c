/*
 * Declares the offline ad storage operations that MgmiOfflineAdDao_Impl supplies. insert and
 * updateByVideoId are protected, so outside callers write through save, which hands this DAO and
 * the ad to NativeBridge.
 */
package com.teltenix.db.dao3;

import com.cyvenor.nativebridge.NativeBridge;

import java.util.List;

public abstract class MgmiOfflineAdDao {
    protected abstract long insert(MgmiOfflineAd mgmiOfflineAd);

    public abstract List<MgmiOfflineAd> loadAllOrderByCreatedDesc();

    protected abstract int updateByVideoId(Integer videoId, String vast, Long created);

    public abstract int delete(MgmiOfflineAd mgmiOfflineAd);

    public long save(MgmiOfflineAd ad) {
        return NativeBridge.mj(new Object[]{1776, this, ad});
    }
}
