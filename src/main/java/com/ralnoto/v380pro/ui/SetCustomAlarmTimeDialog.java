/*
 * Builds a bottom dialog with two hour/minute wheel pairs for choosing the start and end of a
 * custom alarm time period. The constructor hooks confirm and cancel from the base dialog to the
 * caller's listener and inflates the picker layout. It then fills each wheel with zero-padded
 * values and seeds the public fields and wheel positions from the given times. As the user
 * finishes scrolling a wheel, its value is parsed into the matching public field. The listener
 * callbacks carry no arguments, so the chosen period can only be read from those four fields.
 */
package com.ralnoto.v380pro.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralnoto.v380pro.R;

import java.util.ArrayList;

public class SetCustomAlarmTimeDialog extends CommonBottomNewDialog {
    private String TAG = "SetCustomAlarmTimeDialog";
    /**
     * These hold plain integers: hour 0 to 23 and minute 0 to 59. They are updated each time a
     * wheel stops on a value.
     */
    public int mStartTimeHour = 0;
    public int mStartTimeMinute = 0;
    public int mEndTimeHour = 0;
    public int mEndTimeMinute = 0;

    public interface ConfirmAndCancelListener {
        void onConfirmClicked();

        void onCancelClicked();
    }

    public SetCustomAlarmTimeDialog(
            Context context,
            int startTimeHour,
            int startTimeMinute,
            int endTimeHour,
            int endTimeMinute,
            ConfirmAndCancelListener listener) {
        super(context);
        // Only confirm and cancel are forwarded; the other base callbacks do nothing. Because
        // those two calls go straight to listener, it must be non-null before either button is
        // pressed.
        super.setListener(
                new CommonBottomNewDialog.Listener() {
                    @Override
                    public void onButton2Click() {}

                    @Override
                    public void onButton1Click() {}

                    @Override
                    public void onConfirmClicked() {
                        listener.onConfirmClicked();
                    }

                    @Override
                    public void onCancelClicked() {
                        listener.onCancelClicked();
                    }

                    @Override
                    public void onItemSelected(int index) {}
                });
        super.init();
        setCanceledOnTouchOutside(true);
        super.setTitle(context.getString(R.string.power_timer_add_time_period));

        // Inflating with a null parent drops the root's layout attributes, so width and height are
        // set explicitly before the view is added.
        View contentView =
                LayoutInflater.from(context).inflate(R.layout.add_alarm_time_timepicker, null);
        contentView.setLayoutParams(
                new ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addSelectItem(contentView);

        // Both picker blocks use the same inner ids, so each wheel is found by first looking up
        // its enclosing start or end picker.
        WheelView WV_StartHour_AddAlarmTimeDialog =
                (WheelView)
                        contentView
                                .findViewById(R.id.start_time_picker)
                                .findViewById(R.id.WheelView1);
        WheelView WV_StartMinute_AddAlarmTimeDialog =
                (WheelView)
                        contentView
                                .findViewById(R.id.start_time_picker)
                                .findViewById(R.id.WheelView2);
        WheelView WV_EndHour_AddAlarmTimeDialog =
                (WheelView)
                        contentView
                                .findViewById(R.id.end_time_picker)
                                .findViewById(R.id.WheelView1);
        WheelView WV_EndMinute_AddAlarmTimeDialog =
                (WheelView)
                        contentView.findViewById(R.id.end_time_picker).findViewById(R.id.WheelView2);
        ArrayList<String> pickerDataHour_AddAlarmTimeDialog = new ArrayList<>();
        ArrayList<String> pickerDataMinute_AddAlarmTimeDialog = new ArrayList<>();
        // Counting down from 23 and inserting at index 0 leaves the list ascending, as "00"
        // through "23". Position i therefore holds value i; for example, i = 7 becomes "07" at
        // index 7.
        for (int i = 23; i > -1; i--) {
            String H;
            if (i < 10) {
                H = "0" + i;
            } else {
                H = "" + i;
            }
            pickerDataHour_AddAlarmTimeDialog.add(0, H);
        }
        for (int i = 59; i > -1; i--) {
            String m;
            if (i < 10) {
                m = "0" + i;
            } else {
                m = "" + i;
            }
            pickerDataMinute_AddAlarmTimeDialog.add(0, m);
        }
        // The same hour list and the same minute list are handed to both the start and end wheels.
        WV_StartHour_AddAlarmTimeDialog.setData(pickerDataHour_AddAlarmTimeDialog);
        WV_StartMinute_AddAlarmTimeDialog.setData(pickerDataMinute_AddAlarmTimeDialog);
        WV_EndHour_AddAlarmTimeDialog.setData(pickerDataHour_AddAlarmTimeDialog);
        WV_EndMinute_AddAlarmTimeDialog.setData(pickerDataMinute_AddAlarmTimeDialog);
        WV_StartHour_AddAlarmTimeDialog.setOnSelectListener(
                new WheelView.OnSelectListener() {
                    @Override
                    public void endSelect(int id, String text) {
                        // Parsing drops the zero padding, so "08" is stored as 8.
                        mStartTimeHour = Integer.parseInt(text);
                    }

                    @Override
                    public void selecting(int id, String text) {}
                });
        WV_StartMinute_AddAlarmTimeDialog.setOnSelectListener(
                new WheelView.OnSelectListener() {
                    @Override
                    public void endSelect(int id, String text) {
                        mStartTimeMinute = Integer.parseInt(text);
                    }

                    @Override
                    public void selecting(int id, String text) {}
                });
        WV_EndHour_AddAlarmTimeDialog.setOnSelectListener(
                new WheelView.OnSelectListener() {
                    @Override
                    public void endSelect(int id, String text) {
                        mEndTimeHour = Integer.parseInt(text);
                    }

                    @Override
                    public void selecting(int id, String text) {}
                });
        WV_EndMinute_AddAlarmTimeDialog.setOnSelectListener(
                new WheelView.OnSelectListener() {
                    @Override
                    public void endSelect(int id, String text) {
                        mEndTimeMinute = Integer.parseInt(text);
                    }

                    @Override
                    public void selecting(int id, String text) {}
                });

        // The initial times are stored in the fields directly, so they stand even if the user
        // never moves a wheel.
        mStartTimeHour = startTimeHour;
        mStartTimeMinute = startTimeMinute;
        mEndTimeHour = endTimeHour;
        mEndTimeMinute = endTimeMinute;
        // setDefault takes a list position; because each position equals its value, passing the
        // hour or minute selects it directly. For example, a start hour of 7 selects "07".
        WV_StartHour_AddAlarmTimeDialog.setDefault(mStartTimeHour);
        WV_StartMinute_AddAlarmTimeDialog.setDefault(mStartTimeMinute);
        WV_EndHour_AddAlarmTimeDialog.setDefault(mEndTimeHour);
        WV_EndMinute_AddAlarmTimeDialog.setDefault(mEndTimeMinute);
    }
}
