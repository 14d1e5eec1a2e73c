/*
 * Holds one time-lapse scene's settings as flat integers and strings, with two setters that fill a
 * whole daily period or a whole start time in one call. Type fields tell which other fields apply:
 * by their comments, periodType 0 means all day and startTimeType 0 means start now, so the
 * matching hour and minute fields then carry no meaning. clone() gives a copy whose fields are all
 * primitives or immutable Strings, so editing the copy never changes the original.
 */
package com.ralnoto.v380pro.entities;

import java.util.Locale;

/**
 * A time-lapse scene: its template, work name, duration and shot interval (each with a unit), the daily shooting period and the start time; stored as JSON by SPUtil.
 */
public class TimeBacktrackingDetail implements Cloneable {
    /**
     * 0 custom, 1 to 5 the preset templates.
     */
    private int templateType;
    private int templateIconResId;
    private int templateAdapterIconResId;
    private String templateName;
    private String workName;
    /**
     * Duration and interval each pair an amount with a unit field; the unit codes are not defined
     * here, so an amount must always be read together with its unit.
     */
    private int duration;
    private int durationUnit;
    private int interval;
    private int intervalUnit;
    /**
     * 0 all day, otherwise the period below.
     */
    private int periodType;
    /**
     * The four period fields have no single setters; setPeriod is the only way to change them.
     */
    private int periodStartHour;
    private int periodStartMin;
    private int periodEndHour;
    private int periodEndMin;
    /**
     * 0 start now, 1 the start time below.
     */
    private int startTimeType;
    /**
     * The six start fields have no single setters; setStartTime is the only way to change them.
     */
    private int startYear;
    private int startMonth;
    private int startDay;
    private int startHour;
    private int startMin;
    private int startSec;

    public int getTemplateType() {
        return templateType;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public int getTemplateIconResId() {
        return templateIconResId;
    }

    public void setTemplateIconResId(int templateIconResId) {
        this.templateIconResId = templateIconResId;
    }

    public int getTemplateAdapterIconResId() {
        return templateAdapterIconResId;
    }

    public void setTemplateAdapterIconResId(int templateAdapterIconResId) {
        this.templateAdapterIconResId = templateAdapterIconResId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDurationUnit() {
        return durationUnit;
    }

    public void setDurationUnit(int durationUnit) {
        this.durationUnit = durationUnit;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getIntervalUnit() {
        return intervalUnit;
    }

    public void setIntervalUnit(int intervalUnit) {
        this.intervalUnit = intervalUnit;
    }

    public int getPeriodType() {
        return periodType;
    }

    public void setPeriodType(int periodType) {
        this.periodType = periodType;
    }

    public int getPeriodStartHour() {
        return periodStartHour;
    }

    public int getPeriodStartMin() {
        return periodStartMin;
    }

    public int getPeriodEndHour() {
        return periodEndHour;
    }

    public int getPeriodEndMin() {
        return periodEndMin;
    }

    public int getStartTimeType() {
        return startTimeType;
    }

    public void setStartTimeType(int startTimeType) {
        this.startTimeType = startTimeType;
    }

    public int getStartYear() {
        return startYear;
    }

    public int getStartMonth() {
        return startMonth;
    }

    public int getStartDay() {
        return startDay;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMin() {
        return startMin;
    }

    public int getStartSec() {
        return startSec;
    }

    /**
     * Sets all four period fields in one call so a period is not left half changed through this
     * class; nothing is checked, so an end earlier than the start, such as 22:00 to 06:00, is
     * stored as given and any meaning like crossing midnight is left to the reader.
     */
    public void setPeriod(int startHour, int startMin, int endHour, int endMin) {
        this.periodStartHour = startHour;
        this.periodStartMin = startMin;
        this.periodEndHour = endHour;
        this.periodEndMin = endMin;
    }
    
    /**
     * Stores the values unchanged; getStrStartTime prints the month as given, so a month must be
     * passed as 1 to 12, and java.util.Calendar's 0-based month would print as the month before.
     */
    public void setStartTime(int year, int month, int day, int hour, int min, int sec) {
        this.startYear = year;
        this.startMonth = month;
        this.startDay = day;
        this.startHour = hour;
        this.startMin = min;
        this.startSec = sec;
    }

    /**
     * The start time as "yyyy-MM-dd HH:mm:ss".
     */
    public String getStrStartTime() {
        // Year is padded to four digits and the rest to two, none cut; an object whose start time
        // was never set prints "0000-00-00 00:00:00", and Locale.ENGLISH keeps the digits ASCII.
        return String.format(Locale.ENGLISH, "%04d-%02d-%02d %02d:%02d:%02d", startYear, startMonth, startDay, startHour, startMin, startSec);
    }
    
    /**
     * Object.clone copies every field as is; since all fields are primitives or Strings, the copy
     * shares nothing mutable with the original.
     */
    @Override
    public TimeBacktrackingDetail clone() {
        try {
            return (TimeBacktrackingDetail) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone cannot throw here; the AssertionError
            // only closes that path and lets the override drop the checked exception.
            throw new AssertionError(e);
        }
    }
}
