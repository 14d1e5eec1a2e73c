/*
 * RulerViewNew subclass that adds only two setVedioTimeSlot overloads. Each forwards its arguments
 * unchanged to the parent's setVideoTimeSlot with the same parameter list, so callers using either
 * spelling reach one implementation.
 */
package com.ralnoto.v380pro.ui.rulerview;

import android.content.Context;
import android.util.AttributeSet;

import com.ralnoto.v380pro.ui.rulerview.bean.TimeSlot;

import java.util.List;

/**
 * 横屏播放页的时间刻度尺；setVedioTimeSlot 即 setVideoTimeSlot（刻度与拖动见 RulerViewNew）
 */
public class RulerViewTypeHorizontal extends RulerViewNew {

    public RulerViewTypeHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVedioTimeSlot(List<TimeSlot> videoTimeSlot) {
        setVideoTimeSlot(videoTimeSlot);
    }

    public void setVedioTimeSlot(List<TimeSlot> videoTimeSlot, List<TimeSlot> alarmTimeSlot) {
        setVideoTimeSlot(videoTimeSlot, alarmTimeSlot);
    }
}
