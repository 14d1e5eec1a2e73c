/*
 * Holds the result of M3U8Parser.parseM3U8File: the playlist's overall time span, its time zone
 * offset and the parsed segments.
 */
package com.ralnoto.sdk.cloudStorage;

import java.util.List;

public class M3U8Info {
    /**
     * Epoch milliseconds of the first date tag the parser meets. 0 means none has been seen yet,
     * and the parser checks for that 0 before filling it in.
     */
    public long startTime = 0;
    public long endTime = 0;
    /**
     * In milliseconds, taken together with the date that sets startTime.
     */
    public int timeZoneOffset = 0;
    public List<M3U8Segment> segmentList = null;

    public M3U8Info() {
    }


    public long getEndTime() {
        return endTime;
    }

    public List<M3U8Segment> getSegmentList() {
        return segmentList;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getTimeZoneOffset() {
        return timeZoneOffset;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setSegmentList(List<M3U8Segment> segmentList) {
        this.segmentList = segmentList;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTimeZoneOffset(int timeZoneOffset) {
        this.timeZoneOffset = timeZoneOffset;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("M3U8Info{");
        sb.append("startTime=");
        sb.append(startTime);
        sb.append(", endTime=");
        sb.append(endTime);
        sb.append(", timeZoneOffset=");
        sb.append(timeZoneOffset);
        sb.append(", segmentList=");
        sb.append(segmentList);
        sb.append('}');
        return sb.toString();
    }
}
