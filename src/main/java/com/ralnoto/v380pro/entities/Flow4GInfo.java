/*
 * Holds one device's data plan figures: total and remaining flow, expiry time, ICCID, an overseas
 * indicator and a package type. They are filled through one of three constructors or through the
 * setters. There is no arithmetic or checking; values are stored exactly as passed.
 */
package com.ralnoto.v380pro.entities;

public class Flow4GInfo {
    private int deviceID;
    private String deviceName;
    private String iccID;
    /**
     * Stored as a float, unlike the int totalFlow.
     */
    private float remainingFlow;
    private float expireTime;
    private int totalFlow;
    /**
     * An int rather than a boolean: the no-argument constructor leaves it 0, the six-argument one
     * sets -1, and the longer constructors take it from the caller.
     */
    private int isOverseas;
    /**
     * Set only by the eight-argument constructor or setPackageType; otherwise it stays 0.
     */
    private int packageType;

    public Flow4GInfo() {
        super();
    }

    public Flow4GInfo(int totalFlow, int deviceID, String deviceName, float remainingFlow, float expireTime, String iccID) {
        super();
        this.totalFlow = totalFlow;
        this.deviceID = deviceID;
        this.deviceName = deviceName;
        this.remainingFlow = remainingFlow;
        this.expireTime = expireTime;
        this.iccID = iccID;
        // Defaults the overseas indicator to -1, which differs from the 0 a no-argument instance
        // holds; packageType is left at 0.
        this.isOverseas = -1;
    }

    public Flow4GInfo(int totalFlow, int deviceID, String deviceName, float remainingFlow, float expireTime, String iccID, int isOverseas) {
        super();
        this.totalFlow = totalFlow;
        this.deviceID = deviceID;
        this.deviceName = deviceName;
        this.remainingFlow = remainingFlow;
        this.expireTime = expireTime;
        this.iccID = iccID;
        this.isOverseas = isOverseas;
    }

    /**
     * Mind the argument order: packageType comes before iccID here, while in the other
     * constructors iccID follows expireTime directly.
     */
    public Flow4GInfo(int totalFlow, int deviceID, String deviceName, float remainingFlow, float expireTime, int packageType, String iccID, int isOverseas) {
        super();
        this.totalFlow = totalFlow;
        this.deviceID = deviceID;
        this.deviceName = deviceName;
        this.remainingFlow = remainingFlow;
        this.expireTime = expireTime;
        this.packageType = packageType;
        this.iccID = iccID;
        this.isOverseas = isOverseas;
    }

    public int getTotalFlow() {
        return totalFlow;
    }

    public void setTotalFlow(int totalFlow) {
        this.totalFlow = totalFlow;
    }

    public int getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(int deviceID) {
        this.deviceID = deviceID;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public float getRemainingFlow() {
        return remainingFlow;
    }

    public void setRemainingFlow(float remainingFlow) {
        this.remainingFlow = remainingFlow;
    }

    public float getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(float expireTime) {
        this.expireTime = expireTime;
    }


    public int getPackageType() {
        return packageType;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public String getIccID() {
        return iccID;
    }

    public void setIccID(String iccID) {
        this.iccID = iccID;
    }

    /**
     * Returns the raw int despite the is-prefix, so -1, 0 and caller-supplied values all come back
     * unchanged.
     */
    public int isOverseas() {
        return isOverseas;
    }

    public void setOverseas(int overseas) {
        isOverseas = overseas;
    }

    @Override
    public String toString() {
        return "Flow4GInfo{" +
                "deviceID=" + deviceID +
                ", deviceName=" + deviceName +
                ", iccID=" + iccID +
                ", remainingFlow=" + remainingFlow +
                ", expireTime=" + expireTime +
                ", totalFlow=" + totalFlow +
                ", isOverseas=" + isOverseas +
                '}';
    }
}
