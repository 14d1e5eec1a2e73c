/*
 * Handles the completion of one MQTT subscribe call for a batch of topics. Both callbacks take the
 * helper's stateLock and act only while the login request is still current and the helper info
 * still holds the client that subscribed. Results from a superseded login or a replaced client are
 * therefore dropped without any change. On success the granted QoS of each topic is logged and the
 * batch is recorded through markSubscribeResult; on failure the batch is handed to
 * resetTopicsPending.
 */
package com.ralnoto.sdk.org.eclipse.paho.mqttv5.util;

import org.eclipse.paho.mqttv5.client.IMqttToken;
import org.eclipse.paho.mqttv5.client.MqttActionListener;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.client.MqttClient;
import com.ralnoto.sdk.tools.LogUtils;

import java.util.Arrays;

class MqttHelper$1 implements MqttActionListener {
    public final MqttHelper helper;
    public final MqttHelper.MqttAuthRequest request;
    public final MqttHelper.MqttHelperInfo info;
    public final MqttClient client;
    public final String[] topics;
    /**
     * Batch index, used only in log lines.
     */
    public final int position;

    public MqttHelper$1(MqttHelper mqttHelper, MqttHelper.MqttAuthRequest mqttAuthRequest, MqttHelper.MqttHelperInfo mqttHelperInfo, MqttClient mqttClient, String[] topics, int position) {
        this.helper = mqttHelper;
        this.request = mqttAuthRequest;
        this.info = mqttHelperInfo;
        this.client = mqttClient;
        this.topics = topics;
        this.position = position;
    }

    @Override
    public void onSuccess(IMqttToken token) {
        synchronized (this.helper.stateLock) {
            if (this.helper.isRequestCurrent(this.request) && this.info.mqttClient == this.client) {
                int i;
                int[] grantedQos = token.getGrantedQos();
                for (i = 0; i < this.topics.length; i++) {
                    // The token's granted QoS array may be null or shorter than topics. With three
                    // topics and one granted value, topics 1 and 2 are logged as having no reason
                    // instead of indexing past the end of the array.
                    if (grantedQos == null || i >= grantedQos.length) {
                        LogUtils.i("MqttHelper", "subscribeRes:" + this.topics[i] + " have no reason");
                    } else {
                        LogUtils.i("MqttHelper", "subscribeRes:" + grantedQos[i] + " " + this.topics[i]);
                    }
                }
                MqttHelper.markSubscribeResult(this.helper, this.request, this.client, this.topics);
                LogUtils.i("MqttHelper", "MQTT订阅结束: position=" + this.position + ", result=success, topics=" + Arrays.toString(this.topics));
            }
        }
    }

    @Override
    public void onFailure(IMqttToken token, Throwable throwable) {
        synchronized (this.helper.stateLock) {
            if (this.helper.isRequestCurrent(this.request) && this.info.mqttClient == this.client) {
                this.helper.resetTopicsPending(this.request, this.client, this.topics);
                LogUtils.e("MqttHelper", "MQTT订阅结束: position=" + this.position + ", result=failed, topics=" + Arrays.toString(this.topics) + ", error=" + throwable);
            }
        }
    }
}
