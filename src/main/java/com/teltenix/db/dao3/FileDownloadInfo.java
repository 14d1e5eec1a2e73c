/*
 * Keeps one download record (URL, local path, two size counters, status, operate time, speed and
 * uuid) in nine public fields. FileDownloadInfoDao_Impl reads those fields directly when binding
 * an insert and writes them directly when mapping a query row. Every accessor, along with
 * createFilePath, completed and toString, passes an integer code and this instance (plus any
 * argument) to NativeBridge and returns that call's result cast to the declared type.
 */
package com.teltenix.db.dao3;

import androidx.annotation.Nullable;

import com.cyvenor.nativebridge.NativeBridge;

public class FileDownloadInfo {
    /**
     * Boxed so it can be null: the insert binds NULL for a null id, and row mapping sets it back
     * to null when the _id column is NULL.
     */
    public @Nullable Long id;
    public String fileUrl;
    public String filePath;
    /**
     * A primitive, so it is never null: the insert binds it with bindLong unconditionally, and
     * reads take getLong with no NULL check. The same holds for totalSize and operateTime.
     */
    public long completeSize;
    public long totalSize;
    /**
     * status and speed are boxed Integers. The DAO binds NULL for null and restores null from a
     * NULL column; otherwise it stores getInt.
     */
    public @Nullable Integer status;
    public long operateTime;
    public @Nullable Integer speed;
    public String uuid;

    /**
     * The result comes from NativeBridge with code 1405, this instance and downPath. The cast
     * throws ClassCastException if that call returns anything other than a String or null.
     */
    public String createFilePath(String downPath) {
        return (String) NativeBridge.mo(new Object[]{1405, this, downPath});
    }

    public boolean completed() {
        return NativeBridge.mz(new Object[]{1404, this});
    }

    public @Nullable Long getId() {
        return (Long) NativeBridge.mo(new Object[]{1409, this});
    }

    public void setId(@Nullable Long id) {
        NativeBridge.mv(new Object[]{1419, this, id});
    }

    public String getFileUrl() {
        return (String) NativeBridge.mo(new Object[]{1408, this});
    }

    public void setFileUrl(String fileUrl) {
        NativeBridge.mv(new Object[]{1418, this, fileUrl});
    }

    public String getFilePath() {
        return (String) NativeBridge.mo(new Object[]{1407, this});
    }

    public void setFilePath(String filePath) {
        NativeBridge.mv(new Object[]{1417, this, filePath});
    }

    /**
     * Returns a boxed Long even though the completeSize field is a primitive, so callers that
     * unbox the result must handle null.
     */
    public @Nullable Long getCompleteSize() {
        return (Long) NativeBridge.mo(new Object[]{1406, this});
    }

    /**
     * Overload choice follows the static argument type. A primitive long picks this method (code
     * 1415), while a Long, including null, picks the next one (code 1416).
     */
    public void setCompleteSize(long completeSize) {
        NativeBridge.mv(new Object[]{1415, this, completeSize});
    }

    public void setCompleteSize(@Nullable Long completeSize) {
        NativeBridge.mv(new Object[]{1416, this, completeSize});
    }

    public @Nullable
    Long getTotalSize() {
        return (Long) NativeBridge.mo(new Object[]{1413, this});
    }

    public void setTotalSize(long totalSize) {
        NativeBridge.mv(new Object[]{1424, this, totalSize});
    }

    public void setTotalSize(@Nullable Long totalSize) {
        NativeBridge.mv(new Object[]{1425, this, totalSize});
    }

    public @Nullable
    Integer getStatus() {
        return (Integer) NativeBridge.mo(new Object[]{1412, this});
    }

    public void setStatus(@Nullable Integer status) {
        NativeBridge.mv(new Object[]{1423, this, status});
    }

    public @Nullable
    Long getOperateTime() {
        return (Long) NativeBridge.mo(new Object[]{1410, this});
    }

    public void setOperateTime(long operateTime) {
        NativeBridge.mv(new Object[]{1420, this, operateTime});
    }

    public void setOperateTime(@Nullable Long operateTime) {
        NativeBridge.mv(new Object[]{1421, this, operateTime});
    }

    public @Nullable
    Integer getSpeed() {
        return (Integer) NativeBridge.mo(new Object[]{1411, this});
    }

    public void setSpeed(@Nullable Integer speed) {
        NativeBridge.mv(new Object[]{1422, this, speed});
    }

    public String getUuid() {
        return (String) NativeBridge.mo(new Object[]{1414, this});
    }

    public void setUuid(String uuid) {
        NativeBridge.mv(new Object[]{1426, this, uuid});
    }

    /**
     * The DAO's row mapping uses this constructor and then fills every field directly.
     */
    public FileDownloadInfo() {
    }

    /**
     * Sets only id. Every other field keeps its default: null for references and 0 for the
     * primitives.
     */
    public FileDownloadInfo(Long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return (String) NativeBridge.mo(new Object[]{1427, this});
    }
}
