/*
 * Holds one device's status as plain values: a result code, the device id, online and alarm
 * states, and whether an update is available, along with its version. Each starts at zero or false
 * until a setter writes it.
 */
package com.ralnoto.sdk.objects;

public class DeviceStatus {
    int nResult = 0;
    int deviceId = 0;
    int nOnlineStat = 0;
    int nAlarmStat = 0;

    /**
     * canUpdate and updateVersion are set independently; setting one leaves the other unchanged.
     */
    boolean canUpdate = false;
    int updateVersion = 0;

    public int getDeviceId() {
        return deviceId;
    }

    public int getUpdateVersion() {
        return updateVersion;
    }

    public int getnAlarmStat() {
        return nAlarmStat;
    }

    public int getnOnlineStat() {
        return nOnlineStat;
    }

    public int getnResult() {
        return nResult;
    }

    public boolean isCanUpdate() {
        return canUpdate;
    }

    public void setCanUpdate(boolean canUpdate) {
        this.canUpdate = canUpdate;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setUpdateVersion(int updateVersion) {
        this.updateVersion = updateVersion;
    }

    public void setnAlarmStat(int nAlarmStat) {
        this.nAlarmStat = nAlarmStat;
    }

    public void setnOnlineStat(int nOnlineStat) {
        this.nOnlineStat = nOnlineStat;
    }

    public void setnResult(int nResult) {
        this.nResult = nResult;
    }

    /**
     * Prints all six fields.
     */
    @Override
    public String toString() {
        return "DeviceStatus{" +
                "nResult=" + nResult +
                ", deviceId=" + deviceId +
                ", nOnlineStat=" + nOnlineStat +
                ", nAlarmStat=" + nAlarmStat +
                ", canUpdate=" + canUpdate +
                ", updateVersion=" + updateVersion +
                '}';
    }
}
