package com.ralnoto.sdk.smartlink;

/**
 * 智能连接（声波/广播配网）的本地接口：把 WiFi 名称和密码发送给待配网的设备。
 */
public class IoTManagerNative {

    /**
     * @param ssid        WiFi 名称（UTF-8），null 表示只发送长度
     * @param ssidLen     名称长度
     * @param password    密码（GBK，前缀为公司 ID）
     * @param passwordLen 密码长度
     * @param flag        发送方式
     * @return 0 表示已开始
     */
    public static native int StartSmartConnection(byte[] ssid, int ssidLen, byte[] password, int passwordLen, byte flag);

    public static native int StopSmartConnection();
}
