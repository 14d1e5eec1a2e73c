/*
 * Binds the views of the fragment_config_setting_pir_setting layout to typed final fields. Either
 * inflate method inflates that layout and passes its root to bind, which looks up each child by id
 * in a fixed order and builds the instance only once none is missing. The first absent id stops
 * the lookup and is reported in a NullPointerException. The root must be a LinearLayout, and the
 * view under rl_common_top_bar is wrapped in a nested CommonTopBarNewBinding.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

/**
 * 类描述:配置-设置PIR页面-设置页面
 */
public final class FragmentConfigSettingPirSettingBinding implements ViewBinding {
    /**
     * This is the same view that was passed to bind, cast to LinearLayout, and getRoot returns it
     * unchanged.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox cbPirAnimalDetectSwitch;

    @NonNull
    public final ConstraintLayout clAccuracyLevel;

    @NonNull
    public final ConstraintLayout clPirRecordDuration;

    @NonNull
    public final ConstraintLayout clPirWakeupInterval;

    @NonNull
    public final ImageView ivAccuracyLevel;

    @NonNull
    public final ImageView ivPirRecordDuration;

    @NonNull
    public final ImageView ivPirWakeupInterval;

    @NonNull
    public final LinearLayout llPirAnimalDetection;

    /**
     * Holds a nested CommonTopBarNewBinding built over the view with id rl_common_top_bar, not
     * that view itself, so the top bar's children are reached through it.
     */
    @NonNull
    public final CommonTopBarNewBinding rlCommonTopBar;

    @NonNull
    public final TextView tvAccuracyLevel;

    @NonNull
    public final TextView tvPirRecordDuration;

    @NonNull
    public final TextView tvPirRecordDurationText;

    @NonNull
    public final TextView tvPirWakeupInterval;

    @NonNull
    public final TextView tvPirWakeupIntervalText;

    private FragmentConfigSettingPirSettingBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBox cbPirAnimalDetectSwitch, @NonNull ConstraintLayout clAccuracyLevel,
            @NonNull ConstraintLayout clPirRecordDuration, @NonNull ConstraintLayout clPirWakeupInterval,
            @NonNull ImageView ivAccuracyLevel, @NonNull ImageView ivPirRecordDuration,
            @NonNull ImageView ivPirWakeupInterval, @NonNull LinearLayout llPirAnimalDetection,
            @NonNull CommonTopBarNewBinding rlCommonTopBar, @NonNull TextView tvAccuracyLevel,
            @NonNull TextView tvPirRecordDuration, @NonNull TextView tvPirRecordDurationText,
            @NonNull TextView tvPirWakeupInterval, @NonNull TextView tvPirWakeupIntervalText) {
        this.rootView = rootView;
        this.cbPirAnimalDetectSwitch = cbPirAnimalDetectSwitch;
        this.clAccuracyLevel = clAccuracyLevel;
        this.clPirRecordDuration = clPirRecordDuration;
        this.clPirWakeupInterval = clPirWakeupInterval;
        this.ivAccuracyLevel = ivAccuracyLevel;
        this.ivPirRecordDuration = ivPirRecordDuration;
        this.ivPirWakeupInterval = ivPirWakeupInterval;
        this.llPirAnimalDetection = llPirAnimalDetection;
        this.rlCommonTopBar = rlCommonTopBar;
        this.tvAccuracyLevel = tvAccuracyLevel;
        this.tvPirRecordDuration = tvPirRecordDuration;
        this.tvPirRecordDurationText = tvPirRecordDurationText;
        this.tvPirWakeupInterval = tvPirWakeupInterval;
        this.tvPirWakeupIntervalText = tvPirWakeupIntervalText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentConfigSettingPirSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root-level layout params of the layout are not applied
        // and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConfigSettingPirSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns this layout's own root, which bind
        // needs, while the parent, if any, only supplies layout params. Attaching is done by
        // addView below, so with attachToParent true the parent must be non-null or addView throws
        // a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_config_setting_pir_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The given view must hold every id below beneath it and be a LinearLayout; otherwise this
     * throws a NullPointerException or a ClassCastException.
     */
    @NonNull
    public static FragmentConfigSettingPirSettingBinding bind(@NonNull View rootView) {
        // After a break, id still holds the id of the lookup that failed, and the message after
        // the block reports it.
        int id;
        // Every failed lookup breaks out of this labelled block, and a full run returns from
        // inside it, so the lines after the block run only when a view is missing.
        missingId: {
            id = R.id.cb_pir_animal_detect_switch;
            CheckBox cbPirAnimalDetectSwitch = ViewBindings.findChildViewById(rootView, id);
            if (cbPirAnimalDetectSwitch == null) {
                break missingId;
            }

            id = R.id.cl_accuracy_level;
            ConstraintLayout clAccuracyLevel = ViewBindings.findChildViewById(rootView, id);
            if (clAccuracyLevel == null) {
                break missingId;
            }

            id = R.id.cl_pir_record_duration;
            ConstraintLayout clPirRecordDuration = ViewBindings.findChildViewById(rootView, id);
            if (clPirRecordDuration == null) {
                break missingId;
            }

            id = R.id.cl_pir_wakeup_interval;
            ConstraintLayout clPirWakeupInterval = ViewBindings.findChildViewById(rootView, id);
            if (clPirWakeupInterval == null) {
                break missingId;
            }

            id = R.id.iv_accuracy_level;
            ImageView ivAccuracyLevel = ViewBindings.findChildViewById(rootView, id);
            if (ivAccuracyLevel == null) {
                break missingId;
            }

            id = R.id.iv_pir_record_duration;
            ImageView ivPirRecordDuration = ViewBindings.findChildViewById(rootView, id);
            if (ivPirRecordDuration == null) {
                break missingId;
            }

            id = R.id.iv_pir_wakeup_interval;
            ImageView ivPirWakeupInterval = ViewBindings.findChildViewById(rootView, id);
            if (ivPirWakeupInterval == null) {
                break missingId;
            }

            id = R.id.ll_pir_animal_detection;
            LinearLayout llPirAnimalDetection = ViewBindings.findChildViewById(rootView, id);
            if (llPirAnimalDetection == null) {
                break missingId;
            }

            // Only its presence is checked here before CommonTopBarNewBinding.bind wraps it, and
            // the wrapped object, not this View, goes into the constructor.
            id = R.id.rl_common_top_bar;
            View rlCommonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (rlCommonTopBar == null) {
                break missingId;
            }
            CommonTopBarNewBinding binding = CommonTopBarNewBinding.bind(rlCommonTopBar);

            id = R.id.tv_accuracy_level;
            TextView tvAccuracyLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvAccuracyLevel == null) {
                break missingId;
            }

            id = R.id.tv_pir_record_duration;
            TextView tvPirRecordDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvPirRecordDuration == null) {
                break missingId;
            }

            id = R.id.tv_pir_record_duration_text;
            TextView tvPirRecordDurationText = ViewBindings.findChildViewById(rootView, id);
            if (tvPirRecordDurationText == null) {
                break missingId;
            }

            id = R.id.tv_pir_wakeup_interval;
            TextView tvPirWakeupInterval = ViewBindings.findChildViewById(rootView, id);
            if (tvPirWakeupInterval == null) {
                break missingId;
            }

            id = R.id.tv_pir_wakeup_interval_text;
            TextView tvPirWakeupIntervalText = ViewBindings.findChildViewById(rootView, id);
            if (tvPirWakeupIntervalText == null) {
                break missingId;
            }

            // The LinearLayout cast is the last check, and the order of arguments mirrors the
            // constructor's parameters.
            return new FragmentConfigSettingPirSettingBinding((LinearLayout) rootView, cbPirAnimalDetectSwitch,
                    clAccuracyLevel, clPirRecordDuration, clPirWakeupInterval, ivAccuracyLevel, ivPirRecordDuration,
                    ivPirWakeupInterval, llPirAnimalDetection, binding, tvAccuracyLevel, tvPirRecordDuration,
                    tvPirRecordDurationText, tvPirWakeupInterval, tvPirWakeupIntervalText);
        }
        // For example, if cb_pir_animal_detect_switch is absent, the block stops at its very first
        // lookup and getResourceName yields a full name ending in id/cb_pir_animal_detect_switch.
        // This local variable shares only its spelling with the block label.
        String missingId = rootView.getResources().getResourceName(id);
        // This is unchecked, so it propagates to whatever code inflated or bound the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
