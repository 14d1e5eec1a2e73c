/*
 * Draws a single month as a grid of day cells, seven per row, padded with the previous month's
 * last days and the next month's first days so every row is full. Taps become a year, one-based
 * month and day passed to an OnSelectCalendarListener. The calendar-taking constructors copy the
 * month calendar and its zone, then init sets sizes, colours and paints and builds the cell list
 * through initDateInfo. onDraw renders each DateInfo by its state and flags, while
 * updateSelectDay, resetSelectDay and updateMarkedDays edit those flags later. With
 * mFutureDateEnabled false, days after today in the view's zone are greyed and ignore taps.
 */
package com.ralnoto.v380pro.ui.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralnoto.v380pro.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Description : 一个月的日历表
 */

public class CalendarView extends View {

    private static final String TAG = "CalendarView";

    /**
     * One grid cell: year, one-based month and day plus flags; state says which of the grid's
     * three months it comes from, and its setter and the future setter are package-private.
     */
    public static class DateInfo {
        static final int DATE_STATE_IS_THIS_MONTH = 0;
        static final int DATE_STATE_IS_LAST_MONTH = 1;
        static final int DATE_STATE_IS_NEXT_MONTH = 2;
        private int year;
        private int month;
        private int day;
        private int state;
        private boolean select;
        private boolean today;
        private boolean marked;
        private boolean future;

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        int getState() {
            return state;
        }

        void setState(int state) {
            this.state = state;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public boolean isToday() {
            return today;
        }

        public void setToday(boolean today) {
            this.today = today;
        }

        public boolean isMarked() {
            return marked;
        }

        public void setMarked(boolean marked) {
            this.marked = marked;
        }

        public boolean isFuture() {
            return future;
        }

        void setFuture(boolean future) {
            this.future = future;
        }

        @Override
        public String toString() {
            return "DateInfo{" +
                    "year=" + year +
                    ", month=" + month +
                    ", day=" + day +
                    ", state=" + state +
                    ", select=" + select +
                    ", today=" + today +
                    ", marked=" + marked +
                    ", future=" + future +
                    '}';
        }
    }

    /**
     * Cells in display order, left to right and top to bottom, ascending by date; after
     * initDateInfo its size is a multiple of seven, zero included.
     */
    private List<DateInfo> mDateInfoList;

    private Calendar mCalendar;
    /**
     * Selected date with a one-based month, matched against cells only when the list is built.
     */
    private int mSelectYear;
    private int mSelectMonth;
    private int mSelectDay;
    private TimeZone mTimeZone;
    private int mWidth, mHeight;
    private Paint mTextPaint;
    private Paint mCirclePaint;
    /**
     * mRow is used as the number of cells across a row (7) and mCol as the number of rows, derived
     * from the list size.
     */
    private int mCol;
    private int mRow;
    private int circleColor;
    private int textColorNormal;
    private int textColorSelected;
    private int textColorNoMonth;
    private int textColorToday;
    private int textSizeNormal;
    private int textSizeToday;
    private int mRadius;
    private int mRadiusMark;
    private int mAnnulusWidth;
    private int mMarkHeight;
    private CalendarAdapter.OnSelectCalendarListener onSelectCalendarListener;

    /**
     * 其他月份的日期是否可以点击，false为点击无反应
     */
    private boolean isCanClickOtherMonth = true;
    private Context mContext;
    /**
     * 是否允许未来日期
     */
    private boolean mFutureDateEnabled = true;

    public CalendarView(Context context) {
        super(context);
        mAnnulusWidth = 0;
        mContext = context;
        init();
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAnnulusWidth = 0;
        mContext = context;
        init();
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAnnulusWidth = 0;
        mContext = context;
        init();
    }

    public void setOnSelectCalendarListener(CalendarAdapter.OnSelectCalendarListener onSelectCalendarListener) {
        this.onSelectCalendarListener = onSelectCalendarListener;
    }

    public CalendarView(Context context, Calendar calendar, int selectYear, int selectMonth, int selectDay,
                        boolean isFutureDateEnabled) {
        super(context);
        mAnnulusWidth = 0;
        mContext = context;
        // The zone comes from the given calendar, so today and month lengths follow it.
        mCalendar = (Calendar) calendar.clone();
        mTimeZone = (TimeZone) mCalendar.getTimeZone().clone();
        mFutureDateEnabled = isFutureDateEnabled;
        this.mSelectYear = selectYear;
        this.mSelectMonth = selectMonth;
        this.mSelectDay = selectDay;
        init();
    }

    public CalendarView(Context context, Calendar calendar, int selectYear, int selectMonth, int selectDay) {
        this(context, calendar, selectYear, selectMonth, selectDay, true);
    }

    private void init() {
        // Constructors without a calendar use the default zone; mCalendar stays null, so
        // initDateInfo leaves the list empty, mCol becomes 0 and nothing is drawn.
        if (mTimeZone == null) {
            mTimeZone = TimeZone.getDefault();
        }
        textSizeToday = sp2px(mContext, 12);
        textSizeNormal = sp2px(mContext, 15);
        mRadius = dp2px(mContext, 17);
        mRadiusMark = dp2px(mContext, 3);
        mAnnulusWidth = dp2px(mContext, 1);
        mMarkHeight = dp2px(mContext, 6);

        circleColor = getResources().getColor(R.color.ColorBlue);
        textColorNormal = getResources().getColor(R.color.ColorGrayHeavier);
        textColorNoMonth = getResources().getColor(R.color.color_invariant_999999);
        textColorSelected = getResources().getColor(R.color.color_invariant_ffffff);
        textColorToday = circleColor;

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        mCirclePaint.setColor(circleColor);
        mCirclePaint.setStrokeWidth(mAnnulusWidth);
        //初始化mDateInfoList
        mDateInfoList = new ArrayList<>();
        // mRow must be set before initDateInfo, which pads the list to a multiple of it; mCol
        // follows, for example 35 cells / 7 = 5 rows.
        mRow = 7;
        initDateInfo();
        mCol = mDateInfoList.size() / mRow;

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCalendar(canvas);
    }

    private void drawCalendar(Canvas canvas) {

        if (mDateInfoList == null) {
            return;
        }
        // Size is read at draw time and reused by onTouchEvent, so both follow the current layout.
        mWidth = this.getMeasuredWidth();
        mHeight = this.getMeasuredHeight();

        float col_width = mWidth * 1.0f / mRow;
        float row_height = mHeight * 1.0f / mCol;

        for (int i = 0; i < mCol; i++) {
            for (int j = 0; j < mRow; j++) {

                DateInfo dateInfo = mDateInfoList.get(j + i * mRow);
                String text = String.valueOf(dateInfo.getDay());
                int dateState = dateInfo.getState();
                float textCenterX = j * col_width + col_width / 2;
                // The circle centre sits 5dp above the cell middle, leaving room for the mark dot
                // drawn below the circle.
                float textCenterY = i * row_height + row_height / 2 - dp2px(mContext, 5);


                // Paint settings carry over between cells, so size and colour are reset for each
                // cell before the branches change them.
                mTextPaint.setTextSize(textSizeNormal);
                mTextPaint.setColor(textColorNormal);

                // Future days win, then today (outline circle and a text label instead of the
                // number), then selection (filled circle, white text); other months' days are
                // grey, and a selected today shows only the outline.
                if (dateInfo.isFuture()) {
                    mTextPaint.setColor(textColorNoMonth);
                } else if (dateState == DateInfo.DATE_STATE_IS_THIS_MONTH) {
                    if (dateInfo.isToday()) {
                        mCirclePaint.setStyle(Paint.Style.STROKE);
                        canvas.drawCircle(textCenterX, textCenterY, mRadius, mCirclePaint);

                        mTextPaint.setColor(textColorToday);
                        mTextPaint.setTextSize(textSizeToday);
                        text = getResources().getString(R.string.str_today);
                    } else if (dateInfo.isSelect()) {
                        mCirclePaint.setStyle(Paint.Style.FILL);
                        canvas.drawCircle(textCenterX, textCenterY, mRadius, mCirclePaint);
                        mTextPaint.setColor(textColorSelected);
                    }
                } else {
                    mTextPaint.setColor(textColorNoMonth);
                }

                int textHeight = getTextHeight(mTextPaint, text);
                // drawText takes the baseline, so adding half the text bound height centres the
                // glyphs on textCenterY.
                canvas.drawText(text, textCenterX, textCenterY + textHeight / 2.0f, mTextPaint);

                //标记
                if (dateInfo.isMarked()) {
                    // Style is set again because the today branch may have left it at STROKE.
                    mCirclePaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(textCenterX, textCenterY + mRadius + mMarkHeight, mRadiusMark, mCirclePaint);
                }
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP selects; returning true for every event keeps the view receiving the
        // gesture until release.
        if (event.getAction() == MotionEvent.ACTION_UP) {

            float col_width = mWidth * 1.0f / mRow;
            int row_height = mHeight / mCol;
            // Example: width 700 gives 100 per column, so x = 250 is column 2; with row height 60,
            // y = 130 is row 2 and selectPos = 2 * 7 + 2 = 16.
            int col = (int) (event.getX() / col_width);
            if (col >= mRow) {
                return true;
            }
            int selectPos = (int) event.getY() / row_height * mRow + col;
            if (selectPos < 0 || selectPos >= mDateInfoList.size()) {
                return true;
            }
            DateInfo dateInfo = mDateInfoList.get(selectPos);
            int dateState = dateInfo.getState();

            boolean isCanClick = false;
            // Year and month come from the shown month, not from the cell, and are then shifted by
            // the cell's state.
            int year = mCalendar.get(Calendar.YEAR);
            int month = mCalendar.get(Calendar.MONTH);
            month = month + 1;
            int day = dateInfo.getDay();

            if (dateState == DateInfo.DATE_STATE_IS_THIS_MONTH) {
                isCanClick = true;
            } else if (dateState == DateInfo.DATE_STATE_IS_LAST_MONTH) {
                if (isCanClickOtherMonth) {
                    isCanClick = true;
                    month--;
                }
            } else if (dateState == DateInfo.DATE_STATE_IS_NEXT_MONTH) {
                if (isCanClickOtherMonth) {
                    isCanClick = true;
                    month++;
                }
            }
            // A previous-month cell while January is shown gives month 0, which becomes December
            // of the year before; 13 becomes January of the next year.
            if (month == 0) {
                month = 12;
                year--;
            } else if (month == 13) {
                month = 1;
                year++;
            }
            // Future cells and, with isCanClickOtherMonth false, other-month cells are dropped;
            // state goes along so the listener can tell neighbouring-month taps apart.
            if (isCanClick && !dateInfo.isFuture() && onSelectCalendarListener != null) {
                onSelectCalendarListener.onSelectCalendar(dateState, year, month, day);
            }
        }

        return true;
    }


    /**
     * 获取文字的高度
     */
    private int getTextHeight(Paint paint, String text) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);

        return bounds.height();
    }

    /**
     * 根据月份获取天数
     */
    private int getLastDayByMonth(int year, int month) {
        // month is one-based; after clear() the day defaults to the 1st, and getActualMaximum
        // gives the month's length, such as 29 for February in a leap year.
        Calendar date = Calendar.getInstance(mTimeZone);
        date.clear();
        date.set(Calendar.YEAR, year);
        date.set(Calendar.MONTH, month - 1);
        int lastDay = date.getActualMaximum(Calendar.DAY_OF_MONTH);

        return lastDay;
    }

    /**
     * 根据天数获取是星期几
     */
    private int getWeekByDay(int year, int month, int day) {
        Calendar date = Calendar.getInstance(mTimeZone);
        date.clear();
        date.set(year, month - 1, day);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the result is 0 to 6 and Sunday
        // is the grid's first column.
        int dayOfWeek = date.get(Calendar.DAY_OF_WEEK) - 1;

        return dayOfWeek;
    }

    /**
     * 初始化DateInfo
     */
    private void initDateInfo() {
        if (mDateInfoList == null || mCalendar == null) {
            return;
        }
        mDateInfoList.clear();
        int year = mCalendar.get(Calendar.YEAR);
        int month = mCalendar.get(Calendar.MONTH);
        month = month + 1;
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);

        // Today is taken in the view's zone, so the today and future flags can differ from the
        // device's local date.
        Calendar c = Calendar.getInstance(mTimeZone);
        int nowYear = c.get(Calendar.YEAR);
        int nowMonth = c.get(Calendar.MONTH) + 1;
        int nowDay = c.get(Calendar.DAY_OF_MONTH);

        //本月
        int thisMonthDayCount = getLastDayByMonth(year, month);
        //添加本月
        for (int i = 0; i < thisMonthDayCount; i++) {
            DateInfo thisMonthInfo = new DateInfo();
            thisMonthInfo.setSelect(false);
            thisMonthInfo.setYear(year);
            thisMonthInfo.setMonth(month);
            thisMonthInfo.setDay(i + 1);
            thisMonthInfo.setState(DateInfo.DATE_STATE_IS_THIS_MONTH);
            // future is set only while future dates are disabled; otherwise every cell reports
            // false.
            thisMonthInfo.setFuture(
                    !mFutureDateEnabled
                            && isFutureDay(year, month, i + 1, nowYear, nowMonth, nowDay)
            );

            if (year == nowYear && month == nowMonth && (i + 1) == nowDay) {
                thisMonthInfo.setToday(true);
            } else {
                thisMonthInfo.setToday(false);
            }

            if (mSelectYear == year && mSelectMonth == month && mSelectDay == i + 1) {
                thisMonthInfo.setSelect(true);
            }

            mDateInfoList.add(thisMonthInfo);
        }

        //上月
        int lastMonthDayCount;
        if (month == 1) {
            lastMonthDayCount = getLastDayByMonth(year - 1, 12);
        } else {
            lastMonthDayCount = getLastDayByMonth(year, month - 1);
        }

        int c_day = 1;
        int c_month = month;
        int c_year = year;
        // This uses the 1st of the shown month, whatever day mCalendar is on. The weekday index
        // equals the number of previous-month days needed.
        int thisMonhFirstDayWeek = getWeekByDay(c_year, c_month, c_day);
        //添加上月
        for (int i = 0; i < thisMonhFirstDayWeek; i++) {
            // Counting down from the previous month's last day and inserting at the front leaves
            // the leading cells ascending: with 30 days and a Wednesday start (index 3), inserting
            // 30, 29, 28 yields 28, 29, 30.
            int lastMonthDay = lastMonthDayCount - i;
            DateInfo lastMonthInfo = new DateInfo();
            if (month == 1) {
                lastMonthInfo.setYear(year - 1);
                lastMonthInfo.setMonth(12);
            } else {
                lastMonthInfo.setYear(year);
                lastMonthInfo.setMonth(month - 1);
            }
            lastMonthInfo.setSelect(false);
            lastMonthInfo.setToday(false);
            lastMonthInfo.setDay(lastMonthDay);
            lastMonthInfo.setState(DateInfo.DATE_STATE_IS_LAST_MONTH);
            lastMonthInfo.setFuture(
                    !mFutureDateEnabled
                            && isFutureDay(
                            lastMonthInfo.getYear(), lastMonthInfo.getMonth(), lastMonthDay, nowYear, nowMonth, nowDay
                    )
            );

            mDateInfoList.add(0, lastMonthInfo);
        }

        //补齐行
        int temp = mDateInfoList.size() % mRow;
        // A 31-day month with 3 leading days has 34 cells, 34 % 7 = 6, so 1 next-month day makes
        // 35; an exact multiple adds none, giving 4 to 6 rows.
        int nextMonthDayCount = temp > 0 ? mRow - temp : temp;
        //添加下月
        for (int i = 0; i < nextMonthDayCount; i++) {
            DateInfo nextMonthInfo = new DateInfo();
            if (month == 12) {
                nextMonthInfo.setYear(year + 1);
                nextMonthInfo.setMonth(1);
            } else {
                nextMonthInfo.setYear(year);
                nextMonthInfo.setMonth(month + 1);
            }
            nextMonthInfo.setSelect(false);
            nextMonthInfo.setToday(false);
            nextMonthInfo.setDay(i + 1);
            nextMonthInfo.setState(DateInfo.DATE_STATE_IS_NEXT_MONTH);
            nextMonthInfo.setFuture(
                    !mFutureDateEnabled
                            && isFutureDay(
                            nextMonthInfo.getYear(), nextMonthInfo.getMonth(), i + 1, nowYear, nowMonth, nowDay
                    )
            );
            mDateInfoList.add(nextMonthInfo);
        }
    }

    public void resetSelectDay() {
        if (mDateInfoList == null) {
            return;
        }
        for (int i = 0; i < mDateInfoList.size(); i++) {
            DateInfo dateInfo = mDateInfoList.get(i);
            // Only clears flags without invalidating, so the change appears on the next redraw.
            dateInfo.setSelect(false);
        }
    }

    public void updateSelectDay(int year, int month, int day) {
        // Selects only the first matching cell, redrawing only on a match; earlier selections stay
        // set, so resetSelectDay is needed first for a single highlight.
        for (int i = 0; i < mDateInfoList.size(); i++) {
            DateInfo dateInfo = mDateInfoList.get(i);
            if (dateInfo.getYear() == year && dateInfo.getMonth() == month && dateInfo.getDay() == day) {
                dateInfo.setSelect(true);
                invalidate();
                break;
            }
        }
    }

    public void updateMarkedDays(List<DateInfo> dateList) {
        if (dateList != null && !dateList.isEmpty()) {
            DateInfo date;
            int index = 0;
            // Walks cells and list together, relying on both being ascending by date: the inner
            // loop stops at the first entry later than the cell, and index moves past each matched
            // entry. Example: entries for days 5 and 9 of the shown month mark just those cells as
            // index goes 0, 1, 2. A null or empty list leaves marks as they are and only redraws.
            for (DateInfo info : mDateInfoList) {
                info.setMarked(false);
                for (int i = index; i < dateList.size(); i++) {
                    date = dateList.get(i);
                    if (date.getYear() > info.getYear()
                            || date.getYear() == info.getYear() && date.getMonth() > info.getMonth()
                            || date.getYear() == info.getYear() && date.getMonth() == info.getMonth()
                            && date.getDay() > info.getDay()) {
                        break;
                    }
                    if (date.getYear() == info.getYear()
                            && date.getMonth() == info.getMonth()
                            && date.getDay() == info.getDay()) {
                        info.setMarked(true);
                        index = i + 1;
                        break;
                    }
                }
            }
        }
        invalidate();
    }

    public Calendar getCalendar() {
        // Returns the view's own calendar object, so changes made through it change this view's
        // state.
        return mCalendar;
    }

    private int dp2px(Context ct, float dp) {
        final float scale = ct.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 17dp at density 2.75 gives
        // 46.75 + 0.5 = 47.25, so 47.
        return (int) (dp * scale + 0.5f);
    }

    private int sp2px(Context ct, float sp) {
        final float scale = ct.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    private boolean isFutureDay(int year, int month, int day, int nowYear, int nowMonth, int nowDay) {
        // Compares year, then month, then day; both months must use the same base, one-based
        // throughout this class.
        return year > nowYear
                || year == nowYear && month > nowMonth
                || year == nowYear && month == nowMonth && day > nowDay;
    }
}
