/*
 * Binds the views of one inflated settings layout to typed, final fields, so callers can reach
 * each widget without looking it up by id. Control enters through either inflate overload or
 * through bind. inflate builds the view tree from R.layout.fragment_config_setting_device_record,
 * optionally adds it to a parent, and hands the root to bind. bind looks up every required child
 * id under the root, stops at the first id it cannot find and throws, and otherwise passes all
 * found views to the private constructor, which stores them. The only state is the set of view
 * references each instance holds, and getRoot returns the root layout that contains them all.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.StorageCircleProgressBar_2;

/**
 * Instances come only from bind, since the constructor is private, so every field has passed
 * bind's null check and is never null for the life of the object. The fields are public and final:
 * callers may change a view's state but cannot change which view a field points to.
 */
public final class FragmentConfigSettingDeviceRecordBinding implements ViewBinding {
    /**
     * Each public field mirrors one id in the layout, and its declared type is the type bind
     * assigns the lookup result to. If the layout holds a different class at that id, bind fails
     * with a ClassCastException at the assignment rather than with the missing-view exception.
     */
    @NonNull
    public final Button btnFormatSdCard;
    @NonNull
    public final Button btnLeftCommonTopBar;
    @NonNull
    public final Button btnRightCommonTopBar;
    @NonNull
    public final CheckBox cbAlarmRecordSwitch;
    @NonNull
    public final CheckBox cbAutoRecordSwitch;
    @NonNull
    public final CheckBox cbRecordAudioSwitch;
    @NonNull
    public final CheckBox cbRecordHdSwitch;
    @NonNull
    public final CheckBox cbRecordSdSwitch;
    @NonNull
    public final ConstraintLayout clDefinition;
    @NonNull
    public final ConstraintLayout clPowerMode;
    @NonNull
    public final ConstraintLayout clTheCurrentMode;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivNoSdcard;
    @NonNull
    public final ImageView ivPowerModeGoToSetting;
    @NonNull
    public final LinearLayout llOpenUcloudTips;
    @NonNull
    public final LinearLayout llPowerModeCurrent;
    @NonNull
    public final LinearLayout llPowerModeGoToSetting;
    /**
     * Declared with a custom view class from the app's ui package, so the layout must use that
     * exact class, or a subclass, at pb_sd_storage for bind to succeed.
     */
    @NonNull
    public final StorageCircleProgressBar_2 pbSdStorage;
    @NonNull
    public final RelativeLayout rlAlarmAudio;
    @NonNull
    public final RelativeLayout rlAlarmRecord;
    @NonNull
    public final RelativeLayout rlAutoRecord;
    @NonNull
    public final RelativeLayout rlCommonTopBar;
    @NonNull
    public final RelativeLayout rlDeviceRecordSettingTop;
    @NonNull
    public final RelativeLayout rlHaveSdcard;
    @NonNull
    public final RelativeLayout rlNoSdcard;
    @NonNull
    public final RelativeLayout rlRecordHd;
    /**
     * Declared as a LinearLayout, unlike the other rl-named fields, which are RelativeLayouts.
     * Code that reads its layout params or arranges its children must treat it as a LinearLayout
     * to match the layout.
     */
    @NonNull
    public final LinearLayout rlRecordMode;
    @NonNull
    public final RelativeLayout rlRecordSd;
    @NonNull
    public final TextView tvAlarmAudio;
    @NonNull
    public final TextView tvAlarmRecord;
    @NonNull
    public final TextView tvAlreadyUsedDisk;
    @NonNull
    public final TextView tvAlreadyUsedDiskValue;
    @NonNull
    public final TextView tvAutoRecord;
    @NonNull
    public final TextView tvHd;
    @NonNull
    public final TextView tvNoSdcard;
    @NonNull
    public final TextView tvPowerModeCurrent;
    @NonNull
    public final TextView tvPowerModeCurrentValue;
    @NonNull
    public final TextView tvPowerModeGoToSetting;
    @NonNull
    public final TextView tvPowerModeTitle;
    @NonNull
    public final TextView tvRecordMode;
    @NonNull
    public final TextView tvRecordResolution;
    @NonNull
    public final TextView tvSd;
    @NonNull
    public final TextView tvSuperStandbyModeDesc;
    @NonNull
    public final TextView tvTextCommonTopBar;
    @NonNull
    public final TextView tvTheCurrentModeContent;
    /**
     * The fields from here down are plain View, so callers get only View methods, and the layout
     * may use any view class at these ids.
     */
    @NonNull
    public final View viewSplitLine2;
    @NonNull
    public final View viewSplitLine3;
    @NonNull
    public final View viewSplitLine4;
    @NonNull
    public final View viewSplitLine5;
    @NonNull
    public final View viewSplitLine6;
    @NonNull
    public final View viewSplitLine7;
    @NonNull
    public final View viewSplitPowerModeLine1;
    @NonNull
    public final View viewSplitPowerModeLine2;
    @NonNull
    public final View viewSplitPowerModeLine3;
    /**
     * The top view of the layout. It is kept private and reached through getRoot, and bind fills
     * it by casting the root it was given to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private so that only bind can build an instance, after it has confirmed every argument is
     * non-null. The parameter order must match the argument order in bind's return statement.
     * Because many parameters share a type, a swapped pair would still compile but would wire the
     * wrong view to a field.
     */
    private FragmentConfigSettingDeviceRecordBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnFormatSdCard, @NonNull Button btnLeftCommonTopBar,
            @NonNull Button btnRightCommonTopBar, @NonNull CheckBox cbAlarmRecordSwitch,
            @NonNull CheckBox cbAutoRecordSwitch, @NonNull CheckBox cbRecordAudioSwitch,
            @NonNull CheckBox cbRecordHdSwitch, @NonNull CheckBox cbRecordSdSwitch,
            @NonNull ConstraintLayout clDefinition, @NonNull ConstraintLayout clPowerMode,
            @NonNull ConstraintLayout clTheCurrentMode, @NonNull ImageView ivClose,
            @NonNull ImageView ivNoSdcard, @NonNull ImageView ivPowerModeGoToSetting,
            @NonNull LinearLayout llOpenUcloudTips, @NonNull LinearLayout llPowerModeCurrent,
            @NonNull LinearLayout llPowerModeGoToSetting,
            @NonNull StorageCircleProgressBar_2 pbSdStorage, @NonNull RelativeLayout rlAlarmAudio,
            @NonNull RelativeLayout rlAlarmRecord, @NonNull RelativeLayout rlAutoRecord,
            @NonNull RelativeLayout rlCommonTopBar,
            @NonNull RelativeLayout rlDeviceRecordSettingTop, @NonNull RelativeLayout rlHaveSdcard,
            @NonNull RelativeLayout rlNoSdcard, @NonNull RelativeLayout rlRecordHd,
            @NonNull LinearLayout rlRecordMode, @NonNull RelativeLayout rlRecordSd,
            @NonNull TextView tvAlarmAudio, @NonNull TextView tvAlarmRecord,
            @NonNull TextView tvAlreadyUsedDisk, @NonNull TextView tvAlreadyUsedDiskValue,
            @NonNull TextView tvAutoRecord, @NonNull TextView tvHd, @NonNull TextView tvNoSdcard,
            @NonNull TextView tvPowerModeCurrent, @NonNull TextView tvPowerModeCurrentValue,
            @NonNull TextView tvPowerModeGoToSetting, @NonNull TextView tvPowerModeTitle,
            @NonNull TextView tvRecordMode, @NonNull TextView tvRecordResolution,
            @NonNull TextView tvSd, @NonNull TextView tvSuperStandbyModeDesc,
            @NonNull TextView tvTextCommonTopBar, @NonNull TextView tvTheCurrentModeContent,
            @NonNull View viewSplitLine2, @NonNull View viewSplitLine3,
            @NonNull View viewSplitLine4, @NonNull View viewSplitLine5,
            @NonNull View viewSplitLine6, @NonNull View viewSplitLine7,
            @NonNull View viewSplitPowerModeLine1, @NonNull View viewSplitPowerModeLine2,
            @NonNull View viewSplitPowerModeLine3) {
        // Plain assignments with no checks: the non-null guarantee comes from bind, not from here.
        this.rootView = rootView;
        this.btnFormatSdCard = btnFormatSdCard;
        this.btnLeftCommonTopBar = btnLeftCommonTopBar;
        this.btnRightCommonTopBar = btnRightCommonTopBar;
        this.cbAlarmRecordSwitch = cbAlarmRecordSwitch;
        this.cbAutoRecordSwitch = cbAutoRecordSwitch;
        this.cbRecordAudioSwitch = cbRecordAudioSwitch;
        this.cbRecordHdSwitch = cbRecordHdSwitch;
        this.cbRecordSdSwitch = cbRecordSdSwitch;
        this.clDefinition = clDefinition;
        this.clPowerMode = clPowerMode;
        this.clTheCurrentMode = clTheCurrentMode;
        this.ivClose = ivClose;
        this.ivNoSdcard = ivNoSdcard;
        this.ivPowerModeGoToSetting = ivPowerModeGoToSetting;
        this.llOpenUcloudTips = llOpenUcloudTips;
        this.llPowerModeCurrent = llPowerModeCurrent;
        this.llPowerModeGoToSetting = llPowerModeGoToSetting;
        this.pbSdStorage = pbSdStorage;
        this.rlAlarmAudio = rlAlarmAudio;
        this.rlAlarmRecord = rlAlarmRecord;
        this.rlAutoRecord = rlAutoRecord;
        this.rlCommonTopBar = rlCommonTopBar;
        this.rlDeviceRecordSettingTop = rlDeviceRecordSettingTop;
        this.rlHaveSdcard = rlHaveSdcard;
        this.rlNoSdcard = rlNoSdcard;
        this.rlRecordHd = rlRecordHd;
        this.rlRecordMode = rlRecordMode;
        this.rlRecordSd = rlRecordSd;
        this.tvAlarmAudio = tvAlarmAudio;
        this.tvAlarmRecord = tvAlarmRecord;
        this.tvAlreadyUsedDisk = tvAlreadyUsedDisk;
        this.tvAlreadyUsedDiskValue = tvAlreadyUsedDiskValue;
        this.tvAutoRecord = tvAutoRecord;
        this.tvHd = tvHd;
        this.tvNoSdcard = tvNoSdcard;
        this.tvPowerModeCurrent = tvPowerModeCurrent;
        this.tvPowerModeCurrentValue = tvPowerModeCurrentValue;
        this.tvPowerModeGoToSetting = tvPowerModeGoToSetting;
        this.tvPowerModeTitle = tvPowerModeTitle;
        this.tvRecordMode = tvRecordMode;
        this.tvRecordResolution = tvRecordResolution;
        this.tvSd = tvSd;
        this.tvSuperStandbyModeDesc = tvSuperStandbyModeDesc;
        this.tvTextCommonTopBar = tvTextCommonTopBar;
        this.tvTheCurrentModeContent = tvTheCurrentModeContent;
        this.viewSplitLine2 = viewSplitLine2;
        this.viewSplitLine3 = viewSplitLine3;
        this.viewSplitLine4 = viewSplitLine4;
        this.viewSplitLine5 = viewSplitLine5;
        this.viewSplitLine6 = viewSplitLine6;
        this.viewSplitLine7 = viewSplitLine7;
        this.viewSplitPowerModeLine1 = viewSplitPowerModeLine1;
        this.viewSplitPowerModeLine2 = viewSplitPowerModeLine2;
        this.viewSplitPowerModeLine3 = viewSplitPowerModeLine3;
    }

    /**
     * Satisfies ViewBinding by returning the stored root, using the narrower ConstraintLayout
     * return type so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same object on every call; no new inflation or lookup happens here.
        return rootView;
    }

    /**
     * Convenience overload for when there is no parent. It passes null and false, so the tree is
     * built without parent layout params and is not attached anywhere.
     */
    @NonNull
    public static FragmentConfigSettingDeviceRecordBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the three-argument form, so both entry points share the same
        // inflate-then-bind path and the same failure behaviour.
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, because addView is
     * called on it directly. When it is false, parent may be null and only supplies layout params
     * during inflation.
     */
    @NonNull
    public static FragmentConfigSettingDeviceRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching is wanted, so the inflater returns
        // the layout's own root instead of the parent. bind needs that root, since it casts it to
        // ConstraintLayout and searches under it.
        View root = inflater.inflate(R.layout.fragment_config_setting_device_record, parent, false);
        // Adding the view by hand after inflation gives the same parent as inflating with
        // attachToRoot true, while root still points at the inflated layout.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing view makes bind throw, so this call either returns a complete binding or
        // fails. If attachToParent was true, the root has already been added to parent by the time
        // bind throws.
        return bind(root);
    }

    /**
     * Can also wrap a tree inflated elsewhere, as long as rootView is a ConstraintLayout and
     * contains every id listed below. A root of another class with all ids present fails at the
     * cast in the return with a ClassCastException.
     */
    @NonNull
    public static FragmentConfigSettingDeviceRecordBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // The labelled block stands in for a chain of nested ifs. Each lookup writes its id into
        // the shared variable before searching, so whichever break fires, id already holds the
        // view that was not found, and the code after the block can report it. Reaching the end of
        // the block means every lookup succeeded, and the method returns from inside it.
        missingId: {
            // Lookups run in this fixed order, which decides which id is reported when several are
            // absent. For example, if both iv_close and tv_sd were missing, the iv_close check
            // comes first and breaks out, and tv_sd is never examined.
            id = R.id.btn_format_sd_card;
            // findChildViewById searches the views under rootView for one with this id and returns
            // null when none matches. The local's declared type fixes the class the found view is
            // expected to have.
            Button btnFormatSdCard = ViewBindings.findChildViewById(rootView, id);
            // A null here is the only way out of the block besides the final return. No view in
            // this layout is optional and none has a fallback, so every field is required.
            if (btnFormatSdCard == null) {
                break missingId;
            }

            id = R.id.btn_left_common_top_bar;
            Button btnLeftCommonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (btnLeftCommonTopBar == null) {
                break missingId;
            }

            id = R.id.btn_right_common_top_bar;
            Button btnRightCommonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (btnRightCommonTopBar == null) {
                break missingId;
            }

            id = R.id.cb_alarm_record_switch;
            CheckBox cbAlarmRecordSwitch = ViewBindings.findChildViewById(rootView, id);
            if (cbAlarmRecordSwitch == null) {
                break missingId;
            }

            id = R.id.cb_auto_record_switch;
            CheckBox cbAutoRecordSwitch = ViewBindings.findChildViewById(rootView, id);
            if (cbAutoRecordSwitch == null) {
                break missingId;
            }

            id = R.id.cb_record_audio_switch;
            CheckBox cbRecordAudioSwitch = ViewBindings.findChildViewById(rootView, id);
            if (cbRecordAudioSwitch == null) {
                break missingId;
            }

            id = R.id.cb_record_hd_switch;
            CheckBox cbRecordHdSwitch = ViewBindings.findChildViewById(rootView, id);
            if (cbRecordHdSwitch == null) {
                break missingId;
            }

            id = R.id.cb_record_sd_switch;
            CheckBox cbRecordSdSwitch = ViewBindings.findChildViewById(rootView, id);
            if (cbRecordSdSwitch == null) {
                break missingId;
            }

            id = R.id.cl_definition;
            ConstraintLayout clDefinition = ViewBindings.findChildViewById(rootView, id);
            if (clDefinition == null) {
                break missingId;
            }

            id = R.id.cl_power_mode;
            ConstraintLayout clPowerMode = ViewBindings.findChildViewById(rootView, id);
            if (clPowerMode == null) {
                break missingId;
            }

            id = R.id.cl_the_current_mode;
            ConstraintLayout clTheCurrentMode = ViewBindings.findChildViewById(rootView, id);
            if (clTheCurrentMode == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_no_sdcard;
            ImageView ivNoSdcard = ViewBindings.findChildViewById(rootView, id);
            if (ivNoSdcard == null) {
                break missingId;
            }

            id = R.id.iv_power_mode_go_to_setting;
            ImageView ivPowerModeGoToSetting = ViewBindings.findChildViewById(rootView, id);
            if (ivPowerModeGoToSetting == null) {
                break missingId;
            }

            id = R.id.ll_open_ucloud_tips;
            LinearLayout llOpenUcloudTips = ViewBindings.findChildViewById(rootView, id);
            if (llOpenUcloudTips == null) {
                break missingId;
            }

            id = R.id.ll_power_mode_current;
            LinearLayout llPowerModeCurrent = ViewBindings.findChildViewById(rootView, id);
            if (llPowerModeCurrent == null) {
                break missingId;
            }

            id = R.id.ll_power_mode_go_to_setting;
            LinearLayout llPowerModeGoToSetting = ViewBindings.findChildViewById(rootView, id);
            if (llPowerModeGoToSetting == null) {
                break missingId;
            }

            id = R.id.pb_sd_storage;
            StorageCircleProgressBar_2 pbSdStorage = ViewBindings.findChildViewById(rootView, id);
            if (pbSdStorage == null) {
                break missingId;
            }

            id = R.id.rl_alarm_audio;
            RelativeLayout rlAlarmAudio = ViewBindings.findChildViewById(rootView, id);
            if (rlAlarmAudio == null) {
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

            id = R.id.rl_common_top_bar;
            RelativeLayout rlCommonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (rlCommonTopBar == null) {
                break missingId;
            }

            id = R.id.rl_device_record_setting_top;
            RelativeLayout rlDeviceRecordSettingTop = ViewBindings.findChildViewById(rootView, id);
            if (rlDeviceRecordSettingTop == null) {
                break missingId;
            }

            // Both this view and rl_no_sdcard below are required, so the layout must contain both
            // at once; bind checks only that each is present, not whether it is visible.
            id = R.id.rl_have_sdcard;
            RelativeLayout rlHaveSdcard = ViewBindings.findChildViewById(rootView, id);
            if (rlHaveSdcard == null) {
                break missingId;
            }

            id = R.id.rl_no_sdcard;
            RelativeLayout rlNoSdcard = ViewBindings.findChildViewById(rootView, id);
            if (rlNoSdcard == null) {
                break missingId;
            }

            id = R.id.rl_record_hd;
            RelativeLayout rlRecordHd = ViewBindings.findChildViewById(rootView, id);
            if (rlRecordHd == null) {
                break missingId;
            }

            // Assigned to a LinearLayout local to match the field type; a RelativeLayout at this
            // id would compile but fail the cast when bind runs.
            id = R.id.rl_record_mode;
            LinearLayout rlRecordMode = ViewBindings.findChildViewById(rootView, id);
            if (rlRecordMode == null) {
                break missingId;
            }

            id = R.id.rl_record_sd;
            RelativeLayout rlRecordSd = ViewBindings.findChildViewById(rootView, id);
            if (rlRecordSd == null) {
                break missingId;
            }

            id = R.id.tv_alarm_audio;
            TextView tvAlarmAudio = ViewBindings.findChildViewById(rootView, id);
            if (tvAlarmAudio == null) {
                break missingId;
            }

            id = R.id.tv_alarm_record;
            TextView tvAlarmRecord = ViewBindings.findChildViewById(rootView, id);
            if (tvAlarmRecord == null) {
                break missingId;
            }

            id = R.id.tv_already_used_disk;
            TextView tvAlreadyUsedDisk = ViewBindings.findChildViewById(rootView, id);
            if (tvAlreadyUsedDisk == null) {
                break missingId;
            }

            id = R.id.tv_already_used_disk_value;
            TextView tvAlreadyUsedDiskValue = ViewBindings.findChildViewById(rootView, id);
            if (tvAlreadyUsedDiskValue == null) {
                break missingId;
            }

            id = R.id.tv_auto_record;
            TextView tvAutoRecord = ViewBindings.findChildViewById(rootView, id);
            if (tvAutoRecord == null) {
                break missingId;
            }

            id = R.id.tv_hd;
            TextView tvHd = ViewBindings.findChildViewById(rootView, id);
            if (tvHd == null) {
                break missingId;
            }

            id = R.id.tv_no_sdcard;
            TextView tvNoSdcard = ViewBindings.findChildViewById(rootView, id);
            if (tvNoSdcard == null) {
                break missingId;
            }

            id = R.id.tv_power_mode_current;
            TextView tvPowerModeCurrent = ViewBindings.findChildViewById(rootView, id);
            if (tvPowerModeCurrent == null) {
                break missingId;
            }

            id = R.id.tv_power_mode_current_value;
            TextView tvPowerModeCurrentValue = ViewBindings.findChildViewById(rootView, id);
            if (tvPowerModeCurrentValue == null) {
                break missingId;
            }

            id = R.id.tv_power_mode_go_to_setting;
            TextView tvPowerModeGoToSetting = ViewBindings.findChildViewById(rootView, id);
            if (tvPowerModeGoToSetting == null) {
                break missingId;
            }

            id = R.id.tv_power_mode_title;
            TextView tvPowerModeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPowerModeTitle == null) {
                break missingId;
            }

            id = R.id.tv_record_mode;
            TextView tvRecordMode = ViewBindings.findChildViewById(rootView, id);
            if (tvRecordMode == null) {
                break missingId;
            }

            id = R.id.tv_record_resolution;
            TextView tvRecordResolution = ViewBindings.findChildViewById(rootView, id);
            if (tvRecordResolution == null) {
                break missingId;
            }

            id = R.id.tv_sd;
            TextView tvSd = ViewBindings.findChildViewById(rootView, id);
            if (tvSd == null) {
                break missingId;
            }

            id = R.id.tv_super_standby_mode_desc;
            TextView tvSuperStandbyModeDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvSuperStandbyModeDesc == null) {
                break missingId;
            }

            id = R.id.tv_text_common_top_bar;
            TextView tvTextCommonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (tvTextCommonTopBar == null) {
                break missingId;
            }

            id = R.id.tv_the_current_mode_content;
            TextView tvTheCurrentModeContent = ViewBindings.findChildViewById(rootView, id);
            if (tvTheCurrentModeContent == null) {
                break missingId;
            }

            // The plain View locals from here on involve no cast, so for these ids only presence
            // is checked, not class.
            id = R.id.view_split_line2;
            View viewSplitLine2 = ViewBindings.findChildViewById(rootView, id);
            if (viewSplitLine2 == null) {
                break missingId;
            }

            id = R.id.view_split_line3;
            View viewSplitLine3 = ViewBindings.findChildViewById(rootView, id);
            if (viewSplitLine3 == null) {
                break missingId;
            }

            id = R.id.view_split_line4;
            View viewSplitLine4 = ViewBindings.findChildViewById(rootView, id);
            if (viewSplitLine4 == null) {
                break missingId;
            }

            id = R.id.view_split_line5;
            View viewSplitLine5 = ViewBindings.findChildViewById(rootView, id);
            if (viewSplitLine5 == null) {
                break missingId;
            }

            id = R.id.view_split_line6;
            View viewSplitLine6 = ViewBindings.findChildViewById(rootView, id);
            if (viewSplitLine6 == null) {
                break missingId;
            }

            id = R.id.view_split_line7;
            View viewSplitLine7 = ViewBindings.findChildViewById(rootView, id);
            if (viewSplitLine7 == null) {
                break missingId;
            }

            id = R.id.view_split_power_mode_line1;
            View viewSplitPowerModeLine1 = ViewBindings.findChildViewById(rootView, id);
            if (viewSplitPowerModeLine1 == null) {
                break missingId;
            }

            id = R.id.view_split_power_mode_line2;
            View viewSplitPowerModeLine2 = ViewBindings.findChildViewById(rootView, id);
            if (viewSplitPowerModeLine2 == null) {
                break missingId;
            }

            // Last check in the sequence; once it passes, every local is known to be non-null and
            // the constructor call below can run.
            id = R.id.view_split_power_mode_line3;
            View viewSplitPowerModeLine3 = ViewBindings.findChildViewById(rootView, id);
            if (viewSplitPowerModeLine3 == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ConstraintLayout, matching the private
            // field's type. The arguments follow the constructor's parameter order one for one.
            return new FragmentConfigSettingDeviceRecordBinding((ConstraintLayout) rootView,
                    btnFormatSdCard, btnLeftCommonTopBar, btnRightCommonTopBar, cbAlarmRecordSwitch,
                    cbAutoRecordSwitch, cbRecordAudioSwitch, cbRecordHdSwitch, cbRecordSdSwitch,
                    clDefinition, clPowerMode, clTheCurrentMode, ivClose, ivNoSdcard,
                    ivPowerModeGoToSetting, llOpenUcloudTips, llPowerModeCurrent,
                    llPowerModeGoToSetting, pbSdStorage, rlAlarmAudio, rlAlarmRecord, rlAutoRecord,
                    rlCommonTopBar, rlDeviceRecordSettingTop, rlHaveSdcard, rlNoSdcard, rlRecordHd,
                    rlRecordMode, rlRecordSd, tvAlarmAudio, tvAlarmRecord, tvAlreadyUsedDisk,
                    tvAlreadyUsedDiskValue, tvAutoRecord, tvHd, tvNoSdcard, tvPowerModeCurrent,
                    tvPowerModeCurrentValue, tvPowerModeGoToSetting, tvPowerModeTitle, tvRecordMode,
                    tvRecordResolution, tvSd, tvSuperStandbyModeDesc, tvTextCommonTopBar,
                    tvTheCurrentModeContent, viewSplitLine2, viewSplitLine3, viewSplitLine4,
                    viewSplitLine5, viewSplitLine6, viewSplitLine7, viewSplitPowerModeLine1,
                    viewSplitPowerModeLine2, viewSplitPowerModeLine3);
        }
        // Only reached through a break. getResourceName turns the numeric id into its full
        // resource name, in package:type/entry form, so the message names the view rather than a
        // bare number. It throws Resources.NotFoundException if the id does not belong to
        // rootView's resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException, matching the non-null contract of the fields. The
        // method never returns a binding with a missing view, so callers cannot receive a partial
        // one to fall back on.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
