/*
 * Holds one access point entry with netif, ssid, pwd, bssid, show and proto values, which plain
 * getters and setters store and return unchanged; toString prints all six, with the strings
 * wrapped in single quotes.
 */
package com.ralnoto.sdk.json;

public class RepeaterStationAccessPointJsonParse {

    private String bssid;
    private int netif;
    private String pwd;
    private boolean show;
    private String ssid;
    /**
     * Defaults to 1, so an entry whose proto is never set reports 1, while netif stays at 0 and
     * show at false.
     */
    private int proto = 1;

    public String getBssid() {
        return bssid;
    }

    public int getNetif() {
        return netif;
    }

    public int getProto() {
        return proto;
    }

    public String getPwd() {
        return pwd;
    }

    public String getSsid() {
        return ssid;
    }

    public boolean isShow() {
        return show;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setNetif(int netif) {
        this.netif = netif;
    }

    public void setProto(int proto) {
        this.proto = proto;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    @Override
    public String toString() {
        return "RepeaterStationAccessPointJsonParse{" +
                "netif=" + netif +
                ", ssid='" + ssid + '\'' +
                ", pwd='" + pwd + '\'' +
                ", bssid='" + bssid + '\'' +
                ", show=" + show +
                ", proto=" + proto +
                '}';
    }
}
