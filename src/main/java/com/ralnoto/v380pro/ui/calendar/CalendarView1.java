/*
 * Draws a one-month calendar grid in a custom Android view and reports taps on its days.
 * Construction copies the given calendar, then builds a flat list of day cells that starts on a
 * Sunday and is padded to whole weeks. Drawing and touch handling both index that list as row * 7
 * + column. Selection and mark flags live on the cells, so callers change them through the update
 * methods, which redraw.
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
 * Holds the cell list built at construction; the shown code never rebuilds it, so a different
 * month needs a new instance.
 */
public class CalendarView1 extends View {

    private static final String TAG = "CalendarView";

    private Context mContext;
    private Calendar mCalendar;
    private TimeZone mTimeZone;
    /**
     * Initially selected date, with the month 1-based, matching the month stored in the cells.
     */
    private int mSelectYear, mSelectMonth, mSelectDay;

    private int textSizeToday;
    private int textSizeNormal;
    private int textColorNormal;
    private int textColorSelected;
    private int textColorToday;
    private int textColorNoMonth;
    private int circleColor;

    private int mRadius;
    private int mRadiusMark;
    private int mMarkHeight;

    /**
     * mRow is the number of cells per grid row (7, one week) and mCol is the number of grid rows.
     * mWidth and mHeight are captured during drawing and reused by touch mapping.
     */
    private int mRow, mCol, mWidth, mHeight;

    /**
     * When true, taps on the greyed previous- or next-month cells are also reported to the
     * listener.
     */
    private boolean isCanClickOtherMonth = true;//点击其他月份

    private Paint mTextPaint;
    private Paint mCirclePaint;

    /**
     * Cells in display order, oldest date first; its size is always a multiple of 7 once built.
     */
    private List<DateInfo> mDateInfoList;

    public CalendarView1(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public CalendarView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public CalendarView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public CalendarView1(Context context, Calendar calendar, int selectYear, int selectMonth, int selectDay) {
        super(context);
        mContext = context;
        // The view works on its own copies of the calendar and time zone, so later changes to the
        // caller's calendar don't move this grid.
        mCalendar = (Calendar) calendar.clone();
        mTimeZone = (TimeZone) mCalendar.getTimeZone().clone();
        mSelectYear = selectYear;
        mSelectMonth = selectMonth;
        mSelectDay = selectDay;

        init();
    }

    private CalendarAdapter1.OnSelectCalendarListener onSelectCalendarListener;

    public void setOnSelectCalendarListener(CalendarAdapter1.OnSelectCalendarListener onSelectCalendarListener) {
        this.onSelectCalendarListener = onSelectCalendarListener;
    }


    /**
     * Time zone, sizes, colours and paints are set up first, then the cells are built and the grid
     * row count is derived. The constructors without a calendar leave mCalendar null, so the list
     * stays empty and mCol becomes 0.
     */
    private void init() {
        // The calendar constructor has already set the time zone; only the other constructors fall
        // back to the device default.
        if (mTimeZone == null)
            mTimeZone = TimeZone.getDefault();

        textSizeToday = sp2px(mContext, 12);
        textSizeNormal = sp2px(mContext, 15);

        // Density-scaled pixel sizes: the day circle, the small mark dot below it, and the dot's
        // gap from the circle's edge.
        mRadius = dp2px(mContext, 17);//圆的半径
        mRadiusMark = dp2px(mContext, 3);//圈的半径
        mAnnulusWidth = dp2px(mContext, 1);//圈宽
        mMarkHeight = dp2px(mContext, 6);//圈距离圆弧的的高度

        circleColor = getResources().getColor(R.color.color_FF4B89FF);
        textColorNormal =  getResources().getColor(R.color.color_invariant_666666);
        textColorNoMonth = getResources().getColor(R.color.color_invariant_333333);
        textColorSelected = getResources().getColor(R.color.color_invariant_ffffff);
        textColorToday = circleColor;

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        // One paint is shared by the day circles and the mark dots; drawCalendar sets its style
        // before each use.
        mCirclePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        mCirclePaint.setColor(circleColor);
        mCirclePaint.setStrokeWidth(mAnnulusWidth);

        mDateInfoList = new ArrayList<>();

        mRow = 7;
        initDateInfo();
        // Exact because initDateInfo pads the list to whole weeks; for example, 35 cells give 5
        // rows.
        mCol = mDateInfoList.size() / mRow;

        invalidate();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawCalendar(canvas);

    }

    private int mAnnulusWidth = 0;//圈的宽度

    /**
     * Each cell is drawn centred in its slot. Today gets an outlined ring and the localized
     * "today" string in a smaller font, and takes precedence over selection. A selected day gets a
     * filled circle with white text. Days outside the month get grey text and no circle.
     */
    private void drawCalendar(Canvas canvas) {
        if (mDateInfoList == null) return;

        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();

        // Slot size in floats, so a width that doesn't divide by 7 leaves no gap at the right edge
        // when drawing.
        float colWidth = (float) mWidth / mRow;
        float rowWidth = (float) mHeight / mCol;

        //将每天日期绘制到日历中
        for (int row = 0; row < mCol; row++) {
            for (int col = 0; col < mRow; col++) {

                // Example: the third row's first cell is index 2 * 7 + 0 = 14.
                DateInfo dateInfo = mDateInfoList.get(row * mRow + col);
                String day = String.valueOf(dateInfo.getDay());
                int dateState = dateInfo.getState();
                float x = col * colWidth + colWidth / 2;
                // The circle centre is lifted 5dp above the slot centre to leave room for the mark
                // dot underneath.
                float y = row * rowWidth + rowWidth / 2 - dp2px(mContext, 5);

                //设置一般日期画笔（字体、颜色）
                mTextPaint.setTextSize(textSizeNormal);
                // The text paint is shared across cells and may still hold today's size or the
                // selected colour, so it is reset for every cell.
                mTextPaint.setColor(textColorNormal);

                if (dateState != DateInfo.DATE_STATE_IS_THIS_MONTH) {
                    //不属于当月的日期不绘制背景，字体画成灰色
                    mTextPaint.setColor(textColorNoMonth);
                } else {
                    if (dateInfo.isToday()) {
                        //画空心
                        mCirclePaint.setStyle(Paint.Style.STROKE);
                        // STROKE draws only a ring; its line width was set in init from
                        // mAnnulusWidth.
                        canvas.drawCircle(x, y, mRadius, mCirclePaint);
                        mTextPaint.setColor(textColorToday);
                        mTextPaint.setTextSize(textSizeToday);
                        // Replaces the day number with the localized "today" string.
                        day = getResources().getString(R.string.str_today);
                    } else {
                        if (dateInfo.isSelect()) {
                            //实心画
                            mCirclePaint.setStyle(Paint.Style.FILL);
                            canvas.drawCircle(x, y, mRadius, mCirclePaint);
                            mTextPaint.setColor(textColorSelected);
                        }
                    }
                }

                //绘制字体
                canvas.drawText(day, x, y + getTextHeight(mTextPaint, day) / 2f, mTextPaint);

                // Marks are drawn for any cell state, including padding days, as a dot mRadius +
                // mMarkHeight below the circle centre.
                if(dateInfo.isMarked()){
                    mCirclePaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(x, y + mRadius + mMarkHeight, mRadiusMark, mCirclePaint);
                }
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event returns true, so the view keeps receiving the gesture and the ACTION_UP that
        // carries the tap.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            //点击位置所在的列数（宽度不能整除时，最右侧的余量归入最后一列）
            if (mCol == 0) return true;
            // Integer slot width. Example: width 1080 gives 154 per column; x = 1079 gives 7,
            // which is clamped to column 6.
            int col = Math.min(x / (mWidth / mRow), mRow - 1);
            //点击位置所在的行数
            int row = y / (mHeight / mCol);
            //点击位置所在的索引
            int index = row * mRow + col;
            // The row isn't clamped, so a tap in the leftover pixels at the bottom can give an
            // index past the list, which is ignored here.
            if (index < 0 || index >= mDateInfoList.size()) return true;

            DateInfo dateInfo = mDateInfoList.get(index);
            int dateState = dateInfo.getState();
            boolean isClick = false;
            // The year and month start from the displayed month and are shifted for padding cells;
            // the month is 1-based.
            int click_year = mCalendar.get(Calendar.YEAR);
            int click_month = mCalendar.get(Calendar.MONTH) + 1;
            int click_day = dateInfo.getDay();

            switch (dateState) {
                case DateInfo.DATE_STATE_IS_THIS_MONTH://日历当页 对应当月日期
                    isClick = true;
                    break;
                case DateInfo.DATE_STATE_IS_LAST_MONTH://日历当页 对应上月日期
                    if (isCanClickOtherMonth)
                        isClick = true;
                    // The month is shifted even when such taps are disabled; only isClick gates
                    // the callback.
                    click_month -= 1;
                    break;
                case DateInfo.DATE_STATE_IS_NEXT_MONTH://日历当页 对应下月日期
                    if (isCanClickOtherMonth)
                        isClick = true;
                    click_month += 1;
                    break;
            }
            // Wraps across a year boundary. Example: a previous-month cell in a January view gives
            // month 0, which becomes December of the year before.
            if (click_month == 0) {
                click_month = 12;
                click_year -= 1;
            } else if (click_month == 13) {
                click_month = 1;
                click_year += 1;
            }

            // The listener receives the cell state, so it can tell a tap on an adjacent month's
            // day from one in this month.
            if (isClick && onSelectCalendarListener != null) {
                onSelectCalendarListener.onSelectCalendar(dateState, click_year, click_month, click_day);
            }
        }

        return true;
    }


    /**
     * Height of the glyphs' actual bounds, used to centre the text vertically around y.
     */
    private int getTextHeight(Paint paint, String text) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    //获取本月最后一天
    private int getLastDayByMonth(int year, int month) {
        // After clear(), the day defaults to the 1st, so the maximum is taken for the requested
        // month. February of a leap year gives 29.
        Calendar cal = Calendar.getInstance(mTimeZone);
        cal.clear();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        return cal.getActualMaximum(Calendar.DATE);
    }

    //获取某天在本周的第几天，返回结果从0开始。以周日为第一天
    private int getWeekByDay(int year, int month, int day) {
        Calendar cal = Calendar.getInstance(mTimeZone);
        cal.clear();
        cal.set(year, month - 1, day);
        // DAY_OF_WEEK is 1 for Sunday, so the result runs from 0 (Sunday) to 6 (Saturday).
        int week = cal.get(Calendar.DAY_OF_WEEK) - 1;
        return week;
    }

    //初始化列表数据
    private void initDateInfo() {
        // Without a calendar the list stays empty, so nothing is drawn and every tap is ignored.
        if (mDateInfoList == null || mCalendar == null) return;

        mDateInfoList.clear();

        int year = mCalendar.get(Calendar.YEAR);
        int month = mCalendar.get(Calendar.MONTH);
        month++;
        int day = mCalendar.get(Calendar.DATE);

        DateInfo tempDateInfo;

        // Today is judged in the view's time zone, the same one used to build the grid.
        Calendar todayDate = Calendar.getInstance(mTimeZone);
        int todayYear = todayDate.get(Calendar.YEAR);
        int todayMonth = todayDate.get(Calendar.MONTH) + 1;
        int todayDay = todayDate.get(Calendar.DATE);

        //该月最后一天
        int lastDayNum = getLastDayByMonth(year, month);

        //填充本月数据 从0号位开始，到末尾
        for (int i = 0; i < lastDayNum; i++) {
            tempDateInfo = new DateInfo();
            tempDateInfo.setSelect(false);//默认未选中

            tempDateInfo.setYear(year);
            tempDateInfo.setMonth(month);
            tempDateInfo.setDay(i + 1);
            tempDateInfo.setState(DateInfo.DATE_STATE_IS_THIS_MONTH);
            // Month numbers here are 1-based on both sides, because the Calendar months were
            // incremented.
            if ((year == todayYear) && (month == todayMonth) && ((i + 1) == todayDay)) {
                tempDateInfo.setToday(true);
            } else {
                tempDateInfo.setToday(false);
            }

            // The initial selection is only checked against this month's days, so a selected date
            // in an adjacent month is not shown.
            if ((mSelectYear == year) && (mSelectMonth == month) && ((i + 1) == mSelectDay)) {
                tempDateInfo.setSelect(true);
            }

            mDateInfoList.add(tempDateInfo);
        }

        /**
         * 以上，完整本月数据
         * 以下，1.完成上个月数据 2.完成下个月数据
         */

        //1.完成上个月数据
        //获取上个月最后一天
        int lastDay = 0;
        if (month == 1) {
            lastDay = getLastDayByMonth(year - 1, 12);
        } else {
            lastDay = getLastDayByMonth(year, month - 1);
        }
        //补充的上月天数由本月1号是星期几决定
        int index = getWeekByDay(year, month, 1);
        //循环获得上月数据
        for (int i = 0; i < index; i++) {
            // Each earlier day is inserted at the front, so the leading cells end up in ascending
            // order. Example: the 1st is a Wednesday (index 3) and the previous month has 31 days,
            // giving 29, 30, 31.
            int date = i;//数据填充
            int currentDate = lastDay - date;//从上月最后一天往前
            tempDateInfo = new DateInfo();
            //获得日期数据
            if (month == 1) {
                tempDateInfo.setYear(year - 1);
                tempDateInfo.setMonth(12);
            } else {
                tempDateInfo.setYear(year);
                tempDateInfo.setMonth(month - 1);
            }

            tempDateInfo.setSelect(false);//未选中
            tempDateInfo.setToday(false);//不是今天
            tempDateInfo.setDay(currentDate);
            tempDateInfo.setState(DateInfo.DATE_STATE_IS_LAST_MONTH);
            mDateInfoList.add(0, tempDateInfo);//向指定位置添加指定元素
        }

        //2.完成下个月数据
        int total = mDateInfoList.size();
        //用来判断是否需要填充数据
        int nextMonthDayCount = total % mRow == 0 ? 0 : mRow - total % mRow;
        for (int i = 0; i < nextMonthDayCount; i++) {
            tempDateInfo = new DateInfo();

            if (month == 12) {
                tempDateInfo.setYear(year + 1);
                tempDateInfo.setMonth(1);
            } else {
                tempDateInfo.setYear(year);
                tempDateInfo.setMonth(month + 1);
            }
            tempDateInfo.setSelect(false);//未选中
            tempDateInfo.setToday(false);//不是今天
            tempDateInfo.setDay(i + 1);
            tempDateInfo.setState(DateInfo.DATE_STATE_IS_NEXT_MONTH);
            mDateInfoList.add(tempDateInfo);
        }
    }

    /**
     * Clears every selection flag but does not redraw; updateSelectDay's invalidate does that, and
     * only when it finds a match.
     */
    public void resetSelectDay() {
        if (mDateInfoList == null) return;
        for (int i = 0; i < mDateInfoList.size(); i++) {
            DateInfo dateInfo = mDateInfoList.get(i);
            dateInfo.setSelect(false);
        }
    }


    /**
     * Sets only the first matching cell and leaves other flags as they are, so call resetSelectDay
     * first to keep a single selection. A date that isn't on the grid changes nothing and triggers
     * no redraw.
     */
    public void updateSelectDay(int mSelectYear, int mSelectMonth, int mSelectDay) {
        for (int i = 0; i < mDateInfoList.size(); i++) {
            DateInfo dateInfo = mDateInfoList.get(i);
            if ((dateInfo.getYear() == mSelectYear) && (dateInfo.getMonth() == mSelectMonth) && (dateInfo.getDay() == mSelectDay)) {
                dateInfo.setSelect(true);
                invalidate();
                break;
            }
        }
    }

    /**
     * Does a merge-style walk that expects dateInfos sorted by date ascending, the same order as
     * the grid. Each cell's mark is cleared, then the scan resumes at startIndex and stops at the
     * first entry later than the cell or at an exact match. A null or empty list leaves existing
     * marks unchanged but still redraws.
     */
    public void updateMarkedDays(List<DateInfo> dateInfos) {
        if (dateInfos != null && !dateInfos.isEmpty()) {
            int startIndex = 0;
            for (DateInfo dateInfo : mDateInfoList) {
                dateInfo.setMarked(false);
                for (int i = startIndex; i < dateInfos.size(); i++) {
                    DateInfo dateInfoTemp = dateInfos.get(i);
                    // An entry later than this cell can't match it, so the scan stops and the
                    // entry is left for later cells.
                    if (dateInfoTemp.getYear() > dateInfo.getYear() || (dateInfoTemp.getYear() == dateInfo.getYear() && dateInfoTemp.getMonth() > dateInfo.getMonth())
                            || (dateInfoTemp.getYear() == dateInfo.getYear() && dateInfoTemp.getMonth() == dateInfo.getMonth() && dateInfoTemp.getDay() > dateInfo.getDay())) {
                        break;
                    } else {
                        if (dateInfoTemp.getYear() == dateInfo.getYear() && dateInfoTemp.getMonth() == dateInfo.getMonth() && dateInfoTemp.getDay() == dateInfo.getDay()) {
                            dateInfo.setMarked(true);
                            // Entries up to and including the match are not scanned again for
                            // later cells. Earlier unmatched entries are skipped but rescanned,
                            // because startIndex only moves on a match.
                            startIndex = i + 1;
                            break;
                        }
                    }
                }
            }
        }
        invalidate();
    }

    /**
     * Grid cell with a 1-based month, a state saying which month it belongs to, and flags for
     * drawing.
     */
    public static class DateInfo {
        static final int DATE_STATE_IS_LAST_MONTH = 1;//日历当页 对应上个月
        static final int DATE_STATE_IS_NEXT_MONTH = 2;//日历当页 对应下个月
        static final int DATE_STATE_IS_THIS_MONTH = 0;//日历当页 对应当月

        private int year;
        private int month;
        private int day;
        private int state;
        private boolean select;
        private boolean today;
        private boolean marked;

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
                    '}';
        }
    }

    /**
     * Returns the view's internal copy itself, not a new clone, so changes made through it reach
     * this view's calendar.
     */
    public Calendar getCalendar() {
        return mCalendar;
    }

    //下面是根据dp值和sp值转换成像素值
    private int dp2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel. Example: 17dp at density 2.75
        // gives 46.75 + 0.5, which truncates to 47.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Uses scaledDensity, so text sizes follow the user's font-size setting, with the same
     * rounding as dp2px.
     */
    private int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

}
