/*
 * Callback for a message call: three publish hooks that do nothing unless overridden, and
 * CallComplete, which every implementer must supply.
 */
package com.ralnoto.sdk.org.eclipse.paho.mqttv5;

/**
 * 消息呼叫回调
 */
public interface MqttCallInterface {
    default void onPublishRequest(String topic){

    }
    default void onPublishStart(){

    }
    default void onPublishResult(int code, int mid, String topic){

    }
    void CallComplete(int type);
}
