package com.ralnoto.v380pro.entities;

import android.net.wifi.ScanResult;

import java.io.Serializable;

/**
 * Pairs a name with a Wi-Fi ScanResult. Both start as null and are stored exactly as set. The
 * ScanResult is not Serializable, so only the name is serialized: a deserialized copy has no scan
 * result.
 */
public class SearchNearbyDeviceInfo implements Serializable {
    private String mName;
    private transient ScanResult mScanResult;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public ScanResult getScanResult() {
        return mScanResult;
    }

    public void setScanResult(ScanResult scanResult) {
        this.mScanResult = scanResult;
    }
}
