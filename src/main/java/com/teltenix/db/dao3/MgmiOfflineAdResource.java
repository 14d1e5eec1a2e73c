/*
 * Describes one stored offline ad resource: a row id, a url, a local path, total and received
 * values, and expire and failed values. All of them are boxed, so each can be null. The
 * constructor sets the fields directly. Every accessor, and the three checks completed, isExpired
 * and isFailed, pass this instance to NativeBridge with a fixed code.
 * MgmiOfflineAdResourceDao.updateByUrl takes the same six non-id values as separate arguments.
 */
package com.teltenix.db.dao3;

import com.cyvenor.nativebridge.NativeBridge;

public class MgmiOfflineAdResource {
    private Long expire;
    private Long failed;
    private Long id;
    private String path;
    private Long received;
    private Long total;
    private String url;

    public MgmiOfflineAdResource() {
    }

    public MgmiOfflineAdResource(Long id, Long total, Long received, String url, String path, Long expire, Long failed) {
        this.id = id;
        this.total = total;
        this.received = received;
        this.url = url;
        this.path = path;
        this.expire = expire;
        this.failed = failed;
    }

    /**
     * Returns the primitive boolean that NativeBridge.mz yields for this instance, so callers get
     * true or false, never null.
     */
    public boolean completed() {
        return NativeBridge.mz(new Object[]{7301, this});
    }

    public Long getId() {
        return (Long) NativeBridge.mo(new Object[]{7304, this});
    }

    public void setId(Long id) {
        NativeBridge.mv(new Object[]{7313, this, id});
    }

    public Long getTotal() {
        return (Long) NativeBridge.mo(new Object[]{7307, this});
    }

    public void setTotal(Long total) {
        NativeBridge.mv(new Object[]{7316, this, total});
    }

    public Long getReceived() {
        return (Long) NativeBridge.mo(new Object[]{7306, this});
    }

    public void setReceived(Long received) {
        NativeBridge.mv(new Object[]{7315, this, received});
    }

    public String getUrl() {
        return (String) NativeBridge.mo(new Object[]{7308, this});
    }

    public void setUrl(String url) {
        NativeBridge.mv(new Object[]{7317, this, url});
    }

    public String getPath() {
        return (String) NativeBridge.mo(new Object[]{7305, this});
    }

    public void setPath(String path) {
        NativeBridge.mv(new Object[]{7314, this, path});
    }

    public Long getExpire() {
        return (Long) NativeBridge.mo(new Object[]{7302, this});
    }

    public void setExpire(Long expire) {
        NativeBridge.mv(new Object[]{7311, this, expire});
    }

    public Long getFailed() {
        return (Long) NativeBridge.mo(new Object[]{7303, this});
    }

    public void setFailed(Long failed) {
        NativeBridge.mv(new Object[]{7312, this, failed});
    }

    /**
     * Like completed, this returns a primitive boolean, so it never yields null even though the
     * expire and failed fields are boxed and may be null.
     */
    public boolean isExpired() {
        return NativeBridge.mz(new Object[]{7309, this});
    }

    public boolean isFailed() {
        return NativeBridge.mz(new Object[]{7310, this});
    }
}
