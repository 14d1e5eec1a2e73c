/*
 * Holds one video-call test outcome for a device id: a success flag and a time for both the call
 * and the hangup, the device-side call time, and an error message.
 */
package com.ralnoto.v380pro.utils.autoTest;

public class AutoTestVideoCallResultInfo {
    public int did;
    public String errorMsg;

    public boolean videoCallResult;
    public long videoCallTime;

    public boolean hangupResult;
    public long hangupTime;

    public long deviceCallTime;

    @Override
    public String toString() {
        return "AutoTestVideoCallResultInfo{" +
                "did=" + did +
                ", errorMsg=" + errorMsg +
                ", videoCallResult=" + videoCallResult +
                ", videoCallTime=" + videoCallTime +
                ", hangupResult=" + hangupResult +
                ", hangupTime=" + hangupTime +
                ", deviceCallTime=" + deviceCallTime +
                '}';
    }
}
