/*
 * Keeps per-device records of MQ signalling progress in static maps keyed by an integer device id,
 * so code on any thread can stamp timings and failure reasons as a session proceeds. Timings go
 * through setMqExchangeTimeInfo and reasons through setMqExchangeReasonInfo; both create the
 * record on first use. Some time types derive durations from stamps stored earlier, so those
 * stamps must arrive in order. A second map holds a per-device boolean flag, and one registered
 * callback receives result strings. Every method that touches either map is synchronized on the
 * class, which serializes access to the plain HashMaps.
 */
package com.ralnoto.sdk.tools;

import com.ralnoto.sdk.media.ICallMqResultCallback;
import com.ralnoto.sdk.objects.MqExchangeInfo;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;

import java.util.HashMap;

/**
 * mq信令实时对比map
 */
public class MqExchangeMap {

    public static final int MQ_EXCHANGE_UNSTART = 0;// 对比未开始
    public static final int MQ_EXCHANGE_NOT_NEED = -1;// 无法对比，不需要对比
    public static final int DEFAULT_TIMESTAMP = -1;// 默认为-1
    /**
     * The TIME constants select a field in setMqExchangeTimeInfo.
     */
    public static final int TYPE_P2P_START_TIME = 0;// 获取P2P推流url起始时间
    public static final int TYPE_P2P_EXCHANGE_TIME = 1;// 获取P2P推流url总时间
    public static final int TYPE_MQ_START_TIME = 2;// 获取mq信令交互起始时间
    public static final int TYPE_MQ_PORT_TIME = 3;// 获取mq信令解申请交互时间
    public static final int TYPE_MQ_SOCKET_TIME = 4;// 获取mq信令握手总时间
    public static final int TYPE_MQ_RECEIPT_FINISH_TIME = 5;// 获取mq信令回执结束时间
    public static final int TYPE_MQ_RECEIPT_START_TIME = 6;// 获取mq信令回执起始时间
    public static final int TYPE_MQ_EXCHANGE_TIME = 7;// 获取密钥申请和广播申请之间时间间隔
    public static final int TYPE_MQ_TOTAL_EXCHANGE_TIME = 8;// 获取mq信令交互总时间
    public static final int TYPE_MQ_CONNECT_URL_TIME = 9;// 获取mq连接url到连接成功的时间
    /**
     * The REASON constants reuse the values 0 to 5, which overlap the TIME constants, so a type
     * value only has meaning together with the method it is passed to.
     */
    public static final int TYPE_MQ_EXCHANGE_REASON = 0;// 密钥申请获取失败原因
    public static final int TYPE_MQ_REASON = 1;// mq连接失败原因
    public static final int TYPE_MQ_RESPOND_REASON = 2;// mq订阅失败原因
    public static final int TYPE_MQ_REQUEST_REASON = 3;// mq发布失败原因
    public static final int TYPE_MQ_SOCKET_REASON = 4;// mq推流url申请和收到url发生链接错误原因
    public static final int TYPE_MQ_PORT_REASON = 5;// mq信令端口申请失败原因
    /**
     * Raw map whose keys are autoboxed Integer device ids and whose values are MqExchangeInfo
     * records; it is not thread-safe itself and relies on the synchronized methods.
     */
    public static final HashMap exchangeInfoMap = new HashMap();// 保存mq信令交互信息
    public static final HashMap deviceOnceMap = new HashMap();// 保存设备对比标记
    /**
     * Set at most once, through setICallMqSignalCallback.
     */
    public static ICallMqResultCallback mqResultCallback = null;

    /**
     * 初始化mq信令交互Map
     *
     * @param deviceID 设备id
     */
    public static synchronized void clearMqExchangeInfo(int deviceID) {
        // Replaces any existing record with a fresh one, which discards every stamp and reason
        // stored for the device.
        MqExchangeInfo info = new MqExchangeInfo();
        exchangeInfoMap.put(deviceID, info);
    }

    /**
     * 获取对比标记，判断是否需要对比信令，false需要，true不需要；未存储时返回false
     *
     * @param deviceID 设备id
     * @return 返回对比标记
     */
    public static synchronized boolean getMqDeviceOnce(int deviceID) {
        // A missing key yields null, and unboxing null would throw, so the absent case returns
        // false explicitly.
        if (deviceOnceMap.get(deviceID) == null) {
            return false;
        } else {
            return (boolean) deviceOnceMap.get(deviceID);
        }
    }

    /**
     * 获取mq信令交互Map信息，未存储时返回新的对象
     *
     * @param deviceID 设备id
     * @return 返回mq交互信息
     */
    public static synchronized MqExchangeInfo getMqExchangeInfo(int deviceID) {
        // When the device has no record, the new object is returned without being stored, so
        // writes to it never reach the map.
        MqExchangeInfo info = new MqExchangeInfo();
        if (exchangeInfoMap.get(deviceID) != null) {
            info = (MqExchangeInfo) exchangeInfoMap.get(deviceID);
        }
        return info;
    }

    /**
     * 判断是否连接上
     *
     * @param index 设备索引
     * @return 返回是否连接上
     */
    public static boolean isConnect(int index) {

        // Not synchronized; it only delegates to the MqttHelper singleton with the given index.
        return MqttHelper.getInstance().isConnected(index);
    }

    /**
     * 从map中移除mq信令交互信息
     *
     * @param deviceID 设备id
     */
    public static synchronized void removeMqExchangeInfo(int deviceID) {
        if (exchangeInfoMap.get(deviceID) != null) {
            exchangeInfoMap.remove(deviceID);
        }
    }

    /**
     * 调用回调返回mq信令对比结果
     *
     * @param info 对比结果
     */
    public static synchronized void onMQResultCallBack(String info) {
        // Does nothing when no callback has been registered.
        if (mqResultCallback != null) {
            mqResultCallback.onCallMqResult(info);
        }
    }

    /**
     * 向map中存储对比标记
     *
     * @param index     map的key
     * @param putOnceBy 对比标记，true不需要对比，false需要对比
     */
    public static synchronized void putMqDeviceOnce(int index, boolean putOnceBy) {
        deviceOnceMap.put(index, putOnceBy);
    }

    /**
     * 对比回调，仅在未设置时生效
     *
     * @param mCallMqSignalCallback 回调对象
     */
    public static void setICallMqSignalCallback(ICallMqResultCallback mCallMqSignalCallback) {
        // The first non-null registration wins and later ones are ignored; passing null leaves the
        // slot open for a later call. This method is not synchronized.
        if (mqResultCallback == null) {
            mqResultCallback = mCallMqSignalCallback;
        }
    }

    /**
     * 上报失败原因到map中
     *
     * @param index    需要更新的map的key
     * @param dataInfo 上报的失败原因
     * @param type     数据类型，对应后缀为REASON的常量
     */
    public static synchronized void setMqExchangeReasonInfo(int index, String dataInfo, int type) {
        // Get-or-create: a new record is stored before it is mutated. Because the record is
        // changed in place, the final put only stores the same reference again.
        MqExchangeInfo info = new MqExchangeInfo();
        if (exchangeInfoMap.get(index) != null) {
            info = (MqExchangeInfo) exchangeInfoMap.get(index);
        } else {
            exchangeInfoMap.put(index, info);
        }
        // An unknown type changes no field, but the record is still created.
        switch (type) {
            case TYPE_MQ_REASON:
                info.setMqCode(dataInfo);
                break;
            case TYPE_MQ_RESPOND_REASON:
                info.setRespondCode(dataInfo);
                break;
            case TYPE_MQ_REQUEST_REASON:
                info.setRequestCode(dataInfo);
                break;
            case TYPE_MQ_SOCKET_REASON:
                info.setSocketCode(dataInfo);
                break;
            case TYPE_MQ_PORT_REASON:
                info.setPortCode(dataInfo);
                break;
            case TYPE_MQ_EXCHANGE_REASON:
                info.setExchangeCode(dataInfo);
                break;
            default:
                break;
        }
        exchangeInfoMap.put(index, info);
    }

    /**
     * 上报时间到map中
     *
     * @param index     需要更新的map的key
     * @param timestamp 上报的时间戳
     * @param type      数据类型，对应后缀为TIME的常量
     */
    public static synchronized void setMqExchangeTimeInfo(int index, long timestamp, int type) {
        // Same get-or-create step as in setMqExchangeReasonInfo, so a record always exists after
        // this call.
        MqExchangeInfo info = new MqExchangeInfo();
        if (exchangeInfoMap.get(index) != null) {
            info = (MqExchangeInfo) exchangeInfoMap.get(index);
        } else {
            exchangeInfoMap.put(index, info);
        }
        switch (type) {
            case TYPE_P2P_START_TIME:
                info.setP2pTimestamp(timestamp);
                break;
            case TYPE_P2P_EXCHANGE_TIME:
                info.setP2pExchangeTime(timestamp);
                break;
            case TYPE_MQ_START_TIME:
                info.setMqTimestamp(timestamp);
                break;
            case TYPE_MQ_PORT_TIME:
                info.setPortTime(timestamp);
                break;
            case TYPE_MQ_SOCKET_TIME:
                info.setSocketTime(timestamp);
                break;
            case TYPE_MQ_RECEIPT_FINISH_TIME:
                // Duration since the receipt start, for example start 1000 and finish 1350 give
                // 350. It depends on an earlier TYPE_MQ_RECEIPT_START_TIME stamp.
                info.setMqTime(timestamp - info.getMqStartTime());
                break;
            case TYPE_MQ_RECEIPT_START_TIME:
                // The start is stored first, so the subtraction below uses the same value and sets
                // mqTime to 0. For example, a stamp of 1000 gives 1000 - 1000 = 0.
                info.setMqStartTime(timestamp);
                info.setMqTime(timestamp - info.getMqStartTime());
                break;
            case TYPE_MQ_EXCHANGE_TIME:
                info.setExchangeTime(timestamp);
                break;
            case TYPE_MQ_TOTAL_EXCHANGE_TIME:
                // Total time since the TYPE_MQ_START_TIME stamp, for example 5000 to 5800 gives
                // 800. The next line joins it with the stored P2P exchange value, giving for
                // instance "800:120".
                info.setMqExchangeTime(timestamp - info.getMqTimestamp());
                info.setMqP2pTime(info.getMqExchangeTime() + ":" + info.getP2pExchangeTime());
                break;
            case TYPE_MQ_CONNECT_URL_TIME:
                info.setMqConnectUrlTime(timestamp);
                break;
            default:
                break;
        }
        exchangeInfoMap.put(index, info);
    }

}
