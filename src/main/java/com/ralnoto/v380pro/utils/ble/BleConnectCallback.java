/*
 * Callback contract for a Bluetooth LE connection and network-configuration session: implementers
 * receive connection state changes, parsed configuration responses, failures and optional log
 * records. The constants sit in separate numeric ranges (states near 30000, local errors at 10000
 * and up and at 20001, small system codes), so a single int shows where it came from.
 */
package com.ralnoto.v380pro.utils.ble;

import android.bluetooth.BluetoothDevice;

public interface BleConnectCallback {
    /**
     * Connection state codes, kept in a range apart from every error constant below.
     */
    int StateConnected = 30001;
    int StateDisConnected = 30002;

    // Local Error
    int ErrorLocalUnDefine = -1;
    int ErrorConnectFail = 10000;         // 连接失败
    int ErrorTimeout = 10001;             // 连接超时
    int ErrorNotAvailable = 10003;        // 蓝牙设备没有或不可用
    int ErrorInvalidAddress = 10004;      // 无效的MAC
    int ErrorDeviceNotFound = 10005;      // 找不到对应的Device
    int ErrorConnecting = 10006;          // 此设备还在连接中
    int ErrorHandshakeFail = 10007;       // 握手失败，新平台Error
    int ErrorConfigSateParseFail = 10008; // 配网状态解析错误
    int ErrorGetResponseTimeout = 10009;  // 获取响应超时
    int ErrorUnknownBindWay = 10010;      // 未知的绑定方式
    int ErrorNewPlatformParamLoss = 10011;// 新平台参数丢失
    int ErrorWrongRequestState = 10012;   // 错误的请求状态
    int ErrorWrongResponse = 10013;       // 获取到错误的回应
    int ErrorSeparatePacketWrong = 10014; // 分包错误

    int WriteFail = 20001;                // 写失败



    // System Error
    int SystemErrorLMPResponseTout = 34;             // 蓝牙LMP层回应超时或蓝牙连接错误
    int SystemErrorConnectBrokenByDevice = 19;       // 设备关闭连接/蓝牙已关闭
    int SystemErrorConnectBrokenByPhone = 22;        // 手机关闭连接
    int SystemErrorTimeout = 8;                      // 连接超时
    int SystemErrorGattError = 133;



    /**
     * Accepts exactly 1000, exactly 2001, or 1100 through 1120 inclusive, so 1105 and 2001 give
     * true, while 1121 and 2000 give false.
     */
    static boolean isNewPlatformError(int errorCode) {
        return errorCode == 1000 || errorCode == 2001 || (errorCode >= 1100 && errorCode <= 1120);
    }

    void onConnectStateChange(BluetoothDevice device, int state);
    void onNetworkConfigStateChange(BluetoothDevice device, BluetoothResponseInfo resp);
    void onConnectFailed(BluetoothDevice device, ErrorInfo error);
    /**
     * Empty default, so implementers need not handle log records.
     */
    default void onRecord(String record, LogLevel level) {}
}
