/*
 * Mutable state shared by reference: MTU size and the chain's current message.
 */
package com.ralnoto.v380pro.utils.ble.protocol;

import com.ralnoto.v380pro.utils.ble.message.BleMessage;

public class ProtocolCommonParam {
    public int curMtuSize = 512; // 默认是512
    public BleMessage curBleMessage;
}
