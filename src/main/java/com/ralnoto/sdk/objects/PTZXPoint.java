/*
 * Holds one saved preset position: a record ID, device ID, channel, preset ID, save time and
 * snapshot Bitmap. Only the save time and image can change after construction, so a caller can
 * refresh the snapshot in place without building a new point.
 */
package com.ralnoto.sdk.objects;

import android.graphics.Bitmap;

/**
 * 预置位：设备ID、通道、预置位ID、保存时间和预置位画面。
 */
public class PTZXPoint {
    private int nID;
    private int nDevID;
    private int nChannel;
    private int nPTZXID;
    private long lSaveTime;
    /**
     * Held by reference; setFaceImage simply swaps in the new Bitmap and does nothing with the old
     * one.
     */
    private Bitmap faceImage;

    /**
     * For callers without a channel; it delegates with channel 0, so getnChannel returns 0 for
     * such points.
     */
    public PTZXPoint(int nID, int nDevID, int nPTZXID, long lSaveTime, Bitmap faceImage) {
        this(nID, nDevID, 0, nPTZXID, lSaveTime, faceImage);
    }

    public PTZXPoint(int nID, int nDevID, int nChannel, int nPTZXID, long lSaveTime, Bitmap faceImage) {
        this.nID = nID;
        this.nDevID = nDevID;
        this.nChannel = nChannel;
        this.nPTZXID = nPTZXID;
        this.lSaveTime = lSaveTime;
        this.faceImage = faceImage;
    }

    public int getnID() {
        return nID;
    }

    public int getnDevID() {
        return nDevID;
    }

    public int getnChannel() {
        return nChannel;
    }

    public int getnPTZXID() {
        return nPTZXID;
    }

    public long getlSaveTime() {
        return lSaveTime;
    }

    public void setlSaveTime(long lSaveTime) {
        this.lSaveTime = lSaveTime;
    }

    public Bitmap getFaceImage() {
        return faceImage;
    }

    public void setFaceImage(Bitmap faceImage) {
        this.faceImage = faceImage;
    }
}
