/*
 * An immutable recorded interval: day start, start and end in milliseconds, and an integer type,
 * all set once in the constructor.
 */
package com.ralnoto.v380pro.ui.rulerview.bean;

/**
 * 时间刻度尺上的一段录像：所在日的零点、起止时间（毫秒）和录像类型；按开始时间排序
 */
public class TimeSlot implements Comparable<TimeSlot> {
    /**
     * RulerAdapterNew subtracts this from start and end to get the slot's offsets within its day,
     * which it compares with each cell's offset from midnight.
     */
    private final long currentDayStartTimeMillis;
    private final long startTimeMillis;
    private final long endTimeMillis;
    private final int type;

    public TimeSlot(long currentDayStartTimeMillis, long startTimeMillis, long endTimeMillis, int type) {
        this.currentDayStartTimeMillis = currentDayStartTimeMillis;
        this.startTimeMillis = startTimeMillis;
        this.endTimeMillis = endTimeMillis;
        this.type = type;
    }

    public long getCurrentDayStartTimeMillis() {
        return currentDayStartTimeMillis;
    }

    public long getStartTimeMillis() {
        return startTimeMillis;
    }

    public long getEndTimeMillis() {
        return endTimeMillis;
    }

    public int getType() {
        return type;
    }

    @Override
    public int compareTo(TimeSlot other) {
        // Orders by start only, so slots with equal starts compare as 0 even if their ends or
        // types differ; Long.compare avoids the overflow a subtraction could cause.
        return Long.compare(startTimeMillis, other.startTimeMillis);
    }
}
