/*
 * Declares the storage operations for offline ad resources: updates and deletes keyed by url as
 * well as by entity, and two full loads, one ordered by id ascending. insert and updateByUrl are
 * protected, so outside callers write through save, which passes this DAO and the resource to
 * NativeBridge.
 */
package com.teltenix.db.dao3;

import com.cyvenor.nativebridge.NativeBridge;

import java.util.List;

public abstract class MgmiOfflineAdResourceDao {
    protected abstract int updateByUrl(String url, Long total, Long received, String path, Long expire, Long failed);

    protected abstract long insert(MgmiOfflineAdResource mgmiOfflineAdResource);

    public abstract List<MgmiOfflineAdResource> loadAll();

    public abstract List<MgmiOfflineAdResource> loadAllOrderByIdAsc();

    public abstract int delete(MgmiOfflineAdResource mgmiOfflineAdResource);

    public abstract int deleteByUrl(String url);

    public long save(MgmiOfflineAdResource resource) {
        return NativeBridge.mj(new Object[]{7027, this, resource});
    }
}
