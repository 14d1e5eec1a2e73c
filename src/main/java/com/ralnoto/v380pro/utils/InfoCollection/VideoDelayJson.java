/*
 * Carries one delay report for OkHttpUtil.submitVideoDelayInfo: a network type label and the
 * elapsed time in milliseconds.
 */
package com.ralnoto.v380pro.utils.InfoCollection;

public class VideoDelayJson {
    /**
     * These two labels are the only values the collection manager writes into network_type.
     */
    public static final String NETWORK_TYPE_WIFI = "wifi";
    public static final String NETWORK_TYPE_4G = "4G";

    private String network_type;
    /**
     * Filled from drawingTime minus loginTime, narrowed to int by the caller's cast.
     */
    private int time_consuming;

    public VideoDelayJson(String networkType, int timeConsuming) {
        this.network_type = networkType;
        this.time_consuming = timeConsuming;
    }

    public String getNetwork_type() {
        return network_type;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }

    public int getTime_consuming() {
        return time_consuming;
    }

    public void setTime_consuming(int time_consuming) {
        this.time_consuming = time_consuming;
    }
}
