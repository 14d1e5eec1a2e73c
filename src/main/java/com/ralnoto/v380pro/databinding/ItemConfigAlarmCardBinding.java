/*
 * Wraps a ConstraintLayout-rooted layout and exposes a nested ConstraintLayout, two image views, a
 * CustomSwitchCompat and two AppCompatTextView children as fields. inflate builds the tree from
 * the layout resource and delegates to bind. bind resolves the six children in a fixed order and
 * constructs the holder only when all exist; otherwise it throws, naming the first absent ID.
 * getRoot returns the root so the caller can place it in a parent.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.CustomSwitchCompat;

public final class ItemConfigAlarmCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout clAlarmLayout;

    @NonNull
    public final ImageView ivAlarmIcon;

    @NonNull
    public final ImageView ivRedPot;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomSwitchCompat switchAlarm;

    @NonNull
    public final AppCompatTextView tvAlarmName;

    @NonNull
    public final AppCompatTextView tvAlarmState;

    /**
     * The first argument is the root and the second a nested ConstraintLayout found by ID. The two
     * ImageView and two AppCompatTextView pairs rely on bind passing them in the same order as
     * these assignments.
     */
    private ItemConfigAlarmCardBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull CustomSwitchCompat customSwitchCompat, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView2) {
        this.rootView = constraintLayout;
        this.clAlarmLayout = constraintLayout2;
        this.ivAlarmIcon = imageView;
        this.ivRedPot = imageView2;
        this.switchAlarm = customSwitchCompat;
        this.tvAlarmName = appCompatTextView;
        this.tvAlarmState = appCompatTextView2;
    }

    @NonNull
    public static ItemConfigAlarmCardBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes no parent, so the root gets no layout parameters from a container and stays
        // unattached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemConfigAlarmCardBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The real parent is given only for layout parameters; attach stays false here so that
        // attaching occurs once, below.
        View inflate = layoutInflater.inflate(R.layout.item_config_alarm_card, viewGroup, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true while viewGroup is null.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ItemConfigAlarmCardBinding bind(@NonNull View view) {
        // Each lookup happens only after the previous child was found. With five children present
        // and tv_alarm_state absent, id still holds tv_alarm_state when the throw runs.
        int id = R.id.cl_alarm_layout;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (constraintLayout != null) {
            id = R.id.iv_alarm_icon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = R.id.iv_red_pot;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView2 != null) {
                    id = R.id.switch_alarm;
                    // The result is cast to CustomSwitchCompat, so a child with this ID of another
                    // class causes ClassCastException rather than the missing-view error.
                    CustomSwitchCompat customSwitchCompat = (CustomSwitchCompat) ViewBindings.findChildViewById(view, id);
                    if (customSwitchCompat != null) {
                        id = R.id.tv_alarm_name;
                        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                        if (appCompatTextView != null) {
                            id = R.id.tv_alarm_state;
                            AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                            if (appCompatTextView2 != null) {
                                return new ItemConfigAlarmCardBinding((ConstraintLayout) view, constraintLayout, imageView, imageView2, customSwitchCompat, appCompatTextView, appCompatTextView2);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
