/*
 * Operations a protocol asks of its host: connecting a device, checking per address for an
 * existing connection or messages, and enqueueing one or several messages.
 */
package com.ralnoto.v380pro.utils.ble.protocol;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.ralnoto.v380pro.utils.ble.BleConnectCallback;
import com.ralnoto.v380pro.utils.ble.message.BleMessage;

import java.util.List;

public interface ProtocolNeedAction {
    boolean connect(Context context, BluetoothDevice device, BleConnectCallback connectCallback);

    boolean isExistsBleConnection(String address);

    boolean isExistsCurDeviceMessage(String address);

    void enqueue(String address, BleMessage message);

    void enqueue(String address, List<BleMessage> messageList);
}
