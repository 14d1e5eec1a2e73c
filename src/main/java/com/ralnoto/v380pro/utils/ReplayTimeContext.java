/*
 * Converts between absolute instants and local wall-clock values, and finds local day and hour
 * boundaries, in one time zone chosen when the context is built. That zone is either a
 * fixed-offset zone made from a valid device timezone or, when the device value is null or not
 * valid, the phone's zone. Every conversion builds a fresh Calendar in that zone, so an instance
 * keeps no mutable state after construction. A "wall time" here is a millisecond value whose UTC
 * fields equal the local fields; toWallTime and toUtcTime convert in each direction. The day and
 * period helpers return local-midnight Dates and half-open UtcRange values.
 */
package com.ralnoto.v380pro.utils;

import com.ralnoto.v380pro.entities.DeviceTimezone;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public final class ReplayTimeContext {
    private static final long MILLIS_PER_MINUTE = 60_000L;
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    /**
     * Always a private clone, so a caller mutating a TimeZone it passed in or got back cannot
     * change this context's offsets.
     */
    private final TimeZone timeZone;
    private final boolean deviceTimezone;
    /**
     * Set only for device-based contexts; getTimezoneLabel uses it instead of asking the zone for
     * its current offset.
     */
    private final Integer fixedOffsetMinutes;
    /**
     * Non-null only when the device timezone was used; getTimezoneLabelIfDifferent returns an
     * empty string without it.
     */
    private final DeviceTimezone timezoneSnapshot;

    private ReplayTimeContext(TimeZone timeZone,
                              boolean deviceTimezone,
                              Integer fixedOffsetMinutes,
                              DeviceTimezone timezoneSnapshot) {
        // TimeZone is mutable, so it is cloned on the way in; a null zone fails here with an NPE.
        this.timeZone = (TimeZone) Objects.requireNonNull(timeZone, "timeZone").clone();
        this.deviceTimezone = deviceTimezone;
        this.fixedOffsetMinutes = fixedOffsetMinutes;
        this.timezoneSnapshot = timezoneSnapshot;
    }

    public static ReplayTimeContext forDevice(DeviceTimezone deviceTimezone) {
        return resolve(deviceTimezone, TimeZone.getDefault());
    }

    public static ReplayTimeContext resolve(DeviceTimezone deviceTimezone, TimeZone phoneTimeZone) {
        // A null or invalid device timezone falls back to the phone zone; phoneTimeZone is only
        // required, and only null-checked, in this branch.
        if (deviceTimezone == null || !deviceTimezone.isValid()) {
            return new ReplayTimeContext(Objects.requireNonNull(phoneTimeZone, "phoneTimeZone"), false, null, null);
        }
        int effectiveOffsetMinutes = deviceTimezone.getEffectiveOffsetMinutes();
        String timeZoneId = formatTimezoneLabel(effectiveOffsetMinutes);
        // SimpleTimeZone with only a raw offset has no DST rules, so the effective offset read at
        // resolve time applies to every instant; for example, 330 minutes becomes 19,800,000 ms
        // with id "UTC+5:30".
        TimeZone timeZone = new SimpleTimeZone(toOffsetMillis(effectiveOffsetMinutes), timeZoneId);
        return new ReplayTimeContext(timeZone, true, effectiveOffsetMinutes, deviceTimezone);
    }

    public static ReplayTimeContext phoneFallback() {
        return new ReplayTimeContext(TimeZone.getDefault(), false, null, null);
    }

    public TimeZone getTimeZone() {
        return (TimeZone) timeZone.clone();
    }

    public boolean isDeviceTimezone() {
        return deviceTimezone;
    }

    public String getTimezoneLabel() {
        // For the phone zone the offset at the current moment is used, with integer division
        // truncating toward zero; for example, -12,600,000 ms gives -210 minutes, which is
        // "UTC-3:30".
        int offsetMinutes = fixedOffsetMinutes != null
                ? fixedOffsetMinutes
                : timeZone.getOffset(System.currentTimeMillis()) / (int) MILLIS_PER_MINUTE;
        return formatTimezoneLabel(offsetMinutes);
    }

    /**
     * Returns "" when there is no device snapshot or when both zones have the same offset at
     * timestampMs. Otherwise it builds the label from the base offset and not the effective one,
     * e.g. "(UTC+8:00,DST+1)". phoneTimeZone must be non-null once a snapshot exists.
     */
    public String getTimezoneLabelIfDifferent(TimeZone phoneTimeZone, long timestampMs) {
        if (timezoneSnapshot == null) {
            return "";
        }
        if (timeZone.getOffset(timestampMs) == phoneTimeZone.getOffset(timestampMs)) {
            return "";
        }
        String label = formatTimezoneLabel(timezoneSnapshot.getBaseOffsetMinutes());
        if (timezoneSnapshot.isDstSupported() && timezoneSnapshot.getDstHours() != 0) {
            label += ",DST+" + timezoneSnapshot.getDstHours();
        }
        return "(" + label + ")";
    }

    public static String formatTimezoneLabel(int offsetMinutes) {
        // Widening to long before abs keeps Integer.MIN_VALUE from staying negative; -90 gives
        // hours 1 and minutes 30, so the result is "UTC-1:30", while 0 yields "UTC+0:00".
        long absMinutes = Math.abs((long) offsetMinutes);
        long hours = absMinutes / 60L;
        long minutes = absMinutes % 60L;
        return String.format(Locale.US, "UTC%s%d:%02d", offsetMinutes < 0 ? "-" : "+", hours, minutes);
    }

    /**
     * Reads year through millisecond in the context zone and writes the same fields into a UTC
     * calendar. In a UTC+8 context, instant 0 reads as 08:00 and returns 28,800,000.
     */
    public long toWallTime(long absoluteTimeMillis) {
        Calendar sourceCalendar = calendarAt(absoluteTimeMillis, timeZone);
        Calendar wallCalendar = Calendar.getInstance(UTC);
        copyWallClockFields(sourceCalendar, wallCalendar);
        return wallCalendar.getTimeInMillis();
    }

    /**
     * Inverse of toWallTime: the UTC fields of wallTime are read as local fields in the context
     * zone, so 28,800,000 in a UTC+8 context returns 0.
     */
    public long toUtcTime(long wallTime) {
        Calendar wallCalendar = calendarAt(wallTime, UTC);
        Calendar absoluteCalendar = Calendar.getInstance(timeZone);
        copyWallClockFields(wallCalendar, absoluteCalendar);
        return absoluteCalendar.getTimeInMillis();
    }

    /**
     * The pattern is applied in the context zone, not UTC, using the default locale; a new
     * formatter is built on each call, so nothing is shared between threads.
     */
    public String formatUtc(String pattern, long wallTime) {
        SimpleDateFormat format = new SimpleDateFormat(Objects.requireNonNull(pattern, "pattern"), Locale.getDefault());
        format.setTimeZone(timeZone);
        return format.format(new Date(wallTime));
    }

    /**
     * Returns local midnight of the given day; a nonexistent day such as day 30 of month 2 throws
     * IllegalArgumentException from the strict calendar.
     */
    public Date date(int year, int monthOneBased, int dayOfMonth) {
        Calendar calendar = newStrictCalendar(year, monthOneBased, dayOfMonth);
        return new Date(calendar.getTimeInMillis());
    }

    public Date today() {
        return today(System.currentTimeMillis());
    }

    /**
     * Takes the local year, month and day of the instant, then rebuilds their midnight, which
     * drops the time of day.
     */
    public Date today(long absoluteTimeMillis) {
        DateFields fields = getDateFields(absoluteTimeMillis);
        return date(fields.getYear(), fields.getMonthOneBased(), fields.getDayOfMonth());
    }

    public DateFields getDateFields(Date date) {
        return getDateFields(Objects.requireNonNull(date, "date").getTime());
    }

    /**
     * Calendar.MONTH is zero-based, hence the +1 so DateFields carries months 1 to 12.
     */
    public DateFields getDateFields(long absoluteTimeMillis) {
        Calendar calendar = calendarAt(absoluteTimeMillis, timeZone);
        return new DateFields(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Runs from local midnight to the next local midnight. It is always 86,400,000 ms for a
     * fixed-offset zone, but the phone zone can give 23 or 25 hours across a DST change.
     */
    public UtcRange getDayRangeUtc(int year, int monthOneBased, int dayOfMonth) {
        Calendar start = newStrictCalendar(year, monthOneBased, dayOfMonth);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DATE, 1);
        return new UtcRange(start.getTimeInMillis(), end.getTimeInMillis());
    }

    public UtcRange getDayRangeUtc(Date date) {
        DateFields fields = getDateFields(date);
        return getDayRangeUtc(fields.getYear(), fields.getMonthOneBased(), fields.getDayOfMonth());
    }

    public UtcRange getPeriodRangeUtc(Date date, int startHour, int endHour) {
        DateFields fields = getDateFields(date);
        return getPeriodRangeUtc(fields.getYear(),
                fields.getMonthOneBased(),
                fields.getDayOfMonth(),
                startHour,
                endHour);
    }

    public UtcRange getPeriodRangeUtc(int year,
                                      int monthOneBased,
                                      int dayOfMonth,
                                      int startHour,
                                      int endHour) {
        // endHour 24 stands for the following midnight; for example, startHour 6 and endHour 12
        // give local [06:00, 12:00), and startHour equal to endHour is rejected.
        if (startHour < 0 || startHour > 23 || endHour < 1 || endHour > 24 || startHour >= endHour) {
            throw new IllegalArgumentException("Expected 0 <= startHour < endHour <= 24");
        }
        Calendar start = newStrictCalendar(year, monthOneBased, dayOfMonth);
        start.set(Calendar.HOUR_OF_DAY, startHour);
        Calendar end = newStrictCalendar(year, monthOneBased, dayOfMonth);
        // 24 is not a valid HOUR_OF_DAY on a non-lenient calendar, so the next day's midnight is
        // reached by adding a day instead.
        if (endHour == 24) {
            end.add(Calendar.DATE, 1);
        } else {
            end.set(Calendar.HOUR_OF_DAY, endHour);
        }
        return new UtcRange(start.getTimeInMillis(), end.getTimeInMillis());
    }

    /**
     * Adds calendar days in the context zone, keeping the local time of day; a negative offset
     * moves backward.
     */
    public Date shiftDays(Date date, int offset) {
        Objects.requireNonNull(date, "date");
        Calendar calendar = calendarAt(date.getTime(), timeZone);
        calendar.add(Calendar.DATE, offset);
        return new Date(calendar.getTimeInMillis());
    }

    /**
     * Equal means the same local year, month and day in the context zone, whatever the time of
     * day.
     */
    public boolean isToday(Date date, long absoluteTimeMillis) {
        return compareDateFields(getDateFields(date), getDateFields(absoluteTimeMillis)) == 0;
    }

    public boolean isFutureDay(Date date, long absoluteTimeMillis) {
        return compareDateFields(getDateFields(date), getDateFields(absoluteTimeMillis)) > 0;
    }

    /**
     * clear() resets every field first, and non-lenient mode makes out-of-range values throw
     * instead of rolling into the next month.
     */
    private Calendar newStrictCalendar(int year, int monthOneBased, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.clear();
        calendar.setLenient(false);
        calendar.set(year, monthOneBased - 1, dayOfMonth, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Force the strict calendar to validate the calendar date immediately.
        calendar.getTimeInMillis();
        return calendar;
    }

    private static Calendar calendarAt(long timeMillis, TimeZone timeZone) {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(timeMillis);
        return calendar;
    }

    /**
     * clear() drops the current-time fields filled in by getInstance, so only the copied fields,
     * read in the target's zone, decide the result.
     */
    private static void copyWallClockFields(Calendar source, Calendar target) {
        target.clear();
        target.set(source.get(Calendar.YEAR),
                source.get(Calendar.MONTH),
                source.get(Calendar.DAY_OF_MONTH),
                source.get(Calendar.HOUR_OF_DAY),
                source.get(Calendar.MINUTE),
                source.get(Calendar.SECOND));
        target.set(Calendar.MILLISECOND, source.get(Calendar.MILLISECOND));
    }

    /**
     * Compares year, then month, then day; only the sign of the result is meaningful.
     */
    private static int compareDateFields(DateFields left, DateFields right) {
        if (left.getYear() != right.getYear()) {
            return left.getYear() < right.getYear() ? -1 : 1;
        }
        if (left.getMonthOneBased() != right.getMonthOneBased()) {
            return left.getMonthOneBased() < right.getMonthOneBased() ? -1 : 1;
        }
        return Integer.compare(left.getDayOfMonth(), right.getDayOfMonth());
    }

    /**
     * The multiplication is done in long to catch overflow. 35,791 minutes still fits in an int of
     * milliseconds, but 35,792 throws.
     */
    private static int toOffsetMillis(int offsetMinutes) {
        long offsetMillis = (long) offsetMinutes * MILLIS_PER_MINUTE;
        if (offsetMillis < Integer.MIN_VALUE || offsetMillis > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("Timezone offset is too large: " + offsetMinutes);
        }
        return (int) offsetMillis;
    }

    /**
     * Immutable local calendar date in the context zone, with a 1-based month.
     */
    public static final class DateFields {
        private final int year;
        private final int monthOneBased;
        private final int dayOfMonth;

        DateFields(int year, int monthOneBased, int dayOfMonth) {
            this.year = year;
            this.monthOneBased = monthOneBased;
            this.dayOfMonth = dayOfMonth;
        }

        public int getYear() {
            return year;
        }

        public int getMonthOneBased() {
            return monthOneBased;
        }

        public int getDayOfMonth() {
            return dayOfMonth;
        }
    }

    /**
     * Half-open interval [start, end) of absolute milliseconds; the constructor rejects empty or
     * inverted ranges.
     */
    public static final class UtcRange {
        private final long startInclusiveMillis;
        private final long endExclusiveMillis;

        UtcRange(long startInclusiveMillis, long endExclusiveMillis) {
            if (endExclusiveMillis <= startInclusiveMillis) {
                throw new IllegalArgumentException("UTC range must be non-empty");
            }
            this.startInclusiveMillis = startInclusiveMillis;
            this.endExclusiveMillis = endExclusiveMillis;
        }

        public long getStartInclusiveMillis() {
            return startInclusiveMillis;
        }

        public long getEndExclusiveMillis() {
            return endExclusiveMillis;
        }

        /**
         * A full fixed-offset day, for example, returns 86,400,000.
         */
        public long getDurationMillis() {
            return endExclusiveMillis - startInclusiveMillis;
        }
    }
}
