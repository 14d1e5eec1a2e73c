/*
 * JSON model of an int protocol and a live_float payload of type MqtData.
 */
package com.teltenix.model;

import com.renvivel.netlib.json.JsonModel;

public class CornerMqtMsg implements JsonModel {
    public int protocol;
    public MqtData live_float;
}
