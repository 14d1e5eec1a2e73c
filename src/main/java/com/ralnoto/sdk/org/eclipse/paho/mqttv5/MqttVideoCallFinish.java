/*
 * Callback with a single method, publishSuccess, which takes no arguments and returns nothing.
 */
package com.ralnoto.sdk.org.eclipse.paho.mqttv5;

public interface MqttVideoCallFinish {
     void publishSuccess();
}
