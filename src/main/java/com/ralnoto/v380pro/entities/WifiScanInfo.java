/*
 * Pairs an Android ScanResult with a type code (TYPE_WIFI, TYPE_AP or TYPE_REPEATER) and two flags
 * for 2.4 GHz and 5 GHz band support.
 */
package com.ralnoto.v380pro.entities;

import android.net.wifi.ScanResult;

public class WifiScanInfo {
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_AP = 2;
    public static final int TYPE_REPEATER = 3;

    private ScanResult mScanResult;
    private int mWifiType;

    /**
     * Both band flags start false and change only through their setters; nothing here derives them
     * from the ScanResult.
     */
    private boolean isSupport24GHz = false;
    private boolean isSupport5GHz = false;

    /**
     * Leaves mScanResult null and mWifiType 0, which matches none of the three TYPE constants
     * until setWifiType is called.
     */
    public WifiScanInfo() {
    }

    /**
     * The type is stored as given, without being checked against the TYPE constants.
     */
    public WifiScanInfo(ScanResult mScanResult, int mWifiType) {
        this.mScanResult = mScanResult;
        this.mWifiType = mWifiType;
    }

    public ScanResult getScanResult() {
        return mScanResult;
    }

    public void setScanResult(ScanResult mScanResult) {
        this.mScanResult = mScanResult;
    }

    public int getWifiType() {
        return mWifiType;
    }

    public void setWifiType(int mWifiType) {
        this.mWifiType = mWifiType;
    }

    public boolean isSupport24GHz() {
        return isSupport24GHz;
    }

    public void setSupport24GHz(boolean support24GHz) {
        isSupport24GHz = support24GHz;
    }

    public boolean isSupport5GHz() {
        return isSupport5GHz;
    }

    public void setSupport5GHz(boolean support5GHz) {
        isSupport5GHz = support5GHz;
    }

    @Override
    public String toString() {
        return "WifiScanInfo{" +
                "mScanResult=" + mScanResult +
                ", mWifiType=" + mWifiType +
                ", isSupport24GHz=" + isSupport24GHz +
                ", isSupport5GHz=" + isSupport5GHz +
                '}';
    }
}
