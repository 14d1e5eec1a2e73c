/*
 * Lets the user pick a duration in minutes and seconds on two wheel views placed in the base
 * dialog's select area. The minute wheel offers 00 to 60 and the second wheel 00 to 59. Choosing
 * 60 minutes narrows the second wheel to a single 0 and resets seconds, and any other minute
 * restores the full list. When a wheel stops, its callback updates the public mDurationMinute and
 * mDurationSecond fields and disables confirm only for 0 minutes 0 seconds. Confirm and cancel
 * clicks go to the caller's listener, and the base dialog's other callbacks do nothing.
 */
package com.ralnoto.v380pro.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralnoto.v380pro.R;

import java.util.ArrayList;
import java.util.List;

public class NewDurationDialog extends CommonBottomNewDialog {

    public interface ConfirmAndCancelListener {
        void onConfirmClicked();

        void onCancelClicked();
    }

    public int mDurationMinute = 0;
    public int mDurationSecond = 0;

    String TAG = "NewDurationDialog";

    public NewDurationDialog(Context context, int defMinute, int defSecond, ConfirmAndCancelListener listener) {
        super(context);
        // The listener is set before init(); only confirm and cancel reach the caller.
        super.setListener(new Listener() {
            @Override
            public void onConfirmClicked() {
                listener.onConfirmClicked();
            }

            @Override
            public void onCancelClicked() {
                listener.onCancelClicked();
            }

            @Override
            public void onButton1Click() {

            }

            @Override
            public void onButton2Click() {

            }

            @Override
            public void onItemSelected(int position) {

            }
        });
        super.init();
        setCanceledOnTouchOutside(true);
        this.setTitle(context.getString(R.string.duration));
        // The picker layout fills the width and wraps its height, and it is added as the base
        // dialog's first select item.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_timepicker_ms, null);
        ConstraintLayout.LayoutParams p = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(p);
        addSelectItem(view);

        final WheelView WheelViewMinute = view.findViewById(R.id.WheelViewMinute);
        final WheelView WheelViewSecond = view.findViewById(R.id.WheelViewSecond);

        List<String> SecondList = new ArrayList<>();
        List<String> ListOnlyZero = new ArrayList<>();
        // Builds two-digit labels: i = 7 gives "07" and i = 42 gives "42", for 60 entries 00..59.
        for (int i = 0; i < 60; i++) {
            String second;
            if (i < 10) {
                second = "0" + i;
            } else {
                second = "" + i;
            }
            SecondList.add(second);
        }
        // A copy of the second labels plus "60", so minutes run from 00 to 60 (61 entries).
        List<String> MinuteList = new ArrayList<>(SecondList);
        MinuteList.add("60");
        // A single "0" label, used for seconds when minutes are at 60; it parses to 0.
        ListOnlyZero.add("0");
        WheelViewMinute.setData(MinuteList);
        WheelViewSecond.setData(SecondList);
        WheelViewMinute.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int index, String text) {
                // A stop on the minute already held is ignored, so the second wheel is not reset
                // or refilled.
                if (Integer.parseInt(text) == mDurationMinute) {
                    return;
                }
                mDurationMinute = Integer.parseInt(text);
                // Uses the second value from before any reset below; confirm stays disabled only
                // for 0 minutes and 0 seconds.
                getConfirmButtonView().setEnabled(mDurationMinute != 0 || mDurationSecond != 0);
                //当分钟被选为最大值，秒钟归零且秒钟只能为零
                if (mDurationMinute == 60) {
                    WheelViewSecond.setData(ListOnlyZero);
                    WheelViewSecond.setDefault(0);
                    mDurationSecond = 0;
                } else {
                    //当分钟不为最大值，如果当前秒钟列表只有零的情况，则给秒钟数据
                    if (WheelViewSecond.getListSize() == 1) {
                        WheelViewSecond.setData(SecondList);
                    }
                }
            }

            @Override
            public void selecting(int id, String text) {
            }
        });

        WheelViewSecond.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int index, String text) {
                // Labels parse to plain integers: "07" gives 7 and "0" gives 0.
                mDurationSecond = Integer.parseInt(text);
                getConfirmButtonView().setEnabled(mDurationMinute != 0 || mDurationSecond != 0);
            }

            @Override
            public void selecting(int id, String text) {
            }
        });

        // Looks the wheels up again through the base dialog's first select item to apply the
        // caller's defaults.
        WheelView WheelViewMinuteTemp = getSelectedItem(0).findViewById(R.id.WheelViewMinute);
        WheelViewMinuteTemp.setDefault(defMinute);
        WheelView WheelViewSecondTemp = getSelectedItem(0).findViewById(R.id.WheelViewSecond);
        WheelViewSecondTemp.setDefault(defSecond);

        // Starts the fields at the caller's defaults; after this they change only when a wheel
        // reports a stop.
        mDurationMinute = defMinute;
        mDurationSecond = defSecond;
    }
}
