/*
 * Bottom-anchored dialog for picking one calendar day plus an hourly time range, reporting both
 * through OnDateChangeListener. The calendar pager and the arrow buttons change the shown month,
 * and a tap on a day updates mDate through selectDay. A separate overlay holds two wheels whose
 * chosen positions are committed to mStartPeriodIndex and mEndPeriodIndex only after its confirm
 * button passes the range checks. Confirm then hands mDate and both indices to the listener and
 * closes. Every date is read in mTimeZone, so changing the zone rebuilds the selection.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.ui.calendar.CalendarPager;
import com.ralnoto.v380pro.ui.calendar.CalendarView;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

public class CommonCalendarWithPeriodDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "CommonCalendarWithPeriodDialog";
    private Context mContext = null;
    private OnDateChangeListener mListener = null;
    /**
     * Entries to mark on the calendar, kept here so they can be handed to the pager again after a
     * time-zone change.
     */
    private final List<CalendarView.DateInfo> mDateList = new ArrayList<>();

    private TextView tvCancel = null, tvCalendarTitle = null, tvCalendarTimezone = null, tvConfirm = null;
    private ImageView ivCalendarPreMonth = null, ivCalendarNextMonth = null;
    private CalendarPager cpCalendarView = null;
    private TextView tvPeriod = null, tvAllDay = null, tvConfirmPeriod = null;
    private ConstraintLayout clPeriodLayout;
    private CardView cvPeriodLayout;
    private WheelView wheelViewStart, wheelViewEnd;

    private Date mDate = null;
    private TimeZone mTimeZone;
    private boolean mFutureDateEnabled = true;
    /**
     * selectMonth is 1-based (January is 1), unlike Calendar.MONTH.
     */
    private int selectYear = 0, selectMonth = 0, selectDay = 0;
    private String mStartPeriod = "00:00", mEndPeriod = "23:59";
    /**
     * Committed wheel positions; index 0 of the start list is 00:00 and index 24 of the end list
     * is 23:59, so the defaults mean the whole day.
     */
    private int mStartPeriodIndex = 0, mEndPeriodIndex = 24;
    private ArrayList<String> mStartPeriodList = null, mEndPeriodList = null;

    /**
     * Static, so one toast is shared by every instance of this dialog and a new message replaces
     * the old one instead of stacking.
     */
    private static Toast mToast = null;

    private CommonCalendarWithPeriodDialog(Context context, Date currentDate, TimeZone timeZone,
            boolean futureDateEnabled, OnDateChangeListener listener) {
        super(context, R.style.MyDialogStyle);
        this.mContext = context;
        this.mDate = Objects.requireNonNull(currentDate, "currentDate");
        // The zone is cloned because TimeZone is mutable, so later changes to the caller's object
        // cannot shift this dialog's dates.
        this.mTimeZone = (TimeZone) Objects.requireNonNull(timeZone, "timeZone").clone();
        this.mFutureDateEnabled = futureDateEnabled;
        this.mListener = listener;
        init();
    }

    public CommonCalendarWithPeriodDialog(Context context, Date currentDate, OnDateChangeListener listener) {
        this(context, currentDate, TimeZone.getDefault(), true, listener);
    }

    public CommonCalendarWithPeriodDialog(Context context, Date currentDate, TimeZone timeZone,
            OnDateChangeListener listener) {
        this(context, currentDate, timeZone, true, listener);
    }

    /**
     * A null list keeps the stored entries; an empty list empties them but is not passed to the
     * pager. The pager gets a copy, not mDateList itself.
     */
    public void setDateList(List<CalendarView.DateInfo> dateList) {
        if (dateList != null) {
            mDateList.clear();
            mDateList.addAll(dateList);
        }

        if (cpCalendarView != null && !mDateList.isEmpty()) {
            cpCalendarView.setDateList(new ArrayList<>(mDateList));
        }
    }

    private void init() {
        setContentView(R.layout.dialog_common_calendar_with_period);
        tvCancel = findViewById(R.id.tv_cancel);
        ivCalendarPreMonth = findViewById(R.id.iv_calendar_pre_month);
        tvCalendarTitle = findViewById(R.id.tv_calendar_title);
        tvCalendarTimezone = findViewById(R.id.tv_calendar_timezone);
        ivCalendarNextMonth = findViewById(R.id.iv_calendar_next_month);
        tvConfirm = findViewById(R.id.tv_confirm);
        cpCalendarView = findViewById(R.id.cp_calendar_view);
        tvPeriod = findViewById(R.id.tv_period);
        clPeriodLayout = findViewById(R.id.cl_period_layout);
        cvPeriodLayout = findViewById(R.id.cv_period_layout);
        tvAllDay = findViewById(R.id.tv_all_day);
        wheelViewStart = findViewById(R.id.wheel_view_start);
        wheelViewEnd = findViewById(R.id.wheel_view_end);
        tvConfirmPeriod = findViewById(R.id.tv_confirm_period);
        tvCancel.setOnClickListener(this);
        ivCalendarPreMonth.setOnClickListener(this);
        ivCalendarNextMonth.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        cpCalendarView.setOnClickListener(this);
        tvPeriod.setOnClickListener(this);
        clPeriodLayout.setOnClickListener(this);
        cvPeriodLayout.setOnClickListener(this);
        tvAllDay.setOnClickListener(this);
        tvConfirmPeriod.setOnClickListener(this);

        // Zone and future-date setting go to the pager before any month is shown or any day is
        // selected, so those steps already use them. The listener is set before
        // updateCalendarInternal, and that call passes false so building the dialog never fires
        // onDateChange.
        cpCalendarView.setTimeZone(mTimeZone);
        cpCalendarView.setFutureDateEnabled(mFutureDateEnabled);
        Calendar currentCalendar = Calendar.getInstance(mTimeZone);
        currentCalendar.setTime(mDate);
        showCurrentMonth(currentCalendar);
        initCalendar();
        updateCalendarInternal(mDate, false);
        initPeriod();
        // The window is stretched to the full screen width and pinned to the bottom edge.
        int screenWidthPixels = ((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        Window window = getWindow();
        WindowManager.LayoutParams windowAttributeLayoutParams = window.getAttributes();
        windowAttributeLayoutParams.gravity = Gravity.BOTTOM;
        windowAttributeLayoutParams.y = 0;
        windowAttributeLayoutParams.width = screenWidthPixels;
        getWindow().setAttributes(windowAttributeLayoutParams);
        // When the hosting BaseActivity reports a hidden navigation bar, the layout is told to
        // extend under it as well.
        if (mContext instanceof BaseActivity) {
            if (!((BaseActivity)mContext).hasVisibleNavigationBar) {
                getWindow().getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            }
        }
        setCanceledOnTouchOutside(true);
    }

    private void initCalendar(){
        if (cpCalendarView == null){
            return;
        }

        cpCalendarView.setOnCalendarChangeListener(new CalendarPager.OnCalendarChangeListener() {
            @Override
            public void onCalendarScroll(Calendar calendar) {
                LogUtil.d(TAG, "onCalendarScroll");
                if (calendar != null) {
                    showCurrentMonth(calendar);
                }
            }

            @Override
            public void onCalendarClick(Calendar calendar) {
                LogUtil.d(TAG, "onCalendarClick");
                if (calendar != null) {
                    selectDay(calendar);
                }
            }
        });
    }

    /**
     * Builds the wheel labels so that each index equals its hour: the start list has 24 entries,
     * 00:00 to 23:00; the end list has 25, with index 24 shown as 23:59. For example start 23 and
     * end 24 read as 23:00 - 23:59.
     */
    private void initPeriod() {
        mStartPeriodList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            String text = String.format("%s:00", i < 10 ? "0" + i : i + "");
            mStartPeriodList.add(text);
        }
        mEndPeriodList = new ArrayList<>();
        for (int i = 0; i <= 24; i++) {
            String text = i == 24 ? "23:59" : String.format("%s:00", i < 10 ? "0" + i : i + "");
            mEndPeriodList.add(text);
        }
        wheelViewStart.setData(mStartPeriodList);
        wheelViewEnd.setData(mEndPeriodList);
        wheelViewStart.setDefault(mStartPeriodIndex);
        wheelViewEnd.setDefault(mEndPeriodIndex);
        tvPeriod.setText(mStartPeriod + " - " + mEndPeriod);
    }

    /**
     * Writes the title as year-month with a two-digit month, e.g. MONTH 2 of 2024 gives 2024-03.
     * The next-month arrow stays enabled only when future dates are allowed or the shown month is
     * strictly before the current month in mTimeZone.
     */
    public void showCurrentMonth(Calendar calendar){
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        int month = calendar.get(Calendar.MONTH) + 1;
        String monthString = (month < 10) ? ("0" + month) : String.valueOf(month);
        String date = year + "-" + monthString;
        tvCalendarTitle.setText(date);
        Calendar now = Calendar.getInstance(mTimeZone);
        boolean isPreviousMonth = calendar.get(Calendar.YEAR) < now.get(Calendar.YEAR)
                || (calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                    && calendar.get(Calendar.MONTH) < now.get(Calendar.MONTH));
        ivCalendarNextMonth.setEnabled(mFutureDateEnabled || isPreviousMonth);
    }

    /**
     * mDate takes the full instant of the given calendar, time of day included.
     */
    public void selectDay(Calendar calendar){
        selectYear = calendar.get(Calendar.YEAR);
        selectMonth = calendar.get(Calendar.MONTH) + 1;
        selectDay = calendar.get(Calendar.DAY_OF_MONTH);
        showCurrentMonth(calendar);
        mDate = calendar.getTime();
    }

    public void updateCalendar(Date date) {
        updateCalendarInternal(date, true);
    }

    public void updateCalendarSilently(Date date) {
        updateCalendarInternal(date, false);
    }

    /**
     * The page index counts months from January 1901 as 0; March 2024 gives (2024 - 1901) * 12 + 3
     * - 1 = 1478. When notified, the listener gets the committed period indices, not the wheels'
     * current positions.
     */
    private void updateCalendarInternal(Date date, boolean notifyListener) {
        Calendar currentCalendar = Calendar.getInstance(mTimeZone);
        currentCalendar.setTime(date);
        int year = currentCalendar.get(Calendar.YEAR);
        int month = currentCalendar.get(Calendar.MONTH) + 1;
        int day = currentCalendar.get(Calendar.DAY_OF_MONTH);
        cpCalendarView.toSelectDay(year, month, day);
        cpCalendarView.setCurrentItem((year - 1901) * 12 + month - 1);
        selectDay(currentCalendar);
        if (notifyListener && mListener != null) {
            mListener.onDateChange(mDate, mStartPeriodIndex, mEndPeriodIndex);
        }
    }

    /**
     * The year, month and day are read in the old zone before mTimeZone is replaced, so the same
     * calendar day is kept in the new zone.
     */
    public void setTimeZone(TimeZone timeZone) {
        TimeZone newTimeZone = (TimeZone) Objects.requireNonNull(timeZone, "timeZone").clone();
        Calendar currentCalendar = Calendar.getInstance(mTimeZone);
        currentCalendar.setTime(mDate);
        int year = currentCalendar.get(Calendar.YEAR);
        int month = currentCalendar.get(Calendar.MONTH);
        int day = currentCalendar.get(Calendar.DAY_OF_MONTH);

        mTimeZone = newTimeZone;
        Calendar targetCalendar = Calendar.getInstance(mTimeZone);
        // clear() resets every field, milliseconds included, so mDate becomes exactly midnight of
        // that day in the new zone and the old time of day is dropped.
        targetCalendar.clear();
        targetCalendar.set(year, month, day, 0, 0, 0);
        mDate = targetCalendar.getTime();

        if (cpCalendarView != null) {
            cpCalendarView.setTimeZone(mTimeZone);
            updateCalendarInternal(mDate, false);
            // The marked entries are pushed again after the zone change so the pager has them
            // alongside its new zone.
            if (!mDateList.isEmpty()) {
                cpCalendarView.setDateList(new ArrayList<>(mDateList));
            }
        }
    }

    public void setTimezoneLabel(String timezoneLabel) {
        if (tvCalendarTimezone == null) {
            return;
        }

        // A null or whitespace-only label hides the view rather than leaving an empty row.
        if (timezoneLabel == null || timezoneLabel.trim().isEmpty()) {
            tvCalendarTimezone.setText("");
            tvCalendarTimezone.setVisibility(View.GONE);
        } else {
            tvCalendarTimezone.setText(timezoneLabel);
            tvCalendarTimezone.setVisibility(View.VISIBLE);
        }
    }

    public void setFutureDateEnabled(boolean futureDateEnabled) {
        // An unchanged value returns early; otherwise the selection is refreshed, which also
        // recomputes whether the next-month arrow is enabled.
        if (mFutureDateEnabled == futureDateEnabled) {
            return;
        }

        mFutureDateEnabled = futureDateEnabled;
        if (cpCalendarView != null) {
            cpCalendarView.setFutureDateEnabled(futureDateEnabled);
            updateCalendarInternal(mDate, false);
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks are dropped while CanClickUtil.isCanClick(500) returns false.
        if (false == CanClickUtil.isCanClick(500)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.iv_calendar_pre_month) {
            if (cpCalendarView != null) {
                cpCalendarView.toLastMonth();
            }
        } else if (id == R.id.iv_calendar_next_month) {
            if (cpCalendarView != null) {
                cpCalendarView.toNextMonth();
            }
        } else if (id == R.id.tv_confirm) {
            if (mListener != null) {
                mListener.onDateChange(mDate, mStartPeriodIndex, mEndPeriodIndex);
            }
            dismiss();
        } else if (id == R.id.tv_period) {
            // Opening the overlay resets both wheels to the committed indices, so positions
            // scrolled but never confirmed are discarded.
            if (clPeriodLayout.getVisibility() != View.VISIBLE) {
                wheelViewStart.setDefault(mStartPeriodIndex);
                wheelViewEnd.setDefault(mEndPeriodIndex);
                clPeriodLayout.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.cl_period_layout) {
            clPeriodLayout.setVisibility(View.GONE);
        } else if (id == R.id.cv_period_layout) {
            // do nothing
        } else if (id == R.id.tv_all_day) {
            // Only moves the wheels to the whole-day positions; nothing is committed until the
            // period confirm button is pressed.
            wheelViewStart.setDefault(0);
            wheelViewEnd.setDefault(24);
        } else if (id == R.id.tv_confirm_period) {
            int startPeriodIndex = wheelViewStart.getSelected();
            int endPeriodIndex = wheelViewEnd.getSelected();
            LogUtil.d(TAG, "startPeriodIndex = " + startPeriodIndex + ", endPeriodIndex = " + endPeriodIndex);
            // Equal indices mean an empty range (start 8 and end 8 are both 08:00) and a start
            // above the end is reversed (start 9, end 8). Both show a toast and leave the overlay
            // open with the old committed values.
            if (startPeriodIndex < 0 || endPeriodIndex < 0) {
                // no valid selection, ignore
            } else if (startPeriodIndex == endPeriodIndex) {
                showToast(mContext, mContext.getResources().getString(R.string.str_setting_end_time_match_start_time),
                        android.widget.Toast.LENGTH_SHORT);
            } else if (startPeriodIndex > endPeriodIndex) {
                showToast(mContext, mContext.getResources().getString(R.string.replay_period_illegal_tips),
                        android.widget.Toast.LENGTH_SHORT);
            } else {
                mStartPeriod = wheelViewStart.getSelectedText();
                mEndPeriod = wheelViewEnd.getSelectedText();
                tvPeriod.setText(mStartPeriod + " - " + mEndPeriod);
                mStartPeriodIndex = startPeriodIndex;
                mEndPeriodIndex = endPeriodIndex;
                clPeriodLayout.setVisibility(View.GONE);
            }
        }
    }

    public TextView getTvCalendarTitle(){
        return tvCalendarTitle;
    }

    /**
     * Toast弹出框
     *
     * @param context  上下文对象
     * @param message  弹出框文本内容
     * @param duration 弹出框时长
     */
    private void showToast(Context context, String message, int duration) {
        try {
            if (mToast == null) {
                Context appContext = context.getApplicationContext();
                mToast = new Toast(appContext);
                mToast.setGravity(Gravity.CENTER, 0, 0);
                LayoutInflater inflater = LayoutInflater.from(appContext);
                TextView toastView = (TextView) inflater.inflate(R.layout.toast_view, null);
                mToast.setView(toastView);
            }
            mToast.setDuration(duration);
            ((TextView) mToast.getView()).setText(message);
            mToast.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The indices are positions in the period lists, so each equals its hour, except that end
     * index 24 stands for 23:59.
     */
    public interface OnDateChangeListener {
        void onDateChange(Date date, int startPeriodIndex, int endPeriodIndex);
    }
}
