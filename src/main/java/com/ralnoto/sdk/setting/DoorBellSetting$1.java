/*
 * Implements the MQTT completion callback for the doorbell settings package; its one method
 * receives an integer connect status.
 */
package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.org.eclipse.paho.mqttv5.MqttCallInterface;

class DoorBellSetting$1 implements MqttCallInterface{
    @Override
    public void CallComplete(int nConnectStatus){
        throw null;
    }
}
