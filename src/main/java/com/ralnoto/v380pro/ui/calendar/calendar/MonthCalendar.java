/*
 * A ViewPager month calendar where each page is one month, counted from January of BASE_YEAR, so
 * page = 12 × (year − 1901) + month − 1. Selecting a date from any source ends in showDate or
 * onDayClicked. The constructor's today, setPageForData and a day tap in the adapter all take this
 * path. Both methods record the chosen year, month and day, push them into the CalendarAdapter and
 * move to that month's page. Every page change reaches notifyPageChanged, which reports the shown
 * month as a yyyy-MM-dd string. The adapter is created on the first in-range showDate, which the
 * constructor triggers with today.
 */
package com.ralnoto.v380pro.ui.calendar.calendar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.ralnoto.v380pro.ui.calendar.CalendarAdapter;
import com.ralnoto.v380pro.ui.calendar2.listener.OnCalendarChangedUpdateUIListener;
import com.ralnoto.v380pro.ui.calendar2.listener.OnMonthCalendarClickListener;

import org.joda.time.DateTime;

import java.util.Calendar;
import java.util.Locale;

/**
 * 录像回放选日期用的月历：按月翻页（页 0 为 1901 年 1 月），今天以后的日期不能选。
 * 点选某天回调 {@link OnMonthCalendarClickListener}，翻页回调 {@link OnCalendarChangedUpdateUIListener}。
 */
public class MonthCalendar extends ViewPager {
    /**
     * Number of month pages: 6000 pages are 500 years, so the last valid page is December 2400;
     * moveBy and showDate ignore targets outside 0..5999.
     */
    private static final int PAGE_SIZE = 6000;
    private static final int BASE_YEAR = 1901;

    private CalendarAdapter mAdapter;
    private int mSelectYear;
    private int mSelectMonth;
    private int mSelectDay;
    private OnMonthCalendarClickListener mOnMonthCalendarClickListener;
    private OnCalendarChangedUpdateUIListener mOnCalendarChangedUpdateUIListener;

    public MonthCalendar(Context context) {
        this(context, null);
    }

    public MonthCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Listens for every page change, whether by swipe or by setCurrentItem, and reports it
        // through notifyPageChanged.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                notifyPageChanged(position);
            }
        });
        resetDateTimeAndPoint();
    }

    public void setOnMonthCalendarClickListener(OnMonthCalendarClickListener listener) {
        mOnMonthCalendarClickListener = listener;
    }

    public void setOnCalendarChangedUpdateUIListener(OnCalendarChangedUpdateUIListener listener) {
        mOnCalendarChangedUpdateUIListener = listener;
    }

    /** 选中今天并回到本月 */
    public void resetDateTimeAndPoint() {
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added to give the 1–12 month that showDate and
        // pageOf expect.
        showDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 选中 "yyyy-MM-dd" 表示的日期并翻到该月；格式不对时不变
     */
    public void setPageForData(String date) {
        if (date == null) {
            return;
        }
        // Only the first three dash-separated parts are used, and the day part is cut to its first
        // two characters, so a trailing time such as "15 10:00" still parses as day 15. An empty
        // or non-numeric part throws NumberFormatException, which is caught, leaving the calendar
        // unchanged.
        String[] parts = date.trim().split("-");
        if (parts.length < 3) {
            return;
        }
        try {
            showDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2].substring(0,
                    Math.min(2, parts[2].length()))));
        } catch (NumberFormatException ignored) {
        }
    }

    public void toLastPager() {
        moveBy(-1);
    }

    public void toNextPager() {
        moveBy(1);
    }

    public void toLastYear() {
        moveBy(-12);
    }

    public void toNextYear() {
        moveBy(12);
    }

    private void moveBy(int pages) {
        // Moves relative to the current page with a smooth scroll. A target outside 0..PAGE_SIZE−1
        // is dropped rather than clamped, so toNextYear within the last eleven pages does nothing.
        int target = getCurrentItem() + pages;
        if (target >= 0 && target < PAGE_SIZE) {
            setCurrentItem(target, true);
        }
    }

    private static int pageOf(int year, int month) {
        // Example: year BASE_YEAR + 1, month 3 gives 12 × 1 + 3 − 1 = 14; notifyPageChanged
        // inverts this with division and remainder by 12.
        return 12 * (year - BASE_YEAR) + month - 1;
    }

    private void showDate(int year, int month, int day) {
        mSelectYear = year;
        mSelectMonth = month;
        mSelectDay = day;
        int page = pageOf(year, month);
        if (page < 0 || page >= PAGE_SIZE) {
            return;
        }
        // The adapter is built once, anchored at the first of the first shown month together with
        // that month's page index. Calendar.clear zeros the time fields first so no hour or minute
        // is carried over. Later calls only update the selection.
        if (mAdapter == null) {
            Calendar base = Calendar.getInstance();
            base.clear();
            base.set(year, month - 1, 1);
            mAdapter = new CalendarAdapter(getContext(), base, PAGE_SIZE, page, false);
            // Taps inside the adapter are routed to onDayClicked; the state argument is not used.
            mAdapter.setOnSelectCalendarListener((state, y, m, d) -> onDayClicked(y, m, d));
            setAdapter(mAdapter);
        }
        mAdapter.updateSelectCalendar(year, month, day);
        // ViewPager dispatches onPageSelected only when the item actually changes, so when already
        // on the page the listener is notified directly to report the new selection.
        if (getCurrentItem() != page) {
            setCurrentItem(page, false);
        } else {
            notifyPageChanged(page);
        }
    }

    /**
     * Stores the tapped day as the selection and scrolls to its month if that differs from the
     * current page. It then hands the click listener a Joda DateTime at 00:00 of that day in the
     * default time zone.
     */
    private void onDayClicked(int year, int month, int day) {
        mSelectYear = year;
        mSelectMonth = month;
        mSelectDay = day;
        mAdapter.updateSelectCalendar(year, month, day);
        int page = pageOf(year, month);
        if (page != getCurrentItem()) {
            setCurrentItem(page, true);
        }
        if (mOnMonthCalendarClickListener != null) {
            mOnMonthCalendarClickListener.onMonthCalendarChanged(new DateTime(year, month, day, 0, 0));
        }
    }

    private void notifyPageChanged(int position) {
        if (mOnCalendarChangedUpdateUIListener == null) {
            return;
        }
        // Example: position 14 gives year 1901 + 14 / 12 = 1902 and month 14 % 12 + 1 = 3. The day
        // is the selected day only when that month holds the selection, otherwise 1.
        int year = BASE_YEAR + position / 12;
        int month = position % 12 + 1;
        int day = (year == mSelectYear && month == mSelectMonth) ? mSelectDay : 1;
        // Locale.US keeps the digits ASCII whatever the device locale, so receivers can parse the
        // string.
        mOnCalendarChangedUpdateUIListener.onCalendarChangedUpdateUI(
                String.format(Locale.US, "%04d-%02d-%02d", year, month, day), position);
    }
}
