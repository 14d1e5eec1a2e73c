/*
 * Models one BLE write request with its target address, payload, reply and retry/timeout counters,
 * and can split an oversized payload into a linked chain of PacketBleMessage slices. Messages form
 * a singly linked list through nextMessage, which the split methods use to order the slices, and
 * each slice points back to its source through originMessage. separateConfigPacketV1 wraps raw
 * chunks of request in a 10-byte slice header. separateConfigPacketV2 instead parses request as an
 * SHDRInfo and re-frames its payload under new SHDRHeader headers.
 */
package com.ralnoto.v380pro.utils.ble.message;

import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ble.protocol.SHDRHeader;
import com.ralnoto.v380pro.utils.ble.protocol.SHDRInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 发送数据到蓝牙的封装类 包含了蓝牙地址 发送内容 回应内容等
 */
public class BleMessage {

    private static final String TAG = "BluetoothManager";

    public static final int RETRY_TIMES_LIMIT = 3;//重发允许最大次数
    public static final int TIME_OUT_TIMES_LIMIT = 3;//超时允许最大次数

    // 绑定的ble设备地址
    public String address;

    // 发送给ble设备的数据
    public byte[] request;

    // ble设备的返回值
    public byte[] response;

    public String tag;

    /**
     * Next message in the chain; the split methods link their slices here in list order, and the
     * last slice keeps null.
     */
    public BleMessage nextMessage = null;

    /** 可返回null，需要自行判空 */
    public BleMessage setNextMessage(BleMessage nextMessage) {
        this.nextMessage = nextMessage;
        // Returns the argument rather than this, so a.setNextMessage(b).setNextMessage(c) builds
        // the chain a to b to c.
        return nextMessage;
    }

    public BleMessage getNextMessage() {
        return nextMessage;
    }

    /**
     * Starts at -1 until set; both split methods copy it onto every slice.
     */
    public long timeoutMillis = -1;

    // 重发次数
    public int retryTime = 0;

    // 超时次数统计
    public int timeoutTimes = 0;

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public void setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    // 是否需要返回
    public boolean isNeedResponse = true;

    public boolean isNeedResponse() {
        return isNeedResponse;
    }

    public void setNeedResponse(boolean needResponse) {
        this.isNeedResponse = needResponse;
    }

    public boolean isSending;

    public interface OnSendCallback {
        void beforeSend();
    }

    public OnSendCallback beforeSendCallback;

    public static BleMessage createMessage(String tag, String address, byte[] value) {
        BleMessage msg = new BleMessage();
        msg.tag = tag;
        msg.request = value;
        msg.address = address;
        return msg;
    }

    /**
     * Copies request and response into new arrays, so edits to the copy don't reach the source,
     * but nextMessage is shared by reference and isSending and beforeSendCallback are left at
     * their defaults.
     */
    public BleMessage copy() {
        BleMessage result = new BleMessage();
        result.address = address;
        result.tag = tag;

        if (request != null) {
            result.request = new byte[request.length];
            System.arraycopy(request, 0, result.request, 0, request.length);
        }

        if (response != null) {
            result.response = new byte[response.length];
            System.arraycopy(response, 0, result.response, 0, response.length);
        }

        result.timeoutMillis = timeoutMillis;
        result.retryTime = retryTime;
        result.timeoutTimes = timeoutTimes;
        result.isNeedResponse = isNeedResponse;
        result.nextMessage = nextMessage;
        return result;
    }

    /**
     * Returns null when request plus 3 bytes fits in one write; otherwise cuts request into chunks
     * of bleWriteMaxSize - 13 bytes, each behind a 10-byte header. Example: max 20 and a 30-byte
     * request give chunks of 7, and 30/7 = 4 with a remainder, so 5 slices of 7, 7, 7, 7 and 2
     * bytes, sent as packets of 17 or 12 bytes.
     */
    public List<PacketBleMessage> separateConfigPacketV1(final int bleWriteMaxSize) {
        if (request.length + 3 <= bleWriteMaxSize) {
            return null;
        }

        List<PacketBleMessage> list = new ArrayList<>();
        int payLoadSpace = bleWriteMaxSize - 13;
        int payLoadNeedTimes = request.length / payLoadSpace
                + (request.length % payLoadSpace == 0 ? 0 : 1);

        int totalCnt = payLoadNeedTimes;
        PacketBleMessage last = null;
        int index = 0;
        for (int i = 0; i < totalCnt; i++, index++) {
            // Only the last chunk can run past the end of request, so it takes just the remaining
            // bytes instead of a full chunk.
            int actualPayLoadSpace = index * payLoadSpace + payLoadSpace > request.length
                    ? request.length - index * payLoadSpace
                    : payLoadSpace;
            byte[] data = new byte[actualPayLoadSpace + 10];

            // 分包头: 包头标识, 总包数, 包序号, 本包长度, 保留字段
            Functions.ShortToBytes((short)383, data, 0);
            // The slice number written here is i, counting from 0, while the tag below counts from
            // 1.
            Functions.ShortToBytes((short)totalCnt, data, 2);
            Functions.ShortToBytes((short)i, data, 4);
            Functions.ShortToBytes((short)actualPayLoadSpace, data, 6);
            Functions.ShortToBytes((short)0, data, 8);
            System.arraycopy(request, index * payLoadSpace, data,
                    10, actualPayLoadSpace);
            PacketBleMessage msg = new PacketBleMessage();
            msg.tag = tag + "-" + (i + 1) + "/" + totalCnt;
            msg.address = address;
            msg.request = data;
            msg.originMessage = this;

            msg.totalCount = totalCnt;
            msg.index = i;
            // Slices inherit the source's isNeedResponse and timeout, and their retry and timeout
            // counters start at zero.
            msg.isNeedResponse = isNeedResponse;
            msg.timeoutMillis = timeoutMillis;

            // Links the previous slice to this one, so following nextMessage from list.get(0)
            // visits the slices in list order.
            if (null != last) {
                last.setNextMessage(msg);
            }
            last = msg;

            list.add(msg);
            LogUtil.i(TAG, "(待发送) separateConfigPacketV1 [" + msg.tag + "] value：" + Arrays.toString(data));
        }
        return list;
    }

    /**
     * Returns null if request does not parse as an SHDRInfo, and an empty list (not null, unlike
     * V1) when the payload plus 19 bytes of framing fits in one write. Otherwise the payload is
     * cut into chunks of bleWriteMaxSize - 19 bytes; for example, max 100 and a 200-byte payload
     * give chunks of 81, 81 and 38.
     */
    public List<PacketBleMessage> separateConfigPacketV2(final int bleWriteMaxSize) {
        SHDRInfo originInfo = SHDRInfo.parseFromBytesWithoutException(request);
        if (originInfo == null) {
            LogUtil.e(TAG, "separateConfigPacketV2 originInfo=null "+" value="+Arrays.toString(request));
            return null;
        }
        int payloadLen = originInfo.header.payloadLen;

        List<PacketBleMessage> list = new ArrayList<>();
        // 19: 不含payload的包长度
        if (payloadLen + 19 <= bleWriteMaxSize) {
            return list;
        }
        int payLoadSpace = bleWriteMaxSize - 19;
        int payLoadNeedTimes = payloadLen / payLoadSpace
                + (payloadLen % payLoadSpace == 0 ? 0 : 1);

        int totalCnt = payLoadNeedTimes;
        PacketBleMessage last = null;
        int index = 0;

        byte[] payLoad = originInfo.payload;
        for (int i = 0; i < totalCnt; i++, index++) {
            int actualPayLoadSpace = index * payLoadSpace + payLoadSpace > payLoad.length
                    ? payloadLen - index * payLoadSpace
                    : payLoadSpace;

            byte[] tempPayLoad = new byte[actualPayLoadSpace];
            System.arraycopy(payLoad, index * payLoadSpace, tempPayLoad,
                    0, actualPayLoadSpace);

            SHDRInfo info = new SHDRInfo();
            // Each slice header reuses the source's act, sid and msgId, sets the need-ack flag,
            // and carries this chunk's length, the slice count and the 1-based slice number i+1.
            info.header = new SHDRHeader(originInfo.header.act,
                    SHDRHeader.FlagEnum.FLAG_NEED_ACK.getValue(),
                    originInfo.header.sid, actualPayLoadSpace,
                    originInfo.header.msgId, totalCnt, i+1);
            info.payload = tempPayLoad;

            String subTag = tag + "- Packet(" + (i + 1) + "/" + totalCnt + ") ";

            LogUtil.i(TAG, "待发送(" + info.header.msgId + ") " + subTag + info);

            PacketBleMessage msg = new PacketBleMessage();
            msg.tag = subTag;
            msg.address = address;
            msg.request = info.toBytes();
            msg.originMessage = this;

            msg.totalCount = totalCnt;
            msg.index = i;
            // Unlike V1, every slice waits for a response, whatever the source's setting.
            msg.isNeedResponse = true;
            msg.timeoutMillis = timeoutMillis;

            if (null != last) {
                last.setNextMessage(msg);
            }
            last = msg;

            list.add(msg);
        }
        return list;
    }

    @Override
    public String toString() {
        // Prints array lengths and only the next message's tag, so the output stays short and does
        // not walk the chain.
        return "BleMessage{" +
                "address='" + address + '\'' +
                ", tag='" + tag + '\'' +
                ", retryTime=" + retryTime +
                ", withResponse=" + isNeedResponse +
                ", response=" + (response == null ? "null" : response.length) +
                ", value=" + (request == null ? "null" : request.length) +
                ", nextMessage=" + (nextMessage == null ? "" : nextMessage.tag) +
                '}';
    }
}
