package com.ralnoto.v380pro.ui.calendar2.listener;

/**
 * 月历翻到了另一个月：dateTime 为 "yyyy-MM-dd"（该月内选中的日期，没有时为 1 号），monthPosition 为页号。
 */
public interface OnCalendarChangedUpdateUIListener {
    void onCalendarChangedUpdateUI(String dateTime, int monthPosition);
}
