/*
 * Holds one active-alarm setting as plain text: an on/off switch, an encoding code, a maximum
 * length and the message. ActiveAlarmSetting reads it to build device commands, and it sends the
 * message only when encoding is not -1, its default. copy() gives a duplicate that can be edited
 * and then compared with equals().
 */
package com.ralnoto.sdk.setting;

import java.util.Objects;

/**
 * 主动上报
 */
public class ActiveAlarmInfo {

    public static final int ENCODING_UTF_8 = 1;
    public static final int MAX_CONTENT_BYTE_LENGTH = 128;

    private boolean enabled;
    /**
     * @see ActiveAlarmInfo#ENCODING_UTF_8
     */
    private int encoding = -1;
    /**
     * Kept, copied and printed, but left out of equals() and hashCode().
     */
    private int msgMaxLen;
    /**
     * 原始文本内容
     */
    private String msgContent = null;

    /**
     * Makes a field-by-field duplicate through the setters; the duplicate shares the same
     * msgContent String instance.
     */
    public ActiveAlarmInfo copy() {
        ActiveAlarmInfo activeAlarmInfo = new ActiveAlarmInfo();
        activeAlarmInfo.setEnabled(enabled);
        activeAlarmInfo.setEncoding(encoding);
        activeAlarmInfo.setMsgMaxLen(msgMaxLen);
        activeAlarmInfo.setMsgContent(msgContent);
        return activeAlarmInfo;
    }

    /**
     * Compares enabled, encoding and msgContent only, so two settings that differ only in
     * msgMaxLen compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ActiveAlarmInfo that = (ActiveAlarmInfo) o;

        if (enabled != that.enabled) return false;
        if (encoding != that.encoding) return false;
        return Objects.equals(msgContent, that.msgContent);
    }

    public int getEncoding() {
        return encoding;
    }

    /**
     * base64解码后的文本
     */
    public String getMsgContent() {
        return msgContent;
    }

    public int getMsgMaxLen() {
        return msgMaxLen;
    }

    /**
     * Mixes the same three fields as equals() with the usual 31 multiplier, so equal objects get
     * equal hashes. For example, enabled with encoding 1 and null content gives 1, then 31*1+1 =
     * 32, then 31*32+0 = 992.
     */
    @Override
    public int hashCode() {
        int result = (enabled ? 1 : 0);
        result = 31 * result + encoding;
        result = 31 * result + (msgContent != null ? msgContent.hashCode() : 0);
        return result;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setEncoding(int encoding) {
        this.encoding = encoding;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgMaxLen(int msgMaxLen) {
        this.msgMaxLen = msgMaxLen;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ActiveAlarmInfo{");
        sb.append("enabled=").append(enabled);
        sb.append(", encoding=").append(encoding);
        sb.append(", msgMaxLen=").append(msgMaxLen);
        sb.append(", msgContent='").append(msgContent).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
