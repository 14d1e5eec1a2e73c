/*
 * Maps a message to a MessageResponseAction: send the next one, or keep waiting.
 */
package com.ralnoto.v380pro.utils.ble.message;

public interface MessageHandler {
    public MessageResponseAction onResponse(BleMessage msg);
}
