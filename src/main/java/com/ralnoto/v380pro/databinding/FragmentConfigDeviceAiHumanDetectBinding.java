/*
 * Binds the fragment_config_device_ai_human_detect layout: a ConstraintLayout root and forty-four
 * required children, including checkboxes, ConstraintLayout rows, images, LinearLayouts, two
 * RecyclerViews, a ScrollView, TextViews, a RecordButton, a plain View and an included top bar.
 * inflate builds the tree and passes the root to bind. bind resolves every child in declaration
 * order. For the top bar it wraps the found view with CommonTopBarNewBinding.bind. It then passes
 * all results positionally to the private constructor. Any child that is not found stops binding
 * with a NullPointerException naming that id. The finished binding exposes only final references,
 * with the root available through getRoot.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.RecordButton;

public final class FragmentConfigDeviceAiHumanDetectBinding implements ViewBinding {
  /**
   * Root of the layout, taken from the view passed to bind after a cast. A root of another type
   * makes bind throw ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbAiHumanDetectSwitch;

  @NonNull
  public final CheckBox cbHumanDetectFrame;

  @NonNull
  public final CheckBox cbHumanLightDetectionSwitch;

  @NonNull
  public final CheckBox cbSoundNotice;

  @NonNull
  public final ConstraintLayout clAccuracyLevel;

  @NonNull
  public final ConstraintLayout clAlarmArea;

  @NonNull
  public final ConstraintLayout clAlarmTipVoiceType;

  /**
   * This row and the ...NotSupport row below are both required by bind. A layout that drops either
   * one fails to bind, even if only one of them is ever shown.
   */
  @NonNull
  public final ConstraintLayout clAlarmTipVoiceTypeCustomRecording;

  @NonNull
  public final ConstraintLayout clAlarmTipVoiceTypeCustomRecordingNotSupport;

  @NonNull
  public final ConstraintLayout clAlarmTipVoiceTypeDefault;

  @NonNull
  public final ConstraintLayout clAllDayAlarm;

  @NonNull
  public final ConstraintLayout clCustomAlarm;

  @NonNull
  public final ConstraintLayout clCustomTimeTitle;

  @NonNull
  public final ConstraintLayout clDaytimeAlarm;

  @NonNull
  public final ConstraintLayout clHumanDetectFrame;

  @NonNull
  public final ConstraintLayout clHumanLightDetectionSwitch;

  @NonNull
  public final ConstraintLayout clNightAlarm;

  @NonNull
  public final ConstraintLayout clSelectAlarmTime;

  @NonNull
  public final ConstraintLayout clSoundNotice;

  @NonNull
  public final ImageView ivAlarmTipVoiceTypeCustomRecording;

  @NonNull
  public final ImageView ivAlarmTipVoiceTypeDefault;

  @NonNull
  public final ImageView ivAllDayAlarm;

  @NonNull
  public final ImageView ivCustomAlarm;

  @NonNull
  public final ImageView ivCustomTimeDelete;

  @NonNull
  public final ImageView ivDayTimeAlarm;

  @NonNull
  public final ImageView ivNightAlarm;

  @NonNull
  public final LinearLayout llAiHumanDetectSetting;

  @NonNull
  public final LinearLayout llAlarmTimeSetting;

  @NonNull
  public final LinearLayout llAlarmTipVoiceNoData;

  @NonNull
  public final LinearLayout llAlarmTipVoiceTypeLayout;

  @NonNull
  public final LinearLayout llAlarmTipsSettingLayout;

  @NonNull
  public final LinearLayout llHumanDetectContent;

  /**
   * Declared with the app's RecordButton type. If the view under record_button is of another
   * class, the typed assignment in bind throws ClassCastException rather than breaking out as
   * missing.
   */
  @NonNull
  public final RecordButton recordButton;

  /**
   * A nested binding for the included top bar, not a view. bind builds it from the view found
   * under rl_common_top_bar.
   */
  @NonNull
  public final CommonTopBarNewBinding rlCommonTopBar;

  @NonNull
  public final RelativeLayout rlRecord;

  @NonNull
  public final RecyclerView rvAlarmTipVoiceList;

  @NonNull
  public final RecyclerView rvCustomAlarmTime;

  @NonNull
  public final ScrollView svAiHumanDetectMainLayout;

  @NonNull
  public final TextView tvAccuracyLevel;

  @NonNull
  public final TextView tvAlarmVoiceTipTypeContent;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvCustomTimeDelete;

  @NonNull
  public final TextView tvRecordTips;

  /**
   * Typed as plain View, so any view class under view_motion_light_detection satisfies the lookup.
   * Only its absence makes bind fail.
   */
  @NonNull
  public final View viewMotionLightDetection;

  /**
   * Takes the root followed by the forty-four children in exactly the order bind passes them. Many
   * parameters share a type: fifteen ConstraintLayouts, seven ImageViews, six LinearLayouts and
   * five TextViews. Swapping two of the same type still compiles but wires fields to the wrong
   * views, so edits here and to the call in bind must stay in step.
   */
  private FragmentConfigDeviceAiHumanDetectBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbAiHumanDetectSwitch, @NonNull CheckBox cbHumanDetectFrame,
      @NonNull CheckBox cbHumanLightDetectionSwitch, @NonNull CheckBox cbSoundNotice,
      @NonNull ConstraintLayout clAccuracyLevel, @NonNull ConstraintLayout clAlarmArea,
      @NonNull ConstraintLayout clAlarmTipVoiceType,
      @NonNull ConstraintLayout clAlarmTipVoiceTypeCustomRecording,
      @NonNull ConstraintLayout clAlarmTipVoiceTypeCustomRecordingNotSupport,
      @NonNull ConstraintLayout clAlarmTipVoiceTypeDefault, @NonNull ConstraintLayout clAllDayAlarm,
      @NonNull ConstraintLayout clCustomAlarm, @NonNull ConstraintLayout clCustomTimeTitle,
      @NonNull ConstraintLayout clDaytimeAlarm, @NonNull ConstraintLayout clHumanDetectFrame,
      @NonNull ConstraintLayout clHumanLightDetectionSwitch, @NonNull ConstraintLayout clNightAlarm,
      @NonNull ConstraintLayout clSelectAlarmTime, @NonNull ConstraintLayout clSoundNotice,
      @NonNull ImageView ivAlarmTipVoiceTypeCustomRecording,
      @NonNull ImageView ivAlarmTipVoiceTypeDefault, @NonNull ImageView ivAllDayAlarm,
      @NonNull ImageView ivCustomAlarm, @NonNull ImageView ivCustomTimeDelete,
      @NonNull ImageView ivDayTimeAlarm, @NonNull ImageView ivNightAlarm,
      @NonNull LinearLayout llAiHumanDetectSetting, @NonNull LinearLayout llAlarmTimeSetting,
      @NonNull LinearLayout llAlarmTipVoiceNoData, @NonNull LinearLayout llAlarmTipVoiceTypeLayout,
      @NonNull LinearLayout llAlarmTipsSettingLayout, @NonNull LinearLayout llHumanDetectContent,
      @NonNull RecordButton recordButton, @NonNull CommonTopBarNewBinding rlCommonTopBar,
      @NonNull RelativeLayout rlRecord, @NonNull RecyclerView rvAlarmTipVoiceList,
      @NonNull RecyclerView rvCustomAlarmTime, @NonNull ScrollView svAiHumanDetectMainLayout,
      @NonNull TextView tvAccuracyLevel, @NonNull TextView tvAlarmVoiceTipTypeContent,
      @NonNull TextView tvCountDown, @NonNull TextView tvCustomTimeDelete,
      @NonNull TextView tvRecordTips, @NonNull View viewMotionLightDetection) {
    this.rootView = rootView;
    this.cbAiHumanDetectSwitch = cbAiHumanDetectSwitch;
    this.cbHumanDetectFrame = cbHumanDetectFrame;
    this.cbHumanLightDetectionSwitch = cbHumanLightDetectionSwitch;
    this.cbSoundNotice = cbSoundNotice;
    this.clAccuracyLevel = clAccuracyLevel;
    this.clAlarmArea = clAlarmArea;
    this.clAlarmTipVoiceType = clAlarmTipVoiceType;
    this.clAlarmTipVoiceTypeCustomRecording = clAlarmTipVoiceTypeCustomRecording;
    this.clAlarmTipVoiceTypeCustomRecordingNotSupport = clAlarmTipVoiceTypeCustomRecordingNotSupport;
    this.clAlarmTipVoiceTypeDefault = clAlarmTipVoiceTypeDefault;
    this.clAllDayAlarm = clAllDayAlarm;
    this.clCustomAlarm = clCustomAlarm;
    this.clCustomTimeTitle = clCustomTimeTitle;
    this.clDaytimeAlarm = clDaytimeAlarm;
    this.clHumanDetectFrame = clHumanDetectFrame;
    this.clHumanLightDetectionSwitch = clHumanLightDetectionSwitch;
    this.clNightAlarm = clNightAlarm;
    this.clSelectAlarmTime = clSelectAlarmTime;
    this.clSoundNotice = clSoundNotice;
    this.ivAlarmTipVoiceTypeCustomRecording = ivAlarmTipVoiceTypeCustomRecording;
    this.ivAlarmTipVoiceTypeDefault = ivAlarmTipVoiceTypeDefault;
    this.ivAllDayAlarm = ivAllDayAlarm;
    this.ivCustomAlarm = ivCustomAlarm;
    this.ivCustomTimeDelete = ivCustomTimeDelete;
    this.ivDayTimeAlarm = ivDayTimeAlarm;
    this.ivNightAlarm = ivNightAlarm;
    this.llAiHumanDetectSetting = llAiHumanDetectSetting;
    this.llAlarmTimeSetting = llAlarmTimeSetting;
    this.llAlarmTipVoiceNoData = llAlarmTipVoiceNoData;
    this.llAlarmTipVoiceTypeLayout = llAlarmTipVoiceTypeLayout;
    this.llAlarmTipsSettingLayout = llAlarmTipsSettingLayout;
    this.llHumanDetectContent = llHumanDetectContent;
    this.recordButton = recordButton;
    this.rlCommonTopBar = rlCommonTopBar;
    this.rlRecord = rlRecord;
    this.rvAlarmTipVoiceList = rvAlarmTipVoiceList;
    this.rvCustomAlarmTime = rvCustomAlarmTime;
    this.svAiHumanDetectMainLayout = svAiHumanDetectMainLayout;
    this.tvAccuracyLevel = tvAccuracyLevel;
    this.tvAlarmVoiceTipTypeContent = tvAlarmVoiceTipTypeContent;
    this.tvCountDown = tvCountDown;
    this.tvCustomTimeDelete = tvCustomTimeDelete;
    this.tvRecordTips = tvRecordTips;
    this.viewMotionLightDetection = viewMotionLightDetection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfigDeviceAiHumanDetectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching. The caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfigDeviceAiHumanDetectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns this layout's root and not the parent.
    // bind requires that root for its cast and searches. Attachment happens afterwards through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_config_device_ai_human_detect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfigDeviceAiHumanDetectBinding bind(@NonNull View rootView) {
    int id;
    // A single labeled block covers all forty-four lookups. Every failed check breaks to the same
    // error path after the block, where id still holds the id that was just searched.
    missingId: {
      // findChildViewById searches the descendants of rootView, so each id must belong to a view
      // inside this layout, not to the root or to a view elsewhere.
      id = R.id.cb_ai_human_detect_switch;
      CheckBox cbAiHumanDetectSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbAiHumanDetectSwitch == null) {
        break missingId;
      }

      id = R.id.cb_human_detect_frame;
      CheckBox cbHumanDetectFrame = ViewBindings.findChildViewById(rootView, id);
      if (cbHumanDetectFrame == null) {
        break missingId;
      }

      id = R.id.cb_human_light_detection_switch;
      CheckBox cbHumanLightDetectionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbHumanLightDetectionSwitch == null) {
        break missingId;
      }

      id = R.id.cb_sound_notice;
      CheckBox cbSoundNotice = ViewBindings.findChildViewById(rootView, id);
      if (cbSoundNotice == null) {
        break missingId;
      }

      id = R.id.cl_accuracy_level;
      ConstraintLayout clAccuracyLevel = ViewBindings.findChildViewById(rootView, id);
      if (clAccuracyLevel == null) {
        break missingId;
      }

      id = R.id.cl_alarm_area;
      ConstraintLayout clAlarmArea = ViewBindings.findChildViewById(rootView, id);
      if (clAlarmArea == null) {
        break missingId;
      }

      // The four alarm-tip voice rows are checked in sequence. If both
      // cl_alarm_tip_voice_type_default and cl_alarm_tip_voice_type_custom_recording are missing,
      // the message names cl_alarm_tip_voice_type_custom_recording, because it is searched first.
      id = R.id.cl_alarm_tip_voice_type;
      ConstraintLayout clAlarmTipVoiceType = ViewBindings.findChildViewById(rootView, id);
      if (clAlarmTipVoiceType == null) {
        break missingId;
      }

      id = R.id.cl_alarm_tip_voice_type_custom_recording;
      ConstraintLayout clAlarmTipVoiceTypeCustomRecording = ViewBindings.findChildViewById(rootView, id);
      if (clAlarmTipVoiceTypeCustomRecording == null) {
        break missingId;
      }

      id = R.id.cl_alarm_tip_voice_type_custom_recording_not_support;
      ConstraintLayout clAlarmTipVoiceTypeCustomRecordingNotSupport = ViewBindings.findChildViewById(rootView, id);
      if (clAlarmTipVoiceTypeCustomRecordingNotSupport == null) {
        break missingId;
      }

      id = R.id.cl_alarm_tip_voice_type_default;
      ConstraintLayout clAlarmTipVoiceTypeDefault = ViewBindings.findChildViewById(rootView, id);
      if (clAlarmTipVoiceTypeDefault == null) {
        break missingId;
      }

      id = R.id.cl_all_day_alarm;
      ConstraintLayout clAllDayAlarm = ViewBindings.findChildViewById(rootView, id);
      if (clAllDayAlarm == null) {
        break missingId;
      }

      id = R.id.cl_custom_alarm;
      ConstraintLayout clCustomAlarm = ViewBindings.findChildViewById(rootView, id);
      if (clCustomAlarm == null) {
        break missingId;
      }

      id = R.id.cl_custom_time_title;
      ConstraintLayout clCustomTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (clCustomTimeTitle == null) {
        break missingId;
      }

      id = R.id.cl_daytime_alarm;
      ConstraintLayout clDaytimeAlarm = ViewBindings.findChildViewById(rootView, id);
      if (clDaytimeAlarm == null) {
        break missingId;
      }

      id = R.id.cl_human_detect_frame;
      ConstraintLayout clHumanDetectFrame = ViewBindings.findChildViewById(rootView, id);
      if (clHumanDetectFrame == null) {
        break missingId;
      }

      id = R.id.cl_human_light_detection_switch;
      ConstraintLayout clHumanLightDetectionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (clHumanLightDetectionSwitch == null) {
        break missingId;
      }

      id = R.id.cl_night_alarm;
      ConstraintLayout clNightAlarm = ViewBindings.findChildViewById(rootView, id);
      if (clNightAlarm == null) {
        break missingId;
      }

      id = R.id.cl_select_alarm_time;
      ConstraintLayout clSelectAlarmTime = ViewBindings.findChildViewById(rootView, id);
      if (clSelectAlarmTime == null) {
        break missingId;
      }

      id = R.id.cl_sound_notice;
      ConstraintLayout clSoundNotice = ViewBindings.findChildViewById(rootView, id);
      if (clSoundNotice == null) {
        break missingId;
      }

      id = R.id.iv_alarm_tip_voice_type_custom_recording;
      ImageView ivAlarmTipVoiceTypeCustomRecording = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarmTipVoiceTypeCustomRecording == null) {
        break missingId;
      }

      id = R.id.iv_alarm_tip_voice_type_default;
      ImageView ivAlarmTipVoiceTypeDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarmTipVoiceTypeDefault == null) {
        break missingId;
      }

      id = R.id.iv_all_day_alarm;
      ImageView ivAllDayAlarm = ViewBindings.findChildViewById(rootView, id);
      if (ivAllDayAlarm == null) {
        break missingId;
      }

      id = R.id.iv_custom_alarm;
      ImageView ivCustomAlarm = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomAlarm == null) {
        break missingId;
      }

      id = R.id.iv_custom_time_delete;
      ImageView ivCustomTimeDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomTimeDelete == null) {
        break missingId;
      }

      id = R.id.iv_day_time_alarm;
      ImageView ivDayTimeAlarm = ViewBindings.findChildViewById(rootView, id);
      if (ivDayTimeAlarm == null) {
        break missingId;
      }

      id = R.id.iv_night_alarm;
      ImageView ivNightAlarm = ViewBindings.findChildViewById(rootView, id);
      if (ivNightAlarm == null) {
        break missingId;
      }

      id = R.id.ll_ai_human_detect_setting;
      LinearLayout llAiHumanDetectSetting = ViewBindings.findChildViewById(rootView, id);
      if (llAiHumanDetectSetting == null) {
        break missingId;
      }

      id = R.id.ll_alarm_time_setting;
      LinearLayout llAlarmTimeSetting = ViewBindings.findChildViewById(rootView, id);
      if (llAlarmTimeSetting == null) {
        break missingId;
      }

      id = R.id.ll_alarm_tip_voice_no_data;
      LinearLayout llAlarmTipVoiceNoData = ViewBindings.findChildViewById(rootView, id);
      if (llAlarmTipVoiceNoData == null) {
        break missingId;
      }

      id = R.id.ll_alarm_tip_voice_type_layout;
      LinearLayout llAlarmTipVoiceTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (llAlarmTipVoiceTypeLayout == null) {
        break missingId;
      }

      id = R.id.ll_alarm_tips_setting_layout;
      LinearLayout llAlarmTipsSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (llAlarmTipsSettingLayout == null) {
        break missingId;
      }

      id = R.id.ll_human_detect_content;
      LinearLayout llHumanDetectContent = ViewBindings.findChildViewById(rootView, id);
      if (llHumanDetectContent == null) {
        break missingId;
      }

      // The result is assigned straight to a RecordButton local, which is where a type mismatch
      // would surface as ClassCastException.
      id = R.id.record_button;
      RecordButton recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.rl_common_top_bar;
      // Found as a plain View first, so that a missing top bar is reported through the same
      // NullPointerException path as the other children before the nested bind is attempted.
      View rlCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlCommonTopBar == null) {
        break missingId;
      }
      // Called only after the null check above. If it throws, the remaining lookups from rl_record
      // onward never run.
      CommonTopBarNewBinding binding_rlCommonTopBar = CommonTopBarNewBinding.bind(rlCommonTopBar);

      id = R.id.rl_record;
      RelativeLayout rlRecord = ViewBindings.findChildViewById(rootView, id);
      if (rlRecord == null) {
        break missingId;
      }

      id = R.id.rv_alarm_tip_voice_list;
      RecyclerView rvAlarmTipVoiceList = ViewBindings.findChildViewById(rootView, id);
      if (rvAlarmTipVoiceList == null) {
        break missingId;
      }

      id = R.id.rv_custom_alarm_time;
      RecyclerView rvCustomAlarmTime = ViewBindings.findChildViewById(rootView, id);
      if (rvCustomAlarmTime == null) {
        break missingId;
      }

      id = R.id.sv_ai_human_detect_main_layout;
      ScrollView svAiHumanDetectMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (svAiHumanDetectMainLayout == null) {
        break missingId;
      }

      id = R.id.tv_accuracy_level;
      TextView tvAccuracyLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvAccuracyLevel == null) {
        break missingId;
      }

      id = R.id.tv_alarm_voice_tip_type_content;
      TextView tvAlarmVoiceTipTypeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmVoiceTipTypeContent == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_custom_time_delete;
      TextView tvCustomTimeDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomTimeDelete == null) {
        break missingId;
      }

      id = R.id.tv_record_tips;
      TextView tvRecordTips = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTips == null) {
        break missingId;
      }

      // Last required child. Getting past this check means every one of the forty-four children,
      // including the nested top bar binding, has been resolved.
      id = R.id.view_motion_light_detection;
      View viewMotionLightDetection = ViewBindings.findChildViewById(rootView, id);
      if (viewMotionLightDetection == null) {
        break missingId;
      }

      // Passes the nested binding_rlCommonTopBar rather than the raw top bar view. The cast of
      // rootView here is the only point where the root's type is checked.
      return new FragmentConfigDeviceAiHumanDetectBinding((ConstraintLayout) rootView,
          cbAiHumanDetectSwitch, cbHumanDetectFrame, cbHumanLightDetectionSwitch, cbSoundNotice,
          clAccuracyLevel, clAlarmArea, clAlarmTipVoiceType, clAlarmTipVoiceTypeCustomRecording,
          clAlarmTipVoiceTypeCustomRecordingNotSupport, clAlarmTipVoiceTypeDefault, clAllDayAlarm,
          clCustomAlarm, clCustomTimeTitle, clDaytimeAlarm, clHumanDetectFrame,
          clHumanLightDetectionSwitch, clNightAlarm, clSelectAlarmTime, clSoundNotice,
          ivAlarmTipVoiceTypeCustomRecording, ivAlarmTipVoiceTypeDefault, ivAllDayAlarm,
          ivCustomAlarm, ivCustomTimeDelete, ivDayTimeAlarm, ivNightAlarm, llAiHumanDetectSetting,
          llAlarmTimeSetting, llAlarmTipVoiceNoData, llAlarmTipVoiceTypeLayout,
          llAlarmTipsSettingLayout, llHumanDetectContent, recordButton, binding_rlCommonTopBar,
          rlRecord, rvAlarmTipVoiceList, rvCustomAlarmTime, svAiHumanDetectMainLayout,
          tvAccuracyLevel, tvAlarmVoiceTipTypeContent, tvCountDown, tvCustomTimeDelete,
          tvRecordTips, viewMotionLightDetection);
    }
    // Builds a readable package:id/name string from the failing id. Because the block exits at the
    // first null, only one missing view is ever reported per call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
