/*
 * Binds the views of the fragment_config_setting_power_mode2 layout to typed final fields, so
 * callers reach them without repeated findViewById calls. An instance is created either by
 * inflate, which inflates the layout and passes the new root to bind, or by calling bind on a root
 * that is already inflated. bind looks up each required id below the root in a fixed order. Only
 * when every lookup succeeds does it call the private constructor, so every public field is
 * non-null afterward. A missing view stops the remaining lookups and raises a NullPointerException
 * naming that id's resource entry.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

/**
 * Implements ViewBinding so generic code can get the root through getRoot. Instances are immutable
 * holders, and only bind creates them.
 */
public final class FragmentConfigSettingPowerMode2Binding implements ViewBinding {
  /**
   * Top-level view of the inflated layout, kept private and exposed through getRoot. bind casts
   * the root to LinearLayout, so the layout's root element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public view fields are final and assigned once in the constructor. bind builds the object
   * only after each lookup has returned non-null, so callers can dereference these fields without
   * null checks.
   */
  @NonNull
  public final ConstraintLayout clBatteryMode;

  @NonNull
  public final ConstraintLayout clDescBatteryMode;

  @NonNull
  public final ConstraintLayout clDescSmartMode;

  @NonNull
  public final ConstraintLayout clDescSuperStandbyMode;

  @NonNull
  public final ConstraintLayout clGoRecordSettingItem;

  @NonNull
  public final ConstraintLayout clLongPowerSupply;

  @NonNull
  public final ConstraintLayout clOtherTimeWorkModeItem;

  @NonNull
  public final ConstraintLayout clOtherTimeWorkModeLayout;

  @NonNull
  public final ConstraintLayout clSmartMode;

  @NonNull
  public final ConstraintLayout clSuperStandbyMode;

  @NonNull
  public final ConstraintLayout clTimerModeItem;

  /**
   * Holds a nested binding rather than a raw View. bind wraps the found view with
   * CommonTopBarNewBinding.bind, so the bar's own children are reached through this object.
   */
  @NonNull
  public final CommonTopBarNewBinding commonTopBar;

  @NonNull
  public final ImageView ivSelectBattery;

  @NonNull
  public final ImageView ivSelectSmart;

  @NonNull
  public final ImageView ivSelectSuperStandby;

  @NonNull
  public final LinearLayout llPowerMode;

  @NonNull
  public final LinearLayout llPowerModeTimer;

  @NonNull
  public final LinearLayout llTimeModeItem;

  /**
   * Only the RecyclerView reference is kept. This class sets no adapter or layout manager on it,
   * so a caller that wants items shown must supply both.
   */
  @NonNull
  public final RecyclerView rvTimerPeriod;

  @NonNull
  public final TextView tvOtherTimeWorkMode;

  @NonNull
  public final TextView tvSetTimePeriodTitle;

  @NonNull
  public final TextView tvTimeMode;

  @NonNull
  public final TextView tvTimeModeDesc;

  @NonNull
  public final TextView tvTimerMode;

  @NonNull
  public final TextView tvTimerModeDesc;

  /**
   * Private, so the only way to get an instance is through bind, which passes only views it
   * actually found. Arguments are matched by position and many share a type, so this parameter
   * order must stay in step with bind's return statement.
   */
  private FragmentConfigSettingPowerMode2Binding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clBatteryMode, @NonNull ConstraintLayout clDescBatteryMode,
      @NonNull ConstraintLayout clDescSmartMode, @NonNull ConstraintLayout clDescSuperStandbyMode,
      @NonNull ConstraintLayout clGoRecordSettingItem, @NonNull ConstraintLayout clLongPowerSupply,
      @NonNull ConstraintLayout clOtherTimeWorkModeItem,
      @NonNull ConstraintLayout clOtherTimeWorkModeLayout, @NonNull ConstraintLayout clSmartMode,
      @NonNull ConstraintLayout clSuperStandbyMode, @NonNull ConstraintLayout clTimerModeItem,
      @NonNull CommonTopBarNewBinding commonTopBar, @NonNull ImageView ivSelectBattery,
      @NonNull ImageView ivSelectSmart, @NonNull ImageView ivSelectSuperStandby,
      @NonNull LinearLayout llPowerMode, @NonNull LinearLayout llPowerModeTimer,
      @NonNull LinearLayout llTimeModeItem, @NonNull RecyclerView rvTimerPeriod,
      @NonNull TextView tvOtherTimeWorkMode, @NonNull TextView tvSetTimePeriodTitle,
      @NonNull TextView tvTimeMode, @NonNull TextView tvTimeModeDesc, @NonNull TextView tvTimerMode,
      @NonNull TextView tvTimerModeDesc) {
    this.rootView = rootView;
    this.clBatteryMode = clBatteryMode;
    this.clDescBatteryMode = clDescBatteryMode;
    this.clDescSmartMode = clDescSmartMode;
    this.clDescSuperStandbyMode = clDescSuperStandbyMode;
    this.clGoRecordSettingItem = clGoRecordSettingItem;
    this.clLongPowerSupply = clLongPowerSupply;
    this.clOtherTimeWorkModeItem = clOtherTimeWorkModeItem;
    this.clOtherTimeWorkModeLayout = clOtherTimeWorkModeLayout;
    this.clSmartMode = clSmartMode;
    this.clSuperStandbyMode = clSuperStandbyMode;
    this.clTimerModeItem = clTimerModeItem;
    this.commonTopBar = commonTopBar;
    this.ivSelectBattery = ivSelectBattery;
    this.ivSelectSmart = ivSelectSmart;
    this.ivSelectSuperStandby = ivSelectSuperStandby;
    this.llPowerMode = llPowerMode;
    this.llPowerModeTimer = llPowerModeTimer;
    this.llTimeModeItem = llTimeModeItem;
    this.rvTimerPeriod = rvTimerPeriod;
    this.tvOtherTimeWorkMode = tvOtherTimeWorkMode;
    this.tvSetTimePeriodTitle = tvSetTimePeriodTitle;
    this.tvTimeMode = tvTimeMode;
    this.tvTimeModeDesc = tvTimeModeDesc;
    this.tvTimerMode = tvTimerMode;
    this.tvTimerModeDesc = tvTimerModeDesc;
  }

  /**
   * Narrows the View return type of ViewBinding to LinearLayout and returns the same root object
   * that was given to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no container: the view gets no layout params from a parent and is
   * not attached anywhere, so the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentConfigSettingPowerMode2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfigSettingPowerMode2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params. It also
    // means inflate returns the layout's own root rather than parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_config_setting_power_mode2, parent, false);
    // When attachToParent is true, parent must not be null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment happens before bind. If a required view is missing, the root has already been
    // added to parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentConfigSettingPowerMode2Binding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the id of the last attempted lookup is still readable
    // at the throw after the block.
    int id;
    // Labeled block: a failed lookup breaks out of it, skips the constructor call and falls
    // through to the throw below. Lookups after the first failure never run.
    missingId: {
      id = R.id.cl_battery_mode;
      // findChildViewById searches below the root and returns null when no view carries the id.
      // The result type comes from the assignment, so a view of another class at this id throws
      // ClassCastException instead of taking the missing-id path.
      ConstraintLayout clBatteryMode = ViewBindings.findChildViewById(rootView, id);
      if (clBatteryMode == null) {
        break missingId;
      }

      id = R.id.cl_desc_battery_mode;
      ConstraintLayout clDescBatteryMode = ViewBindings.findChildViewById(rootView, id);
      if (clDescBatteryMode == null) {
        break missingId;
      }

      id = R.id.cl_desc_smart_mode;
      ConstraintLayout clDescSmartMode = ViewBindings.findChildViewById(rootView, id);
      if (clDescSmartMode == null) {
        break missingId;
      }

      id = R.id.cl_desc_super_standby_mode;
      ConstraintLayout clDescSuperStandbyMode = ViewBindings.findChildViewById(rootView, id);
      if (clDescSuperStandbyMode == null) {
        break missingId;
      }

      id = R.id.cl_go_record_setting_item;
      ConstraintLayout clGoRecordSettingItem = ViewBindings.findChildViewById(rootView, id);
      if (clGoRecordSettingItem == null) {
        break missingId;
      }

      id = R.id.cl_long_power_supply;
      ConstraintLayout clLongPowerSupply = ViewBindings.findChildViewById(rootView, id);
      if (clLongPowerSupply == null) {
        break missingId;
      }

      id = R.id.cl_other_time_work_mode_item;
      ConstraintLayout clOtherTimeWorkModeItem = ViewBindings.findChildViewById(rootView, id);
      if (clOtherTimeWorkModeItem == null) {
        break missingId;
      }

      id = R.id.cl_other_time_work_mode_layout;
      ConstraintLayout clOtherTimeWorkModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (clOtherTimeWorkModeLayout == null) {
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

      id = R.id.cl_timer_mode_item;
      ConstraintLayout clTimerModeItem = ViewBindings.findChildViewById(rootView, id);
      if (clTimerModeItem == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      // Fetched as a plain View because only its binding is stored. The null check has to come
      // before the nested bind, which needs a real view.
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      // The nested binding is built at once. Any exception it raises propagates out of this method
      // before the later lookups run.
      CommonTopBarNewBinding binding_commonTopBar = CommonTopBarNewBinding.bind(commonTopBar);

      id = R.id.iv_select_battery;
      ImageView ivSelectBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectBattery == null) {
        break missingId;
      }

      id = R.id.iv_select_smart;
      ImageView ivSelectSmart = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectSmart == null) {
        break missingId;
      }

      id = R.id.iv_select_super_standby;
      ImageView ivSelectSuperStandby = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectSuperStandby == null) {
        break missingId;
      }

      id = R.id.ll_power_mode;
      LinearLayout llPowerMode = ViewBindings.findChildViewById(rootView, id);
      if (llPowerMode == null) {
        break missingId;
      }

      id = R.id.ll_power_mode_timer;
      LinearLayout llPowerModeTimer = ViewBindings.findChildViewById(rootView, id);
      if (llPowerModeTimer == null) {
        break missingId;
      }

      id = R.id.ll_time_mode_item;
      LinearLayout llTimeModeItem = ViewBindings.findChildViewById(rootView, id);
      if (llTimeModeItem == null) {
        break missingId;
      }

      id = R.id.rv_timer_period;
      RecyclerView rvTimerPeriod = ViewBindings.findChildViewById(rootView, id);
      if (rvTimerPeriod == null) {
        break missingId;
      }

      id = R.id.tv_other_time_work_mode;
      TextView tvOtherTimeWorkMode = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherTimeWorkMode == null) {
        break missingId;
      }

      id = R.id.tv_set_time_period_title;
      TextView tvSetTimePeriodTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSetTimePeriodTitle == null) {
        break missingId;
      }

      id = R.id.tv_time_mode;
      TextView tvTimeMode = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeMode == null) {
        break missingId;
      }

      id = R.id.tv_time_mode_desc;
      TextView tvTimeModeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeModeDesc == null) {
        break missingId;
      }

      id = R.id.tv_timer_mode;
      TextView tvTimerMode = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerMode == null) {
        break missingId;
      }

      id = R.id.tv_timer_mode_desc;
      TextView tvTimerModeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerModeDesc == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast requires the layout's root to be a
      // LinearLayout.
      return new FragmentConfigSettingPowerMode2Binding((LinearLayout) rootView, clBatteryMode,
          clDescBatteryMode, clDescSmartMode, clDescSuperStandbyMode, clGoRecordSettingItem,
          clLongPowerSupply, clOtherTimeWorkModeItem, clOtherTimeWorkModeLayout, clSmartMode,
          clSuperStandbyMode, clTimerModeItem, binding_commonTopBar, ivSelectBattery, ivSelectSmart,
          ivSelectSuperStandby, llPowerMode, llPowerModeTimer, llTimeModeItem, rvTimerPeriod,
          tvOtherTimeWorkMode, tvSetTimePeriodTitle, tvTimeMode, tvTimeModeDesc, tvTimerMode,
          tvTimerModeDesc);
    }
    // Example: if cl_battery_mode and cl_desc_battery_mode are found but cl_desc_smart_mode is
    // not, id still holds R.id.cl_desc_smart_mode here. getResourceName then turns it into its
    // full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown for a layout that lacks a view this binding requires. The message names only the
    // first missing id in lookup order, even if later ones are absent too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
