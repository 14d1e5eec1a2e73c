/*
 * Binds an object-detection settings layout. Under its LinearLayout root sit alarm check boxes,
 * time-mode rows for all day, day, night and custom time, a custom-time list, a sensitivity seek
 * bar, two scroll views and a nested top bar. inflate creates the tree and passes its root to
 * bind. bind resolves fifty-three descendants by id in a fixed order, wraps the top bar view in
 * its own CommonTopBarNewBinding, and hands everything to the private constructor. The first id it
 * cannot find ends the lookups with a NullPointerException naming that id, so a returned binding
 * has every field set.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class LayoutNewObjectDetectBinding implements ViewBinding {
  /**
   * The root cast in the constructor call; no other field refers to it, and getRoot is the only
   * way to reach it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four check boxes are resolved first in bind; if any one is missing, lookup stops before
   * the constraint rows are searched.
   */
  @NonNull
  public final CheckBox cbDetectAlarmLight;

  @NonNull
  public final CheckBox cbDetectAlarmSound;

  @NonNull
  public final CheckBox cbDetectFrame;

  @NonNull
  public final CheckBox cbOpenAlarmSwitch;

  /**
   * Thirteen ConstraintLayout rows follow the check boxes in lookup order. Each is required, so
   * removing any from the layout resource makes bind throw.
   */
  @NonNull
  public final ConstraintLayout clAddCustomTime;

  @NonNull
  public final ConstraintLayout clAllDay;

  @NonNull
  public final ConstraintLayout clCustomTime;

  @NonNull
  public final ConstraintLayout clCustomTimeTitle;

  @NonNull
  public final ConstraintLayout clDay;

  @NonNull
  public final ConstraintLayout clDetectAlarmLight;

  @NonNull
  public final ConstraintLayout clDetectAlarmSound;

  @NonNull
  public final ConstraintLayout clDetectFrame;

  @NonNull
  public final ConstraintLayout clNight;

  @NonNull
  public final ConstraintLayout clObjectDetectSettingArea;

  @NonNull
  public final ConstraintLayout clObjectDetectSettingDiv;

  @NonNull
  public final ConstraintLayout clObjectDetectSettingTime;

  @NonNull
  public final ConstraintLayout clSetPromptSounds;

  /**
   * The image fields are looked up after all constraint rows and before the LinearLayout groups.
   */
  @NonNull
  public final ImageView ivAddCustomTime;

  @NonNull
  public final ImageView ivAllDay;

  @NonNull
  public final ImageView ivCustomTimeDelete;

  @NonNull
  public final ImageView ivCustonTime;

  @NonNull
  public final ImageView ivDay;

  @NonNull
  public final ImageView ivNight;

  /**
   * Typed as a TextView although it sits among the image fields; the view under this id must be a
   * TextView or a subclass.
   */
  @NonNull
  public final TextView ivObjectDetectSettingDiv;

  /**
   * The seven LinearLayout groups are looked up after the image fields and before the top bar.
   */
  @NonNull
  public final LinearLayout llAlarmSound;

  @NonNull
  public final LinearLayout llCustomTime;

  @NonNull
  public final LinearLayout llSensitivitySetting;

  @NonNull
  public final LinearLayout llSetCustomTime;

  @NonNull
  public final LinearLayout llSettingHumanSensitivity;

  @NonNull
  public final LinearLayout llSettingItemLayout;

  @NonNull
  public final LinearLayout llSettingSensitivityLayout;

  /**
   * Holds the nested binding for the top bar, not the view itself. bind finds the view by id and
   * passes it to CommonTopBarNewBinding.bind, so the bar's root is reached through this binding's
   * getRoot.
   */
  @NonNull
  public final CommonTopBarNewBinding rlCommonTopBar;

  /**
   * bind only stores this list; no adapter or layout manager is set on it here.
   */
  @NonNull
  public final RecyclerView rvCustomAlarmTime;

  /**
   * bind only looks this seek bar up; its range and progress are not touched here.
   */
  @NonNull
  public final SeekBar sbSensitivityDegree;

  /**
   * Both ScrollViews are required like every other field and are found anywhere below the root.
   */
  @NonNull
  public final ScrollView svAlarmSettingMainLayout;

  @NonNull
  public final ScrollView svCustomTime;

  /**
   * tv1 to tv3 are resolved under ids of the same names and must exist like every other field.
   */
  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tvAllDay;

  @NonNull
  public final TextView tvCustomTime;

  @NonNull
  public final TextView tvCustomTimeDelete;

  @NonNull
  public final TextView tvCustonTime;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvDayDescription;

  @NonNull
  public final TextView tvDetectFrameDescription;

  @NonNull
  public final TextView tvDetectFrameName;

  @NonNull
  public final TextView tvNight;

  @NonNull
  public final TextView tvNightDescription;

  @NonNull
  public final TextView tvObjectDetectSettingSensitivityStatus;

  @NonNull
  public final TextView tvObjectName;

  @NonNull
  public final TextView tvPromptSoundName;

  @NonNull
  public final TextView tvSettingHumanSensitivity;

  /**
   * Takes fifty-four positional arguments, most sharing a type, so the call in bind must keep this
   * exact order. Swapping two TextView or ConstraintLayout arguments compiles yet wires the wrong
   * view to a field.
   */
  private LayoutNewObjectDetectBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbDetectAlarmLight, @NonNull CheckBox cbDetectAlarmSound,
      @NonNull CheckBox cbDetectFrame, @NonNull CheckBox cbOpenAlarmSwitch,
      @NonNull ConstraintLayout clAddCustomTime, @NonNull ConstraintLayout clAllDay,
      @NonNull ConstraintLayout clCustomTime, @NonNull ConstraintLayout clCustomTimeTitle,
      @NonNull ConstraintLayout clDay, @NonNull ConstraintLayout clDetectAlarmLight,
      @NonNull ConstraintLayout clDetectAlarmSound, @NonNull ConstraintLayout clDetectFrame,
      @NonNull ConstraintLayout clNight, @NonNull ConstraintLayout clObjectDetectSettingArea,
      @NonNull ConstraintLayout clObjectDetectSettingDiv,
      @NonNull ConstraintLayout clObjectDetectSettingTime,
      @NonNull ConstraintLayout clSetPromptSounds, @NonNull ImageView ivAddCustomTime,
      @NonNull ImageView ivAllDay, @NonNull ImageView ivCustomTimeDelete,
      @NonNull ImageView ivCustonTime, @NonNull ImageView ivDay, @NonNull ImageView ivNight,
      @NonNull TextView ivObjectDetectSettingDiv, @NonNull LinearLayout llAlarmSound,
      @NonNull LinearLayout llCustomTime, @NonNull LinearLayout llSensitivitySetting,
      @NonNull LinearLayout llSetCustomTime, @NonNull LinearLayout llSettingHumanSensitivity,
      @NonNull LinearLayout llSettingItemLayout, @NonNull LinearLayout llSettingSensitivityLayout,
      @NonNull CommonTopBarNewBinding rlCommonTopBar, @NonNull RecyclerView rvCustomAlarmTime,
      @NonNull SeekBar sbSensitivityDegree, @NonNull ScrollView svAlarmSettingMainLayout,
      @NonNull ScrollView svCustomTime, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tv3, @NonNull TextView tvAllDay, @NonNull TextView tvCustomTime,
      @NonNull TextView tvCustomTimeDelete, @NonNull TextView tvCustonTime, @NonNull TextView tvDay,
      @NonNull TextView tvDayDescription, @NonNull TextView tvDetectFrameDescription,
      @NonNull TextView tvDetectFrameName, @NonNull TextView tvNight,
      @NonNull TextView tvNightDescription,
      @NonNull TextView tvObjectDetectSettingSensitivityStatus, @NonNull TextView tvObjectName,
      @NonNull TextView tvPromptSoundName, @NonNull TextView tvSettingHumanSensitivity) {
    this.rootView = rootView;
    this.cbDetectAlarmLight = cbDetectAlarmLight;
    this.cbDetectAlarmSound = cbDetectAlarmSound;
    this.cbDetectFrame = cbDetectFrame;
    this.cbOpenAlarmSwitch = cbOpenAlarmSwitch;
    this.clAddCustomTime = clAddCustomTime;
    this.clAllDay = clAllDay;
    this.clCustomTime = clCustomTime;
    this.clCustomTimeTitle = clCustomTimeTitle;
    this.clDay = clDay;
    this.clDetectAlarmLight = clDetectAlarmLight;
    this.clDetectAlarmSound = clDetectAlarmSound;
    this.clDetectFrame = clDetectFrame;
    this.clNight = clNight;
    this.clObjectDetectSettingArea = clObjectDetectSettingArea;
    this.clObjectDetectSettingDiv = clObjectDetectSettingDiv;
    this.clObjectDetectSettingTime = clObjectDetectSettingTime;
    this.clSetPromptSounds = clSetPromptSounds;
    this.ivAddCustomTime = ivAddCustomTime;
    this.ivAllDay = ivAllDay;
    this.ivCustomTimeDelete = ivCustomTimeDelete;
    this.ivCustonTime = ivCustonTime;
    this.ivDay = ivDay;
    this.ivNight = ivNight;
    this.ivObjectDetectSettingDiv = ivObjectDetectSettingDiv;
    this.llAlarmSound = llAlarmSound;
    this.llCustomTime = llCustomTime;
    this.llSensitivitySetting = llSensitivitySetting;
    this.llSetCustomTime = llSetCustomTime;
    this.llSettingHumanSensitivity = llSettingHumanSensitivity;
    this.llSettingItemLayout = llSettingItemLayout;
    this.llSettingSensitivityLayout = llSettingSensitivityLayout;
    this.rlCommonTopBar = rlCommonTopBar;
    this.rvCustomAlarmTime = rvCustomAlarmTime;
    this.sbSensitivityDegree = sbSensitivityDegree;
    this.svAlarmSettingMainLayout = svAlarmSettingMainLayout;
    this.svCustomTime = svCustomTime;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvAllDay = tvAllDay;
    this.tvCustomTime = tvCustomTime;
    this.tvCustomTimeDelete = tvCustomTimeDelete;
    this.tvCustonTime = tvCustonTime;
    this.tvDay = tvDay;
    this.tvDayDescription = tvDayDescription;
    this.tvDetectFrameDescription = tvDetectFrameDescription;
    this.tvDetectFrameName = tvDetectFrameName;
    this.tvNight = tvNight;
    this.tvNightDescription = tvNightDescription;
    this.tvObjectDetectSettingSensitivityStatus = tvObjectDetectSettingSensitivityStatus;
    this.tvObjectName = tvObjectName;
    this.tvPromptSoundName = tvPromptSoundName;
    this.tvSettingHumanSensitivity = tvSettingHumanSensitivity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewObjectDetectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params are not computed from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewObjectDetectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself rather than the parent.
    // addView below does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_new_object_detect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewObjectDetectBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. Each step assigns it before searching, so a break
    // leaves it at the id of the view that was not found.
    int id;
    missingId: {
      // findChildViewById searches the descendants of rootView, so views nested inside the scroll
      // views and rows are found without naming a path.
      id = R.id.cb_detect_alarm_light;
      CheckBox cbDetectAlarmLight = ViewBindings.findChildViewById(rootView, id);
      if (cbDetectAlarmLight == null) {
        break missingId;
      }

      id = R.id.cb_detect_alarm_sound;
      CheckBox cbDetectAlarmSound = ViewBindings.findChildViewById(rootView, id);
      if (cbDetectAlarmSound == null) {
        break missingId;
      }

      id = R.id.cb_detect_frame;
      CheckBox cbDetectFrame = ViewBindings.findChildViewById(rootView, id);
      if (cbDetectFrame == null) {
        break missingId;
      }

      id = R.id.cb_open_alarm_switch;
      CheckBox cbOpenAlarmSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbOpenAlarmSwitch == null) {
        break missingId;
      }

      id = R.id.cl_add_custom_time;
      ConstraintLayout clAddCustomTime = ViewBindings.findChildViewById(rootView, id);
      if (clAddCustomTime == null) {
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

      id = R.id.cl_custom_time_title;
      ConstraintLayout clCustomTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (clCustomTimeTitle == null) {
        break missingId;
      }

      id = R.id.cl_day;
      ConstraintLayout clDay = ViewBindings.findChildViewById(rootView, id);
      if (clDay == null) {
        break missingId;
      }

      id = R.id.cl_detect_alarm_light;
      ConstraintLayout clDetectAlarmLight = ViewBindings.findChildViewById(rootView, id);
      if (clDetectAlarmLight == null) {
        break missingId;
      }

      id = R.id.cl_detect_alarm_sound;
      ConstraintLayout clDetectAlarmSound = ViewBindings.findChildViewById(rootView, id);
      if (clDetectAlarmSound == null) {
        break missingId;
      }

      id = R.id.cl_detect_frame;
      ConstraintLayout clDetectFrame = ViewBindings.findChildViewById(rootView, id);
      if (clDetectFrame == null) {
        break missingId;
      }

      id = R.id.cl_night;
      ConstraintLayout clNight = ViewBindings.findChildViewById(rootView, id);
      if (clNight == null) {
        break missingId;
      }

      id = R.id.cl_object_detect_setting_area;
      ConstraintLayout clObjectDetectSettingArea = ViewBindings.findChildViewById(rootView, id);
      if (clObjectDetectSettingArea == null) {
        break missingId;
      }

      id = R.id.cl_object_detect_setting_div;
      ConstraintLayout clObjectDetectSettingDiv = ViewBindings.findChildViewById(rootView, id);
      if (clObjectDetectSettingDiv == null) {
        break missingId;
      }

      id = R.id.cl_object_detect_setting_time;
      ConstraintLayout clObjectDetectSettingTime = ViewBindings.findChildViewById(rootView, id);
      if (clObjectDetectSettingTime == null) {
        break missingId;
      }

      id = R.id.cl_set_prompt_sounds;
      ConstraintLayout clSetPromptSounds = ViewBindings.findChildViewById(rootView, id);
      if (clSetPromptSounds == null) {
        break missingId;
      }

      id = R.id.iv_add_custom_time;
      ImageView ivAddCustomTime = ViewBindings.findChildViewById(rootView, id);
      if (ivAddCustomTime == null) {
        break missingId;
      }

      id = R.id.iv_all_day;
      ImageView ivAllDay = ViewBindings.findChildViewById(rootView, id);
      if (ivAllDay == null) {
        break missingId;
      }

      id = R.id.iv_custom_time_delete;
      ImageView ivCustomTimeDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomTimeDelete == null) {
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

      id = R.id.iv_night;
      ImageView ivNight = ViewBindings.findChildViewById(rootView, id);
      if (ivNight == null) {
        break missingId;
      }

      id = R.id.iv_object_detect_setting_div;
      // Declared as TextView. The found view is cast to the local's type, so a view of another
      // class under this id throws ClassCastException here instead of the missing-view error.
      TextView ivObjectDetectSettingDiv = ViewBindings.findChildViewById(rootView, id);
      if (ivObjectDetectSettingDiv == null) {
        break missingId;
      }

      id = R.id.ll_alarm_sound;
      LinearLayout llAlarmSound = ViewBindings.findChildViewById(rootView, id);
      if (llAlarmSound == null) {
        break missingId;
      }

      id = R.id.ll_custom_time;
      LinearLayout llCustomTime = ViewBindings.findChildViewById(rootView, id);
      if (llCustomTime == null) {
        break missingId;
      }

      id = R.id.ll_sensitivity_setting;
      LinearLayout llSensitivitySetting = ViewBindings.findChildViewById(rootView, id);
      if (llSensitivitySetting == null) {
        break missingId;
      }

      id = R.id.ll_set_custom_time;
      LinearLayout llSetCustomTime = ViewBindings.findChildViewById(rootView, id);
      if (llSetCustomTime == null) {
        break missingId;
      }

      id = R.id.ll_setting_human_sensitivity;
      LinearLayout llSettingHumanSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (llSettingHumanSensitivity == null) {
        break missingId;
      }

      id = R.id.ll_setting_item_layout;
      LinearLayout llSettingItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSettingItemLayout == null) {
        break missingId;
      }

      id = R.id.ll_setting_sensitivity_layout;
      LinearLayout llSettingSensitivityLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSettingSensitivityLayout == null) {
        break missingId;
      }

      // Found as a plain View because only its binding is stored. If the top bar is missing,
      // control breaks out here before the nested bind is attempted.
      id = R.id.rl_common_top_bar;
      View rlCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlCommonTopBar == null) {
        break missingId;
      }
      // Runs inside the labelled block, so the nested binding is created only after its root was
      // found. Any exception raised by the nested bind propagates from this line unchanged,
      // without passing through the missing-id message below.
      CommonTopBarNewBinding binding_rlCommonTopBar = CommonTopBarNewBinding.bind(rlCommonTopBar);

      // Lookups resume in the same order after the nested binding, so a missing
      // rv_custom_alarm_time is reported only if the top bar was found and bound.
      id = R.id.rv_custom_alarm_time;
      RecyclerView rvCustomAlarmTime = ViewBindings.findChildViewById(rootView, id);
      if (rvCustomAlarmTime == null) {
        break missingId;
      }

      id = R.id.sb_sensitivity_degree;
      SeekBar sbSensitivityDegree = ViewBindings.findChildViewById(rootView, id);
      if (sbSensitivityDegree == null) {
        break missingId;
      }

      // The main scroll view is looked up by id like any other descendant.
      id = R.id.sv_alarm_setting_main_layout;
      ScrollView svAlarmSettingMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (svAlarmSettingMainLayout == null) {
        break missingId;
      }

      id = R.id.sv_custom_time;
      ScrollView svCustomTime = ViewBindings.findChildViewById(rootView, id);
      if (svCustomTime == null) {
        break missingId;
      }

      // For example, if tv2 is missing: id is set to R.id.tv1, which is found, then to R.id.tv2,
      // where the lookup returns null. The break leaves id at R.id.tv2, so the message names tv2
      // even if tv3 is also missing.
      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_all_day;
      TextView tvAllDay = ViewBindings.findChildViewById(rootView, id);
      if (tvAllDay == null) {
        break missingId;
      }

      id = R.id.tv_custom_time;
      TextView tvCustomTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomTime == null) {
        break missingId;
      }

      id = R.id.tv_custom_time_delete;
      TextView tvCustomTimeDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomTimeDelete == null) {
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

      id = R.id.tv_day_description;
      TextView tvDayDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDayDescription == null) {
        break missingId;
      }

      id = R.id.tv_detect_frame_description;
      TextView tvDetectFrameDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDetectFrameDescription == null) {
        break missingId;
      }

      id = R.id.tv_detect_frame_name;
      TextView tvDetectFrameName = ViewBindings.findChildViewById(rootView, id);
      if (tvDetectFrameName == null) {
        break missingId;
      }

      id = R.id.tv_night;
      TextView tvNight = ViewBindings.findChildViewById(rootView, id);
      if (tvNight == null) {
        break missingId;
      }

      id = R.id.tv_night_description;
      TextView tvNightDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvNightDescription == null) {
        break missingId;
      }

      // The status text is found independently of the seek bar; bind creates no link between the
      // two.
      id = R.id.tv_object_detect_setting_sensitivity_status;
      TextView tvObjectDetectSettingSensitivityStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectDetectSettingSensitivityStatus == null) {
        break missingId;
      }

      id = R.id.tv_object_name;
      TextView tvObjectName = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectName == null) {
        break missingId;
      }

      id = R.id.tv_prompt_sound_name;
      TextView tvPromptSoundName = ViewBindings.findChildViewById(rootView, id);
      if (tvPromptSoundName == null) {
        break missingId;
      }

      id = R.id.tv_setting_human_sensitivity;
      TextView tvSettingHumanSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingHumanSensitivity == null) {
        break missingId;
      }

      // Every local is non-null here. The cast to LinearLayout happens only at this point, so a
      // root of another type passes all fifty-three lookups and then fails with
      // ClassCastException.
      return new LayoutNewObjectDetectBinding((LinearLayout) rootView, cbDetectAlarmLight,
          cbDetectAlarmSound, cbDetectFrame, cbOpenAlarmSwitch, clAddCustomTime, clAllDay,
          clCustomTime, clCustomTimeTitle, clDay, clDetectAlarmLight, clDetectAlarmSound,
          clDetectFrame, clNight, clObjectDetectSettingArea, clObjectDetectSettingDiv,
          clObjectDetectSettingTime, clSetPromptSounds, ivAddCustomTime, ivAllDay,
          ivCustomTimeDelete, ivCustonTime, ivDay, ivNight, ivObjectDetectSettingDiv, llAlarmSound,
          llCustomTime, llSensitivitySetting, llSetCustomTime, llSettingHumanSensitivity,
          llSettingItemLayout, llSettingSensitivityLayout, binding_rlCommonTopBar,
          rvCustomAlarmTime, sbSensitivityDegree, svAlarmSettingMainLayout, svCustomTime, tv1, tv2,
          tv3, tvAllDay, tvCustomTime, tvCustomTimeDelete, tvCustonTime, tvDay, tvDayDescription,
          tvDetectFrameDescription, tvDetectFrameName, tvNight, tvNightDescription,
          tvObjectDetectSettingSensitivityStatus, tvObjectName, tvPromptSoundName,
          tvSettingHumanSensitivity);
    }
    // Reached only through a break. The message joins the fixed text with the resource name of the
    // id saved above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
