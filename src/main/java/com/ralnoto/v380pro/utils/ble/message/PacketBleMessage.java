/*
 * Holds one slice made by the split methods: its source message, the slice count and its 0-based
 * position.
 */
package com.ralnoto.v380pro.utils.ble.message;

import java.util.Arrays;

public class PacketBleMessage extends BleMessage {
    // 原始的数据对应的消息
    public BleMessage originMessage;

    // 切割了以后总共的条数
    public int totalCount;

    // 当前帧的索引
    public int index;

    @Override
    public String toString() {
        // Prints the full request and response bytes, and nextMessage through its own toString, so
        // printing one slice also prints every slice after it.
        return "PacketBleMessage{" +
                "originMessage=" + originMessage.tag +
                ", totalCount=" + totalCount +
                ", index=" + index +
                ", address='" + address + '\'' +
                ", tag='" + tag + '\'' +
                ", timeoutMillis=" + timeoutMillis +
                ", retryTime=" + retryTime +
                ", timeoutTimes=" + timeoutTimes +
                ", withResponse=" + isNeedResponse +
                ", value=" + Arrays.toString(request) +
                ", response=" + Arrays.toString(response) +
                ", nextMessage=" + (getNextMessage()) +
                '}';
    }
}
