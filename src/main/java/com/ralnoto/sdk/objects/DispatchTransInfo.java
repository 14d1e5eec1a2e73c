/*
 * Holds one dispatch entry's transfer details for the app side. setBaseInfo copies the domain, the
 * IP and both ports from a DispatchHttpResult.Dispatch, while index and host are filled only
 * through their own setters. toString lists all six fields for logging.
 */
package com.ralnoto.sdk.objects;

/**
 * Dispatch获取的传输信息-用于app端记录
 */
public class DispatchTransInfo {

    private int     index;      //对应的设备信息在当前结果数组中的下标索引
    private String  host;       //当前设备host
    private String  domain;     //当前设备域名
    private String  ip;         //当前设备Ip
    private int     callPort;   //当前设备信令端口
    private int     transPort;  //当前设备传输端口

    public int getCallPort() {
        return callPort;
    }

    public String getDomain() {
        return domain;
    }

    public String getHost() {
        return host;
    }

    public int getIndex() {
        return index;
    }

    public String getIp() {
        return ip;
    }

    public int getTransPort() {
        return transPort;
    }

    /**
     * A null info returns early and leaves every field as it was. Index and host are not touched
     * here, so callers set them separately, before or after this call.
     */
    public void setBaseInfo(DispatchHttpResult.Dispatch info) {
        if (null == info) {
            return;
        }

        this.domain = info.getDomain();
        this.ip = info.getIp();
        this.callPort = info.getCallPort();
        this.transPort = info.getTransPort();
    }

    public void setCallPort(int callPort) {
        this.callPort = callPort;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setTransPort(int transPort) {
        this.transPort = transPort;
    }

    @Override
    public String toString() {
        // String fields that were never set print as 'null', so a fresh object prints index=0,
        // host='null', callPort=0 and so on.
        return "DispatchTransInfo{" +
                "index=" + index +
                ", host='" + host + '\'' +
                ", domain='" + domain + '\'' +
                ", ip='" + ip + '\'' +
                ", callPort=" + callPort +
                ", transPort=" + transPort +
                '}';
    }
}
