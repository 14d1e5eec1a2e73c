/*
 * Mutable record of one login-to-first-frame measurement: device ID, login and drawing timestamps,
 * network type and a login result, plus a copy method and a readable toString.
 */
package com.ralnoto.v380pro.utils.InfoCollection;

public class LoginDrawingInfo {
    private int deviceID;
    /**
     * Epoch milliseconds from System.currentTimeMillis when set by the collection manager;
     * drawingTime uses the same clock, and the difference between them is the reported delay.
     */
    private long loginTime;
    private int loginResult;
    /**
     * The manager reports 1 as wifi and every other value as 4G.
     */
    private int netType;
    private long drawingTime;

    /**
     * Builds a new instance with all five fields copied, so later changes to the original do not
     * affect the queued record.
     */
    public LoginDrawingInfo copy() {
        LoginDrawingInfo loginDrawingInfo = new LoginDrawingInfo();

        loginDrawingInfo.setDeviceID(deviceID);
        loginDrawingInfo.setLoginTime(loginTime);
        loginDrawingInfo.setLoginResult(loginResult);
        loginDrawingInfo.setNetType(netType);
        loginDrawingInfo.setDrawingTime(drawingTime);

        return loginDrawingInfo;
    }

    public int getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(int deviceID) {
        this.deviceID = deviceID;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public int getLoginResult() {
        return loginResult;
    }

    public void setLoginResult(int loginResult) {
        this.loginResult = loginResult;
    }

    public int getNetType() {
        return netType;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public long getDrawingTime() {
        return drawingTime;
    }

    public void setDrawingTime(long drawingTime) {
        this.drawingTime = drawingTime;
    }

    @Override
    public String toString() {
        return "LoginDrawingInfo{" +
                "deviceID=" + deviceID +
                ", loginTime=" + loginTime +
                ", loginResult=" + loginResult +
                ", netType=" + netType +
                ", drawingTime=" + drawingTime +
                '}';
    }
}
