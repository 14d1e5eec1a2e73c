/*
 * Holds the parameters of a recording search: a channel, mode and type, plus a time window. The
 * window is given either as a calendar date with start and end clock fields, or as an explicit
 * pair of epoch milliseconds. getSearchUtcRange returns the explicit pair when one was set.
 * Otherwise it builds the pair from the date and clock fields, in the stored zone or else the JVM
 * default zone. The time zone and the pair are copied on the way in and out, so callers never
 * share them with this object.
 */
package com.ralnoto.sdk.objects;

import java.util.Calendar;
import java.util.TimeZone;

public class RecordFileParam {
    private int searchChn;
    private int searchDay;
    private int searchEndHour;
    private int searchEndMin;
    private int searchEndSec;
    private int searchMode;
    private int searchMonth;
    private int searchYear;
    private int searchStartHour;
    private int searchStartMin;
    private int searchStartSec;
    private TimeZone searchTimeZone;
    private int searchType;
    /**
     * Explicit [start, end] pair in epoch milliseconds; null means the range is derived from the
     * date and clock fields.
     */
    private long[] searchUtcRange;

    public RecordFileParam() {
    }

    /**
     * After this call, getSearchUtcRange computes the range from the date and clock fields again.
     */
    public void clearSearchUtcRange() {
        this.searchUtcRange = null;
    }

    public int getSearchChn() {
        return this.searchChn;
    }

    public int getSearchDay() {
        return this.searchDay;
    }

    public int getSearchEndHour() {
        return this.searchEndHour;
    }

    public int getSearchEndMin() {
        return this.searchEndMin;
    }

    public int getSearchEndSec() {
        return this.searchEndSec;
    }

    public int getSearchMode() {
        return this.searchMode;
    }

    public int getSearchMonth() {
        return this.searchMonth;
    }

    public int getSearchStartHour() {
        return this.searchStartHour;
    }

    public int getSearchStartMin() {
        return this.searchStartMin;
    }

    public int getSearchStartSec() {
        return this.searchStartSec;
    }

    public TimeZone getSearchTimeZone() {
        // Returns a clone so that changes made by the caller do not alter the stored zone; null
        // when no zone was set.
        TimeZone timeZone = this.searchTimeZone;
        if (timeZone == null) {
            return null;
        }
        return (TimeZone) timeZone.clone();
    }

    public int getSearchType() {
        return this.searchType;
    }

    public long[] getSearchUtcRange() {
        long[] range = this.searchUtcRange;
        if (range != null) {
            // Copy, so the caller cannot change the stored pair through the returned array.
            return (long[]) range.clone();
        }
        TimeZone timeZone = this.searchTimeZone;
        if (timeZone == null) {
            // With no stored zone, the same clock fields give different millisecond values on
            // devices set to different zones.
            timeZone = TimeZone.getDefault();
        }
        Calendar instance = Calendar.getInstance(timeZone);
        // Without clear, the new calendar keeps the current time's milliseconds, and they would
        // leak into the start value.
        instance.clear();
        // Calendar months count from zero, so searchMonth is read as 0 to 11; the default lenient
        // calendar rolls overflowing values into the next unit rather than failing.
        instance.set(this.searchYear, this.searchMonth, this.searchDay, this.searchStartHour, this.searchStartMin, this.searchStartSec);
        long startMillis = instance.getTimeInMillis();
        // Reuses the cleared calendar, so only the clock fields change and the millisecond field
        // is still zero until the next line.
        instance.set(this.searchYear, this.searchMonth, this.searchDay, this.searchEndHour, this.searchEndMin, this.searchEndSec);
        // the end includes the whole last second
        instance.set(14, 999);
        // Field 14 set above is Calendar.MILLISECOND; with start 10:00:00 and end 10:00:05 on the
        // same day, endMillis equals startMillis + 5999.
        long endMillis = instance.getTimeInMillis();
        return new long[]{startMillis, endMillis};
    }

    public int getSearchYear() {
        return this.searchYear;
    }

    public void setSearchChn(int searchChn) {
        this.searchChn = searchChn;
    }

    public void setSearchDay(int searchDay) {
        this.searchDay = searchDay;
    }

    public void setSearchEndHour(int searchEndHour) {
        this.searchEndHour = searchEndHour;
    }

    public void setSearchEndMin(int searchEndMin) {
        this.searchEndMin = searchEndMin;
    }

    public void setSearchEndSec(int searchEndSec) {
        this.searchEndSec = searchEndSec;
    }

    public void setSearchMode(int searchMode) {
        this.searchMode = searchMode;
    }

    public void setSearchMonth(int searchMonth) {
        this.searchMonth = searchMonth;
    }

    public void setSearchStartHour(int searchStartHour) {
        this.searchStartHour = searchStartHour;
    }

    public void setSearchStartMin(int searchStartMin) {
        this.searchStartMin = searchStartMin;
    }

    public void setSearchStartSec(int searchStartSec) {
        this.searchStartSec = searchStartSec;
    }

    public void setSearchTimeZone(TimeZone timeZone) {
        // Stores a clone, so later changes to the caller's zone object do not affect the search.
        this.searchTimeZone = timeZone == null ? null : (TimeZone) timeZone.clone();
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void setSearchUtcRange(long start, long end) {
        // Equal start and end are accepted as a zero-length window; an end before start throws and
        // leaves any earlier range in place.
        if (end >= start) {
            this.searchUtcRange = new long[]{start, end};
            return;
        }
        throw new IllegalArgumentException("Search end must not precede search start");
    }

    public void setSearchYear(int searchYear) {
        this.searchYear = searchYear;
    }

    /**
     * Leaves the time zone and explicit range unset, so getSearchUtcRange uses the default zone
     * until setSearchTimeZone is called.
     */
    public RecordFileParam(int searchChn, int searchMode, int searchType, int searchYear, int searchMonth, int searchDay, int searchStartHour, int searchStartMin, int searchStartSec, int searchEndHour, int searchEndMin, int searchEndSec) {
        this.searchChn = searchChn;
        this.searchMode = searchMode;
        this.searchType = searchType;
        this.searchYear = searchYear;
        this.searchMonth = searchMonth;
        this.searchDay = searchDay;
        this.searchStartHour = searchStartHour;
        this.searchStartMin = searchStartMin;
        this.searchStartSec = searchStartSec;
        this.searchEndHour = searchEndHour;
        this.searchEndMin = searchEndMin;
        this.searchEndSec = searchEndSec;
    }
}
