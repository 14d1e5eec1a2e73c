/*
 * Connects each view of one layout resource to a typed final field, so a screen can reach its
 * check boxes, row containers, images, text views and nested top bar without looking them up
 * again. Callers either inflate the layout through one of the two inflate methods or hand an
 * already built view tree to bind. Both paths end in bind, which looks up every view by resource
 * ID in a fixed order, stops at the first one it cannot find, and reports it by name. The private
 * constructor only stores the found references, so any instance that exists holds a non-null
 * reference in every field.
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

/**
 * Each public field is final and assigned once in the constructor, so code holding this object
 * sees the same view instances for the object's whole life. The object keeps a reference to each
 * of them.
 */
public final class FragmentConfigDeviceTemperatureAbnormalAlarmBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot. It is typed LinearLayout because bind casts the
   * view it receives to that type before calling the constructor.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The eight check boxes are found under the cb_ IDs listed in bind. This class never reads or
   * changes their checked state; callers do that through these fields.
   */
  @NonNull
  public final CheckBox cbAlarmModeContinuallyHigh;

  @NonNull
  public final CheckBox cbAlarmModeContinuallyLow;

  @NonNull
  public final CheckBox cbAlarmModeImmediatelyHigh;

  @NonNull
  public final CheckBox cbAlarmModeImmediatelyLow;

  @NonNull
  public final CheckBox cbHighTemperatureAlarmFrame;

  @NonNull
  public final CheckBox cbLowTemperatureAlarmFrame;

  @NonNull
  public final CheckBox cbTemperatureAbnormalAlarmSwitch;

  @NonNull
  public final CheckBox cbTemperatureRegulate;

  /**
   * The twenty ConstraintLayout fields start here. Each is found under the cl_ ID with the
   * matching name in bind, and each holds only a reference; any click or visibility handling
   * belongs to the caller.
   */
  @NonNull
  public final ConstraintLayout clAlarmInterval;

  @NonNull
  public final ConstraintLayout clAlarmMode;

  @NonNull
  public final ConstraintLayout clAlarmModeContinuallyHigh;

  @NonNull
  public final ConstraintLayout clAlarmModeContinuallyLow;

  @NonNull
  public final ConstraintLayout clAlarmModeImmediatelyHigh;

  @NonNull
  public final ConstraintLayout clAlarmModeImmediatelyLow;

  @NonNull
  public final ConstraintLayout clAlarmParam;

  @NonNull
  public final ConstraintLayout clAlarmTemperatureThresholdHigh;

  @NonNull
  public final ConstraintLayout clAlarmTemperatureThresholdLow;

  @NonNull
  public final ConstraintLayout clAlarmTime;

  @NonNull
  public final ConstraintLayout clAllDay;

  @NonNull
  public final ConstraintLayout clCustomTime;

  @NonNull
  public final ConstraintLayout clDay;

  @NonNull
  public final ConstraintLayout clDurationHigh;

  @NonNull
  public final ConstraintLayout clDurationLow;

  @NonNull
  public final ConstraintLayout clNight;

  @NonNull
  public final ConstraintLayout clSetAlarmTemperature;

  @NonNull
  public final ConstraintLayout clTemperatureRegulate;

  @NonNull
  public final ConstraintLayout clTemperatureRegulateValue;

  @NonNull
  public final ConstraintLayout clTemperatureUnit;

  /**
   * This is a LinearLayout separate from llCustomAlarmTime below. The two are looked up under
   * different IDs, custom_alarm_time and ll_custom_alarm_time, so a change to one does not touch
   * the other.
   */
  @NonNull
  public final LinearLayout customAlarmTime;

  /**
   * Five image views, each found under the iv_ ID with the matching name. The spelling
   * ivCustonTime matches its resource ID iv_custon_time, so renaming one without the other breaks
   * the lookup.
   */
  @NonNull
  public final ImageView ivAllDay;

  @NonNull
  public final ImageView ivCustonTime;

  @NonNull
  public final ImageView ivDay;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivNight;

  /**
   * Seven LinearLayout containers found under ll_ IDs. Being typed LinearLayout, each lookup in
   * bind yields that type through the generic return of findChildViewById.
   */
  @NonNull
  public final LinearLayout llAlarmMode;

  @NonNull
  public final LinearLayout llAlarmParamSetting;

  @NonNull
  public final LinearLayout llAlarmTimeSetting;

  @NonNull
  public final LinearLayout llCustomAlarmTime;

  @NonNull
  public final LinearLayout llSetAlarmTemperature;

  @NonNull
  public final LinearLayout llTemperatureAbnormalAlarmSetting;

  @NonNull
  public final LinearLayout llTemperatureAbnormalContent;

  /**
   * Holds a nested binding object rather than a raw view. bind builds it by passing the view found
   * under rl_common_top_bar to CommonTopBarNewBinding.bind, so the top bar's own children are
   * reached through this object.
   */
  @NonNull
  public final CommonTopBarNewBinding rlCommonTopBar;

  /**
   * The scroll view found under sv_temperature_abnormal_alarm_main_layout. Like every other field,
   * it is found among the root's descendants, not on the root itself.
   */
  @NonNull
  public final ScrollView svTemperatureAbnormalAlarmMainLayout;

  /**
   * The twenty text views start here, each found under the tv_ ID with the matching name.
   * tvCustonTime keeps the same spelling as its resource ID tv_custon_time.
   */
  @NonNull
  public final TextView tvAlarmHighTemperatureThreshold;

  @NonNull
  public final TextView tvAlarmInterval;

  @NonNull
  public final TextView tvAlarmLowTemperatureThreshold;

  @NonNull
  public final TextView tvAlarmModeContinuallyHigh;

  @NonNull
  public final TextView tvAlarmModeContinuallyLow;

  @NonNull
  public final TextView tvAlarmModeContinuallyTipsHigh;

  @NonNull
  public final TextView tvAlarmModeContinuallyTipsLow;

  @NonNull
  public final TextView tvAlarmModeImmediatelyHigh;

  @NonNull
  public final TextView tvAlarmModeImmediatelyLow;

  @NonNull
  public final TextView tvAlarmModeImmediatelyTipsHigh;

  @NonNull
  public final TextView tvAlarmModeImmediatelyTipsLow;

  @NonNull
  public final TextView tvAllDay;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCustonTime;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvDurationHigh;

  @NonNull
  public final TextView tvDurationLow;

  @NonNull
  public final TextView tvNight;

  @NonNull
  public final TextView tvTemperatureRegulateValue;

  @NonNull
  public final TextView tvTemperatureUnit;

  /**
   * Only bind calls this private constructor. Many parameters share a type, so the argument list
   * in bind must follow this parameter order exactly; a swap of two same-typed arguments would
   * still compile but would put the wrong view in a field.
   */
  private FragmentConfigDeviceTemperatureAbnormalAlarmBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbAlarmModeContinuallyHigh, @NonNull CheckBox cbAlarmModeContinuallyLow,
      @NonNull CheckBox cbAlarmModeImmediatelyHigh, @NonNull CheckBox cbAlarmModeImmediatelyLow,
      @NonNull CheckBox cbHighTemperatureAlarmFrame, @NonNull CheckBox cbLowTemperatureAlarmFrame,
      @NonNull CheckBox cbTemperatureAbnormalAlarmSwitch, @NonNull CheckBox cbTemperatureRegulate,
      @NonNull ConstraintLayout clAlarmInterval, @NonNull ConstraintLayout clAlarmMode,
      @NonNull ConstraintLayout clAlarmModeContinuallyHigh,
      @NonNull ConstraintLayout clAlarmModeContinuallyLow,
      @NonNull ConstraintLayout clAlarmModeImmediatelyHigh,
      @NonNull ConstraintLayout clAlarmModeImmediatelyLow, @NonNull ConstraintLayout clAlarmParam,
      @NonNull ConstraintLayout clAlarmTemperatureThresholdHigh,
      @NonNull ConstraintLayout clAlarmTemperatureThresholdLow,
      @NonNull ConstraintLayout clAlarmTime, @NonNull ConstraintLayout clAllDay,
      @NonNull ConstraintLayout clCustomTime, @NonNull ConstraintLayout clDay,
      @NonNull ConstraintLayout clDurationHigh, @NonNull ConstraintLayout clDurationLow,
      @NonNull ConstraintLayout clNight, @NonNull ConstraintLayout clSetAlarmTemperature,
      @NonNull ConstraintLayout clTemperatureRegulate,
      @NonNull ConstraintLayout clTemperatureRegulateValue,
      @NonNull ConstraintLayout clTemperatureUnit, @NonNull LinearLayout customAlarmTime,
      @NonNull ImageView ivAllDay, @NonNull ImageView ivCustonTime, @NonNull ImageView ivDay,
      @NonNull ImageView ivEdit, @NonNull ImageView ivNight, @NonNull LinearLayout llAlarmMode,
      @NonNull LinearLayout llAlarmParamSetting, @NonNull LinearLayout llAlarmTimeSetting,
      @NonNull LinearLayout llCustomAlarmTime, @NonNull LinearLayout llSetAlarmTemperature,
      @NonNull LinearLayout llTemperatureAbnormalAlarmSetting,
      @NonNull LinearLayout llTemperatureAbnormalContent,
      @NonNull CommonTopBarNewBinding rlCommonTopBar,
      @NonNull ScrollView svTemperatureAbnormalAlarmMainLayout,
      @NonNull TextView tvAlarmHighTemperatureThreshold, @NonNull TextView tvAlarmInterval,
      @NonNull TextView tvAlarmLowTemperatureThreshold,
      @NonNull TextView tvAlarmModeContinuallyHigh, @NonNull TextView tvAlarmModeContinuallyLow,
      @NonNull TextView tvAlarmModeContinuallyTipsHigh,
      @NonNull TextView tvAlarmModeContinuallyTipsLow, @NonNull TextView tvAlarmModeImmediatelyHigh,
      @NonNull TextView tvAlarmModeImmediatelyLow, @NonNull TextView tvAlarmModeImmediatelyTipsHigh,
      @NonNull TextView tvAlarmModeImmediatelyTipsLow, @NonNull TextView tvAllDay,
      @NonNull TextView tvCancel, @NonNull TextView tvCustonTime, @NonNull TextView tvDay,
      @NonNull TextView tvDurationHigh, @NonNull TextView tvDurationLow, @NonNull TextView tvNight,
      @NonNull TextView tvTemperatureRegulateValue, @NonNull TextView tvTemperatureUnit) {
    // Plain assignments with no checks of their own. The non-null guarantee comes from bind, which
    // returns before reaching this constructor if any lookup fails.
    this.rootView = rootView;
    this.cbAlarmModeContinuallyHigh = cbAlarmModeContinuallyHigh;
    this.cbAlarmModeContinuallyLow = cbAlarmModeContinuallyLow;
    this.cbAlarmModeImmediatelyHigh = cbAlarmModeImmediatelyHigh;
    this.cbAlarmModeImmediatelyLow = cbAlarmModeImmediatelyLow;
    this.cbHighTemperatureAlarmFrame = cbHighTemperatureAlarmFrame;
    this.cbLowTemperatureAlarmFrame = cbLowTemperatureAlarmFrame;
    this.cbTemperatureAbnormalAlarmSwitch = cbTemperatureAbnormalAlarmSwitch;
    this.cbTemperatureRegulate = cbTemperatureRegulate;
    this.clAlarmInterval = clAlarmInterval;
    this.clAlarmMode = clAlarmMode;
    this.clAlarmModeContinuallyHigh = clAlarmModeContinuallyHigh;
    this.clAlarmModeContinuallyLow = clAlarmModeContinuallyLow;
    this.clAlarmModeImmediatelyHigh = clAlarmModeImmediatelyHigh;
    this.clAlarmModeImmediatelyLow = clAlarmModeImmediatelyLow;
    this.clAlarmParam = clAlarmParam;
    this.clAlarmTemperatureThresholdHigh = clAlarmTemperatureThresholdHigh;
    this.clAlarmTemperatureThresholdLow = clAlarmTemperatureThresholdLow;
    this.clAlarmTime = clAlarmTime;
    this.clAllDay = clAllDay;
    this.clCustomTime = clCustomTime;
    this.clDay = clDay;
    this.clDurationHigh = clDurationHigh;
    this.clDurationLow = clDurationLow;
    this.clNight = clNight;
    this.clSetAlarmTemperature = clSetAlarmTemperature;
    this.clTemperatureRegulate = clTemperatureRegulate;
    this.clTemperatureRegulateValue = clTemperatureRegulateValue;
    this.clTemperatureUnit = clTemperatureUnit;
    this.customAlarmTime = customAlarmTime;
    this.ivAllDay = ivAllDay;
    this.ivCustonTime = ivCustonTime;
    this.ivDay = ivDay;
    this.ivEdit = ivEdit;
    this.ivNight = ivNight;
    this.llAlarmMode = llAlarmMode;
    this.llAlarmParamSetting = llAlarmParamSetting;
    this.llAlarmTimeSetting = llAlarmTimeSetting;
    this.llCustomAlarmTime = llCustomAlarmTime;
    this.llSetAlarmTemperature = llSetAlarmTemperature;
    this.llTemperatureAbnormalAlarmSetting = llTemperatureAbnormalAlarmSetting;
    this.llTemperatureAbnormalContent = llTemperatureAbnormalContent;
    // Stores the binding object made in bind, not the top bar's root view itself.
    this.rlCommonTopBar = rlCommonTopBar;
    this.svTemperatureAbnormalAlarmMainLayout = svTemperatureAbnormalAlarmMainLayout;
    this.tvAlarmHighTemperatureThreshold = tvAlarmHighTemperatureThreshold;
    this.tvAlarmInterval = tvAlarmInterval;
    this.tvAlarmLowTemperatureThreshold = tvAlarmLowTemperatureThreshold;
    this.tvAlarmModeContinuallyHigh = tvAlarmModeContinuallyHigh;
    this.tvAlarmModeContinuallyLow = tvAlarmModeContinuallyLow;
    this.tvAlarmModeContinuallyTipsHigh = tvAlarmModeContinuallyTipsHigh;
    this.tvAlarmModeContinuallyTipsLow = tvAlarmModeContinuallyTipsLow;
    this.tvAlarmModeImmediatelyHigh = tvAlarmModeImmediatelyHigh;
    this.tvAlarmModeImmediatelyLow = tvAlarmModeImmediatelyLow;
    this.tvAlarmModeImmediatelyTipsHigh = tvAlarmModeImmediatelyTipsHigh;
    this.tvAlarmModeImmediatelyTipsLow = tvAlarmModeImmediatelyTipsLow;
    this.tvAllDay = tvAllDay;
    this.tvCancel = tvCancel;
    this.tvCustonTime = tvCustonTime;
    this.tvDay = tvDay;
    this.tvDurationHigh = tvDurationHigh;
    this.tvDurationLow = tvDurationLow;
    this.tvNight = tvNight;
    this.tvTemperatureRegulateValue = tvTemperatureRegulateValue;
    this.tvTemperatureUnit = tvTemperatureUnit;
  }

  /**
   * Returns the same LinearLayout that bind received and cast. For an instance made by inflate,
   * that is the layout's own root element, not the parent it may have been added to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is not added anywhere. With no parent, the
   * inflater has no container against which to resolve the root element's layout parameters.
   */
  @NonNull
  public static FragmentConfigDeviceTemperatureAbnormalAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is non-null, the inflater uses it to build layout parameters for the root even
   * though attaching is decided separately by attachToParent.
   */
  @NonNull
  public static FragmentConfigDeviceTemperatureAbnormalAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. When LayoutInflater.inflate attaches, it returns
    // the parent rather than the layout's root, and bind needs the layout's root in order to find
    // its children and cast it to LinearLayout.
    View root = inflater.inflate(R.layout.fragment_config_device_temperature_abnormal_alarm, parent, false);
    // Attaching is done here by hand after inflation, so the returned root stays the layout's own
    // view. Callers pass true only together with a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so the lookup rules and the exception thrown for a missing
    // view are the same whether the tree was inflated here or elsewhere.
    return bind(root);
  }

  /**
   * Accepts any view tree whose descendants carry every ID looked up below and whose root is a
   * LinearLayout. For example, a tree that lacks only tv_temperature_unit passes every earlier
   * check and then throws, naming that ID.
   */
  @NonNull
  public static FragmentConfigDeviceTemperatureAbnormalAlarmBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // just failed; the message built after the block depends on this.
    int id;
    // Labeled block: every break jumps past the return to the code that throws. Only a run in
    // which all sixty-one lookups succeed reaches the constructor call.
    missingId: {
      id = R.id.cb_alarm_mode_continually_high;
      // ViewBindings.findChildViewById searches the root's children and their descendants and
      // returns null when none carries the ID. The generic return type lets the result be assigned
      // straight to CheckBox without a cast written here.
      CheckBox cbAlarmModeContinuallyHigh = ViewBindings.findChildViewById(rootView, id);
      // The first missing view ends the search at once. Later IDs are not looked up, so the error
      // names only the first absent view in this order, even if several are missing.
      if (cbAlarmModeContinuallyHigh == null) {
        break missingId;
      }

      id = R.id.cb_alarm_mode_continually_low;
      CheckBox cbAlarmModeContinuallyLow = ViewBindings.findChildViewById(rootView, id);
      if (cbAlarmModeContinuallyLow == null) {
        break missingId;
      }

      id = R.id.cb_alarm_mode_immediately_high;
      CheckBox cbAlarmModeImmediatelyHigh = ViewBindings.findChildViewById(rootView, id);
      if (cbAlarmModeImmediatelyHigh == null) {
        break missingId;
      }

      id = R.id.cb_alarm_mode_immediately_low;
      CheckBox cbAlarmModeImmediatelyLow = ViewBindings.findChildViewById(rootView, id);
      if (cbAlarmModeImmediatelyLow == null) {
        break missingId;
      }

      id = R.id.cb_high_temperature_alarm_frame;
      CheckBox cbHighTemperatureAlarmFrame = ViewBindings.findChildViewById(rootView, id);
      if (cbHighTemperatureAlarmFrame == null) {
        break missingId;
      }

      id = R.id.cb_low_temperature_alarm_frame;
      CheckBox cbLowTemperatureAlarmFrame = ViewBindings.findChildViewById(rootView, id);
      if (cbLowTemperatureAlarmFrame == null) {
        break missingId;
      }

      id = R.id.cb_temperature_abnormal_alarm_switch;
      CheckBox cbTemperatureAbnormalAlarmSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbTemperatureAbnormalAlarmSwitch == null) {
        break missingId;
      }

      id = R.id.cb_temperature_regulate;
      CheckBox cbTemperatureRegulate = ViewBindings.findChildViewById(rootView, id);
      if (cbTemperatureRegulate == null) {
        break missingId;
      }

      // The ConstraintLayout lookups start here and follow the same pattern: set id, look up, and
      // break on null so that id names the missing view.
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

      id = R.id.cl_alarm_mode_continually_high;
      ConstraintLayout clAlarmModeContinuallyHigh = ViewBindings.findChildViewById(rootView, id);
      if (clAlarmModeContinuallyHigh == null) {
        break missingId;
      }

      id = R.id.cl_alarm_mode_continually_low;
      ConstraintLayout clAlarmModeContinuallyLow = ViewBindings.findChildViewById(rootView, id);
      if (clAlarmModeContinuallyLow == null) {
        break missingId;
      }

      id = R.id.cl_alarm_mode_immediately_high;
      ConstraintLayout clAlarmModeImmediatelyHigh = ViewBindings.findChildViewById(rootView, id);
      if (clAlarmModeImmediatelyHigh == null) {
        break missingId;
      }

      id = R.id.cl_alarm_mode_immediately_low;
      ConstraintLayout clAlarmModeImmediatelyLow = ViewBindings.findChildViewById(rootView, id);
      if (clAlarmModeImmediatelyLow == null) {
        break missingId;
      }

      id = R.id.cl_alarm_param;
      ConstraintLayout clAlarmParam = ViewBindings.findChildViewById(rootView, id);
      if (clAlarmParam == null) {
        break missingId;
      }

      id = R.id.cl_alarm_temperature_threshold_high;
      ConstraintLayout clAlarmTemperatureThresholdHigh = ViewBindings.findChildViewById(rootView, id);
      if (clAlarmTemperatureThresholdHigh == null) {
        break missingId;
      }

      id = R.id.cl_alarm_temperature_threshold_low;
      ConstraintLayout clAlarmTemperatureThresholdLow = ViewBindings.findChildViewById(rootView, id);
      if (clAlarmTemperatureThresholdLow == null) {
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

      id = R.id.cl_duration_high;
      ConstraintLayout clDurationHigh = ViewBindings.findChildViewById(rootView, id);
      if (clDurationHigh == null) {
        break missingId;
      }

      id = R.id.cl_duration_low;
      ConstraintLayout clDurationLow = ViewBindings.findChildViewById(rootView, id);
      if (clDurationLow == null) {
        break missingId;
      }

      id = R.id.cl_night;
      ConstraintLayout clNight = ViewBindings.findChildViewById(rootView, id);
      if (clNight == null) {
        break missingId;
      }

      id = R.id.cl_set_alarm_temperature;
      ConstraintLayout clSetAlarmTemperature = ViewBindings.findChildViewById(rootView, id);
      if (clSetAlarmTemperature == null) {
        break missingId;
      }

      id = R.id.cl_temperature_regulate;
      ConstraintLayout clTemperatureRegulate = ViewBindings.findChildViewById(rootView, id);
      if (clTemperatureRegulate == null) {
        break missingId;
      }

      id = R.id.cl_temperature_regulate_value;
      ConstraintLayout clTemperatureRegulateValue = ViewBindings.findChildViewById(rootView, id);
      if (clTemperatureRegulateValue == null) {
        break missingId;
      }

      id = R.id.cl_temperature_unit;
      ConstraintLayout clTemperatureUnit = ViewBindings.findChildViewById(rootView, id);
      if (clTemperatureUnit == null) {
        break missingId;
      }

      // Looked up under custom_alarm_time. It is a different ID from ll_custom_alarm_time, which
      // is checked further down.
      id = R.id.custom_alarm_time;
      LinearLayout customAlarmTime = ViewBindings.findChildViewById(rootView, id);
      if (customAlarmTime == null) {
        break missingId;
      }

      // The image view lookups start here. A view found under one of these IDs but with an
      // incompatible type would fail on the implicit cast, not on the null check.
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

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_night;
      ImageView ivNight = ViewBindings.findChildViewById(rootView, id);
      if (ivNight == null) {
        break missingId;
      }

      // The seven LinearLayout containers are looked up in turn. Each must be present; none of
      // them is optional.
      id = R.id.ll_alarm_mode;
      LinearLayout llAlarmMode = ViewBindings.findChildViewById(rootView, id);
      if (llAlarmMode == null) {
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

      id = R.id.ll_set_alarm_temperature;
      LinearLayout llSetAlarmTemperature = ViewBindings.findChildViewById(rootView, id);
      if (llSetAlarmTemperature == null) {
        break missingId;
      }

      id = R.id.ll_temperature_abnormal_alarm_setting;
      LinearLayout llTemperatureAbnormalAlarmSetting = ViewBindings.findChildViewById(rootView, id);
      if (llTemperatureAbnormalAlarmSetting == null) {
        break missingId;
      }

      id = R.id.ll_temperature_abnormal_content;
      LinearLayout llTemperatureAbnormalContent = ViewBindings.findChildViewById(rootView, id);
      if (llTemperatureAbnormalContent == null) {
        break missingId;
      }

      id = R.id.rl_common_top_bar;
      // Kept as a plain View because it is only handed to CommonTopBarNewBinding.bind, which
      // resolves the top bar's own children from it.
      View rlCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlCommonTopBar == null) {
        break missingId;
      }
      // The nested bind runs at this point, before the scroll view and text view lookups below. So
      // whatever that call does on a top bar lacking its own children happens before any later ID
      // in this method is checked.
      CommonTopBarNewBinding binding_rlCommonTopBar = CommonTopBarNewBinding.bind(rlCommonTopBar);

      // The lookup order from here down follows the order of the constructor's parameters,
      // although the order of the lookups only affects which missing ID gets reported first.
      id = R.id.sv_temperature_abnormal_alarm_main_layout;
      ScrollView svTemperatureAbnormalAlarmMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (svTemperatureAbnormalAlarmMainLayout == null) {
        break missingId;
      }

      // The text view lookups start here and run through tv_temperature_unit, the last ID checked
      // before the instance is built.
      id = R.id.tv_alarm_high_temperature_threshold;
      TextView tvAlarmHighTemperatureThreshold = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmHighTemperatureThreshold == null) {
        break missingId;
      }

      id = R.id.tv_alarm_interval;
      TextView tvAlarmInterval = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmInterval == null) {
        break missingId;
      }

      id = R.id.tv_alarm_low_temperature_threshold;
      TextView tvAlarmLowTemperatureThreshold = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmLowTemperatureThreshold == null) {
        break missingId;
      }

      id = R.id.tv_alarm_mode_continually_high;
      TextView tvAlarmModeContinuallyHigh = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmModeContinuallyHigh == null) {
        break missingId;
      }

      id = R.id.tv_alarm_mode_continually_low;
      TextView tvAlarmModeContinuallyLow = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmModeContinuallyLow == null) {
        break missingId;
      }

      id = R.id.tv_alarm_mode_continually_tips_high;
      TextView tvAlarmModeContinuallyTipsHigh = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmModeContinuallyTipsHigh == null) {
        break missingId;
      }

      id = R.id.tv_alarm_mode_continually_tips_low;
      TextView tvAlarmModeContinuallyTipsLow = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmModeContinuallyTipsLow == null) {
        break missingId;
      }

      id = R.id.tv_alarm_mode_immediately_high;
      TextView tvAlarmModeImmediatelyHigh = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmModeImmediatelyHigh == null) {
        break missingId;
      }

      id = R.id.tv_alarm_mode_immediately_low;
      TextView tvAlarmModeImmediatelyLow = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmModeImmediatelyLow == null) {
        break missingId;
      }

      id = R.id.tv_alarm_mode_immediately_tips_high;
      TextView tvAlarmModeImmediatelyTipsHigh = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmModeImmediatelyTipsHigh == null) {
        break missingId;
      }

      id = R.id.tv_alarm_mode_immediately_tips_low;
      TextView tvAlarmModeImmediatelyTipsLow = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmModeImmediatelyTipsLow == null) {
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

      id = R.id.tv_duration_high;
      TextView tvDurationHigh = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationHigh == null) {
        break missingId;
      }

      id = R.id.tv_duration_low;
      TextView tvDurationLow = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationLow == null) {
        break missingId;
      }

      id = R.id.tv_night;
      TextView tvNight = ViewBindings.findChildViewById(rootView, id);
      if (tvNight == null) {
        break missingId;
      }

      id = R.id.tv_temperature_regulate_value;
      TextView tvTemperatureRegulateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureRegulateValue == null) {
        break missingId;
      }

      // Final lookup. Once it passes, every local reference is non-null, and execution falls
      // through to the constructor call.
      id = R.id.tv_temperature_unit;
      TextView tvTemperatureUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureUnit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout, even
      // when every child was found. The nested binding object, not the raw top bar view, is passed
      // in the rlCommonTopBar position.
      return new FragmentConfigDeviceTemperatureAbnormalAlarmBinding((LinearLayout) rootView,
          cbAlarmModeContinuallyHigh, cbAlarmModeContinuallyLow, cbAlarmModeImmediatelyHigh,
          cbAlarmModeImmediatelyLow, cbHighTemperatureAlarmFrame, cbLowTemperatureAlarmFrame,
          cbTemperatureAbnormalAlarmSwitch, cbTemperatureRegulate, clAlarmInterval, clAlarmMode,
          clAlarmModeContinuallyHigh, clAlarmModeContinuallyLow, clAlarmModeImmediatelyHigh,
          clAlarmModeImmediatelyLow, clAlarmParam, clAlarmTemperatureThresholdHigh,
          clAlarmTemperatureThresholdLow, clAlarmTime, clAllDay, clCustomTime, clDay,
          clDurationHigh, clDurationLow, clNight, clSetAlarmTemperature, clTemperatureRegulate,
          clTemperatureRegulateValue, clTemperatureUnit, customAlarmTime, ivAllDay, ivCustonTime,
          ivDay, ivEdit, ivNight, llAlarmMode, llAlarmParamSetting, llAlarmTimeSetting,
          llCustomAlarmTime, llSetAlarmTemperature, llTemperatureAbnormalAlarmSetting,
          llTemperatureAbnormalContent, binding_rlCommonTopBar,
          svTemperatureAbnormalAlarmMainLayout, tvAlarmHighTemperatureThreshold, tvAlarmInterval,
          tvAlarmLowTemperatureThreshold, tvAlarmModeContinuallyHigh, tvAlarmModeContinuallyLow,
          tvAlarmModeContinuallyTipsHigh, tvAlarmModeContinuallyTipsLow, tvAlarmModeImmediatelyHigh,
          tvAlarmModeImmediatelyLow, tvAlarmModeImmediatelyTipsHigh, tvAlarmModeImmediatelyTipsLow,
          tvAllDay, tvCancel, tvCustonTime, tvDay, tvDurationHigh, tvDurationLow, tvNight,
          tvTemperatureRegulateValue, tvTemperatureUnit);
    }
    // Reached only through a break, with id still holding the failed lookup's ID. getResourceName
    // turns that number into its full resource name, so the message reads as a name rather than a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, not a checked exception. Callers that
    // want to handle an incomplete layout have to catch that type from bind and from both inflate
    // methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
