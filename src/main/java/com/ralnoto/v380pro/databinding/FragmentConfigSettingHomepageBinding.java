/*
 * Holds typed references to the views of the fragment_config_setting_homepage layout, so callers
 * can reach each view without their own findViewById calls. A caller either inflates the layout
 * through one of the two inflate methods or passes an already inflated root to bind, and both
 * paths end in bind. bind looks up each required id in turn beneath the root, wraps the three
 * included top bars in their own binding objects, and hands everything to the private constructor.
 * If any id is absent, bind stops at the first one and throws a NullPointerException naming that
 * resource. Once built, the object never changes: every field is final and non-null, and getRoot
 * returns the LinearLayout at the top of the tree.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.CustomSwitchCompat;
import com.ralnoto.v380pro.ui.StorageCircleProgressBar_4;

/**
 * Implements the ViewBinding contract, whose one method is getRoot. The constructor is private and
 * only bind calls it, so every reference in an instance has already passed a null check against
 * the inflated tree. The class keeps no link to any Fragment or lifecycle. Whatever holds an
 * instance keeps the whole view tree reachable through these fields for as long as it holds it.
 */
public final class FragmentConfigSettingHomepageBinding implements ViewBinding {
    /**
     * The outermost view of the layout, and the value getRoot returns. bind casts the root it
     * receives to LinearLayout only after every child lookup has passed. A layout whose outermost
     * element is any other kind of view therefore fails there with ClassCastException, not with
     * the missing-id exception.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each field maps to exactly one resource id, and bind looks the ids up in the same order as
     * the fields are declared. A field's declared class must be the class, or a superclass of the
     * class, of the view the layout puts at that id. The assignment in bind casts the found view
     * to that type.
     */
    public final Button btnResetDevice;
    /**
     * Bound from btn_restart_device. The field tvRestartDevice is also a Button but is bound from
     * a different id, tv_restart_device, so the two always refer to distinct views.
     */
    public final Button btnRestartDevice;
    /**
     * The cl fields from here down are row containers found by id. All of them are
     * ConstraintLayout except clAlarmOpenLayout, which the layout has to supply as a LinearLayout.
     */
    public final ConstraintLayout clAboutDevice;
    public final ConstraintLayout clAdvanceSetting;
    public final ConstraintLayout clAlarm;
    /**
     * Declared as LinearLayout, unlike the ConstraintLayout fields around it. If the layout
     * element is changed to another container class, this field, the matching constructor
     * parameter and the bind local must all change together.
     */
    public final LinearLayout clAlarmOpenLayout;
    public final ConstraintLayout clAlarmPromptSetting;
    public final ConstraintLayout clAlarmSwitchLayout;
    public final ConstraintLayout clAlarmTimeManage;
    /**
     * Like every cl field, it is required. bind throws if cl_cascade_graph is absent, whatever
     * visibility a caller would later give it.
     */
    public final ConstraintLayout clCascadeGraph;
    public final ConstraintLayout clCofingDeviceInfo;
    public final ConstraintLayout clCofingModifyNetwork;
    public final ConstraintLayout clCofingUcloudService;
    public final ConstraintLayout clConfigAdvancedSetting;
    public final ConstraintLayout clConfigCalibrateMultiZoom;
    public final ConstraintLayout clConfigDeviceAlarm;
    public final ConstraintLayout clConfigDeviceCruise;
    public final ConstraintLayout clConfigDeviceLight;
    public final ConstraintLayout clConfigDevicePir;
    public final ConstraintLayout clConfigDevicePowerMode;
    public final ConstraintLayout clConfigDevicePtz;
    public final ConstraintLayout clConfigDeviceRecord;
    public final ConstraintLayout clConfigDeviceSpeakerVol;
    public final ConstraintLayout clConfigDeviceTemperature;
    public final ConstraintLayout clConfigDeviceTime;
    public final ConstraintLayout clConfigDeviceTopo;
    public final ConstraintLayout clConfigDeviceUpdate;
    public final ConstraintLayout clConfigDeviePwd;
    public final ConstraintLayout clConfigLinkageCalibrate;
    public final ConstraintLayout clConfigNetManager;
    public final ConstraintLayout clConfigPrivateMode;
    public final ConstraintLayout clConfigPush;
    public final ConstraintLayout clConfigTimeAlbum;
    public final ConstraintLayout clConfigWirelessNetworkSettings;
    public final ConstraintLayout clCruise;
    public final ConstraintLayout clLightControl;
    public final ConstraintLayout clLightSensitivity;
    public final ConstraintLayout clSmartPower;
    public final ConstraintLayout clTemperatureAlarm;
    public final ConstraintLayout clTfCardRecord;
    public final ConstraintLayout clVolumeSetting;
    public final ConstraintLayout clYtset;
    /**
     * Holds a CommonTopBarNewBinding built over the included view, not the raw view itself, so
     * callers reach the bar's own children through this object. commonTopBarNewUi holds a second,
     * separate instance of the same binding type over a different subtree.
     */
    @NonNull
    public final CommonTopBarNewBinding commonTopBar;

    /**
     * The full package name here names the same CommonTopBarForegroundBinding type that the
     * constructor parameter names by its simple name, because both live in this package. Of the
     * three includes, only this one is bound with that type.
     */
    @NonNull
    public final com.ralnoto.v380pro.databinding.CommonTopBarForegroundBinding commonTopBarNew;

    /**
     * A separate CommonTopBarNewBinding from commonTopBar. It wraps only the subtree found under
     * common_top_bar_new_ui, so changes made through one binding never touch views of the other
     * bar.
     */
    @NonNull
    public final CommonTopBarNewBinding commonTopBarNewUi;
    /**
     * imageView, imageView2, imageView3, imageView4 and imageView6 follow ids of exactly those
     * names. No field exists for an imageView5, so bind requires no view with that id. A view with
     * that id in the layout would simply stay unbound.
     */
    public final ImageView imageView;
    public final ImageView imageView2;
    public final ImageView imageView3;
    public final ImageView imageView4;
    public final ImageView imageView6;
    /**
     * Every iv field is typed ImageView. The layout may place any ImageView subclass at these ids,
     * because the cast in bind accepts subclasses.
     */
    public final ImageView ivAlarmTimeManageIcon;
    public final ImageView ivArrow1;
    public final ImageView ivCalibrateMultiZoomArrow;
    public final ImageView ivConfigAdvancedSetting;
    public final ImageView ivConfigCalibrateMultiZoom;
    public final ImageView ivConfigDeviceAlarm;
    public final ImageView ivConfigDeviceCruise;
    public final ImageView ivConfigDeviceInfo;
    public final ImageView ivConfigDeviceLight;
    public final ImageView ivConfigDevicePir;
    public final ImageView ivConfigDevicePowerMode;
    public final ImageView ivConfigDevicePtz;
    public final ImageView ivConfigDevicePwd;
    public final ImageView ivConfigDeviceRecord;
    public final ImageView ivConfigDeviceSpeakerVol;
    public final ImageView ivConfigDeviceTemperature;
    public final ImageView ivConfigDeviceTime;
    public final ImageView ivConfigDeviceTopo;
    public final ImageView ivConfigDeviceUpdate;
    public final ImageView ivConfigLinkCalibrate;
    public final ImageView ivConfigModifyNetwork;
    public final ImageView ivConfigNetManager;
    public final ImageView ivConfigPrivateMode;
    public final ImageView ivConfigPush;
    public final ImageView ivConfigTimeAlbum;
    public final ImageView ivConfigTimeAlbumNext;
    public final ImageView ivConfigUcloudService;
    public final ImageView ivDeviceAdvancedSettingArrow;
    public final ImageView ivDeviceAlarmArrow;
    public final ImageView ivDeviceCruiseArrow;
    public final ImageView ivDeviceInfoArrow;
    public final ImageView ivDeviceLightArrow;
    public final ImageView ivDevicePirArrow;
    public final ImageView ivDevicePowerModeArrow;
    public final ImageView ivDevicePtzArrow;
    public final ImageView ivDevicePwdArrow;
    public final ImageView ivDeviceRecordArrow;
    public final ImageView ivDeviceSpeakerVolArrow;
    public final ImageView ivDeviceTemperatureArrow;
    public final ImageView ivDeviceTimeArrow;
    public final ImageView ivDeviceTopoArrow;
    public final ImageView ivDeviceUcloudService;
    public final ImageView ivDeviceUpdateArrow;
    public final ImageView ivDeviceUpdateDot;
    public final ImageView ivLinkCalibrateArrow;
    public final ImageView ivModifyNetworkArrow;
    public final ImageView ivNetManagerArrow;
    public final ImageView ivNetworkState;
    public final ImageView ivNoTfCard;
    public final ImageView ivPowerState;
    public final ImageView ivPrivateModeArrow;
    public final ImageView ivPushArrow;
    public final ImageView ivRpAboutDevice;
    public final ImageView ivSetIconCruise;
    public final ImageView ivSetIconHighset;
    public final ImageView ivSetIconLight;
    public final ImageView ivSetIconLightsensitivity;
    public final ImageView ivSetIconLink;
    public final ImageView ivSetIconPoweredby;
    public final ImageView ivSetIconTemperature;
    public final ImageView ivSetIconVolumeset;
    public final ImageView ivSetIconYtset;
    public final ImageView ivTfCardImg;
    /**
     * Bound from iv_tf_card_img_1. Inside bind the local variable is named ivTfCardImg_1, and only
     * this field and the constructor parameter drop the underscore.
     */
    public final ImageView ivTfCardImg1;
    public final ImageView ivTfCardMore;
    public final ImageView ivWirelessNetworkSettingsArrow;
    public final ImageView ivWirelessNetworkSettingsTitle;
    /**
     * The ll fields are LinearLayout containers, except llShowModeFold and llShowModeUnfold, which
     * bind requires to be ConstraintLayout.
     */
    public final LinearLayout llAboutDevice;
    public final LinearLayout llAccessRecord;
    public final LinearLayout llAdvancedSetting;
    public final LinearLayout llCommonSetting;
    public final LinearLayout llFuncSetting;
    /**
     * llRemoteSettingNew, llRemoteSettingNewUi and llRemoteSettingOld are all required together.
     * bind fails if any one of the three is missing, so the layout has to keep all three
     * containers.
     */
    public final LinearLayout llRemoteSettingNew;
    public final LinearLayout llRemoteSettingNewUi;
    public final LinearLayout llRemoteSettingOld;
    /**
     * A ConstraintLayout despite the ll prefix. bind looks it up with that type, so the element at
     * ll_show_mode_fold must be a ConstraintLayout or a subclass of it, and the same holds for
     * llShowModeUnfold.
     */
    public final ConstraintLayout llShowModeFold;
    public final ConstraintLayout llShowModeUnfold;
    /**
     * Typed with the app's StorageCircleProgressBar_4 view class. The layout must declare that
     * class, or a subclass, at pb_tf_card_remain_size, or the cast in bind throws
     * ClassCastException.
     */
    public final StorageCircleProgressBar_4 pbTfCardRemainSize;
    /**
     * Six RecyclerView fields follow. This class only finds and stores them, so each still needs
     * an adapter and a layout manager from the caller before it can show any rows.
     */
    public final RecyclerView rvAboutDevice;
    public final RecyclerView rvAccessRecord;
    public final RecyclerView rvAdvancedSetting;
    public final RecyclerView rvAlarmCard;
    public final RecyclerView rvCommonSetting;
    public final RecyclerView rvFuncSetting;
    /**
     * svConfigLayout and svConfigLayoutNew are ScrollView, while svConfigLayoutNewUi is a
     * NestedScrollView. NestedScrollView does not extend ScrollView, so a layout change that swaps
     * one kind for the other must be matched here, in the constructor and in bind.
     */
    public final ScrollView svConfigLayout;
    public final ScrollView svConfigLayoutNew;
    public final NestedScrollView svConfigLayoutNewUi;
    /**
     * Typed with the app's CustomSwitchCompat class. bind casts the view at switch_open_alarm to
     * it, so the layout has to use that class, or a subclass, at that id.
     */
    public final CustomSwitchCompat switchOpenAlarm;
    /**
     * Bound from an id spelled textView3, the same camel-case form as the imageView ids, not the
     * snake_case form of the ids around it.
     */
    public final TextView textView3;
    public final TextView tvAlarmSwitch;
    public final TextView tvAlarmTips;
    public final TextView tvCloudTips;
    public final TextView tvConfigCalibrateMultiZoomValue;
    public final TextView tvConfigDevicePir;
    public final TextView tvConfigDevicePowerModeValue;
    public final TextView tvConfigDevicePwdTitle;
    public final TextView tvConfigDeviceSpeakerVolValue;
    public final TextView tvConfigLinkCalibrateValue;
    public final TextView tvConfigTemperatureAlarmTitle;
    public final TextView tvConfigTimeAlbum;
    public final TextView tvDeviceCurrentNetwork;
    public final TextView tvDeviceInfo;
    public final TextView tvDeviceLight;
    public final TextView tvDeviceLightTitle;
    public final TextView tvDeviceName;
    public final TextView tvDevicePir;
    public final TextView tvModifyNetwork;
    public final TextView tvNetManager;
    public final TextView tvNetManagerValue;
    public final TextView tvOpenOrCheck;
    public final TextView tvResetDevice;
    /**
     * Declared as Button, not TextView like the other tv fields. The layout must keep a Button, or
     * a subclass, at tv_restart_device, and callers can use Button members on this field directly.
     */
    public final Button tvRestartDevice;
    public final TextView tvTfCardProgress;
    public final TextView tvUcloudService;
    public final TextView tvWirelessNetworkSettingsTitle;
    public final TextView tvWirelessNetworkSettingsValue;
    @NonNull
    public final View viewDivider;

    /**
     * Stores each argument unchanged in the field of the same name. Only bind calls it, after
     * every lookup has returned non-null, so nothing is checked again here. The parameter order
     * must match the argument order in bind's return statement exactly. Many neighbouring
     * parameters share a type, so two swapped arguments would still compile and bind a view to the
     * wrong field.
     */
    private FragmentConfigSettingHomepageBinding(@NonNull LinearLayout rootView, Button btnResetDevice, Button btnRestartDevice, ConstraintLayout clAboutDevice, ConstraintLayout clAdvanceSetting, ConstraintLayout clAlarm, LinearLayout clAlarmOpenLayout, ConstraintLayout clAlarmPromptSetting, ConstraintLayout clAlarmSwitchLayout, ConstraintLayout clAlarmTimeManage, ConstraintLayout clCascadeGraph, ConstraintLayout clCofingDeviceInfo, ConstraintLayout clCofingModifyNetwork, ConstraintLayout clCofingUcloudService, ConstraintLayout clConfigAdvancedSetting, ConstraintLayout clConfigCalibrateMultiZoom, ConstraintLayout clConfigDeviceAlarm, ConstraintLayout clConfigDeviceCruise, ConstraintLayout clConfigDeviceLight, ConstraintLayout clConfigDevicePir, ConstraintLayout clConfigDevicePowerMode, ConstraintLayout clConfigDevicePtz, ConstraintLayout clConfigDeviceRecord, ConstraintLayout clConfigDeviceSpeakerVol, ConstraintLayout clConfigDeviceTemperature, ConstraintLayout clConfigDeviceTime, ConstraintLayout clConfigDeviceTopo, ConstraintLayout clConfigDeviceUpdate, ConstraintLayout clConfigDeviePwd, ConstraintLayout clConfigLinkageCalibrate, ConstraintLayout clConfigNetManager, ConstraintLayout clConfigPrivateMode, ConstraintLayout clConfigPush, ConstraintLayout clConfigTimeAlbum, ConstraintLayout clConfigWirelessNetworkSettings, ConstraintLayout clCruise, ConstraintLayout clLightControl, ConstraintLayout clLightSensitivity, ConstraintLayout clSmartPower, ConstraintLayout clTemperatureAlarm, ConstraintLayout clTfCardRecord, ConstraintLayout clVolumeSetting, ConstraintLayout clYtset, @NonNull CommonTopBarNewBinding commonTopBar, @NonNull CommonTopBarForegroundBinding commonTopBarNew, @NonNull CommonTopBarNewBinding commonTopBarNewUi, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView6, ImageView ivAlarmTimeManageIcon, ImageView ivArrow1, ImageView ivCalibrateMultiZoomArrow, ImageView ivConfigAdvancedSetting, ImageView ivConfigCalibrateMultiZoom, ImageView ivConfigDeviceAlarm, ImageView ivConfigDeviceCruise, ImageView ivConfigDeviceInfo, ImageView ivConfigDeviceLight, ImageView ivConfigDevicePir, ImageView ivConfigDevicePowerMode, ImageView ivConfigDevicePtz, ImageView ivConfigDevicePwd, ImageView ivConfigDeviceRecord, ImageView ivConfigDeviceSpeakerVol, ImageView ivConfigDeviceTemperature, ImageView ivConfigDeviceTime, ImageView ivConfigDeviceTopo, ImageView ivConfigDeviceUpdate, ImageView ivConfigLinkCalibrate, ImageView ivConfigModifyNetwork, ImageView ivConfigNetManager, ImageView ivConfigPrivateMode, ImageView ivConfigPush, ImageView ivConfigTimeAlbum, ImageView ivConfigTimeAlbumNext, ImageView ivConfigUcloudService, ImageView ivDeviceAdvancedSettingArrow, ImageView ivDeviceAlarmArrow, ImageView ivDeviceCruiseArrow, ImageView ivDeviceInfoArrow, ImageView ivDeviceLightArrow, ImageView ivDevicePirArrow, ImageView ivDevicePowerModeArrow, ImageView ivDevicePtzArrow, ImageView ivDevicePwdArrow, ImageView ivDeviceRecordArrow, ImageView ivDeviceSpeakerVolArrow, ImageView ivDeviceTemperatureArrow, ImageView ivDeviceTimeArrow, ImageView ivDeviceTopoArrow, ImageView ivDeviceUcloudService, ImageView ivDeviceUpdateArrow, ImageView ivDeviceUpdateDot, ImageView ivLinkCalibrateArrow, ImageView ivModifyNetworkArrow, ImageView ivNetManagerArrow, ImageView ivNetworkState, ImageView ivNoTfCard, ImageView ivPowerState, ImageView ivPrivateModeArrow, ImageView ivPushArrow, ImageView ivRpAboutDevice, ImageView ivSetIconCruise, ImageView ivSetIconHighset, ImageView ivSetIconLight, ImageView ivSetIconLightsensitivity, ImageView ivSetIconLink, ImageView ivSetIconPoweredby, ImageView ivSetIconTemperature, ImageView ivSetIconVolumeset, ImageView ivSetIconYtset, ImageView ivTfCardImg, ImageView ivTfCardImg1, ImageView ivTfCardMore, ImageView ivWirelessNetworkSettingsArrow, ImageView ivWirelessNetworkSettingsTitle, LinearLayout llAboutDevice, LinearLayout llAccessRecord, LinearLayout llAdvancedSetting, LinearLayout llCommonSetting, LinearLayout llFuncSetting, LinearLayout llRemoteSettingNew, LinearLayout llRemoteSettingNewUi, LinearLayout llRemoteSettingOld, ConstraintLayout llShowModeFold, ConstraintLayout llShowModeUnfold, StorageCircleProgressBar_4 pbTfCardRemainSize, RecyclerView rvAboutDevice, RecyclerView rvAccessRecord, RecyclerView rvAdvancedSetting, RecyclerView rvAlarmCard, RecyclerView rvCommonSetting, RecyclerView rvFuncSetting, ScrollView svConfigLayout, ScrollView svConfigLayoutNew, NestedScrollView svConfigLayoutNewUi, CustomSwitchCompat switchOpenAlarm, TextView textView3, TextView tvAlarmSwitch, TextView tvAlarmTips, TextView tvCloudTips, TextView tvConfigCalibrateMultiZoomValue, TextView tvConfigDevicePir, TextView tvConfigDevicePowerModeValue, TextView tvConfigDevicePwdTitle, TextView tvConfigDeviceSpeakerVolValue, TextView tvConfigLinkCalibrateValue, TextView tvConfigTemperatureAlarmTitle, TextView tvConfigTimeAlbum, TextView tvDeviceCurrentNetwork, TextView tvDeviceInfo, TextView tvDeviceLight, TextView tvDeviceLightTitle, TextView tvDeviceName, TextView tvDevicePir, TextView tvModifyNetwork, TextView tvNetManager, TextView tvNetManagerValue, TextView tvOpenOrCheck, TextView tvResetDevice, Button tvRestartDevice, TextView tvTfCardProgress, TextView tvUcloudService, TextView tvWirelessNetworkSettingsTitle, TextView tvWirelessNetworkSettingsValue, @NonNull View viewDivider) {
        // rootView is the same object bind received, already cast to LinearLayout. Every view
        // assigned below is a descendant of it.
        this.rootView = rootView;
        // The assignments follow the parameters one to one. Every field is final, so leaving any
        // of them unassigned here would not compile.
        this.btnResetDevice = btnResetDevice;
        this.btnRestartDevice = btnRestartDevice;
        this.clAboutDevice = clAboutDevice;
        this.clAdvanceSetting = clAdvanceSetting;
        this.clAlarm = clAlarm;
        this.clAlarmOpenLayout = clAlarmOpenLayout;
        this.clAlarmPromptSetting = clAlarmPromptSetting;
        this.clAlarmSwitchLayout = clAlarmSwitchLayout;
        this.clAlarmTimeManage = clAlarmTimeManage;
        this.clCascadeGraph = clCascadeGraph;
        this.clCofingDeviceInfo = clCofingDeviceInfo;
        this.clCofingModifyNetwork = clCofingModifyNetwork;
        this.clCofingUcloudService = clCofingUcloudService;
        this.clConfigAdvancedSetting = clConfigAdvancedSetting;
        this.clConfigCalibrateMultiZoom = clConfigCalibrateMultiZoom;
        this.clConfigDeviceAlarm = clConfigDeviceAlarm;
        this.clConfigDeviceCruise = clConfigDeviceCruise;
        this.clConfigDeviceLight = clConfigDeviceLight;
        this.clConfigDevicePir = clConfigDevicePir;
        this.clConfigDevicePowerMode = clConfigDevicePowerMode;
        this.clConfigDevicePtz = clConfigDevicePtz;
        this.clConfigDeviceRecord = clConfigDeviceRecord;
        this.clConfigDeviceSpeakerVol = clConfigDeviceSpeakerVol;
        this.clConfigDeviceTemperature = clConfigDeviceTemperature;
        this.clConfigDeviceTime = clConfigDeviceTime;
        this.clConfigDeviceTopo = clConfigDeviceTopo;
        this.clConfigDeviceUpdate = clConfigDeviceUpdate;
        this.clConfigDeviePwd = clConfigDeviePwd;
        this.clConfigLinkageCalibrate = clConfigLinkageCalibrate;
        this.clConfigNetManager = clConfigNetManager;
        this.clConfigPrivateMode = clConfigPrivateMode;
        this.clConfigPush = clConfigPush;
        this.clConfigTimeAlbum = clConfigTimeAlbum;
        this.clConfigWirelessNetworkSettings = clConfigWirelessNetworkSettings;
        this.clCruise = clCruise;
        this.clLightControl = clLightControl;
        this.clLightSensitivity = clLightSensitivity;
        this.clSmartPower = clSmartPower;
        this.clTemperatureAlarm = clTemperatureAlarm;
        this.clTfCardRecord = clTfCardRecord;
        this.clVolumeSetting = clVolumeSetting;
        this.clYtset = clYtset;
        // The three top-bar fields receive binding objects, not views. Each object's root is the
        // included view that bind found by id.
        this.commonTopBar = commonTopBar;
        // This slot takes the CommonTopBarForegroundBinding instance. Its type differs from the
        // two bars on either side, so passing one of the CommonTopBarNewBinding objects here would
        // not compile.
        this.commonTopBarNew = commonTopBarNew;
        this.commonTopBarNewUi = commonTopBarNewUi;
        this.imageView = imageView;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView6 = imageView6;
        this.ivAlarmTimeManageIcon = ivAlarmTimeManageIcon;
        this.ivArrow1 = ivArrow1;
        this.ivCalibrateMultiZoomArrow = ivCalibrateMultiZoomArrow;
        this.ivConfigAdvancedSetting = ivConfigAdvancedSetting;
        this.ivConfigCalibrateMultiZoom = ivConfigCalibrateMultiZoom;
        this.ivConfigDeviceAlarm = ivConfigDeviceAlarm;
        this.ivConfigDeviceCruise = ivConfigDeviceCruise;
        this.ivConfigDeviceInfo = ivConfigDeviceInfo;
        this.ivConfigDeviceLight = ivConfigDeviceLight;
        this.ivConfigDevicePir = ivConfigDevicePir;
        this.ivConfigDevicePowerMode = ivConfigDevicePowerMode;
        this.ivConfigDevicePtz = ivConfigDevicePtz;
        this.ivConfigDevicePwd = ivConfigDevicePwd;
        this.ivConfigDeviceRecord = ivConfigDeviceRecord;
        this.ivConfigDeviceSpeakerVol = ivConfigDeviceSpeakerVol;
        this.ivConfigDeviceTemperature = ivConfigDeviceTemperature;
        this.ivConfigDeviceTime = ivConfigDeviceTime;
        this.ivConfigDeviceTopo = ivConfigDeviceTopo;
        this.ivConfigDeviceUpdate = ivConfigDeviceUpdate;
        this.ivConfigLinkCalibrate = ivConfigLinkCalibrate;
        this.ivConfigModifyNetwork = ivConfigModifyNetwork;
        this.ivConfigNetManager = ivConfigNetManager;
        this.ivConfigPrivateMode = ivConfigPrivateMode;
        this.ivConfigPush = ivConfigPush;
        this.ivConfigTimeAlbum = ivConfigTimeAlbum;
        this.ivConfigTimeAlbumNext = ivConfigTimeAlbumNext;
        this.ivConfigUcloudService = ivConfigUcloudService;
        this.ivDeviceAdvancedSettingArrow = ivDeviceAdvancedSettingArrow;
        this.ivDeviceAlarmArrow = ivDeviceAlarmArrow;
        this.ivDeviceCruiseArrow = ivDeviceCruiseArrow;
        this.ivDeviceInfoArrow = ivDeviceInfoArrow;
        this.ivDeviceLightArrow = ivDeviceLightArrow;
        this.ivDevicePirArrow = ivDevicePirArrow;
        this.ivDevicePowerModeArrow = ivDevicePowerModeArrow;
        this.ivDevicePtzArrow = ivDevicePtzArrow;
        this.ivDevicePwdArrow = ivDevicePwdArrow;
        this.ivDeviceRecordArrow = ivDeviceRecordArrow;
        this.ivDeviceSpeakerVolArrow = ivDeviceSpeakerVolArrow;
        this.ivDeviceTemperatureArrow = ivDeviceTemperatureArrow;
        this.ivDeviceTimeArrow = ivDeviceTimeArrow;
        this.ivDeviceTopoArrow = ivDeviceTopoArrow;
        this.ivDeviceUcloudService = ivDeviceUcloudService;
        this.ivDeviceUpdateArrow = ivDeviceUpdateArrow;
        this.ivDeviceUpdateDot = ivDeviceUpdateDot;
        this.ivLinkCalibrateArrow = ivLinkCalibrateArrow;
        this.ivModifyNetworkArrow = ivModifyNetworkArrow;
        this.ivNetManagerArrow = ivNetManagerArrow;
        this.ivNetworkState = ivNetworkState;
        this.ivNoTfCard = ivNoTfCard;
        this.ivPowerState = ivPowerState;
        this.ivPrivateModeArrow = ivPrivateModeArrow;
        this.ivPushArrow = ivPushArrow;
        this.ivRpAboutDevice = ivRpAboutDevice;
        this.ivSetIconCruise = ivSetIconCruise;
        this.ivSetIconHighset = ivSetIconHighset;
        this.ivSetIconLight = ivSetIconLight;
        this.ivSetIconLightsensitivity = ivSetIconLightsensitivity;
        this.ivSetIconLink = ivSetIconLink;
        this.ivSetIconPoweredby = ivSetIconPoweredby;
        this.ivSetIconTemperature = ivSetIconTemperature;
        this.ivSetIconVolumeset = ivSetIconVolumeset;
        this.ivSetIconYtset = ivSetIconYtset;
        this.ivTfCardImg = ivTfCardImg;
        this.ivTfCardImg1 = ivTfCardImg1;
        this.ivTfCardMore = ivTfCardMore;
        this.ivWirelessNetworkSettingsArrow = ivWirelessNetworkSettingsArrow;
        this.ivWirelessNetworkSettingsTitle = ivWirelessNetworkSettingsTitle;
        this.llAboutDevice = llAboutDevice;
        this.llAccessRecord = llAccessRecord;
        this.llAdvancedSetting = llAdvancedSetting;
        this.llCommonSetting = llCommonSetting;
        this.llFuncSetting = llFuncSetting;
        this.llRemoteSettingNew = llRemoteSettingNew;
        this.llRemoteSettingNewUi = llRemoteSettingNewUi;
        this.llRemoteSettingOld = llRemoteSettingOld;
        this.llShowModeFold = llShowModeFold;
        this.llShowModeUnfold = llShowModeUnfold;
        this.pbTfCardRemainSize = pbTfCardRemainSize;
        this.rvAboutDevice = rvAboutDevice;
        this.rvAccessRecord = rvAccessRecord;
        this.rvAdvancedSetting = rvAdvancedSetting;
        this.rvAlarmCard = rvAlarmCard;
        this.rvCommonSetting = rvCommonSetting;
        this.rvFuncSetting = rvFuncSetting;
        this.svConfigLayout = svConfigLayout;
        this.svConfigLayoutNew = svConfigLayoutNew;
        this.svConfigLayoutNewUi = svConfigLayoutNewUi;
        this.switchOpenAlarm = switchOpenAlarm;
        this.textView3 = textView3;
        this.tvAlarmSwitch = tvAlarmSwitch;
        this.tvAlarmTips = tvAlarmTips;
        this.tvCloudTips = tvCloudTips;
        this.tvConfigCalibrateMultiZoomValue = tvConfigCalibrateMultiZoomValue;
        this.tvConfigDevicePir = tvConfigDevicePir;
        this.tvConfigDevicePowerModeValue = tvConfigDevicePowerModeValue;
        this.tvConfigDevicePwdTitle = tvConfigDevicePwdTitle;
        this.tvConfigDeviceSpeakerVolValue = tvConfigDeviceSpeakerVolValue;
        this.tvConfigLinkCalibrateValue = tvConfigLinkCalibrateValue;
        this.tvConfigTemperatureAlarmTitle = tvConfigTemperatureAlarmTitle;
        this.tvConfigTimeAlbum = tvConfigTimeAlbum;
        this.tvDeviceCurrentNetwork = tvDeviceCurrentNetwork;
        this.tvDeviceInfo = tvDeviceInfo;
        this.tvDeviceLight = tvDeviceLight;
        this.tvDeviceLightTitle = tvDeviceLightTitle;
        this.tvDeviceName = tvDeviceName;
        this.tvDevicePir = tvDevicePir;
        this.tvModifyNetwork = tvModifyNetwork;
        this.tvNetManager = tvNetManager;
        this.tvNetManagerValue = tvNetManagerValue;
        this.tvOpenOrCheck = tvOpenOrCheck;
        this.tvResetDevice = tvResetDevice;
        this.tvRestartDevice = tvRestartDevice;
        this.tvTfCardProgress = tvTfCardProgress;
        this.tvUcloudService = tvUcloudService;
        this.tvWirelessNetworkSettingsTitle = tvWirelessNetworkSettingsTitle;
        this.tvWirelessNetworkSettingsValue = tvWirelessNetworkSettingsValue;
        this.viewDivider = viewDivider;
    }

    /**
     * Returns the LinearLayout stored at construction. For a binding made by inflate, that is the
     * freshly inflated root: it is already inside parent when attachToParent was true, and it is
     * detached otherwise.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching. The root element's layout_ attributes are not
     * turned into layout parameters, and the caller must add getRoot to a container itself.
     */
    @NonNull
    public static FragmentConfigSettingHomepageBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with parent null and attachToParent false, so this path
        // never reaches the addView call.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates fragment_config_setting_homepage and returns its binding. The inflater is always
     * told not to attach, and the root is added to parent here when attachToParent is true. This
     * keeps the inflated view the one that gets bound. Inflating with attach set would return
     * parent instead, which bind would then search and cast to LinearLayout.
     */
    @NonNull
    public static FragmentConfigSettingHomepageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent together with false lets the inflater build layout parameters for the
        // root from parent's type while leaving the root detached. With parent null, those
        // attributes are dropped.
        View root = inflater.inflate(R.layout.fragment_config_setting_homepage, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            // The root is added before bind runs. If bind then throws for a missing id, the root
            // stays inside parent even though no binding is returned.
            parent.addView(root);
        }
        // All id lookups happen in bind. Any failure there reaches the inflate caller as the same
        // NullPointerException.
        return bind(root);
    }

    /**
     * Finds each required view by id beneath rootView, in field order, and then builds the
     * binding. rootView can come from either inflate method or from any inflation of this layout,
     * as long as it is this layout's outermost view. Nothing is attached, detached or modified:
     * the method only reads the tree.
     */
    @NonNull
    public static FragmentConfigSettingHomepageBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so that its last value is still readable after
        // a break. Each step assigns it before the lookup, so on failure it names exactly the view
        // that was not found.
        int id;
        // A labeled block used as a forward jump. Any failed lookup breaks out of it to the
        // exception code below, and the success path returns from inside, so it never reaches that
        // code. The label shares its name with the String declared after the block, which Java
        // allows because labels live in their own namespace.
        missingId: {
            // For example, if the layout lacked btn_reset_device, id keeps this value and the
            // block is left at once. The exception message is then the fixed prefix followed by
            // the full resource name, in the package:id/btn_reset_device form that getResourceName
            // gives.
            id = R.id.btn_reset_device;
            // findChildViewById is generic in its return type, so the cast to Button happens at
            // this assignment. A view of an unrelated class at this id throws ClassCastException
            // here, before the null check is reached.
            Button btnResetDevice = ViewBindings.findChildViewById(rootView, id);
            // Null means no view below rootView carries this id. Only the first miss is reported,
            // so a layout missing several views reveals them one per run, in this order.
            if (btnResetDevice == null) {
                // Breaking skips every later lookup. The views found so far are discarded and no
                // binding is built.
                break missingId;
            }

            // If the layout repeats an id, the lookup returns whichever matching view the tree
            // search meets first. The other copy is never bound.
            id = R.id.btn_restart_device;
            Button btnRestartDevice = ViewBindings.findChildViewById(rootView, id);
            if (btnRestartDevice == null) {
                break missingId;
            }

            id = R.id.cl_about_device;
            ConstraintLayout clAboutDevice = ViewBindings.findChildViewById(rootView, id);
            if (clAboutDevice == null) {
                break missingId;
            }

            // cl_advance_setting and, further down, cl_config_advanced_setting are separate ids,
            // and bind requires both.
            id = R.id.cl_advance_setting;
            ConstraintLayout clAdvanceSetting = ViewBindings.findChildViewById(rootView, id);
            if (clAdvanceSetting == null) {
                break missingId;
            }

            id = R.id.cl_alarm;
            ConstraintLayout clAlarm = ViewBindings.findChildViewById(rootView, id);
            if (clAlarm == null) {
                break missingId;
            }

            // Looked up as LinearLayout to match its field, while the cl ids before and after it
            // are found as ConstraintLayout.
            id = R.id.cl_alarm_open_layout;
            LinearLayout clAlarmOpenLayout = ViewBindings.findChildViewById(rootView, id);
            if (clAlarmOpenLayout == null) {
                break missingId;
            }

            id = R.id.cl_alarm_prompt_setting;
            ConstraintLayout clAlarmPromptSetting = ViewBindings.findChildViewById(rootView, id);
            if (clAlarmPromptSetting == null) {
                break missingId;
            }

            id = R.id.cl_alarm_switch_layout;
            ConstraintLayout clAlarmSwitchLayout = ViewBindings.findChildViewById(rootView, id);
            if (clAlarmSwitchLayout == null) {
                break missingId;
            }

            id = R.id.cl_alarm_time_manage;
            ConstraintLayout clAlarmTimeManage = ViewBindings.findChildViewById(rootView, id);
            if (clAlarmTimeManage == null) {
                break missingId;
            }

            id = R.id.cl_cascade_graph;
            ConstraintLayout clCascadeGraph = ViewBindings.findChildViewById(rootView, id);
            if (clCascadeGraph == null) {
                break missingId;
            }

            id = R.id.cl_cofing_device_info;
            ConstraintLayout clCofingDeviceInfo = ViewBindings.findChildViewById(rootView, id);
            if (clCofingDeviceInfo == null) {
                break missingId;
            }

            id = R.id.cl_cofing_modify_network;
            ConstraintLayout clCofingModifyNetwork = ViewBindings.findChildViewById(rootView, id);
            if (clCofingModifyNetwork == null) {
                break missingId;
            }

            id = R.id.cl_cofing_ucloud_service;
            ConstraintLayout clCofingUcloudService = ViewBindings.findChildViewById(rootView, id);
            if (clCofingUcloudService == null) {
                break missingId;
            }

            id = R.id.cl_config_advanced_setting;
            ConstraintLayout clConfigAdvancedSetting = ViewBindings.findChildViewById(rootView, id);
            if (clConfigAdvancedSetting == null) {
                break missingId;
            }

            id = R.id.cl_config_calibrate_multi_zoom;
            ConstraintLayout clConfigCalibrateMultiZoom = ViewBindings.findChildViewById(rootView, id);
            if (clConfigCalibrateMultiZoom == null) {
                break missingId;
            }

            id = R.id.cl_config_device_alarm;
            ConstraintLayout clConfigDeviceAlarm = ViewBindings.findChildViewById(rootView, id);
            if (clConfigDeviceAlarm == null) {
                break missingId;
            }

            id = R.id.cl_config_device_cruise;
            ConstraintLayout clConfigDeviceCruise = ViewBindings.findChildViewById(rootView, id);
            if (clConfigDeviceCruise == null) {
                break missingId;
            }

            id = R.id.cl_config_device_light;
            ConstraintLayout clConfigDeviceLight = ViewBindings.findChildViewById(rootView, id);
            if (clConfigDeviceLight == null) {
                break missingId;
            }

            id = R.id.cl_config_device_pir;
            ConstraintLayout clConfigDevicePir = ViewBindings.findChildViewById(rootView, id);
            if (clConfigDevicePir == null) {
                break missingId;
            }

            id = R.id.cl_config_device_power_mode;
            ConstraintLayout clConfigDevicePowerMode = ViewBindings.findChildViewById(rootView, id);
            if (clConfigDevicePowerMode == null) {
                break missingId;
            }

            id = R.id.cl_config_device_ptz;
            ConstraintLayout clConfigDevicePtz = ViewBindings.findChildViewById(rootView, id);
            if (clConfigDevicePtz == null) {
                break missingId;
            }

            id = R.id.cl_config_device_record;
            ConstraintLayout clConfigDeviceRecord = ViewBindings.findChildViewById(rootView, id);
            if (clConfigDeviceRecord == null) {
                break missingId;
            }

            id = R.id.cl_config_device_speaker_vol;
            ConstraintLayout clConfigDeviceSpeakerVol = ViewBindings.findChildViewById(rootView, id);
            if (clConfigDeviceSpeakerVol == null) {
                break missingId;
            }

            id = R.id.cl_config_device_temperature;
            ConstraintLayout clConfigDeviceTemperature = ViewBindings.findChildViewById(rootView, id);
            if (clConfigDeviceTemperature == null) {
                break missingId;
            }

            id = R.id.cl_config_device_time;
            ConstraintLayout clConfigDeviceTime = ViewBindings.findChildViewById(rootView, id);
            if (clConfigDeviceTime == null) {
                break missingId;
            }

            id = R.id.cl_config_device_topo;
            ConstraintLayout clConfigDeviceTopo = ViewBindings.findChildViewById(rootView, id);
            if (clConfigDeviceTopo == null) {
                break missingId;
            }

            id = R.id.cl_config_device_update;
            ConstraintLayout clConfigDeviceUpdate = ViewBindings.findChildViewById(rootView, id);
            if (clConfigDeviceUpdate == null) {
                break missingId;
            }

            // The id constant is spelled cl_config_devie_pwd, and the same applies to the
            // cl_cofing ids above. If the layout renames this id, this line stops compiling,
            // unless another layout in the app still declares an id of this name. In that case it
            // compiles and the lookup returns null at run time instead.
            id = R.id.cl_config_devie_pwd;
            ConstraintLayout clConfigDeviePwd = ViewBindings.findChildViewById(rootView, id);
            if (clConfigDeviePwd == null) {
                break missingId;
            }

            id = R.id.cl_config_linkage_calibrate;
            ConstraintLayout clConfigLinkageCalibrate = ViewBindings.findChildViewById(rootView, id);
            if (clConfigLinkageCalibrate == null) {
                break missingId;
            }

            id = R.id.cl_config_net_manager;
            ConstraintLayout clConfigNetManager = ViewBindings.findChildViewById(rootView, id);
            if (clConfigNetManager == null) {
                break missingId;
            }

            id = R.id.cl_config_private_mode;
            ConstraintLayout clConfigPrivateMode = ViewBindings.findChildViewById(rootView, id);
            if (clConfigPrivateMode == null) {
                break missingId;
            }

            id = R.id.cl_config_push;
            ConstraintLayout clConfigPush = ViewBindings.findChildViewById(rootView, id);
            if (clConfigPush == null) {
                break missingId;
            }

            id = R.id.cl_config_time_album;
            ConstraintLayout clConfigTimeAlbum = ViewBindings.findChildViewById(rootView, id);
            if (clConfigTimeAlbum == null) {
                break missingId;
            }

            id = R.id.cl_config_wireless_network_settings;
            ConstraintLayout clConfigWirelessNetworkSettings = ViewBindings.findChildViewById(rootView, id);
            if (clConfigWirelessNetworkSettings == null) {
                break missingId;
            }

            // cl_cruise is distinct from cl_config_device_cruise found earlier. Both must exist
            // for bind to succeed.
            id = R.id.cl_cruise;
            ConstraintLayout clCruise = ViewBindings.findChildViewById(rootView, id);
            if (clCruise == null) {
                break missingId;
            }

            id = R.id.cl_light_control;
            ConstraintLayout clLightControl = ViewBindings.findChildViewById(rootView, id);
            if (clLightControl == null) {
                break missingId;
            }

            id = R.id.cl_light_sensitivity;
            ConstraintLayout clLightSensitivity = ViewBindings.findChildViewById(rootView, id);
            if (clLightSensitivity == null) {
                break missingId;
            }

            id = R.id.cl_smart_power;
            ConstraintLayout clSmartPower = ViewBindings.findChildViewById(rootView, id);
            if (clSmartPower == null) {
                break missingId;
            }

            id = R.id.cl_temperature_alarm;
            ConstraintLayout clTemperatureAlarm = ViewBindings.findChildViewById(rootView, id);
            if (clTemperatureAlarm == null) {
                break missingId;
            }

            id = R.id.cl_tf_card_record;
            ConstraintLayout clTfCardRecord = ViewBindings.findChildViewById(rootView, id);
            if (clTfCardRecord == null) {
                break missingId;
            }

            id = R.id.cl_volume_setting;
            ConstraintLayout clVolumeSetting = ViewBindings.findChildViewById(rootView, id);
            if (clVolumeSetting == null) {
                break missingId;
            }

            id = R.id.cl_ytset;
            ConstraintLayout clYtset = ViewBindings.findChildViewById(rootView, id);
            if (clYtset == null) {
                break missingId;
            }

            // The included top bar is first found as a plain View, because only its own binding
            // class knows its children. The null check works as it does for any other id.
            id = R.id.common_top_bar;
            View commonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (commonTopBar == null) {
                break missingId;
            }
            // Wraps the found view. Any exception thrown by CommonTopBarNewBinding.bind propagates
            // unchanged, because only the null checks in this method are turned into the
            // missing-id message.
            CommonTopBarNewBinding binding_commonTopBar = CommonTopBarNewBinding.bind(commonTopBar);

            // The same two-step pattern as the bar above, but the found view is wrapped with
            // CommonTopBarForegroundBinding.
            id = R.id.common_top_bar_new;
            View commonTopBarNew = ViewBindings.findChildViewById(rootView, id);
            if (commonTopBarNew == null) {
                break missingId;
            }
            CommonTopBarForegroundBinding binding_commonTopBarNew = CommonTopBarForegroundBinding.bind(commonTopBarNew);

            id = R.id.common_top_bar_new_ui;
            View commonTopBarNewUi = ViewBindings.findChildViewById(rootView, id);
            if (commonTopBarNewUi == null) {
                break missingId;
            }
            // A second, independent CommonTopBarNewBinding. It covers only the subtree under
            // common_top_bar_new_ui, never the one held by binding_commonTopBar.
            CommonTopBarNewBinding binding_commonTopBarNewUi = CommonTopBarNewBinding.bind(commonTopBarNewUi);

            // The id constant is written imageView, exactly as the layout declares it, unlike the
            // snake_case ids around it.
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.imageView2;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.imageView3;
            ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
            if (imageView3 == null) {
                break missingId;
            }

            id = R.id.imageView4;
            ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
            if (imageView4 == null) {
                break missingId;
            }

            id = R.id.imageView6;
            ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
            if (imageView6 == null) {
                break missingId;
            }

            id = R.id.iv_alarm_time_manage_icon;
            ImageView ivAlarmTimeManageIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivAlarmTimeManageIcon == null) {
                break missingId;
            }

            id = R.id.iv_arrow_1;
            ImageView ivArrow1 = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow1 == null) {
                break missingId;
            }

            id = R.id.iv_calibrate_multi_zoom_arrow;
            ImageView ivCalibrateMultiZoomArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivCalibrateMultiZoomArrow == null) {
                break missingId;
            }

            id = R.id.iv_config_advanced_setting;
            ImageView ivConfigAdvancedSetting = ViewBindings.findChildViewById(rootView, id);
            if (ivConfigAdvancedSetting == null) {
                break missingId;
            }

            id = R.id.iv_config_calibrate_multi_zoom;
            ImageView ivConfigCalibrateMultiZoom = ViewBindings.findChildViewById(rootView, id);
            if (ivConfigCalibrateMultiZoom == null) {
                break missingId;
            }

            id = R.id.iv_config_device_alarm;
            ImageView ivConfigDeviceAlarm = ViewBindings.findChildViewById(rootView, id);
            if (ivConfigDeviceAlarm == null) {
                break missingId;
            }

            id = R.id.iv_config_device_cruise;
            ImageView ivConfigDeviceCruise = ViewBindings.findChildViewById(rootView, id);
            if (ivConfigDeviceCruise == null) {
                break missingId;
            }

            id = R.id.iv_config_device_info;
            ImageView ivConfigDeviceInfo = ViewBindings.findChildViewById(rootView, id);
            if (ivConfigDeviceInfo == null) {
                break missingId;
            }

            id = R.id.iv_config_device_light;
            ImageView ivConfigDeviceLight = ViewBindings.findChildViewById(rootView, id);
            if (ivConfigDeviceLight == null) {
                break missingId;
            }

            id = R.id.iv_config_device_pir;
            ImageView ivConfigDevicePir = ViewBindings.findChildViewById(rootView, id);
            if (ivConfigDevicePir == null) {
                break missingId;
            }

            id = R.id.iv_config_device_power_mode;
            ImageView ivConfigDevicePowerMode = ViewBindings.findChildViewById(rootView, id);
            if (ivConfigDevicePowerMode == null) {
                break missingId;
            }

            id = R.id.iv_config_device_ptz;
            ImageView ivConfigDevicePtz = ViewBindings.findChildViewById(rootView, id);
            if (ivConfigDevicePtz == null) {
                break missingId;
            }

            id = R.id.iv_config_device_pwd;
            ImageView ivConfigDevicePwd = ViewBindings.findChildViewById(rootView, id);
            if (ivConfigDevicePwd == null) {
                break missingId;
            }

            id = R.id.iv_config_device_record;
            ImageView ivConfigDeviceRecord = ViewBindings.findChildViewById(rootView, id);
            if (ivConfigDeviceRecord == null) {
                break missingId;
            }

            id = R.id.iv_config_device_speaker_vol;
            ImageView ivConfigDeviceSpeakerVol = ViewBindings.findChildViewById(rootView, id);
            if (ivConfigDeviceSpeakerVol == null) {
                break missingId;
            }

            id = R.id.iv_config_device_temperature;
            ImageView ivConfigDeviceTemperature = ViewBindings.findChildViewById(rootView, id);
            if (ivConfigDeviceTemperature == null) {
                break missingId;
            }

            id = R.id.iv_config_device_time;
            ImageView ivConfigDeviceTime = ViewBindings.findChildViewById(rootView, id);
            if (ivConfigDeviceTime == null) {
                break missingId;
            }

            id = R.id.iv_config_device_topo;
            ImageView ivConfigDeviceTopo = ViewBindings.findChildViewById(rootView, id);
            if (ivConfigDeviceTopo == null) {
                break missingId;
            }

            id = R.id.iv_config_device_update;
            ImageView ivConfigDeviceUpdate = ViewBindings.findChildViewById(rootView, id);
            if (ivConfigDeviceUpdate == null) {
                break missingId;
            }

            id = R.id.iv_config_link_calibrate;
            ImageView ivConfigLinkCalibrate = ViewBindings.findChildViewById(rootView, id);
            if (ivConfigLinkCalibrate == null) {
                break missingId;
            }

            id = R.id.iv_config_modify_network;
            ImageView ivConfigModifyNetwork = ViewBindings.findChildViewById(rootView, id);
            if (ivConfigModifyNetwork == null) {
                break missingId;
            }

            id = R.id.iv_config_net_manager;
            ImageView ivConfigNetManager = ViewBindings.findChildViewById(rootView, id);
            if (ivConfigNetManager == null) {
                break missingId;
            }

            id = R.id.iv_config_private_mode;
            ImageView ivConfigPrivateMode = ViewBindings.findChildViewById(rootView, id);
            if (ivConfigPrivateMode == null) {
                break missingId;
            }

            id = R.id.iv_config_push;
            ImageView ivConfigPush = ViewBindings.findChildViewById(rootView, id);
            if (ivConfigPush == null) {
                break missingId;
            }

            id = R.id.iv_config_time_album;
            ImageView ivConfigTimeAlbum = ViewBindings.findChildViewById(rootView, id);
            if (ivConfigTimeAlbum == null) {
                break missingId;
            }

            id = R.id.iv_config_time_album_next;
            ImageView ivConfigTimeAlbumNext = ViewBindings.findChildViewById(rootView, id);
            if (ivConfigTimeAlbumNext == null) {
                break missingId;
            }

            // iv_config_ucloud_service and, further down, iv_device_ucloud_service are two
            // separate ids, and both are required.
            id = R.id.iv_config_ucloud_service;
            ImageView ivConfigUcloudService = ViewBindings.findChildViewById(rootView, id);
            if (ivConfigUcloudService == null) {
                break missingId;
            }

            id = R.id.iv_device_advanced_setting_arrow;
            ImageView ivDeviceAdvancedSettingArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivDeviceAdvancedSettingArrow == null) {
                break missingId;
            }

            id = R.id.iv_device_alarm_arrow;
            ImageView ivDeviceAlarmArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivDeviceAlarmArrow == null) {
                break missingId;
            }

            id = R.id.iv_device_cruise_arrow;
            ImageView ivDeviceCruiseArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivDeviceCruiseArrow == null) {
                break missingId;
            }

            id = R.id.iv_device_info_arrow;
            ImageView ivDeviceInfoArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivDeviceInfoArrow == null) {
                break missingId;
            }

            id = R.id.iv_device_light_arrow;
            ImageView ivDeviceLightArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivDeviceLightArrow == null) {
                break missingId;
            }

            id = R.id.iv_device_pir_arrow;
            ImageView ivDevicePirArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivDevicePirArrow == null) {
                break missingId;
            }

            id = R.id.iv_device_power_mode_arrow;
            ImageView ivDevicePowerModeArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivDevicePowerModeArrow == null) {
                break missingId;
            }

            id = R.id.iv_device_ptz_arrow;
            ImageView ivDevicePtzArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivDevicePtzArrow == null) {
                break missingId;
            }

            id = R.id.iv_device_pwd_arrow;
            ImageView ivDevicePwdArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivDevicePwdArrow == null) {
                break missingId;
            }

            id = R.id.iv_device_record_arrow;
            ImageView ivDeviceRecordArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivDeviceRecordArrow == null) {
                break missingId;
            }

            id = R.id.iv_device_speaker_vol_arrow;
            ImageView ivDeviceSpeakerVolArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivDeviceSpeakerVolArrow == null) {
                break missingId;
            }

            id = R.id.iv_device_temperature_arrow;
            ImageView ivDeviceTemperatureArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivDeviceTemperatureArrow == null) {
                break missingId;
            }

            id = R.id.iv_device_time_arrow;
            ImageView ivDeviceTimeArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivDeviceTimeArrow == null) {
                break missingId;
            }

            id = R.id.iv_device_topo_arrow;
            ImageView ivDeviceTopoArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivDeviceTopoArrow == null) {
                break missingId;
            }

            id = R.id.iv_device_ucloud_service;
            ImageView ivDeviceUcloudService = ViewBindings.findChildViewById(rootView, id);
            if (ivDeviceUcloudService == null) {
                break missingId;
            }

            id = R.id.iv_device_update_arrow;
            ImageView ivDeviceUpdateArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivDeviceUpdateArrow == null) {
                break missingId;
            }

            id = R.id.iv_device_update_dot;
            ImageView ivDeviceUpdateDot = ViewBindings.findChildViewById(rootView, id);
            if (ivDeviceUpdateDot == null) {
                break missingId;
            }

            id = R.id.iv_link_calibrate_arrow;
            ImageView ivLinkCalibrateArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivLinkCalibrateArrow == null) {
                break missingId;
            }

            id = R.id.iv_modify_network_arrow;
            ImageView ivModifyNetworkArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivModifyNetworkArrow == null) {
                break missingId;
            }

            id = R.id.iv_net_manager_arrow;
            ImageView ivNetManagerArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivNetManagerArrow == null) {
                break missingId;
            }

            id = R.id.iv_network_state;
            ImageView ivNetworkState = ViewBindings.findChildViewById(rootView, id);
            if (ivNetworkState == null) {
                break missingId;
            }

            id = R.id.iv_no_tf_card;
            ImageView ivNoTfCard = ViewBindings.findChildViewById(rootView, id);
            if (ivNoTfCard == null) {
                break missingId;
            }

            id = R.id.iv_power_state;
            ImageView ivPowerState = ViewBindings.findChildViewById(rootView, id);
            if (ivPowerState == null) {
                break missingId;
            }

            id = R.id.iv_private_mode_arrow;
            ImageView ivPrivateModeArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivPrivateModeArrow == null) {
                break missingId;
            }

            id = R.id.iv_push_arrow;
            ImageView ivPushArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivPushArrow == null) {
                break missingId;
            }

            id = R.id.iv_rp_about_device;
            ImageView ivRpAboutDevice = ViewBindings.findChildViewById(rootView, id);
            if (ivRpAboutDevice == null) {
                break missingId;
            }

            id = R.id.iv_set_icon_cruise;
            ImageView ivSetIconCruise = ViewBindings.findChildViewById(rootView, id);
            if (ivSetIconCruise == null) {
                break missingId;
            }

            id = R.id.iv_set_icon_highset;
            ImageView ivSetIconHighset = ViewBindings.findChildViewById(rootView, id);
            if (ivSetIconHighset == null) {
                break missingId;
            }

            id = R.id.iv_set_icon_light;
            ImageView ivSetIconLight = ViewBindings.findChildViewById(rootView, id);
            if (ivSetIconLight == null) {
                break missingId;
            }

            id = R.id.iv_set_icon_lightsensitivity;
            ImageView ivSetIconLightsensitivity = ViewBindings.findChildViewById(rootView, id);
            if (ivSetIconLightsensitivity == null) {
                break missingId;
            }

            id = R.id.iv_set_icon_link;
            ImageView ivSetIconLink = ViewBindings.findChildViewById(rootView, id);
            if (ivSetIconLink == null) {
                break missingId;
            }

            id = R.id.iv_set_icon_poweredby;
            ImageView ivSetIconPoweredby = ViewBindings.findChildViewById(rootView, id);
            if (ivSetIconPoweredby == null) {
                break missingId;
            }

            id = R.id.iv_set_icon_temperature;
            ImageView ivSetIconTemperature = ViewBindings.findChildViewById(rootView, id);
            if (ivSetIconTemperature == null) {
                break missingId;
            }

            id = R.id.iv_set_icon_volumeset;
            ImageView ivSetIconVolumeset = ViewBindings.findChildViewById(rootView, id);
            if (ivSetIconVolumeset == null) {
                break missingId;
            }

            id = R.id.iv_set_icon_ytset;
            ImageView ivSetIconYtset = ViewBindings.findChildViewById(rootView, id);
            if (ivSetIconYtset == null) {
                break missingId;
            }

            id = R.id.iv_tf_card_img;
            ImageView ivTfCardImg = ViewBindings.findChildViewById(rootView, id);
            if (ivTfCardImg == null) {
                break missingId;
            }

            // The local name keeps the underscore from iv_tf_card_img_1. The value is passed into
            // the constructor parameter ivTfCardImg1 and stored in the field of that name.
            id = R.id.iv_tf_card_img_1;
            ImageView ivTfCardImg_1 = ViewBindings.findChildViewById(rootView, id);
            if (ivTfCardImg_1 == null) {
                break missingId;
            }

            id = R.id.iv_tf_card_more;
            ImageView ivTfCardMore = ViewBindings.findChildViewById(rootView, id);
            if (ivTfCardMore == null) {
                break missingId;
            }

            id = R.id.iv_wireless_network_settings_arrow;
            ImageView ivWirelessNetworkSettingsArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivWirelessNetworkSettingsArrow == null) {
                break missingId;
            }

            id = R.id.iv_wireless_network_settings_title;
            ImageView ivWirelessNetworkSettingsTitle = ViewBindings.findChildViewById(rootView, id);
            if (ivWirelessNetworkSettingsTitle == null) {
                break missingId;
            }

            id = R.id.ll_about_device;
            LinearLayout llAboutDevice = ViewBindings.findChildViewById(rootView, id);
            if (llAboutDevice == null) {
                break missingId;
            }

            id = R.id.ll_access_record;
            LinearLayout llAccessRecord = ViewBindings.findChildViewById(rootView, id);
            if (llAccessRecord == null) {
                break missingId;
            }

            id = R.id.ll_advanced_setting;
            LinearLayout llAdvancedSetting = ViewBindings.findChildViewById(rootView, id);
            if (llAdvancedSetting == null) {
                break missingId;
            }

            id = R.id.ll_common_setting;
            LinearLayout llCommonSetting = ViewBindings.findChildViewById(rootView, id);
            if (llCommonSetting == null) {
                break missingId;
            }

            id = R.id.ll_func_setting;
            LinearLayout llFuncSetting = ViewBindings.findChildViewById(rootView, id);
            if (llFuncSetting == null) {
                break missingId;
            }

            // The three remote-setting containers are found one after another. Whichever of new,
            // new-ui and old is missing first is the one the exception names.
            id = R.id.ll_remote_setting_new;
            LinearLayout llRemoteSettingNew = ViewBindings.findChildViewById(rootView, id);
            if (llRemoteSettingNew == null) {
                break missingId;
            }

            id = R.id.ll_remote_setting_new_ui;
            LinearLayout llRemoteSettingNewUi = ViewBindings.findChildViewById(rootView, id);
            if (llRemoteSettingNewUi == null) {
                break missingId;
            }

            id = R.id.ll_remote_setting_old;
            LinearLayout llRemoteSettingOld = ViewBindings.findChildViewById(rootView, id);
            if (llRemoteSettingOld == null) {
                break missingId;
            }

            // Found as ConstraintLayout despite the ll prefix, like ll_show_mode_unfold after it.
            id = R.id.ll_show_mode_fold;
            ConstraintLayout llShowModeFold = ViewBindings.findChildViewById(rootView, id);
            if (llShowModeFold == null) {
                break missingId;
            }

            id = R.id.ll_show_mode_unfold;
            ConstraintLayout llShowModeUnfold = ViewBindings.findChildViewById(rootView, id);
            if (llShowModeUnfold == null) {
                break missingId;
            }

            // The assignment casts the found view to StorageCircleProgressBar_4, so a view of
            // another class here fails with ClassCastException, not the missing-id exception.
            id = R.id.pb_tf_card_remain_size;
            StorageCircleProgressBar_4 pbTfCardRemainSize = ViewBindings.findChildViewById(rootView, id);
            if (pbTfCardRemainSize == null) {
                break missingId;
            }

            // The RecyclerView lookups only require the views to exist. Adapters are not touched
            // here, so bind succeeds the same way whether or not any list has items.
            id = R.id.rv_about_device;
            RecyclerView rvAboutDevice = ViewBindings.findChildViewById(rootView, id);
            if (rvAboutDevice == null) {
                break missingId;
            }

            id = R.id.rv_access_record;
            RecyclerView rvAccessRecord = ViewBindings.findChildViewById(rootView, id);
            if (rvAccessRecord == null) {
                break missingId;
            }

            id = R.id.rv_advanced_setting;
            RecyclerView rvAdvancedSetting = ViewBindings.findChildViewById(rootView, id);
            if (rvAdvancedSetting == null) {
                break missingId;
            }

            id = R.id.rv_alarm_card;
            RecyclerView rvAlarmCard = ViewBindings.findChildViewById(rootView, id);
            if (rvAlarmCard == null) {
                break missingId;
            }

            id = R.id.rv_common_setting;
            RecyclerView rvCommonSetting = ViewBindings.findChildViewById(rootView, id);
            if (rvCommonSetting == null) {
                break missingId;
            }

            id = R.id.rv_func_setting;
            RecyclerView rvFuncSetting = ViewBindings.findChildViewById(rootView, id);
            if (rvFuncSetting == null) {
                break missingId;
            }

            // sv_config_layout and sv_config_layout_new are found as ScrollView and
            // sv_config_layout_new_ui as NestedScrollView. The two classes are unrelated siblings
            // under FrameLayout, so the ids are not interchangeable.
            id = R.id.sv_config_layout;
            ScrollView svConfigLayout = ViewBindings.findChildViewById(rootView, id);
            if (svConfigLayout == null) {
                break missingId;
            }

            id = R.id.sv_config_layout_new;
            ScrollView svConfigLayoutNew = ViewBindings.findChildViewById(rootView, id);
            if (svConfigLayoutNew == null) {
                break missingId;
            }

            id = R.id.sv_config_layout_new_ui;
            NestedScrollView svConfigLayoutNewUi = ViewBindings.findChildViewById(rootView, id);
            if (svConfigLayoutNewUi == null) {
                break missingId;
            }

            // The cast to CustomSwitchCompat happens at this assignment. The layout has to use
            // that class, or a subclass, at switch_open_alarm.
            id = R.id.switch_open_alarm;
            CustomSwitchCompat switchOpenAlarm = ViewBindings.findChildViewById(rootView, id);
            if (switchOpenAlarm == null) {
                break missingId;
            }

            // Another id in camel-case form, textView3, as the layout spells it.
            id = R.id.textView3;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.tv_alarm_switch;
            TextView tvAlarmSwitch = ViewBindings.findChildViewById(rootView, id);
            if (tvAlarmSwitch == null) {
                break missingId;
            }

            id = R.id.tv_alarm_tips;
            TextView tvAlarmTips = ViewBindings.findChildViewById(rootView, id);
            if (tvAlarmTips == null) {
                break missingId;
            }

            id = R.id.tv_cloud_tips;
            TextView tvCloudTips = ViewBindings.findChildViewById(rootView, id);
            if (tvCloudTips == null) {
                break missingId;
            }

            id = R.id.tv_config_calibrate_multi_zoom_value;
            TextView tvConfigCalibrateMultiZoomValue = ViewBindings.findChildViewById(rootView, id);
            if (tvConfigCalibrateMultiZoomValue == null) {
                break missingId;
            }

            id = R.id.tv_config_device_pir;
            TextView tvConfigDevicePir = ViewBindings.findChildViewById(rootView, id);
            if (tvConfigDevicePir == null) {
                break missingId;
            }

            id = R.id.tv_config_device_power_mode_value;
            TextView tvConfigDevicePowerModeValue = ViewBindings.findChildViewById(rootView, id);
            if (tvConfigDevicePowerModeValue == null) {
                break missingId;
            }

            id = R.id.tv_config_device_pwd_title;
            TextView tvConfigDevicePwdTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvConfigDevicePwdTitle == null) {
                break missingId;
            }

            id = R.id.tv_config_device_speaker_vol_value;
            TextView tvConfigDeviceSpeakerVolValue = ViewBindings.findChildViewById(rootView, id);
            if (tvConfigDeviceSpeakerVolValue == null) {
                break missingId;
            }

            id = R.id.tv_config_link_calibrate_value;
            TextView tvConfigLinkCalibrateValue = ViewBindings.findChildViewById(rootView, id);
            if (tvConfigLinkCalibrateValue == null) {
                break missingId;
            }

            id = R.id.tv_config_temperature_alarm_title;
            TextView tvConfigTemperatureAlarmTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvConfigTemperatureAlarmTitle == null) {
                break missingId;
            }

            id = R.id.tv_config_time_album;
            TextView tvConfigTimeAlbum = ViewBindings.findChildViewById(rootView, id);
            if (tvConfigTimeAlbum == null) {
                break missingId;
            }

            id = R.id.tv_device_current_network;
            TextView tvDeviceCurrentNetwork = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceCurrentNetwork == null) {
                break missingId;
            }

            id = R.id.tv_device_info;
            TextView tvDeviceInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceInfo == null) {
                break missingId;
            }

            id = R.id.tv_device_light;
            TextView tvDeviceLight = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceLight == null) {
                break missingId;
            }

            id = R.id.tv_device_light_title;
            TextView tvDeviceLightTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceLightTitle == null) {
                break missingId;
            }

            id = R.id.tv_device_name;
            TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }

            id = R.id.tv_device_pir;
            TextView tvDevicePir = ViewBindings.findChildViewById(rootView, id);
            if (tvDevicePir == null) {
                break missingId;
            }

            id = R.id.tv_modify_network;
            TextView tvModifyNetwork = ViewBindings.findChildViewById(rootView, id);
            if (tvModifyNetwork == null) {
                break missingId;
            }

            id = R.id.tv_net_manager;
            TextView tvNetManager = ViewBindings.findChildViewById(rootView, id);
            if (tvNetManager == null) {
                break missingId;
            }

            id = R.id.tv_net_manager_value;
            TextView tvNetManagerValue = ViewBindings.findChildViewById(rootView, id);
            if (tvNetManagerValue == null) {
                break missingId;
            }

            id = R.id.tv_open_or_check;
            TextView tvOpenOrCheck = ViewBindings.findChildViewById(rootView, id);
            if (tvOpenOrCheck == null) {
                break missingId;
            }

            // tv_reset_device is a TextView, separate from the btn_reset_device Button found
            // first. Among the tv ids, only tv_restart_device is bound as a Button.
            id = R.id.tv_reset_device;
            TextView tvResetDevice = ViewBindings.findChildViewById(rootView, id);
            if (tvResetDevice == null) {
                break missingId;
            }

            // Cast to Button at this assignment. A plain TextView at tv_restart_device would throw
            // ClassCastException here, not the missing-id exception.
            id = R.id.tv_restart_device;
            Button tvRestartDevice = ViewBindings.findChildViewById(rootView, id);
            if (tvRestartDevice == null) {
                break missingId;
            }

            id = R.id.tv_tf_card_progress;
            TextView tvTfCardProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvTfCardProgress == null) {
                break missingId;
            }

            id = R.id.tv_ucloud_service;
            TextView tvUcloudService = ViewBindings.findChildViewById(rootView, id);
            if (tvUcloudService == null) {
                break missingId;
            }

            id = R.id.tv_wireless_network_settings_title;
            TextView tvWirelessNetworkSettingsTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvWirelessNetworkSettingsTitle == null) {
                break missingId;
            }

            id = R.id.tv_wireless_network_settings_value;
            TextView tvWirelessNetworkSettingsValue = ViewBindings.findChildViewById(rootView, id);
            if (tvWirelessNetworkSettingsValue == null) {
                break missingId;
            }

            // Typed as View, so this cast cannot fail and only the absence of the id can stop this
            // step. This is the last lookup: for a layout missing only this view, the message ends
            // in package:id/view_divider.
            id = R.id.view_divider;
            View viewDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewDivider == null) {
                break missingId;
            }

            // Reached only when every lookup has succeeded. The cast of rootView to LinearLayout
            // happens here, last, so a wrong root type is reported only for a tree that has every
            // id. The argument list must keep the constructor's parameter order, including the
            // three binding objects in place of the raw included views.
            return new FragmentConfigSettingHomepageBinding((LinearLayout) rootView, btnResetDevice,
                    btnRestartDevice, clAboutDevice, clAdvanceSetting, clAlarm, clAlarmOpenLayout,
                    clAlarmPromptSetting, clAlarmSwitchLayout, clAlarmTimeManage, clCascadeGraph,
                    clCofingDeviceInfo, clCofingModifyNetwork, clCofingUcloudService,
                    clConfigAdvancedSetting, clConfigCalibrateMultiZoom, clConfigDeviceAlarm,
                    clConfigDeviceCruise, clConfigDeviceLight, clConfigDevicePir, clConfigDevicePowerMode,
                    clConfigDevicePtz, clConfigDeviceRecord, clConfigDeviceSpeakerVol,
                    clConfigDeviceTemperature, clConfigDeviceTime, clConfigDeviceTopo, clConfigDeviceUpdate,
                    clConfigDeviePwd, clConfigLinkageCalibrate, clConfigNetManager, clConfigPrivateMode,
                    clConfigPush, clConfigTimeAlbum, clConfigWirelessNetworkSettings, clCruise,
                    clLightControl, clLightSensitivity, clSmartPower, clTemperatureAlarm, clTfCardRecord,
                    clVolumeSetting, clYtset, binding_commonTopBar, binding_commonTopBarNew,
                    binding_commonTopBarNewUi, imageView, imageView2, imageView3, imageView4, imageView6,
                    ivAlarmTimeManageIcon, ivArrow1, ivCalibrateMultiZoomArrow, ivConfigAdvancedSetting,
                    ivConfigCalibrateMultiZoom, ivConfigDeviceAlarm, ivConfigDeviceCruise,
                    ivConfigDeviceInfo, ivConfigDeviceLight, ivConfigDevicePir, ivConfigDevicePowerMode,
                    ivConfigDevicePtz, ivConfigDevicePwd, ivConfigDeviceRecord, ivConfigDeviceSpeakerVol,
                    ivConfigDeviceTemperature, ivConfigDeviceTime, ivConfigDeviceTopo, ivConfigDeviceUpdate,
                    ivConfigLinkCalibrate, ivConfigModifyNetwork, ivConfigNetManager, ivConfigPrivateMode,
                    ivConfigPush, ivConfigTimeAlbum, ivConfigTimeAlbumNext, ivConfigUcloudService,
                    ivDeviceAdvancedSettingArrow, ivDeviceAlarmArrow, ivDeviceCruiseArrow, ivDeviceInfoArrow,
                    ivDeviceLightArrow, ivDevicePirArrow, ivDevicePowerModeArrow, ivDevicePtzArrow,
                    ivDevicePwdArrow, ivDeviceRecordArrow, ivDeviceSpeakerVolArrow, ivDeviceTemperatureArrow,
                    ivDeviceTimeArrow, ivDeviceTopoArrow, ivDeviceUcloudService, ivDeviceUpdateArrow,
                    ivDeviceUpdateDot, ivLinkCalibrateArrow, ivModifyNetworkArrow, ivNetManagerArrow,
                    ivNetworkState, ivNoTfCard, ivPowerState, ivPrivateModeArrow, ivPushArrow, ivRpAboutDevice,
                    ivSetIconCruise, ivSetIconHighset, ivSetIconLight, ivSetIconLightsensitivity,
                    ivSetIconLink, ivSetIconPoweredby, ivSetIconTemperature, ivSetIconVolumeset,
                    ivSetIconYtset, ivTfCardImg, ivTfCardImg_1, ivTfCardMore, ivWirelessNetworkSettingsArrow,
                    ivWirelessNetworkSettingsTitle, llAboutDevice, llAccessRecord, llAdvancedSetting,
                    llCommonSetting, llFuncSetting, llRemoteSettingNew, llRemoteSettingNewUi,
                    llRemoteSettingOld, llShowModeFold, llShowModeUnfold, pbTfCardRemainSize, rvAboutDevice,
                    rvAccessRecord, rvAdvancedSetting, rvAlarmCard, rvCommonSetting, rvFuncSetting,
                    svConfigLayout, svConfigLayoutNew, svConfigLayoutNewUi, switchOpenAlarm, textView3,
                    tvAlarmSwitch, tvAlarmTips, tvCloudTips, tvConfigCalibrateMultiZoomValue, tvConfigDevicePir,
                    tvConfigDevicePowerModeValue, tvConfigDevicePwdTitle, tvConfigDeviceSpeakerVolValue,
                    tvConfigLinkCalibrateValue, tvConfigTemperatureAlarmTitle, tvConfigTimeAlbum,
                    tvDeviceCurrentNetwork, tvDeviceInfo, tvDeviceLight, tvDeviceLightTitle, tvDeviceName,
                    tvDevicePir, tvModifyNetwork, tvNetManager, tvNetManagerValue, tvOpenOrCheck,
                    tvResetDevice, tvRestartDevice, tvTfCardProgress, tvUcloudService,
                    tvWirelessNetworkSettingsTitle, tvWirelessNetworkSettingsValue, viewDivider);
        }
        // Turns the int left in id by the failed step into its full resource name for the message.
        // getResourceName throws Resources.NotFoundException instead if the resources do not know
        // that id.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so neither bind nor the inflate methods declare it
        // and callers need no throws clause. The message is the fixed prefix followed directly by
        // the resource name, with no separator added.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
