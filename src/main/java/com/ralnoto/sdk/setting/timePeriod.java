/*
 * Describes a recurring time window as start and end time strings plus one boolean per weekday.
 * One constructor takes these values as given, and the other decodes packed integers into
 * "HH:MM:SS" strings and a seven-entry array. The array index is the bit position in the packed
 * mask.
 */
package com.ralnoto.sdk.setting;

import java.util.Arrays;

public class timePeriod {
    public String startTime;
    public String endTime;
    /**
     * The constructor and setter store the caller's array reference without copying it; a null
     * array prints as "null" in toString.
     */
    public boolean[] week = null;

    public timePeriod(String startTime, String endTime, boolean[] week) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.week = week;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public boolean[] getWeek() {
        return week;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setWeek(boolean[] week) {
        this.week = week;
    }

    @Override
    public String toString() {
        return "timePeriod{" +
                "startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", week=" + Arrays.toString(week) +
                '}';
    }


    // Times are packed as HHMMSS integers; weekday is a bit mask with bit i for day i.
    public timePeriod(int startTime, int endTime, int weekday) {

        int s_h, s_m, s_s;
        int e_h, e_m, e_s;

        // Integer division and remainder split the packed value: 83015 gives hour 8, minute 30
        // (83015 % 10000 = 3015, /100 = 30) and second 15, formatted as "08:30:15".
        s_h = startTime / 10000;
        s_m = startTime % 10000 / 100;
        s_s = startTime % 100;
        this.startTime = String.format("%02d:%02d:%02d", s_h, s_m, s_s);


        e_h = endTime / 10000;
        e_m = endTime % 10000 / 100;
        e_s = endTime % 100;
        this.endTime = String.format("%02d:%02d:%02d", e_h, e_m, e_s);

        boolean[] weeks = new boolean[7];
        for (int i = 0; i < 7; i++) {
            // Tests bit i; weekday 5 (binary 101) marks days 0 and 2 true, and bits above 6 are
            // ignored.
            if ((weekday & 1 << i) == 0)
                weeks[i] = false;
            else
                weeks[i] = true;
        }
        this.week = weeks;

    }
}
