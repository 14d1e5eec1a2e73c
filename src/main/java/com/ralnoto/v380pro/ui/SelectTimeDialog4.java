/*
 * Shows a bottom sheet of four wheels for a start and an end time of day, and reports the four
 * picked numbers on confirm. The constructor sets the content view, finds the wheels, wires the
 * buttons and fills the wheels. A subclass that passes its own layout must therefore keep the same
 * view IDs. Each wheel's endSelect writes its parsed text into one of four fields, setDefaultData
 * writes the same fields directly, and the confirm click reads them.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;

import java.util.ArrayList;

/**
 * Bottom sheet with four wheels: start hour, start minute, end hour and end minute. Confirm
 * reports the four values and leaves dismissing to the caller; cancel only dismisses.
 */
public class SelectTimeDialog4 extends Dialog {

    private WheelView mWheelView1;
    private WheelView mWheelView2;
    private WheelView mWheelView3;
    private WheelView mWheelView4;
    /**
     * These fields start at 0, so confirming before setDefaultData or any wheel move reports 00:00
     * to 00:00.
     */
    private int startTimeHour;
    private int startTimeMinute;
    private int endTimeHour;
    private int endTimeMinute;
    private OnSelectTime mOnSelectTime;

    public SelectTimeDialog4(Context context, OnSelectTime onSelectTime) {
        this(context, R.layout.dialog_select_time_4, onSelectTime);
    }

    protected SelectTimeDialog4(Context context, int layoutResId, OnSelectTime onSelectTime) {
        super(context, R.style.DialogTheme);
        mOnSelectTime = onSelectTime;
        // The content must be set here, before the findViewById calls below, because they look up
        // views in this layout.
        setContentView(layoutResId);
        mWheelView1 = (WheelView) findViewById(R.id.WheelView1);
        mWheelView2 = (WheelView) findViewById(R.id.WheelView2);
        mWheelView3 = (WheelView) findViewById(R.id.WheelView3);
        mWheelView4 = (WheelView) findViewById(R.id.WheelView4);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (mOnSelectTime != null) {
                // Nothing here dismisses the dialog; only the cancel button does that inside this
                // class.
                mOnSelectTime.getTime(startTimeHour, startTimeMinute, endTimeHour, endTimeMinute);
            }
        });
        initWheels();

        // Pins the window to the bottom edge with no vertical offset and stretches it to the
        // screen width in pixels.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.y = 0;
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        getWindow().setAttributes(lp);
        // When the host activity reports no visible navigation bar, the dialog's decor view is
        // laid out as if the navigation bar were hidden as well.
        if (context instanceof BaseActivity && !((BaseActivity<?>) context).hasVisibleNavigationBar) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }

    private void initWheels() {
        // 列表下标即数值："00"~"23"，"00"~"59"
        ArrayList<String> hourList = new ArrayList<>();
        ArrayList<String> minuteList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hourList.add(i < 10 ? "0" + i : "" + i);
        }
        for (int i = 0; i < 60; i++) {
            minuteList.add(i < 10 ? "0" + i : "" + i);
        }
        // Each wheel gets its own copy of a list. Wheels 1 and 3 share the hour labels, and wheels
        // 2 and 4 share the minute labels.
        mWheelView1.setData(new ArrayList<>(hourList));
        mWheelView2.setData(new ArrayList<>(minuteList));
        mWheelView3.setData(new ArrayList<>(hourList));
        mWheelView4.setData(new ArrayList<>(minuteList));
        mWheelView1.setOnSelectListener(new WheelView.OnSelectListener() {
            public void endSelect(int id, String text) {
                // Parsing works because each label is the zero-padded value, so "07" gives 7.
                startTimeHour = Integer.parseInt(text);
            }

            public void selecting(int id, String text) {
            }
        });
        mWheelView2.setOnSelectListener(new WheelView.OnSelectListener() {
            public void endSelect(int id, String text) {
                startTimeMinute = Integer.parseInt(text);
            }

            public void selecting(int id, String text) {
            }
        });
        mWheelView3.setOnSelectListener(new WheelView.OnSelectListener() {
            public void endSelect(int id, String text) {
                endTimeHour = Integer.parseInt(text);
            }

            public void selecting(int id, String text) {
            }
        });
        mWheelView4.setOnSelectListener(new WheelView.OnSelectListener() {
            public void endSelect(int id, String text) {
                endTimeMinute = Integer.parseInt(text);
            }

            public void selecting(int id, String text) {
            }
        });
    }

    /**
     * Out-of-range values fall back to 0. Confirm reports these values until a wheel is moved.
     */
    public void setDefaultData(int startHour, int startMinute, int endHour, int endMinute) {
        startTimeHour = startHour >= 0 && startHour < 24 ? startHour : 0;
        startTimeMinute = startMinute >= 0 && startMinute < 60 ? startMinute : 0;
        endTimeHour = endHour >= 0 && endHour < 24 ? endHour : 0;
        endTimeMinute = endMinute >= 0 && endMinute < 60 ? endMinute : 0;
        // WheelView.setDefault only moves the wheel and fires no endSelect. That is why the fields
        // above are set directly; the wheels alone would leave confirm reporting 0.
        mWheelView1.setDefault(startTimeHour);
        mWheelView2.setDefault(startTimeMinute);
        mWheelView3.setDefault(endTimeHour);
        mWheelView4.setDefault(endTimeMinute);
    }

    public interface OnSelectTime {
        void getTime(int startHour, int startMinute, int endHour, int endMinute);
    }
}
