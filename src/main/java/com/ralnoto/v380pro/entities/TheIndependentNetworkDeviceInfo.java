/*
 * Holds what is needed to reach one device directly, its id, login name and password, IP address
 * and port, plus a selection flag for a pick list. Every field has a plain getter and setter and
 * nothing is checked, so an empty address or a port of 0 is kept exactly as given.
 */
package com.ralnoto.v380pro.entities;

/**
 * A device found on (or typed in for) the suit's own network, with its login and address.
 */
public class TheIndependentNetworkDeviceInfo {
    private String deviceId;
    private String user;
    private String pwd;
    private String ip;
    private int port;
    private boolean select;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
