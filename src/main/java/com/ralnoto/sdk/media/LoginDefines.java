package com.ralnoto.sdk.media;

/**
 * 登录相关的回调标签和结果码。
 */
public class LoginDefines {
    /** ICallMqCallback的标签：创建MQ服务的应答 */
    public static final int TAG_CALL_MQ_SERVICE = 1;
    /** MQ服务调用成功 */
    public static final int MQ_SERVICE_RESULT_OK = 256;
}
