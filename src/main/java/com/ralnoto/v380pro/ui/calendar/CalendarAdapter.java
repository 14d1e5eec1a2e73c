/*
 * Supplies one month view per ViewPager page and maps a page index to a month by its distance from
 * the start page. The selected date and the marked dates are held here. When they change, they are
 * pushed into every live page. Pages built later read the same fields in instantiateItem. mViews
 * tracks live pages by position between instantiateItem and destroyItem. The future-date flag is
 * fixed at construction and passed to each new view.
 */
package com.ralnoto.v380pro.ui.calendar;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 按月翻页的日历（{@link CalendarPager}）的页面：每页一个 {@link CalendarView}；可禁止选择未来日期。
 * <p>
 * 第 curPage 页是构造时给的月份，其余页按页差前后推算月份。选中的日期（月份从 1 起）和有数据的日期
 * 对所有页生效。
 */
public class CalendarAdapter extends PagerAdapter {

    public interface OnSelectCalendarListener {
        /**
         * @param state 点中的格子：0 当月，1 上月补位，2 下月补位
         * @param month 从 1 起
         */
        void onSelectCalendar(int state, int year, int month, int day);
    }

    private final Context mContext;
    /**
     * Private copy of the caller's calendar, so later changes to it cannot shift which month a
     * page shows. Its month is the one shown at mInitPage.
     */
    private final Calendar mCalendar;
    private final int mPageSize;
    private final int mInitPage;
    /**
     * Holds only pages that are currently instantiated, keyed by page position. Update loops reach
     * just these.
     */
    private final SparseArray<CalendarView> mViews = new SparseArray<>();
    private final List<CalendarView.DateInfo> mDateList = new ArrayList<>();
    private OnSelectCalendarListener mOnSelectCalendarListener;
    /**
     * Selected date with a one-based month, read by instantiateItem whenever a page is built.
     */
    private int mSelectYear;
    private int mSelectMonth;
    private int mSelectDay;
    private final boolean mFutureDateEnabled;

    public CalendarAdapter(Context context, Calendar calendar, int pageSize, int curPage) {
        this(context, calendar, pageSize, curPage, true);
    }

    /**
     * @param futureDateEnabled false 时今天以后的日期灰显且不能点选
     */
    public CalendarAdapter(Context context, Calendar calendar, int pageSize, int curPage, boolean futureDateEnabled) {
        mContext = context;
        mCalendar = (Calendar) calendar.clone();
        mPageSize = pageSize;
        mInitPage = curPage;
        mFutureDateEnabled = futureDateEnabled;
        // Today is taken in the calendar's own zone, so the default selection agrees with the
        // months the pages show. MONTH is zero-based, hence the plus one.
        Calendar today = Calendar.getInstance(mCalendar.getTimeZone());
        mSelectYear = today.get(Calendar.YEAR);
        mSelectMonth = today.get(Calendar.MONTH) + 1;
        mSelectDay = today.get(Calendar.DAY_OF_MONTH);
    }

    public void setOnSelectCalendarListener(OnSelectCalendarListener listener) {
        mOnSelectCalendarListener = listener;
        // Pages already built get the listener now. Later pages receive it in instantiateItem.
        for (int i = 0; i < mViews.size(); i++) {
            mViews.valueAt(i).setOnSelectCalendarListener(listener);
        }
    }

    /** 第 position 页所显示月份的 1 号 */
    public Calendar getCurCalendar(int position) {
        // Positions outside the page range yield null instead of a month past either end.
        if (position < 0 || position >= mPageSize) {
            return null;
        }
        Calendar calendar = (Calendar) mCalendar.clone();
        // Pinning the day to 1 before add keeps add from clamping a late day. The result is the
        // 1st of the target month: with mInitPage 1478 for March 2024, position 1477 adds -1 and
        // gives February 1, 2024.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, position - mInitPage);
        return calendar;
    }

    /** 选中日期（月份从 1 起），刷新已创建的各页 */
    public void updateSelectCalendar(int year, int month, int day) {
        mSelectYear = year;
        mSelectMonth = month;
        mSelectDay = day;
        for (int i = 0; i < mViews.size(); i++) {
            CalendarView view = mViews.valueAt(i);
            // On each page resetSelectDay runs before updateSelectDay. Then invalidate schedules a
            // redraw for the new state.
            view.resetSelectDay();
            view.updateSelectDay(year, month, day);
            view.invalidate();
        }
    }

    /** 恢复选中今天 */
    public void resetAdapter() {
        Calendar today = Calendar.getInstance(mCalendar.getTimeZone());
        // MONTH is converted to one-based, as updateSelectCalendar expects.
        updateSelectCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    /** 有数据（画标记）的日期，须按日期升序 */
    public void setDateList(List<CalendarView.DateInfo> dateList) {
        // The contents are copied into the adapter's own list, so null simply empties the marks.
        mDateList.clear();
        if (dateList != null) {
            mDateList.addAll(dateList);
        }
        for (int i = 0; i < mViews.size(); i++) {
            // Each live page is given the adapter's own list.
            mViews.valueAt(i).updateMarkedDays(mDateList);
        }
    }

    @Override
    public int getCount() {
        return mPageSize;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The object returned by instantiateItem is the page view itself.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Calendar calendar = getCurCalendar(position);
        // ViewPager only asks for positions 0 to getCount minus one, so calendar is never null
        // here.
        CalendarView view = new CalendarView(mContext, calendar, mSelectYear, mSelectMonth, mSelectDay, mFutureDateEnabled);
        view.setOnSelectCalendarListener(mOnSelectCalendarListener);
        if (!mDateList.isEmpty()) {
            view.updateMarkedDays(mDateList);
        }
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Stored by position so that destroyItem removes the same entry.
        mViews.put(position, view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        mViews.remove(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page instead of
        // keeping the existing ones.
        return POSITION_NONE;
    }
}
