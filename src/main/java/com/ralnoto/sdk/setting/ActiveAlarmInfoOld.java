/*
 * Carries the older active-alarm setting as raw public fields: an int switch, a size, an encoding
 * code and the message bytes, with getters and setters for each.
 * ActiveAlarmSetting.setActiveCallFromDevice writes enabled, encode and message into its binary
 * request. It rejects messages longer than MAX_MESSAGE_BYTE_LENGTH bytes.
 */
package com.ralnoto.sdk.setting;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * 主动上报
 */
public class ActiveAlarmInfoOld {
    public static final int ENABLE_CLOSE = 10;
    public static final int ENABLE_OPEN = 1;
    public static final int MAX_MESSAGE_BYTE_LENGTH = 114;
    public static final int ENCODE_ASCII = 0;
    public static final int ENCODE_UTF_8 = 1;

    public int enabled;
    public int size;
    public int encode;
    /**
     * Raw bytes written into the request; the size field is never consulted there, because the
     * array's own length is sent.
     */
    public byte[] message;

    public int getEnabled() {
        return enabled;
    }

    public int getEncode() {
        return encode;
    }

    public byte[] getMessage() {
        return message;
    }

    /**
     * Decodes message as US-ASCII when encode is 0, and as UTF-8 for any other value, including
     * codes that match neither constant.
     */
    public String getMessageString() {
        Charset charset = this.encode == 0 ? StandardCharsets.US_ASCII : StandardCharsets.UTF_8;
        return new String(this.message, charset);
    }

    public int getSize() {
        return size;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    /**
     * @see #ENCODE_ASCII
     * @see #ENCODE_UTF_8
     */
    public void setEncode(int encode) {
        this.encode = encode;
    }

    public void setMessage(byte[] message) {
        this.message = message;
    }

    public void setSize(int size) {
        this.size = size;
    }

    @Override
    public String toString() {
        Charset charset = this.encode == 0 ? StandardCharsets.US_ASCII : StandardCharsets.UTF_8;
        return "ActiveAlarmInfo{" +
                "enabled=" + enabled +
                ", encode=" + encode +
                ", size=" + size +
                ", message=" + new String(message, charset) +
                '}';
    }
}
