/*
 * Wraps one inflated layout, fragment_config_setting_device_record3, in an object that holds a
 * typed, non-null reference to each view id the screen code reads, so callers use fields instead
 * of repeated findViewById calls. Control enters through one of the two inflate overloads or
 * straight through bind. inflate builds the view tree from the layout resource, and bind walks
 * that tree, looking up every required id in a fixed order. Only when every lookup succeeds does
 * bind call the private constructor, which copies the found views into final fields. The first
 * absent id instead ends binding with a NullPointerException that names it, and getRoot hands back
 * the ConstraintLayout the tree was bound from.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

/**
 * Instances cannot change after construction: every field is final and set once. The constructor
 * is private, so the only way to get one is through bind, either directly or via inflate. Because
 * bind will not construct the object while any lookup returns null, code holding an instance can
 * read any public field without a null check, as the NonNull annotations state. The object refers
 * into exactly one view tree, so inflating the layout again produces a different tree that needs
 * its own binding.
 */
public final class FragmentConfigSettingDeviceRecord3Binding implements ViewBinding {
    /**
     * Button found under id btn_format_sd_card. The binding only stores it. Nothing in this class
     * sets listeners, text or visibility on it or on any other view, so all such wiring belongs to
     * the code that owns the binding.
     */
    @NonNull
    public final Button btnFormatSdCard;
    /**
     * Checkbox found under id cb_alarm_record. This field and cbAlarmRecord2 come from two
     * distinct ids, cb_alarm_record and cb_alarm_record_2, so they are separate widgets in the
     * tree and changing one leaves the other as it was. The cbRecordAudio pair works the same way.
     */
    @NonNull
    public final CheckBox cbAlarmRecord;
    @NonNull
    public final CheckBox cbAlarmRecord2;
    @NonNull
    public final CheckBox cbAutoRecord;
    @NonNull
    public final CheckBox cbMoveDetection;
    @NonNull
    public final CheckBox cbPirDetection;
    @NonNull
    public final CheckBox cbRecordAudio;
    @NonNull
    public final CheckBox cbRecordAudio2;
    /**
     * Container found under id cl_alarm_record. Every cl field is declared as ConstraintLayout, so
     * the view carrying each of those ids in the layout must be a ConstraintLayout or a subclass
     * for bind to succeed.
     */
    @NonNull
    public final ConstraintLayout clAlarmRecord;
    @NonNull
    public final ConstraintLayout clAlarmRecord2;
    @NonNull
    public final ConstraintLayout clAutoRecord;
    @NonNull
    public final ConstraintLayout clBatteryMode;
    @NonNull
    public final ConstraintLayout clCurrentMode;
    /**
     * Container found under id cl_detection_mode_layout. It is held separately from the detection
     * image views listed below, which have their own ids and their own lookups.
     */
    @NonNull
    public final ConstraintLayout clDetectionModeLayout;
    @NonNull
    public final ConstraintLayout clMicroPowerMode;
    @NonNull
    public final ConstraintLayout clMoveDetection;
    @NonNull
    public final ConstraintLayout clNormalRecordMode;
    @NonNull
    public final ConstraintLayout clPirDetection;
    @NonNull
    public final ConstraintLayout clRecordAudio;
    @NonNull
    public final ConstraintLayout clRecordAudio2;
    @NonNull
    public final ConstraintLayout clSmartMode;
    @NonNull
    public final ConstraintLayout clSuperStandbyMode;
    @NonNull
    public final ConstraintLayout clVideoInterval;
    /**
     * Unlike the other public fields, this is a nested binding rather than a View. bind finds the
     * bar's root view under id common_top_bar_new and passes it to CommonTopBarNewBinding.bind,
     * and it stores that result here. The bar's inner views are therefore reached through this
     * object, not through fields of this class.
     */
    @NonNull
    public final CommonTopBarNewBinding commonTopBarNew;
    /**
     * ImageView found under id iv_close. Like every other field it is public and final, so callers
     * may change the view's state but cannot replace the reference held here.
     */
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivCurrentModeSwitch;
    @NonNull
    public final ImageView ivDetectionArrow;
    /**
     * iv_detection_arrow, iv_detection_car, iv_detection_human, iv_detection_move and
     * iv_detection_pet are separate required ids, each checked on its own in bind. A layout that
     * drops any one of them fails to bind, even if the others are present.
     */
    @NonNull
    public final ImageView ivDetectionCar;
    @NonNull
    public final ImageView ivDetectionHuman;
    @NonNull
    public final ImageView ivDetectionMove;
    @NonNull
    public final ImageView ivDetectionPet;
    @NonNull
    public final ImageView ivHaveSdcard;
    @NonNull
    public final ImageView ivVideoIntervalArrow;
    /**
     * LinearLayout found under id ll_detection_list. Children of the ll containers that have no
     * field of their own here cannot be reached through this binding, and need their own lookup if
     * a caller needs them.
     */
    @NonNull
    public final LinearLayout llDetectionList;
    @NonNull
    public final LinearLayout llEfficientRecordMode;
    @NonNull
    public final LinearLayout llOpenUcloudTips;
    @NonNull
    public final LinearLayout llRecordMode;
    @NonNull
    public final LinearLayout llRecordResolution;
    @NonNull
    public final LinearLayout llTfCardTips;
    /**
     * ProgressBar found under id pb_sd_storage. Its maximum and progress stay as the layout sets
     * them until a caller changes them, since the binding never touches them.
     */
    @NonNull
    public final ProgressBar pbSdStorage;
    /**
     * RelativeLayout found under id rl_device_record_setting_top. The declared type must match the
     * layout's view class, because the lookup in bind casts to it.
     */
    @NonNull
    public final RelativeLayout rlDeviceRecordSettingTop;
    /**
     * Declared as ConstraintLayout, not RelativeLayout. The lookup in bind casts to this type, so
     * the view with id rl_have_sdcard must be a ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rlHaveSdcard;
    @NonNull
    public final RelativeLayout rlNoSdcard;
    /**
     * ScrollView found under id sv_device_record_setting. A ScrollView accepts only one direct
     * child, so views added at runtime must go inside that child rather than into the ScrollView
     * itself.
     */
    @NonNull
    public final ScrollView svDeviceRecordSetting;
    /**
     * TextView found under id tv_alarm_record. The tv fields are declared as TextView, so a layout
     * may use any TextView subclass for these ids and still bind, but only the TextView API is
     * visible through the field.
     */
    @NonNull
    public final TextView tvAlarmRecord;
    @NonNull
    public final TextView tvAlarmRecordTips;
    @NonNull
    public final TextView tvAlarmSettingTitle;
    @NonNull
    public final TextView tvAlarmVideoDetection;
    @NonNull
    public final TextView tvAlarmVideoDetectionDesc;
    @NonNull
    public final TextView tvAlreadyUsedDisk;
    /**
     * Found under id tv_already_used_disk_value, which is separate from tv_already_used_disk. The
     * binding sets no text on either view, so both show the layout's initial text until a caller
     * updates them.
     */
    @NonNull
    public final TextView tvAlreadyUsedDiskValue;
    @NonNull
    public final TextView tvBatteryDesc;
    @NonNull
    public final TextView tvBatteryDesc1;
    @NonNull
    public final TextView tvBatteryLabel;
    @NonNull
    public final TextView tvBatteryTitle;
    @NonNull
    public final TextView tvCurrentMode;
    @NonNull
    public final TextView tvCurrentModeValue;
    @NonNull
    public final TextView tvDetailedRecordingSettings;
    @NonNull
    public final TextView tvEfficientRecordDesc;
    @NonNull
    public final TextView tvEfficientRecordDesc1;
    @NonNull
    public final TextView tvEfficientRecordLabel;
    @NonNull
    public final TextView tvEfficientRecordSettingTitle;
    @NonNull
    public final TextView tvEfficientRecordTitle;
    @NonNull
    public final TextView tvLongPowerModeTitle;
    @NonNull
    public final TextView tvMicroPowerDesc;
    @NonNull
    public final TextView tvMicroPowerDesc1;
    @NonNull
    public final TextView tvMicroPowerLabel;
    @NonNull
    public final TextView tvMicroPowerTitle;
    @NonNull
    public final TextView tvNoSdcard;
    @NonNull
    public final TextView tvNormalRecordDesc;
    @NonNull
    public final TextView tvNormalRecordDesc1;
    @NonNull
    public final TextView tvNormalRecordLabel;
    @NonNull
    public final TextView tvNormalRecordTitle;
    @NonNull
    public final TextView tvOff;
    @NonNull
    public final TextView tvRecordModeTitle;
    @NonNull
    public final TextView tvRecordPlanTitle;
    @NonNull
    public final TextView tvRecordResolutionHd;
    @NonNull
    public final TextView tvRecordResolutionSd;
    @NonNull
    public final TextView tvSmartDesc;
    @NonNull
    public final TextView tvSmartDesc1;
    @NonNull
    public final TextView tvSmartLabel;
    @NonNull
    public final TextView tvSmartTitle;
    @NonNull
    public final TextView tvSuperStandbyDesc;
    @NonNull
    public final TextView tvSuperStandbyDesc1;
    @NonNull
    public final TextView tvSuperStandbyLabel;
    @NonNull
    public final TextView tvSuperStandbyTitle;
    @NonNull
    public final TextView tvVideoIntervalTitle;
    @NonNull
    public final TextView tvVideoIntervalValue;
    /**
     * Plain View found under id view_battery_split_line. Because only the base View type is
     * required, any widget class can carry this id, and only View methods are available through
     * the field.
     */
    @NonNull
    public final View viewBatterySplitLine;
    @NonNull
    public final View viewEfficientRecordSplitLine;
    @NonNull
    public final View viewMicroPowerSplitLine;
    @NonNull
    public final View viewNormalRecordSplitLine;
    @NonNull
    public final View viewSmartSplitLine;
    @NonNull
    public final View viewSuperStandbySplitLine;
    /**
     * Root of the bound tree, kept private and exposed only through getRoot. It is the object
     * passed to bind, cast to ConstraintLayout, and every other view field was found beneath it.
     */
    private final ConstraintLayout rootView;

    /**
     * The constructor is private so that no caller can build a binding with null views. bind is
     * its only caller, and it passes only views whose lookups returned non-null. Arguments arrive
     * in field-declaration order with the root first. Adding or removing a view means changing the
     * field, this parameter list, the assignment and the bind lookup together, in matching
     * positions. Many parameters share a type, so a swapped argument would still compile and
     * silently point a field at the wrong view.
     */
    private FragmentConfigSettingDeviceRecord3Binding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnFormatSdCard, @NonNull CheckBox cbAlarmRecord,
            @NonNull CheckBox cbAlarmRecord2, @NonNull CheckBox cbAutoRecord,
            @NonNull CheckBox cbMoveDetection, @NonNull CheckBox cbPirDetection,
            @NonNull CheckBox cbRecordAudio, @NonNull CheckBox cbRecordAudio2,
            @NonNull ConstraintLayout clAlarmRecord, @NonNull ConstraintLayout clAlarmRecord2,
            @NonNull ConstraintLayout clAutoRecord, @NonNull ConstraintLayout clBatteryMode,
            @NonNull ConstraintLayout clCurrentMode, @NonNull ConstraintLayout clDetectionModeLayout,
            @NonNull ConstraintLayout clMicroPowerMode, @NonNull ConstraintLayout clMoveDetection,
            @NonNull ConstraintLayout clNormalRecordMode, @NonNull ConstraintLayout clPirDetection,
            @NonNull ConstraintLayout clRecordAudio, @NonNull ConstraintLayout clRecordAudio2,
            @NonNull ConstraintLayout clSmartMode, @NonNull ConstraintLayout clSuperStandbyMode,
            @NonNull ConstraintLayout clVideoInterval,
            @NonNull CommonTopBarNewBinding commonTopBarNew, @NonNull ImageView ivClose,
            @NonNull ImageView ivCurrentModeSwitch, @NonNull ImageView ivDetectionArrow,
            @NonNull ImageView ivDetectionCar, @NonNull ImageView ivDetectionHuman,
            @NonNull ImageView ivDetectionMove, @NonNull ImageView ivDetectionPet,
            @NonNull ImageView ivHaveSdcard, @NonNull ImageView ivVideoIntervalArrow,
            @NonNull LinearLayout llDetectionList, @NonNull LinearLayout llEfficientRecordMode,
            @NonNull LinearLayout llOpenUcloudTips, @NonNull LinearLayout llRecordMode,
            @NonNull LinearLayout llRecordResolution, @NonNull LinearLayout llTfCardTips,
            @NonNull ProgressBar pbSdStorage, @NonNull RelativeLayout rlDeviceRecordSettingTop,
            @NonNull ConstraintLayout rlHaveSdcard, @NonNull RelativeLayout rlNoSdcard,
            @NonNull ScrollView svDeviceRecordSetting, @NonNull TextView tvAlarmRecord,
            @NonNull TextView tvAlarmRecordTips, @NonNull TextView tvAlarmSettingTitle,
            @NonNull TextView tvAlarmVideoDetection, @NonNull TextView tvAlarmVideoDetectionDesc,
            @NonNull TextView tvAlreadyUsedDisk, @NonNull TextView tvAlreadyUsedDiskValue,
            @NonNull TextView tvBatteryDesc, @NonNull TextView tvBatteryDesc1,
            @NonNull TextView tvBatteryLabel, @NonNull TextView tvBatteryTitle,
            @NonNull TextView tvCurrentMode, @NonNull TextView tvCurrentModeValue,
            @NonNull TextView tvDetailedRecordingSettings,
            @NonNull TextView tvEfficientRecordDesc, @NonNull TextView tvEfficientRecordDesc1,
            @NonNull TextView tvEfficientRecordLabel,
            @NonNull TextView tvEfficientRecordSettingTitle,
            @NonNull TextView tvEfficientRecordTitle, @NonNull TextView tvLongPowerModeTitle,
            @NonNull TextView tvMicroPowerDesc, @NonNull TextView tvMicroPowerDesc1,
            @NonNull TextView tvMicroPowerLabel, @NonNull TextView tvMicroPowerTitle,
            @NonNull TextView tvNoSdcard, @NonNull TextView tvNormalRecordDesc,
            @NonNull TextView tvNormalRecordDesc1, @NonNull TextView tvNormalRecordLabel,
            @NonNull TextView tvNormalRecordTitle, @NonNull TextView tvOff,
            @NonNull TextView tvRecordModeTitle, @NonNull TextView tvRecordPlanTitle,
            @NonNull TextView tvRecordResolutionHd, @NonNull TextView tvRecordResolutionSd,
            @NonNull TextView tvSmartDesc, @NonNull TextView tvSmartDesc1,
            @NonNull TextView tvSmartLabel, @NonNull TextView tvSmartTitle,
            @NonNull TextView tvSuperStandbyDesc, @NonNull TextView tvSuperStandbyDesc1,
            @NonNull TextView tvSuperStandbyLabel, @NonNull TextView tvSuperStandbyTitle,
            @NonNull TextView tvVideoIntervalTitle, @NonNull TextView tvVideoIntervalValue,
            @NonNull View viewBatterySplitLine, @NonNull View viewEfficientRecordSplitLine,
            @NonNull View viewMicroPowerSplitLine, @NonNull View viewNormalRecordSplitLine,
            @NonNull View viewSmartSplitLine, @NonNull View viewSuperStandbySplitLine) {
        // The order of these assignments has no effect. They are plain field writes with no
        // checks, because bind has already rejected nulls before calling here.
        this.rootView = rootView;
        this.btnFormatSdCard = btnFormatSdCard;
        this.cbAlarmRecord = cbAlarmRecord;
        this.cbAlarmRecord2 = cbAlarmRecord2;
        this.cbAutoRecord = cbAutoRecord;
        this.cbMoveDetection = cbMoveDetection;
        this.cbPirDetection = cbPirDetection;
        this.cbRecordAudio = cbRecordAudio;
        this.cbRecordAudio2 = cbRecordAudio2;
        this.clAlarmRecord = clAlarmRecord;
        this.clAlarmRecord2 = clAlarmRecord2;
        this.clAutoRecord = clAutoRecord;
        this.clBatteryMode = clBatteryMode;
        this.clCurrentMode = clCurrentMode;
        this.clDetectionModeLayout = clDetectionModeLayout;
        this.clMicroPowerMode = clMicroPowerMode;
        this.clMoveDetection = clMoveDetection;
        this.clNormalRecordMode = clNormalRecordMode;
        this.clPirDetection = clPirDetection;
        this.clRecordAudio = clRecordAudio;
        this.clRecordAudio2 = clRecordAudio2;
        this.clSmartMode = clSmartMode;
        this.clSuperStandbyMode = clSuperStandbyMode;
        this.clVideoInterval = clVideoInterval;
        // This receives the nested binding built in bind, not the top bar's raw view, so callers
        // go through that object to reach the bar's contents.
        this.commonTopBarNew = commonTopBarNew;
        this.ivClose = ivClose;
        this.ivCurrentModeSwitch = ivCurrentModeSwitch;
        this.ivDetectionArrow = ivDetectionArrow;
        this.ivDetectionCar = ivDetectionCar;
        this.ivDetectionHuman = ivDetectionHuman;
        this.ivDetectionMove = ivDetectionMove;
        this.ivDetectionPet = ivDetectionPet;
        this.ivHaveSdcard = ivHaveSdcard;
        this.ivVideoIntervalArrow = ivVideoIntervalArrow;
        this.llDetectionList = llDetectionList;
        this.llEfficientRecordMode = llEfficientRecordMode;
        this.llOpenUcloudTips = llOpenUcloudTips;
        this.llRecordMode = llRecordMode;
        this.llRecordResolution = llRecordResolution;
        this.llTfCardTips = llTfCardTips;
        this.pbSdStorage = pbSdStorage;
        this.rlDeviceRecordSettingTop = rlDeviceRecordSettingTop;
        this.rlHaveSdcard = rlHaveSdcard;
        this.rlNoSdcard = rlNoSdcard;
        this.svDeviceRecordSetting = svDeviceRecordSetting;
        this.tvAlarmRecord = tvAlarmRecord;
        this.tvAlarmRecordTips = tvAlarmRecordTips;
        this.tvAlarmSettingTitle = tvAlarmSettingTitle;
        this.tvAlarmVideoDetection = tvAlarmVideoDetection;
        this.tvAlarmVideoDetectionDesc = tvAlarmVideoDetectionDesc;
        this.tvAlreadyUsedDisk = tvAlreadyUsedDisk;
        this.tvAlreadyUsedDiskValue = tvAlreadyUsedDiskValue;
        this.tvBatteryDesc = tvBatteryDesc;
        this.tvBatteryDesc1 = tvBatteryDesc1;
        this.tvBatteryLabel = tvBatteryLabel;
        this.tvBatteryTitle = tvBatteryTitle;
        this.tvCurrentMode = tvCurrentMode;
        this.tvCurrentModeValue = tvCurrentModeValue;
        this.tvDetailedRecordingSettings = tvDetailedRecordingSettings;
        this.tvEfficientRecordDesc = tvEfficientRecordDesc;
        this.tvEfficientRecordDesc1 = tvEfficientRecordDesc1;
        this.tvEfficientRecordLabel = tvEfficientRecordLabel;
        this.tvEfficientRecordSettingTitle = tvEfficientRecordSettingTitle;
        this.tvEfficientRecordTitle = tvEfficientRecordTitle;
        this.tvLongPowerModeTitle = tvLongPowerModeTitle;
        this.tvMicroPowerDesc = tvMicroPowerDesc;
        this.tvMicroPowerDesc1 = tvMicroPowerDesc1;
        this.tvMicroPowerLabel = tvMicroPowerLabel;
        this.tvMicroPowerTitle = tvMicroPowerTitle;
        this.tvNoSdcard = tvNoSdcard;
        this.tvNormalRecordDesc = tvNormalRecordDesc;
        this.tvNormalRecordDesc1 = tvNormalRecordDesc1;
        this.tvNormalRecordLabel = tvNormalRecordLabel;
        this.tvNormalRecordTitle = tvNormalRecordTitle;
        this.tvOff = tvOff;
        this.tvRecordModeTitle = tvRecordModeTitle;
        this.tvRecordPlanTitle = tvRecordPlanTitle;
        this.tvRecordResolutionHd = tvRecordResolutionHd;
        this.tvRecordResolutionSd = tvRecordResolutionSd;
        this.tvSmartDesc = tvSmartDesc;
        this.tvSmartDesc1 = tvSmartDesc1;
        this.tvSmartLabel = tvSmartLabel;
        this.tvSmartTitle = tvSmartTitle;
        this.tvSuperStandbyDesc = tvSuperStandbyDesc;
        this.tvSuperStandbyDesc1 = tvSuperStandbyDesc1;
        this.tvSuperStandbyLabel = tvSuperStandbyLabel;
        this.tvSuperStandbyTitle = tvSuperStandbyTitle;
        this.tvVideoIntervalTitle = tvVideoIntervalTitle;
        this.tvVideoIntervalValue = tvVideoIntervalValue;
        this.viewBatterySplitLine = viewBatterySplitLine;
        this.viewEfficientRecordSplitLine = viewEfficientRecordSplitLine;
        this.viewMicroPowerSplitLine = viewMicroPowerSplitLine;
        this.viewNormalRecordSplitLine = viewNormalRecordSplitLine;
        this.viewSmartSplitLine = viewSmartSplitLine;
        // When this returns, every final field is set. No code in this class writes to any field
        // afterwards.
        this.viewSuperStandbySplitLine = viewSuperStandbySplitLine;
    }

    /**
     * Satisfies the ViewBinding contract by returning the stored root. No lookup happens here, and
     * every call returns the same object that was handed to bind.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for callers that will place the view themselves. It supplies no parent and never
     * attaches the new root to anything.
     */
    @NonNull
    public static FragmentConfigSettingDeviceRecord3Binding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater has no container from which to build layout
        // parameters. The root element's layout width and height attributes are then not applied,
        // until the view goes into a container or the caller sets parameters itself.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout, optionally adds it to a parent, then binds it. The parent serves two
     * roles: inflation uses it to create layout parameters of the parent's type, and when
     * attachToParent is true it is the container that receives the new root.
     */
    @NonNull
    public static FragmentConfigSettingDeviceRecord3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // This always inflates with attachToRoot false, even when the caller asked to attach. When
        // LayoutInflater attaches by itself it returns the parent rather than the new view.
        // Inflating detached keeps root pointing at the layout's own top view, which is what bind
        // needs to receive.
        View root = inflater.inflate(R.layout.fragment_config_setting_device_record3, parent, false);
        // If attachToParent is true and parent is null, the call reaches addView on null and
        // throws a NullPointerException. Callers that attach must therefore supply a parent.
        if (attachToParent) {
            // The root is added before bind runs. If bind then throws for a missing view, the root
            // is already in the parent's hierarchy.
            parent.addView(root);
        }
        // Binding works the same whether or not the root was attached, because bind only searches
        // beneath the view it is given.
        return bind(root);
    }

    /**
     * Looks up each required id below rootView in a fixed order and constructs the binding only if
     * all of them are found. The caller must pass the top view of this layout, a ConstraintLayout.
     * Passing any other tree either fails a lookup, producing the missing-view exception, or fails
     * the final cast. Views are only read, never modified, so calling bind twice on one tree
     * yields two bindings that hold the same view objects.
     */
    @NonNull
    public static FragmentConfigSettingDeviceRecord3Binding bind(@NonNull View rootView) {
        // The first missing view leaves the block with its id, which the exception below names.
        int id;
        // The labelled block is the single failure exit. Each failed lookup executes break
        // missingId, which jumps past the return to the exception code after the block. A run in
        // which every lookup succeeds returns from inside the block and never reaches that code.
        missingId: {
            // id is assigned before each lookup, so at any break it already holds the value that
            // just failed. Example: if btn_format_sd_card is present but cb_alarm_record is not,
            // the second lookup returns null while id equals R.id.cb_alarm_record. The exception
            // then names that id, not the first one.
            id = R.id.btn_format_sd_card;
            // findChildViewById is generic, so its result is cast to Button at this assignment. If
            // a view of an unrelated class carries this id, the cast throws ClassCastException
            // here instead of producing the missing-view message.
            Button btnFormatSdCard = ViewBindings.findChildViewById(rootView, id);
            // A null result means no view with this id exists beneath rootView. Every lookup below
            // repeats this check, so the order of the lookups decides which id is reported when
            // several are missing.
            if (btnFormatSdCard == null) {
                break missingId;
            }

            id = R.id.cb_alarm_record;
            CheckBox cbAlarmRecord = ViewBindings.findChildViewById(rootView, id);
            if (cbAlarmRecord == null) {
                break missingId;
            }

            // cb_alarm_record_2 is looked up separately from cb_alarm_record. Finding one says
            // nothing about the other, and both must exist for bind to succeed.
            id = R.id.cb_alarm_record_2;
            CheckBox cbAlarmRecord2 = ViewBindings.findChildViewById(rootView, id);
            if (cbAlarmRecord2 == null) {
                break missingId;
            }

            id = R.id.cb_auto_record;
            CheckBox cbAutoRecord = ViewBindings.findChildViewById(rootView, id);
            if (cbAutoRecord == null) {
                break missingId;
            }

            id = R.id.cb_move_detection;
            CheckBox cbMoveDetection = ViewBindings.findChildViewById(rootView, id);
            if (cbMoveDetection == null) {
                break missingId;
            }

            id = R.id.cb_pir_detection;
            CheckBox cbPirDetection = ViewBindings.findChildViewById(rootView, id);
            if (cbPirDetection == null) {
                break missingId;
            }

            id = R.id.cb_record_audio;
            CheckBox cbRecordAudio = ViewBindings.findChildViewById(rootView, id);
            if (cbRecordAudio == null) {
                break missingId;
            }

            id = R.id.cb_record_audio_2;
            CheckBox cbRecordAudio2 = ViewBindings.findChildViewById(rootView, id);
            if (cbRecordAudio2 == null) {
                break missingId;
            }

            id = R.id.cl_alarm_record;
            ConstraintLayout clAlarmRecord = ViewBindings.findChildViewById(rootView, id);
            if (clAlarmRecord == null) {
                break missingId;
            }

            id = R.id.cl_alarm_record_2;
            ConstraintLayout clAlarmRecord2 = ViewBindings.findChildViewById(rootView, id);
            if (clAlarmRecord2 == null) {
                break missingId;
            }

            id = R.id.cl_auto_record;
            ConstraintLayout clAutoRecord = ViewBindings.findChildViewById(rootView, id);
            if (clAutoRecord == null) {
                break missingId;
            }

            id = R.id.cl_battery_mode;
            ConstraintLayout clBatteryMode = ViewBindings.findChildViewById(rootView, id);
            if (clBatteryMode == null) {
                break missingId;
            }

            id = R.id.cl_current_mode;
            ConstraintLayout clCurrentMode = ViewBindings.findChildViewById(rootView, id);
            if (clCurrentMode == null) {
                break missingId;
            }

            id = R.id.cl_detection_mode_layout;
            ConstraintLayout clDetectionModeLayout = ViewBindings.findChildViewById(rootView, id);
            if (clDetectionModeLayout == null) {
                break missingId;
            }

            id = R.id.cl_micro_power_mode;
            ConstraintLayout clMicroPowerMode = ViewBindings.findChildViewById(rootView, id);
            if (clMicroPowerMode == null) {
                break missingId;
            }

            id = R.id.cl_move_detection;
            ConstraintLayout clMoveDetection = ViewBindings.findChildViewById(rootView, id);
            if (clMoveDetection == null) {
                break missingId;
            }

            id = R.id.cl_normal_record_mode;
            ConstraintLayout clNormalRecordMode = ViewBindings.findChildViewById(rootView, id);
            if (clNormalRecordMode == null) {
                break missingId;
            }

            id = R.id.cl_pir_detection;
            ConstraintLayout clPirDetection = ViewBindings.findChildViewById(rootView, id);
            if (clPirDetection == null) {
                break missingId;
            }

            id = R.id.cl_record_audio;
            ConstraintLayout clRecordAudio = ViewBindings.findChildViewById(rootView, id);
            if (clRecordAudio == null) {
                break missingId;
            }

            id = R.id.cl_record_audio_2;
            ConstraintLayout clRecordAudio2 = ViewBindings.findChildViewById(rootView, id);
            if (clRecordAudio2 == null) {
                break missingId;
            }

            id = R.id.cl_smart_mode;
            ConstraintLayout clSmartMode = ViewBindings.findChildViewById(rootView, id);
            if (clSmartMode == null) {
                break missingId;
            }

            id = R.id.cl_super_standby_mode;
            ConstraintLayout clSuperStandbyMode = ViewBindings.findChildViewById(rootView, id);
            if (clSuperStandbyMode == null) {
                break missingId;
            }

            id = R.id.cl_video_interval;
            ConstraintLayout clVideoInterval = ViewBindings.findChildViewById(rootView, id);
            if (clVideoInterval == null) {
                break missingId;
            }

            id = R.id.common_top_bar_new;
            // The bar's root is looked up as a plain View because only its presence is checked
            // here. Its contents are handled by the nested binding created on the next step.
            View commonTopBarNew = ViewBindings.findChildViewById(rootView, id);
            if (commonTopBarNew == null) {
                break missingId;
            }
            // This runs only after the null check above, so CommonTopBarNewBinding.bind never
            // receives null from here. It also runs before the remaining lookups, so any exception
            // it raises appears before any later id is checked.
            CommonTopBarNewBinding binding_commonTopBarNew = CommonTopBarNewBinding.bind(commonTopBarNew);

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_current_mode_switch;
            ImageView ivCurrentModeSwitch = ViewBindings.findChildViewById(rootView, id);
            if (ivCurrentModeSwitch == null) {
                break missingId;
            }

            id = R.id.iv_detection_arrow;
            ImageView ivDetectionArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivDetectionArrow == null) {
                break missingId;
            }

            id = R.id.iv_detection_car;
            ImageView ivDetectionCar = ViewBindings.findChildViewById(rootView, id);
            if (ivDetectionCar == null) {
                break missingId;
            }

            id = R.id.iv_detection_human;
            ImageView ivDetectionHuman = ViewBindings.findChildViewById(rootView, id);
            if (ivDetectionHuman == null) {
                break missingId;
            }

            id = R.id.iv_detection_move;
            ImageView ivDetectionMove = ViewBindings.findChildViewById(rootView, id);
            if (ivDetectionMove == null) {
                break missingId;
            }

            id = R.id.iv_detection_pet;
            ImageView ivDetectionPet = ViewBindings.findChildViewById(rootView, id);
            if (ivDetectionPet == null) {
                break missingId;
            }

            id = R.id.iv_have_sdcard;
            ImageView ivHaveSdcard = ViewBindings.findChildViewById(rootView, id);
            if (ivHaveSdcard == null) {
                break missingId;
            }

            id = R.id.iv_video_interval_arrow;
            ImageView ivVideoIntervalArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivVideoIntervalArrow == null) {
                break missingId;
            }

            id = R.id.ll_detection_list;
            LinearLayout llDetectionList = ViewBindings.findChildViewById(rootView, id);
            if (llDetectionList == null) {
                break missingId;
            }

            id = R.id.ll_efficient_record_mode;
            LinearLayout llEfficientRecordMode = ViewBindings.findChildViewById(rootView, id);
            if (llEfficientRecordMode == null) {
                break missingId;
            }

            id = R.id.ll_open_ucloud_tips;
            LinearLayout llOpenUcloudTips = ViewBindings.findChildViewById(rootView, id);
            if (llOpenUcloudTips == null) {
                break missingId;
            }

            id = R.id.ll_record_mode;
            LinearLayout llRecordMode = ViewBindings.findChildViewById(rootView, id);
            if (llRecordMode == null) {
                break missingId;
            }

            id = R.id.ll_record_resolution;
            LinearLayout llRecordResolution = ViewBindings.findChildViewById(rootView, id);
            if (llRecordResolution == null) {
                break missingId;
            }

            id = R.id.ll_tf_card_tips;
            LinearLayout llTfCardTips = ViewBindings.findChildViewById(rootView, id);
            if (llTfCardTips == null) {
                break missingId;
            }

            id = R.id.pb_sd_storage;
            ProgressBar pbSdStorage = ViewBindings.findChildViewById(rootView, id);
            if (pbSdStorage == null) {
                break missingId;
            }

            id = R.id.rl_device_record_setting_top;
            RelativeLayout rlDeviceRecordSettingTop = ViewBindings.findChildViewById(rootView, id);
            if (rlDeviceRecordSettingTop == null) {
                break missingId;
            }

            id = R.id.rl_have_sdcard;
            // The cast here is to ConstraintLayout, matching the field type. The view with id
            // rl_have_sdcard must therefore be a ConstraintLayout.
            ConstraintLayout rlHaveSdcard = ViewBindings.findChildViewById(rootView, id);
            if (rlHaveSdcard == null) {
                break missingId;
            }

            id = R.id.rl_no_sdcard;
            RelativeLayout rlNoSdcard = ViewBindings.findChildViewById(rootView, id);
            if (rlNoSdcard == null) {
                break missingId;
            }

            id = R.id.sv_device_record_setting;
            // The scroll container is looked up like any other id. The search covers the whole
            // tree below the root, so whether later views sit inside this container does not
            // affect their lookups.
            ScrollView svDeviceRecordSetting = ViewBindings.findChildViewById(rootView, id);
            if (svDeviceRecordSetting == null) {
                break missingId;
            }

            id = R.id.tv_alarm_record;
            TextView tvAlarmRecord = ViewBindings.findChildViewById(rootView, id);
            if (tvAlarmRecord == null) {
                break missingId;
            }

            id = R.id.tv_alarm_record_tips;
            TextView tvAlarmRecordTips = ViewBindings.findChildViewById(rootView, id);
            if (tvAlarmRecordTips == null) {
                break missingId;
            }

            id = R.id.tv_alarm_setting_title;
            TextView tvAlarmSettingTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAlarmSettingTitle == null) {
                break missingId;
            }

            id = R.id.tv_alarm_video_detection;
            TextView tvAlarmVideoDetection = ViewBindings.findChildViewById(rootView, id);
            if (tvAlarmVideoDetection == null) {
                break missingId;
            }

            id = R.id.tv_alarm_video_detection_desc;
            TextView tvAlarmVideoDetectionDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvAlarmVideoDetectionDesc == null) {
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

            id = R.id.tv_battery_desc;
            TextView tvBatteryDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvBatteryDesc == null) {
                break missingId;
            }

            id = R.id.tv_battery_desc1;
            TextView tvBatteryDesc1 = ViewBindings.findChildViewById(rootView, id);
            if (tvBatteryDesc1 == null) {
                break missingId;
            }

            id = R.id.tv_battery_label;
            TextView tvBatteryLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvBatteryLabel == null) {
                break missingId;
            }

            id = R.id.tv_battery_title;
            TextView tvBatteryTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBatteryTitle == null) {
                break missingId;
            }

            id = R.id.tv_current_mode;
            TextView tvCurrentMode = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentMode == null) {
                break missingId;
            }

            id = R.id.tv_current_mode_value;
            TextView tvCurrentModeValue = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentModeValue == null) {
                break missingId;
            }

            id = R.id.tv_detailed_recording_settings;
            TextView tvDetailedRecordingSettings = ViewBindings.findChildViewById(rootView, id);
            if (tvDetailedRecordingSettings == null) {
                break missingId;
            }

            id = R.id.tv_efficient_record_desc;
            TextView tvEfficientRecordDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvEfficientRecordDesc == null) {
                break missingId;
            }

            id = R.id.tv_efficient_record_desc1;
            TextView tvEfficientRecordDesc1 = ViewBindings.findChildViewById(rootView, id);
            if (tvEfficientRecordDesc1 == null) {
                break missingId;
            }

            id = R.id.tv_efficient_record_label;
            TextView tvEfficientRecordLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvEfficientRecordLabel == null) {
                break missingId;
            }

            id = R.id.tv_efficient_record_setting_title;
            TextView tvEfficientRecordSettingTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvEfficientRecordSettingTitle == null) {
                break missingId;
            }

            id = R.id.tv_efficient_record_title;
            TextView tvEfficientRecordTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvEfficientRecordTitle == null) {
                break missingId;
            }

            id = R.id.tv_long_power_mode_title;
            TextView tvLongPowerModeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvLongPowerModeTitle == null) {
                break missingId;
            }

            id = R.id.tv_micro_power_desc;
            TextView tvMicroPowerDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvMicroPowerDesc == null) {
                break missingId;
            }

            id = R.id.tv_micro_power_desc1;
            TextView tvMicroPowerDesc1 = ViewBindings.findChildViewById(rootView, id);
            if (tvMicroPowerDesc1 == null) {
                break missingId;
            }

            id = R.id.tv_micro_power_label;
            TextView tvMicroPowerLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvMicroPowerLabel == null) {
                break missingId;
            }

            id = R.id.tv_micro_power_title;
            TextView tvMicroPowerTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvMicroPowerTitle == null) {
                break missingId;
            }

            id = R.id.tv_no_sdcard;
            TextView tvNoSdcard = ViewBindings.findChildViewById(rootView, id);
            if (tvNoSdcard == null) {
                break missingId;
            }

            id = R.id.tv_normal_record_desc;
            TextView tvNormalRecordDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvNormalRecordDesc == null) {
                break missingId;
            }

            id = R.id.tv_normal_record_desc1;
            TextView tvNormalRecordDesc1 = ViewBindings.findChildViewById(rootView, id);
            if (tvNormalRecordDesc1 == null) {
                break missingId;
            }

            id = R.id.tv_normal_record_label;
            TextView tvNormalRecordLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvNormalRecordLabel == null) {
                break missingId;
            }

            id = R.id.tv_normal_record_title;
            TextView tvNormalRecordTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvNormalRecordTitle == null) {
                break missingId;
            }

            id = R.id.tv_off;
            TextView tvOff = ViewBindings.findChildViewById(rootView, id);
            if (tvOff == null) {
                break missingId;
            }

            id = R.id.tv_record_mode_title;
            TextView tvRecordModeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRecordModeTitle == null) {
                break missingId;
            }

            id = R.id.tv_record_plan_title;
            TextView tvRecordPlanTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRecordPlanTitle == null) {
                break missingId;
            }

            id = R.id.tv_record_resolution_hd;
            TextView tvRecordResolutionHd = ViewBindings.findChildViewById(rootView, id);
            if (tvRecordResolutionHd == null) {
                break missingId;
            }

            id = R.id.tv_record_resolution_sd;
            TextView tvRecordResolutionSd = ViewBindings.findChildViewById(rootView, id);
            if (tvRecordResolutionSd == null) {
                break missingId;
            }

            id = R.id.tv_smart_desc;
            TextView tvSmartDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvSmartDesc == null) {
                break missingId;
            }

            id = R.id.tv_smart_desc1;
            TextView tvSmartDesc1 = ViewBindings.findChildViewById(rootView, id);
            if (tvSmartDesc1 == null) {
                break missingId;
            }

            id = R.id.tv_smart_label;
            TextView tvSmartLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvSmartLabel == null) {
                break missingId;
            }

            id = R.id.tv_smart_title;
            TextView tvSmartTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSmartTitle == null) {
                break missingId;
            }

            id = R.id.tv_super_standby_desc;
            TextView tvSuperStandbyDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvSuperStandbyDesc == null) {
                break missingId;
            }

            id = R.id.tv_super_standby_desc1;
            TextView tvSuperStandbyDesc1 = ViewBindings.findChildViewById(rootView, id);
            if (tvSuperStandbyDesc1 == null) {
                break missingId;
            }

            id = R.id.tv_super_standby_label;
            TextView tvSuperStandbyLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvSuperStandbyLabel == null) {
                break missingId;
            }

            id = R.id.tv_super_standby_title;
            TextView tvSuperStandbyTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSuperStandbyTitle == null) {
                break missingId;
            }

            id = R.id.tv_video_interval_title;
            TextView tvVideoIntervalTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoIntervalTitle == null) {
                break missingId;
            }

            id = R.id.tv_video_interval_value;
            TextView tvVideoIntervalValue = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoIntervalValue == null) {
                break missingId;
            }

            id = R.id.view_battery_split_line;
            // Fields typed as plain View need no narrower cast, so these split-line lookups can
            // fail only when the id is absent.
            View viewBatterySplitLine = ViewBindings.findChildViewById(rootView, id);
            if (viewBatterySplitLine == null) {
                break missingId;
            }

            id = R.id.view_efficient_record_split_line;
            View viewEfficientRecordSplitLine = ViewBindings.findChildViewById(rootView, id);
            if (viewEfficientRecordSplitLine == null) {
                break missingId;
            }

            id = R.id.view_micro_power_split_line;
            View viewMicroPowerSplitLine = ViewBindings.findChildViewById(rootView, id);
            if (viewMicroPowerSplitLine == null) {
                break missingId;
            }

            id = R.id.view_normal_record_split_line;
            View viewNormalRecordSplitLine = ViewBindings.findChildViewById(rootView, id);
            if (viewNormalRecordSplitLine == null) {
                break missingId;
            }

            id = R.id.view_smart_split_line;
            View viewSmartSplitLine = ViewBindings.findChildViewById(rootView, id);
            if (viewSmartSplitLine == null) {
                break missingId;
            }

            id = R.id.view_super_standby_split_line;
            // This is the last lookup. Passing its check means every required id was found, and
            // control falls through to the constructor call.
            View viewSuperStandbySplitLine = ViewBindings.findChildViewById(rootView, id);
            if (viewSuperStandbySplitLine == null) {
                break missingId;
            }

            // rootView is cast to ConstraintLayout only here, after all the lookups. A root of
            // another type therefore fails with ClassCastException only after the whole tree was
            // searched, not with the missing-view message. The arguments must follow the
            // constructor's parameter order, with binding_commonTopBarNew in the slot for the
            // nested top-bar binding.
            return new FragmentConfigSettingDeviceRecord3Binding((ConstraintLayout) rootView, btnFormatSdCard, cbAlarmRecord, cbAlarmRecord2, cbAutoRecord, cbMoveDetection, cbPirDetection, cbRecordAudio, cbRecordAudio2, clAlarmRecord, clAlarmRecord2, clAutoRecord, clBatteryMode, clCurrentMode, clDetectionModeLayout, clMicroPowerMode, clMoveDetection, clNormalRecordMode, clPirDetection, clRecordAudio, clRecordAudio2, clSmartMode, clSuperStandbyMode, clVideoInterval, binding_commonTopBarNew, ivClose, ivCurrentModeSwitch, ivDetectionArrow, ivDetectionCar, ivDetectionHuman, ivDetectionMove, ivDetectionPet, ivHaveSdcard, ivVideoIntervalArrow, llDetectionList, llEfficientRecordMode, llOpenUcloudTips, llRecordMode, llRecordResolution, llTfCardTips, pbSdStorage, rlDeviceRecordSettingTop, rlHaveSdcard, rlNoSdcard, svDeviceRecordSetting, tvAlarmRecord, tvAlarmRecordTips, tvAlarmSettingTitle, tvAlarmVideoDetection, tvAlarmVideoDetectionDesc, tvAlreadyUsedDisk, tvAlreadyUsedDiskValue, tvBatteryDesc, tvBatteryDesc1, tvBatteryLabel, tvBatteryTitle, tvCurrentMode, tvCurrentModeValue, tvDetailedRecordingSettings, tvEfficientRecordDesc, tvEfficientRecordDesc1, tvEfficientRecordLabel, tvEfficientRecordSettingTitle, tvEfficientRecordTitle, tvLongPowerModeTitle, tvMicroPowerDesc, tvMicroPowerDesc1, tvMicroPowerLabel, tvMicroPowerTitle, tvNoSdcard, tvNormalRecordDesc, tvNormalRecordDesc1, tvNormalRecordLabel, tvNormalRecordTitle, tvOff, tvRecordModeTitle, tvRecordPlanTitle, tvRecordResolutionHd, tvRecordResolutionSd, tvSmartDesc, tvSmartDesc1, tvSmartLabel, tvSmartTitle, tvSuperStandbyDesc, tvSuperStandbyDesc1, tvSuperStandbyLabel, tvSuperStandbyTitle, tvVideoIntervalTitle, tvVideoIntervalValue, viewBatterySplitLine, viewEfficientRecordSplitLine, viewMicroPowerSplitLine, viewNormalRecordSplitLine, viewSmartSplitLine, viewSuperStandbySplitLine);
        }
        // This line is reached only through a break, with id holding the value of the failed
        // lookup. getResourceName turns that integer into its full resource name, of the form
        // package:type/entry. The message therefore shows an entry such as id/tv_off rather than a
        // bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is unchecked, so neither bind nor the inflate overloads declare
        // it, and nothing in this class catches it. A layout missing any required id fails when it
        // is bound. With tv_off absent, the message reads "Missing required view with ID: "
        // followed by that resource's full name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
