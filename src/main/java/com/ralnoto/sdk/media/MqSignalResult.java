/*
 * Holds one MQ signalling reply. The package-private constructor copies the result code, domain,
 * relay address and port, channel handle and token out of a CallMqServiceHttpsResult. Only the
 * stream type can change afterwards, and toString prints every field except the token.
 */
package com.ralnoto.sdk.media;

import com.ralnoto.sdk.objects.CallMqServiceHttpsResult;

/**
 * MQ信令结果：转发服务器地址、通道句柄和令牌，以及请求的流类型。
 */
public class MqSignalResult {
    private int result;
    private String domain;
    private String trsip;
    private int trsport;
    private int handle;
    private String token;
    /** "live"或"playback" */
    private String type;

    /**
     * Only classes in this package can build one, and every value is read from the given result
     * once, at construction.
     */
    MqSignalResult(CallMqServiceHttpsResult result) {
        this.result = result.getResult();
        this.domain = result.getDomain();
        this.trsip = result.getTrs_ip();
        this.trsport = result.getTrs_port();
        this.handle = result.getChannel_handle();
        this.token = result.getChannel_token();
    }

    public int getResult() {
        return result;
    }

    public String getDomain() {
        return domain;
    }

    public String getTrsip() {
        return trsip;
    }

    public int getTrsport() {
        return trsport;
    }

    public int getHandle() {
        return handle;
    }

    public String getToken() {
        return token;
    }

    /**
     * The type stays null until this is called, and toString then shows it as 'null'.
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "MqSignalResult{result=" + result + ", domain='" + domain + "', trsip='" + trsip + "', trsport=" + trsport
                + ", handle=" + handle + ", type='" + type + "'}";
    }
}
