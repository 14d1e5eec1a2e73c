/*
 * Binds the seven day TextViews found in a parent view and uses their selected state as a set of
 * day indexes, 0 for Monday through 6 for Sunday. setSelected writes a list into the views and
 * getSelected reads it back. When the views are clickable, each tap toggles one day and reports
 * the whole new selection to the listener.
 */
package com.ralnoto.v380pro.utils;

import android.view.View;
import android.widget.TextView;

import com.ralnoto.v380pro.R;

import java.util.ArrayList;
import java.util.List;

public class WeekViewUtil implements View.OnClickListener {
    private final List<TextView> tvWeekList;
    private final OnSelectedChangeListener mOnSelectedChangeListener;

    public WeekViewUtil(View parent, boolean isClickable,
                        OnSelectedChangeListener onSelectedChangeListener) {
        // Insertion order fixes the index mapping, so reordering these lines changes what each
        // index means.
        tvWeekList = new ArrayList<>();
        tvWeekList.add(parent.findViewById(R.id.tv_monday));
        tvWeekList.add(parent.findViewById(R.id.tv_tuesday));
        tvWeekList.add(parent.findViewById(R.id.tv_wednesday));
        tvWeekList.add(parent.findViewById(R.id.tv_thursday));
        tvWeekList.add(parent.findViewById(R.id.tv_friday));
        tvWeekList.add(parent.findViewById(R.id.tv_saturday));
        tvWeekList.add(parent.findViewById(R.id.tv_sunday));
        if (isClickable) {
            for (TextView item : tvWeekList) {
                item.setOnClickListener(this);
            }
        }
        mOnSelectedChangeListener = onSelectedChangeListener;
    }

    public void setSelected(List<Integer> list) {
        // Each day's state is set from whether the list contains its index, so [0, 6] selects
        // Monday and Sunday only. Values outside 0 to 6 are ignored. The list must not be null,
        // and no listener is notified.
        for (int i = 0; i < tvWeekList.size(); i++) {
            tvWeekList.get(i).setSelected(list.contains(i));
        }
    }

    public List<Integer> getSelected() {
        // Builds a new list each call, with indexes in ascending order.
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < tvWeekList.size(); i++) {
            if (tvWeekList.get(i).isSelected()) {
                list.add(i);
            }
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        // Toggling first makes the reported list include this tap. A null listener is allowed.
        v.setSelected(!v.isSelected());
        if (mOnSelectedChangeListener != null) {
            mOnSelectedChangeListener.onSelectedChange(getSelected());
        }
    }

    public interface OnSelectedChangeListener {
        void onSelectedChange(List<Integer> selectedList);
    }
}
