/*
 * Models the fixed 16-byte frame header and converts it to and from bytes. Layout: a 4-byte tag at
 * 0, action at 4, sid at 5 and flag at 6, then payloadLen, msgId, totalSlice and sliceId as 16-bit
 * fields at 7, 9, 11 and 13, with byte 15 left zero. toBytes and parseFromBytes use the same
 * offsets, SHDRAction maps the action byte and FlagEnum tests bits of the flag byte.
 */
package com.ralnoto.v380pro.utils.ble.protocol;

import com.ralnoto.sdk.tools.Functions;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class SHDRHeader {

    public static final int SHDR_HEADER_SIZE = 16;

    /**
     * Written into the first bytes by toBytes; parseFromBytes replaces it with the 4 received
     * bytes without comparing them to this default.
     */
    public String tag = FINAL_HEADER_TAG;
    public SHDRAction act;
    public int flag;
    public int msgId;
    public int totalSlice;
    public int sliceId;
    public short sid;
    public int payloadLen;
    private static final String FINAL_HEADER_TAG = "BTNC";

    public enum SHDRAction {

        UNKNOWN(-1),
        ACK(0),
        HS_REQ(1),
        HS_RSP(2),
        NC_REQ(3),
        NC_RSP(4),
        STATE_REQ(5),
        STATE_RSP(6);

        private final int value;

        SHDRAction(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Any value outside 0..6 maps to UNKNOWN, and serializing UNKNOWN writes its -1 as byte
         * 0xFF.
         */
        public static SHDRAction parseFromInt(int value) {
            switch (value) {
                case 0:
                    return ACK;
                case 1:
                    return HS_REQ;
                case 2:
                    return HS_RSP;
                case 3:
                    return NC_REQ;
                case 4:
                    return NC_RSP;
                case 5:
                    return STATE_REQ;
                case 6:
                    return STATE_RSP;
                default:
                    return UNKNOWN;
            }
        }
    }

    /**
     * Bit values combined into the flag byte; for example flag 5 carries FLAG_NEED_ACK and
     * FLAG_IS_RSP.
     */
    public enum FlagEnum {

        FLAG_NEED_ACK(1),
        FLAG_IS_ACK(2),
        FLAG_IS_RSP(4),
        FLAG_UNKNOWN(-1);

        private final int value;

        FlagEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * True only when every bit of this value is set in flag: with flag 5, FLAG_NEED_ACK and
         * FLAG_IS_RSP match but FLAG_IS_ACK does not, and FLAG_UNKNOWN (-1) matches only flag -1.
         */
        public boolean in(int flag) {
            return (flag & this.value) == this.value;
        }

    }

    public SHDRHeader() {

    }

    public SHDRHeader(SHDRAction act, int flag, short sid, int payloadLen, int msgId, int totalSlice, int sliceId) {
        this.act = act;
        this.flag = flag;
        this.sid = sid;
        this.payloadLen = payloadLen;
        this.msgId = msgId;
        this.totalSlice = totalSlice;
        this.sliceId = sliceId;
    }

    /**
     * Requires FLAG_NEED_ACK and excludes anything that is itself an ack, by flag or by action, so
     * an ack never asks for another ack. Example: flag 1 with act NC_REQ gives true, flag 3 gives
     * false.
     */
    public boolean isNeedAck() {
        return !FlagEnum.FLAG_IS_ACK.in(this.flag) && this.act != SHDRAction.ACK && FlagEnum.FLAG_NEED_ACK.in(this.flag);
    }

    public byte[] toBytes() {
        byte[] bytes = new byte[SHDRHeader.SHDR_HEADER_SIZE];
        Arrays.fill(bytes, (byte) 0);

        byte[] tagBytes = tag.getBytes(StandardCharsets.UTF_8);
        // The tag is copied at its UTF-8 length; the default four ASCII characters fill bytes 0..3
        // exactly.
        System.arraycopy(tagBytes, 0, bytes, 0, tagBytes.length);
        // Narrowing casts keep only the low byte of act, sid and flag and the low 16 bits of the
        // four counts; msgId 70000, for example, is written as 4464.
        bytes[4] = (byte) act.getValue(); //写入act
        bytes[5] = (byte) this.sid;
        bytes[6] = (byte) this.flag; //flags
        Functions.ShortToBytes((short) this.payloadLen, bytes, 7);
        Functions.ShortToBytes((short) this.msgId, bytes, 9);
        Functions.ShortToBytes((short) this.totalSlice, bytes, 11);
        Functions.ShortToBytes((short) this.sliceId, bytes, 13);

        return bytes;
    }

    /**
     * Reads 16 bytes starting at offset; the String and byte reads throw IndexOutOfBoundsException
     * subclasses when the array is too short. Masks make every field unsigned, so byte 0xC8 gives
     * 200 and a 16-bit 0xFFFF gives 65535 rather than negatives.
     */
    public static SHDRHeader parseFromBytes(byte[] bytes, int offset) {
        int index = offset;
        SHDRHeader shdrHeader = new SHDRHeader();
        shdrHeader.tag = new String(bytes, index, 4, StandardCharsets.UTF_8);
        index += 4;
        shdrHeader.act = SHDRAction.parseFromInt((bytes[index++] & 0xFF));
        shdrHeader.sid = (short)(bytes[index++] & 0xFF);
        shdrHeader.flag = (short) (bytes[index++] & 0xFF);
        shdrHeader.payloadLen = Functions.BytesToShort(bytes, index) & 0xFFFF;
        index += 2;
        shdrHeader.msgId = Functions.BytesToShort(bytes, index) & 0xFFFF;
        index += 2;
        shdrHeader.totalSlice = Functions.BytesToShort(bytes, index) & 0xFFFF;
        index += 2;
        shdrHeader.sliceId = Functions.BytesToShort(bytes, index) & 0xFFFF;

        return shdrHeader;
    }

    @Override
    public String toString() {
        return "SHDRHeader{" +
                "tag='" + tag + '\'' +
                ", act=" + act +
                ", flag=" + flag +
                ", sid=" + sid +
                ", payloadLen=" + payloadLen +
                ", msgId=" + msgId +
                ", totalSlice=" + totalSlice +
                ", sliceId=" + sliceId +
                '}';
    }
}
