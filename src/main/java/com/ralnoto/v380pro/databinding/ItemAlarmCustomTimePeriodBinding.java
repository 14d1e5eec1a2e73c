/*
 * Binds the item_alarm_custom_time_period layout, a RelativeLayout root with a CheckBox, an
 * ImageView, a LinearLayout and a TextView, to a set of final typed fields. inflate creates the
 * tree and may add it to a parent, then bind finds the four children by id. The private
 * constructor runs only when all four exist, so callers never see a null field.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemAlarmCustomTimePeriodBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CheckBox cbOpenCustomTime;

    @NonNull
    public final ImageView ivDeleteCustomTime;

    @NonNull
    public final LinearLayout llOpenCustomTime;

    @NonNull
    public final TextView txtAlarmTime;

    private ItemAlarmCustomTimePeriodBinding(@NonNull RelativeLayout rootView,
            @NonNull CheckBox cbOpenCustomTime, @NonNull ImageView ivDeleteCustomTime,
            @NonNull LinearLayout llOpenCustomTime, @NonNull TextView txtAlarmTime) {
        this.rootView = rootView;
        this.cbOpenCustomTime = cbOpenCustomTime;
        this.ivDeleteCustomTime = ivDeleteCustomTime;
        this.llOpenCustomTime = llOpenCustomTime;
        this.txtAlarmTime = txtAlarmTime;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAlarmCustomTimePeriodBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAlarmCustomTimePeriodBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false gives the root layout parameters that match
        // parent and leaves addView to the next step, which needs parent to be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_alarm_custom_time_period, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAlarmCustomTimePeriodBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each step stores its id before searching, so breaking out on a null leaves id at the
        // failing lookup; if only ll_open_custom_time is missing, cb_open_custom_time and
        // iv_delete_custom_time are found first and txt_alarm_time is never searched.
        missingId: {
            id = R.id.cb_open_custom_time;
            // A view with this id that is not a CheckBox throws ClassCastException here rather
            // than giving null.
            CheckBox cbOpenCustomTime = ViewBindings.findChildViewById(rootView, id);
            if (cbOpenCustomTime == null) {
                break missingId;
            }

            id = R.id.iv_delete_custom_time;
            ImageView ivDeleteCustomTime = ViewBindings.findChildViewById(rootView, id);
            if (ivDeleteCustomTime == null) {
                break missingId;
            }

            id = R.id.ll_open_custom_time;
            LinearLayout llOpenCustomTime = ViewBindings.findChildViewById(rootView, id);
            if (llOpenCustomTime == null) {
                break missingId;
            }

            id = R.id.txt_alarm_time;
            TextView txtAlarmTime = ViewBindings.findChildViewById(rootView, id);
            if (txtAlarmTime == null) {
                break missingId;
            }

            // rootView is cast to RelativeLayout only after all four children are found, and a
            // root of another class throws ClassCastException.
            return new ItemAlarmCustomTimePeriodBinding((RelativeLayout) rootView, cbOpenCustomTime,
                    ivDeleteCustomTime, llOpenCustomTime, txtAlarmTime);
        }
        // Reached only through a break, with id naming the missing view, which is expanded to its
        // package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
