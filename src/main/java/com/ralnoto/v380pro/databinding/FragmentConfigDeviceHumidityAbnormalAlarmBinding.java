/*
 * Binds the views of a humidity alarm settings layout to typed, final fields so that calling code
 * can reach each of them without its own lookups. The inflate methods build the view tree from the
 * layout resource, optionally add it to a parent, and pass the root to bind. bind looks up every
 * required child by id in a fixed order, builds a nested CommonTopBarNewBinding for the top bar,
 * and only then calls the private constructor. If a lookup finds nothing, bind stops at that id
 * and throws a NullPointerException naming its resource. An instance holds view references and no
 * other state.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class FragmentConfigDeviceHumidityAbnormalAlarmBinding implements ViewBinding {
    /**
     * Root of the inflated layout, kept private and reached only through getRoot. It is typed
     * LinearLayout because bind casts the view it receives to that class, after every child lookup
     * has succeeded.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final CheckBox cbAlarmModeContinuallyDry;
    @NonNull
    public final CheckBox cbAlarmModeContinuallyHumid;
    @NonNull
    public final CheckBox cbAlarmModeImmediatelyDry;
    @NonNull
    public final CheckBox cbAlarmModeImmediatelyHumid;
    @NonNull
    public final CheckBox cbDryAlarmFrame;
    @NonNull
    public final CheckBox cbHumidAlarmFrame;
    @NonNull
    public final CheckBox cbHumidityAbnormalAlarmSwitch;
    @NonNull
    public final CheckBox cbHumidityRegulate;
    /**
     * The ConstraintLayout fields get their type from the matching locals in bind. If the layout
     * gives one of these ids a view of an unrelated class, the assignment in bind fails with a
     * ClassCastException and the value never reaches this field.
     */
    @NonNull
    public final ConstraintLayout clAlarmHumidityThresholdDry;
    @NonNull
    public final ConstraintLayout clAlarmHumidityThresholdHumid;
    @NonNull
    public final ConstraintLayout clAlarmInterval;
    @NonNull
    public final ConstraintLayout clAlarmMode;
    @NonNull
    public final ConstraintLayout clAlarmModeContinuallyDry;
    @NonNull
    public final ConstraintLayout clAlarmModeContinuallyHumid;
    @NonNull
    public final ConstraintLayout clAlarmModeImmediatelyDry;
    @NonNull
    public final ConstraintLayout clAlarmModeImmediatelyHumid;
    @NonNull
    public final ConstraintLayout clAlarmParam;
    @NonNull
    public final ConstraintLayout clAlarmTime;
    @NonNull
    public final ConstraintLayout clAllDay;
    @NonNull
    public final ConstraintLayout clCustomTime;
    @NonNull
    public final ConstraintLayout clDay;
    @NonNull
    public final ConstraintLayout clDurationDry;
    @NonNull
    public final ConstraintLayout clDurationHumid;
    @NonNull
    public final ConstraintLayout clHumidityRegulate;
    @NonNull
    public final ConstraintLayout clHumidityRegulateValue;
    @NonNull
    public final ConstraintLayout clNight;
    @NonNull
    public final ConstraintLayout clSetAlarmHumidity;
    /**
     * customAlarmTime and llCustomAlarmTime are separate LinearLayout fields bound from separate
     * ids, custom_alarm_time and ll_custom_alarm_time. Each id must exist in the layout on its
     * own, or bind fails.
     */
    @NonNull
    public final LinearLayout customAlarmTime;
    /**
     * Like every field here, the ImageView fields are bare references. This class sets no image,
     * listener or visibility on them, so what they show comes from the layout or from the code
     * that holds the binding.
     */
    @NonNull
    public final ImageView ivAlarmDryThreshold;
    @NonNull
    public final ImageView ivAlarmHumidThreshold;
    @NonNull
    public final ImageView ivAlarmInterval;
    @NonNull
    public final ImageView ivAlarmMode;
    @NonNull
    public final ImageView ivAlarmParam;
    @NonNull
    public final ImageView ivAlarmTime;
    @NonNull
    public final ImageView ivAllDay;
    @NonNull
    public final ImageView ivCustonTime;
    @NonNull
    public final ImageView ivDay;
    @NonNull
    public final ImageView ivDurationDry;
    @NonNull
    public final ImageView ivDurationHumid;
    @NonNull
    public final ImageView ivEdit;
    @NonNull
    public final ImageView ivHumidityRegulateValue;
    @NonNull
    public final ImageView ivNight;
    @NonNull
    public final ImageView ivSetAlarmHumidity;
    @NonNull
    public final LinearLayout llAlarmMode;
    @NonNull
    public final LinearLayout llAlarmParam;
    @NonNull
    public final LinearLayout llAlarmParamSetting;
    @NonNull
    public final LinearLayout llAlarmTimeSetting;
    @NonNull
    public final LinearLayout llCustomAlarmTime;
    @NonNull
    public final LinearLayout llHumidityAbnormalAlarmSetting;
    @NonNull
    public final LinearLayout llHumidityAbnormalContent;
    @NonNull
    public final LinearLayout llSetAlarmHumidity;
    /**
     * This field is not a view but the binding that bind builds from the view with id
     * rl_common_top_bar. The views of that part of the screen are reached through this object's
     * own fields.
     */
    @NonNull
    public final CommonTopBarNewBinding rlCommonTopBar;
    /**
     * This ScrollView is a descendant found by id. It is not the root, which is the LinearLayout
     * kept in rootView.
     */
    @NonNull
    public final ScrollView svHumidityAbnormalAlarmMainLayout;
    /**
     * The TextView fields only hold the views. Their text, visibility and click handling are left
     * to the code that receives this binding.
     */
    @NonNull
    public final TextView tvAlarmDryThreshold;
    @NonNull
    public final TextView tvAlarmHumidThreshold;
    @NonNull
    public final TextView tvAlarmInterval;
    @NonNull
    public final TextView tvAlarmModeContinuallyDry;
    @NonNull
    public final TextView tvAlarmModeContinuallyHumid;
    @NonNull
    public final TextView tvAlarmModeContinuallyTipsDry;
    @NonNull
    public final TextView tvAlarmModeContinuallyTipsHumid;
    @NonNull
    public final TextView tvAlarmModeImmediatelyDry;
    @NonNull
    public final TextView tvAlarmModeImmediatelyHumid;
    @NonNull
    public final TextView tvAlarmModeImmediatelyTipsDry;
    @NonNull
    public final TextView tvAlarmModeImmediatelyTipsHumid;
    @NonNull
    public final TextView tvAllDay;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvCustonTime;
    @NonNull
    public final TextView tvDay;
    @NonNull
    public final TextView tvDayDescription;
    @NonNull
    public final TextView tvDryAlarmFrame;
    @NonNull
    public final TextView tvDurationDry;
    @NonNull
    public final TextView tvDurationHumid;
    @NonNull
    public final TextView tvHumidAlarmFrame;
    @NonNull
    public final TextView tvHumidityRegulate;
    @NonNull
    public final TextView tvHumidityRegulateTips;
    @NonNull
    public final TextView tvHumidityRegulateValue;
    @NonNull
    public final TextView tvNight;
    @NonNull
    public final TextView tvNightDescription;
    @NonNull
    public final TextView tvSetDryThreshold;
    @NonNull
    public final TextView tvSetHumidThreshold;

    /**
     * Private, so bind is the only way to create an instance, and that is what keeps every
     * argument non-null. Parameters follow the same order as the field declarations and as bind's
     * argument list. Many parameters share a type, so two of them swapped here or in bind would
     * still compile and would silently bind the wrong view.
     */
    private FragmentConfigDeviceHumidityAbnormalAlarmBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbAlarmModeContinuallyDry, @NonNull CheckBox cbAlarmModeContinuallyHumid, @NonNull CheckBox cbAlarmModeImmediatelyDry, @NonNull CheckBox cbAlarmModeImmediatelyHumid, @NonNull CheckBox cbDryAlarmFrame, @NonNull CheckBox cbHumidAlarmFrame, @NonNull CheckBox cbHumidityAbnormalAlarmSwitch, @NonNull CheckBox cbHumidityRegulate, @NonNull ConstraintLayout clAlarmHumidityThresholdDry, @NonNull ConstraintLayout clAlarmHumidityThresholdHumid, @NonNull ConstraintLayout clAlarmInterval, @NonNull ConstraintLayout clAlarmMode, @NonNull ConstraintLayout clAlarmModeContinuallyDry, @NonNull ConstraintLayout clAlarmModeContinuallyHumid, @NonNull ConstraintLayout clAlarmModeImmediatelyDry, @NonNull ConstraintLayout clAlarmModeImmediatelyHumid, @NonNull ConstraintLayout clAlarmParam, @NonNull ConstraintLayout clAlarmTime, @NonNull ConstraintLayout clAllDay, @NonNull ConstraintLayout clCustomTime, @NonNull ConstraintLayout clDay, @NonNull ConstraintLayout clDurationDry, @NonNull ConstraintLayout clDurationHumid, @NonNull ConstraintLayout clHumidityRegulate, @NonNull ConstraintLayout clHumidityRegulateValue, @NonNull ConstraintLayout clNight, @NonNull ConstraintLayout clSetAlarmHumidity, @NonNull LinearLayout customAlarmTime, @NonNull ImageView ivAlarmDryThreshold, @NonNull ImageView ivAlarmHumidThreshold, @NonNull ImageView ivAlarmInterval, @NonNull ImageView ivAlarmMode, @NonNull ImageView ivAlarmParam, @NonNull ImageView ivAlarmTime, @NonNull ImageView ivAllDay, @NonNull ImageView ivCustonTime, @NonNull ImageView ivDay, @NonNull ImageView ivDurationDry, @NonNull ImageView ivDurationHumid, @NonNull ImageView ivEdit, @NonNull ImageView ivHumidityRegulateValue, @NonNull ImageView ivNight, @NonNull ImageView ivSetAlarmHumidity, @NonNull LinearLayout llAlarmMode, @NonNull LinearLayout llAlarmParam, @NonNull LinearLayout llAlarmParamSetting, @NonNull LinearLayout llAlarmTimeSetting, @NonNull LinearLayout llCustomAlarmTime, @NonNull LinearLayout llHumidityAbnormalAlarmSetting, @NonNull LinearLayout llHumidityAbnormalContent, @NonNull LinearLayout llSetAlarmHumidity, @NonNull CommonTopBarNewBinding rlCommonTopBar, @NonNull ScrollView svHumidityAbnormalAlarmMainLayout, @NonNull TextView tvAlarmDryThreshold, @NonNull TextView tvAlarmHumidThreshold, @NonNull TextView tvAlarmInterval, @NonNull TextView tvAlarmModeContinuallyDry, @NonNull TextView tvAlarmModeContinuallyHumid, @NonNull TextView tvAlarmModeContinuallyTipsDry, @NonNull TextView tvAlarmModeContinuallyTipsHumid, @NonNull TextView tvAlarmModeImmediatelyDry, @NonNull TextView tvAlarmModeImmediatelyHumid, @NonNull TextView tvAlarmModeImmediatelyTipsDry, @NonNull TextView tvAlarmModeImmediatelyTipsHumid, @NonNull TextView tvAllDay, @NonNull TextView tvCancel, @NonNull TextView tvCustonTime, @NonNull TextView tvDay, @NonNull TextView tvDayDescription, @NonNull TextView tvDryAlarmFrame, @NonNull TextView tvDurationDry, @NonNull TextView tvDurationHumid, @NonNull TextView tvHumidAlarmFrame, @NonNull TextView tvHumidityRegulate, @NonNull TextView tvHumidityRegulateTips, @NonNull TextView tvHumidityRegulateValue, @NonNull TextView tvNight, @NonNull TextView tvNightDescription, @NonNull TextView tvSetDryThreshold, @NonNull TextView tvSetHumidThreshold) {
        this.rootView = rootView;
        // Each assignment copies one parameter into the field of the same name. Nothing is
        // validated here, because bind has already rejected null for every argument.
        this.cbAlarmModeContinuallyDry = cbAlarmModeContinuallyDry;
        this.cbAlarmModeContinuallyHumid = cbAlarmModeContinuallyHumid;
        this.cbAlarmModeImmediatelyDry = cbAlarmModeImmediatelyDry;
        this.cbAlarmModeImmediatelyHumid = cbAlarmModeImmediatelyHumid;
        this.cbDryAlarmFrame = cbDryAlarmFrame;
        this.cbHumidAlarmFrame = cbHumidAlarmFrame;
        this.cbHumidityAbnormalAlarmSwitch = cbHumidityAbnormalAlarmSwitch;
        this.cbHumidityRegulate = cbHumidityRegulate;
        this.clAlarmHumidityThresholdDry = clAlarmHumidityThresholdDry;
        this.clAlarmHumidityThresholdHumid = clAlarmHumidityThresholdHumid;
        this.clAlarmInterval = clAlarmInterval;
        this.clAlarmMode = clAlarmMode;
        this.clAlarmModeContinuallyDry = clAlarmModeContinuallyDry;
        this.clAlarmModeContinuallyHumid = clAlarmModeContinuallyHumid;
        this.clAlarmModeImmediatelyDry = clAlarmModeImmediatelyDry;
        this.clAlarmModeImmediatelyHumid = clAlarmModeImmediatelyHumid;
        this.clAlarmParam = clAlarmParam;
        this.clAlarmTime = clAlarmTime;
        this.clAllDay = clAllDay;
        this.clCustomTime = clCustomTime;
        this.clDay = clDay;
        this.clDurationDry = clDurationDry;
        this.clDurationHumid = clDurationHumid;
        this.clHumidityRegulate = clHumidityRegulate;
        this.clHumidityRegulateValue = clHumidityRegulateValue;
        this.clNight = clNight;
        this.clSetAlarmHumidity = clSetAlarmHumidity;
        this.customAlarmTime = customAlarmTime;
        this.ivAlarmDryThreshold = ivAlarmDryThreshold;
        this.ivAlarmHumidThreshold = ivAlarmHumidThreshold;
        this.ivAlarmInterval = ivAlarmInterval;
        this.ivAlarmMode = ivAlarmMode;
        this.ivAlarmParam = ivAlarmParam;
        this.ivAlarmTime = ivAlarmTime;
        this.ivAllDay = ivAllDay;
        this.ivCustonTime = ivCustonTime;
        this.ivDay = ivDay;
        this.ivDurationDry = ivDurationDry;
        this.ivDurationHumid = ivDurationHumid;
        this.ivEdit = ivEdit;
        this.ivHumidityRegulateValue = ivHumidityRegulateValue;
        this.ivNight = ivNight;
        this.ivSetAlarmHumidity = ivSetAlarmHumidity;
        this.llAlarmMode = llAlarmMode;
        this.llAlarmParam = llAlarmParam;
        this.llAlarmParamSetting = llAlarmParamSetting;
        this.llAlarmTimeSetting = llAlarmTimeSetting;
        this.llCustomAlarmTime = llCustomAlarmTime;
        this.llHumidityAbnormalAlarmSetting = llHumidityAbnormalAlarmSetting;
        this.llHumidityAbnormalContent = llHumidityAbnormalContent;
        this.llSetAlarmHumidity = llSetAlarmHumidity;
        // Stores the nested binding that bind produced from the top bar view, not the view itself.
        this.rlCommonTopBar = rlCommonTopBar;
        this.svHumidityAbnormalAlarmMainLayout = svHumidityAbnormalAlarmMainLayout;
        this.tvAlarmDryThreshold = tvAlarmDryThreshold;
        this.tvAlarmHumidThreshold = tvAlarmHumidThreshold;
        this.tvAlarmInterval = tvAlarmInterval;
        this.tvAlarmModeContinuallyDry = tvAlarmModeContinuallyDry;
        this.tvAlarmModeContinuallyHumid = tvAlarmModeContinuallyHumid;
        this.tvAlarmModeContinuallyTipsDry = tvAlarmModeContinuallyTipsDry;
        this.tvAlarmModeContinuallyTipsHumid = tvAlarmModeContinuallyTipsHumid;
        this.tvAlarmModeImmediatelyDry = tvAlarmModeImmediatelyDry;
        this.tvAlarmModeImmediatelyHumid = tvAlarmModeImmediatelyHumid;
        this.tvAlarmModeImmediatelyTipsDry = tvAlarmModeImmediatelyTipsDry;
        this.tvAlarmModeImmediatelyTipsHumid = tvAlarmModeImmediatelyTipsHumid;
        this.tvAllDay = tvAllDay;
        this.tvCancel = tvCancel;
        this.tvCustonTime = tvCustonTime;
        this.tvDay = tvDay;
        this.tvDayDescription = tvDayDescription;
        this.tvDryAlarmFrame = tvDryAlarmFrame;
        this.tvDurationDry = tvDurationDry;
        this.tvDurationHumid = tvDurationHumid;
        this.tvHumidAlarmFrame = tvHumidAlarmFrame;
        this.tvHumidityRegulate = tvHumidityRegulate;
        this.tvHumidityRegulateTips = tvHumidityRegulateTips;
        this.tvHumidityRegulateValue = tvHumidityRegulateValue;
        this.tvNight = tvNight;
        this.tvNightDescription = tvNightDescription;
        this.tvSetDryThreshold = tvSetDryThreshold;
        this.tvSetHumidThreshold = tvSetHumidThreshold;
    }

    /**
     * Returns the exact view that was passed to bind, which is the view inflate created. Every
     * field refers to a view inside this root, so the fields stay meaningful only while this tree
     * is the one on screen.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching, the same as calling the three-argument
     * inflate with null and false. With no parent, no parent-generated layout params are applied
     * to the root.
     */
    @NonNull
    public static FragmentConfigDeviceHumidityAbnormalAlarmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout, adds it to parent only when attachToParent is true, and then binds it.
     * Passing attachToParent true with a null parent reaches parent.addView and throws a
     * NullPointerException before any binding happens.
     */
    @NonNull
    public static FragmentConfigDeviceHumidityAbnormalAlarmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. With false, LayoutInflater returns the inflated root
        // itself; with true it would return the parent, and bind would then search the wrong tree.
        // The parent, if given, is still used to generate layout params for the root.
        View root = inflater.inflate(R.layout.fragment_config_device_humidity_abnormal_alarm, parent, false);
        // Attaching is done by hand after inflation, so the view returned above is always the
        // layout root whatever the flag says.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the root has been added to the parent. If a required view is missing,
        // the exception is thrown while the root stays attached.
        return bind(root);
    }

    /**
     * Resolves every required child of rootView by id, strictly in the order written. The first
     * null lookup skips the return and falls through to the error path after the labeled block.
     * rootView must be the root of this layout and a LinearLayout: the cast happens only at the
     * final constructor call, so a wrong class fails there with a ClassCastException once all
     * lookups have passed.
     */
    @NonNull
    public static FragmentConfigDeviceHumidityAbnormalAlarmBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view can be reported by its resource name below.
        int id;
        // A labeled block lets any failed lookup leave with one break statement. Control then
        // lands after the block, where id still holds the value assigned just before the failing
        // lookup, and the error path uses it.
        missingId: {
            // Trace: if this lookup succeeds but cb_alarm_mode_continually_humid is absent, id
            // equals R.id.cb_alarm_mode_continually_humid when the break runs. The exception
            // message then names that resource, not this one.
            id = R.id.cb_alarm_mode_continually_dry;
            // findChildViewById is generic, so the declared type of the local decides the cast. A
            // view found under this id must be a CheckBox or a subclass, or this line throws a
            // ClassCastException rather than returning null.
            CheckBox cbAlarmModeContinuallyDry = ViewBindings.findChildViewById(rootView, id);
            // A null result means no view inside the root carries the id. That null is the only
            // condition checked; break leaves every later lookup unrun.
            if (cbAlarmModeContinuallyDry == null) {
                break missingId;
            }

            // The dry and humid variants are looked up one after another, and both members of each
            // pair are required. A layout that has only one of them fails at the absent one.
            id = R.id.cb_alarm_mode_continually_humid;
            CheckBox cbAlarmModeContinuallyHumid = ViewBindings.findChildViewById(rootView, id);
            if (cbAlarmModeContinuallyHumid == null) {
                break missingId;
            }

            id = R.id.cb_alarm_mode_immediately_dry;
            CheckBox cbAlarmModeImmediatelyDry = ViewBindings.findChildViewById(rootView, id);
            if (cbAlarmModeImmediatelyDry == null) {
                break missingId;
            }

            id = R.id.cb_alarm_mode_immediately_humid;
            CheckBox cbAlarmModeImmediatelyHumid = ViewBindings.findChildViewById(rootView, id);
            if (cbAlarmModeImmediatelyHumid == null) {
                break missingId;
            }

            id = R.id.cb_dry_alarm_frame;
            CheckBox cbDryAlarmFrame = ViewBindings.findChildViewById(rootView, id);
            if (cbDryAlarmFrame == null) {
                break missingId;
            }

            id = R.id.cb_humid_alarm_frame;
            CheckBox cbHumidAlarmFrame = ViewBindings.findChildViewById(rootView, id);
            if (cbHumidAlarmFrame == null) {
                break missingId;
            }

            // Because the order is fixed, the first absent id in this sequence is always the one
            // reported, even if several are missing at once.
            id = R.id.cb_humidity_abnormal_alarm_switch;
            CheckBox cbHumidityAbnormalAlarmSwitch = ViewBindings.findChildViewById(rootView, id);
            if (cbHumidityAbnormalAlarmSwitch == null) {
                break missingId;
            }

            id = R.id.cb_humidity_regulate;
            CheckBox cbHumidityRegulate = ViewBindings.findChildViewById(rootView, id);
            if (cbHumidityRegulate == null) {
                break missingId;
            }

            // From here the lookups produce ConstraintLayout values. A view whose class extends
            // ConstraintLayout passes the cast; any other class throws where it is assigned.
            id = R.id.cl_alarm_humidity_threshold_dry;
            ConstraintLayout clAlarmHumidityThresholdDry = ViewBindings.findChildViewById(rootView, id);
            if (clAlarmHumidityThresholdDry == null) {
                break missingId;
            }

            id = R.id.cl_alarm_humidity_threshold_humid;
            ConstraintLayout clAlarmHumidityThresholdHumid = ViewBindings.findChildViewById(rootView, id);
            if (clAlarmHumidityThresholdHumid == null) {
                break missingId;
            }

            id = R.id.cl_alarm_interval;
            ConstraintLayout clAlarmInterval = ViewBindings.findChildViewById(rootView, id);
            if (clAlarmInterval == null) {
                break missingId;
            }

            id = R.id.cl_alarm_mode;
            ConstraintLayout clAlarmMode = ViewBindings.findChildViewById(rootView, id);
            if (clAlarmMode == null) {
                break missingId;
            }

            id = R.id.cl_alarm_mode_continually_dry;
            ConstraintLayout clAlarmModeContinuallyDry = ViewBindings.findChildViewById(rootView, id);
            if (clAlarmModeContinuallyDry == null) {
                break missingId;
            }

            id = R.id.cl_alarm_mode_continually_humid;
            ConstraintLayout clAlarmModeContinuallyHumid = ViewBindings.findChildViewById(rootView, id);
            if (clAlarmModeContinuallyHumid == null) {
                break missingId;
            }

            id = R.id.cl_alarm_mode_immediately_dry;
            ConstraintLayout clAlarmModeImmediatelyDry = ViewBindings.findChildViewById(rootView, id);
            if (clAlarmModeImmediatelyDry == null) {
                break missingId;
            }

            id = R.id.cl_alarm_mode_immediately_humid;
            ConstraintLayout clAlarmModeImmediatelyHumid = ViewBindings.findChildViewById(rootView, id);
            if (clAlarmModeImmediatelyHumid == null) {
                break missingId;
            }

            id = R.id.cl_alarm_param;
            ConstraintLayout clAlarmParam = ViewBindings.findChildViewById(rootView, id);
            if (clAlarmParam == null) {
                break missingId;
            }

            id = R.id.cl_alarm_time;
            ConstraintLayout clAlarmTime = ViewBindings.findChildViewById(rootView, id);
            if (clAlarmTime == null) {
                break missingId;
            }

            id = R.id.cl_all_day;
            ConstraintLayout clAllDay = ViewBindings.findChildViewById(rootView, id);
            if (clAllDay == null) {
                break missingId;
            }

            id = R.id.cl_custom_time;
            ConstraintLayout clCustomTime = ViewBindings.findChildViewById(rootView, id);
            if (clCustomTime == null) {
                break missingId;
            }

            id = R.id.cl_day;
            ConstraintLayout clDay = ViewBindings.findChildViewById(rootView, id);
            if (clDay == null) {
                break missingId;
            }

            id = R.id.cl_duration_dry;
            ConstraintLayout clDurationDry = ViewBindings.findChildViewById(rootView, id);
            if (clDurationDry == null) {
                break missingId;
            }

            id = R.id.cl_duration_humid;
            ConstraintLayout clDurationHumid = ViewBindings.findChildViewById(rootView, id);
            if (clDurationHumid == null) {
                break missingId;
            }

            id = R.id.cl_humidity_regulate;
            ConstraintLayout clHumidityRegulate = ViewBindings.findChildViewById(rootView, id);
            if (clHumidityRegulate == null) {
                break missingId;
            }

            id = R.id.cl_humidity_regulate_value;
            ConstraintLayout clHumidityRegulateValue = ViewBindings.findChildViewById(rootView, id);
            if (clHumidityRegulateValue == null) {
                break missingId;
            }

            id = R.id.cl_night;
            ConstraintLayout clNight = ViewBindings.findChildViewById(rootView, id);
            if (clNight == null) {
                break missingId;
            }

            id = R.id.cl_set_alarm_humidity;
            ConstraintLayout clSetAlarmHumidity = ViewBindings.findChildViewById(rootView, id);
            if (clSetAlarmHumidity == null) {
                break missingId;
            }

            // This id is looked up separately from ll_custom_alarm_time further down, so renaming
            // one in the layout breaks only its own lookup.
            id = R.id.custom_alarm_time;
            LinearLayout customAlarmTime = ViewBindings.findChildViewById(rootView, id);
            if (customAlarmTime == null) {
                break missingId;
            }

            // These lookups yield ImageView values, under the same cast rule as the others: a
            // subclass passes and any other class throws at assignment.
            id = R.id.iv_alarm_dry_threshold;
            ImageView ivAlarmDryThreshold = ViewBindings.findChildViewById(rootView, id);
            if (ivAlarmDryThreshold == null) {
                break missingId;
            }

            id = R.id.iv_alarm_humid_threshold;
            ImageView ivAlarmHumidThreshold = ViewBindings.findChildViewById(rootView, id);
            if (ivAlarmHumidThreshold == null) {
                break missingId;
            }

            id = R.id.iv_alarm_interval;
            ImageView ivAlarmInterval = ViewBindings.findChildViewById(rootView, id);
            if (ivAlarmInterval == null) {
                break missingId;
            }

            id = R.id.iv_alarm_mode;
            ImageView ivAlarmMode = ViewBindings.findChildViewById(rootView, id);
            if (ivAlarmMode == null) {
                break missingId;
            }

            id = R.id.iv_alarm_param;
            ImageView ivAlarmParam = ViewBindings.findChildViewById(rootView, id);
            if (ivAlarmParam == null) {
                break missingId;
            }

            id = R.id.iv_alarm_time;
            ImageView ivAlarmTime = ViewBindings.findChildViewById(rootView, id);
            if (ivAlarmTime == null) {
                break missingId;
            }

            id = R.id.iv_all_day;
            ImageView ivAllDay = ViewBindings.findChildViewById(rootView, id);
            if (ivAllDay == null) {
                break missingId;
            }

            id = R.id.iv_custon_time;
            ImageView ivCustonTime = ViewBindings.findChildViewById(rootView, id);
            if (ivCustonTime == null) {
                break missingId;
            }

            id = R.id.iv_day;
            ImageView ivDay = ViewBindings.findChildViewById(rootView, id);
            if (ivDay == null) {
                break missingId;
            }

            id = R.id.iv_duration_dry;
            ImageView ivDurationDry = ViewBindings.findChildViewById(rootView, id);
            if (ivDurationDry == null) {
                break missingId;
            }

            id = R.id.iv_duration_humid;
            ImageView ivDurationHumid = ViewBindings.findChildViewById(rootView, id);
            if (ivDurationHumid == null) {
                break missingId;
            }

            id = R.id.iv_edit;
            ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
            if (ivEdit == null) {
                break missingId;
            }

            id = R.id.iv_humidity_regulate_value;
            ImageView ivHumidityRegulateValue = ViewBindings.findChildViewById(rootView, id);
            if (ivHumidityRegulateValue == null) {
                break missingId;
            }

            id = R.id.iv_night;
            ImageView ivNight = ViewBindings.findChildViewById(rootView, id);
            if (ivNight == null) {
                break missingId;
            }

            id = R.id.iv_set_alarm_humidity;
            ImageView ivSetAlarmHumidity = ViewBindings.findChildViewById(rootView, id);
            if (ivSetAlarmHumidity == null) {
                break missingId;
            }

            // The LinearLayout lookups follow. None of them is checked to be the root itself; each
            // must be found inside it.
            id = R.id.ll_alarm_mode;
            LinearLayout llAlarmMode = ViewBindings.findChildViewById(rootView, id);
            if (llAlarmMode == null) {
                break missingId;
            }

            id = R.id.ll_alarm_param;
            LinearLayout llAlarmParam = ViewBindings.findChildViewById(rootView, id);
            if (llAlarmParam == null) {
                break missingId;
            }

            id = R.id.ll_alarm_param_setting;
            LinearLayout llAlarmParamSetting = ViewBindings.findChildViewById(rootView, id);
            if (llAlarmParamSetting == null) {
                break missingId;
            }

            id = R.id.ll_alarm_time_setting;
            LinearLayout llAlarmTimeSetting = ViewBindings.findChildViewById(rootView, id);
            if (llAlarmTimeSetting == null) {
                break missingId;
            }

            id = R.id.ll_custom_alarm_time;
            LinearLayout llCustomAlarmTime = ViewBindings.findChildViewById(rootView, id);
            if (llCustomAlarmTime == null) {
                break missingId;
            }

            id = R.id.ll_humidity_abnormal_alarm_setting;
            LinearLayout llHumidityAbnormalAlarmSetting = ViewBindings.findChildViewById(rootView, id);
            if (llHumidityAbnormalAlarmSetting == null) {
                break missingId;
            }

            id = R.id.ll_humidity_abnormal_content;
            LinearLayout llHumidityAbnormalContent = ViewBindings.findChildViewById(rootView, id);
            if (llHumidityAbnormalContent == null) {
                break missingId;
            }

            id = R.id.ll_set_alarm_humidity;
            LinearLayout llSetAlarmHumidity = ViewBindings.findChildViewById(rootView, id);
            if (llSetAlarmHumidity == null) {
                break missingId;
            }

            // The top bar is fetched as a plain View because its field holds a binding, not a
            // view. The null check still applies, so an absent top bar is reported by this id.
            id = R.id.rl_common_top_bar;
            View rlCommonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (rlCommonTopBar == null) {
                break missingId;
            }
            // Hands the top bar view to CommonTopBarNewBinding.bind, which does the lookups within
            // that part of the tree. This call runs before the remaining lookups below.
            CommonTopBarNewBinding binding_rlCommonTopBar = CommonTopBarNewBinding.bind(rlCommonTopBar);

            // Lookups on rootView resume here. They cover the ScrollView and then the text views.
            id = R.id.sv_humidity_abnormal_alarm_main_layout;
            ScrollView svHumidityAbnormalAlarmMainLayout = ViewBindings.findChildViewById(rootView, id);
            if (svHumidityAbnormalAlarmMainLayout == null) {
                break missingId;
            }

            // The TextView lookups form the last run. As with the others, bind only finds these
            // views and leaves their content untouched.
            id = R.id.tv_alarm_dry_threshold;
            TextView tvAlarmDryThreshold = ViewBindings.findChildViewById(rootView, id);
            if (tvAlarmDryThreshold == null) {
                break missingId;
            }

            id = R.id.tv_alarm_humid_threshold;
            TextView tvAlarmHumidThreshold = ViewBindings.findChildViewById(rootView, id);
            if (tvAlarmHumidThreshold == null) {
                break missingId;
            }

            id = R.id.tv_alarm_interval;
            TextView tvAlarmInterval = ViewBindings.findChildViewById(rootView, id);
            if (tvAlarmInterval == null) {
                break missingId;
            }

            id = R.id.tv_alarm_mode_continually_dry;
            TextView tvAlarmModeContinuallyDry = ViewBindings.findChildViewById(rootView, id);
            if (tvAlarmModeContinuallyDry == null) {
                break missingId;
            }

            id = R.id.tv_alarm_mode_continually_humid;
            TextView tvAlarmModeContinuallyHumid = ViewBindings.findChildViewById(rootView, id);
            if (tvAlarmModeContinuallyHumid == null) {
                break missingId;
            }

            id = R.id.tv_alarm_mode_continually_tips_dry;
            TextView tvAlarmModeContinuallyTipsDry = ViewBindings.findChildViewById(rootView, id);
            if (tvAlarmModeContinuallyTipsDry == null) {
                break missingId;
            }

            id = R.id.tv_alarm_mode_continually_tips_humid;
            TextView tvAlarmModeContinuallyTipsHumid = ViewBindings.findChildViewById(rootView, id);
            if (tvAlarmModeContinuallyTipsHumid == null) {
                break missingId;
            }

            id = R.id.tv_alarm_mode_immediately_dry;
            TextView tvAlarmModeImmediatelyDry = ViewBindings.findChildViewById(rootView, id);
            if (tvAlarmModeImmediatelyDry == null) {
                break missingId;
            }

            id = R.id.tv_alarm_mode_immediately_humid;
            TextView tvAlarmModeImmediatelyHumid = ViewBindings.findChildViewById(rootView, id);
            if (tvAlarmModeImmediatelyHumid == null) {
                break missingId;
            }

            id = R.id.tv_alarm_mode_immediately_tips_dry;
            TextView tvAlarmModeImmediatelyTipsDry = ViewBindings.findChildViewById(rootView, id);
            if (tvAlarmModeImmediatelyTipsDry == null) {
                break missingId;
            }

            id = R.id.tv_alarm_mode_immediately_tips_humid;
            TextView tvAlarmModeImmediatelyTipsHumid = ViewBindings.findChildViewById(rootView, id);
            if (tvAlarmModeImmediatelyTipsHumid == null) {
                break missingId;
            }

            id = R.id.tv_all_day;
            TextView tvAllDay = ViewBindings.findChildViewById(rootView, id);
            if (tvAllDay == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_custon_time;
            TextView tvCustonTime = ViewBindings.findChildViewById(rootView, id);
            if (tvCustonTime == null) {
                break missingId;
            }

            id = R.id.tv_day;
            TextView tvDay = ViewBindings.findChildViewById(rootView, id);
            if (tvDay == null) {
                break missingId;
            }

            id = R.id.tv_day_description;
            TextView tvDayDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDayDescription == null) {
                break missingId;
            }

            id = R.id.tv_dry_alarm_frame;
            TextView tvDryAlarmFrame = ViewBindings.findChildViewById(rootView, id);
            if (tvDryAlarmFrame == null) {
                break missingId;
            }

            id = R.id.tv_duration_dry;
            TextView tvDurationDry = ViewBindings.findChildViewById(rootView, id);
            if (tvDurationDry == null) {
                break missingId;
            }

            id = R.id.tv_duration_humid;
            TextView tvDurationHumid = ViewBindings.findChildViewById(rootView, id);
            if (tvDurationHumid == null) {
                break missingId;
            }

            id = R.id.tv_humid_alarm_frame;
            TextView tvHumidAlarmFrame = ViewBindings.findChildViewById(rootView, id);
            if (tvHumidAlarmFrame == null) {
                break missingId;
            }

            id = R.id.tv_humidity_regulate;
            TextView tvHumidityRegulate = ViewBindings.findChildViewById(rootView, id);
            if (tvHumidityRegulate == null) {
                break missingId;
            }

            id = R.id.tv_humidity_regulate_tips;
            TextView tvHumidityRegulateTips = ViewBindings.findChildViewById(rootView, id);
            if (tvHumidityRegulateTips == null) {
                break missingId;
            }

            id = R.id.tv_humidity_regulate_value;
            TextView tvHumidityRegulateValue = ViewBindings.findChildViewById(rootView, id);
            if (tvHumidityRegulateValue == null) {
                break missingId;
            }

            id = R.id.tv_night;
            TextView tvNight = ViewBindings.findChildViewById(rootView, id);
            if (tvNight == null) {
                break missingId;
            }

            id = R.id.tv_night_description;
            TextView tvNightDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvNightDescription == null) {
                break missingId;
            }

            id = R.id.tv_set_dry_threshold;
            TextView tvSetDryThreshold = ViewBindings.findChildViewById(rootView, id);
            if (tvSetDryThreshold == null) {
                break missingId;
            }

            // This is the last lookup. Reaching the return below means every local above is
            // non-null, which is the constructor's precondition.
            id = R.id.tv_set_humid_threshold;
            TextView tvSetHumidThreshold = ViewBindings.findChildViewById(rootView, id);
            if (tvSetHumidThreshold == null) {
                break missingId;
            }

            // The cast of rootView to LinearLayout happens only here, after all lookups. The
            // argument list must stay in the constructor's parameter order, and the nested top bar
            // binding goes in place of the raw top bar view.
            return new FragmentConfigDeviceHumidityAbnormalAlarmBinding((LinearLayout) rootView,
                    cbAlarmModeContinuallyDry, cbAlarmModeContinuallyHumid, cbAlarmModeImmediatelyDry,
                    cbAlarmModeImmediatelyHumid, cbDryAlarmFrame, cbHumidAlarmFrame,
                    cbHumidityAbnormalAlarmSwitch, cbHumidityRegulate, clAlarmHumidityThresholdDry,
                    clAlarmHumidityThresholdHumid, clAlarmInterval, clAlarmMode, clAlarmModeContinuallyDry,
                    clAlarmModeContinuallyHumid, clAlarmModeImmediatelyDry, clAlarmModeImmediatelyHumid, clAlarmParam,
                    clAlarmTime, clAllDay, clCustomTime, clDay, clDurationDry, clDurationHumid, clHumidityRegulate,
                    clHumidityRegulateValue, clNight, clSetAlarmHumidity, customAlarmTime, ivAlarmDryThreshold,
                    ivAlarmHumidThreshold, ivAlarmInterval, ivAlarmMode, ivAlarmParam, ivAlarmTime, ivAllDay,
                    ivCustonTime, ivDay, ivDurationDry, ivDurationHumid, ivEdit, ivHumidityRegulateValue, ivNight,
                    ivSetAlarmHumidity, llAlarmMode, llAlarmParam, llAlarmParamSetting, llAlarmTimeSetting,
                    llCustomAlarmTime, llHumidityAbnormalAlarmSetting, llHumidityAbnormalContent, llSetAlarmHumidity,
                    binding_rlCommonTopBar, svHumidityAbnormalAlarmMainLayout, tvAlarmDryThreshold,
                    tvAlarmHumidThreshold, tvAlarmInterval, tvAlarmModeContinuallyDry, tvAlarmModeContinuallyHumid,
                    tvAlarmModeContinuallyTipsDry, tvAlarmModeContinuallyTipsHumid, tvAlarmModeImmediatelyDry,
                    tvAlarmModeImmediatelyHumid, tvAlarmModeImmediatelyTipsDry, tvAlarmModeImmediatelyTipsHumid,
                    tvAllDay, tvCancel, tvCustonTime, tvDay, tvDayDescription, tvDryAlarmFrame, tvDurationDry,
                    tvDurationHumid, tvHumidAlarmFrame, tvHumidityRegulate, tvHumidityRegulateTips,
                    tvHumidityRegulateValue, tvNight, tvNightDescription, tvSetDryThreshold, tvSetHumidThreshold);
        }
        // Reached only through a break, with id set to the lookup that failed. getResourceName
        // turns the numeric id into its full package:type/entry name, so the message can be read
        // without the R class.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means callers never get a partly filled binding. The message is the fixed
        // prefix joined with the resource name from the line above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
