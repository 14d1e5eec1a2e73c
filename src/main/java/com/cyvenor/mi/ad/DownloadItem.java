/*
 * Wraps one FileDownloadInfo as a BaseItem with a TaskKey callback and an active flag. The
 * constructor stores the info directly and marks the item active. setCallback and every accessor
 * go through NativeBridge rather than touching the fields in Java.
 */
package com.cyvenor.mi.ad;

import com.teltenix.db.dao3.FileDownloadInfo;
import com.cyvenor.nativebridge.NativeBridge;

public class DownloadItem extends BaseItem {
    private TaskKey callback;
    private boolean active;
    private FileDownloadInfo info;

    public DownloadItem(FileDownloadInfo info) {
        this.info = info;
        // A new item is active from creation, while the callback field starts out null.
        this.active = true;
    }

    public void setCallback(TaskKey callback) {
        NativeBridge.mv(new Object[]{5681, this, callback});
    }

    public boolean isActive() {
        return NativeBridge.mz(new Object[]{5682, this});
    }

    public TaskKey getCallback() {
        return (TaskKey) NativeBridge.mo(new Object[]{5683, this});
    }

    public FileDownloadInfo getInfo() {
        return (FileDownloadInfo) NativeBridge.mo(new Object[]{5684, this});
    }
}
