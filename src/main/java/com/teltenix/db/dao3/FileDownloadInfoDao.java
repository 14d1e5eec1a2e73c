/*
 * Declares the storage operations for FileDownloadInfo rows, which FileDownloadInfoDao_Impl
 * implements. insert and updateByFileUrl are protected, so outside code writes through save, whose
 * result comes from NativeBridge.
 */
package com.teltenix.db.dao3;

import com.cyvenor.nativebridge.NativeBridge;

import java.util.List;

public abstract class FileDownloadInfoDao {
    protected abstract long insert(FileDownloadInfo fileDownloadInfo);

    protected abstract int updateByFileUrl(String vd, String name, String url, long bytesWritten, long totalSize, Integer status, long operate, Integer speed);

    public abstract int deleteByFileUrl(String url);

    public abstract FileDownloadInfo findByUuid(String uuid);

    public abstract FileDownloadInfo findByFileUrl(String fileUrl);

    public abstract List<FileDownloadInfo> loadAll();

    public long save(FileDownloadInfo downloadInfo) {
        return NativeBridge.mj(new Object[]{817, this, downloadInfo});
    }

}
