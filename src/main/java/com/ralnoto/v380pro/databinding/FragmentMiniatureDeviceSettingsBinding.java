/*
 * Connects the fragment_miniature_device_settings layout to typed references. inflate builds the
 * view tree from that layout and passes its root to bind, which looks up nineteen required child
 * views by id and hands them to the private constructor. The resulting object holds the root
 * LinearLayout plus final references to the buttons, checkboxes, row containers and text views, so
 * callers read views from fields instead of searching for them. bind can also be called alone on a
 * view tree created elsewhere. If any required id is absent it throws a NullPointerException
 * naming that id, and no binding is created.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

/**
 * Immutable holder: every field is final and set once by the private constructor, so instances
 * come only from inflate or bind.
 */
public final class FragmentMiniatureDeviceSettingsBinding implements ViewBinding {
    /**
     * Top-level view of the layout, returned by getRoot; it is the same object given to bind, cast
     * to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnUnbindDevice;

    @NonNull
    public final CheckBox cbAlarmRecordSwitch;

    @NonNull
    public final CheckBox cbMiniatureRecordSwitch;

    @NonNull
    public final LinearLayout llDailyShootingPeriod;

    @NonNull
    public final LinearLayout llMiniatureSetting;

    @NonNull
    public final LinearLayout llResolution;

    @NonNull
    public final LinearLayout llShootingInterval;

    @NonNull
    public final RelativeLayout rlAlarmRecord;

    @NonNull
    public final RelativeLayout rlAutoRecord;

    /**
     * Held as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View splitDailyShootingPeriodBottom;

    @NonNull
    public final TextView tvAlarmRecord;

    @NonNull
    public final TextView tvAutoRecord;

    @NonNull
    public final TextView tvDailyShootingPeriod;

    @NonNull
    public final TextView tvMiniatureSettingTitle;

    @NonNull
    public final TextView tvRecordModeTitle;

    @NonNull
    public final TextView tvRecordResolutionTitle;

    @NonNull
    public final TextView tvResolution;

    @NonNull
    public final TextView tvShootingInterval;

    @NonNull
    public final TextView tvSmartMiniatureSettingDesc;

    /**
     * Private so that instances exist only after bind has checked every reference for null; the
     * arguments follow the same order as the lookups in bind.
     */
    private FragmentMiniatureDeviceSettingsBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnUnbindDevice, @NonNull CheckBox cbAlarmRecordSwitch,
            @NonNull CheckBox cbMiniatureRecordSwitch, @NonNull LinearLayout llDailyShootingPeriod,
            @NonNull LinearLayout llMiniatureSetting, @NonNull LinearLayout llResolution,
            @NonNull LinearLayout llShootingInterval, @NonNull RelativeLayout rlAlarmRecord,
            @NonNull RelativeLayout rlAutoRecord,
            @NonNull View splitDailyShootingPeriodBottom, @NonNull TextView tvAlarmRecord,
            @NonNull TextView tvAutoRecord, @NonNull TextView tvDailyShootingPeriod,
            @NonNull TextView tvMiniatureSettingTitle, @NonNull TextView tvRecordModeTitle,
            @NonNull TextView tvRecordResolutionTitle, @NonNull TextView tvResolution,
            @NonNull TextView tvShootingInterval, @NonNull TextView tvSmartMiniatureSettingDesc) {
        this.rootView = rootView;
        this.btnUnbindDevice = btnUnbindDevice;
        this.cbAlarmRecordSwitch = cbAlarmRecordSwitch;
        this.cbMiniatureRecordSwitch = cbMiniatureRecordSwitch;
        this.llDailyShootingPeriod = llDailyShootingPeriod;
        this.llMiniatureSetting = llMiniatureSetting;
        this.llResolution = llResolution;
        this.llShootingInterval = llShootingInterval;
        this.rlAlarmRecord = rlAlarmRecord;
        this.rlAutoRecord = rlAutoRecord;
        this.splitDailyShootingPeriodBottom = splitDailyShootingPeriodBottom;
        this.tvAlarmRecord = tvAlarmRecord;
        this.tvAutoRecord = tvAutoRecord;
        this.tvDailyShootingPeriod = tvDailyShootingPeriod;
        this.tvMiniatureSettingTitle = tvMiniatureSettingTitle;
        this.tvRecordModeTitle = tvRecordModeTitle;
        this.tvRecordResolutionTitle = tvRecordResolutionTitle;
        this.tvResolution = tvResolution;
        this.tvShootingInterval = tvShootingInterval;
        this.tvSmartMiniatureSettingDesc = tvSmartMiniatureSettingDesc;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container; the caller must
     * still add getRoot() to a view group for it to be shown.
     */
    @NonNull
    public static FragmentMiniatureDeviceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because attaching calls parent.addView
     * on it directly.
     */
    @NonNull
    public static FragmentMiniatureDeviceSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is false, so the inflater never attaches here, yet passing parent
        // still lets it build layout params of the parent's type for the root. Attaching is left
        // to addView, so bind always receives the layout root rather than the parent, which
        // inflating with attachment would return.
        View root = inflater.inflate(R.layout.fragment_miniature_device_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks ids in a fixed order and reports only the first one missing. For example, if both
     * tv_resolution and tv_shooting_interval are absent, the message names tv_resolution, since it
     * is checked first. Any view tree whose descendants carry these ids can be bound, not only one
     * built by inflate.
     */
    @NonNull
    public static FragmentMiniatureDeviceSettingsBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id for the error message below.
        int id;
        missingId: {
            id = R.id.btn_unbind_device;
            // findChildViewById searches below rootView; a null result means no view with this id
            // exists in the tree, which ends the block through the break.
            Button btnUnbindDevice = ViewBindings.findChildViewById(rootView, id);
            if (btnUnbindDevice == null) {
                break missingId;
            }

            id = R.id.cb_alarm_record_switch;
            CheckBox cbAlarmRecordSwitch = ViewBindings.findChildViewById(rootView, id);
            if (cbAlarmRecordSwitch == null) {
                break missingId;
            }

            id = R.id.cb_miniature_record_switch;
            CheckBox cbMiniatureRecordSwitch = ViewBindings.findChildViewById(rootView, id);
            if (cbMiniatureRecordSwitch == null) {
                break missingId;
            }

            id = R.id.ll_daily_shooting_period;
            LinearLayout llDailyShootingPeriod = ViewBindings.findChildViewById(rootView, id);
            if (llDailyShootingPeriod == null) {
                break missingId;
            }

            id = R.id.ll_miniature_setting;
            LinearLayout llMiniatureSetting = ViewBindings.findChildViewById(rootView, id);
            if (llMiniatureSetting == null) {
                break missingId;
            }

            id = R.id.ll_resolution;
            LinearLayout llResolution = ViewBindings.findChildViewById(rootView, id);
            if (llResolution == null) {
                break missingId;
            }

            id = R.id.ll_shooting_interval;
            LinearLayout llShootingInterval = ViewBindings.findChildViewById(rootView, id);
            if (llShootingInterval == null) {
                break missingId;
            }

            id = R.id.rl_alarm_record;
            RelativeLayout rlAlarmRecord = ViewBindings.findChildViewById(rootView, id);
            if (rlAlarmRecord == null) {
                break missingId;
            }

            id = R.id.rl_auto_record;
            RelativeLayout rlAutoRecord = ViewBindings.findChildViewById(rootView, id);
            if (rlAutoRecord == null) {
                break missingId;
            }

            id = R.id.split_daily_shooting_period_bottom;
            View splitDailyShootingPeriodBottom = ViewBindings.findChildViewById(rootView, id);
            if (splitDailyShootingPeriodBottom == null) {
                break missingId;
            }

            id = R.id.tv_alarm_record;
            TextView tvAlarmRecord = ViewBindings.findChildViewById(rootView, id);
            if (tvAlarmRecord == null) {
                break missingId;
            }

            id = R.id.tv_auto_record;
            TextView tvAutoRecord = ViewBindings.findChildViewById(rootView, id);
            if (tvAutoRecord == null) {
                break missingId;
            }

            id = R.id.tv_daily_shooting_period;
            TextView tvDailyShootingPeriod = ViewBindings.findChildViewById(rootView, id);
            if (tvDailyShootingPeriod == null) {
                break missingId;
            }

            id = R.id.tv_miniature_setting_title;
            TextView tvMiniatureSettingTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvMiniatureSettingTitle == null) {
                break missingId;
            }

            id = R.id.tv_record_mode_title;
            TextView tvRecordModeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRecordModeTitle == null) {
                break missingId;
            }

            id = R.id.tv_record_resolution_title;
            TextView tvRecordResolutionTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRecordResolutionTitle == null) {
                break missingId;
            }

            id = R.id.tv_resolution;
            TextView tvResolution = ViewBindings.findChildViewById(rootView, id);
            if (tvResolution == null) {
                break missingId;
            }

            id = R.id.tv_shooting_interval;
            TextView tvShootingInterval = ViewBindings.findChildViewById(rootView, id);
            if (tvShootingInterval == null) {
                break missingId;
            }

            id = R.id.tv_smart_miniature_setting_desc;
            TextView tvSmartMiniatureSettingDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvSmartMiniatureSettingDesc == null) {
                break missingId;
            }

            // The cast requires the layout root itself to be a LinearLayout; any other root type
            // throws ClassCastException here, and only after every child lookup has already
            // succeeded.
            return new FragmentMiniatureDeviceSettingsBinding((LinearLayout) rootView,
                    btnUnbindDevice, cbAlarmRecordSwitch, cbMiniatureRecordSwitch,
                    llDailyShootingPeriod, llMiniatureSetting, llResolution, llShootingInterval,
                    rlAlarmRecord, rlAutoRecord, splitDailyShootingPeriodBottom, tvAlarmRecord,
                    tvAutoRecord, tvDailyShootingPeriod, tvMiniatureSettingTitle,
                    tvRecordModeTitle, tvRecordResolutionTitle, tvResolution, tvShootingInterval,
                    tvSmartMiniatureSettingDesc);
        }
        // Reached only through a break, with id still holding the lookup that failed.
        // getResourceName turns the integer into a full resource name, such as one ending in
        // :id/tv_resolution, so the message points at the layout id rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // The method throws instead of returning null, which keeps its @NonNull return contract
        // for callers.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
