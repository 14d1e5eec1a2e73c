/*
 * Holds the reply to a call request: the relay server's IPv4 address and port, a channel handle,
 * an access token, a result code and a domain. It is a plain mutable holder filled through setters
 * or through copy, which overwrites all six fields from another instance at once, and toString
 * prints every field in one line.
 */
package com.ralnoto.sdk.objects;

/**
 * 呼叫后返回信息类
 */
public class CallSignalHttpsResult {

    //	 * 转发服务器 IPV4 地址
    private String TRSIP;
    //	 * 转发服务器分配的端口
    private int TRSPort;
    //	 * 通道的唯一标识
    private int ChannelHandle;
    //	 * 接入点鉴权标识
    private String ChannelToken;
    //	 * 通话的结果
    private int result;
    //	 * 域名
    private String domain;

    public CallSignalHttpsResult() {
    }

    /**
     * A null argument returns at once and leaves every field unchanged; otherwise all six fields
     * are overwritten, and the two String fields end up referring to the same String objects as
     * the source.
     */
    public void copy(CallSignalHttpsResult cCallSignalHttpsResult) {
        if (cCallSignalHttpsResult == null) return;
        this.result = cCallSignalHttpsResult.getResult();
        this.domain = cCallSignalHttpsResult.getDomain();
        this.TRSIP = cCallSignalHttpsResult.getTRSIP();
        this.TRSPort = cCallSignalHttpsResult.getTRSPort();
        this.ChannelHandle = cCallSignalHttpsResult.getChannelHandle();
        this.ChannelToken = cCallSignalHttpsResult.getChannelToken();
    }

    public int getChannelHandle() {
        return ChannelHandle;
    }

    public String getChannelToken() {
        return ChannelToken;
    }

    public String getDomain() {
        return domain;
    }

    public int getResult() {
        return result;
    }

    public String getTRSIP() {
        return TRSIP;
    }

    public int getTRSPort() {
        return TRSPort;
    }

    public void setChannelHandle(int channelHandle) {
        ChannelHandle = channelHandle;
    }

    public void setChannelToken(String channelToken) {
        ChannelToken = channelToken;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setTRSIP(String TRSIP) {
        this.TRSIP = TRSIP;
    }

    public void setTRSPort(int TRSPort) {
        this.TRSPort = TRSPort;
    }

    @Override
    public String toString() {
        // A null String field is appended as the text null inside the quotes, so an unset domain
        // prints as domain='null'.
        final StringBuilder sb = new StringBuilder("CallSignalHttpsResult{");
        sb.append("result=").append(result);
        sb.append(", domain='").append(domain).append('\'');
        sb.append(", TRSIP='").append(TRSIP).append('\'');
        sb.append(", TRSPort=").append(TRSPort);
        sb.append(", ChannelHandle=").append(ChannelHandle);
        sb.append(", ChannelToken='").append(ChannelToken).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
