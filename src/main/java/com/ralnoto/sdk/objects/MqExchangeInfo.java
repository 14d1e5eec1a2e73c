/*
 * Collects the progress of an MQ publish and account-exchange sequence. Seven text status fields
 * start with placeholder text and are overwritten as each step reports. A set of per-step
 * durations and return timestamps all start at 0. The class has no logic beyond getters and
 * setters, so the code driving the steps must set each value itself. toString joins a subset of
 * the fields into one space-separated line.
 */
package com.ralnoto.sdk.objects;

public class MqExchangeInfo {
    /**
     * Held as a string rather than a number, so callers store a value that is already formatted.
     */
    private String MqP2pTime = "0：0"; //MQ     P2P预览时间 0：0
    /**
     * Every status string starts with placeholder text rather than null, so these getters return
     * non-null values unless a setter is passed null.
     */
    private String exchangeCode = "未开始交换";//MQ交换账号代码
    private String mqCode = "未开始发布";     //MQ发布代码
    private String respondCode = "未开始响应";//MQ响应代码
    private String requestCode = "未开始请求";//MQ请求代码
    private String socketCode = "未开始连接";//socket代码
    private String portCode = "未开始获取";   //port代码
    /**
     * Every timing field starts at 0, so a 0 cannot be told apart from a step that was never
     * recorded and one that was recorded as 0.
     */
    private long mqConnectUrlTime = 0;//MQ获取端口链接用时
    private long p2pExchangeTime = 0;//MQ交换账号请求端口时间
    private long mqExchangeTime = 0;//MQ交换账号请求MQ用时
    private long portTime = 0;//MQ 获取端口 用时
    private long socketTime = 0;//端口连接用时
    private long mqStartTime = 0; //MQ 开始发布 用时
    private long mqTime = 0;          //MQ发布返回时间(用时)
    private long exchangeTime = 0;  //MQ交换账号返回时间(用时)
    /**
     * Unlike the durations above, this field and p2pTimestamp hold points in time, so their values
     * are not meant to be summed with the durations.
     */
    private long mqTimestamp = 0; //MQ发布返回时间戳
    private long p2pTimestamp = 0; //MQ交换账号返回时间戳

    public long getP2pTimestamp() {
        return p2pTimestamp;
    }

    public void setP2pTimestamp(long p2pTimestamp) {
        this.p2pTimestamp = p2pTimestamp;
    }

    public long getMqTimestamp() {
        return mqTimestamp;
    }

    public void setMqTimestamp(long mqTimestamp) {
        this.mqTimestamp = mqTimestamp;
    }

    public long getPortTime() {
        return portTime;
    }

    public void setPortTime(long portTime) {
        this.portTime = portTime;
    }

    public long getSocketTime() {
        return socketTime;
    }

    public void setSocketTime(long socketTime) {
        this.socketTime = socketTime;
    }

    public String getExchangeCode() {
        return exchangeCode;
    }

    public long getMqStartTime() {
        return mqStartTime;
    }

    public void setMqStartTime(long mqStartTime) {
        this.mqStartTime = mqStartTime;
    }

    public void setExchangeCode(String exchangeCode) {
        this.exchangeCode = exchangeCode;
    }

    public String getMqCode() {
        return mqCode;
    }

    public void setMqCode(String mqCode) {
        this.mqCode = mqCode;
    }

    public String getRespondCode() {
        return respondCode;
    }

    public void setRespondCode(String respondCode) {
        this.respondCode = respondCode;
    }

    public String getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    public String getSocketCode() {
        return socketCode;
    }

    public void setSocketCode(String socketCode) {
        this.socketCode = socketCode;
    }

    public String getPortCode() {
        return portCode;
    }

    public void setPortCode(String portCode) {
        this.portCode = portCode;
    }

    public long getMqConnectUrlTime() {
        return mqConnectUrlTime;
    }

    public void setMqConnectUrlTime(long mqConnectUrlTime) {
        this.mqConnectUrlTime = mqConnectUrlTime;
    }

    public long getP2pExchangeTime() {
        return p2pExchangeTime;
    }

    public void setP2pExchangeTime(long p2pExchangeTime) {
        this.p2pExchangeTime = p2pExchangeTime;
    }

    public long getMqExchangeTime() {
        return mqExchangeTime;
    }

    public void setMqExchangeTime(long mqExchangeTime) {
        this.mqExchangeTime = mqExchangeTime;
    }

    public long getMqTime() {

        return (mqTime   );
    }

    public void setMqTime(long mqTime) {
        this.mqTime = mqTime;
    }

    public long getExchangeTime() {
        return (exchangeTime);
    }

    public void setExchangeTime(long exchangeTime) {

        this.exchangeTime = exchangeTime;
    }
    public String getMqP2pTime() {
        return MqP2pTime;
    }

    /**
     * Needs no this. qualifier because the field name starts with an uppercase M while the
     * parameter starts with a lowercase m, so the two names do not clash.
     */
    public void setMqP2pTime(String mqP2pTime) {
        MqP2pTime = mqP2pTime;
    }

    /**
     * Prints the seven status strings and six of the timing values as name=value pairs separated
     * by spaces. mqConnectUrlTime, p2pExchangeTime, mqExchangeTime and mqStartTime are not
     * included, so add them here if they must appear in the output.
     */
    @Override
    public String toString() {
        return "MqP2pTime=" + MqP2pTime + " exchangeCode=" + exchangeCode + " mqCode=" + mqCode + " respondCode=" + respondCode + " requestCode=" + requestCode + " socketCode=" + socketCode + " portCode=" + portCode + " portTime=" + portTime + " socketTime=" + socketTime + " mqTime=" + mqTime + " exchangeTime=" + exchangeTime + " mqTimestamp=" + mqTimestamp + " p2pTimestamp=" + p2pTimestamp;
    }
}
