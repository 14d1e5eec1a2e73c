/*
 * Holds an alarm area as a flat Integer list plus its line count and row count, with plain getters
 * and setters and no Parcel support.
 */
package com.ralnoto.sdk.json;

import java.util.List;

public class AlarmAreaJsonParse
{
    /**
     * The list is stored and returned as is, not copied, so changes the caller makes to it show in
     * this object.
     */
    private List<Integer> alarm_area;

    private int alarm_area_line_cnt;

    private int alarm_area_row_cnt;

    public List<Integer> getAlarmArea()
    {
        return alarm_area;
    }

    public int getAlarmAreaLineCnt()
    {
        return alarm_area_line_cnt;
    }

    public int getAlarmAreaRowCnt()
    {
        return alarm_area_row_cnt;
    }

    public void setAlarmArea(List<Integer> alarm_area)
    {
        this.alarm_area = alarm_area;
    }

    public void setAlarmAreaLineCnt(int alarm_area_line_cnt)
    {
        this.alarm_area_line_cnt = alarm_area_line_cnt;
    }

    public void setAlarmAreaRowCnt(int alarm_area_row_cnt)
    {
        this.alarm_area_row_cnt = alarm_area_row_cnt;
    }
}
