/*
 * Records one alarm detection kind: an optional display name, a numeric type, and whether its
 * switch is on.
 */
package com.ralnoto.v380pro.entities;

public class AlarmDetectionInfo {
    //检测名称
    private String detectionName;

    //检测类型
    private int detectionType;

    //检测开关是否开启
    private boolean isOn;

    /**
     * Leaves detectionName null, so getDetectionName returns null until setDetectionName is
     * called.
     */
    public  AlarmDetectionInfo (int detectionType, boolean isOn){
        this.detectionType = detectionType;
        this.isOn = isOn;
    }

    /**
     * Fills all three fields; nothing checks the name or the type value.
     */
    public AlarmDetectionInfo(String detectionName, int detectionType, boolean isOn){
        this.detectionName = detectionName;
        this.detectionType = detectionType;
        this.isOn = isOn;
    }

    public String getDetectionName() {
        return detectionName;
    }

    public void setDetectionName(String detectionName) {
        this.detectionName = detectionName;
    }

    public int getDetectionType() {
        return detectionType;
    }

    public void setDetectionType(int detectionType) {
        this.detectionType = detectionType;
    }

    public boolean isOn() {
        return isOn;
    }

    public void setOn(boolean on) {
        isOn = on;
    }
}
