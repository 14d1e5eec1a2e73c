/*
 * Plain holder for a device's IP settings: a switch flag plus address, mask, gateway and two DNS
 * entries, each kept as an unparsed string. Setters and getters only copy values; nothing
 * validates or converts them.
 */
package com.ralnoto.sdk.json;

/**
 * 设备IP信息json bean
 */

public class IpInfoJsonParse {
    /**
     * The getter for this boolean is isNetwork_ip_sw, following the bean convention for boolean
     * properties; it reads false until set.
     */
    private boolean network_ip_sw;
    /**
     * Address strings are stored as given, so a malformed or empty value passes through unchanged;
     * toString wraps each string in single quotes, so a null field shows as network_ip='null'.
     */
    private String network_ip;
    private String network_mask;
    private String network_gateway;
    private String network_dns1;
    private String network_dns2;

    public String getNetwork_dns1() {
        return network_dns1;
    }

    public String getNetwork_dns2() {
        return network_dns2;
    }

    public String getNetwork_gateway() {
        return network_gateway;
    }

    public String getNetwork_ip() {
        return network_ip;
    }

    public String getNetwork_mask() {
        return network_mask;
    }

    public boolean isNetwork_ip_sw() {
        return network_ip_sw;
    }

    public void setNetwork_dns1(String network_dns1) {
        this.network_dns1 = network_dns1;
    }

    public void setNetwork_dns2(String network_dns2) {
        this.network_dns2 = network_dns2;
    }

    public void setNetwork_gateway(String network_gateway) {
        this.network_gateway = network_gateway;
    }

    public void setNetwork_ip(String network_ip) {
        this.network_ip = network_ip;
    }

    public void setNetwork_ip_sw(boolean network_ip_sw) {
        this.network_ip_sw = network_ip_sw;
    }

    public void setNetwork_mask(String network_mask) {
        this.network_mask = network_mask;
    }

    @Override
    public String toString() {
        return "IpInfoJsonParse{" +
                "network_ip_sw=" + network_ip_sw +
                ", network_ip='" + network_ip + '\'' +
                ", network_mask='" + network_mask + '\'' +
                ", network_gateway='" + network_gateway + '\'' +
                ", network_dns1='" + network_dns1 + '\'' +
                ", network_dns2='" + network_dns2 + '\'' +
                '}';
    }
}
