/*
 * Represents one access point reported by a device scan. Every field is set only by the
 * constructor, and only flags, signal level and the decoded name have getters. compareTo gives a
 * natural order from strongest to weakest signal, so sorting a list puts the best network first.
 * toString leaves out the password.
 */
package com.ralnoto.sdk.setting;

/**
 * 设备搜索到的一个 WiFi 热点：原始名称、信号强度（dBm）、信道、加密标志（0 为开放网络）、
 * UTF-8 解码后的名称以及已保存的密码。自然顺序为信号由强到弱。
 */
public class WifiInfo implements Comparable<WifiInfo> {
    private String strRawSsid;// 设备返回的原始名称
    private int signalLevel;// 信号强度
    private int channel;// 信道
    private int flags;// 加密标志
    private String ssid;// UTF-8 名称
    private String password;// 密码，未保存时为 null

    public WifiInfo(String strRawSsid, int signalLevel, int channel, int flags, String ssid, String password) {
        this.strRawSsid = strRawSsid;
        this.signalLevel = signalLevel;
        this.channel = channel;
        this.flags = flags;
        this.ssid = ssid;
        this.password = password;
    }

    public int getFlags() {
        return flags;
    }

    public int getSignalLevel() {
        return signalLevel;
    }

    public String getSsid() {
        return ssid;
    }

    @Override
    public int compareTo(WifiInfo other) {
        // The arguments are swapped so that stronger signals sort first. With this=-40 and
        // other=-70, Integer.compare(-70, -40) is negative, so -40 comes before -70.
        return Integer.compare(other.signalLevel, signalLevel);
    }

    @Override
    public String toString() {
        return "WifiInfo{" + "strRawSsid='" + strRawSsid + '\'' + ", signalLevel=" + signalLevel + ", channel=" + channel
                + ", flags=" + flags + ", ssid='" + ssid + '\'' + '}';
    }
}
