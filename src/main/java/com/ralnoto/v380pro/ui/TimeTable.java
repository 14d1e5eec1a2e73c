/*
 * A weekly schedule view of seven day rows, each with a clickable header and a TimeBar, beside one
 * TextTimeLine. Weekday indices run from 0 for Monday to 6 for Sunday. That one index is both
 * passed to the click listener and taken by setTimeBarData. It exposes a listener setter, per-day
 * range updates, and an invalidate that also redraws every bar.
 */
package com.ralnoto.v380pro.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralnoto.v380pro.databinding.ViewTimeTableBinding;
import com.ralnoto.v380pro.entities.TimeBarInfo;

import java.util.ArrayList;

public class TimeTable extends LinearLayout {

    public interface onWeekdayClickListener {
        void onClick(int weekDay);
    }

    private onWeekdayClickListener onClickWeekDayListener;
    private ViewTimeTableBinding binding;
    private TimeBar[] timeBars;

    public TimeTable(Context context) {
        super(context);
        initView();
    }

    public TimeTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TimeTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing true attaches the inflated layout as children of this LinearLayout.
        binding = ViewTimeTableBinding.inflate(LayoutInflater.from(getContext()), this, true);
        // 所有星期按钮
        ConstraintLayout[] clWeekday = new ConstraintLayout[]{
                binding.clMonday,
                binding.clTuesday,
                binding.clWednesday,
                binding.clThursday,
                binding.clFriday,
                binding.clSaturday,
                binding.clSunday
        };
        for (int i = 0; i < clWeekday.length; i++) {
            // A final copy of the index is captured by the lambda, so each header reports its own
            // day.
            final int weekday = i;
            ConstraintLayout cl = clWeekday[i];
            cl.setOnClickListener(v -> {
                if (onClickWeekDayListener != null) {
                    onClickWeekDayListener.onClick(weekday);
                }
            });
        }
        // Array order must match the header order above, so one index means the same day in both.
        timeBars = new TimeBar[7];
        timeBars[0] = binding.tbMonday;
        timeBars[1] = binding.tbTuesday;
        timeBars[2] = binding.tbWednesday;
        timeBars[3] = binding.tbThursday;
        timeBars[4] = binding.tbFriday;
        timeBars[5] = binding.tbSaturday;
        timeBars[6] = binding.tbSunday;
        // With no dividers, the hour labels are spaced only by the 24 equal chunks.
        binding.textTimeLine.setDividerHeight(0);
    }

    public void setOnClickWeekDayListener(onWeekdayClickListener onClickWeekDayListener) {
        this.onClickWeekDayListener = onClickWeekDayListener;
    }

    public void setTimeBarData(int weekday, ArrayList<TimeBarInfo> timeInfos) {
        // Indices outside 0–6 are ignored without error.
        if (weekday < 0 || weekday > 6) {
            return;
        }
        // The list is handed to the bar as is, so later changes to it show up on the bar's next
        // redraw.
        timeBars[weekday].setEnableTimeList(timeInfos);
    }

    @Override
    public void invalidate() {
        // Invalidating the table also schedules a redraw of every day's bar.
        for (TimeBar tb : timeBars) {
            tb.invalidate();
        }
        super.invalidate();
    }
}
