/*
 * A bottom picker for the alarm interval, built on CommonBottomNewDialog, with one minute wheel
 * running from 1 to 30. mAlarmInterval holds the chosen interval in seconds and updates when a
 * wheel scroll ends. Confirm and cancel are forwarded to the caller's listener, which then reads
 * mAlarmInterval; the base class's other callbacks are ignored.
 */
package com.ralnoto.v380pro.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralnoto.v380pro.R;

import java.util.ArrayList;

public class NewAlarmIntervalDialog extends CommonBottomNewDialog {
    private String TAG = "NewAlarmIntervalDialog";

    /**
     * The bounds are in seconds: 60 and 1800, which the wheel shows as minutes 1 to 30.
     */
    private static int ALARM_INTERVAL_MIN = 60;
    private static int ALARM_INTERVAL_MAX = 30*60;
    public int mAlarmInterval = 0;
    // 选择回调
    public interface ConfirmAndCancelListener {
        void onConfirmClicked();
        void onCancelClicked();
    }

    public NewAlarmIntervalDialog(Context context, int alarmInterval, ConfirmAndCancelListener listener) {
        super(context);
        // The caller's listener is dereferenced on confirm and cancel, so it must be non-null.
        super.setListener(new Listener() {
            @Override
            public void onButton1Click() {
            }
            @Override
            public void onButton2Click() {
            }
            @Override
            public void onConfirmClicked() {
                listener.onConfirmClicked();
            }
            @Override
            public void onCancelClicked() {
                listener.onCancelClicked();
            }
            @Override
            public void onItemSelected(int position) {
            }
        });
        super.init();
        setCanceledOnTouchOutside(true);
        super.setTitle(context.getString(R.string.device_setting_alarm_interval));
        // 时间选择器
        View timeVew = LayoutInflater.from(context).inflate(R.layout.custom_timepicker_m, null);
        timeVew.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
        addSelectItem(timeVew);
        WheelView wheelViewMinute = timeVew.findViewById(R.id.WheelViewMinute);
        ArrayList<String> minuteList = new ArrayList<>();
        // Divides the second bounds by 60, giving minutes 1 to 30. Values below 10 are
        // zero-padded, so 5 becomes "05" and 12 stays "12".
        for (int i = ALARM_INTERVAL_MIN/60; i <= ALARM_INTERVAL_MAX/60; i++){
            minuteList.add(i < 10 ? ("0" + i) : (i + ""));
        }
        wheelViewMinute.setData(minuteList);
        // Index is minutes minus one. For example, 300 s is 5 minutes, which gives index 4, the
        // "05" entry.
        wheelViewMinute.setDefault(alarmInterval/60 - 1);
        wheelViewMinute.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                // Parses the minute text back to seconds: "05" gives 5, then 5 × 60 = 300.
                mAlarmInterval = Integer.parseInt(text) * 60;
            }
            @Override
            public void selecting(int id, String text) {
            }
        });
        // Starts from the passed value, so confirming without scrolling returns it unchanged.
        mAlarmInterval = alarmInterval;
    }

}
