/*
 * Builds a typed holder for the views of the layout R.layout.fragment_config_device_car_detect, so
 * callers reach its controls through final fields instead of separate findViewById calls. Both
 * inflate methods inflate the layout unattached, optionally add it to a parent, and hand the root
 * to bind. bind looks up every required child id in a fixed order, and only when all are found
 * does it call the private constructor, which stores each reference. If any lookup fails, bind
 * stops at that id and throws a NullPointerException naming the missing resource, so no
 * half-filled binding is ever returned.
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

/**
 * Instances exist only through bind, because the constructor is private. A binding holds strong
 * references to every view it names, so keeping it alive keeps the whole view tree reachable; a
 * holder that outlives its view should drop the binding.
 */
public final class FragmentConfigDeviceCarDetectBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object that was passed to bind,
   * typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and assigned once in the constructor. It is never null after
   * construction, because bind only builds an instance once every lookup has returned a view. The
   * fields point at the live views inside the root's tree, so changing them changes what is on
   * screen.
   */
  @NonNull
  public final CheckBox cbCarDetectFrame;

  @NonNull
  public final CheckBox cbCarDetectSwitch;

  @NonNull
  public final CheckBox cbCarLightDetectionSwitch;

  @NonNull
  public final CheckBox cbSoundNotice;

  @NonNull
  public final ConstraintLayout clAccuracyLevel;

  @NonNull
  public final ConstraintLayout clAlarmArea;

  @NonNull
  public final ConstraintLayout clAlarmTipVoiceType;

  @NonNull
  public final ConstraintLayout clAlarmTipVoiceTypeCustomRecording;

  @NonNull
  public final ConstraintLayout clAlarmTipVoiceTypeCustomRecordingNotSupport;

  @NonNull
  public final ConstraintLayout clAlarmTipVoiceTypeDefault;

  @NonNull
  public final ConstraintLayout clAllDayAlarm;

  @NonNull
  public final ConstraintLayout clCarDetectFrame;

  @NonNull
  public final ConstraintLayout clCarLightDetectionSwitch;

  @NonNull
  public final ConstraintLayout clCustomAlarm;

  @NonNull
  public final ConstraintLayout clCustomTimeTitle;

  @NonNull
  public final ConstraintLayout clDaytimeAlarm;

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
  public final LinearLayout llAlarmTimeSetting;

  @NonNull
  public final LinearLayout llAlarmTipVoiceNoData;

  @NonNull
  public final LinearLayout llAlarmTipVoiceTypeLayout;

  @NonNull
  public final LinearLayout llAlarmTipsSettingLayout;

  @NonNull
  public final LinearLayout llCarDetectContent;

  @NonNull
  public final LinearLayout llCarDetectSetting;

  /**
   * Typed as the app's RecordButton, so the lookup in bind casts the found view to that class.
   */
  @NonNull
  public final RecordButton recordButton;

  /**
   * Holds a nested binding object rather than a View, so callers reach the top bar's views through
   * this binding's own fields.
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
  public final ScrollView svCarDetectMainLayout;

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
   * Declared as a plain View, so only View methods are available here without a further cast.
   */
  @NonNull
  public final View viewMotionLightDetection;

  /**
   * The arguments are matched to fields purely by position, so their order must match the call at
   * the end of bind. Many of them share a type; swapping two ConstraintLayout or two TextView
   * arguments would still compile but would silently attach fields to the wrong views.
   */
  private FragmentConfigDeviceCarDetectBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbCarDetectFrame, @NonNull CheckBox cbCarDetectSwitch,
      @NonNull CheckBox cbCarLightDetectionSwitch, @NonNull CheckBox cbSoundNotice,
      @NonNull ConstraintLayout clAccuracyLevel, @NonNull ConstraintLayout clAlarmArea,
      @NonNull ConstraintLayout clAlarmTipVoiceType,
      @NonNull ConstraintLayout clAlarmTipVoiceTypeCustomRecording,
      @NonNull ConstraintLayout clAlarmTipVoiceTypeCustomRecordingNotSupport,
      @NonNull ConstraintLayout clAlarmTipVoiceTypeDefault, @NonNull ConstraintLayout clAllDayAlarm,
      @NonNull ConstraintLayout clCarDetectFrame,
      @NonNull ConstraintLayout clCarLightDetectionSwitch, @NonNull ConstraintLayout clCustomAlarm,
      @NonNull ConstraintLayout clCustomTimeTitle, @NonNull ConstraintLayout clDaytimeAlarm,
      @NonNull ConstraintLayout clNightAlarm, @NonNull ConstraintLayout clSelectAlarmTime,
      @NonNull ConstraintLayout clSoundNotice,
      @NonNull ImageView ivAlarmTipVoiceTypeCustomRecording,
      @NonNull ImageView ivAlarmTipVoiceTypeDefault, @NonNull ImageView ivAllDayAlarm,
      @NonNull ImageView ivCustomAlarm, @NonNull ImageView ivCustomTimeDelete,
      @NonNull ImageView ivDayTimeAlarm, @NonNull ImageView ivNightAlarm,
      @NonNull LinearLayout llAlarmTimeSetting, @NonNull LinearLayout llAlarmTipVoiceNoData,
      @NonNull LinearLayout llAlarmTipVoiceTypeLayout,
      @NonNull LinearLayout llAlarmTipsSettingLayout, @NonNull LinearLayout llCarDetectContent,
      @NonNull LinearLayout llCarDetectSetting, @NonNull RecordButton recordButton,
      @NonNull CommonTopBarNewBinding rlCommonTopBar, @NonNull RelativeLayout rlRecord,
      @NonNull RecyclerView rvAlarmTipVoiceList, @NonNull RecyclerView rvCustomAlarmTime,
      @NonNull ScrollView svCarDetectMainLayout, @NonNull TextView tvAccuracyLevel,
      @NonNull TextView tvAlarmVoiceTipTypeContent, @NonNull TextView tvCountDown,
      @NonNull TextView tvCustomTimeDelete, @NonNull TextView tvRecordTips,
      @NonNull View viewMotionLightDetection) {
    // These are plain assignments with no checks. The @NonNull promise rests entirely on bind
    // having filtered out nulls first.
    this.rootView = rootView;
    this.cbCarDetectFrame = cbCarDetectFrame;
    this.cbCarDetectSwitch = cbCarDetectSwitch;
    this.cbCarLightDetectionSwitch = cbCarLightDetectionSwitch;
    this.cbSoundNotice = cbSoundNotice;
    this.clAccuracyLevel = clAccuracyLevel;
    this.clAlarmArea = clAlarmArea;
    this.clAlarmTipVoiceType = clAlarmTipVoiceType;
    this.clAlarmTipVoiceTypeCustomRecording = clAlarmTipVoiceTypeCustomRecording;
    this.clAlarmTipVoiceTypeCustomRecordingNotSupport = clAlarmTipVoiceTypeCustomRecordingNotSupport;
    this.clAlarmTipVoiceTypeDefault = clAlarmTipVoiceTypeDefault;
    this.clAllDayAlarm = clAllDayAlarm;
    this.clCarDetectFrame = clCarDetectFrame;
    this.clCarLightDetectionSwitch = clCarLightDetectionSwitch;
    this.clCustomAlarm = clCustomAlarm;
    this.clCustomTimeTitle = clCustomTimeTitle;
    this.clDaytimeAlarm = clDaytimeAlarm;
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
    this.llAlarmTimeSetting = llAlarmTimeSetting;
    this.llAlarmTipVoiceNoData = llAlarmTipVoiceNoData;
    this.llAlarmTipVoiceTypeLayout = llAlarmTipVoiceTypeLayout;
    this.llAlarmTipsSettingLayout = llAlarmTipsSettingLayout;
    this.llCarDetectContent = llCarDetectContent;
    this.llCarDetectSetting = llCarDetectSetting;
    this.recordButton = recordButton;
    this.rlCommonTopBar = rlCommonTopBar;
    this.rlRecord = rlRecord;
    this.rvAlarmTipVoiceList = rvAlarmTipVoiceList;
    this.rvCustomAlarmTime = rvCustomAlarmTime;
    this.svCarDetectMainLayout = svCarDetectMainLayout;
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
    // Returns the view given to bind. When the binding came from inflate, this is the top view of
    // the inflated layout, which the caller installs or returns as its content view.
    return rootView;
  }

  @NonNull
  public static FragmentConfigDeviceCarDetectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means the inflater has no container to build layout params for
    // the root, and nothing is attached. The caller is responsible for placing the returned root
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfigDeviceCarDetectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root view rather than
    // the parent, and that root is what bind expects. The parent is still passed so the root gets
    // layout params suited to that container.
    View root = inflater.inflate(R.layout.fragment_config_device_car_detect, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException. The view is added before bind runs, so if bind then throws, the view
    // is already inside the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // All view lookups happen in bind, so both inflate paths fail the same way when a required
    // view is missing.
    return bind(root);
  }

  @NonNull
  public static FragmentConfigDeviceCarDetectBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed. The error message at the end is built from this value.
    int id;
    // The labeled block ends with a return, so control leaves it normally only by returning a
    // binding. Every break jumps straight to the error path after the block.
    missingId: {
      id = R.id.cb_car_detect_frame;
      // findChildViewById returns null when no view with this id is found under rootView. Its
      // generic result is cast to the declared type at the assignment, so a view of the wrong
      // class raises ClassCastException rather than the missing-view error.
      CheckBox cbCarDetectFrame = ViewBindings.findChildViewById(rootView, id);
      // Lookups stop at the first null, so later ids are never checked and only one missing view
      // is reported even when several are absent.
      if (cbCarDetectFrame == null) {
        break missingId;
      }

      id = R.id.cb_car_detect_switch;
      CheckBox cbCarDetectSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbCarDetectSwitch == null) {
        break missingId;
      }

      id = R.id.cb_car_light_detection_switch;
      CheckBox cbCarLightDetectionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbCarLightDetectionSwitch == null) {
        break missingId;
      }

      id = R.id.cb_sound_notice;
      CheckBox cbSoundNotice = ViewBindings.findChildViewById(rootView, id);
      if (cbSoundNotice == null) {
        break missingId;
      }

      // Worked case: if the layout lacks cl_accuracy_level, the four CheckBox lookups above
      // succeed, id is set to R.id.cl_accuracy_level, and the break below leads to the message
      // "Missing required view with ID: " followed by that id's package:id/cl_accuracy_level name.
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

      // The order of these lookups decides which id is reported when more than one view is
      // missing. Reordering them changes the error message but not the result on success.
      id = R.id.cl_car_detect_frame;
      ConstraintLayout clCarDetectFrame = ViewBindings.findChildViewById(rootView, id);
      if (clCarDetectFrame == null) {
        break missingId;
      }

      id = R.id.cl_car_light_detection_switch;
      ConstraintLayout clCarLightDetectionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (clCarLightDetectionSwitch == null) {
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

      id = R.id.ll_car_detect_content;
      LinearLayout llCarDetectContent = ViewBindings.findChildViewById(rootView, id);
      if (llCarDetectContent == null) {
        break missingId;
      }

      id = R.id.ll_car_detect_setting;
      LinearLayout llCarDetectSetting = ViewBindings.findChildViewById(rootView, id);
      if (llCarDetectSetting == null) {
        break missingId;
      }

      id = R.id.record_button;
      // The found view must be an instance of RecordButton. Any other view type under this id
      // fails at the cast instead of reaching the null check.
      RecordButton recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.rl_common_top_bar;
      // Looked up as a plain View, because it is not stored directly; it is only needed as the
      // input for wrapping in its own binding type below.
      View rlCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlCommonTopBar == null) {
        break missingId;
      }
      // Wraps the found view in CommonTopBarNewBinding, and the constructor receives that binding
      // rather than the view. This runs only after the null check, so it is never given a null.
      CommonTopBarNewBinding binding_rlCommonTopBar = CommonTopBarNewBinding.bind(rlCommonTopBar);

      // id is reassigned before each lookup, so an error raised from here on names the view being
      // searched at that moment.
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

      id = R.id.sv_car_detect_main_layout;
      ScrollView svCarDetectMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (svCarDetectMainLayout == null) {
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

      id = R.id.view_motion_light_detection;
      // Kept as a plain View, so any view class placed under this id is accepted.
      View viewMotionLightDetection = ViewBindings.findChildViewById(rootView, id);
      if (viewMotionLightDetection == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout here, so a root of any other class raises
      // ClassCastException even when every child was found. The arguments are positional and must
      // follow the constructor's parameter order exactly.
      return new FragmentConfigDeviceCarDetectBinding((ConstraintLayout) rootView, cbCarDetectFrame,
          cbCarDetectSwitch, cbCarLightDetectionSwitch, cbSoundNotice, clAccuracyLevel, clAlarmArea,
          clAlarmTipVoiceType, clAlarmTipVoiceTypeCustomRecording,
          clAlarmTipVoiceTypeCustomRecordingNotSupport, clAlarmTipVoiceTypeDefault, clAllDayAlarm,
          clCarDetectFrame, clCarLightDetectionSwitch, clCustomAlarm, clCustomTimeTitle,
          clDaytimeAlarm, clNightAlarm, clSelectAlarmTime, clSoundNotice,
          ivAlarmTipVoiceTypeCustomRecording, ivAlarmTipVoiceTypeDefault, ivAllDayAlarm,
          ivCustomAlarm, ivCustomTimeDelete, ivDayTimeAlarm, ivNightAlarm, llAlarmTimeSetting,
          llAlarmTipVoiceNoData, llAlarmTipVoiceTypeLayout, llAlarmTipsSettingLayout,
          llCarDetectContent, llCarDetectSetting, recordButton, binding_rlCommonTopBar, rlRecord,
          rvAlarmTipVoiceList, rvCustomAlarmTime, svCarDetectMainLayout, tvAccuracyLevel,
          tvAlarmVoiceTipTypeContent, tvCountDown, tvCustomTimeDelete, tvRecordTips,
          viewMotionLightDetection);
    }
    // Reached only through one of the breaks above. getResourceName turns the numeric id into its
    // package:type/entry name, so the message names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException thrown from bind, and so from either inflate
    // method. Callers that catch it see the missing view's resource name in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
