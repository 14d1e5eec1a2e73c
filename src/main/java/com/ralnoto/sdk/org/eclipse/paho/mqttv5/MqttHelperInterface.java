/*
 * Callback contract for an MQTT helper: three required notifications and a device status lookup
 * that returns 0 unless overridden.
 */
package com.ralnoto.sdk.org.eclipse.paho.mqttv5;

import java.util.List;

public interface MqttHelperInterface {
    void onHandle401();
    void subscribeCompleted(List<String> topicList);
    void needReRequest();
    default int getDeviceMQStatus(int deviceCid){
        return 0;
    }
}
