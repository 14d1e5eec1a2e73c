/*
 * Carries a device's date and time settings: result code, time type and text, timestamp, time zone
 * index and offset, 12- or 24-hour format, and a dst value. The object can be passed through an
 * Android Parcel. Time zone and dst each pair a value with a has-flag and a result code. Setting
 * the value marks it present with code 1000, while the mark...NotReturned methods restore the
 * constructor's defaults. writeToParcel and the Parcel constructor must keep the same field order
 * for the round trip to work.
 */
package com.ralnoto.sdk.setting;

import android.os.Parcel;
import android.os.Parcelable;

public class DateTimeConfigInfo implements Parcelable {
    public static final int TIME_FORMAT_12 = 12;
    public static final int TIME_FORMAT_24 = 24;
    /**
     * Both not-returned codes equal Integer.MIN_VALUE, the int with only the top bit set. They
     * share a value but belong to separate fields.
     */
    public static final int TIMEZONE_RESULT_NOT_RETURNED = 0x80000000;
    public static final int DST_RESULT_NOT_RETURNED = 0x80000000;

    private int nResult;
    private int nTimeType;
    private String strTime;
    private long timestamp;
    private boolean isTimeZoneEnable;
    private int nTimeZoneIndex;
    private boolean hasTimeZone;
    private int timeZoneResultCode;
    private int nTimeFormat;
    private int nTimeOffset;
    private int dst;
    private boolean hasDst;
    private int dstResultCode;

    /**
     * Starts with nResult at -1, no time zone or dst value, both result codes at not-returned, and
     * 24-hour format.
     */
    public DateTimeConfigInfo() {
        nResult = -1;
        nTimeType = 0;
        strTime = null;
        timestamp = 0;
        isTimeZoneEnable = false;
        nTimeZoneIndex = 0;
        hasTimeZone = false;
        timeZoneResultCode = TIMEZONE_RESULT_NOT_RETURNED;
        nTimeFormat = TIME_FORMAT_24;// 时间格式，12：12小时制，24：24小时制
        nTimeOffset = 0;
        // This is the same dst default that markDstValueNotReturned restores, so the two must stay
        // in step.
        dst = 1114;
        hasDst = false;
        dstResultCode = DST_RESULT_NOT_RETURNED;
    }

    public int getDst() {
        return dst;
    }

    public int getDstResultCode() {
        return dstResultCode;
    }

    public String getStrTime() {
        return strTime;
    }

    public int getTimeZoneResultCode() {
        return timeZoneResultCode;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getnResult() {
        return nResult;
    }

    public int getnTimeFormat() {
        return nTimeFormat;
    }

    public int getnTimeOffset() {
        return nTimeOffset;
    }

    public int getnTimeType() {
        return nTimeType;
    }

    public int getnTimeZoneIndex() {
        return nTimeZoneIndex;
    }

    public boolean hasDst() {
        return hasDst;
    }

    public boolean hasTimeZone() {
        return hasTimeZone;
    }

    public boolean isTimeZoneEnable() {
        return isTimeZoneEnable;
    }

    public void markDstValueNotReturned() {
        dst = 1114;
        hasDst = false;
        dstResultCode = DST_RESULT_NOT_RETURNED;
    }

    /**
     * Clears the offset as well as the index, although setnTimeZoneIndex sets only the index.
     */
    public void markTimeZoneValueNotReturned() {
        nTimeZoneIndex = 0;
        nTimeOffset = 0;
        hasTimeZone = false;
        timeZoneResultCode = TIMEZONE_RESULT_NOT_RETURNED;
    }

    /**
     * Setting a value also sets hasDst and code 1000. setDstResultCode alone changes neither the
     * value nor the flag.
     */
    public void setDst(int dst) {
        this.dst = dst;
        this.hasDst = true;
        dstResultCode = 1000;
    }

    public void setDstResultCode(int dstResultCode) {
        this.dstResultCode = dstResultCode;
    }

    public void setStrTime(String strTime) {
        this.strTime = strTime;
    }

    public void setTimeZoneEnable(boolean isTimeZoneEnable) {
        this.isTimeZoneEnable = isTimeZoneEnable;
    }

    /**
     * Changes only the code; hasTimeZone and the index stay as they were.
     */
    public void setTimeZoneResultCode(int timeZoneResultCode) {
        this.timeZoneResultCode = timeZoneResultCode;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setnResult(int nResult) {
        this.nResult = nResult;
    }

    public void setnTimeFormat(int nTimeFormat) {
        this.nTimeFormat = nTimeFormat;
    }

    public void setnTimeOffset(int nTimeOffset) {
        this.nTimeOffset = nTimeOffset;
    }

    public void setnTimeType(int nTimeType) {
        this.nTimeType = nTimeType;
    }

    public void setnTimeZoneIndex(int nTimeZoneIndex) {
        this.nTimeZoneIndex = nTimeZoneIndex;
        // For example, index 5 gives hasTimeZone true and code 1000. nTimeOffset is left untouched
        // and must be set separately.
        hasTimeZone = true;
        timeZoneResultCode = 1000;
    }

    @Override
    public String toString() {
        return "DateTimeConfigInfo{" + "nResult=" + nResult + ", nTimeType=" + nTimeType + ", strTime='" + strTime + '\'' + ", timestamp=" + timestamp + ", isTimeZoneEnable=" + isTimeZoneEnable + ", nTimeZoneIndex=" + nTimeZoneIndex + ", hasTimeZone=" + hasTimeZone + ", timeZoneResultCode=" + timeZoneResultCode + ", nTimeFormat=" + nTimeFormat + ", nTimeOffset=" + nTimeOffset + ", dst=" + dst + ", hasDst=" + hasDst + ", dstResultCode=" + dstResultCode + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(nResult);
        dest.writeInt(nTimeType);
        dest.writeString(strTime);
        dest.writeByte((byte) (isTimeZoneEnable ? 1 : 0));
        dest.writeInt(nTimeZoneIndex);
        dest.writeInt(nTimeOffset);
        dest.writeLong(timestamp);
        dest.writeInt(dst);
        dest.writeInt(nTimeFormat);
        dest.writeByte((byte) (hasTimeZone ? 1 : 0));
        dest.writeInt(timeZoneResultCode);
        dest.writeByte((byte) (hasDst ? 1 : 0));
        dest.writeInt(dstResultCode);
    }

    /**
     * Lets the Android framework rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public DateTimeConfigInfo createFromParcel(Parcel source) {
            return new DateTimeConfigInfo(source);
        }

        @Override
        public DateTimeConfigInfo[] newArray(int size) {
            return new DateTimeConfigInfo[size];
        }
    };

    /**
     * Reads fields back in writeToParcel's order. A byte equal to 1 becomes true, and any other
     * value becomes false.
     */
    public DateTimeConfigInfo(Parcel in) {
        nResult = in.readInt();
        nTimeType = in.readInt();
        strTime = in.readString();
        isTimeZoneEnable = in.readByte() == 1;
        nTimeZoneIndex = in.readInt();
        nTimeOffset = in.readInt();
        timestamp = in.readLong();
        dst = in.readInt();
        nTimeFormat = in.readInt();
        hasTimeZone = in.readByte() == 1;
        timeZoneResultCode = in.readInt();
        hasDst = in.readByte() == 1;
        dstResultCode = in.readInt();
    }
}
