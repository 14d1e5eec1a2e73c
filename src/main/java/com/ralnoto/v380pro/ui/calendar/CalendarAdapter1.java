/*
 * Backs a month-per-page ViewPager with CalendarView1 pages, and derives each page's month from
 * its offset to the start page. The selected day and the marked dates live in this adapter.
 * Setters push them into the pages that exist, while new pages pick them up when instantiated.
 * mViews is filled in instantiateItem and emptied in destroyItem, so only live pages are updated.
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
 * 按月翻页的日历（{@link CalendarPager1}）的页面：每页一个 {@link CalendarView1}。
 * <p>
 * 第 curPage 页是构造时给的月份，其余页按页差前后推算月份。选中的日期（月份从 1 起）和有数据的日期
 * 对所有页生效。
 */
public class CalendarAdapter1 extends PagerAdapter {

    public interface OnSelectCalendarListener {
        /**
         * @param state 点中的格子：0 当月，1 上月补位，2 下月补位
         * @param month 从 1 起
         */
        void onSelectCalendar(int state, int year, int month, int day);
    }

    private final Context mContext;
    /**
     * Cloned from the constructor argument, so the caller's later edits leave page months
     * unchanged. Its month belongs to page mInitPage.
     */
    private final Calendar mCalendar;
    private final int mPageSize;
    private final int mInitPage;
    /**
     * Live pages only, keyed by position.
     */
    private final SparseArray<CalendarView1> mViews = new SparseArray<>();
    private final List<CalendarView1.DateInfo> mDateList = new ArrayList<>();
    private OnSelectCalendarListener mOnSelectCalendarListener;
    /**
     * Current selection, with a one-based month, given to each page at creation.
     */
    private int mSelectYear;
    private int mSelectMonth;
    private int mSelectDay;

    public CalendarAdapter1(Context context, Calendar calendar, int pageSize, int curPage) {
        mContext = context;
        mCalendar = (Calendar) calendar.clone();
        mPageSize = pageSize;
        mInitPage = curPage;
        // Today is read in the calendar's zone. The plus one turns the zero-based MONTH into the
        // one-based month used here.
        Calendar today = Calendar.getInstance(mCalendar.getTimeZone());
        mSelectYear = today.get(Calendar.YEAR);
        mSelectMonth = today.get(Calendar.MONTH) + 1;
        mSelectDay = today.get(Calendar.DAY_OF_MONTH);
    }

    public void setOnSelectCalendarListener(OnSelectCalendarListener listener) {
        mOnSelectCalendarListener = listener;
        // Existing pages are updated here. Pages made later receive the listener in
        // instantiateItem.
        for (int i = 0; i < mViews.size(); i++) {
            mViews.valueAt(i).setOnSelectCalendarListener(listener);
        }
    }

    /** 第 position 页所显示月份的 1 号 */
    public Calendar getCurCalendar(int position) {
        // Null is returned outside 0 to mPageSize minus one.
        if (position < 0 || position >= mPageSize) {
            return null;
        }
        Calendar calendar = (Calendar) mCalendar.clone();
        // The day is set to 1 first, so add cannot clamp a day such as the 31st. Page mInitPage
        // plus 2 from March 2024 gives May 1, 2024.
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
            CalendarView1 view = mViews.valueAt(i);
            // resetSelectDay comes before updateSelectDay on each page, and invalidate then asks
            // for a redraw.
            view.resetSelectDay();
            view.updateSelectDay(year, month, day);
            view.invalidate();
        }
    }

    /** 恢复选中今天 */
    public void resetAdapter() {
        Calendar today = Calendar.getInstance(mCalendar.getTimeZone());
        // MONTH is converted to one-based to match updateSelectCalendar.
        updateSelectCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    /** 有数据（画标记）的日期，须按日期升序 */
    public void setDateList(List<CalendarView1.DateInfo> dateList) {
        // Copies into the adapter's list. A null argument leaves it empty, which clears the marks.
        mDateList.clear();
        if (dateList != null) {
            mDateList.addAll(dateList);
        }
        for (int i = 0; i < mViews.size(); i++) {
            mViews.valueAt(i).updateMarkedDays(mDateList);
        }
    }

    @Override
    public int getCount() {
        return mPageSize;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Calendar calendar = getCurCalendar(position);
        // Positions from ViewPager are in range, so getCurCalendar returns a month, not null.
        CalendarView1 view = new CalendarView1(mContext, calendar, mSelectYear, mSelectMonth, mSelectDay);
        view.setOnSelectCalendarListener(mOnSelectCalendarListener);
        // A new page receives marks only when the list has any.
        if (!mDateList.isEmpty()) {
            view.updateMarkedDays(mDateList);
        }
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Keyed by position, matching the removal in destroyItem.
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
        // Returning POSITION_NONE makes notifyDataSetChanged recreate every page.
        return POSITION_NONE;
    }
}
