package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

import java.util.HashMap;

/**
 * Method bodies run natively through {@link NativeBridge}, selected by index.
 */
public class TrackingInfo {


    public String sourceId;
    public String actionType;
    public String eventId;
    public String url;
    public int type;
    public long timestamp;
    public HashMap<String, String> extras;

    /**
     * Starts at 0 on every new instance. It is public, so any holder of the object can change it.
     */
    public int retries = 0;

    public boolean isValid() {
        // The array holds the index and this instance only. No other input goes to the native
        // side.
        return NativeBridge.mz(new Object[]{7448, this});
    }

}
