/*
 * Pairs a header with its payload and converts whole frames, where a frame is the 16-byte header
 * followed by payloadLen payload bytes. Parsing sizes the payload copy from the header's
 * payloadLen, and generateAckInfo builds the empty-payload reply for a received frame.
 */
package com.ralnoto.v380pro.utils.ble.protocol;

import com.ralnoto.v380pro.utils.LogUtil;

import java.util.Arrays;

public class SHDRInfo {

    public SHDRHeader header;
    public byte[] payload;

    /**
     * Copies payloadLen bytes starting right after the 16-byte header; a frame shorter than 16 +
     * payloadLen throws, and any bytes beyond that are ignored.
     */
    public static SHDRInfo parseFromBytes(byte[] bytes) {
        SHDRInfo shdrInfo = new SHDRInfo();
        shdrInfo.header = SHDRHeader.parseFromBytes(bytes, 0);
        shdrInfo.payload = new byte[shdrInfo.header.payloadLen];
        System.arraycopy(bytes, SHDRHeader.SHDR_HEADER_SIZE, shdrInfo.payload, 0, shdrInfo.header.payloadLen);
        return shdrInfo;
    }

    /**
     * Turns null input or any IndexOutOfBoundsException from parsing into a null return, logging
     * the exception.
     */
    public static SHDRInfo parseFromBytesWithoutException(byte[] bytes) {
        if (bytes == null) return null;
        try {
            return parseFromBytes(bytes);
        } catch (IndexOutOfBoundsException e) {
            LogUtil.e("BluetoothManager_SHDRInfo", e, "parseFromBytes");
        }
        return null;
    }

    public static SHDRInfo generateAckInfo(SHDRInfo shdrInfo) {
        SHDRInfo localSHDRInfo = new SHDRInfo();
        // The ack reuses the received sid and msgId, with zero payload length and slice 1 of 1.
        localSHDRInfo.header = new SHDRHeader(SHDRHeader.SHDRAction.ACK, SHDRHeader.FlagEnum.FLAG_IS_ACK.getValue(),
                shdrInfo.header.sid,
                0, shdrInfo.header.msgId, 1, 1);
        localSHDRInfo.payload = new byte[0];
        return localSHDRInfo;
    }

    public byte[] toBytes() {

        // Returns an empty array when payloadLen is nonzero and payload is null or of another
        // length; payloadLen 0 yields just the 16 header bytes even if payload has content.
        // Example: payloadLen 3 with a 3-byte payload gives 19 bytes.
        boolean isLengthZero = this.header.payloadLen == 0;
        boolean isPayloadSize = !isLengthZero && payload != null
                && this.header.payloadLen == payload.length;

        if (!isLengthZero && !isPayloadSize) {
            return new byte[0];
        }
        byte[] shdrInfoBytes = new byte[SHDRHeader.SHDR_HEADER_SIZE + this.header.payloadLen];
        Arrays.fill(shdrInfoBytes, (byte) 0);
        byte[] headerBytes = this.header.toBytes();
        System.arraycopy(headerBytes, 0, shdrInfoBytes, 0, SHDRHeader.SHDR_HEADER_SIZE);
        if (!isLengthZero) {
            System.arraycopy(payload, 0, shdrInfoBytes, SHDRHeader.SHDR_HEADER_SIZE, this.header.payloadLen);
        }

        return shdrInfoBytes;
    }

    public boolean isNeedAck() {
        return this.header.isNeedAck();
    }

    @Override
    public String toString() {
        return "SHDRInfo{" +
                "header=" + header +
                ", payload=" + Arrays.toString(payload) +
                '}';
    }
}
