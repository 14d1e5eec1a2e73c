/*
 * Static helpers over java.util.Calendar in the device's default time zone; each builds a fresh
 * Calendar from a millisecond time, then reads or zeroes fields.
 */
package com.ralnoto.v380pro.ui.rulerview.utils;

import java.util.Calendar;

/**
 * 刻度尺用到的本地时间计算
 */
public class DateUtils {

    /**
     * 所在日零点
     */
    public static long getTodayStart(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        // HOUR_OF_DAY is the 24-hour field, so afternoon times also drop to midnight.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 所在日 23:59:59.999
     */
    public static long getTodayEnd(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        // One calendar day is added rather than 86,400,000 ms, so a 23- or 25-hour day across a
        // daylight-saving change still ends 1 ms before the real next midnight.
        calendar.setTimeInMillis(getTodayStart(timeMillis));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }

    public static int getHour(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar.get(Calendar.MINUTE);
    }

    /**
     * 从整点起的毫秒数
     */
    public static long getMinuteMillisecond(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        // Example: 14:07:05.250 gives 7 × 60000 + 5 × 1000 + 250 = 425,250 ms.
        return calendar.get(Calendar.MINUTE) * 60000L + calendar.get(Calendar.SECOND) * 1000L + calendar.get(Calendar.MILLISECOND);
    }
}
