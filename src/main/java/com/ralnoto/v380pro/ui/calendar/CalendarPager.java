package com.ralnoto.v380pro.ui.calendar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Description : 日历页（按月翻页，页 0 为 1901 年 1 月）。可禁止选择未来日期（{@link #setFutureDateEnabled(boolean)}）。
 */
public class CalendarPager extends ViewPager {

    private static final String TAG = "CalendarPager";

    private int pageSize;
    private int selectPage;
    private int curPage;
    private int initPage;
    private Calendar mCalendar;
    private TimeZone mTimeZone;

    private CalendarAdapter calendarAdapter;
    private boolean mFutureDateEnabled = true;
    private List<CalendarView.DateInfo> mDateList;
    private OnCalendarChangeListener onCalendarChangeListener;
    private CalendarAdapter.OnSelectCalendarListener onSelectCalendarListener;

    public interface OnCalendarChangeListener {
        void onCalendarScroll(Calendar calendar);
        void onCalendarClick(Calendar calendar);
    }

    public CalendarPager(Context context) {
        super(context);
        init();
    }

    public CalendarPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 6000 pages cover 500 years of months. Page 0 is January 1901, so the last page falls in
        // December 2400.
        pageSize = 6000;
        mTimeZone = TimeZone.getDefault();
        // The adapter must exist before setListener runs, because that method hands the selection
        // listener straight to it.
        resetAdapterForDate(new Date());
        setListener();
    }

    /**
     * 当前月份距离1901-1的页数
     */
    private int getInitPage() {
        // For example, March 2024 gives 12 * 123 + 2 = 1478. MONTH is zero-based, so January adds
        // nothing.
        return 12 * (mCalendar.get(Calendar.YEAR) - 1901) + mCalendar.get(Calendar.MONTH);
    }

    private void setListener() {
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                curPage = position;
                if (onCalendarChangeListener != null) {
                    Calendar c = calendarAdapter.getCurCalendar(curPage);
                    if (c == null) {
                        return;
                    }
                    // clear() drops the time fields, so listeners get midnight of the adapter's
                    // date in this view's time zone.
                    Calendar date = Calendar.getInstance(mTimeZone);
                    date.clear();
                    date.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

                    onCalendarChangeListener.onCalendarScroll(date);
                }
            }
        });

        onSelectCalendarListener = new CalendarAdapter.OnSelectCalendarListener() {

            @Override
            public void onSelectCalendar(int state, int year, int month, int day) {
                boolean update = false;
                // States 1 and 2 turn one page back or forward so the clicked day's month comes
                // into view. Any other state keeps the page.
                if (state == 1) {
                    curPage -= 1;
                    update = true;
                } else if (state == 2) {
                    curPage += 1;
                    update = true;
                }

                // The selected page follows the current page whether or not it moved, so
                // toSelectPager can return here.
                selectPage = curPage;

                if (update) {
                    setCurrentItem(selectPage, false);
                }

                if (calendarAdapter != null) {
                    calendarAdapter.updateSelectCalendar(year, month, day);
                }

                if (onCalendarChangeListener != null) {
                    Calendar date = Calendar.getInstance(mTimeZone);
                    date.clear();
                    // The month arrives one-based, hence the minus one for Calendar.
                    date.set(year, month - 1, day);

                    onCalendarChangeListener.onCalendarClick(date);
                }
            }
        };
        calendarAdapter.setOnSelectCalendarListener(onSelectCalendarListener);
    }

    public void setTimeZone(TimeZone timeZone) {
        if (timeZone == null) {
            timeZone = TimeZone.getDefault();
        }
        // A null zone falls back to the device zone. The copy keeps later changes to the caller's
        // object out of this view.
        mTimeZone = (TimeZone)timeZone.clone();

        // A fresh adapter is built for the current month, so the pager jumps back there.
        resetAdapterForDate(new Date());
    }

    public TimeZone getTimeZone() {
        // A copy is returned so callers cannot alter the zone in use.
        return (TimeZone)mTimeZone.clone();
    }

    private void resetAdapterForDate(Date date) {
        mCalendar = Calendar.getInstance(mTimeZone);
        mCalendar.setTime(date);
        // Only year and month matter for the page index, so the day is pinned to the 1st.
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        initPage = getInitPage();
        selectPage = initPage;
        curPage = initPage;
        calendarAdapter = new CalendarAdapter(getContext(), mCalendar, pageSize, curPage, mFutureDateEnabled);
        // On the first call from init the listener does not exist yet; setListener attaches it
        // afterwards.
        if (onSelectCalendarListener != null) {
            calendarAdapter.setOnSelectCalendarListener(onSelectCalendarListener);
        }

        if (mDateList != null) {
            calendarAdapter.setDateList(mDateList);
        }

        setAdapter(calendarAdapter);

        setCurrentItem(curPage, false);
    }

    /**
     * 是否允许选择今天以后的日期；改变时按当前月重建页面
     */
    public void setFutureDateEnabled(boolean futureDateEnabled) {
        if (mFutureDateEnabled == futureDateEnabled) {
            return;
        }
        mFutureDateEnabled = futureDateEnabled;
        int page = getCurrentItem();
        resetAdapterForDate(new Date());
        if (page >= 0 && page < pageSize) {
            curPage = page;
            setCurrentItem(page, false);
        }
    }

    public void setOnCalendarChangeListener(OnCalendarChangeListener onCalendarChangeListener) {
        this.onCalendarChangeListener = onCalendarChangeListener;
    }

    /**
     * 滑到下个月
     */
    public void toNextMonth() {
        int pos = getCurrentItem() + 1;
        // Targets outside 0 to pageSize - 1 are ignored rather than clamped, so a year step near
        // either end does nothing.
        if (pos >= pageSize) {
            return;
        }
        setCurrentItem(pos);
    }

    /**
     * 滑到上个月
     */
    public void toLastMonth() {
        int pos = getCurrentItem() - 1;
        if (pos < 0) {
            return;
        }
        setCurrentItem(pos);
    }

    /**
     * 滑到下一年
     */
    public void toNextYear() {
        int pos = getCurrentItem() + 12;
        if (pos >= pageSize) {
            return;
        }
        setCurrentItem(pos);
    }

    /**
     * 滑到上一年
     */
    public void toLastYear() {
        int pos = getCurrentItem() - 12;
        if (pos < 0) {
            return;
        }
        setCurrentItem(pos);
    }

    /**
     * 重置,滑到今天所在月
     */
    public void toResetPager() {
        // initPage is the month the adapter was last built for, not necessarily the month at the
        // time of this call.
        selectPage = initPage;
        curPage = initPage;
        setCurrentItem(initPage);
        calendarAdapter.resetAdapter();
    }

    /**
     * 滑到选择所在月
     */
    public void toSelectPager() {
        curPage = selectPage;
        setCurrentItem(curPage);
    }

    /**
     * 选择某一天
     */
    public void toSelectDay(int year, int month, int day) {
        if (calendarAdapter != null) {
            calendarAdapter.updateSelectCalendar(year, month, day);
        }
    }

    /**
     * 设置有数据的日期
     */
    public void setDateList(ArrayList<CalendarView.DateInfo> dateList) {
        // A null or empty list leaves the adapter untouched. The list is kept so a rebuilt
        // adapter (time zone or future-date change) shows the same marks.
        if (calendarAdapter != null && dateList != null && !dateList.isEmpty()) {
            mDateList = new ArrayList<>(dateList);
            calendarAdapter.setDateList(mDateList);
        }
    }

}
