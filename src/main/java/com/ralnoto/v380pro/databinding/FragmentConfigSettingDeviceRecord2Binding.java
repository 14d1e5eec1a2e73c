/*
 * Binds the views of the fragment_config_setting_device_record2 layout to typed, final fields, so
 * callers can reach each view without calling findViewById themselves. Both inflate overloads
 * inflate that layout and can add it to a parent. They then pass the result to bind, which looks
 * up 83 child views by id in a fixed order and hands them to the private constructor. If any
 * lookup returns null, bind stops at that id and throws a NullPointerException naming it, so a
 * binding only exists when every view was found. The root returned by getRoot must be a
 * ConstraintLayout, because bind casts the view it is given to that type.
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
 * Holds one reference per bound view plus the root. Every field is final and set once in the
 * constructor, so a binding keeps pointing at the view objects found at bind time. It does not
 * follow views that are later replaced or re-added in the tree. The binding keeps no view state of
 * its own; checked states, texts and visibility all live in the views.
 */
public final class FragmentConfigSettingDeviceRecord2Binding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot. It is private and typed as
     * ConstraintLayout because bind casts the view it receives to that type just before calling
     * the constructor.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnFormatSdCard;

    @NonNull
    public final Button btnLeftCommonTopBar;

    @NonNull
    public final Button btnRightCommonTopBar;

    /**
     * The three check boxes are bound by cb_alarm_record, cb_auto_record and cb_record_audio.
     * Reading or changing their checked state goes straight to the views; this class keeps no copy
     * of it.
     */
    @NonNull
    public final CheckBox cbAlarmRecord;

    @NonNull
    public final CheckBox cbAutoRecord;

    @NonNull
    public final CheckBox cbRecordAudio;

    /**
     * Eight ConstraintLayout children, separate from the root ConstraintLayout. Each is found by
     * its own id somewhere under the root, so moving one deeper in the XML keeps it bound as long
     * as the id stays the same.
     */
    @NonNull
    public final ConstraintLayout clAlarmRecord;

    @NonNull
    public final ConstraintLayout clAutoRecord;

    @NonNull
    public final ConstraintLayout clBatteryMode;

    @NonNull
    public final ConstraintLayout clCurrentMode;

    @NonNull
    public final ConstraintLayout clMicroPowerMode;

    @NonNull
    public final ConstraintLayout clRecordAudio;

    @NonNull
    public final ConstraintLayout clSmartMode;

    @NonNull
    public final ConstraintLayout clSuperStandbyMode;

    /**
     * The image views include three numbered runs of five: ivBatteryElectrit1 to 5,
     * ivMicroPowerElectrit1 to 5 and ivSmartPowerElectrit1 to 5. Each run is looked up id by id
     * rather than by index, so code that walks a run has to collect the five fields itself, in the
     * order it needs.
     */
    @NonNull
    public final ImageView ivBatteryElectrit1;

    @NonNull
    public final ImageView ivBatteryElectrit2;

    @NonNull
    public final ImageView ivBatteryElectrit3;

    @NonNull
    public final ImageView ivBatteryElectrit4;

    @NonNull
    public final ImageView ivBatteryElectrit5;

    /**
     * ivClose, ivCurrentModeSwitch and ivNoSdcard are single image views that are bound and
     * required in the same way as the numbered runs.
     */
    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivCurrentModeSwitch;

    @NonNull
    public final ImageView ivMicroPowerElectrit1;

    @NonNull
    public final ImageView ivMicroPowerElectrit2;

    @NonNull
    public final ImageView ivMicroPowerElectrit3;

    @NonNull
    public final ImageView ivMicroPowerElectrit4;

    @NonNull
    public final ImageView ivMicroPowerElectrit5;

    @NonNull
    public final ImageView ivNoSdcard;

    @NonNull
    public final ImageView ivSmartPowerElectrit1;

    @NonNull
    public final ImageView ivSmartPowerElectrit2;

    @NonNull
    public final ImageView ivSmartPowerElectrit3;

    @NonNull
    public final ImageView ivSmartPowerElectrit4;

    @NonNull
    public final ImageView ivSmartPowerElectrit5;

    /**
     * Seven LinearLayouts looked up by their ll_ ids. Because they are containers, any children
     * without ids in the XML can only be reached through these fields, for example by calling
     * getChildAt.
     */
    @NonNull
    public final LinearLayout llBatteryDesc;

    @NonNull
    public final LinearLayout llMicroPowerDesc;

    @NonNull
    public final LinearLayout llOpenUcloudTips;

    @NonNull
    public final LinearLayout llRecordMode;

    @NonNull
    public final LinearLayout llRecordResolution;

    @NonNull
    public final LinearLayout llSmartDesc;

    @NonNull
    public final LinearLayout llSuperStandbyDesc;

    /**
     * Typed as the project's StorageCircleProgressBar_2. The element under R.id.pb_sd_storage must
     * be that class or a subclass of it. Otherwise the assignment in bind throws
     * ClassCastException rather than the missing-view exception.
     */
    @NonNull
    public final StorageCircleProgressBar_2 pbSdStorage;

    /**
     * Four RelativeLayouts, among them both rlHaveSdcard and rlNoSdcard. bind requires both to
     * exist at the same time. Which one is visible is left entirely to callers, since this class
     * never touches visibility.
     */
    @NonNull
    public final RelativeLayout rlCommonTopBar;

    @NonNull
    public final RelativeLayout rlDeviceRecordSettingTop;

    @NonNull
    public final RelativeLayout rlHaveSdcard;

    @NonNull
    public final RelativeLayout rlNoSdcard;

    /**
     * The largest group: 39 TextViews, all required. Their texts come from the layout or from
     * callers; this class never reads or sets them.
     */
    @NonNull
    public final TextView tvAlreadyUsedDisk;

    @NonNull
    public final TextView tvAlreadyUsedDiskValue;

    @NonNull
    public final TextView tvBatteryDesc;

    @NonNull
    public final TextView tvBatteryDesc1Content;

    @NonNull
    public final TextView tvBatteryDesc1Title;

    @NonNull
    public final TextView tvBatteryDesc2Content;

    @NonNull
    public final TextView tvBatteryDesc2Title;

    @NonNull
    public final TextView tvBatteryLabel;

    @NonNull
    public final TextView tvBatteryTitle;

    @NonNull
    public final TextView tvCurrentModeValue;

    @NonNull
    public final TextView tvDetailedRecordingSettings;

    @NonNull
    public final TextView tvLongPowerModeTitle;

    @NonNull
    public final TextView tvMicroPowerDesc;

    @NonNull
    public final TextView tvMicroPowerDesc1Content;

    @NonNull
    public final TextView tvMicroPowerDesc1Title;

    @NonNull
    public final TextView tvMicroPowerDesc2Content;

    @NonNull
    public final TextView tvMicroPowerDesc2Title;

    @NonNull
    public final TextView tvMicroPowerLabel;

    @NonNull
    public final TextView tvMicroPowerTitle;

    @NonNull
    public final TextView tvNoSdcard;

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
    public final TextView tvSmartLabel;

    @NonNull
    public final TextView tvSmartPowerDesc1Content;

    @NonNull
    public final TextView tvSmartPowerDesc1Title;

    @NonNull
    public final TextView tvSmartPowerDesc2Content;

    @NonNull
    public final TextView tvSmartPowerDesc2Title;

    @NonNull
    public final TextView tvSmartPowerDesc3Content;

    @NonNull
    public final TextView tvSmartPowerDesc3Title;

    @NonNull
    public final TextView tvSmartTitle;

    @NonNull
    public final TextView tvSuperStandbyDesc;

    @NonNull
    public final TextView tvSuperStandbyDesc1Content;

    @NonNull
    public final TextView tvSuperStandbyDesc1Title;

    @NonNull
    public final TextView tvSuperStandbyLable;

    @NonNull
    public final TextView tvSuperStandbyTitle;

    @NonNull
    public final TextView tvTextCommonTopBar;

    /**
     * Private, so instances come only from bind, which guarantees that every argument is non-null.
     * The constructor just stores each reference and does no lookup or checking of its own. Its
     * parameter order must therefore match the argument list in bind exactly. Many neighbouring
     * parameters share a type, so swapping two of them would still compile but would silently bind
     * the wrong view to a field.
     */
    private FragmentConfigSettingDeviceRecord2Binding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnFormatSdCard, @NonNull Button btnLeftCommonTopBar,
            @NonNull Button btnRightCommonTopBar, @NonNull CheckBox cbAlarmRecord,
            @NonNull CheckBox cbAutoRecord, @NonNull CheckBox cbRecordAudio,
            @NonNull ConstraintLayout clAlarmRecord, @NonNull ConstraintLayout clAutoRecord,
            @NonNull ConstraintLayout clBatteryMode, @NonNull ConstraintLayout clCurrentMode,
            @NonNull ConstraintLayout clMicroPowerMode, @NonNull ConstraintLayout clRecordAudio,
            @NonNull ConstraintLayout clSmartMode, @NonNull ConstraintLayout clSuperStandbyMode,
            @NonNull ImageView ivBatteryElectrit1, @NonNull ImageView ivBatteryElectrit2,
            @NonNull ImageView ivBatteryElectrit3, @NonNull ImageView ivBatteryElectrit4,
            @NonNull ImageView ivBatteryElectrit5, @NonNull ImageView ivClose,
            @NonNull ImageView ivCurrentModeSwitch, @NonNull ImageView ivMicroPowerElectrit1,
            @NonNull ImageView ivMicroPowerElectrit2, @NonNull ImageView ivMicroPowerElectrit3,
            @NonNull ImageView ivMicroPowerElectrit4, @NonNull ImageView ivMicroPowerElectrit5,
            @NonNull ImageView ivNoSdcard, @NonNull ImageView ivSmartPowerElectrit1,
            @NonNull ImageView ivSmartPowerElectrit2, @NonNull ImageView ivSmartPowerElectrit3,
            @NonNull ImageView ivSmartPowerElectrit4, @NonNull ImageView ivSmartPowerElectrit5,
            @NonNull LinearLayout llBatteryDesc, @NonNull LinearLayout llMicroPowerDesc,
            @NonNull LinearLayout llOpenUcloudTips, @NonNull LinearLayout llRecordMode,
            @NonNull LinearLayout llRecordResolution, @NonNull LinearLayout llSmartDesc,
            @NonNull LinearLayout llSuperStandbyDesc,
            @NonNull StorageCircleProgressBar_2 pbSdStorage, @NonNull RelativeLayout rlCommonTopBar,
            @NonNull RelativeLayout rlDeviceRecordSettingTop, @NonNull RelativeLayout rlHaveSdcard,
            @NonNull RelativeLayout rlNoSdcard, @NonNull TextView tvAlreadyUsedDisk,
            @NonNull TextView tvAlreadyUsedDiskValue, @NonNull TextView tvBatteryDesc,
            @NonNull TextView tvBatteryDesc1Content, @NonNull TextView tvBatteryDesc1Title,
            @NonNull TextView tvBatteryDesc2Content, @NonNull TextView tvBatteryDesc2Title,
            @NonNull TextView tvBatteryLabel, @NonNull TextView tvBatteryTitle,
            @NonNull TextView tvCurrentModeValue, @NonNull TextView tvDetailedRecordingSettings,
            @NonNull TextView tvLongPowerModeTitle, @NonNull TextView tvMicroPowerDesc,
            @NonNull TextView tvMicroPowerDesc1Content, @NonNull TextView tvMicroPowerDesc1Title,
            @NonNull TextView tvMicroPowerDesc2Content, @NonNull TextView tvMicroPowerDesc2Title,
            @NonNull TextView tvMicroPowerLabel, @NonNull TextView tvMicroPowerTitle,
            @NonNull TextView tvNoSdcard, @NonNull TextView tvRecordModeTitle,
            @NonNull TextView tvRecordPlanTitle, @NonNull TextView tvRecordResolutionHd,
            @NonNull TextView tvRecordResolutionSd, @NonNull TextView tvSmartDesc,
            @NonNull TextView tvSmartLabel, @NonNull TextView tvSmartPowerDesc1Content,
            @NonNull TextView tvSmartPowerDesc1Title, @NonNull TextView tvSmartPowerDesc2Content,
            @NonNull TextView tvSmartPowerDesc2Title, @NonNull TextView tvSmartPowerDesc3Content,
            @NonNull TextView tvSmartPowerDesc3Title, @NonNull TextView tvSmartTitle,
            @NonNull TextView tvSuperStandbyDesc, @NonNull TextView tvSuperStandbyDesc1Content,
            @NonNull TextView tvSuperStandbyDesc1Title, @NonNull TextView tvSuperStandbyLable,
            @NonNull TextView tvSuperStandbyTitle, @NonNull TextView tvTextCommonTopBar) {
        // Plain stores in declaration order. Adding a view to this binding means adding a field, a
        // constructor parameter, an assignment here, a lookup in bind and a matching argument in
        // the constructor call there.
        this.rootView = rootView;
        this.btnFormatSdCard = btnFormatSdCard;
        this.btnLeftCommonTopBar = btnLeftCommonTopBar;
        this.btnRightCommonTopBar = btnRightCommonTopBar;
        this.cbAlarmRecord = cbAlarmRecord;
        this.cbAutoRecord = cbAutoRecord;
        this.cbRecordAudio = cbRecordAudio;
        this.clAlarmRecord = clAlarmRecord;
        this.clAutoRecord = clAutoRecord;
        this.clBatteryMode = clBatteryMode;
        this.clCurrentMode = clCurrentMode;
        this.clMicroPowerMode = clMicroPowerMode;
        this.clRecordAudio = clRecordAudio;
        this.clSmartMode = clSmartMode;
        this.clSuperStandbyMode = clSuperStandbyMode;
        this.ivBatteryElectrit1 = ivBatteryElectrit1;
        this.ivBatteryElectrit2 = ivBatteryElectrit2;
        this.ivBatteryElectrit3 = ivBatteryElectrit3;
        this.ivBatteryElectrit4 = ivBatteryElectrit4;
        this.ivBatteryElectrit5 = ivBatteryElectrit5;
        this.ivClose = ivClose;
        this.ivCurrentModeSwitch = ivCurrentModeSwitch;
        this.ivMicroPowerElectrit1 = ivMicroPowerElectrit1;
        this.ivMicroPowerElectrit2 = ivMicroPowerElectrit2;
        this.ivMicroPowerElectrit3 = ivMicroPowerElectrit3;
        this.ivMicroPowerElectrit4 = ivMicroPowerElectrit4;
        this.ivMicroPowerElectrit5 = ivMicroPowerElectrit5;
        this.ivNoSdcard = ivNoSdcard;
        this.ivSmartPowerElectrit1 = ivSmartPowerElectrit1;
        this.ivSmartPowerElectrit2 = ivSmartPowerElectrit2;
        this.ivSmartPowerElectrit3 = ivSmartPowerElectrit3;
        this.ivSmartPowerElectrit4 = ivSmartPowerElectrit4;
        this.ivSmartPowerElectrit5 = ivSmartPowerElectrit5;
        this.llBatteryDesc = llBatteryDesc;
        this.llMicroPowerDesc = llMicroPowerDesc;
        this.llOpenUcloudTips = llOpenUcloudTips;
        this.llRecordMode = llRecordMode;
        this.llRecordResolution = llRecordResolution;
        this.llSmartDesc = llSmartDesc;
        this.llSuperStandbyDesc = llSuperStandbyDesc;
        this.pbSdStorage = pbSdStorage;
        this.rlCommonTopBar = rlCommonTopBar;
        this.rlDeviceRecordSettingTop = rlDeviceRecordSettingTop;
        this.rlHaveSdcard = rlHaveSdcard;
        this.rlNoSdcard = rlNoSdcard;
        this.tvAlreadyUsedDisk = tvAlreadyUsedDisk;
        this.tvAlreadyUsedDiskValue = tvAlreadyUsedDiskValue;
        this.tvBatteryDesc = tvBatteryDesc;
        this.tvBatteryDesc1Content = tvBatteryDesc1Content;
        this.tvBatteryDesc1Title = tvBatteryDesc1Title;
        this.tvBatteryDesc2Content = tvBatteryDesc2Content;
        this.tvBatteryDesc2Title = tvBatteryDesc2Title;
        this.tvBatteryLabel = tvBatteryLabel;
        this.tvBatteryTitle = tvBatteryTitle;
        this.tvCurrentModeValue = tvCurrentModeValue;
        this.tvDetailedRecordingSettings = tvDetailedRecordingSettings;
        this.tvLongPowerModeTitle = tvLongPowerModeTitle;
        this.tvMicroPowerDesc = tvMicroPowerDesc;
        this.tvMicroPowerDesc1Content = tvMicroPowerDesc1Content;
        this.tvMicroPowerDesc1Title = tvMicroPowerDesc1Title;
        this.tvMicroPowerDesc2Content = tvMicroPowerDesc2Content;
        this.tvMicroPowerDesc2Title = tvMicroPowerDesc2Title;
        this.tvMicroPowerLabel = tvMicroPowerLabel;
        this.tvMicroPowerTitle = tvMicroPowerTitle;
        this.tvNoSdcard = tvNoSdcard;
        this.tvRecordModeTitle = tvRecordModeTitle;
        this.tvRecordPlanTitle = tvRecordPlanTitle;
        this.tvRecordResolutionHd = tvRecordResolutionHd;
        this.tvRecordResolutionSd = tvRecordResolutionSd;
        this.tvSmartDesc = tvSmartDesc;
        this.tvSmartLabel = tvSmartLabel;
        this.tvSmartPowerDesc1Content = tvSmartPowerDesc1Content;
        this.tvSmartPowerDesc1Title = tvSmartPowerDesc1Title;
        this.tvSmartPowerDesc2Content = tvSmartPowerDesc2Content;
        this.tvSmartPowerDesc2Title = tvSmartPowerDesc2Title;
        this.tvSmartPowerDesc3Content = tvSmartPowerDesc3Content;
        this.tvSmartPowerDesc3Title = tvSmartPowerDesc3Title;
        this.tvSmartTitle = tvSmartTitle;
        this.tvSuperStandbyDesc = tvSuperStandbyDesc;
        this.tvSuperStandbyDesc1Content = tvSuperStandbyDesc1Content;
        this.tvSuperStandbyDesc1Title = tvSuperStandbyDesc1Title;
        this.tvSuperStandbyLable = tvSuperStandbyLable;
        this.tvSuperStandbyTitle = tvSuperStandbyTitle;
        this.tvTextCommonTopBar = tvTextCommonTopBar;
    }

    /**
     * Implements ViewBinding.getRoot with a covariant ConstraintLayout return type, so callers get
     * the root without a cast. The same root object is returned on every call.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience overload for inflating with no parent and no attaching. Because the parent is
     * null, LayoutInflater cannot build LayoutParams from the root's layout_ attributes. Those
     * attributes take no effect until the view is added to a container that supplies its own
     * params.
     */
    @NonNull
    public static FragmentConfigSettingDeviceRecord2Binding inflate(@NonNull LayoutInflater inflater) {
        // Passes attachToParent as false, so the null parent is never dereferenced in the
        // three-argument overload.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates, optionally attaches, then binds. parent may be null only when attachToParent is
     * false.
     */
    @NonNull
    public static FragmentConfigSettingDeviceRecord2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false for attachToRoot even when the caller asked to attach. With true,
        // LayoutInflater would return the parent instead of the inflated view, but bind needs the
        // layout's own root. Passing parent still lets the inflater generate LayoutParams for the
        // root from its layout attributes.
        View root = inflater.inflate(R.layout.fragment_config_setting_device_record2, parent, false);
        // With attachToParent true and parent null, this call throws NullPointerException after
        // inflation has already happened. The view is added before bind runs. So if bind later
        // throws for a missing view, the partly used view has already been added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // The result is always built by bind, so inflate and bind enforce the same rules and fail
        // in the same way.
        return bind(root);
    }

    /**
     * Works on any inflated view whose tree matches this layout, not only on views created by
     * inflate. If the root is not a ConstraintLayout, the cast at the end throws
     * ClassCastException, but only after all 83 lookups have succeeded.
     */
    @NonNull
    public static FragmentConfigSettingDeviceRecord2Binding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the resource id
        // of the lookup that failed. The code after the block turns that id into a readable name.
        int id;
        // A labeled block used as one shared exit. Every null check breaks out of it, skips the
        // constructor call and lands on the throw below. The label has the same name as the String
        // local declared after the block, which Java allows because labels and variables live in
        // separate namespaces.
        missingId: {
            // Every step assigns id first, then looks it up, then checks for null. Keeping that
            // order is what makes the reported id correct. Lookups run in the fixed order below,
            // so when several views are missing only the first one in this order is named in the
            // exception.
            id = R.id.btn_format_sd_card;
            // ViewBindings.findChildViewById returns null when no view under rootView has this id.
            // Its generic result is cast to the declared local type, so a view of the wrong class
            // under the id raises ClassCastException here instead of triggering the break.
            Button btnFormatSdCard = ViewBindings.findChildViewById(rootView, id);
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

            // Check boxes next, in the same order as the fields. For example, if cb_alarm_record
            // is missing, the three buttons have already been found, id now holds
            // R.id.cb_alarm_record, and the break skips every later lookup.
            id = R.id.cb_alarm_record;
            CheckBox cbAlarmRecord = ViewBindings.findChildViewById(rootView, id);
            if (cbAlarmRecord == null) {
                break missingId;
            }

            id = R.id.cb_auto_record;
            CheckBox cbAutoRecord = ViewBindings.findChildViewById(rootView, id);
            if (cbAutoRecord == null) {
                break missingId;
            }

            id = R.id.cb_record_audio;
            CheckBox cbRecordAudio = ViewBindings.findChildViewById(rootView, id);
            if (cbRecordAudio == null) {
                break missingId;
            }

            // The eight ConstraintLayout children are checked one by one. Finding one does not
            // prove that any other is present.
            id = R.id.cl_alarm_record;
            ConstraintLayout clAlarmRecord = ViewBindings.findChildViewById(rootView, id);
            if (clAlarmRecord == null) {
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

            id = R.id.cl_micro_power_mode;
            ConstraintLayout clMicroPowerMode = ViewBindings.findChildViewById(rootView, id);
            if (clMicroPowerMode == null) {
                break missingId;
            }

            id = R.id.cl_record_audio;
            ConstraintLayout clRecordAudio = ViewBindings.findChildViewById(rootView, id);
            if (clRecordAudio == null) {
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

            // The first numbered image run. Each of the five ids is checked on its own, so a
            // layout with only four of them fails at the fifth.
            id = R.id.iv_battery_electrit1;
            ImageView ivBatteryElectrit1 = ViewBindings.findChildViewById(rootView, id);
            if (ivBatteryElectrit1 == null) {
                break missingId;
            }

            id = R.id.iv_battery_electrit2;
            ImageView ivBatteryElectrit2 = ViewBindings.findChildViewById(rootView, id);
            if (ivBatteryElectrit2 == null) {
                break missingId;
            }

            id = R.id.iv_battery_electrit3;
            ImageView ivBatteryElectrit3 = ViewBindings.findChildViewById(rootView, id);
            if (ivBatteryElectrit3 == null) {
                break missingId;
            }

            id = R.id.iv_battery_electrit4;
            ImageView ivBatteryElectrit4 = ViewBindings.findChildViewById(rootView, id);
            if (ivBatteryElectrit4 == null) {
                break missingId;
            }

            id = R.id.iv_battery_electrit5;
            ImageView ivBatteryElectrit5 = ViewBindings.findChildViewById(rootView, id);
            if (ivBatteryElectrit5 == null) {
                break missingId;
            }

            // Single image views are interleaved in alphabetical id order with the numbered runs;
            // the lookup order here follows that ordering, not any grouping by screen area.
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

            // Second numbered image run, checked the same way as the first.
            id = R.id.iv_micro_power_electrit1;
            ImageView ivMicroPowerElectrit1 = ViewBindings.findChildViewById(rootView, id);
            if (ivMicroPowerElectrit1 == null) {
                break missingId;
            }

            id = R.id.iv_micro_power_electrit2;
            ImageView ivMicroPowerElectrit2 = ViewBindings.findChildViewById(rootView, id);
            if (ivMicroPowerElectrit2 == null) {
                break missingId;
            }

            id = R.id.iv_micro_power_electrit3;
            ImageView ivMicroPowerElectrit3 = ViewBindings.findChildViewById(rootView, id);
            if (ivMicroPowerElectrit3 == null) {
                break missingId;
            }

            id = R.id.iv_micro_power_electrit4;
            ImageView ivMicroPowerElectrit4 = ViewBindings.findChildViewById(rootView, id);
            if (ivMicroPowerElectrit4 == null) {
                break missingId;
            }

            id = R.id.iv_micro_power_electrit5;
            ImageView ivMicroPowerElectrit5 = ViewBindings.findChildViewById(rootView, id);
            if (ivMicroPowerElectrit5 == null) {
                break missingId;
            }

            id = R.id.iv_no_sdcard;
            ImageView ivNoSdcard = ViewBindings.findChildViewById(rootView, id);
            if (ivNoSdcard == null) {
                break missingId;
            }

            // Third numbered image run; after it, all 18 ImageView fields have non-null values.
            id = R.id.iv_smart_power_electrit1;
            ImageView ivSmartPowerElectrit1 = ViewBindings.findChildViewById(rootView, id);
            if (ivSmartPowerElectrit1 == null) {
                break missingId;
            }

            id = R.id.iv_smart_power_electrit2;
            ImageView ivSmartPowerElectrit2 = ViewBindings.findChildViewById(rootView, id);
            if (ivSmartPowerElectrit2 == null) {
                break missingId;
            }

            id = R.id.iv_smart_power_electrit3;
            ImageView ivSmartPowerElectrit3 = ViewBindings.findChildViewById(rootView, id);
            if (ivSmartPowerElectrit3 == null) {
                break missingId;
            }

            id = R.id.iv_smart_power_electrit4;
            ImageView ivSmartPowerElectrit4 = ViewBindings.findChildViewById(rootView, id);
            if (ivSmartPowerElectrit4 == null) {
                break missingId;
            }

            id = R.id.iv_smart_power_electrit5;
            ImageView ivSmartPowerElectrit5 = ViewBindings.findChildViewById(rootView, id);
            if (ivSmartPowerElectrit5 == null) {
                break missingId;
            }

            // LinearLayout containers. Only their own ids are required here; any children they
            // hold are not checked by this step.
            id = R.id.ll_battery_desc;
            LinearLayout llBatteryDesc = ViewBindings.findChildViewById(rootView, id);
            if (llBatteryDesc == null) {
                break missingId;
            }

            id = R.id.ll_micro_power_desc;
            LinearLayout llMicroPowerDesc = ViewBindings.findChildViewById(rootView, id);
            if (llMicroPowerDesc == null) {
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

            id = R.id.ll_smart_desc;
            LinearLayout llSmartDesc = ViewBindings.findChildViewById(rootView, id);
            if (llSmartDesc == null) {
                break missingId;
            }

            id = R.id.ll_super_standby_desc;
            LinearLayout llSuperStandbyDesc = ViewBindings.findChildViewById(rootView, id);
            if (llSuperStandbyDesc == null) {
                break missingId;
            }

            // The only lookup whose local type is a project class. Its result is cast to
            // StorageCircleProgressBar_2 on assignment, as described at the first lookup.
            id = R.id.pb_sd_storage;
            StorageCircleProgressBar_2 pbSdStorage = ViewBindings.findChildViewById(rootView, id);
            if (pbSdStorage == null) {
                break missingId;
            }

            // RelativeLayouts. rl_have_sdcard and rl_no_sdcard are both required, even though a
            // caller may show only one of them.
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

            // From here to the end, the 39 TextView lookups run in the same order as the fields
            // and constructor parameters.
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

            id = R.id.tv_battery_desc1_content;
            TextView tvBatteryDesc1Content = ViewBindings.findChildViewById(rootView, id);
            if (tvBatteryDesc1Content == null) {
                break missingId;
            }

            id = R.id.tv_battery_desc1_title;
            TextView tvBatteryDesc1Title = ViewBindings.findChildViewById(rootView, id);
            if (tvBatteryDesc1Title == null) {
                break missingId;
            }

            id = R.id.tv_battery_desc2_content;
            TextView tvBatteryDesc2Content = ViewBindings.findChildViewById(rootView, id);
            if (tvBatteryDesc2Content == null) {
                break missingId;
            }

            id = R.id.tv_battery_desc2_title;
            TextView tvBatteryDesc2Title = ViewBindings.findChildViewById(rootView, id);
            if (tvBatteryDesc2Title == null) {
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

            id = R.id.tv_micro_power_desc1_content;
            TextView tvMicroPowerDesc1Content = ViewBindings.findChildViewById(rootView, id);
            if (tvMicroPowerDesc1Content == null) {
                break missingId;
            }

            id = R.id.tv_micro_power_desc1_title;
            TextView tvMicroPowerDesc1Title = ViewBindings.findChildViewById(rootView, id);
            if (tvMicroPowerDesc1Title == null) {
                break missingId;
            }

            id = R.id.tv_micro_power_desc2_content;
            TextView tvMicroPowerDesc2Content = ViewBindings.findChildViewById(rootView, id);
            if (tvMicroPowerDesc2Content == null) {
                break missingId;
            }

            id = R.id.tv_micro_power_desc2_title;
            TextView tvMicroPowerDesc2Title = ViewBindings.findChildViewById(rootView, id);
            if (tvMicroPowerDesc2Title == null) {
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

            // tv_no_sdcard is separate from iv_no_sdcard and rl_no_sdcard. Each of the three has
            // its own id, and each must be present.
            id = R.id.tv_no_sdcard;
            TextView tvNoSdcard = ViewBindings.findChildViewById(rootView, id);
            if (tvNoSdcard == null) {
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

            id = R.id.tv_smart_label;
            TextView tvSmartLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvSmartLabel == null) {
                break missingId;
            }

            id = R.id.tv_smart_power_desc1_content;
            TextView tvSmartPowerDesc1Content = ViewBindings.findChildViewById(rootView, id);
            if (tvSmartPowerDesc1Content == null) {
                break missingId;
            }

            id = R.id.tv_smart_power_desc1_title;
            TextView tvSmartPowerDesc1Title = ViewBindings.findChildViewById(rootView, id);
            if (tvSmartPowerDesc1Title == null) {
                break missingId;
            }

            id = R.id.tv_smart_power_desc2_content;
            TextView tvSmartPowerDesc2Content = ViewBindings.findChildViewById(rootView, id);
            if (tvSmartPowerDesc2Content == null) {
                break missingId;
            }

            id = R.id.tv_smart_power_desc2_title;
            TextView tvSmartPowerDesc2Title = ViewBindings.findChildViewById(rootView, id);
            if (tvSmartPowerDesc2Title == null) {
                break missingId;
            }

            id = R.id.tv_smart_power_desc3_content;
            TextView tvSmartPowerDesc3Content = ViewBindings.findChildViewById(rootView, id);
            if (tvSmartPowerDesc3Content == null) {
                break missingId;
            }

            id = R.id.tv_smart_power_desc3_title;
            TextView tvSmartPowerDesc3Title = ViewBindings.findChildViewById(rootView, id);
            if (tvSmartPowerDesc3Title == null) {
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

            id = R.id.tv_super_standby_desc1_content;
            TextView tvSuperStandbyDesc1Content = ViewBindings.findChildViewById(rootView, id);
            if (tvSuperStandbyDesc1Content == null) {
                break missingId;
            }

            id = R.id.tv_super_standby_desc1_title;
            TextView tvSuperStandbyDesc1Title = ViewBindings.findChildViewById(rootView, id);
            if (tvSuperStandbyDesc1Title == null) {
                break missingId;
            }

            id = R.id.tv_super_standby_lable;
            TextView tvSuperStandbyLable = ViewBindings.findChildViewById(rootView, id);
            if (tvSuperStandbyLable == null) {
                break missingId;
            }

            id = R.id.tv_super_standby_title;
            TextView tvSuperStandbyTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSuperStandbyTitle == null) {
                break missingId;
            }

            // Last lookup. If it passes, the block falls through to the constructor call below,
            // and nothing after the block runs.
            id = R.id.tv_text_common_top_bar;
            TextView tvTextCommonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (tvTextCommonTopBar == null) {
                break missingId;
            }

            // Reached only when all 83 lookups returned non-null. The arguments must follow the
            // constructor's parameter order exactly. The cast of rootView happens here, so a root
            // of the wrong type fails with ClassCastException rather than the missing-view
            // exception.
            return new FragmentConfigSettingDeviceRecord2Binding((ConstraintLayout) rootView,
                    btnFormatSdCard, btnLeftCommonTopBar, btnRightCommonTopBar, cbAlarmRecord,
                    cbAutoRecord, cbRecordAudio, clAlarmRecord, clAutoRecord, clBatteryMode,
                    clCurrentMode, clMicroPowerMode, clRecordAudio, clSmartMode, clSuperStandbyMode,
                    ivBatteryElectrit1, ivBatteryElectrit2, ivBatteryElectrit3, ivBatteryElectrit4,
                    ivBatteryElectrit5, ivClose, ivCurrentModeSwitch, ivMicroPowerElectrit1,
                    ivMicroPowerElectrit2, ivMicroPowerElectrit3, ivMicroPowerElectrit4,
                    ivMicroPowerElectrit5, ivNoSdcard, ivSmartPowerElectrit1, ivSmartPowerElectrit2,
                    ivSmartPowerElectrit3, ivSmartPowerElectrit4, ivSmartPowerElectrit5,
                    llBatteryDesc, llMicroPowerDesc, llOpenUcloudTips, llRecordMode,
                    llRecordResolution, llSmartDesc, llSuperStandbyDesc, pbSdStorage,
                    rlCommonTopBar, rlDeviceRecordSettingTop, rlHaveSdcard, rlNoSdcard,
                    tvAlreadyUsedDisk, tvAlreadyUsedDiskValue, tvBatteryDesc, tvBatteryDesc1Content,
                    tvBatteryDesc1Title, tvBatteryDesc2Content, tvBatteryDesc2Title, tvBatteryLabel,
                    tvBatteryTitle, tvCurrentModeValue, tvDetailedRecordingSettings,
                    tvLongPowerModeTitle, tvMicroPowerDesc, tvMicroPowerDesc1Content,
                    tvMicroPowerDesc1Title, tvMicroPowerDesc2Content, tvMicroPowerDesc2Title,
                    tvMicroPowerLabel, tvMicroPowerTitle, tvNoSdcard, tvRecordModeTitle,
                    tvRecordPlanTitle, tvRecordResolutionHd, tvRecordResolutionSd, tvSmartDesc,
                    tvSmartLabel, tvSmartPowerDesc1Content, tvSmartPowerDesc1Title,
                    tvSmartPowerDesc2Content, tvSmartPowerDesc2Title, tvSmartPowerDesc3Content,
                    tvSmartPowerDesc3Title, tvSmartTitle, tvSuperStandbyDesc,
                    tvSuperStandbyDesc1Content, tvSuperStandbyDesc1Title, tvSuperStandbyLable,
                    tvSuperStandbyTitle, tvTextCommonTopBar);
        }
        // Reached only through a break. For example, if no view has R.id.cb_auto_record, id still
        // holds that value, and getResourceName returns the full resource name in
        // package:type/entry form, here ending in id/cb_auto_record.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so bind and both inflate overloads either return a
        // complete binding or throw. Callers that want to survive a layout without one of these
        // ids have to catch this exception themselves.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
