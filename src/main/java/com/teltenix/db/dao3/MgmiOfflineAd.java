/*
 * Holds one offline ad record: a row id, a video id, a vast string and a created value, which
 * MgmiOfflineAdDao_Impl writes to and reads from MGMI_OFFLINEAD_DB. The constructor assigns the
 * fields directly. Every getter and setter instead passes this instance, plus the new value for
 * setters, to NativeBridge with a fixed code.
 */
package com.teltenix.db.dao3;

import com.cyvenor.nativebridge.NativeBridge;

public class MgmiOfflineAd {
    private Long created;
    private Long id;
    private String vast;
    private Integer videoId;

    public MgmiOfflineAd() {
    }

    public MgmiOfflineAd(Long id, Integer videoId, String vast, Long created) {
        this.id = id;
        this.videoId = videoId;
        this.vast = vast;
        this.created = created;
    }

    public Long getId() {
        return (Long) NativeBridge.mo(new Object[]{2323, this});
    }

    public void setId(Long id) {
        NativeBridge.mv(new Object[]{2327, this, id});
    }

    public Integer getVideoId() {
        return (Integer) NativeBridge.mo(new Object[]{2325, this});
    }

    public void setVideoId(Integer videoId) {
        NativeBridge.mv(new Object[]{2329, this, videoId});
    }

    public String getVast() {
        return (String) NativeBridge.mo(new Object[]{2324, this});
    }

    public void setVast(String vast) {
        NativeBridge.mv(new Object[]{2328, this, vast});
    }

    public Long getCreated() {
        return (Long) NativeBridge.mo(new Object[]{2322, this});
    }

    public void setCreated(Long created) {
        NativeBridge.mv(new Object[]{2326, this, created});
    }
}
