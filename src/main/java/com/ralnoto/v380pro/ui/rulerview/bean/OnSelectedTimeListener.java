/*
 * Callbacks while a time range is dragged, reporting its start and end, plus two argument-less
 * limit signals.
 */
package com.ralnoto.v380pro.ui.rulerview.bean;

/**
 * 刻度尺上选择时间段的回调
 */
public interface OnSelectedTimeListener {

    void onDragging(long startTime, long endTime);

    void onMaxTime();

    void onMinTime();
}
