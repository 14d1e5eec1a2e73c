/*
 * Shows a bottom sheet that picks a duration as a number and a unit. The setters store options and
 * return the dialog for chaining. show() then reads them to build the unit wheel and the number
 * wheel. Picking a unit rebuilds the number wheel through updateTimeWheel, which also snaps mTime
 * to a listed value. The confirm click passes mTime, mUnit and their combined text to the
 * listener.
 */
package com.ralnoto.v380pro.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralnoto.v380pro.R;

import java.util.ArrayList;

/**
 * Bottom sheet picking a length: a number wheel and a unit wheel (0 seconds, 1 minutes, 2 hours,
 * 3 days). The unit range, the smallest second value and its step, and the largest day count are
 * set before show(). Confirm reports the value, its unit and its display text; the listener
 * dismisses.
 */
public class SelectTimeDialog6 extends Dialog {

    private static final int UNIT_SECOND = 0;
    private static final int UNIT_MINUTE = 1;
    private static final int UNIT_HOUR = 2;
    private static final int UNIT_DAY = 3;

    private final Activity mActivity;
    private WheelView mWheelTime;
    private WheelView mWheelUnit;
    /**
     * These are the smallest second value, the step between second values and the largest day
     * count. Minutes always run 1 to 59 and hours 1 to 23.
     */
    private int mMinSec = 1;
    private int mSecInterval = 1;
    private int mMaxDay = 1;
    private int mMinUnit = UNIT_SECOND;
    private int mMaxUnit = UNIT_DAY;
    private int mTime;
    private int mUnit;
    private ArrayList<String> mTimeList = new ArrayList<>();
    private ClickListener mClickListener;

    public SelectTimeDialog6(Activity activity) {
        super(activity, R.style.DialogTheme);
        mActivity = activity;
        setContentView(R.layout.dialog_select_time_6);
        mWheelTime = (WheelView) findViewById(R.id.WheelView1);
        mWheelUnit = (WheelView) findViewById(R.id.WheelView2);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (mClickListener != null) {
                // The display text is the number followed directly by the unit string, with no
                // separator added here.
                mClickListener.onConfirm(SelectTimeDialog6.this, mTime, mUnit, mTime + getUnitText(mUnit));
            }
        });
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = activity.getResources().getDisplayMetrics().widthPixels;
        getWindow().setAttributes(lp);
    }

    public SelectTimeDialog6 setDialogTitle(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        return this;
    }

    public SelectTimeDialog6 setMinSec(int minSec) {
        mMinSec = minSec;
        return this;
    }

    public SelectTimeDialog6 setSecInterval(int secInterval) {
        mSecInterval = secInterval;
        return this;
    }

    public SelectTimeDialog6 setMaxDay(int maxDay) {
        // A day limit below 1 is raised to 1, so the day wheel always lists at least the value 1.
        mMaxDay = Math.max(maxDay, 1);
        return this;
    }

    public SelectTimeDialog6 setUnitScope(int minUnit, int maxUnit) {
        mMinUnit = minUnit;
        mMaxUnit = maxUnit;
        return this;
    }

    /**
     * A time of 0 (not set) or a unit outside the scope starts at the first value of the first
     * unit.
     */
    public SelectTimeDialog6 setDefaultData(int time, int unit) {
        // The scope check uses mMinUnit and mMaxUnit as they are at this call, so setUnitScope has
        // to come first. For scope 1 to 2, a call with time 5 and unit 0 falls back to unit 1 and
        // time 0.
        boolean valid = time != 0 && unit >= mMinUnit && unit <= mMaxUnit;
        mUnit = valid ? unit : mMinUnit;
        mTime = valid ? time : 0;
        return this;
    }

    public SelectTimeDialog6 setClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
        return this;
    }

    @Override
    public void show() {
        ArrayList<String> unitList = new ArrayList<>();
        for (int unit = mMinUnit; unit <= mMaxUnit; unit++) {
            unitList.add(getUnitText(unit));
        }
        mWheelUnit.setData(unitList);
        // The wheel index is the unit minus mMinUnit. For scope 1 to 3 and unit 2, index 1 is
        // selected.
        mWheelUnit.setDefault(mUnit - mMinUnit);
        mWheelUnit.setOnSelectListener(new WheelView.OnSelectListener() {
            public void endSelect(int id, String text) {
                // id is the position on the unit wheel. Adding mMinUnit turns it back into a unit
                // constant before the number wheel is rebuilt for that unit.
                mUnit = mMinUnit + id;
                updateTimeWheel();
            }

            public void selecting(int id, String text) {
            }
        });
        mWheelTime.setOnSelectListener(new WheelView.OnSelectListener() {
            public void endSelect(int id, String text) {
                mTime = Integer.parseInt(text);
            }

            public void selecting(int id, String text) {
            }
        });
        // Builds the number wheel for the starting unit before the dialog appears. This also
        // replaces a time of 0 with the first listed value.
        updateTimeWheel();
        super.show();
    }

    /**
     * Fills the number wheel for the current unit and keeps the current value when it is still in
     * range, otherwise selects the first value.
     */
    private void updateTimeWheel() {
        mTimeList = new ArrayList<>();
        int min = 1;
        int max;
        int step = 1;
        switch (mUnit) {
            case UNIT_SECOND:
                // Only seconds use the configured minimum and step. With minimum 5 and step 5, the
                // wheel lists 5, 10 and so on up to 55.
                min = mMinSec;
                max = 59;
                step = mSecInterval;
                break;
            case UNIT_MINUTE:
                max = 59;
                break;
            case UNIT_HOUR:
                max = 23;
                break;
            default:
                max = mMaxDay;
                break;
        }
        int index = 0;
        for (int value = min; value <= max; value += step) {
            if (value == mTime) {
                // Records the position the matching value is about to take. For seconds 5 to 55 by
                // 5 with mTime 30, that is 5; with no match, index stays 0.
                index = mTimeList.size();
            }
            mTimeList.add(String.valueOf(value));
        }
        mWheelTime.setData(mTimeList);
        mWheelTime.setDefault(index);
        // Reads the value back from the list, so mTime always equals a listed value. Switching
        // from 30 minutes to hours gives 1, since 30 is not in 1 to 23.
        mTime = Integer.parseInt(mTimeList.get(index));
    }

    private String getUnitText(int unit) {
        switch (unit) {
            case UNIT_SECOND:
                return mActivity.getString(R.string.str_seconds);
            case UNIT_MINUTE:
                return mActivity.getString(R.string.str_minute);
            case UNIT_HOUR:
                return mActivity.getString(R.string.str_hour);
            // Any unit above hours gets the day text.
            default:
                return mActivity.getString(R.string.str_day);
        }
    }

    public interface ClickListener {
        void onConfirm(DialogInterface dialog, int time, int unit, String displayStr);
    }
}
