/*
 * Shows a picker dialog anchored to the bottom of the screen, in one of three layouts chosen by
 * type. DIALOG_TYPE_1 has two time-of-day wheels in 10-minute steps with vertical buttons and a
 * close-timer row, DIALOG_TYPE_2 has the same wheels with horizontal buttons, and DIALOG_TYPE_3
 * has a single wheel of interval values. init builds the lists and sets visibility for the type;
 * setDefaultData and setData then adjust the wheels. onClick reports confirm or close to
 * ITimeSelectListener with an OP_TYPE code and two times, and the listener's return value decides
 * whether the dialog stays open.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;

import java.util.ArrayList;

public class SelectTimeDialog3 extends Dialog implements View.OnClickListener {

    private static final String TAG = "SelectTimeDialog3";
    /**
     * 选择开始和结束时间（带关闭定时）
     */
    public final static int DIALOG_TYPE_1 = 1;
    /**
     * 选择开始和结束时间
     */
    public final static int DIALOG_TYPE_2 = 2;
    /**
     * 选择时间间隔
     */
    public final static int DIALOG_TYPE_3 = 3;

    /**
     * Operation codes passed as the first argument of onTimeSelected; onClick sends CONFIRM and
     * CLOSE.
     */
    public final static int OP_TYPE_CONFIRM = 1;
    public final static int OP_TYPE_CANCEL = 2;
    public final static int OP_TYPE_CLOSE = 3;
    TextView tvStartTimeTitle;
    TextView tvEndTimeTitle;
    LinearLayout llCloseTimer;

    TextView tvTitleMiddle;
    WheelView mWheelView1;
    WheelView mWheelView2;
    TextView tvConfirmHorizontal;
    View viewSplitVertical;
    TextView tvCancelHorizontal;

    TextView tvConfirmVertical;
    View viewSplitHorizontal;
    TextView tvCancelVertical;


    /**
     * init reads this, so only the constructor that takes a type can choose a layout. The others
     * leave 0, which matches no branch in init, so no wheel gets data and both lists stay null.
     */
    private int type = 0;
    /**
     * mStrTimeList backs both wheels for DIALOG_TYPE_1 and 2; mStrTimeIntervalList backs the
     * single wheel for DIALOG_TYPE_3, or holds whatever setData supplies.
     */
    private ArrayList<String> mStrTimeList = null;
    private ArrayList<String> mStrTimeIntervalList = null;
    private Context mContext;

    public SelectTimeDialog3(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        init();
    }

    public SelectTimeDialog3(Context context, ITimeSelectListener onTimer) {
        super(context, R.style.DialogTheme);
        this.mContext = context;
        this.mTimeSelectListener = onTimer;
        init();
    }

    protected SelectTimeDialog3(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        init();

    }

    public SelectTimeDialog3(Context context, int type, ITimeSelectListener iSelectTime) {
        super(context, R.style.DialogTheme);
        this.mContext = context;
        this.type = type;
        this.mTimeSelectListener = iSelectTime;
        init();
    }

    /**
     * Takes wheel indexes, not time strings; a negative index, or one above the list size, falls
     * back to 0. In the time lists index = hour × 6 + minute / 10, so 08:30 is 51. DIALOG_TYPE_3
     * ignores the second index, and any other type sets nothing. Must follow init, which builds
     * the list the bounds are checked against.
     */
    public void setDefaultData(int default1, int defalut2) {
        if (type == DIALOG_TYPE_1 || type == DIALOG_TYPE_2) {
            if (default1 < 0 || default1 > mStrTimeList.size()) {
                default1 = 0;
            }
            if (defalut2 < 0 || defalut2 > mStrTimeList.size()) {
                defalut2 = 0;
            }
            mWheelView1.setDefault(default1);
            mWheelView2.setDefault(defalut2);
        } else if (type == DIALOG_TYPE_3) {
            if (default1 < 0 || default1 > mStrTimeIntervalList.size()) {
                default1 = 0;
            }
            mWheelView1.setDefault(default1);
        }

    }

    /**
     * Replaces the interval list and loads it into the first wheel whatever the type; later
     * setDefaultData calls in DIALOG_TYPE_3 check bounds against this new list.
     */
    public void setData(ArrayList<String> mData) {
        mStrTimeIntervalList = mData;
        mWheelView1.setData(mStrTimeIntervalList);
    }

    /**
     * Binds the views and routes every button to onClick, then sets visibility and wheel data by
     * type before sizing the window.
     */
    private void init() {
        setContentView(R.layout.dialog_select_time3);
        tvConfirmHorizontal = (TextView) findViewById(R.id.tv_confirm_horizontal);
        viewSplitVertical = findViewById(R.id.view_split_vertical);
        tvCancelHorizontal = (TextView) findViewById(R.id.tv_cancel_horizontal);
        tvTitleMiddle = (TextView) findViewById(R.id.tv_title_middle);
        llCloseTimer = (LinearLayout) findViewById(R.id.ll_close_timer);
        tvCancelVertical = (TextView) findViewById(R.id.tv_cancel_vertical);
        viewSplitHorizontal = findViewById(R.id.view_split_horizontal);
        tvConfirmVertical = (TextView) findViewById(R.id.tv_confirm_vertical);
        tvEndTimeTitle =  findViewById(R.id.tv_end_time_title);
        tvStartTimeTitle = (TextView) findViewById(R.id.tv_start_time_title);
        mWheelView1 = (WheelView) findViewById(R.id.WheelView1);
        mWheelView2 = (WheelView) findViewById(R.id.WheelView2);

        tvConfirmVertical.setOnClickListener(this);
        tvCancelVertical.setOnClickListener(this);
        findViewById(R.id.tv_close_timer).setOnClickListener(this);
        tvCancelHorizontal.setOnClickListener(this);
        tvConfirmHorizontal.setOnClickListener(this);
        if (type == DIALOG_TYPE_1) {
            tvStartTimeTitle.setVisibility(View.VISIBLE);
            tvEndTimeTitle.setVisibility(View.VISIBLE);
            tvTitleMiddle.setVisibility(View.GONE);
            tvConfirmVertical.setVisibility(View.VISIBLE);
            viewSplitHorizontal.setVisibility(View.VISIBLE);
            tvCancelVertical.setVisibility(View.VISIBLE);
            tvConfirmHorizontal.setVisibility(View.GONE);
            viewSplitVertical.setVisibility(View.GONE);
            tvCancelHorizontal.setVisibility(View.GONE);
            llCloseTimer.setVisibility(View.VISIBLE);
            mStrTimeList = new ArrayList<>();
            // 24 hours × 6 steps give 144 entries, from 00:00 and 00:10 through 23:50; hours and
            // minutes below 10 get a leading zero.
            for (int i = 0; i < 24; i++) {
                for (int j = 0; j < 60; j += 10) {
                    String str = (i < 10 ? ("0" + i) : Integer.valueOf(i)) + ":" + (j < 10 ? ("0" + j) : Integer.valueOf(j));
                    mStrTimeList.add(str);
                }
            }
            mWheelView1.setData(mStrTimeList);
            mWheelView2.setData(mStrTimeList);
        } else if (type == DIALOG_TYPE_2) {
            tvStartTimeTitle.setVisibility(View.VISIBLE);
            tvEndTimeTitle.setVisibility(View.VISIBLE);
            tvTitleMiddle.setVisibility(View.GONE);
            tvConfirmVertical.setVisibility(View.GONE);
            viewSplitHorizontal.setVisibility(View.GONE);
            tvCancelVertical.setVisibility(View.GONE);
            tvConfirmHorizontal.setVisibility(View.VISIBLE);
            viewSplitVertical.setVisibility(View.VISIBLE);
            tvCancelHorizontal.setVisibility(View.VISIBLE);
            llCloseTimer.setVisibility(View.GONE);
            mStrTimeList = new ArrayList<>();
            for (int i = 0; i < 24; i++) {
                for (int j = 0; j < 60; j += 10) {
                    String str = (i < 10 ? ("0" + i) : Integer.valueOf(i)) + ":" + (j < 10 ? ("0" + j) : Integer.valueOf(j));
                    mStrTimeList.add(str);
                }
            }
            mWheelView1.setData(mStrTimeList);
            mWheelView2.setData(mStrTimeList);
        } else if (type == DIALOG_TYPE_3) {
            tvStartTimeTitle.setVisibility(View.INVISIBLE);
            tvEndTimeTitle.setVisibility(View.INVISIBLE);
            tvTitleMiddle.setVisibility(View.VISIBLE);
            mWheelView1.setVisibility(View.VISIBLE);
            mWheelView2.setVisibility(View.GONE);
            tvConfirmVertical.setVisibility(View.GONE);
            viewSplitHorizontal.setVisibility(View.GONE);
            tvCancelVertical.setVisibility(View.GONE);
            tvConfirmHorizontal.setVisibility(View.VISIBLE);
            viewSplitVertical.setVisibility(View.VISIBLE);
            tvCancelHorizontal.setVisibility(View.VISIBLE);
            llCloseTimer.setVisibility(View.GONE);
            mStrTimeIntervalList = new ArrayList<>();
            // Values 0 to 59 without zero padding, one per index.
            for (int i = 0; i < 60; i++) {
                String str = "" + i;
                mStrTimeIntervalList.add(str);
            }
            mWheelView1.setData(mStrTimeIntervalList);
        }
        // Anchors the dialog to the bottom edge at the full display width.
        int cxScreen = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.y = 0;
        params.width = cxScreen;
        getWindow().setAttributes(params);

        // Hides the navigation bar in the dialog as well when the hosting BaseActivity reports
        // that it is not visible.
        if (mContext instanceof BaseActivity) {
            if (!((BaseActivity) mContext).hasVisibleNavigationBar) {
                getWindow()
                        .getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    }

    /**
     * Confirm passes the text selected on both wheels with OP_TYPE_CONFIRM; close sends
     * OP_TYPE_CLOSE with 00:00 for both times. The dialog is dismissed only when the listener
     * returns false. With no listener, confirm and close do nothing and only cancel closes the
     * dialog.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm_vertical || id == R.id.tv_confirm_horizontal) {//确定
            if (mTimeSelectListener != null) {
                if (!mTimeSelectListener.onTimeSelected(OP_TYPE_CONFIRM, mWheelView1.getSelectedText(), mWheelView2.getSelectedText())) {
                    dismiss();
                }
            }
        } else if (id == R.id.tv_cancel_vertical || id == R.id.tv_cancel_horizontal) {
            // Cancel dismisses without notifying the listener.
            dismiss();
        } else if (id == R.id.tv_close_timer) {
            if (mTimeSelectListener != null) {
                if (!mTimeSelectListener.onTimeSelected(OP_TYPE_CLOSE, "00:00", "00:00")) {
                    dismiss();
                }
            }
        }
    }

    /**
     * Set only by the constructors that take an ITimeSelectListener, and null otherwise.
     */
    private ITimeSelectListener mTimeSelectListener;

    /**
     * Return true to keep the dialog open after the call, or false to have onClick dismiss it.
     */
    public interface ITimeSelectListener {
        boolean onTimeSelected(int type, String time1, String time2);
    }

}
