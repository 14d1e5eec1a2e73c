package com.ralnoto.sdk.push;

import com.ralnoto.sdk.objects.ObjectAlarmMessage;

import java.util.List;

/**
 * 报警消息查询结果回调。
 */
public interface IAlarmMessageCallback {
    /**
     * @param desc             服务器返回的描述码
     * @param alarmMessageList 报警消息，没有消息时为 null
     */
    void onSuccess(int desc, List<ObjectAlarmMessage> alarmMessageList);

    /**
     * @param errorCode 见 PushMessageUtils 中 onFailure 的错误码
     * @param error     错误信息
     */
    void onFailure(int errorCode, String error);
}
