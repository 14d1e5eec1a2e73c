package com.ralnoto.sdk.org.eclipse.paho.mqttv5.client;

import org.eclipse.paho.mqttv5.client.IMqttToken;
import org.eclipse.paho.mqttv5.client.MqttActionListener;
import org.eclipse.paho.mqttv5.client.MqttClientPersistence;
import org.eclipse.paho.mqttv5.common.MqttException;
import org.eclipse.paho.mqttv5.common.MqttMessage;

/**
 * The Paho blocking client with non-blocking subscribe and publish: both return at once and report
 * the result to the listener, as the async client underneath does.
 */
public class MqttClient extends org.eclipse.paho.mqttv5.client.MqttClient {

    public MqttClient(String serverURI, String clientId, MqttClientPersistence persistence) throws MqttException {
        super(serverURI, clientId, persistence);
    }

    public IMqttToken subscribeAsync(String[] topicFilters, int[] qos, Object userContext,
                                     MqttActionListener callback) throws MqttException {
        return aClient.subscribe(topicFilters, qos, userContext, callback);
    }

    public IMqttToken publishAsync(String topic, MqttMessage message, Object userContext,
                                   MqttActionListener callback) throws MqttException {
        return aClient.publish(topic, message, userContext, callback);
    }
}
