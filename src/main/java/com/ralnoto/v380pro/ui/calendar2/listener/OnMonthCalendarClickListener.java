/*
 * Single-method callback receiving the tapped day as a Joda DateTime.
 */
package com.ralnoto.v380pro.ui.calendar2.listener;

import org.joda.time.DateTime;

/**
 * 月历上点选了某一天（当天零点）。
 */
public interface OnMonthCalendarClickListener {
    void onMonthCalendarChanged(DateTime dateTime);
}
