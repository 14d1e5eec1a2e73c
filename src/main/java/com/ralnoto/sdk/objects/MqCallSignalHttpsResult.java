/*
 * Holds the outcome of creating the MQ service over HTTPS: a result code, the MQ server address
 * and two tokens, all fixed by the constructor and exposed through getters only.
 */
package com.ralnoto.sdk.objects;

/**
 * 经HTTPS创建MQ服务的结果：MQ服务器地址、访问令牌和设备私有令牌。
 */
public class MqCallSignalHttpsResult {
    private int result;
    private String accessTokenServer;
    private String mqIp;
    private int mqPort;
    private String privateToken;

    public MqCallSignalHttpsResult(int result, String accessTokenServer, String mqIp, int mqPort, String privateToken) {
        this.result = result;
        this.accessTokenServer = accessTokenServer;
        this.mqIp = mqIp;
        this.mqPort = mqPort;
        this.privateToken = privateToken;
    }

    public int getResult() {
        return result;
    }

    public String getAccessTokenServer() {
        return accessTokenServer;
    }

    public String getMqIp() {
        return mqIp;
    }

    public int getMqPort() {
        return mqPort;
    }

    public String getPrivateToken() {
        return privateToken;
    }

    @Override
    public String toString() {
        // Both tokens are left out, so printing or logging this object shows only the result code
        // and the MQ address.
        return "MqCallSignalHttpsResult{result=" + result + ", mqIp='" + mqIp + "', mqPort=" + mqPort + '}';
    }
}
