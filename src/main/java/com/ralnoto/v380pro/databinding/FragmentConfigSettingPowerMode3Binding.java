/*
 * Binds the views of the fragment_config_setting_power_mode3 layout, whose root is a
 * ConstraintLayout, to 85 typed public fields plus a private root. inflate creates the view tree
 * and passes its root to bind; bind can also be called on a root that is already inflated. bind
 * runs one lookup per field in a fixed sequence and stops at the first id it cannot find. It calls
 * the private constructor only when all lookups succeeded, so no field of a built instance is
 * null. A missing view turns into a NullPointerException that carries the resource name of the id
 * that failed.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

/**
 * Immutable holder: fields are final and set once, and this class attaches no listeners and
 * changes no text or visibility. All behaviour comes from code that holds the binding.
 */
public final class FragmentConfigSettingPowerMode3Binding implements ViewBinding {
  /**
   * Root of the inflated layout, reachable only through getRoot. bind casts the given root to
   * ConstraintLayout, so a layout whose root is another class fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Two Button fields. This class registers no click handlers on them, so taps do nothing until a
   * caller sets listeners.
   */
  @NonNull
  public final Button btnMicroPowerGoToSetting;

  @NonNull
  public final Button btnSmartGoToSetting;

  /**
   * Three CheckBox fields. This class neither reads nor sets their checked state; that state
   * belongs to whoever holds the binding.
   */
  @NonNull
  public final CheckBox cbAlarmRecord;

  @NonNull
  public final CheckBox cbPirDetection;

  @NonNull
  public final CheckBox cbRecordAudio;

  /**
   * Fourteen ConstraintLayout container fields follow, each guaranteed non-null because bind
   * refuses to construct the object if any lookup failed.
   */
  @NonNull
  public final ConstraintLayout clAlarmRecord;

  @NonNull
  public final ConstraintLayout clBatteryMode;

  @NonNull
  public final ConstraintLayout clConcentrationInterval;

  @NonNull
  public final ConstraintLayout clMicroPowerMode;

  @NonNull
  public final ConstraintLayout clNonSleepMode;

  @NonNull
  public final ConstraintLayout clPirDetection;

  @NonNull
  public final ConstraintLayout clPowerConsumptionDesc;

  @NonNull
  public final ConstraintLayout clRecordAudio;

  @NonNull
  public final ConstraintLayout clShootingFrameRate;

  @NonNull
  public final ConstraintLayout clSmartMode;

  @NonNull
  public final ConstraintLayout clSmartPowerModeTimerSettingPage;

  @NonNull
  public final ConstraintLayout clSuperStandbyMode;

  @NonNull
  public final ConstraintLayout clTimePeriodSettings;

  @NonNull
  public final ConstraintLayout clVideoInterval;

  /**
   * Nested binding for the included top bar. It uses CommonTopBarBinding, a different type from
   * the CommonTopBarNewBinding used by the power mode 2 binding, although both look up the same
   * R.id.common_top_bar.
   */
  @NonNull
  public final CommonTopBarBinding commonTopBar;

  /**
   * Ten ImageView fields. Only the references are stored; the drawables they show come from the
   * layout or from callers.
   */
  @NonNull
  public final ImageView ivBatteryMore;

  @NonNull
  public final ImageView ivDetectionCar;

  @NonNull
  public final ImageView ivDetectionHuman;

  @NonNull
  public final ImageView ivDetectionPet;

  @NonNull
  public final ImageView ivMicroPowerMore;

  @NonNull
  public final ImageView ivNonSleepMore;

  @NonNull
  public final ImageView ivSmartMore;

  @NonNull
  public final ImageView ivSuperStandbyMore;

  @NonNull
  public final ImageView ivUnderstandTheConcentrationInterval;

  @NonNull
  public final ImageView ivUnderstandingPowerConsumption;

  /**
   * Thirteen LinearLayout fields. Their children are reached through the other fields or by
   * callers, not through anything this class adds.
   */
  @NonNull
  public final LinearLayout llAovRecordSettingTitle;

  @NonNull
  public final LinearLayout llBatteryDesc;

  @NonNull
  public final LinearLayout llDetectionList;

  @NonNull
  public final LinearLayout llDetectionModeLayout;

  @NonNull
  public final LinearLayout llLongPowerMode;

  @NonNull
  public final LinearLayout llMicroPowerDesc;

  @NonNull
  public final LinearLayout llNoSdCard;

  @NonNull
  public final LinearLayout llNonSleepDesc;

  @NonNull
  public final LinearLayout llPeriod;

  @NonNull
  public final LinearLayout llRecord;

  @NonNull
  public final LinearLayout llRecordResolution;

  @NonNull
  public final LinearLayout llSmartDesc;

  @NonNull
  public final LinearLayout llSuperStandbyDesc;

  /**
   * Only the RecyclerView reference is kept. No adapter or layout manager is set here, so
   * populating it is left entirely to the caller.
   */
  @NonNull
  public final RecyclerView rvTimerPeriod;

  /**
   * Two ScrollView fields. Both must be present in the layout for bind to succeed, and this class
   * does not change the visibility of either.
   */
  @NonNull
  public final ScrollView svSmartPowerManageHomePage;

  @NonNull
  public final ScrollView svSmartPowerModeSettingPage;

  /**
   * Thirty-nine TextView fields. This class writes no text into any of them.
   */
  @NonNull
  public final TextView tvAlarmRecord;

  @NonNull
  public final TextView tvAlarmRecordTips;

  @NonNull
  public final TextView tvAovRecordSettingTitle;

  @NonNull
  public final TextView tvBatteryDesc;

  @NonNull
  public final TextView tvBatteryDesc1Content;

  @NonNull
  public final TextView tvBatteryDesc1Title;

  @NonNull
  public final TextView tvBatteryTitle;

  @NonNull
  public final TextView tvClearTimePeriodSettings;

  @NonNull
  public final TextView tvConcentrationIntervalTitle;

  @NonNull
  public final TextView tvConcentrationIntervalValue;

  @NonNull
  public final TextView tvContinuousRecordingPeriodConsumptionValue;

  @NonNull
  public final TextView tvContinuousRecordingPeriodTitle;

  @NonNull
  public final TextView tvCurrentSettingConsumptionValue;

  @NonNull
  public final TextView tvLongPowerModeRecordingSettings;

  @NonNull
  public final TextView tvMicroPowerDesc;

  @NonNull
  public final TextView tvMicroPowerDesc1Content;

  @NonNull
  public final TextView tvMicroPowerTitle;

  @NonNull
  public final TextView tvNonSleepDesc;

  @NonNull
  public final TextView tvNonSleepTitle;

  @NonNull
  public final TextView tvOff;

  @NonNull
  public final TextView tvPeriodSettingTitle;

  @NonNull
  public final TextView tvRecordResolutionHd;

  @NonNull
  public final TextView tvRecordResolutionSd;

  @NonNull
  public final TextView tvRecordResolutionTitle;

  @NonNull
  public final TextView tvSettingPeriod;

  @NonNull
  public final TextView tvSettingPeriodTips;

  @NonNull
  public final TextView tvShootingFrameRateTitle;

  @NonNull
  public final TextView tvShootingFrameRateValue;

  @NonNull
  public final TextView tvSmartDesc;

  @NonNull
  public final TextView tvSmartPowerDesc2Content;

  @NonNull
  public final TextView tvSmartPowerDesc2Title;

  @NonNull
  public final TextView tvSmartTitle;

  @NonNull
  public final TextView tvSuperStandbyDesc;

  @NonNull
  public final TextView tvSuperStandbyTitle;

  @NonNull
  public final TextView tvTimePeriodSettingsDesc;

  @NonNull
  public final TextView tvTimePeriodSettingsValue;

  @NonNull
  public final TextView tvUnderstandTheConcentrationInterval;

  @NonNull
  public final TextView tvUnderstandingPowerConsumption;

  @NonNull
  public final TextView tvWorkingModeWhenUsingBatteryPower;

  /**
   * Private so instances come only from bind, which passes only views it actually found. Arguments
   * are matched by position and many share the TextView type, so a swapped pair here or in bind's
   * return statement would compile and silently bind the wrong views.
   */
  private FragmentConfigSettingPowerMode3Binding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnMicroPowerGoToSetting, @NonNull Button btnSmartGoToSetting,
      @NonNull CheckBox cbAlarmRecord, @NonNull CheckBox cbPirDetection,
      @NonNull CheckBox cbRecordAudio, @NonNull ConstraintLayout clAlarmRecord,
      @NonNull ConstraintLayout clBatteryMode, @NonNull ConstraintLayout clConcentrationInterval,
      @NonNull ConstraintLayout clMicroPowerMode, @NonNull ConstraintLayout clNonSleepMode,
      @NonNull ConstraintLayout clPirDetection, @NonNull ConstraintLayout clPowerConsumptionDesc,
      @NonNull ConstraintLayout clRecordAudio, @NonNull ConstraintLayout clShootingFrameRate,
      @NonNull ConstraintLayout clSmartMode,
      @NonNull ConstraintLayout clSmartPowerModeTimerSettingPage,
      @NonNull ConstraintLayout clSuperStandbyMode, @NonNull ConstraintLayout clTimePeriodSettings,
      @NonNull ConstraintLayout clVideoInterval, @NonNull CommonTopBarBinding commonTopBar,
      @NonNull ImageView ivBatteryMore, @NonNull ImageView ivDetectionCar,
      @NonNull ImageView ivDetectionHuman, @NonNull ImageView ivDetectionPet,
      @NonNull ImageView ivMicroPowerMore, @NonNull ImageView ivNonSleepMore,
      @NonNull ImageView ivSmartMore, @NonNull ImageView ivSuperStandbyMore,
      @NonNull ImageView ivUnderstandTheConcentrationInterval,
      @NonNull ImageView ivUnderstandingPowerConsumption,
      @NonNull LinearLayout llAovRecordSettingTitle, @NonNull LinearLayout llBatteryDesc,
      @NonNull LinearLayout llDetectionList, @NonNull LinearLayout llDetectionModeLayout,
      @NonNull LinearLayout llLongPowerMode, @NonNull LinearLayout llMicroPowerDesc,
      @NonNull LinearLayout llNoSdCard, @NonNull LinearLayout llNonSleepDesc,
      @NonNull LinearLayout llPeriod, @NonNull LinearLayout llRecord,
      @NonNull LinearLayout llRecordResolution, @NonNull LinearLayout llSmartDesc,
      @NonNull LinearLayout llSuperStandbyDesc, @NonNull RecyclerView rvTimerPeriod,
      @NonNull ScrollView svSmartPowerManageHomePage,
      @NonNull ScrollView svSmartPowerModeSettingPage, @NonNull TextView tvAlarmRecord,
      @NonNull TextView tvAlarmRecordTips, @NonNull TextView tvAovRecordSettingTitle,
      @NonNull TextView tvBatteryDesc, @NonNull TextView tvBatteryDesc1Content,
      @NonNull TextView tvBatteryDesc1Title, @NonNull TextView tvBatteryTitle,
      @NonNull TextView tvClearTimePeriodSettings, @NonNull TextView tvConcentrationIntervalTitle,
      @NonNull TextView tvConcentrationIntervalValue,
      @NonNull TextView tvContinuousRecordingPeriodConsumptionValue,
      @NonNull TextView tvContinuousRecordingPeriodTitle,
      @NonNull TextView tvCurrentSettingConsumptionValue,
      @NonNull TextView tvLongPowerModeRecordingSettings, @NonNull TextView tvMicroPowerDesc,
      @NonNull TextView tvMicroPowerDesc1Content, @NonNull TextView tvMicroPowerTitle,
      @NonNull TextView tvNonSleepDesc, @NonNull TextView tvNonSleepTitle, @NonNull TextView tvOff,
      @NonNull TextView tvPeriodSettingTitle, @NonNull TextView tvRecordResolutionHd,
      @NonNull TextView tvRecordResolutionSd, @NonNull TextView tvRecordResolutionTitle,
      @NonNull TextView tvSettingPeriod, @NonNull TextView tvSettingPeriodTips,
      @NonNull TextView tvShootingFrameRateTitle, @NonNull TextView tvShootingFrameRateValue,
      @NonNull TextView tvSmartDesc, @NonNull TextView tvSmartPowerDesc2Content,
      @NonNull TextView tvSmartPowerDesc2Title, @NonNull TextView tvSmartTitle,
      @NonNull TextView tvSuperStandbyDesc, @NonNull TextView tvSuperStandbyTitle,
      @NonNull TextView tvTimePeriodSettingsDesc, @NonNull TextView tvTimePeriodSettingsValue,
      @NonNull TextView tvUnderstandTheConcentrationInterval,
      @NonNull TextView tvUnderstandingPowerConsumption,
      @NonNull TextView tvWorkingModeWhenUsingBatteryPower) {
    // Plain field copies. No view is touched, so building the binding has no visible effect on the
    // layout.
    this.rootView = rootView;
    this.btnMicroPowerGoToSetting = btnMicroPowerGoToSetting;
    this.btnSmartGoToSetting = btnSmartGoToSetting;
    this.cbAlarmRecord = cbAlarmRecord;
    this.cbPirDetection = cbPirDetection;
    this.cbRecordAudio = cbRecordAudio;
    this.clAlarmRecord = clAlarmRecord;
    this.clBatteryMode = clBatteryMode;
    this.clConcentrationInterval = clConcentrationInterval;
    this.clMicroPowerMode = clMicroPowerMode;
    this.clNonSleepMode = clNonSleepMode;
    this.clPirDetection = clPirDetection;
    this.clPowerConsumptionDesc = clPowerConsumptionDesc;
    this.clRecordAudio = clRecordAudio;
    this.clShootingFrameRate = clShootingFrameRate;
    this.clSmartMode = clSmartMode;
    this.clSmartPowerModeTimerSettingPage = clSmartPowerModeTimerSettingPage;
    this.clSuperStandbyMode = clSuperStandbyMode;
    this.clTimePeriodSettings = clTimePeriodSettings;
    this.clVideoInterval = clVideoInterval;
    this.commonTopBar = commonTopBar;
    this.ivBatteryMore = ivBatteryMore;
    this.ivDetectionCar = ivDetectionCar;
    this.ivDetectionHuman = ivDetectionHuman;
    this.ivDetectionPet = ivDetectionPet;
    this.ivMicroPowerMore = ivMicroPowerMore;
    this.ivNonSleepMore = ivNonSleepMore;
    this.ivSmartMore = ivSmartMore;
    this.ivSuperStandbyMore = ivSuperStandbyMore;
    this.ivUnderstandTheConcentrationInterval = ivUnderstandTheConcentrationInterval;
    this.ivUnderstandingPowerConsumption = ivUnderstandingPowerConsumption;
    this.llAovRecordSettingTitle = llAovRecordSettingTitle;
    this.llBatteryDesc = llBatteryDesc;
    this.llDetectionList = llDetectionList;
    this.llDetectionModeLayout = llDetectionModeLayout;
    this.llLongPowerMode = llLongPowerMode;
    this.llMicroPowerDesc = llMicroPowerDesc;
    this.llNoSdCard = llNoSdCard;
    this.llNonSleepDesc = llNonSleepDesc;
    this.llPeriod = llPeriod;
    this.llRecord = llRecord;
    this.llRecordResolution = llRecordResolution;
    this.llSmartDesc = llSmartDesc;
    this.llSuperStandbyDesc = llSuperStandbyDesc;
    this.rvTimerPeriod = rvTimerPeriod;
    this.svSmartPowerManageHomePage = svSmartPowerManageHomePage;
    this.svSmartPowerModeSettingPage = svSmartPowerModeSettingPage;
    this.tvAlarmRecord = tvAlarmRecord;
    this.tvAlarmRecordTips = tvAlarmRecordTips;
    this.tvAovRecordSettingTitle = tvAovRecordSettingTitle;
    this.tvBatteryDesc = tvBatteryDesc;
    this.tvBatteryDesc1Content = tvBatteryDesc1Content;
    this.tvBatteryDesc1Title = tvBatteryDesc1Title;
    this.tvBatteryTitle = tvBatteryTitle;
    this.tvClearTimePeriodSettings = tvClearTimePeriodSettings;
    this.tvConcentrationIntervalTitle = tvConcentrationIntervalTitle;
    this.tvConcentrationIntervalValue = tvConcentrationIntervalValue;
    this.tvContinuousRecordingPeriodConsumptionValue = tvContinuousRecordingPeriodConsumptionValue;
    this.tvContinuousRecordingPeriodTitle = tvContinuousRecordingPeriodTitle;
    this.tvCurrentSettingConsumptionValue = tvCurrentSettingConsumptionValue;
    this.tvLongPowerModeRecordingSettings = tvLongPowerModeRecordingSettings;
    this.tvMicroPowerDesc = tvMicroPowerDesc;
    this.tvMicroPowerDesc1Content = tvMicroPowerDesc1Content;
    this.tvMicroPowerTitle = tvMicroPowerTitle;
    this.tvNonSleepDesc = tvNonSleepDesc;
    this.tvNonSleepTitle = tvNonSleepTitle;
    this.tvOff = tvOff;
    this.tvPeriodSettingTitle = tvPeriodSettingTitle;
    this.tvRecordResolutionHd = tvRecordResolutionHd;
    this.tvRecordResolutionSd = tvRecordResolutionSd;
    this.tvRecordResolutionTitle = tvRecordResolutionTitle;
    this.tvSettingPeriod = tvSettingPeriod;
    this.tvSettingPeriodTips = tvSettingPeriodTips;
    this.tvShootingFrameRateTitle = tvShootingFrameRateTitle;
    this.tvShootingFrameRateValue = tvShootingFrameRateValue;
    this.tvSmartDesc = tvSmartDesc;
    this.tvSmartPowerDesc2Content = tvSmartPowerDesc2Content;
    this.tvSmartPowerDesc2Title = tvSmartPowerDesc2Title;
    this.tvSmartTitle = tvSmartTitle;
    this.tvSuperStandbyDesc = tvSuperStandbyDesc;
    this.tvSuperStandbyTitle = tvSuperStandbyTitle;
    this.tvTimePeriodSettingsDesc = tvTimePeriodSettingsDesc;
    this.tvTimePeriodSettingsValue = tvTimePeriodSettingsValue;
    this.tvUnderstandTheConcentrationInterval = tvUnderstandTheConcentrationInterval;
    this.tvUnderstandingPowerConsumption = tvUnderstandingPowerConsumption;
    this.tvWorkingModeWhenUsingBatteryPower = tvWorkingModeWhenUsingBatteryPower;
  }

  /**
   * Narrows the View return type of ViewBinding to ConstraintLayout and returns the root object
   * that bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no container: the root gets no layout params from a parent and is left detached,
   * so the caller must add it to a hierarchy.
   */
  @NonNull
  public static FragmentConfigSettingPowerMode3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfigSettingPowerMode3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: a non-null parent only supplies layout params, and the
    // returned view is the layout's own root, which is what bind expects.
    View root = inflater.inflate(R.layout.fragment_config_setting_power_mode3, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment happens before bind, so if a required view is missing, the exception is thrown
    // after the root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentConfigSettingPowerMode3Binding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the id from the last attempted lookup survives the break
    // and can be named in the exception.
    int id;
    // Labeled block of 85 lookups. Any null result breaks straight to the code after the block, so
    // the constructor call at the end runs only when each lookup found its view.
    missingId: {
      // Each step assigns id before the lookup, never after. A break therefore always leaves id
      // pointing at the view that was just tried.
      id = R.id.btn_micro_power_go_to_setting;
      Button btnMicroPowerGoToSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnMicroPowerGoToSetting == null) {
        break missingId;
      }

      id = R.id.btn_smart_go_to_setting;
      Button btnSmartGoToSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSmartGoToSetting == null) {
        break missingId;
      }

      // Because the result type comes from the assignment, a view at this id that is not a
      // CheckBox throws ClassCastException rather than being reported as missing.
      id = R.id.cb_alarm_record;
      CheckBox cbAlarmRecord = ViewBindings.findChildViewById(rootView, id);
      if (cbAlarmRecord == null) {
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

      // The order of these blocks decides which id appears in the message when several are absent:
      // only the first missing one in this sequence is reported.
      id = R.id.cl_alarm_record;
      ConstraintLayout clAlarmRecord = ViewBindings.findChildViewById(rootView, id);
      if (clAlarmRecord == null) {
        break missingId;
      }

      // R.id constants are app-wide, so this is the same constant the power mode 2 binding looks
      // up. What keeps the lookup apart is only which root is searched.
      id = R.id.cl_battery_mode;
      ConstraintLayout clBatteryMode = ViewBindings.findChildViewById(rootView, id);
      if (clBatteryMode == null) {
        break missingId;
      }

      id = R.id.cl_concentration_interval;
      ConstraintLayout clConcentrationInterval = ViewBindings.findChildViewById(rootView, id);
      if (clConcentrationInterval == null) {
        break missingId;
      }

      id = R.id.cl_micro_power_mode;
      ConstraintLayout clMicroPowerMode = ViewBindings.findChildViewById(rootView, id);
      if (clMicroPowerMode == null) {
        break missingId;
      }

      id = R.id.cl_non_sleep_mode;
      ConstraintLayout clNonSleepMode = ViewBindings.findChildViewById(rootView, id);
      if (clNonSleepMode == null) {
        break missingId;
      }

      id = R.id.cl_pir_detection;
      ConstraintLayout clPirDetection = ViewBindings.findChildViewById(rootView, id);
      if (clPirDetection == null) {
        break missingId;
      }

      id = R.id.cl_power_consumption_desc;
      ConstraintLayout clPowerConsumptionDesc = ViewBindings.findChildViewById(rootView, id);
      if (clPowerConsumptionDesc == null) {
        break missingId;
      }

      id = R.id.cl_record_audio;
      ConstraintLayout clRecordAudio = ViewBindings.findChildViewById(rootView, id);
      if (clRecordAudio == null) {
        break missingId;
      }

      id = R.id.cl_shooting_frame_rate;
      ConstraintLayout clShootingFrameRate = ViewBindings.findChildViewById(rootView, id);
      if (clShootingFrameRate == null) {
        break missingId;
      }

      id = R.id.cl_smart_mode;
      ConstraintLayout clSmartMode = ViewBindings.findChildViewById(rootView, id);
      if (clSmartMode == null) {
        break missingId;
      }

      // The lookup searches below the root, not the root itself. An id placed on the root element
      // would therefore not be found and would end in the missing-id exception.
      id = R.id.cl_smart_power_mode_timer_setting_page;
      ConstraintLayout clSmartPowerModeTimerSettingPage = ViewBindings.findChildViewById(rootView, id);
      if (clSmartPowerModeTimerSettingPage == null) {
        break missingId;
      }

      id = R.id.cl_super_standby_mode;
      ConstraintLayout clSuperStandbyMode = ViewBindings.findChildViewById(rootView, id);
      if (clSuperStandbyMode == null) {
        break missingId;
      }

      id = R.id.cl_time_period_settings;
      ConstraintLayout clTimePeriodSettings = ViewBindings.findChildViewById(rootView, id);
      if (clTimePeriodSettings == null) {
        break missingId;
      }

      id = R.id.cl_video_interval;
      ConstraintLayout clVideoInterval = ViewBindings.findChildViewById(rootView, id);
      if (clVideoInterval == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      // Fetched as a plain View because only the nested binding is stored. The null check must
      // come before CommonTopBarBinding.bind, which needs a real view.
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      // The nested bind runs immediately. An exception from it propagates out of this method
      // before the image view lookups below run.
      CommonTopBarBinding binding_commonTopBar = CommonTopBarBinding.bind(commonTopBar);

      // The ImageView lookups begin here. Each one follows the same pattern: set id, look up, and
      // break on null.
      id = R.id.iv_battery_more;
      ImageView ivBatteryMore = ViewBindings.findChildViewById(rootView, id);
      if (ivBatteryMore == null) {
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

      id = R.id.iv_detection_pet;
      ImageView ivDetectionPet = ViewBindings.findChildViewById(rootView, id);
      if (ivDetectionPet == null) {
        break missingId;
      }

      id = R.id.iv_micro_power_more;
      ImageView ivMicroPowerMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMicroPowerMore == null) {
        break missingId;
      }

      id = R.id.iv_non_sleep_more;
      ImageView ivNonSleepMore = ViewBindings.findChildViewById(rootView, id);
      if (ivNonSleepMore == null) {
        break missingId;
      }

      id = R.id.iv_smart_more;
      ImageView ivSmartMore = ViewBindings.findChildViewById(rootView, id);
      if (ivSmartMore == null) {
        break missingId;
      }

      id = R.id.iv_super_standby_more;
      ImageView ivSuperStandbyMore = ViewBindings.findChildViewById(rootView, id);
      if (ivSuperStandbyMore == null) {
        break missingId;
      }

      // Both an ImageView and a TextView further down use an "understand" name. Each has its own
      // distinct R.id and field, so they are bound independently.
      id = R.id.iv_understand_the_concentration_interval;
      ImageView ivUnderstandTheConcentrationInterval = ViewBindings.findChildViewById(rootView, id);
      if (ivUnderstandTheConcentrationInterval == null) {
        break missingId;
      }

      id = R.id.iv_understanding_power_consumption;
      ImageView ivUnderstandingPowerConsumption = ViewBindings.findChildViewById(rootView, id);
      if (ivUnderstandingPowerConsumption == null) {
        break missingId;
      }

      // The LinearLayout lookups start here. A missing container ends bind even when its children
      // would have been found, because each view is checked on its own.
      id = R.id.ll_aov_record_setting_title;
      LinearLayout llAovRecordSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (llAovRecordSettingTitle == null) {
        break missingId;
      }

      id = R.id.ll_battery_desc;
      LinearLayout llBatteryDesc = ViewBindings.findChildViewById(rootView, id);
      if (llBatteryDesc == null) {
        break missingId;
      }

      id = R.id.ll_detection_list;
      LinearLayout llDetectionList = ViewBindings.findChildViewById(rootView, id);
      if (llDetectionList == null) {
        break missingId;
      }

      id = R.id.ll_detection_mode_layout;
      LinearLayout llDetectionModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (llDetectionModeLayout == null) {
        break missingId;
      }

      id = R.id.ll_long_power_mode;
      LinearLayout llLongPowerMode = ViewBindings.findChildViewById(rootView, id);
      if (llLongPowerMode == null) {
        break missingId;
      }

      id = R.id.ll_micro_power_desc;
      LinearLayout llMicroPowerDesc = ViewBindings.findChildViewById(rootView, id);
      if (llMicroPowerDesc == null) {
        break missingId;
      }

      // As with every other field, this view must exist in the layout for bind to succeed. Its
      // visibility is left to callers.
      id = R.id.ll_no_sd_card;
      LinearLayout llNoSdCard = ViewBindings.findChildViewById(rootView, id);
      if (llNoSdCard == null) {
        break missingId;
      }

      id = R.id.ll_non_sleep_desc;
      LinearLayout llNonSleepDesc = ViewBindings.findChildViewById(rootView, id);
      if (llNonSleepDesc == null) {
        break missingId;
      }

      id = R.id.ll_period;
      LinearLayout llPeriod = ViewBindings.findChildViewById(rootView, id);
      if (llPeriod == null) {
        break missingId;
      }

      id = R.id.ll_record;
      LinearLayout llRecord = ViewBindings.findChildViewById(rootView, id);
      if (llRecord == null) {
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

      // Same constant as the power mode 2 binding's rv_timer_period. Only the root being searched
      // decides which RecyclerView is returned.
      id = R.id.rv_timer_period;
      RecyclerView rvTimerPeriod = ViewBindings.findChildViewById(rootView, id);
      if (rvTimerPeriod == null) {
        break missingId;
      }

      // Both ScrollViews are required. A layout variant that dropped either one would make bind
      // throw here.
      id = R.id.sv_smart_power_manage_home_page;
      ScrollView svSmartPowerManageHomePage = ViewBindings.findChildViewById(rootView, id);
      if (svSmartPowerManageHomePage == null) {
        break missingId;
      }

      id = R.id.sv_smart_power_mode_setting_page;
      ScrollView svSmartPowerModeSettingPage = ViewBindings.findChildViewById(rootView, id);
      if (svSmartPowerModeSettingPage == null) {
        break missingId;
      }

      // The TextView lookups start here and run to the end of the block, in the same order as the
      // TextView fields.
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

      id = R.id.tv_aov_record_setting_title;
      TextView tvAovRecordSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAovRecordSettingTitle == null) {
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

      id = R.id.tv_battery_title;
      TextView tvBatteryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryTitle == null) {
        break missingId;
      }

      id = R.id.tv_clear_time_period_settings;
      TextView tvClearTimePeriodSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvClearTimePeriodSettings == null) {
        break missingId;
      }

      id = R.id.tv_concentration_interval_title;
      TextView tvConcentrationIntervalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConcentrationIntervalTitle == null) {
        break missingId;
      }

      id = R.id.tv_concentration_interval_value;
      TextView tvConcentrationIntervalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvConcentrationIntervalValue == null) {
        break missingId;
      }

      // Variable names are derived from the ids, so renaming an id in the layout changes both the
      // R.id constant and the field name.
      id = R.id.tv_continuous_recording_period_consumption_value;
      TextView tvContinuousRecordingPeriodConsumptionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinuousRecordingPeriodConsumptionValue == null) {
        break missingId;
      }

      id = R.id.tv_continuous_recording_period_title;
      TextView tvContinuousRecordingPeriodTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContinuousRecordingPeriodTitle == null) {
        break missingId;
      }

      id = R.id.tv_current_setting_consumption_value;
      TextView tvCurrentSettingConsumptionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentSettingConsumptionValue == null) {
        break missingId;
      }

      id = R.id.tv_long_power_mode_recording_settings;
      TextView tvLongPowerModeRecordingSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvLongPowerModeRecordingSettings == null) {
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

      id = R.id.tv_micro_power_title;
      TextView tvMicroPowerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMicroPowerTitle == null) {
        break missingId;
      }

      id = R.id.tv_non_sleep_desc;
      TextView tvNonSleepDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvNonSleepDesc == null) {
        break missingId;
      }

      id = R.id.tv_non_sleep_title;
      TextView tvNonSleepTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNonSleepTitle == null) {
        break missingId;
      }

      // This id is short and generic, but R.id is app-wide, so the lookup still only finds a view
      // with this id somewhere below this root.
      id = R.id.tv_off;
      TextView tvOff = ViewBindings.findChildViewById(rootView, id);
      if (tvOff == null) {
        break missingId;
      }

      id = R.id.tv_period_setting_title;
      TextView tvPeriodSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodSettingTitle == null) {
        break missingId;
      }

      // Two separate TextViews share the record resolution prefix. Each is looked up and checked
      // on its own, so either one missing ends bind.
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

      id = R.id.tv_record_resolution_title;
      TextView tvRecordResolutionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordResolutionTitle == null) {
        break missingId;
      }

      id = R.id.tv_setting_period;
      TextView tvSettingPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingPeriod == null) {
        break missingId;
      }

      id = R.id.tv_setting_period_tips;
      TextView tvSettingPeriodTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingPeriodTips == null) {
        break missingId;
      }

      id = R.id.tv_shooting_frame_rate_title;
      TextView tvShootingFrameRateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShootingFrameRateTitle == null) {
        break missingId;
      }

      id = R.id.tv_shooting_frame_rate_value;
      TextView tvShootingFrameRateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvShootingFrameRateValue == null) {
        break missingId;
      }

      id = R.id.tv_smart_desc;
      TextView tvSmartDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSmartDesc == null) {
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

      // Titles and descriptions are separate TextViews with separate ids. Finding one never
      // implies that the other exists.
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

      id = R.id.tv_super_standby_title;
      TextView tvSuperStandbyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSuperStandbyTitle == null) {
        break missingId;
      }

      id = R.id.tv_time_period_settings_desc;
      TextView tvTimePeriodSettingsDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTimePeriodSettingsDesc == null) {
        break missingId;
      }

      id = R.id.tv_time_period_settings_value;
      TextView tvTimePeriodSettingsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTimePeriodSettingsValue == null) {
        break missingId;
      }

      id = R.id.tv_understand_the_concentration_interval;
      TextView tvUnderstandTheConcentrationInterval = ViewBindings.findChildViewById(rootView, id);
      if (tvUnderstandTheConcentrationInterval == null) {
        break missingId;
      }

      id = R.id.tv_understanding_power_consumption;
      TextView tvUnderstandingPowerConsumption = ViewBindings.findChildViewById(rootView, id);
      if (tvUnderstandingPowerConsumption == null) {
        break missingId;
      }

      // Last lookup. Once it succeeds, execution reaches the constructor call instead of breaking.
      id = R.id.tv_working_mode_when_using_battery_power;
      TextView tvWorkingModeWhenUsingBatteryPower = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkingModeWhenUsingBatteryPower == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast demands a ConstraintLayout root, and the
      // argument order must match the constructor's parameter order exactly.
      return new FragmentConfigSettingPowerMode3Binding((ConstraintLayout) rootView,
          btnMicroPowerGoToSetting, btnSmartGoToSetting, cbAlarmRecord, cbPirDetection,
          cbRecordAudio, clAlarmRecord, clBatteryMode, clConcentrationInterval, clMicroPowerMode,
          clNonSleepMode, clPirDetection, clPowerConsumptionDesc, clRecordAudio,
          clShootingFrameRate, clSmartMode, clSmartPowerModeTimerSettingPage, clSuperStandbyMode,
          clTimePeriodSettings, clVideoInterval, binding_commonTopBar, ivBatteryMore,
          ivDetectionCar, ivDetectionHuman, ivDetectionPet, ivMicroPowerMore, ivNonSleepMore,
          ivSmartMore, ivSuperStandbyMore, ivUnderstandTheConcentrationInterval,
          ivUnderstandingPowerConsumption, llAovRecordSettingTitle, llBatteryDesc, llDetectionList,
          llDetectionModeLayout, llLongPowerMode, llMicroPowerDesc, llNoSdCard, llNonSleepDesc,
          llPeriod, llRecord, llRecordResolution, llSmartDesc, llSuperStandbyDesc, rvTimerPeriod,
          svSmartPowerManageHomePage, svSmartPowerModeSettingPage, tvAlarmRecord, tvAlarmRecordTips,
          tvAovRecordSettingTitle, tvBatteryDesc, tvBatteryDesc1Content, tvBatteryDesc1Title,
          tvBatteryTitle, tvClearTimePeriodSettings, tvConcentrationIntervalTitle,
          tvConcentrationIntervalValue, tvContinuousRecordingPeriodConsumptionValue,
          tvContinuousRecordingPeriodTitle, tvCurrentSettingConsumptionValue,
          tvLongPowerModeRecordingSettings, tvMicroPowerDesc, tvMicroPowerDesc1Content,
          tvMicroPowerTitle, tvNonSleepDesc, tvNonSleepTitle, tvOff, tvPeriodSettingTitle,
          tvRecordResolutionHd, tvRecordResolutionSd, tvRecordResolutionTitle, tvSettingPeriod,
          tvSettingPeriodTips, tvShootingFrameRateTitle, tvShootingFrameRateValue, tvSmartDesc,
          tvSmartPowerDesc2Content, tvSmartPowerDesc2Title, tvSmartTitle, tvSuperStandbyDesc,
          tvSuperStandbyTitle, tvTimePeriodSettingsDesc, tvTimePeriodSettingsValue,
          tvUnderstandTheConcentrationInterval, tvUnderstandingPowerConsumption,
          tvWorkingModeWhenUsingBatteryPower);
    }
    // Example: if both Buttons are found but cb_alarm_record is not, id still holds
    // R.id.cb_alarm_record here. getResourceName turns it into its full package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names one id, the first missing one in lookup order, so fixing it may reveal
    // further missing ids on the next bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
