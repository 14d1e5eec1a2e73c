/*
 * Holds mutable playback fields. Its two update methods run natively and return a PlayRecord, so
 * the calls can be chained.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

/**
 * Method bodies run natively through {@link NativeBridge}, selected by index.
 */
public class PlayRecord {

    public int state;
    public int quality;
    public int duration;
    public int position;
    public String playId;
    public long lastPlayed;
    /**
     * Starts as an empty string, while playId starts as null and the numeric fields start at 0.
     */
    public String itemId = "";


    public PlayRecord() {
    }

    public PlayRecord withItem(ItemInfo itemInfo, long currentTime) {
        return (PlayRecord) NativeBridge.mo(new Object[]{7609, this, itemInfo, currentTime});
    }

    public PlayRecord withTimestamp(long currentTime) {
        return (PlayRecord) NativeBridge.mo(new Object[]{7608, this, currentTime});
    }
}
