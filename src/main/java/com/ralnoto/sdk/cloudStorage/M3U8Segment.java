/*
 * One playlist segment as built by M3U8Parser: its start time, time zone offset, duration, file
 * name and range type.
 */
package com.ralnoto.sdk.cloudStorage;

public class M3U8Segment {
    /**
     * Epoch milliseconds from the date tag before this segment, or 0 when none came after the
     * previous segment.
     */
    public long startTime;
    public int timeZoneOffset;
    /**
     * Milliseconds, truncated from the #EXTINF seconds value, so 2.5 becomes 2500 and 0.0005
     * becomes 0.
     */
    public int duration;
    public String fileName;
    /**
     * The X-RTYPE value of a #EXT-X-DATERANGE line after the previous segment, or 0 when there was
     * none.
     */
    public int rType;

    public M3U8Segment(long startTime, int timeZoneOffset, int duration, String fileName, int rType) {
        this.startTime = startTime;
        this.timeZoneOffset = timeZoneOffset;
        this.duration = duration;
        this.fileName = fileName;
        this.rType = rType;
    }

    public int getDuration() {
        return duration;
    }

    public String getFileName() {
        return fileName;
    }

    public int getRType() {
        return rType;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getTimeZoneOffset() {
        return timeZoneOffset;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setRType(int rType) {
        this.rType = rType;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTimeZoneOffset(int timeZoneOffset) {
        this.timeZoneOffset = timeZoneOffset;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("M3U8Segment{");
        sb.append("startTime=");
        sb.append(startTime);
        sb.append(", timeZoneOffset=");
        sb.append(timeZoneOffset);
        sb.append(", duration=");
        sb.append(duration);
        sb.append(", fileName='");
        sb.append(fileName);
        sb.append("', rType=");
        sb.append(rType);
        sb.append('}');
        return sb.toString();
    }
}
