/*
 * Holds typed references to the views of the fragment_config_setting_time_backtracking layout, so
 * callers can reach them without their own id lookups. Either inflate overload builds the view
 * tree and hands it to bind. Bind looks up each required child by id, wraps the included top bar
 * in its own binding, and passes everything to the private constructor. That constructor is
 * reached only after every lookup succeeds, so each public field of a returned binding refers to a
 * view. A layout lacking any of these ids makes bind throw instead of returning a partial binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

/**
 * Instances never change, because every field is final and set once in the constructor, and the
 * root is exposed only through getRoot.
 */
public final class FragmentConfigSettingTimeBacktrackingBinding implements ViewBinding {
  /**
   * The inflated layout's top view, which bind casts to LinearLayout, so the layout's root must be
   * one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ImageView ivSceneTemplate;

  /**
   * This is a nested binding built over the included top bar, not the bar's View, so the bar's
   * children are reached through that object's own fields.
   */
  @NonNull
  public final CommonTopBarNew2Binding layoutCommonTopBar;

  @NonNull
  public final LinearLayout llDailyShootingPeriod;

  @NonNull
  public final LinearLayout llHome;

  @NonNull
  public final LinearLayout llRecordingDuration;

  @NonNull
  public final LinearLayout llRecordingStartTime;

  @NonNull
  public final LinearLayout llScene;

  @NonNull
  public final LinearLayout llSceneTemplate;

  @NonNull
  public final LinearLayout llShootingInterval;

  @NonNull
  public final LinearLayout llWorkName;

  @NonNull
  public final RecyclerView rvPresetSceneTemplate;

  @NonNull
  public final RecyclerView rvSavedSceneTemplate;

  /**
   * Kept as a plain View, so only View methods such as visibility changes are available without a
   * cast.
   */
  @NonNull
  public final View splitDailyShootingPeriodBottom;

  @NonNull
  public final ScrollView svSceneSetting;

  @NonNull
  public final TextView tvCreateNewTimeRecording;

  @NonNull
  public final TextView tvDailyShootingPeriod;

  @NonNull
  public final TextView tvNoWork;

  @NonNull
  public final TextView tvRecordingDuration;

  @NonNull
  public final TextView tvRecordingStartTime;

  @NonNull
  public final TextView tvReduceVideoCapacityDesc;

  @NonNull
  public final TextView tvSceneTemplate;

  @NonNull
  public final TextView tvShootingInterval;

  @NonNull
  public final TextView tvVideoCapacity;

  @NonNull
  public final TextView tvViewMyTimeRecording;

  @NonNull
  public final TextView tvWorkName;

  /**
   * Private, so bind is the only way to create a binding; arguments arrive in the same order bind
   * looks them up and are stored unchanged.
   */
  private FragmentConfigSettingTimeBacktrackingBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSave, @NonNull ImageView ivSceneTemplate,
      @NonNull CommonTopBarNew2Binding layoutCommonTopBar,
      @NonNull LinearLayout llDailyShootingPeriod, @NonNull LinearLayout llHome,
      @NonNull LinearLayout llRecordingDuration, @NonNull LinearLayout llRecordingStartTime,
      @NonNull LinearLayout llScene, @NonNull LinearLayout llSceneTemplate,
      @NonNull LinearLayout llShootingInterval, @NonNull LinearLayout llWorkName,
      @NonNull RecyclerView rvPresetSceneTemplate, @NonNull RecyclerView rvSavedSceneTemplate,
      @NonNull View splitDailyShootingPeriodBottom, @NonNull ScrollView svSceneSetting,
      @NonNull TextView tvCreateNewTimeRecording, @NonNull TextView tvDailyShootingPeriod,
      @NonNull TextView tvNoWork, @NonNull TextView tvRecordingDuration,
      @NonNull TextView tvRecordingStartTime, @NonNull TextView tvReduceVideoCapacityDesc,
      @NonNull TextView tvSceneTemplate, @NonNull TextView tvShootingInterval,
      @NonNull TextView tvVideoCapacity, @NonNull TextView tvViewMyTimeRecording,
      @NonNull TextView tvWorkName) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.ivSceneTemplate = ivSceneTemplate;
    this.layoutCommonTopBar = layoutCommonTopBar;
    this.llDailyShootingPeriod = llDailyShootingPeriod;
    this.llHome = llHome;
    this.llRecordingDuration = llRecordingDuration;
    this.llRecordingStartTime = llRecordingStartTime;
    this.llScene = llScene;
    this.llSceneTemplate = llSceneTemplate;
    this.llShootingInterval = llShootingInterval;
    this.llWorkName = llWorkName;
    this.rvPresetSceneTemplate = rvPresetSceneTemplate;
    this.rvSavedSceneTemplate = rvSavedSceneTemplate;
    this.splitDailyShootingPeriodBottom = splitDailyShootingPeriodBottom;
    this.svSceneSetting = svSceneSetting;
    this.tvCreateNewTimeRecording = tvCreateNewTimeRecording;
    this.tvDailyShootingPeriod = tvDailyShootingPeriod;
    this.tvNoWork = tvNoWork;
    this.tvRecordingDuration = tvRecordingDuration;
    this.tvRecordingStartTime = tvRecordingStartTime;
    this.tvReduceVideoCapacityDesc = tvReduceVideoCapacityDesc;
    this.tvSceneTemplate = tvSceneTemplate;
    this.tvShootingInterval = tvShootingInterval;
    this.tvVideoCapacity = tvVideoCapacity;
    this.tvViewMyTimeRecording = tvViewMyTimeRecording;
    this.tvWorkName = tvWorkName;
  }

  /**
   * Satisfies ViewBinding with the narrower LinearLayout return type; this is the view to place in
   * a hierarchy or hand to the host.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes get no LayoutParams from a
   * container and the view is left detached.
   */
  @NonNull
  public static FragmentConfigSettingTimeBacktrackingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it; with a
   * null parent that call throws NullPointerException.
   */
  @NonNull
  public static FragmentConfigSettingTimeBacktrackingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent with attachToRoot false so the inflater can build LayoutParams matching
    // parent's type while attaching stays under this method's control; the returned View is
    // therefore the layout root, never parent.
    View root = inflater.inflate(R.layout.fragment_config_setting_time_backtracking, parent, false);
    if (attachToParent) {
      // Attaching happens before bind runs, so if bind then throws for a missing view, the
      // inflated tree is already in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already holding this layout, not only one inflated here. Lookups run in
   * field order and stop at the first null, so with both btn_save and tv_work_name absent only
   * btn_save is reported.
   */
  @NonNull
  public static FragmentConfigSettingTimeBacktrackingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each successful lookup falls through to the next, and reaching the return means all required
    // ids were found. Every break lands after the block with id still holding the failing lookup's
    // id.
    missingId: {
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.iv_scene_template;
      ImageView ivSceneTemplate = ViewBindings.findChildViewById(rootView, id);
      if (ivSceneTemplate == null) {
        break missingId;
      }

      id = R.id.layout_common_top_bar;
      View layoutCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommonTopBar == null) {
        break missingId;
      }
      // The top bar is found as a plain View and given to CommonTopBarNew2Binding.bind, which
      // handles the views inside the included layout; this runs before the remaining lookups here.
      CommonTopBarNew2Binding binding_layoutCommonTopBar = CommonTopBarNew2Binding.bind(layoutCommonTopBar);

      id = R.id.ll_daily_shooting_period;
      LinearLayout llDailyShootingPeriod = ViewBindings.findChildViewById(rootView, id);
      if (llDailyShootingPeriod == null) {
        break missingId;
      }

      id = R.id.ll_home;
      LinearLayout llHome = ViewBindings.findChildViewById(rootView, id);
      if (llHome == null) {
        break missingId;
      }

      id = R.id.ll_recording_duration;
      LinearLayout llRecordingDuration = ViewBindings.findChildViewById(rootView, id);
      if (llRecordingDuration == null) {
        break missingId;
      }

      id = R.id.ll_recording_start_time;
      LinearLayout llRecordingStartTime = ViewBindings.findChildViewById(rootView, id);
      if (llRecordingStartTime == null) {
        break missingId;
      }

      id = R.id.ll_scene;
      LinearLayout llScene = ViewBindings.findChildViewById(rootView, id);
      if (llScene == null) {
        break missingId;
      }

      id = R.id.ll_scene_template;
      LinearLayout llSceneTemplate = ViewBindings.findChildViewById(rootView, id);
      if (llSceneTemplate == null) {
        break missingId;
      }

      id = R.id.ll_shooting_interval;
      LinearLayout llShootingInterval = ViewBindings.findChildViewById(rootView, id);
      if (llShootingInterval == null) {
        break missingId;
      }

      id = R.id.ll_work_name;
      LinearLayout llWorkName = ViewBindings.findChildViewById(rootView, id);
      if (llWorkName == null) {
        break missingId;
      }

      id = R.id.rv_preset_scene_template;
      RecyclerView rvPresetSceneTemplate = ViewBindings.findChildViewById(rootView, id);
      if (rvPresetSceneTemplate == null) {
        break missingId;
      }

      id = R.id.rv_saved_scene_template;
      RecyclerView rvSavedSceneTemplate = ViewBindings.findChildViewById(rootView, id);
      if (rvSavedSceneTemplate == null) {
        break missingId;
      }

      id = R.id.split_daily_shooting_period_bottom;
      View splitDailyShootingPeriodBottom = ViewBindings.findChildViewById(rootView, id);
      if (splitDailyShootingPeriodBottom == null) {
        break missingId;
      }

      id = R.id.sv_scene_setting;
      ScrollView svSceneSetting = ViewBindings.findChildViewById(rootView, id);
      if (svSceneSetting == null) {
        break missingId;
      }

      id = R.id.tv_create_new_time_recording;
      TextView tvCreateNewTimeRecording = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateNewTimeRecording == null) {
        break missingId;
      }

      id = R.id.tv_daily_shooting_period;
      TextView tvDailyShootingPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyShootingPeriod == null) {
        break missingId;
      }

      id = R.id.tv_no_work;
      TextView tvNoWork = ViewBindings.findChildViewById(rootView, id);
      if (tvNoWork == null) {
        break missingId;
      }

      id = R.id.tv_recording_duration;
      TextView tvRecordingDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordingDuration == null) {
        break missingId;
      }

      id = R.id.tv_recording_start_time;
      TextView tvRecordingStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordingStartTime == null) {
        break missingId;
      }

      id = R.id.tv_reduce_video_capacity_desc;
      TextView tvReduceVideoCapacityDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvReduceVideoCapacityDesc == null) {
        break missingId;
      }

      id = R.id.tv_scene_template;
      TextView tvSceneTemplate = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneTemplate == null) {
        break missingId;
      }

      id = R.id.tv_shooting_interval;
      TextView tvShootingInterval = ViewBindings.findChildViewById(rootView, id);
      if (tvShootingInterval == null) {
        break missingId;
      }

      id = R.id.tv_video_capacity;
      TextView tvVideoCapacity = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCapacity == null) {
        break missingId;
      }

      id = R.id.tv_view_my_time_recording;
      TextView tvViewMyTimeRecording = ViewBindings.findChildViewById(rootView, id);
      if (tvViewMyTimeRecording == null) {
        break missingId;
      }

      id = R.id.tv_work_name;
      TextView tvWorkName = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkName == null) {
        break missingId;
      }

      // The cast runs only here, after every lookup; a root that is not a LinearLayout throws
      // ClassCastException rather than the missing-view exception.
      return new FragmentConfigSettingTimeBacktrackingBinding((LinearLayout) rootView, btnSave,
          ivSceneTemplate, binding_layoutCommonTopBar, llDailyShootingPeriod, llHome,
          llRecordingDuration, llRecordingStartTime, llScene, llSceneTemplate, llShootingInterval,
          llWorkName, rvPresetSceneTemplate, rvSavedSceneTemplate, splitDailyShootingPeriodBottom,
          svSceneSetting, tvCreateNewTimeRecording, tvDailyShootingPeriod, tvNoWork,
          tvRecordingDuration, tvRecordingStartTime, tvReduceVideoCapacityDesc, tvSceneTemplate,
          tvShootingInterval, tvVideoCapacity, tvViewMyTimeRecording, tvWorkName);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null keeps the @NonNull promise on bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
