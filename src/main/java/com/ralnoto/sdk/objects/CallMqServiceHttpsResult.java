/*
 * Mutable holder for a service call's result: a result code, a domain, two ip/port pairs, a
 * channel handle and token, a uuid, and cascade-related values. It is filled either through its
 * setters or all at once from another instance with copy. Only requestNoCascade starts at a
 * non-default value.
 */
package com.ralnoto.sdk.objects;

public class CallMqServiceHttpsResult {
    private String app_trs_ip;
    private int result;
    private String trs_ip;
    private int trs_port;
    private int channel_handle;
    private String channel_token;
    private String uuid;
    private String domain;
    private int app_trs_port;
    private int cross_region;
    private int cascade;
    private boolean cascadeReturned;
    private String returnedAppTrsIp;
    /**
     * Starts at -1 from the constructor, not 0, so an instance that never has it set can be told
     * apart from an explicit 0.
     */
    private int requestNoCascade;

    /**
     * Every field other than requestNoCascade keeps Java's default of 0, false or null.
     */
    public CallMqServiceHttpsResult() {
        this.requestNoCascade = -1;
    }

    /**
     * Overwrites every field of this instance, all fourteen, with the other instance's values,
     * read through its getters. A null argument returns at once and leaves this instance
     * unchanged. Strings are shared by reference, which is harmless because Java strings are
     * immutable.
     */
    public void copy(CallMqServiceHttpsResult result)
    {
        if (result == null)
        {
            return;
        }
        this.result = result.getResult();
        this.domain = result.getDomain();
        this.trs_ip = result.getTrs_ip();
        this.trs_port = result.getTrs_port();
        this.channel_handle = result.getChannel_handle();
        this.channel_token = result.getChannel_token();
        this.uuid = result.getUuid();
        this.app_trs_ip = result.getApp_trs_ip();
        this.returnedAppTrsIp = result.getReturnedAppTrsIp();
        this.app_trs_port = result.getApp_trs_port();
        this.cross_region = result.getCross_region();
        this.cascade = result.getCascade();
        this.cascadeReturned = result.isCascadeReturned();
        // This copies even the -1 default, so copying from a fresh instance resets this value to
        // -1.
        this.requestNoCascade = result.getRequestNoCascade();
    }

    public String getApp_trs_ip() {
        return this.app_trs_ip;
    }

    public int getApp_trs_port() {
        return this.app_trs_port;
    }

    public int getCascade() {
        return this.cascade;
    }

    public int getChannel_handle() {
        return this.channel_handle;
    }

    public String getChannel_token() {
        return this.channel_token;
    }

    public int getCross_region() {
        return this.cross_region;
    }

    public String getDomain() {
        return this.domain;
    }

    public int getRequestNoCascade() {
        return this.requestNoCascade;
    }

    public int getResult() {
        return this.result;
    }

    public String getReturnedAppTrsIp() {
        return this.returnedAppTrsIp;
    }

    public String getTrs_ip() {
        return this.trs_ip;
    }

    public int getTrs_port() {
        return this.trs_port;
    }

    public String getUuid() {
        return this.uuid;
    }

    public boolean isCascadeReturned() {
        return this.cascadeReturned;
    }

    public void setApp_trs_ip(String app_trs_ip) {
        this.app_trs_ip = app_trs_ip;
    }

    public void setApp_trs_port(int app_trs_port) {
        this.app_trs_port = app_trs_port;
    }

    public void setCascade(int cascade) {
        this.cascade = cascade;
    }

    public void setCascadeReturned(boolean cascadeReturned) {
        this.cascadeReturned = cascadeReturned;
    }

    public void setChannel_handle(int channel_handle) {
        this.channel_handle = channel_handle;
    }

    public void setChannel_token(String channel_token) {
        this.channel_token = channel_token;
    }

    public void setCross_region(int cross_region) {
        this.cross_region = cross_region;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setRequestNoCascade(int requestNoCascade) {
        this.requestNoCascade = requestNoCascade;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setReturnedAppTrsIp(String returnedAppTrsIp) {
        this.returnedAppTrsIp = returnedAppTrsIp;
    }

    public void setTrs_ip(String trs_ip) {
        this.trs_ip = trs_ip;
    }

    public void setTrs_port(int trs_port) {
        this.trs_port = trs_port;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Prints the fields from app_trs_ip through cascade. cascadeReturned, returnedAppTrsIp and
     * requestNoCascade do not appear in the output.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CallMqServiceHttpsResult{");
        sb.append("app_trs_ip='");
        sb.append(this.app_trs_ip);
        sb.append('\'');
        sb.append(", result=");
        sb.append(this.result);
        sb.append(", trs_ip='");
        sb.append(this.trs_ip);
        sb.append('\'');
        sb.append(", trs_port=");
        sb.append(this.trs_port);
        sb.append(", channel_handle=");
        sb.append(this.channel_handle);
        sb.append(", channel_token='");
        sb.append(this.channel_token);
        sb.append('\'');
        sb.append(", uuid='");
        sb.append(this.uuid);
        sb.append('\'');
        sb.append(", domain='");
        sb.append(this.domain);
        sb.append('\'');
        sb.append(", app_trs_port=");
        sb.append(this.app_trs_port);
        sb.append(", cross_region=");
        sb.append(this.cross_region);
        sb.append(", cascade=");
        sb.append(this.cascade);
        sb.append('}');
        return sb.toString();
    }
}
