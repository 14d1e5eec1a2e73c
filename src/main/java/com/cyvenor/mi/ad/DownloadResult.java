/*
 * A TaskResult<String> that adds the url, uuid and file path of one download and an integer
 * status. The url, uuid and status setters and getters go through NativeBridge, while filePath is
 * a public field written directly, as HttpDownloader2 does. setStatus and setUrl are declared to
 * return a DownloadResult, which allows chained calls.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

public class DownloadResult extends TaskResult<String> {
    public String url;
    public String uuid;
    public String filePath;
    private int status;

    public DownloadResult setStatus(int status) {
        return (DownloadResult) NativeBridge.mo(new Object[]{5650, this, status});
    }

    public DownloadResult setUrl(String url) {
        return (DownloadResult) NativeBridge.mo(new Object[]{5651, this, url});
    }

    public String getUrl() {
        return (String) NativeBridge.mo(new Object[]{5652, this});
    }

    public String getUuid() {
        return (String) NativeBridge.mo(new Object[]{5653, this});
    }

    public void setUuid(String uuid) {
        NativeBridge.mv(new Object[]{5654, this, uuid});
    }

    public int getStatus() {
        return NativeBridge.mi(new Object[]{5655, this});
    }
}
