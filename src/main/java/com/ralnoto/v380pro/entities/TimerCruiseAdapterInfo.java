/*
 * Pairs one timed cruise entry with a bitmap and title for display. getTimePeriod formats the
 * entry's start and end as zero-padded "HH:mm-HH:mm", and isTimeOverlapping builds the same HH:mm
 * strings, turns them and the caller's times into timestamps with DatetimeUtils, and checks
 * whether the periods share time, treating an end before its begin as wrapping past midnight.
 */
package com.ralnoto.v380pro.entities;

import android.graphics.Bitmap;

import com.ralnoto.sdk.setting.PTZXCruiseConfigInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;

/**
 * 定时巡航配置项对应的实体类
 */
public class TimerCruiseAdapterInfo {
    private static final String TAG = "TimerCruiseAdapterInfo";
    private PTZXCruiseConfigInfo.TimerCruiseInfo timerCruiseInfo;
    private Bitmap bitmap;
    private String title;

    public TimerCruiseAdapterInfo() {

    }

    public TimerCruiseAdapterInfo(PTZXCruiseConfigInfo.TimerCruiseInfo timerCruiseInfo, Bitmap bitmap) {
        this.timerCruiseInfo = timerCruiseInfo;
        this.bitmap = bitmap;
    }

    public PTZXCruiseConfigInfo.TimerCruiseInfo getTimerCruiseInfo() {
        return timerCruiseInfo;
    }

    public void setTimerCruiseInfo(PTZXCruiseConfigInfo.TimerCruiseInfo timerCruiseInfo) {
        this.timerCruiseInfo = timerCruiseInfo;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String cruiseName) {
        this.title = cruiseName;
    }

    /**
     * No entry, or one that isZero reports empty, gives ""; start 8:05 and end 17:30 give
     * "08:05-17:30".
     */
    public String getTimePeriod() {
        String timeInterval = "";
        if (timerCruiseInfo != null) {
            if (timerCruiseInfo.isZero())
                return "";
            timeInterval += "" + (timerCruiseInfo.getStartH() < 10 ? "0" + timerCruiseInfo.getStartH() : timerCruiseInfo.getStartH());
            timeInterval += ":" + (timerCruiseInfo.getStartM() < 10 ? "0" + timerCruiseInfo.getStartM() : timerCruiseInfo.getStartM());
            timeInterval += "-" + (timerCruiseInfo.getEndH() < 10 ? "0" + timerCruiseInfo.getEndH() : timerCruiseInfo.getEndH());
            timeInterval += ":" + (timerCruiseInfo.getEndM() < 10 ? "0" + timerCruiseInfo.getEndM() : timerCruiseInfo.getEndM());
        }
        return timeInterval;
    }


    /**
     * 传入开始时间 结束时间 判断当前Adapter中巡航时间是否和新输入时间重叠
     * 重叠则返回true 否则返回false
     *
     * @param beginTime 时间格式 HH:mm
     * @param endTime   时间格式 HH:mm
     */
    public boolean isTimeOverlapping(String beginTime, String endTime) {
        // No entry, or an empty one, never overlaps. All four timestamps come from one pattern, so
        // only their order matters.
        if (timerCruiseInfo == null || timerCruiseInfo.isZero())
            return false;
        String currentTimePeriod = "";
        //时间开始的小时
        currentTimePeriod += "" + (timerCruiseInfo.getStartH() < 10 ? "0" + timerCruiseInfo.getStartH() : timerCruiseInfo.getStartH());
        currentTimePeriod += ":" + (timerCruiseInfo.getStartM() < 10 ? "0" + timerCruiseInfo.getStartM() : timerCruiseInfo.getStartM());

        //时间结束的小时
        String currentTimePeriodEnd = "";
        currentTimePeriodEnd += "" + (timerCruiseInfo.getEndH() < 10 ? "0" + timerCruiseInfo.getEndH() : timerCruiseInfo.getEndH());
        currentTimePeriodEnd += ":" + (timerCruiseInfo.getEndM() < 10 ? "0" + timerCruiseInfo.getEndM() : timerCruiseInfo.getEndM());

        long pre_begin_time = DatetimeUtils.dateToTimestamp("HH:mm", currentTimePeriod);
        long pre_end_time = DatetimeUtils.dateToTimestamp("HH:mm", currentTimePeriodEnd);

        long new_begin_time = DatetimeUtils.dateToTimestamp("HH:mm", beginTime);
        long new_end_time = DatetimeUtils.dateToTimestamp("HH:mm", endTime);
        //如果开始和结束都相同
        if (new_begin_time == pre_begin_time && new_end_time == pre_end_time) {
            // Matching periods count as overlapping before any wrap check, including ones whose
            // begin equals end.
            return true;
        }
        //之前时间没有跨夜
        if (pre_end_time >= pre_begin_time) {
            //如果新时间没有跨夜
            if (new_end_time >= new_begin_time) {
                //两段时间有交集则重叠
                if ((new_begin_time < pre_end_time && new_end_time > pre_begin_time)) {
                    // Both plain: strict comparisons make 10:00–12:00 and 12:00–14:00 not overlap,
                    // while 10:00–12:00 and 11:00–13:00 do.
                    return true;
                }
            } else
                //如果新时间跨夜
                if ((new_begin_time < pre_end_time || new_end_time > pre_begin_time)) {
                    // Only the new period wraps, covering begin to midnight and midnight to end,
                    // so pre 08:00–12:00 meets new 22:00–09:00 because 09:00 is after 08:00.
                    return true;
                }

        } else {
            // Two wrapping periods both hold midnight and always overlap; otherwise the plain new
            // period is tested against both halves, so new 05:00–07:00 meets pre 22:00–06:00
            // because 05:00 is before 06:00.
            if ((new_end_time < new_begin_time) ||
                    (new_begin_time < pre_end_time || new_end_time > pre_begin_time)) {
                return true;
            }
        }

        return false;
    }
}
