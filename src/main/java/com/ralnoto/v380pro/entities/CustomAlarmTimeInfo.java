/*
 * Holds one alarm time span as four separate hour and minute integers plus a switch value, set
 * through plain setters and read back field by field or as one formatted string. No value is
 * checked, so a span that ends before it starts, or an hour outside 0 to 23, is stored and printed
 * as given.
 */
package com.ralnoto.v380pro.entities;

import java.util.Locale;

/**
 * One custom alarm time span of a device (start and end of day, hour and minute) and its switch (1 on).
 */
public class CustomAlarmTimeInfo {
    private int alarmTimeSwitch;
    private int startTimeHour;
    private int startTimeMinute;
    private int endTimeHour;
    private int endTimeMinute;

    public int getAlarmTimeSwitch() {
        return alarmTimeSwitch;
    }

    public void setAlarmTimeSwitch(int alarmTimeSwitch) {
        this.alarmTimeSwitch = alarmTimeSwitch;
    }

    public int getStartTimeHour() {
        return startTimeHour;
    }

    public void setStartTimeHour(int startTimeHour) {
        this.startTimeHour = startTimeHour;
    }

    public int getStartTimeMinute() {
        return startTimeMinute;
    }

    public void setStartTimeMinute(int startTimeMinute) {
        this.startTimeMinute = startTimeMinute;
    }

    public int getEndTimeHour() {
        return endTimeHour;
    }

    public void setEndTimeHour(int endTimeHour) {
        this.endTimeHour = endTimeHour;
    }

    public int getEndTimeMinute() {
        return endTimeMinute;
    }

    public void setEndTimeMinute(int endTimeMinute) {
        this.endTimeMinute = endTimeMinute;
    }

    /**
     * The span as "HH:mm-HH:mm".
     */
    public String getAlarmTimeString() {
        // Each number is padded to at least two digits but never cut, so start 7:5 and end 18:30
        // give "07:05-18:30", and an hour of 123 would print three digits; Locale.ENGLISH keeps
        // the digits ASCII whatever the device language.
        return String.format(Locale.ENGLISH, "%02d:%02d-%02d:%02d", startTimeHour, startTimeMinute, endTimeHour, endTimeMinute);
    }
}
