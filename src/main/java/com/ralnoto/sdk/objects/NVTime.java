/*
 * Stores a point in time both as a millisecond timestamp and as separate year, month, day, hour,
 * minute, second and millisecond fields, and renders the fields as text. The timestamp
 * constructors derive the fields through Calendar, and the field constructor derives the timestamp
 * through DatetimeUtils. Each setter changes only one side, so after a setter call the timestamp
 * and the fields can disagree. Instances pass between Android components through Parcelable, and
 * writeToParcel and the Parcel constructor use one fixed field order.
 */
package com.ralnoto.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnoto.sdk.tools.DatetimeUtils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 封装日期相关函数和方法
 */
public class NVTime implements Parcelable {
    /**
     * 时间格式：年（4位一般）-月-日时:分:秒
     */
    public static final String DATETIME_FORMAT1 = "yyyy-MM-dd HH:mm:ss";

    /**
     * 时间格式2：年（4位一般）-月-日时:分:秒:ms
     */
    public static final String DATETIME_FORMAT2 = "yyyy-MM-dd HH:mm:ss.SSS";

    /**
     * 毫秒时间戳
     */
    private long lTime = 0;

    /**
     * 年，（4位一般）
     */
    private short uYear = 0;
    /**
     * 月份
     */
    private short uMonth = 0;

    /**
     * 日
     */
    private short uDay = 0;

    /**
     * 时
     */
    private short uHour = 0;

    /**
     * 分
     */
    private short uMin = 0;

    /**
     * 秒
     */
    private short uSec = 0;
    /**
     * ms
     */
    private short uMs = 0;

    /**
     * 时间转字符串
     *
     * @return 年-月-日 时:分:秒.毫秒（毫秒补足3位）
     */
    public String formatToString2() {
        // Only the milliseconds are padded: 5 becomes "005", 42 becomes "042" and 123 stays "123".
        // The other fields print without leading zeros, so month 3 prints as "3". uMs stays 0
        // unless a timestamp constructor or the Parcel constructor filled it, because it has no
        // setter.
        return uYear + "-" + uMonth + "-" + uDay + " " + uHour + ":" + uMin + ":" + uSec + "." + (uMs > 99 ? uMs : (uMs > 9 ? "0" : "00") + uMs);
    }

    /**
     * 时间转字符串
     *
     * @return 年-月-日 时:分:秒
     */
    public String formatToString() {
        // Gives the same output as toString, without the millisecond part.
        return uYear + "-" + uMonth + "-" + uDay + " " + uHour + ":" + uMin + ":" + uSec;
    }

    public long getlTime() {
        return lTime;
    }

    public short getuDay() {
        return uDay;
    }

    public short getuHour() {
        return uHour;
    }

    public short getuMin() {
        return uMin;
    }

    public short getuMonth() {
        return uMonth;
    }

    public short getuSec() {
        return uSec;
    }

    public short getuYear() {
        return uYear;
    }

    /**
     * Changes only the timestamp and leaves the date fields at their old values, so build a new
     * NVTime from the timestamp when both must match.
     */
    public void setlTime(long lTime) {
        this.lTime = lTime;
    }

    public void setuDay(short uDay) {
        this.uDay = uDay;
    }

    public void setuHour(short uHour) {
        this.uHour = uHour;
    }

    public void setuMin(short uMin) {
        this.uMin = uMin;
    }

    public void setuMonth(short uMonth) {
        this.uMonth = uMonth;
    }

    public void setuSec(short uSec) {
        this.uSec = uSec;
    }

    public void setuYear(short uYear) {
        this.uYear = uYear;
    }

    @Override
    public String toString() {
        return uYear + "-" + uMonth + "-" + uDay + " " + uHour + ":" + uMin + ":" + uSec;
    }

    public NVTime() {

    }

    /**
     * Leaves uMs at 0 and takes lTime from DatetimeUtils.timestampFromDatetime, with each argument
     * passed through unchanged.
     */
    public NVTime(short year, short month, short day, short hour, short minute, short second) {
        this.uYear = year;
        this.uMonth = month;
        this.uDay = day;
        this.uHour = hour;
        this.uMin = minute;
        this.uSec = second;
        this.lTime = DatetimeUtils.timestampFromDatetime(year, month, day, hour, minute, second);
    }

    /**
     * Calendar.MONTH counts from 0, hence the +1 that stores January as 1. If DatetimeUtils
     * returns null, lTime is still set but every date field stays 0.
     */
    public NVTime(long lTime) {
        super();
        this.lTime = lTime;
        Calendar cal = DatetimeUtils.dateFromTimestampMs(lTime);
        if (cal != null) {
            uYear = (short) cal.get(Calendar.YEAR);
            uMonth = (short) (cal.get(Calendar.MONTH) + 1);
            uDay = (short) cal.get(Calendar.DATE);
            uHour = (short) cal.get(Calendar.HOUR_OF_DAY);
            uMin = (short) cal.get(Calendar.MINUTE);
            uSec = (short) cal.get(Calendar.SECOND);
            uMs = (short) cal.get(Calendar.MILLISECOND);
        }
    }

    /**
     * 时间戳转时间对象
     *
     * @param timestamp    时间戳
     * @param isLocalTime  是否是本地时区时间戳
     */
    public NVTime(long timestamp, boolean isLocalTime) {
        super();
        this.lTime = timestamp;
        Calendar cal;
        // When isLocalTime is true the Calendar comes from dateFromTimestampMsWithZone. Otherwise
        // the Calendar's zone is switched to GMT before the fields are read, and Calendar
        // recomputes its fields for the new zone on the next get, so the stored fields show UTC
        // wall-clock time.
        if (isLocalTime) {
            cal = DatetimeUtils.dateFromTimestampMsWithZone(timestamp);
        } else {
            cal = DatetimeUtils.dateFromTimestampMs(timestamp);
            if (cal != null) {
                cal.setTimeZone(TimeZone.getTimeZone("Etc/GMT"));
            }
        }

        // A null Calendar from either branch leaves all date fields at 0, while lTime keeps the
        // timestamp.
        if (cal != null) {
            uYear = (short) cal.get(Calendar.YEAR);
            uMonth = (short) (cal.get(Calendar.MONTH) + 1);
            uDay = (short) cal.get(Calendar.DATE);
            uHour = (short) cal.get(Calendar.HOUR_OF_DAY);
            uMin = (short) cal.get(Calendar.MINUTE);
            uSec = (short) cal.get(Calendar.SECOND);
            uMs = (short) cal.get(Calendar.MILLISECOND);
        }
    }

    /**
     * Parcelable 实现=============================
     */
    @Override
    public int describeContents() {

        return 0;
    }

    /**
     * Android looks up a public static field with exactly this name to rebuild an NVTime from a
     * Parcel.
     */
    public static final Creator<NVTime> CREATOR = new Creator<NVTime>() {
        @Override
        public NVTime createFromParcel(Parcel in) {

            return new NVTime(in);
        }

        @Override
        public NVTime[] newArray(int size) {

            return new NVTime[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The Parcel constructor must read these eight values in exactly this order, so a new
        // field has to go at the same position in both places. The shorts are widened to int here
        // and cast back on reading.
        dest.writeLong(lTime);
        dest.writeInt(uYear);
        dest.writeInt(uMonth);
        dest.writeInt(uDay);
        dest.writeInt(uHour);
        dest.writeInt(uMin);
        dest.writeInt(uSec);
        dest.writeInt(uMs);
    }

    public NVTime(Parcel in) {

        lTime = in.readLong();
        uYear = (short) in.readInt();
        uMonth = (short) in.readInt();
        uDay = (short) in.readInt();
        uHour = (short) in.readInt();
        uMin = (short) in.readInt();
        uSec = (short) in.readInt();
        uMs = (short) in.readInt();
    }

}
