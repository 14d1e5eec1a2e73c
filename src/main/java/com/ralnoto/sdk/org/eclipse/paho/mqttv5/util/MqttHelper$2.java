/*
 * Handles the completion of one MQTT publish of a queued TopicBean. As with subscribing, both
 * callbacks run under the helper's stateLock and ignore the result once the login request is stale
 * or the helper info holds another client. The shared pendingTopics list is also locked on itself,
 * inside stateLock, whenever it is changed. A success removes the bean from that list. A failure
 * either ends the publish for a caller waiting on publishId, or keeps the bean queued with its
 * sent flag cleared.
 */
package com.ralnoto.sdk.org.eclipse.paho.mqttv5.util;

import com.ralnoto.sdk.org.eclipse.paho.mqttv5.MqttCallInterface;
import org.eclipse.paho.mqttv5.client.IMqttToken;
import org.eclipse.paho.mqttv5.client.MqttActionListener;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.client.MqttClient;
import com.ralnoto.sdk.tools.LogUtils;

import java.util.List;

class MqttHelper$2 implements MqttActionListener {
    public final MqttHelper helper;
    public final MqttHelper.MqttAuthRequest request;
    public final MqttHelper.MqttHelperInfo info;
    public final MqttClient client;
    public final List pendingTopics;
    public final MqttHelper.TopicBean topicBean;
    public final int position;
    /**
     * Null when no caller is waiting on this publish; this decides which failure branch runs
     * below.
     */
    public final Integer publishId;
    public final MqttCallInterface callInterface;

    public MqttHelper$2(MqttHelper mqttHelper, MqttHelper.MqttAuthRequest mqttAuthRequest, MqttHelper.MqttHelperInfo mqttHelperInfo, MqttClient mqttClient, List list, MqttHelper.TopicBean topicBean, int position, Integer publishId, MqttCallInterface mqttCallInterface) {
        this.helper = mqttHelper;
        this.request = mqttAuthRequest;
        this.info = mqttHelperInfo;
        this.client = mqttClient;
        this.pendingTopics = list;
        this.topicBean = topicBean;
        this.position = position;
        this.publishId = publishId;
        this.callInterface = mqttCallInterface;
    }

    @Override
    public void onSuccess(IMqttToken token) {
        synchronized (this.helper.stateLock) {
            if (!this.helper.isRequestCurrent(this.request) || this.info.mqttClient != this.client) {
            } else {
                synchronized (this.pendingTopics) {
                    this.pendingTopics.remove(this.topicBean);
                }
                LogUtils.i("MqttHelper", "MQTT发布结束: position=" + this.position + ", result=success, topic=" + this.topicBean.topic);
            }
        }
    }

    @Override
    public void onFailure(IMqttToken token, Throwable throwable) {
        synchronized (this.helper.stateLock) {
            if (!this.helper.isRequestCurrent(this.request) || this.info.mqttClient != this.client) {
            } else if (this.publishId != null) {
                synchronized (this.pendingTopics) {
                    this.pendingTopics.remove(this.topicBean);
                }
                this.helper.failPublish(this.publishId.intValue(), this.callInterface, token, throwable);
                LogUtils.e("MqttHelper", "MQTT发布结束: position=" + this.position + ", result=failed, topic=" + this.topicBean.topic + ", error=" + throwable);
            } else {
                MqttHelper.traceMqttPublish(this.callInterface, token, throwable);
                this.topicBean.sent = false;
                LogUtils.e("MqttHelper", "MQTT发布结束: position=" + this.position + ", result=failed, topic=" + this.topicBean.topic + ", error=" + throwable);
            }
        }
    }
}
