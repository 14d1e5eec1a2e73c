/*
 * A dialog anchored to the bottom of the screen for picking a daily start and end time, either on
 * a circular clock view or on four hour and minute wheels. It flags when the chosen range overlaps
 * any range in a supplied TimeInfo list. Builder-style setters store options in fields, and
 * onCreate applies them. Setters called after creation also push the change to the views, guarded
 * by null checks on views that exist only after onCreate. Clock and wheel callbacks write the
 * shared start and end fields, then refreshTime redraws the labels and reruns the overlap check,
 * and each input source updates the other so both stay in step.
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

import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择时间的对话框8
 */
public class SelectTimeDialog8 extends Dialog implements View.OnClickListener {
    private static final String TAG = "SelectTimeDialog8";

    /**
     * Which picker is shown: CLOCK shows the circular view and TIME shows the row of four wheels,
     * and the matching tab icon switches to its selected image.
     */
    public enum ViewType {
        CLOCK,
        TIME
    }

    private Context mContext;
    private String mStrTitle;
    private ViewType mCurrentViewType = ViewType.CLOCK;
    /**
     * The current selection in 24-hour form, shared by the clock, the wheels, the labels, the
     * overlap check and the confirm callback.
     */
    private int mStartHour = 0;
    private int mStartMinute = 0;
    private int mEndHour = 0;
    private int mEndMinute = 0;
    private boolean mIsShowCancel = false;
    /**
     * Existing ranges the selection is tested against. refreshTime reads this list without a null
     * check whenever start and end differ, so a list, possibly empty, must be set before the views
     * are filled.
     */
    private List<TimeInfo> mTimeInfoList = null;
    private boolean mCanCancelOutsize = false;
    private OnClickListener mOnClickListener = null;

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

    /**
     * Zero-padded labels "00".."23" and "00".."59"; the position of each label in its list equals
     * its numeric value.
     */
    private ArrayList<String> startTimeHourList = null;
    private ArrayList<String> startTimeMinuteList = null;
    private ArrayList<String> endTimeHourList = null;
    private ArrayList<String> endTimeMinuteList = null;

    /**
     * The last error state pushed to the views, so setError only touches them when the state
     * changes.
     */
    private boolean mIsError = false;

    public SelectTimeDialog8(Context context) {
        super(context, R.style.DialogTheme);
        mContext = context;
    }

    public SelectTimeDialog8(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    protected SelectTimeDialog8(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    public SelectTimeDialog8 setDialogTitle(String strTitle) {
        mStrTitle = strTitle;
        return this;
    }

    public SelectTimeDialog8 setCurrentViewType(ViewType currentViewType) {
        mCurrentViewType = currentViewType;
        // Before onCreate, changeViewType returns at once and onCreate applies the stored field
        // later.
        changeViewType(currentViewType);
        return this;
    }

    public SelectTimeDialog8 setShowCancel(boolean isShowCancel) {
        mIsShowCancel = isShowCancel;
        // The view exists only after onCreate; before that, onCreate applies the stored flag
        // itself.
        if (mTvDeleteTimer != null) {
            mTvDeleteTimer.setVisibility(isShowCancel ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public SelectTimeDialog8 setDefaultData(int startHour, int startMinute, int endHour, int endMinute) {
        mStartHour = startHour;
        mStartMinute = startMinute;
        mEndHour = endHour;
        mEndMinute = endMinute;
        // Does nothing to the views before onCreate; onCreate calls it again once the wheels have
        // data.
        refreshDefaultTime();
        return this;
    }

    public SelectTimeDialog8 setTimeList(List<TimeInfo> timeList) {
        mTimeInfoList = timeList;
        return this;
    }

    public SelectTimeDialog8 setCanCancelOutsize(boolean canCancelOutsize) {
        mCanCancelOutsize = canCancelOutsize;
        return this;
    }

    public SelectTimeDialog8 setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_time_8);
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

        // Dragging on the clock reports start and end separately. Each handler stores the value,
        // refreshes the labels and error state, and moves the matching wheels so the TIME view
        // shows the same choice.
        mCvClock.setOnTimeChangedListener(new CircleTimerView.OnTimeChangedListener() {
            @Override
            public void start(int startHour, int startMinute) {
                // For example, 23:60 becomes 00:00 because (23 + 1) % 24 is 0, and 10:60 becomes
                // 11:00.
                if (startMinute >= 60) {    // 分钟为60时进位到下一小时
                    startHour = (startHour + 1) % 24;
                    startMinute = 0;
                }
                mStartHour = startHour;
                mStartMinute = startMinute;
                refreshTime();
                mWheelView1.setDefault(startHour);
                mWheelView2.setDefault(startMinute);
            }

            @Override
            public void end(int endHour, int endMinute) {
                if (endMinute >= 60) {    // 分钟为60时进位到下一小时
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

        // Wheel data must be in place before refreshDefaultTime positions the wheels.
        initTime();

        refreshDefaultTime();

        findViewById(R.id.iv_clock).setOnClickListener(this);
        findViewById(R.id.iv_time).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_delete_timer).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);

        setCanceledOnTouchOutside(mCanCancelOutsize);

        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (null == manager) {
            return;
        }
        Window window = getWindow();
        if (null == window) {
            return;
        }
        // Anchors the window to the bottom edge at the full display width in pixels.
        DisplayMetrics metrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        WindowManager.LayoutParams param = window.getAttributes();
        param.gravity = Gravity.BOTTOM;
        param.y = 0;
        param.width = width;
        getWindow().setAttributes(param);
        // When the hosting BaseActivity reports no visible navigation bar, the layout may extend
        // under the navigation area.
        if ((mContext instanceof BaseActivity) && !((BaseActivity) mContext).hasVisibleNavigationBar) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores the click whenever CanClickUtil.isCanClick(500) returns false.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        int vId = v.getId();
        if (vId == R.id.iv_clock) {
            changeViewType(ViewType.CLOCK);

        } else if (vId == R.id.iv_time) {
            changeViewType(ViewType.TIME);

        } else if (vId == R.id.iv_close) {
            dismiss();

        } else if (vId == R.id.tv_delete_timer) {
            // Neither delete nor confirm closes the dialog here; dismissing is left to the
            // listener, and with no listener set both buttons do nothing.
            if (mOnClickListener != null) {
                mOnClickListener.onCancel(this);
            }

        } else if (vId == R.id.tv_confirm) {
            if (mOnClickListener != null) {
                // The current fields are sent as they are, even while the overlap error is shown.
                mOnClickListener.onConfirm(this, mStartHour, mStartMinute, mEndHour, mEndMinute);
            }

        }
    }

    /**
     *  初始化时间
     */
    private void initTime() {
        startTimeHourList = new ArrayList<>();
        startTimeMinuteList = new ArrayList<>();
        endTimeHourList = new ArrayList<>();
        endTimeMinuteList = new ArrayList<>();
        // Counting down while inserting at index 0 leaves each list in ascending order; the last
        // insert puts "00" first.
        for (int index = 23; index > -1; index--) {
            String hour = index < 10 ? "0" + index : "" + index;
            startTimeHourList.add(0, hour);
            endTimeHourList.add(0, hour);
        }
        for (int index = 59; index > -1; index--) {
            String minute = index < 10 ? "0" + index : "" + index;
            startTimeMinuteList.add(0, minute);
            endTimeMinuteList.add(0, minute);
        }
        mWheelView1.setData(startTimeHourList);
        mWheelView2.setData(startTimeMinuteList);
        mWheelView3.setData(endTimeHourList);
        mWheelView4.setData(endTimeMinuteList);
        // Each wheel's endSelect parses its zero-padded label back to an int ("07" gives 7) and
        // stores it. It then refreshes the labels and error state and sends the full range to the
        // clock so the CLOCK view matches. The selecting callbacks are empty, so only a finished
        // selection changes anything.
        mWheelView1.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                mStartHour = Integer.parseInt(text);
                refreshTime();
                mCvClock.setTime(mStartHour, mStartMinute, mEndHour, mEndMinute);
            }
            @Override
            public void selecting(int id, String text) {
            }
        });
        mWheelView2.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                mStartMinute = Integer.parseInt(text);
                refreshTime();
                mCvClock.setTime(mStartHour, mStartMinute, mEndHour, mEndMinute);
            }

            @Override
            public void selecting(int id, String text) {

            }
        });
        mWheelView3.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                mEndHour = Integer.parseInt(text);
                refreshTime();
                mCvClock.setTime(mStartHour, mStartMinute, mEndHour, mEndMinute);
            }

            @Override
            public void selecting(int id, String text) {

            }
        });
        mWheelView4.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                mEndMinute = Integer.parseInt(text);
                refreshTime();
                mCvClock.setTime(mStartHour, mStartMinute, mEndHour, mEndMinute);
            }

            @Override
            public void selecting(int id, String text) {

            }
        });
    }

    /**
     * 切换显示内容类型
     * @param viewType  显示类型
     */
    private void changeViewType(ViewType viewType) {
        // Views are null until onCreate, so earlier calls only change mCurrentViewType.
        if (mIvClock == null) {
            return;
        }
        if (viewType == ViewType.CLOCK) {
            mIvClock.setImageResource(R.drawable.control_btn_clock_sel);
            mIvTime.setImageResource(R.drawable.control_btn_time_unsel);
            mCvClock.setVisibility(View.VISIBLE);
            mLlTime.setVisibility(View.GONE);

        } else if (viewType == ViewType.TIME) {
            mIvClock.setImageResource(R.drawable.control_btn_clock_unsel);
            mIvTime.setImageResource(R.drawable.control_btn_time_sel);
            mCvClock.setVisibility(View.GONE);
            mLlTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     *  刷新默认时间
     */
    private void refreshDefaultTime() {
        if (mCvClock == null) {
            return;
        }

        // Pushes the stored values into both pickers. Each wheel gets the numeric value, which
        // matches the label's position in the lists built by initTime.
        mCvClock.setTime(mStartHour, mStartMinute, mEndHour, mEndMinute);
        mWheelView1.setDefault(mStartHour);
        mWheelView2.setDefault(mStartMinute);
        mWheelView3.setDefault(mEndHour);
        mWheelView4.setDefault(mEndMinute);
        refreshTime();
    }

    /**
     * 刷新开始时间和结束时间
     */
    private void refreshTime() {
        // A null mTvStart means onCreate has not run yet; the refreshDefaultTime call inside
        // onCreate covers it later.
        if (mTvStart == null) {
            return;
        }

        // An hour of 9 and a minute of 5 give "09:05".
        String startTime = (mStartHour < 10 ? "0" : "") + mStartHour;
        startTime += ":";
        startTime += (mStartMinute < 10 ? "0" : "") + mStartMinute;

        String endTime = (mEndHour < 10 ? "0" : "") + mEndHour;
        endTime += ":";
        endTime += ((mEndMinute) < 10 ? "0" : "") + mEndMinute;

        mTvStart.setText(startTime);
        mTvEnd.setText(endTime);

        // 开始时间等于结束时间时不检测重叠
        boolean isError = false;
        // A zero-length range such as 08:00–08:00 is never flagged. Otherwise the first
        // overlapping entry sets the error and ends the scan, and an empty list leaves the error
        // clear.
        if (!(mStartHour == mEndHour && mStartMinute == mEndMinute)) {
            for (int i = 0; i < mTimeInfoList.size(); i++) {
                if (isTimeOverlapping(mTimeInfoList.get(i), mStartHour, mStartMinute, mEndHour, mEndMinute)) {
                    isError = true;
                    break;
                }
            }
        }
        setError(isError);
    }

    /**
     * 设置是否错误。错误的话要显示错误状态的小钟表，和底部提示文字
     * @param isError  是否错误
     */
    private void setError(boolean isError) {
        // mIsError starts false, so the tips keep their layout visibility until the first error.
        // INVISIBLE rather than GONE keeps their space, so the layout does not shift when the
        // error clears.
        if (mIsError == isError) {
            return;
        }
        mIsError = isError;
        mCvClock.setError(isError);
        mTvBottomTips.setVisibility(isError ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     *  判断时间是否重叠
     * @param startTimeHour1 开始小时
     * @param startTimeMinute1 开始分钟
     * @param endTimeHour1 结束小时
     * @param endTimeMinute1 结束分钟
     * @return  true/false
     */
    public boolean isTimeOverlapping(TimeInfo timeInfo, int startTimeHour1, int startTimeMinute1, int endTimeHour1,
                                     int endTimeMinute1) {
        LogUtil.d(TAG, "isTimeOverlapping() called with: timeInfo = [" + timeInfo + "], startTimeHour = [" + startTimeHour1 + "], startTimeMinute = ["
                + startTimeMinute1 + "], endTimeHour = [" + endTimeHour1 + "], endTimeMinute = [" + endTimeMinute1 + "]");
        // A null entry never counts as overlapping.
        if (timeInfo == null) {
            return false;
        }
        int startTimeHour2 = timeInfo.getStartH();
        int startTimeMinute2 = timeInfo.getStartM();
        int endTimeHour2 = timeInfo.getEndH();
        int endTimeMinute2 = timeInfo.getEndM();

        // Range 1 is the stored entry and range 2 the candidate. Each time is formatted as "HH:mm"
        // (7 and 30 give "07:30") and converted with DatetimeUtils. The comparisons below rely on
        // those timestamps ordering like the clock times. They use strict bounds, so ranges that
        // only touch, such as 08:00–10:00 and 10:00–11:00, do not overlap.
        String spStart1 = (startTimeHour2 < 10 ? ("0" + startTimeHour2) : startTimeHour2) + ":";
        spStart1 += (startTimeMinute2 < 10 ? ("0" + startTimeMinute2) : startTimeMinute2);

        String spStop1 = (endTimeHour2 < 10 ? ("0" + endTimeHour2) : endTimeHour2) + ":";
        spStop1 += (endTimeMinute2 < 10 ? ("0" + endTimeMinute2) : endTimeMinute2);

        String spStart2 = (startTimeHour1 < 10 ? ("0" + startTimeHour1) : startTimeHour1) + ":";
        spStart2 += (startTimeMinute1 < 10 ? ("0" + startTimeMinute1) : startTimeMinute1);

        String spStop2 = (endTimeHour1 < 10 ? ("0" + endTimeHour1) : endTimeHour1) + ":";
        spStop2 += (endTimeMinute1 < 10 ? ("0" + endTimeMinute1) : endTimeMinute1);

        long startTimestamp1 = DatetimeUtils.dateToTimestamp("HH:mm", spStart1);
        long endTimestamp1 = DatetimeUtils.dateToTimestamp("HH:mm", spStop1);
        long startTimestamp2 = DatetimeUtils.dateToTimestamp("HH:mm", spStart2);
        long endTimestamp2 = DatetimeUtils.dateToTimestamp("HH:mm", spStop2);

        LogUtil.d(TAG, new Object[]{"isTimeOverlapping() called with: startTimestamp1 = " + startTimestamp1 + " endTimestamp1 = " + endTimestamp1 + " startTimestamp2 = " + startTimestamp2 + " endTimestamp2 = " + endTimestamp2});

        // Identical ranges always overlap, including two zero-length ones that the strict tests
        // below would miss.
        if (startTimestamp2 == startTimestamp1 && endTimestamp2 == endTimestamp1) {
            return true;
        }
        // 结束时间大于等于开始时间的情况
        else if (endTimestamp1 - startTimestamp1 >= 0) {
            // 另一段时间也不跨天的情况
            if (endTimestamp2 - startTimestamp2 >= 0) {
                // Neither range crosses midnight, so they overlap when each starts before the
                // other ends. Stored 08:00–10:00 against candidate 09:00–11:00 gives 09 < 10 and
                // 11 > 08, which is true.
                return startTimestamp2 - endTimestamp1 < 0 && endTimestamp2 - startTimestamp1 > 0;
            } else {
                // The candidate wraps past midnight, covering its start to the end of the day and
                // midnight to its end. Stored 08:00–10:00 against 22:00–02:00 fails both tests (22
                // < 10 and 02 > 08 are false), while 09:00–01:00 passes the first because 09 < 10.
                return startTimestamp2 - endTimestamp1 < 0 || endTimestamp2 - startTimestamp1 > 0;
            }
        }
        // 结束时间小于开始时间的情况
        else {
            if (endTimestamp2 - startTimestamp2 >= 0) {
                // The stored range wraps and the candidate does not: stored 22:00–02:00 against
                // 01:00–03:00 passes because 01 < 02.
                return startTimestamp2 - endTimestamp1 < 0 || endTimestamp2 - startTimestamp1 > 0;
            } else {
                // Both ranges wrap, so both contain midnight and always overlap.
                return true;
            }
        }
    }

    /**
     * One stored range in hours and minutes. The seconds fields are kept but the overlap check
     * never reads them, and the four-argument constructor leaves them at 0.
     */
    public static class TimeInfo {
        private int startH = 0;
        private int startM = 0;
        private int startS = 0;
        private int endH = 0;
        private int endM = 0;
        private int endS = 0;

        public TimeInfo() {
        }

        public TimeInfo(int startH, int startM, int endH, int endM) {
            this.startH = startH;
            this.startM = startM;
            this.endH = endH;
            this.endM = endM;
        }


        public int getStartH() {
            return startH;
        }

        public void setStartH(int startH) {
            this.startH = startH;
        }

        public int getStartM() {
            return startM;
        }

        public void setStartM(int startM) {
            this.startM = startM;
        }

        public int getStartS() {
            return startS;
        }

        public void setStartS(int startS) {
            this.startS = startS;
        }

        public int getEndH() {
            return endH;
        }

        public void setEndH(int endH) {
            this.endH = endH;
        }

        public int getEndM() {
            return endM;
        }

        public void setEndM(int endM) {
            this.endM = endM;
        }

        public int getEndS() {
            return endS;
        }

        public void setEndS(int endS) {
            this.endS = endS;
        }
    }

    /**
     * onCancel is called only by the delete button, and onConfirm receives the selection as
     * 24-hour fields.
     */
    public interface OnClickListener {
        void onCancel(DialogInterface dialog);
        void onConfirm(DialogInterface dialog, int startHour, int startMinute, int endHour, int endMinute);
    }
}
