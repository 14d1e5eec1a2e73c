/*
 * Holds a permission bit mask and tests bits 26 to 31, one bit for each getter.
 */
package com.ralnoto.sdk.media;

public class IoTDevPermission {
    public final long permission;

    public IoTDevPermission(long j) {
        this.permission = j;
    }

    public long getPermission() {
        return this.permission;
    }

    public boolean isHasVideoCall() {
        // Shifts the bit down, then masks it. Example: a mask of 1L << 31 makes isHasLive the only
        // one of these getters that returns true.
        return ((this.permission >> 26) & 1) == 1;
    }

    public boolean isHasAlarmInformation() {
        return ((this.permission >> 27) & 1) == 1;
    }

    public boolean isHasIntercomMonitoring() {
        return ((this.permission >> 28) & 1) == 1;
    }

    public boolean isHasSetting() {
        return ((this.permission >> 29) & 1) == 1;
    }

    public boolean isHasReplay() {
        return ((this.permission >> 30) & 1) == 1;
    }

    public boolean isHasLive() {
        return ((this.permission >> 31) & 1) == 1;
    }
}
