/*
 * Turns the inflated fragment_config_setting_while_light layout into an object whose final fields
 * point straight at its views, so callers reach them without repeated findViewById calls. inflate
 * builds the view tree and passes its root to bind, and bind can also be called on a root inflated
 * elsewhere. bind searches under the root for every required id in a fixed order. It either
 * returns a binding with all fields set or throws NullPointerException naming the first id it
 * could not find. The view with id common_top_bar is not stored directly but wrapped in a
 * CommonTopBarNew2Binding, and getRoot returns the root ConstraintLayout.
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
 * The constructor is private and bind calls it only after its last null check, so an instance
 * exists only once every required view has been found. None of the fields below is ever null.
 */
public final class FragmentConfigSettingWhileLightBinding implements ViewBinding {
  /**
   * Holds the view bind was given, kept after its cast to ConstraintLayout; it is the one field
   * not looked up by id, and getRoot is its only reader in this class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The cb_ checkboxes come first, both among the fields and in the lookups. Their checked state
   * is neither read nor set in this class, so any on/off logic is up to the code that holds the
   * binding.
   */
  @NonNull
  public final CheckBox cbAlarmLightWarningSwitch;

  @NonNull
  public final CheckBox cbCarLightDetectionSwitchWithoutMain;

  @NonNull
  public final CheckBox cbHumanLightDetectionSwitchWithoutMain;

  @NonNull
  public final CheckBox cbLedIndicatorLightSwitch;

  @NonNull
  public final CheckBox cbMotionLightDetectionSwitchWithoutMain;

  @NonNull
  public final CheckBox cbPetLightDetectionSwitchWithoutMain;

  /**
   * Row containers found by their cl_ ids; if the layout lacks any of these ids, bind throws
   * rather than leaving a field null.
   */
  @NonNull
  public final ConstraintLayout clAlarmLightWarningSwitch;

  @NonNull
  public final ConstraintLayout clCarLightSwitchWithoutMain;

  @NonNull
  public final ConstraintLayout clHumanLightDetectionSwitch;

  @NonNull
  public final ConstraintLayout clHumanLightSwitchWithoutMain;

  @NonNull
  public final ConstraintLayout clLightSensitivity;

  @NonNull
  public final ConstraintLayout clMotionLightDetectionSwitchWithMain;

  @NonNull
  public final ConstraintLayout clMotionLightSwitchWithoutMain;

  @NonNull
  public final ConstraintLayout clPetLightSwitchWithoutMain;

  /**
   * Holds a nested binding instead of a View: bind finds the common_top_bar view and wraps it, so
   * the top bar's own views are reached through this object.
   */
  @NonNull
  public final CommonTopBarNew2Binding commonTopBar;

  /**
   * ivHumanLightDetectionSwitch and ivMotionLightDetectionSwitch are ImageViews although their
   * names end in Switch, so they carry no checked state the way the cb_ fields do.
   */
  @NonNull
  public final ImageView ivHumanLightDetectionSwitch;

  @NonNull
  public final ImageView ivLightAuto;

  @NonNull
  public final ImageView ivLightClose;

  @NonNull
  public final ImageView ivLightOpen;

  @NonNull
  public final ImageView ivLightTiming;

  @NonNull
  public final ImageView ivMotionLightDetectionSwitch;

  /**
   * The ll_ containers are plain LinearLayouts, and this class adds no listeners or visibility
   * changes to any of them.
   */
  @NonNull
  public final LinearLayout llEndTime;

  @NonNull
  public final LinearLayout llIndicatorLightSetting;

  @NonNull
  public final LinearLayout llLightAuto;

  @NonNull
  public final LinearLayout llLightClose;

  @NonNull
  public final LinearLayout llLightDetectionMainLayout;

  @NonNull
  public final LinearLayout llLightOpen;

  @NonNull
  public final LinearLayout llLightSwitch;

  @NonNull
  public final LinearLayout llLightTimer;

  @NonNull
  public final LinearLayout llSelectTime;

  @NonNull
  public final LinearLayout llStartTime;

  @NonNull
  public final LinearLayout llTiming;

  @NonNull
  public final LinearLayout llWithLightMainSwitchLayout;

  @NonNull
  public final LinearLayout llWithoutLightMainSwitchLayout;

  /**
   * The tv_ text views are exposed as found; this class never writes their text.
   */
  @NonNull
  public final TextView tvAuto;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvLightSensitivityContent;

  @NonNull
  public final TextView tvOff;

  @NonNull
  public final TextView tvOn;

  @NonNull
  public final TextView tvStartTime;

  /**
   * Only bind calls this, passing the views in field order. The parameters are positional and many
   * share a type, so swapping two CheckBox or two LinearLayout arguments would still compile and
   * attach a view to the wrong field.
   */
  private FragmentConfigSettingWhileLightBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbAlarmLightWarningSwitch,
      @NonNull CheckBox cbCarLightDetectionSwitchWithoutMain,
      @NonNull CheckBox cbHumanLightDetectionSwitchWithoutMain,
      @NonNull CheckBox cbLedIndicatorLightSwitch,
      @NonNull CheckBox cbMotionLightDetectionSwitchWithoutMain,
      @NonNull CheckBox cbPetLightDetectionSwitchWithoutMain,
      @NonNull ConstraintLayout clAlarmLightWarningSwitch,
      @NonNull ConstraintLayout clCarLightSwitchWithoutMain,
      @NonNull ConstraintLayout clHumanLightDetectionSwitch,
      @NonNull ConstraintLayout clHumanLightSwitchWithoutMain,
      @NonNull ConstraintLayout clLightSensitivity,
      @NonNull ConstraintLayout clMotionLightDetectionSwitchWithMain,
      @NonNull ConstraintLayout clMotionLightSwitchWithoutMain,
      @NonNull ConstraintLayout clPetLightSwitchWithoutMain,
      @NonNull CommonTopBarNew2Binding commonTopBar, @NonNull ImageView ivHumanLightDetectionSwitch,
      @NonNull ImageView ivLightAuto, @NonNull ImageView ivLightClose,
      @NonNull ImageView ivLightOpen, @NonNull ImageView ivLightTiming,
      @NonNull ImageView ivMotionLightDetectionSwitch, @NonNull LinearLayout llEndTime,
      @NonNull LinearLayout llIndicatorLightSetting, @NonNull LinearLayout llLightAuto,
      @NonNull LinearLayout llLightClose, @NonNull LinearLayout llLightDetectionMainLayout,
      @NonNull LinearLayout llLightOpen, @NonNull LinearLayout llLightSwitch,
      @NonNull LinearLayout llLightTimer, @NonNull LinearLayout llSelectTime,
      @NonNull LinearLayout llStartTime, @NonNull LinearLayout llTiming,
      @NonNull LinearLayout llWithLightMainSwitchLayout,
      @NonNull LinearLayout llWithoutLightMainSwitchLayout, @NonNull TextView tvAuto,
      @NonNull TextView tvEndTime, @NonNull TextView tvLightSensitivityContent,
      @NonNull TextView tvOff, @NonNull TextView tvOn, @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.cbAlarmLightWarningSwitch = cbAlarmLightWarningSwitch;
    this.cbCarLightDetectionSwitchWithoutMain = cbCarLightDetectionSwitchWithoutMain;
    this.cbHumanLightDetectionSwitchWithoutMain = cbHumanLightDetectionSwitchWithoutMain;
    this.cbLedIndicatorLightSwitch = cbLedIndicatorLightSwitch;
    this.cbMotionLightDetectionSwitchWithoutMain = cbMotionLightDetectionSwitchWithoutMain;
    this.cbPetLightDetectionSwitchWithoutMain = cbPetLightDetectionSwitchWithoutMain;
    this.clAlarmLightWarningSwitch = clAlarmLightWarningSwitch;
    this.clCarLightSwitchWithoutMain = clCarLightSwitchWithoutMain;
    this.clHumanLightDetectionSwitch = clHumanLightDetectionSwitch;
    this.clHumanLightSwitchWithoutMain = clHumanLightSwitchWithoutMain;
    this.clLightSensitivity = clLightSensitivity;
    this.clMotionLightDetectionSwitchWithMain = clMotionLightDetectionSwitchWithMain;
    this.clMotionLightSwitchWithoutMain = clMotionLightSwitchWithoutMain;
    this.clPetLightSwitchWithoutMain = clPetLightSwitchWithoutMain;
    this.commonTopBar = commonTopBar;
    this.ivHumanLightDetectionSwitch = ivHumanLightDetectionSwitch;
    this.ivLightAuto = ivLightAuto;
    this.ivLightClose = ivLightClose;
    this.ivLightOpen = ivLightOpen;
    this.ivLightTiming = ivLightTiming;
    this.ivMotionLightDetectionSwitch = ivMotionLightDetectionSwitch;
    this.llEndTime = llEndTime;
    this.llIndicatorLightSetting = llIndicatorLightSetting;
    this.llLightAuto = llLightAuto;
    this.llLightClose = llLightClose;
    this.llLightDetectionMainLayout = llLightDetectionMainLayout;
    this.llLightOpen = llLightOpen;
    this.llLightSwitch = llLightSwitch;
    this.llLightTimer = llLightTimer;
    this.llSelectTime = llSelectTime;
    this.llStartTime = llStartTime;
    this.llTiming = llTiming;
    this.llWithLightMainSwitchLayout = llWithLightMainSwitchLayout;
    this.llWithoutLightMainSwitchLayout = llWithoutLightMainSwitchLayout;
    this.tvAuto = tvAuto;
    this.tvEndTime = tvEndTime;
    this.tvLightSensitivityContent = tvLightSensitivityContent;
    this.tvOff = tvOff;
    this.tvOn = tvOn;
    this.tvStartTime = tvStartTime;
  }

  /**
   * Returns the stored root with no lookup or cast. When the binding came from inflate without a
   * parent, this is the view to place in a hierarchy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a container and is not attached, so
   * the caller has to add it somewhere itself.
   */
  @NonNull
  public static FragmentConfigSettingWhileLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent,
   * parent.addView runs on null and throws NullPointerException before bind is reached.
   */
  @NonNull
  public static FragmentConfigSettingWhileLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build layout parameters for it. attachToRoot
    // stays false so that the call returns the layout's own root rather than the parent, which is
    // the view bind expects.
    View root = inflater.inflate(R.layout.fragment_config_setting_while_light, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if bind then throws for a missing id, the inflated view
      // is already inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup sits inside the labeled block missingId, in the same order as the fields. The
   * first null result breaks out to the error path, so the method either returns a complete
   * binding or throws, never a partial one.
   */
  @NonNull
  public static FragmentConfigSettingWhileLightBinding bind(@NonNull View rootView) {
    // Declared outside the block so its value survives the break. Each break follows an assignment
    // to it, so after the block it holds exactly the id whose lookup failed.
    int id;
    missingId: {
      id = R.id.cb_alarm_light_warning_switch;
      // findChildViewById searches the views beneath rootView and returns null when none has this
      // id. Its generic result is cast to CheckBox on assignment, so a view of another type under
      // this id throws ClassCastException here instead of breaking out.
      CheckBox cbAlarmLightWarningSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbAlarmLightWarningSwitch == null) {
        break missingId;
      }

      id = R.id.cb_car_light_detection_switch_without_main;
      CheckBox cbCarLightDetectionSwitchWithoutMain = ViewBindings.findChildViewById(rootView, id);
      if (cbCarLightDetectionSwitchWithoutMain == null) {
        break missingId;
      }

      id = R.id.cb_human_light_detection_switch_without_main;
      CheckBox cbHumanLightDetectionSwitchWithoutMain = ViewBindings.findChildViewById(rootView, id);
      if (cbHumanLightDetectionSwitchWithoutMain == null) {
        break missingId;
      }

      id = R.id.cb_led_indicator_light_switch;
      CheckBox cbLedIndicatorLightSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbLedIndicatorLightSwitch == null) {
        break missingId;
      }

      id = R.id.cb_motion_light_detection_switch_without_main;
      CheckBox cbMotionLightDetectionSwitchWithoutMain = ViewBindings.findChildViewById(rootView, id);
      if (cbMotionLightDetectionSwitchWithoutMain == null) {
        break missingId;
      }

      id = R.id.cb_pet_light_detection_switch_without_main;
      CheckBox cbPetLightDetectionSwitchWithoutMain = ViewBindings.findChildViewById(rootView, id);
      if (cbPetLightDetectionSwitchWithoutMain == null) {
        break missingId;
      }

      id = R.id.cl_alarm_light_warning_switch;
      ConstraintLayout clAlarmLightWarningSwitch = ViewBindings.findChildViewById(rootView, id);
      if (clAlarmLightWarningSwitch == null) {
        break missingId;
      }

      id = R.id.cl_car_light_switch_without_main;
      ConstraintLayout clCarLightSwitchWithoutMain = ViewBindings.findChildViewById(rootView, id);
      if (clCarLightSwitchWithoutMain == null) {
        break missingId;
      }

      id = R.id.cl_human_light_detection_switch;
      ConstraintLayout clHumanLightDetectionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (clHumanLightDetectionSwitch == null) {
        break missingId;
      }

      id = R.id.cl_human_light_switch_without_main;
      ConstraintLayout clHumanLightSwitchWithoutMain = ViewBindings.findChildViewById(rootView, id);
      if (clHumanLightSwitchWithoutMain == null) {
        break missingId;
      }

      id = R.id.cl_light_sensitivity;
      ConstraintLayout clLightSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (clLightSensitivity == null) {
        break missingId;
      }

      id = R.id.cl_motion_light_detection_switch_with_main;
      ConstraintLayout clMotionLightDetectionSwitchWithMain = ViewBindings.findChildViewById(rootView, id);
      if (clMotionLightDetectionSwitchWithMain == null) {
        break missingId;
      }

      id = R.id.cl_motion_light_switch_without_main;
      ConstraintLayout clMotionLightSwitchWithoutMain = ViewBindings.findChildViewById(rootView, id);
      if (clMotionLightSwitchWithoutMain == null) {
        break missingId;
      }

      id = R.id.cl_pet_light_switch_without_main;
      ConstraintLayout clPetLightSwitchWithoutMain = ViewBindings.findChildViewById(rootView, id);
      if (clPetLightSwitchWithoutMain == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      // Taken as a plain View and null-checked like the others, so a missing top bar is reported
      // under common_top_bar before any nested binding is created.
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      CommonTopBarNew2Binding binding_commonTopBar = CommonTopBarNew2Binding.bind(commonTopBar);

      id = R.id.iv_human_light_detection_switch;
      ImageView ivHumanLightDetectionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivHumanLightDetectionSwitch == null) {
        break missingId;
      }

      id = R.id.iv_light_auto;
      ImageView ivLightAuto = ViewBindings.findChildViewById(rootView, id);
      if (ivLightAuto == null) {
        break missingId;
      }

      id = R.id.iv_light_close;
      ImageView ivLightClose = ViewBindings.findChildViewById(rootView, id);
      if (ivLightClose == null) {
        break missingId;
      }

      id = R.id.iv_light_open;
      ImageView ivLightOpen = ViewBindings.findChildViewById(rootView, id);
      if (ivLightOpen == null) {
        break missingId;
      }

      id = R.id.iv_light_timing;
      ImageView ivLightTiming = ViewBindings.findChildViewById(rootView, id);
      if (ivLightTiming == null) {
        break missingId;
      }

      id = R.id.iv_motion_light_detection_switch;
      ImageView ivMotionLightDetectionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivMotionLightDetectionSwitch == null) {
        break missingId;
      }

      id = R.id.ll_end_time;
      LinearLayout llEndTime = ViewBindings.findChildViewById(rootView, id);
      if (llEndTime == null) {
        break missingId;
      }

      id = R.id.ll_indicator_light_setting;
      LinearLayout llIndicatorLightSetting = ViewBindings.findChildViewById(rootView, id);
      if (llIndicatorLightSetting == null) {
        break missingId;
      }

      id = R.id.ll_light_auto;
      LinearLayout llLightAuto = ViewBindings.findChildViewById(rootView, id);
      if (llLightAuto == null) {
        break missingId;
      }

      id = R.id.ll_light_close;
      LinearLayout llLightClose = ViewBindings.findChildViewById(rootView, id);
      if (llLightClose == null) {
        break missingId;
      }

      id = R.id.ll_light_detection_main_layout;
      LinearLayout llLightDetectionMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (llLightDetectionMainLayout == null) {
        break missingId;
      }

      id = R.id.ll_light_open;
      LinearLayout llLightOpen = ViewBindings.findChildViewById(rootView, id);
      if (llLightOpen == null) {
        break missingId;
      }

      id = R.id.ll_light_switch;
      LinearLayout llLightSwitch = ViewBindings.findChildViewById(rootView, id);
      if (llLightSwitch == null) {
        break missingId;
      }

      id = R.id.ll_light_timer;
      LinearLayout llLightTimer = ViewBindings.findChildViewById(rootView, id);
      if (llLightTimer == null) {
        break missingId;
      }

      id = R.id.ll_select_time;
      LinearLayout llSelectTime = ViewBindings.findChildViewById(rootView, id);
      if (llSelectTime == null) {
        break missingId;
      }

      id = R.id.ll_start_time;
      LinearLayout llStartTime = ViewBindings.findChildViewById(rootView, id);
      if (llStartTime == null) {
        break missingId;
      }

      id = R.id.ll_timing;
      LinearLayout llTiming = ViewBindings.findChildViewById(rootView, id);
      if (llTiming == null) {
        break missingId;
      }

      // The with-main-switch and without-main-switch containers are both required. bind fails if
      // the layout lacks either one, whichever of them a screen actually shows.
      id = R.id.ll_with_light_main_switch_layout;
      LinearLayout llWithLightMainSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (llWithLightMainSwitchLayout == null) {
        break missingId;
      }

      id = R.id.ll_without_light_main_switch_layout;
      LinearLayout llWithoutLightMainSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (llWithoutLightMainSwitchLayout == null) {
        break missingId;
      }

      id = R.id.tv_auto;
      TextView tvAuto = ViewBindings.findChildViewById(rootView, id);
      if (tvAuto == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_light_sensitivity_content;
      TextView tvLightSensitivityContent = ViewBindings.findChildViewById(rootView, id);
      if (tvLightSensitivityContent == null) {
        break missingId;
      }

      id = R.id.tv_off;
      TextView tvOff = ViewBindings.findChildViewById(rootView, id);
      if (tvOff == null) {
        break missingId;
      }

      id = R.id.tv_on;
      TextView tvOn = ViewBindings.findChildViewById(rootView, id);
      if (tvOn == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      // Assumes the layout's root is a ConstraintLayout; a root of any other type throws
      // ClassCastException here, even though every lookup has already succeeded.
      return new FragmentConfigSettingWhileLightBinding((ConstraintLayout) rootView,
          cbAlarmLightWarningSwitch, cbCarLightDetectionSwitchWithoutMain,
          cbHumanLightDetectionSwitchWithoutMain, cbLedIndicatorLightSwitch,
          cbMotionLightDetectionSwitchWithoutMain, cbPetLightDetectionSwitchWithoutMain,
          clAlarmLightWarningSwitch, clCarLightSwitchWithoutMain, clHumanLightDetectionSwitch,
          clHumanLightSwitchWithoutMain, clLightSensitivity, clMotionLightDetectionSwitchWithMain,
          clMotionLightSwitchWithoutMain, clPetLightSwitchWithoutMain, binding_commonTopBar,
          ivHumanLightDetectionSwitch, ivLightAuto, ivLightClose, ivLightOpen, ivLightTiming,
          ivMotionLightDetectionSwitch, llEndTime, llIndicatorLightSetting, llLightAuto,
          llLightClose, llLightDetectionMainLayout, llLightOpen, llLightSwitch, llLightTimer,
          llSelectTime, llStartTime, llTiming, llWithLightMainSwitchLayout,
          llWithoutLightMainSwitchLayout, tvAuto, tvEndTime, tvLightSensitivityContent, tvOff, tvOn,
          tvStartTime);
    }
    // Reached only by a break. getResourceName turns the numeric id into a name of the form
    // package:id/entry, so a missing tv_start_time yields a message ending in id/tv_start_time.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is named. If both tv_on and tv_start_time were absent, the lookups
    // would stop at tv_on, and tv_start_time would never be checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
