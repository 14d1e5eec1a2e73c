/*
 * Shows a bottom-anchored dialog for picking a daily start and end time and a set of weekdays,
 * using either a circular clock view or four wheel pickers (start hour, start minute, end hour,
 * end minute). Both inputs and the weekday row write into the shared fields mStartHour,
 * mStartMinute, mEndHour, mEndMinute and mWeek. Each change calls refreshTime, which redraws the
 * labels, syncs the weekday row and checks the range against mTimeInfoList to turn an error state
 * on or off. Builder setters may run before or after onCreate: those that touch views return early
 * while the views are unset, and onCreate applies the stored values. Confirm and delete go to
 * OnClickListener without dismissing; the listener gets the DialogInterface to do that.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.WeekViewUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectTimeDialog9 extends Dialog implements View.OnClickListener
{
    private static final String TAG = "SelectTimeDialog9";
    private Context mContext;
    private TextView mTvTitle;
    private ImageView mIvClock;
    private ImageView mIvTime;
    private TextView mTvStart;
    private TextView mTvEnd;
    private CircleTimerView mCvClock;
    private WheelView mWheelView1;
    private WheelView mWheelView2;
    private WheelView mWheelView3;
    private WheelView mWheelView4;
    private LinearLayout mLlTime;
    private TextView mTvBottomTips;
    private TextView mTvDeleteTimer;
    private WeekViewUtil mWeekViewUtil;
    /**
     * Which input panel is visible; applied by changeViewType in onCreate if set earlier.
     */
    private ViewType mCurrentViewType = ViewType.CLOCK;
    private String mStrTitle;
    /**
     * The four time fields are the single source of truth: wheels, clock and setDefaultData all
     * write here, and confirm reports them.
     */
    private int mStartHour = 0;
    private int mStartMinute = 0;
    private int mEndHour = 0;
    private int mEndMinute = 0;
    /**
     * Selected weekdays; null means none, and then isTimeOverlapping returns false, so no error is
     * shown.
     */
    private List<Integer> mWeek = null;
    private boolean mIsShowCancel = false;
    /**
     * Existing periods the chosen range is checked against; null skips the check entirely.
     */
    private List<TimeInfo> mTimeInfoList = null;
    private boolean mCanCancelOutsize = false;
    private OnClickListener mOnClickListener = null;
    /**
     * Wheel contents: index i holds value i zero-padded, so an hour or minute number doubles as
     * its row in setDefault.
     */
    private ArrayList<String> startTimeHourList = null;
    private ArrayList<String> startTimeMinuteList = null;
    private ArrayList<String> endTimeHourList = null;
    private ArrayList<String> endTimeMinuteList = null;
    /**
     * Last error state pushed to the views, so setError can skip repeat updates.
     */
    private boolean mIsError = false;
    
    public enum ViewType
    {
        CLOCK, TIME
    }

    public SelectTimeDialog9(Context context)
    {
        super(context, R.style.DialogTheme);
        mContext = context;
    }

    public SelectTimeDialog9(Context context, int themeResId)
    {
        super(context, themeResId);
        mContext = context;
    }

    protected SelectTimeDialog9(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener)
    {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    public SelectTimeDialog9 setDialogTitle(String strTitle)
    {
        mStrTitle = strTitle;
        return this;
    }

    /**
     * Before onCreate, changeViewType returns at once because mIvClock is null; onCreate then
     * applies the stored type.
     */
    public SelectTimeDialog9 setCurrentViewType(ViewType viewType)
    {
        mCurrentViewType = viewType;
        changeViewType(viewType);
        return this;
    }

    /**
     * mTvDeleteTimer is null before onCreate, which then applies mIsShowCancel itself.
     */
    public SelectTimeDialog9 setShowCancel(boolean isShowCancel)
    {
        mIsShowCancel = isShowCancel;
        if (mTvDeleteTimer != null)
        {
            mTvDeleteTimer.setVisibility(isShowCancel ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * Values are stored without range checks; refreshDefaultTime does nothing before onCreate,
     * which calls it again once views exist.
     */
    public SelectTimeDialog9 setDefaultData(int startTimeHour, int startTimeMinute, int endTimeHour, int endTimeMinute)
    {
        mStartHour = startTimeHour;
        mStartMinute = startTimeMinute;
        mEndHour = endTimeHour;
        mEndMinute = endTimeMinute;
        refreshDefaultTime();
        return this;
    }

    /**
     * The week list is kept as given, not copied, and later replaced whenever the weekday row
     * changes.
     */
    public SelectTimeDialog9 setDefaultData(int startTimeHour, int startTimeMinute, int endTimeHour, int endTimeMinute, List<Integer> week)
    {
        mStartHour = startTimeHour;
        mStartMinute = startTimeMinute;
        mEndHour = endTimeHour;
        mEndMinute = endTimeMinute;
        mWeek = week;
        refreshDefaultTime();
        return this;
    }

    /**
     * Does not rerun refreshTime, so a list set while showing is only checked at the next time or
     * day change.
     */
    public SelectTimeDialog9 setTimeList(List<TimeInfo> timeInfoList)
    {
        mTimeInfoList = timeInfoList;
        return this;
    }

    /**
     * Read only in onCreate, so it has to be called before the dialog is first shown.
     */
    public SelectTimeDialog9 setCanCancelOutsize(boolean isCanCancelOutsize)
    {
        mCanCancelOutsize = isCanCancelOutsize;
        return this;
    }
    
    public SelectTimeDialog9 setOnClickListener(OnClickListener onClickListener)
    {
        mOnClickListener = onClickListener;
        return this;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_time_9);
        mTvTitle = findViewById(R.id.tv_title);
        mIvClock = findViewById(R.id.iv_clock);
        mIvTime = findViewById(R.id.iv_time);
        mTvStart = findViewById(R.id.tv_start);
        mTvEnd = findViewById(R.id.tv_end);
        mCvClock = findViewById(R.id.cv_clock);
        mWheelView1 = findViewById(R.id.WheelView1);
        mWheelView2 = findViewById(R.id.WheelView2);
        mWheelView3 = findViewById(R.id.WheelView3);
        mWheelView4 = findViewById(R.id.WheelView4);
        mLlTime = findViewById(R.id.ll_time);
        mTvBottomTips = findViewById(R.id.tv_bottom_tips);
        mTvDeleteTimer = findViewById(R.id.tv_delete_timer);

        mTvTitle.setText(mStrTitle == null ? "" : mStrTitle);
        changeViewType(mCurrentViewType);
        mTvDeleteTimer.setVisibility(mIsShowCancel ? View.VISIBLE : View.GONE);
        // WeekViewUtil must exist before anything calls refreshTime, since refreshTime's mTvStart
        // guard already passes from this point and it calls mWeekViewUtil.setSelected.
        mWeekViewUtil = new WeekViewUtil(findViewById(R.id.layout_week), true, new WeekViewUtil.OnSelectedChangeListener()
        {
            @Override
            public void onSelectedChange(List<Integer> dayOfWeeks)
            {
                mWeek = dayOfWeeks;
                refreshTime();
            }
        });
        mCvClock.setOnTimeChangedListener(new CircleTimerView.OnTimeChangedListener()
        {
            @Override
            public void start(int startHour, int startMinute)
            {
                // The clock can report minute 60, which rolls into the next hour; for example
                // 23:60 becomes 00:00 via (23 + 1) % 24.
                if (startMinute >= 60)
                {
                    startHour = (startHour + 1) % 24;
                    startMinute = 0;
                }
                mStartHour = startHour;
                mStartMinute = startMinute;
                refreshTime();
                // Wheels are synced so switching to the TIME panel shows the same values the clock
                // set.
                mWheelView1.setDefault(startHour);
                mWheelView2.setDefault(startMinute);
            }

            @Override
            public void end(int endHour, int endMinute)
            {
                if (endMinute >= 60)
                {
                    endHour = (endHour + 1) % 24;
                    endMinute = 0;
                }
                mEndHour = endHour;
                mEndMinute = endMinute;
                refreshTime();
                mWheelView3.setDefault(endHour);
                mWheelView4.setDefault(endMinute);
            }
        });
        // initTime must run before refreshDefaultTime so the wheels hold their data before
        // setDefault selects rows.
        initTime();
        refreshDefaultTime();
        // 事件
        findViewById(R.id.iv_clock).setOnClickListener(this);
        findViewById(R.id.iv_time).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_delete_timer).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        setCanceledOnTouchOutside(mCanCancelOutsize);
        // Only the null check uses this manager; the width comes from the window's own manager,
        // and the dialog is stretched to full screen width and pinned to the bottom.
        WindowManager windowManager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null)
        {
            Window window = getWindow();
            if (window != null)
            {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int screenWidth = displayMetrics.widthPixels;
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.BOTTOM;
                lp.y = 0;
                lp.width = screenWidth;// 设置宽度占边界画面宽度的屏幕宽度
                getWindow().setAttributes(lp);
                // When the activity reports no visible navigation bar, the dialog lays out as if
                // it were hidden too.
                if (mContext instanceof BaseActivity)
                {
                    if (!((BaseActivity) mContext).hasVisibleNavigationBar)
                    {
                        int flag = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                        getWindow().getDecorView().setSystemUiVisibility(flag);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // Clicks that CanClickUtil.isCanClick(500) rejects are dropped, for all five buttons
        // including close.
        if (!CanClickUtil.isCanClick(500))
        {
            return;
        }
        switch (v.getId())
        {
            case R.id.iv_clock:
                changeViewType(ViewType.CLOCK);
                break;
            case R.id.iv_time:
                changeViewType(ViewType.TIME);
                break;
            case R.id.iv_close:
                dismiss();
                break;
            // Does not dismiss; dismissing is up to the listener through the dialog passed in.
            case R.id.tv_delete_timer:
                if (mOnClickListener != null)
                {
                    mOnClickListener.onCancel(this);
                }
                break;
            // Reported whatever mIsError is; mWeek may be null here.
            case R.id.tv_confirm:
                if (mOnClickListener != null)
                {
                    mOnClickListener.onConfirm(this, mStartHour, mStartMinute, mEndHour, mEndMinute, mWeek);
                }
                break;
        }
    }

    /**
     * Builds the four wheel lists and wires each wheel's endSelect to parse its text back into a
     * field, refresh the labels and error state, and push all four values into the clock.
     */
    private void initTime()
    {
        startTimeHourList = new ArrayList<>();
        startTimeMinuteList = new ArrayList<>();
        endTimeHourList = new ArrayList<>();
        endTimeMinuteList = new ArrayList<>();
        String s;
        // Counting down and inserting at index 0 leaves the list ascending: 23 goes in first, then
        // 22 ahead of it, ending with "00" at index 0.
        for (int i = 23; i > -1; i--)
        {
            if (i < 10)
            {
                s = "0" + i;
            }
            else
            {
                s = i + "";
            }
            startTimeHourList.add(0, s);
            endTimeHourList.add(0, s);
        }
        for (int i = 59; i > -1; i--)
        {
            if (i < 10)
            {
                s = "0" + i;
            }
            else
            {
                s = i + "";
            }
            startTimeMinuteList.add(0, s);
            endTimeMinuteList.add(0, s);
        }
        mWheelView1.setData(startTimeHourList);
        mWheelView2.setData(startTimeMinuteList);
        mWheelView3.setData(endTimeHourList);
        mWheelView4.setData(endTimeMinuteList);
        mWheelView1.setOnSelectListener(new WheelView.OnSelectListener()
        {
            @Override
            public void endSelect(int id, String text)
            {
                // Text is zero-padded, so "07" parses to 7.
                mStartHour = Integer.parseInt(text);
                refreshTime();
                mCvClock.setTime(mStartHour, mStartMinute, mEndHour, mEndMinute);
            }

            @Override
            public void selecting(int id, String text)
            {
            }
        });
        mWheelView2.setOnSelectListener(new WheelView.OnSelectListener()
        {
            @Override
            public void endSelect(int id, String text)
            {
                mStartMinute = Integer.parseInt(text);
                refreshTime();
                mCvClock.setTime(mStartHour, mStartMinute, mEndHour, mEndMinute);
            }

            @Override
            public void selecting(int id, String text)
            {
            }
        });
        mWheelView3.setOnSelectListener(new WheelView.OnSelectListener()
        {
            @Override
            public void endSelect(int id, String text)
            {
                mEndHour = Integer.parseInt(text);
                refreshTime();
                mCvClock.setTime(mStartHour, mStartMinute, mEndHour, mEndMinute);
            }

            @Override
            public void selecting(int id, String text)
            {
            }
        });
        mWheelView4.setOnSelectListener(new WheelView.OnSelectListener()
        {
            @Override
            public void endSelect(int id, String text)
            {
                mEndMinute = Integer.parseInt(text);
                refreshTime();
                mCvClock.setTime(mStartHour, mStartMinute, mEndHour, mEndMinute);
            }

            @Override
            public void selecting(int id, String text)
            {
            }
        });
    }

    /**
     * Swaps the icons and shows exactly one of the clock or the wheel row; a null mIvClock means
     * onCreate has not run yet.
     */
    private void changeViewType(ViewType viewType)
    {
        if (mIvClock == null)
        {
            return;
        }
        if (viewType == ViewType.CLOCK)
        {
            mIvClock.setImageResource(R.drawable.control_btn_clock_sel);
            mIvTime.setImageResource(R.drawable.control_btn_time_unsel);
            mCvClock.setVisibility(View.VISIBLE);
            mLlTime.setVisibility(View.GONE);
        }
        else if (viewType == ViewType.TIME)
        {
            mIvClock.setImageResource(R.drawable.control_btn_clock_unsel);
            mIvTime.setImageResource(R.drawable.control_btn_time_sel);
            mCvClock.setVisibility(View.GONE);
            mLlTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pushes the stored times into the clock and all four wheels, then refreshes labels and error
     * state; skipped before onCreate.
     */
    private void refreshDefaultTime()
    {
        if (mCvClock == null)
        {
            return;
        }
        mCvClock.setTime(mStartHour, mStartMinute, mEndHour, mEndMinute);
        mWheelView1.setDefault(mStartHour);
        mWheelView2.setDefault(mStartMinute);
        mWheelView3.setDefault(mEndHour);
        mWheelView4.setDefault(mEndMinute);
        refreshTime();
    }

    /**
     * Skipped before onCreate; afterwards it runs on every time or weekday change.
     */
    private void refreshTime()
    {
        if (mTvStart == null)
        {
            return;
        }
        mWeekViewUtil.setSelected(mWeek);
        // Single digits get a leading zero, so 7 and 5 show as "07:05".
        String startHourText = (mStartHour < 10 ? "0" : "") + mStartHour;
        String startMinuteText = (mStartMinute < 10 ? "0" : "") + mStartMinute;
        String endHourText = (mEndHour < 10 ? "0" : "") + mEndHour;
        String endMinuteText = (mEndMinute < 10 ? "0" : "") + mEndMinute;
        mTvStart.setText(startHourText + ":" + startMinuteText);
        mTvEnd.setText(endHourText + ":" + endMinuteText);
        boolean isError = false;
        // Equal start and end, such as 08:00 to 08:00, skip the check, so that range never shows
        // an error.
        if (mStartHour != mEndHour || mStartMinute != mEndMinute)
        {
            if (mTimeInfoList != null)
            {
                for (int i = 0; i < mTimeInfoList.size(); i++)
                {
                    // The first overlapping period is enough; the rest are not checked.
                    if (isTimeOverlapping(mTimeInfoList.get(i), mStartHour, mStartMinute, mEndHour, mEndMinute, mWeek))
                    {
                        isError = true;
                        break;
                    }
                }
            }
        }
        setError(isError);
    }

    /**
     * Changes the clock's error look and the bottom tip only when the state flips; INVISIBLE keeps
     * the tip's space in the layout.
     */
    private void setError(boolean isError)
    {
        if (mIsError == isError)
        {
            return;
        }
        mIsError = isError;
        mCvClock.setError(isError);
        mTvBottomTips.setVisibility(isError ? View.VISIBLE : View.INVISIBLE);
    }
    
    /**
     * Returns true when the two periods share any minute on their days; an end before its start
     * runs past midnight. A null entry, or a null week on either side, gives false.
     */
    public boolean isTimeOverlapping(TimeInfo timeInfo, int startTimeHour, int startTimeMinute, int endTimeHour, int endTimeMinute, List<Integer> week)
    {
        LogUtil.d(TAG, "isTimeOverlapping() called with: timeInfo = [" + timeInfo + "], startTimeHour = [" + startTimeHour + "], startTimeMinute = [" + startTimeMinute + "], endTimeHour = [" + endTimeHour + "], endTimeMinute = [" + endTimeMinute + "], week = [" + week + "]");
        if (timeInfo == null)
        {
            return false;
        }
        // Despite the names these are minutes of the day: 08:30 gives 8 * 60 + 30 = 510.
        int b_startTime_second = startTimeHour * 60 + startTimeMinute;
        int b_endTime_second = endTimeHour * 60 + endTimeMinute;
        int a_startTime_second = timeInfo.getStartH() * 60 + timeInfo.getStartM();
        int a_endTime_second = timeInfo.getEndH() * 60 + timeInfo.getEndM();
        LogUtil.d(TAG, "isTimeOverlapping() called with: sOff1 = " + a_startTime_second + " eOff1 = " + a_endTime_second + " sOff2 = " + b_startTime_second + " eOff2 = " + b_endTime_second + "");
        // Without selected days on either side there is nothing to compare
        if (week == null || timeInfo.getWeek() == null)
        {
            return false;
        }
        for (Integer b_day : week)
        {
            // Adding day * 1440 places each period on a week-long minute axis; an end earlier than
            // the start adds a day, so day 2, 22:00 to 02:00 gives 2880 + 1320 = 4200 to 2880 +
            // 120 + 1440 = 4440.
            int st2 = b_day * 1440 + b_startTime_second;
            int et2 = b_day * 1440 + b_endTime_second + (b_endTime_second < b_startTime_second ? 1440 : 0);
            for (Integer a_day : timeInfo.getWeek())
            {
                int st1 = a_day * 1440 + a_startTime_second;
                int et1 = a_day * 1440 + a_endTime_second + (a_endTime_second < a_startTime_second ? 1440 : 0);
                LogUtil.d(TAG, "isTimeOverlapping() called with: st1 = " + st1 + " et1 = " + et1 + " st2 = " + st2 + " et2 = " + et2 + "");
                // Half-open intervals: one period ending at 10:00 and another starting at 10:00 do
                // not overlap, and a zero-length period never overlaps anything.
                if (st2 < et1 && st1 < et2)
                {
                    return true;
                }
            }
        }
        return false;
    }

    
    /**
     * True when all four time fields match and both weeks are null, or both hold the same number
     * of days and every day of timeInfo appears in week, in any order.
     */
    private boolean isTimeEquals(TimeInfo timeInfo, int startTimeHour, int startTimeMinute, int endTimeHour, int endTimeMinute, List<Integer> week)
    {
        if (timeInfo.getStartH() != startTimeHour)
        {
            return false;
        }
        if (timeInfo.getStartM() != startTimeMinute)
        {
            return false;
        }
        if (timeInfo.getEndH() != endTimeHour)
        {
            return false;
        }
        if (timeInfo.getEndM() != endTimeMinute)
        {
            return false;
        }
        if (timeInfo.getWeek() == null && week == null)
        {
            return true;
        }
        if (timeInfo.getWeek() != null && week != null)
        {
            if (timeInfo.getWeek().size() != week.size())
            {
                return false;
            }
            for (Integer day : timeInfo.getWeek())
            {
                if (!dayExistsInList(day, week))
                {
                    return false;
                }
            }
            return true;
        }
        else
        {
            return false;
        }
    }
    
    /**
     * Linear scan comparing by value through unboxing, so equal Integer objects match.
     */
    private boolean dayExistsInList(int day, List<Integer> weekList)
    {
        for (Integer dayOfWeek : weekList)
        {
            if (day == dayOfWeek)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * 控件的点击事件回调
     */
    public interface OnClickListener
    {
        /**
         * Fired by the delete button, not by the dialog's own cancel.
         */
        void onCancel(DialogInterface dialog);

        /**
         * Values are the dialog's current fields; week may be null when no day was chosen.
         */
        void onConfirm(DialogInterface dialog, int startTimeHour, int startTimeMinute, int endTimeHour, int endTimeMinute, List<Integer> week);
    }

    /**
     * One stored period for the overlap check; the seconds fields are carried and printed but not
     * read by isTimeOverlapping.
     */
    public static class TimeInfo
    {
        private int startH = 0;
        private int startM = 0;
        private int startS = 0;
        private int endH = 0;
        private int endM = 0;
        private int endS = 0;
        private List<Integer> week;

        public TimeInfo()
        {
        }

        public TimeInfo(int startH, int startM, int endH, int endM)
        {
            this.startH = startH;
            this.startM = startM;
            this.endH = endH;
            this.endM = endM;
        }

        public TimeInfo(int startH, int startM, int endH, int endM, List<Integer> week)
        {
            this.startH = startH;
            this.startM = startM;
            this.endH = endH;
            this.endM = endM;
            this.week = week;
        }

        public int getStartH()
        {
            return startH;
        }

        public void setStartH(int startH)
        {
            this.startH = startH;
        }

        public int getStartM()
        {
            return startM;
        }

        public void setStartM(int startM)
        {
            this.startM = startM;
        }

        public int getStartS()
        {
            return startS;
        }

        public void setStartS(int startS)
        {
            this.startS = startS;
        }

        public int getEndH()
        {
            return endH;
        }

        public void setEndH(int endH)
        {
            this.endH = endH;
        }

        public int getEndM()
        {
            return endM;
        }

        public void setEndM(int endM)
        {
            this.endM = endM;
        }

        public int getEndS()
        {
            return endS;
        }

        public void setEndS(int endS)
        {
            this.endS = endS;
        }
        
        public List<Integer> getWeek()
        {
            return week;
        }

        public void setWeek(List<Integer> week)
        {
            this.week = week;
        }

        @Override
        public String toString()
        {
            return "TimeInfo{" + "startH=" + startH + ", startM=" + startM + ", startS=" + startS + ", endH=" + endH + ", endM=" + endM + ", endS=" + endS + ", week=" + week + '}';
        }
    }
}
