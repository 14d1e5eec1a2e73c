/*
 * Builds one object holding typed, non-null references to the views of the
 * fragment_config_device_alarm_setting layout, so callers read fields instead of looking views up
 * by ID. Control runs from either inflate overload, which inflates the layout and hands its root
 * to bind. bind resolves every ID in a fixed order and passes the results to the private
 * constructor. If any lookup comes back empty, bind stops and throws a NullPointerException naming
 * that ID, so no instance ever exists with a missing view. The two top bars are exposed as their
 * own binding objects rather than as plain views.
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.CustomSwitchCompat;
import com.ralnoto.v380pro.ui.RecordButton;
import com.ralnoto.v380pro.widgets.SlideRecyclerView;

/**
 * Implements ViewBinding, whose only method here is getRoot. Every field is final and assigned
 * once in the constructor, so an instance is a fixed snapshot of the views found at bind time.
 * Inflating the layout again needs a new binding, because these fields keep pointing at the views
 * of the earlier hierarchy.
 */
public final class FragmentConfigDeviceAlarmSettingBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout. bind casts the root view to this type just before
   * construction, so a layout whose root is some other class fails there with a
   * ClassCastException, not later in getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the view found under the ID whose snake_case form matches the field
   * name. For example, btn_new_alarm_test_json becomes btnNewAlarmTestJson and cb_smoke_switch_v4
   * becomes cbSmokeSwitchV4. The NonNull annotation holds because bind exits before construction
   * whenever a lookup returns null.
   */
  @NonNull
  public final Button btnNewAlarmTestJson;

  /**
   * btnNewAlarmTestUi and btnNewAlarmTestJson come from IDs that differ only in their last word.
   * Each lookup matches the whole ID, so renaming one of them in the layout breaks only its own
   * lookup, and bind then reports that exact name.
   */
  @NonNull
  public final Button btnNewAlarmTestUi;

  /**
   * Reading this field never performs a lookup. It returns the instance captured during bind,
   * which stays meaningful only while that inflated hierarchy is the one on screen.
   */
  @NonNull
  public final Button btnSave;

  /**
   * The CheckBox fields from here to cbSmokeSwitchV4 take their type from the declared type of
   * their local variable in bind. If the layout gives one of these IDs to a view that is not a
   * CheckBox, the cast at that assignment throws ClassCastException instead of the missing-view
   * NullPointerException.
   */
  @NonNull
  public final CheckBox cbActiveAlarmSwitch;

  @NonNull
  public final CheckBox cbAlarmMotionDetection;

  /**
   * cbAlarmMotionDetection and cbAlarmMotionDetectionV4 come from two separate IDs, and bind
   * requires both; the same holds for every other name that differs only by a V4 suffix. A view
   * hidden with visibility GONE is still in the hierarchy, so its lookup still succeeds.
   */
  @NonNull
  public final CheckBox cbAlarmMotionDetectionV4;

  @NonNull
  public final CheckBox cbAlarmTipVoice;

  @NonNull
  public final CheckBox cbAlarmTipVoiceV4;

  /**
   * Among the CheckBox fields, V4 partners exist only for motion detection, tip voice, motion
   * alarm frame and smoke. cbHumanDetection, cbActiveAlarmSwitch, cbMotionLightDetectionSwitch and
   * cbOpenAlarmSwitch have none. The binding mirrors the layout's IDs and adds no pairing logic of
   * its own.
   */
  @NonNull
  public final CheckBox cbHumanDetection;

  @NonNull
  public final CheckBox cbMotionAlarmFrame;

  @NonNull
  public final CheckBox cbMotionAlarmFrameV4;

  @NonNull
  public final CheckBox cbMotionLightDetectionSwitch;

  @NonNull
  public final CheckBox cbOpenAlarmSwitch;

  @NonNull
  public final CheckBox cbSmokeSwitch;

  @NonNull
  public final CheckBox cbSmokeSwitchV4;

  /**
   * The ConstraintLayout fields start here. Like every group, they are in alphabetical order,
   * which matches the order in which bind resolves their IDs. Keeping field, parameter and lookup
   * order aligned makes it easy to check that a new view was added in all three places.
   */
  @NonNull
  public final ConstraintLayout clActiveAlarmContact;

  @NonNull
  public final ConstraintLayout clActiveCallSetting;

  @NonNull
  public final ConstraintLayout clAddCustomTime;

  @NonNull
  public final ConstraintLayout clAiHumanDetectSettingSkip;

  @NonNull
  public final ConstraintLayout clAiHumanDetectSettingSkipV4;

  @NonNull
  public final ConstraintLayout clAlarmArea;

  @NonNull
  public final ConstraintLayout clAlarmAreaV4;

  @NonNull
  public final ConstraintLayout clAlarmMotionDetection;

  /**
   * clAlarmSettingNew and clAlarmSettingOld are two independent containers bound side by side.
   * Nothing in this class chooses between them, so any decision about which one to show belongs to
   * the code that uses the binding.
   */
  @NonNull
  public final ConstraintLayout clAlarmSettingNew;

  @NonNull
  public final ConstraintLayout clAlarmSettingOld;

  @NonNull
  public final ConstraintLayout clAlarmTipVoice;

  @NonNull
  public final ConstraintLayout clAlarmTipVoiceType;

  @NonNull
  public final ConstraintLayout clAlarmTipVoiceTypeCustomRecording;

  /**
   * clAlarmTipVoiceTypeCustomRecordingNotSupport, clAlarmTipVoiceTypeCustomRecording and
   * clAlarmTipVoiceTypeDefault are three separately required containers. bind does not look at
   * visibility, so all three must be present in the layout for binding to succeed.
   */
  @NonNull
  public final ConstraintLayout clAlarmTipVoiceTypeCustomRecordingNotSupport;

  @NonNull
  public final ConstraintLayout clAlarmTipVoiceTypeDefault;

  @NonNull
  public final ConstraintLayout clAlarmTipVoiceTypeV4;

  @NonNull
  public final ConstraintLayout clAlarmTipVoiceV4;

  @NonNull
  public final ConstraintLayout clAllDayAlarm;

  /**
   * Bound from cl_aov_is_on_layout, keeping the ID's spelling. The related views llAovIsOn,
   * ivAovIsOn and tvAovIsOnTips are separate fields, each looked up under its own ID, and the
   * binding records no parent-child link between them.
   */
  @NonNull
  public final ConstraintLayout clAovIsOnLayout;

  @NonNull
  public final ConstraintLayout clCarDetectSettingSkipV4;

  @NonNull
  public final ConstraintLayout clCustomAlarm;

  @NonNull
  public final ConstraintLayout clCustomTimeTitle;

  @NonNull
  public final ConstraintLayout clDaytimeAlarm;

  @NonNull
  public final ConstraintLayout clHomepage;

  @NonNull
  public final ConstraintLayout clHumanDetection;

  @NonNull
  public final ConstraintLayout clMotionAlarmFrame;

  @NonNull
  public final ConstraintLayout clMotionAlarmFrameV4;

  @NonNull
  public final ConstraintLayout clMotionDetectSettingSkipV4;

  /**
   * Has its own ID ending in _v4_aov, next to clMotionDetectSettingSkipV4. Lookups match the exact
   * ID and never a prefix, so both containers must exist.
   */
  @NonNull
  public final ConstraintLayout clMotionDetectSettingSkipV4Aov;

  @NonNull
  public final ConstraintLayout clMotionDetectionSettingLayoutV4;

  @NonNull
  public final ConstraintLayout clMotionLightDetectionSwitch;

  @NonNull
  public final ConstraintLayout clNightAlarm;

  @NonNull
  public final ConstraintLayout clNotification;

  @NonNull
  public final ConstraintLayout clPetDetectSettingSkipV4;

  /**
   * A ConstraintLayout field exposes only the container. Its children are reachable through this
   * binding only if they carry an ID bound here; a child without an ID has no field and must be
   * found some other way.
   */
  @NonNull
  public final ConstraintLayout clPowerModeSettingSkip;

  @NonNull
  public final ConstraintLayout clSelectAlarmTime;

  @NonNull
  public final ConstraintLayout clSelectAlarmTimeV4;

  @NonNull
  public final ConstraintLayout clSmokeDetectSettingSkipV4;

  @NonNull
  public final ConstraintLayout clSmokeDetection;

  @NonNull
  public final ConstraintLayout clSmokeDetectionContact;

  @NonNull
  public final ConstraintLayout clSmokeDetectionContactV4;

  /**
   * The ImageView fields run from here to ivSmokeDetectionContactV4. Several share a stem with a
   * ConstraintLayout or TextView field, such as ivAlarmArea and clAlarmArea, but the class relates
   * them only by name. Any nesting between them exists in the layout alone.
   */
  @NonNull
  public final ImageView ivActiveAlarmContact;

  @NonNull
  public final ImageView ivActiveAlarmSettingSkip;

  @NonNull
  public final ImageView ivAddCustomTime;

  @NonNull
  public final ImageView ivAiHumanDetectSettingSkip;

  @NonNull
  public final ImageView ivAiHumanDetectSettingSkipV4;

  @NonNull
  public final ImageView ivAlarmArea;

  @NonNull
  public final ImageView ivAlarmTime;

  @NonNull
  public final ImageView ivAlarmTipVoiceTypeCustomRecording;

  @NonNull
  public final ImageView ivAlarmTipVoiceTypeDefault;

  @NonNull
  public final ImageView ivAlarmVoiceTipType;

  @NonNull
  public final ImageView ivAlarmVoiceTipTypeV4;

  @NonNull
  public final ImageView ivAllDayAlarm;

  @NonNull
  public final ImageView ivAovIsOn;

  @NonNull
  public final ImageView ivCarDetectSettingSkipV4;

  @NonNull
  public final ImageView ivCustomAlarm;

  /**
   * ivCustomTimeDelete and tvCustomTimeDelete are two different views under two IDs. A listener
   * set on one is not shared with the other through this binding.
   */
  @NonNull
  public final ImageView ivCustomTimeDelete;

  @NonNull
  public final ImageView ivDayTimeAlarm;

  @NonNull
  public final ImageView ivMotionDetectSettingSkip;

  @NonNull
  public final ImageView ivMotionDetectSettingSkipAov;

  @NonNull
  public final ImageView ivNightAlarm;

  @NonNull
  public final ImageView ivPetDetectSettingSkipV4;

  @NonNull
  public final ImageView ivSmokeDetectSettingSkipV4;

  @NonNull
  public final ImageView ivSmokeDetectionContact;

  @NonNull
  public final ImageView ivSmokeDetectionContactV4;

  /**
   * The LinearLayout fields run from here to llUserAlarmTime. Because of this typing, callers can
   * change orientation or add children without a cast. If one of these IDs is moved to another
   * container class in the layout, bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout llActiveAlarmContactLayout;

  @NonNull
  public final LinearLayout llActiveAlarmSettingLayout;

  @NonNull
  public final LinearLayout llAlarmModelSettingLayout;

  @NonNull
  public final LinearLayout llAlarmTimeSetting;

  /**
   * Bound without conditions like every other field. Whether this container shows alongside
   * rvAlarmTipVoiceList is up to the callers, since the binding holds no data and no visibility
   * state.
   */
  @NonNull
  public final LinearLayout llAlarmTipVoiceNoData;

  @NonNull
  public final LinearLayout llAlarmTipVoiceTypeLayout;

  @NonNull
  public final LinearLayout llAlarmTipsSettingLayout;

  @NonNull
  public final LinearLayout llAovIsOn;

  @NonNull
  public final LinearLayout llLightWarning;

  @NonNull
  public final LinearLayout llMotionDetectionSettingLayoutV4;

  @NonNull
  public final LinearLayout llOtherAlarmSettingOperationLayout;

  @NonNull
  public final LinearLayout llPromptTone;

  @NonNull
  public final LinearLayout llSettingItemLayoutNewPlatform;

  @NonNull
  public final LinearLayout llSettingItemLayoutV4;

  @NonNull
  public final LinearLayout llSmokeDetectionContactLayoutV4;

  @NonNull
  public final LinearLayout llSmokeDetectionLayout;

  @NonNull
  public final LinearLayout llSmokeDetectionSettingLayoutV4;

  @NonNull
  public final LinearLayout llUserAlarmTime;

  /**
   * The field type is RecordButton from this app's ui package, so the view under record_button
   * must be that class or a subclass of it. A plain Button there would fail the cast in bind.
   */
  @NonNull
  public final RecordButton recordButton;

  /**
   * Declared as the library RecyclerView, while rvAlarmTipVoiceList uses SlideRecyclerView from
   * the widgets package. bind only finds the view, so callers attach adapters and layout managers
   * themselves.
   */
  @NonNull
  public final RecyclerView recyclerCustomTimeList;

  /**
   * This is not a view but a CommonTopBarNewBinding, built in bind from the view found under
   * rl_common_top_bar. Callers reach the top bar's inner views through that object's own fields,
   * and its root through getRoot from the ViewBinding interface.
   */
  @NonNull
  public final CommonTopBarNewBinding rlCommonTopBar;

  /**
   * The same scheme, using CommonTopBarForegroundBinding for rl_common_top_bar_new. The two nested
   * bindings are separate objects, so a view inside one cannot be reached through the other.
   */
  @NonNull
  public final CommonTopBarForegroundBinding rlCommonTopBarNew;

  /**
   * rlRecord, recordButton, tvRecordTips and tvCountDown are four unrelated fields here. The
   * binding keeps no link between them, whatever their arrangement in the layout.
   */
  @NonNull
  public final RelativeLayout rlRecord;

  /**
   * Typed as SlideRecyclerView from this app's widgets package rather than as the library
   * RecyclerView, so callers get that class's own methods without casting.
   */
  @NonNull
  public final SlideRecyclerView rvAlarmTipVoiceList;

  /**
   * svAlarmSettingMainLayout is just another descendant found by ID. The class keeps no scroll
   * position or other state, so restoring scroll after inflating again is up to the caller.
   */
  @NonNull
  public final ScrollView svAlarmSettingMainLayout;

  /**
   * Typed as CustomSwitchCompat from this app's ui package. The field gives direct access to that
   * class without a cast at each use.
   */
  @NonNull
  public final CustomSwitchCompat switchAlarmNotification;

  /**
   * textView4 is the only ID already written in camelCase, so its field name is copied unchanged
   * instead of being converted from snake_case.
   */
  @NonNull
  public final TextView textView4;

  /**
   * TextView fields form the largest group, 45 counting textView4 above. Each is resolved the same
   * way, so adding or removing one needs matching changes to the field list, the constructor
   * parameters, the constructor body and bind.
   */
  @NonNull
  public final TextView tvActiveAlarmContactTitle;

  @NonNull
  public final TextView tvActiveAlarmContent;

  @NonNull
  public final TextView tvActiveAlarmSettingSkip;

  @NonNull
  public final TextView tvActiveAlarmSettingSkipSub;

  @NonNull
  public final TextView tvActiveAlarmStatus;

  /**
   * tvAiDetectionStatus and tvAiDetectionStatusV4 are separate views under separate IDs. Writing
   * text to one leaves the other unchanged.
   */
  @NonNull
  public final TextView tvAiDetectionStatus;

  @NonNull
  public final TextView tvAiDetectionStatusV4;

  @NonNull
  public final TextView tvAiHumanDetectSettingSkip;

  @NonNull
  public final TextView tvAiHumanDetectSettingSkipSub;

  @NonNull
  public final TextView tvAiHumanDetectSettingSkipSubV4;

  @NonNull
  public final TextView tvAiHumanDetectSettingSkipV4;

  @NonNull
  public final TextView tvAlarmVoiceTipType;

  @NonNull
  public final TextView tvAlarmVoiceTipTypeContent;

  @NonNull
  public final TextView tvAlarmVoiceTipTypeContentV4;

  @NonNull
  public final TextView tvAlarmVoiceTipTypeV4;

  @NonNull
  public final TextView tvAovIsOnTips;

  @NonNull
  public final TextView tvCarDetectSettingSkipSubV4;

  @NonNull
  public final TextView tvCarDetectSettingSkipV4;

  @NonNull
  public final TextView tvCarDetectionStatusV4;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvCustomTime;

  @NonNull
  public final TextView tvCustomTimeDelete;

  @NonNull
  public final TextView tvCustomTimeTitle;

  @NonNull
  public final TextView tvMotionAlarmFrameTitle;

  @NonNull
  public final TextView tvMotionAlarmFrameTitleV4;

  @NonNull
  public final TextView tvMotionDetectSettingSkipSubV4;

  @NonNull
  public final TextView tvMotionDetectSettingSkipSubV4Aov;

  @NonNull
  public final TextView tvMotionDetectSettingSkipV4;

  @NonNull
  public final TextView tvMotionDetectSettingSkipV4Aov;

  @NonNull
  public final TextView tvMotionDetectionStatusV4;

  @NonNull
  public final TextView tvMotionDetectionStatusV4Aov;

  @NonNull
  public final TextView tvMotionLightDetectionSwitch;

  @NonNull
  public final TextView tvPetDetectSettingSkipSubV4;

  @NonNull
  public final TextView tvPetDetectSettingSkipV4;

  @NonNull
  public final TextView tvPetDetectionStatusV4;

  @NonNull
  public final TextView tvRecordTips;

  @NonNull
  public final TextView tvSmokeDetectSettingSkipSubV4;

  @NonNull
  public final TextView tvSmokeDetectSettingSkipV4;

  @NonNull
  public final TextView tvSmokeDetectionContact;

  @NonNull
  public final TextView tvSmokeDetectionContactTitle;

  @NonNull
  public final TextView tvSmokeDetectionContactTitleV4;

  @NonNull
  public final TextView tvSmokeDetectionContactV4;

  @NonNull
  public final TextView tvSmokeDetectionStatusV4;

  @NonNull
  public final TextView tvStartAlarm;

  /**
   * The last four fields are typed as plain View. bind accepts any view class under these IDs and
   * no cast there can fail. Callers that need a subtype must cast it themselves.
   */
  @NonNull
  public final View viewAiHumanDetectSettingSkipV4;

  @NonNull
  public final View viewCarDetectSettingSkipV4;

  @NonNull
  public final View viewMotionLightDetection;

  @NonNull
  public final View viewPetDetectSettingSkipV4;

  /**
   * Private, so instances come only from bind. It performs no null checks of its own and relies on
   * bind having verified every argument. Parameters are positional and many share a type, so
   * swapping two same-typed arguments in the call from bind still compiles but wires the wrong
   * view to a field.
   */
  private FragmentConfigDeviceAlarmSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnNewAlarmTestJson, @NonNull Button btnNewAlarmTestUi,
      @NonNull Button btnSave, @NonNull CheckBox cbActiveAlarmSwitch,
      @NonNull CheckBox cbAlarmMotionDetection, @NonNull CheckBox cbAlarmMotionDetectionV4,
      @NonNull CheckBox cbAlarmTipVoice, @NonNull CheckBox cbAlarmTipVoiceV4,
      @NonNull CheckBox cbHumanDetection, @NonNull CheckBox cbMotionAlarmFrame,
      @NonNull CheckBox cbMotionAlarmFrameV4, @NonNull CheckBox cbMotionLightDetectionSwitch,
      @NonNull CheckBox cbOpenAlarmSwitch, @NonNull CheckBox cbSmokeSwitch,
      @NonNull CheckBox cbSmokeSwitchV4, @NonNull ConstraintLayout clActiveAlarmContact,
      @NonNull ConstraintLayout clActiveCallSetting, @NonNull ConstraintLayout clAddCustomTime,
      @NonNull ConstraintLayout clAiHumanDetectSettingSkip,
      @NonNull ConstraintLayout clAiHumanDetectSettingSkipV4, @NonNull ConstraintLayout clAlarmArea,
      @NonNull ConstraintLayout clAlarmAreaV4, @NonNull ConstraintLayout clAlarmMotionDetection,
      @NonNull ConstraintLayout clAlarmSettingNew, @NonNull ConstraintLayout clAlarmSettingOld,
      @NonNull ConstraintLayout clAlarmTipVoice, @NonNull ConstraintLayout clAlarmTipVoiceType,
      @NonNull ConstraintLayout clAlarmTipVoiceTypeCustomRecording,
      @NonNull ConstraintLayout clAlarmTipVoiceTypeCustomRecordingNotSupport,
      @NonNull ConstraintLayout clAlarmTipVoiceTypeDefault,
      @NonNull ConstraintLayout clAlarmTipVoiceTypeV4, @NonNull ConstraintLayout clAlarmTipVoiceV4,
      @NonNull ConstraintLayout clAllDayAlarm, @NonNull ConstraintLayout clAovIsOnLayout,
      @NonNull ConstraintLayout clCarDetectSettingSkipV4, @NonNull ConstraintLayout clCustomAlarm,
      @NonNull ConstraintLayout clCustomTimeTitle, @NonNull ConstraintLayout clDaytimeAlarm,
      @NonNull ConstraintLayout clHomepage, @NonNull ConstraintLayout clHumanDetection,
      @NonNull ConstraintLayout clMotionAlarmFrame, @NonNull ConstraintLayout clMotionAlarmFrameV4,
      @NonNull ConstraintLayout clMotionDetectSettingSkipV4,
      @NonNull ConstraintLayout clMotionDetectSettingSkipV4Aov,
      @NonNull ConstraintLayout clMotionDetectionSettingLayoutV4,
      @NonNull ConstraintLayout clMotionLightDetectionSwitch, @NonNull ConstraintLayout clNightAlarm,
      @NonNull ConstraintLayout clNotification, @NonNull ConstraintLayout clPetDetectSettingSkipV4,
      @NonNull ConstraintLayout clPowerModeSettingSkip,
      @NonNull ConstraintLayout clSelectAlarmTime,
      @NonNull ConstraintLayout clSelectAlarmTimeV4,
      @NonNull ConstraintLayout clSmokeDetectSettingSkipV4,
      @NonNull ConstraintLayout clSmokeDetection,
      @NonNull ConstraintLayout clSmokeDetectionContact,
      @NonNull ConstraintLayout clSmokeDetectionContactV4,
      @NonNull ImageView ivActiveAlarmContact, @NonNull ImageView ivActiveAlarmSettingSkip,
      @NonNull ImageView ivAddCustomTime, @NonNull ImageView ivAiHumanDetectSettingSkip,
      @NonNull ImageView ivAiHumanDetectSettingSkipV4, @NonNull ImageView ivAlarmArea,
      @NonNull ImageView ivAlarmTime, @NonNull ImageView ivAlarmTipVoiceTypeCustomRecording,
      @NonNull ImageView ivAlarmTipVoiceTypeDefault, @NonNull ImageView ivAlarmVoiceTipType,
      @NonNull ImageView ivAlarmVoiceTipTypeV4, @NonNull ImageView ivAllDayAlarm,
      @NonNull ImageView ivAovIsOn, @NonNull ImageView ivCarDetectSettingSkipV4,
      @NonNull ImageView ivCustomAlarm, @NonNull ImageView ivCustomTimeDelete,
      @NonNull ImageView ivDayTimeAlarm, @NonNull ImageView ivMotionDetectSettingSkip,
      @NonNull ImageView ivMotionDetectSettingSkipAov, @NonNull ImageView ivNightAlarm,
      @NonNull ImageView ivPetDetectSettingSkipV4, @NonNull ImageView ivSmokeDetectSettingSkipV4,
      @NonNull ImageView ivSmokeDetectionContact, @NonNull ImageView ivSmokeDetectionContactV4,
      @NonNull LinearLayout llActiveAlarmContactLayout,
      @NonNull LinearLayout llActiveAlarmSettingLayout,
      @NonNull LinearLayout llAlarmModelSettingLayout, @NonNull LinearLayout llAlarmTimeSetting,
      @NonNull LinearLayout llAlarmTipVoiceNoData, @NonNull LinearLayout llAlarmTipVoiceTypeLayout,
      @NonNull LinearLayout llAlarmTipsSettingLayout, @NonNull LinearLayout llAovIsOn,
      @NonNull LinearLayout llLightWarning,
      @NonNull LinearLayout llMotionDetectionSettingLayoutV4,
      @NonNull LinearLayout llOtherAlarmSettingOperationLayout,
      @NonNull LinearLayout llPromptTone, @NonNull LinearLayout llSettingItemLayoutNewPlatform,
      @NonNull LinearLayout llSettingItemLayoutV4,
      @NonNull LinearLayout llSmokeDetectionContactLayoutV4,
      @NonNull LinearLayout llSmokeDetectionLayout,
      @NonNull LinearLayout llSmokeDetectionSettingLayoutV4, @NonNull LinearLayout llUserAlarmTime,
      @NonNull RecordButton recordButton, @NonNull RecyclerView recyclerCustomTimeList,
      @NonNull CommonTopBarNewBinding rlCommonTopBar,
      @NonNull CommonTopBarForegroundBinding rlCommonTopBarNew, @NonNull RelativeLayout rlRecord,
      @NonNull SlideRecyclerView rvAlarmTipVoiceList, @NonNull ScrollView svAlarmSettingMainLayout,
      @NonNull CustomSwitchCompat switchAlarmNotification, @NonNull TextView textView4,
      @NonNull TextView tvActiveAlarmContactTitle, @NonNull TextView tvActiveAlarmContent,
      @NonNull TextView tvActiveAlarmSettingSkip, @NonNull TextView tvActiveAlarmSettingSkipSub,
      @NonNull TextView tvActiveAlarmStatus, @NonNull TextView tvAiDetectionStatus,
      @NonNull TextView tvAiDetectionStatusV4, @NonNull TextView tvAiHumanDetectSettingSkip,
      @NonNull TextView tvAiHumanDetectSettingSkipSub,
      @NonNull TextView tvAiHumanDetectSettingSkipSubV4,
      @NonNull TextView tvAiHumanDetectSettingSkipV4, @NonNull TextView tvAlarmVoiceTipType,
      @NonNull TextView tvAlarmVoiceTipTypeContent,
      @NonNull TextView tvAlarmVoiceTipTypeContentV4, @NonNull TextView tvAlarmVoiceTipTypeV4,
      @NonNull TextView tvAovIsOnTips, @NonNull TextView tvCarDetectSettingSkipSubV4,
      @NonNull TextView tvCarDetectSettingSkipV4, @NonNull TextView tvCarDetectionStatusV4,
      @NonNull TextView tvCountDown, @NonNull TextView tvCustomTime,
      @NonNull TextView tvCustomTimeDelete, @NonNull TextView tvCustomTimeTitle,
      @NonNull TextView tvMotionAlarmFrameTitle, @NonNull TextView tvMotionAlarmFrameTitleV4,
      @NonNull TextView tvMotionDetectSettingSkipSubV4,
      @NonNull TextView tvMotionDetectSettingSkipSubV4Aov,
      @NonNull TextView tvMotionDetectSettingSkipV4,
      @NonNull TextView tvMotionDetectSettingSkipV4Aov,
      @NonNull TextView tvMotionDetectionStatusV4,
      @NonNull TextView tvMotionDetectionStatusV4Aov,
      @NonNull TextView tvMotionLightDetectionSwitch,
      @NonNull TextView tvPetDetectSettingSkipSubV4,
      @NonNull TextView tvPetDetectSettingSkipV4, @NonNull TextView tvPetDetectionStatusV4,
      @NonNull TextView tvRecordTips, @NonNull TextView tvSmokeDetectSettingSkipSubV4,
      @NonNull TextView tvSmokeDetectSettingSkipV4, @NonNull TextView tvSmokeDetectionContact,
      @NonNull TextView tvSmokeDetectionContactTitle,
      @NonNull TextView tvSmokeDetectionContactTitleV4,
      @NonNull TextView tvSmokeDetectionContactV4, @NonNull TextView tvSmokeDetectionStatusV4,
      @NonNull TextView tvStartAlarm, @NonNull View viewAiHumanDetectSettingSkipV4,
      @NonNull View viewCarDetectSettingSkipV4, @NonNull View viewMotionLightDetection,
      @NonNull View viewPetDetectSettingSkipV4) {
    // rootView is stored first, but the order of these assignments has no effect. Each one writes
    // a distinct final field, and none reads another.
    this.rootView = rootView;
    this.btnNewAlarmTestJson = btnNewAlarmTestJson;
    this.btnNewAlarmTestUi = btnNewAlarmTestUi;
    this.btnSave = btnSave;
    this.cbActiveAlarmSwitch = cbActiveAlarmSwitch;
    this.cbAlarmMotionDetection = cbAlarmMotionDetection;
    this.cbAlarmMotionDetectionV4 = cbAlarmMotionDetectionV4;
    this.cbAlarmTipVoice = cbAlarmTipVoice;
    this.cbAlarmTipVoiceV4 = cbAlarmTipVoiceV4;
    this.cbHumanDetection = cbHumanDetection;
    this.cbMotionAlarmFrame = cbMotionAlarmFrame;
    this.cbMotionAlarmFrameV4 = cbMotionAlarmFrameV4;
    this.cbMotionLightDetectionSwitch = cbMotionLightDetectionSwitch;
    this.cbOpenAlarmSwitch = cbOpenAlarmSwitch;
    this.cbSmokeSwitch = cbSmokeSwitch;
    this.cbSmokeSwitchV4 = cbSmokeSwitchV4;
    this.clActiveAlarmContact = clActiveAlarmContact;
    this.clActiveCallSetting = clActiveCallSetting;
    this.clAddCustomTime = clAddCustomTime;
    this.clAiHumanDetectSettingSkip = clAiHumanDetectSettingSkip;
    this.clAiHumanDetectSettingSkipV4 = clAiHumanDetectSettingSkipV4;
    this.clAlarmArea = clAlarmArea;
    this.clAlarmAreaV4 = clAlarmAreaV4;
    this.clAlarmMotionDetection = clAlarmMotionDetection;
    this.clAlarmSettingNew = clAlarmSettingNew;
    this.clAlarmSettingOld = clAlarmSettingOld;
    this.clAlarmTipVoice = clAlarmTipVoice;
    this.clAlarmTipVoiceType = clAlarmTipVoiceType;
    this.clAlarmTipVoiceTypeCustomRecording = clAlarmTipVoiceTypeCustomRecording;
    this.clAlarmTipVoiceTypeCustomRecordingNotSupport = clAlarmTipVoiceTypeCustomRecordingNotSupport;
    this.clAlarmTipVoiceTypeDefault = clAlarmTipVoiceTypeDefault;
    this.clAlarmTipVoiceTypeV4 = clAlarmTipVoiceTypeV4;
    this.clAlarmTipVoiceV4 = clAlarmTipVoiceV4;
    this.clAllDayAlarm = clAllDayAlarm;
    this.clAovIsOnLayout = clAovIsOnLayout;
    this.clCarDetectSettingSkipV4 = clCarDetectSettingSkipV4;
    this.clCustomAlarm = clCustomAlarm;
    this.clCustomTimeTitle = clCustomTimeTitle;
    this.clDaytimeAlarm = clDaytimeAlarm;
    this.clHomepage = clHomepage;
    this.clHumanDetection = clHumanDetection;
    this.clMotionAlarmFrame = clMotionAlarmFrame;
    this.clMotionAlarmFrameV4 = clMotionAlarmFrameV4;
    this.clMotionDetectSettingSkipV4 = clMotionDetectSettingSkipV4;
    this.clMotionDetectSettingSkipV4Aov = clMotionDetectSettingSkipV4Aov;
    this.clMotionDetectionSettingLayoutV4 = clMotionDetectionSettingLayoutV4;
    this.clMotionLightDetectionSwitch = clMotionLightDetectionSwitch;
    this.clNightAlarm = clNightAlarm;
    this.clNotification = clNotification;
    this.clPetDetectSettingSkipV4 = clPetDetectSettingSkipV4;
    this.clPowerModeSettingSkip = clPowerModeSettingSkip;
    this.clSelectAlarmTime = clSelectAlarmTime;
    this.clSelectAlarmTimeV4 = clSelectAlarmTimeV4;
    this.clSmokeDetectSettingSkipV4 = clSmokeDetectSettingSkipV4;
    this.clSmokeDetection = clSmokeDetection;
    this.clSmokeDetectionContact = clSmokeDetectionContact;
    this.clSmokeDetectionContactV4 = clSmokeDetectionContactV4;
    this.ivActiveAlarmContact = ivActiveAlarmContact;
    this.ivActiveAlarmSettingSkip = ivActiveAlarmSettingSkip;
    this.ivAddCustomTime = ivAddCustomTime;
    this.ivAiHumanDetectSettingSkip = ivAiHumanDetectSettingSkip;
    this.ivAiHumanDetectSettingSkipV4 = ivAiHumanDetectSettingSkipV4;
    this.ivAlarmArea = ivAlarmArea;
    this.ivAlarmTime = ivAlarmTime;
    this.ivAlarmTipVoiceTypeCustomRecording = ivAlarmTipVoiceTypeCustomRecording;
    this.ivAlarmTipVoiceTypeDefault = ivAlarmTipVoiceTypeDefault;
    this.ivAlarmVoiceTipType = ivAlarmVoiceTipType;
    this.ivAlarmVoiceTipTypeV4 = ivAlarmVoiceTipTypeV4;
    this.ivAllDayAlarm = ivAllDayAlarm;
    this.ivAovIsOn = ivAovIsOn;
    this.ivCarDetectSettingSkipV4 = ivCarDetectSettingSkipV4;
    this.ivCustomAlarm = ivCustomAlarm;
    this.ivCustomTimeDelete = ivCustomTimeDelete;
    this.ivDayTimeAlarm = ivDayTimeAlarm;
    this.ivMotionDetectSettingSkip = ivMotionDetectSettingSkip;
    this.ivMotionDetectSettingSkipAov = ivMotionDetectSettingSkipAov;
    this.ivNightAlarm = ivNightAlarm;
    this.ivPetDetectSettingSkipV4 = ivPetDetectSettingSkipV4;
    this.ivSmokeDetectSettingSkipV4 = ivSmokeDetectSettingSkipV4;
    this.ivSmokeDetectionContact = ivSmokeDetectionContact;
    this.ivSmokeDetectionContactV4 = ivSmokeDetectionContactV4;
    this.llActiveAlarmContactLayout = llActiveAlarmContactLayout;
    this.llActiveAlarmSettingLayout = llActiveAlarmSettingLayout;
    this.llAlarmModelSettingLayout = llAlarmModelSettingLayout;
    this.llAlarmTimeSetting = llAlarmTimeSetting;
    this.llAlarmTipVoiceNoData = llAlarmTipVoiceNoData;
    this.llAlarmTipVoiceTypeLayout = llAlarmTipVoiceTypeLayout;
    this.llAlarmTipsSettingLayout = llAlarmTipsSettingLayout;
    this.llAovIsOn = llAovIsOn;
    this.llLightWarning = llLightWarning;
    this.llMotionDetectionSettingLayoutV4 = llMotionDetectionSettingLayoutV4;
    this.llOtherAlarmSettingOperationLayout = llOtherAlarmSettingOperationLayout;
    this.llPromptTone = llPromptTone;
    this.llSettingItemLayoutNewPlatform = llSettingItemLayoutNewPlatform;
    this.llSettingItemLayoutV4 = llSettingItemLayoutV4;
    this.llSmokeDetectionContactLayoutV4 = llSmokeDetectionContactLayoutV4;
    this.llSmokeDetectionLayout = llSmokeDetectionLayout;
    this.llSmokeDetectionSettingLayoutV4 = llSmokeDetectionSettingLayoutV4;
    this.llUserAlarmTime = llUserAlarmTime;
    this.recordButton = recordButton;
    this.recyclerCustomTimeList = recyclerCustomTimeList;
    // The nested binding objects are stored here, not the raw views found by ID. Those raw views
    // stay reachable through each nested binding's getRoot.
    this.rlCommonTopBar = rlCommonTopBar;
    this.rlCommonTopBarNew = rlCommonTopBarNew;
    this.rlRecord = rlRecord;
    this.rvAlarmTipVoiceList = rvAlarmTipVoiceList;
    this.svAlarmSettingMainLayout = svAlarmSettingMainLayout;
    this.switchAlarmNotification = switchAlarmNotification;
    this.textView4 = textView4;
    this.tvActiveAlarmContactTitle = tvActiveAlarmContactTitle;
    this.tvActiveAlarmContent = tvActiveAlarmContent;
    this.tvActiveAlarmSettingSkip = tvActiveAlarmSettingSkip;
    this.tvActiveAlarmSettingSkipSub = tvActiveAlarmSettingSkipSub;
    this.tvActiveAlarmStatus = tvActiveAlarmStatus;
    this.tvAiDetectionStatus = tvAiDetectionStatus;
    this.tvAiDetectionStatusV4 = tvAiDetectionStatusV4;
    this.tvAiHumanDetectSettingSkip = tvAiHumanDetectSettingSkip;
    this.tvAiHumanDetectSettingSkipSub = tvAiHumanDetectSettingSkipSub;
    this.tvAiHumanDetectSettingSkipSubV4 = tvAiHumanDetectSettingSkipSubV4;
    this.tvAiHumanDetectSettingSkipV4 = tvAiHumanDetectSettingSkipV4;
    this.tvAlarmVoiceTipType = tvAlarmVoiceTipType;
    this.tvAlarmVoiceTipTypeContent = tvAlarmVoiceTipTypeContent;
    this.tvAlarmVoiceTipTypeContentV4 = tvAlarmVoiceTipTypeContentV4;
    this.tvAlarmVoiceTipTypeV4 = tvAlarmVoiceTipTypeV4;
    this.tvAovIsOnTips = tvAovIsOnTips;
    this.tvCarDetectSettingSkipSubV4 = tvCarDetectSettingSkipSubV4;
    this.tvCarDetectSettingSkipV4 = tvCarDetectSettingSkipV4;
    this.tvCarDetectionStatusV4 = tvCarDetectionStatusV4;
    this.tvCountDown = tvCountDown;
    this.tvCustomTime = tvCustomTime;
    this.tvCustomTimeDelete = tvCustomTimeDelete;
    this.tvCustomTimeTitle = tvCustomTimeTitle;
    this.tvMotionAlarmFrameTitle = tvMotionAlarmFrameTitle;
    this.tvMotionAlarmFrameTitleV4 = tvMotionAlarmFrameTitleV4;
    this.tvMotionDetectSettingSkipSubV4 = tvMotionDetectSettingSkipSubV4;
    this.tvMotionDetectSettingSkipSubV4Aov = tvMotionDetectSettingSkipSubV4Aov;
    this.tvMotionDetectSettingSkipV4 = tvMotionDetectSettingSkipV4;
    this.tvMotionDetectSettingSkipV4Aov = tvMotionDetectSettingSkipV4Aov;
    this.tvMotionDetectionStatusV4 = tvMotionDetectionStatusV4;
    this.tvMotionDetectionStatusV4Aov = tvMotionDetectionStatusV4Aov;
    this.tvMotionLightDetectionSwitch = tvMotionLightDetectionSwitch;
    this.tvPetDetectSettingSkipSubV4 = tvPetDetectSettingSkipSubV4;
    this.tvPetDetectSettingSkipV4 = tvPetDetectSettingSkipV4;
    this.tvPetDetectionStatusV4 = tvPetDetectionStatusV4;
    this.tvRecordTips = tvRecordTips;
    this.tvSmokeDetectSettingSkipSubV4 = tvSmokeDetectSettingSkipSubV4;
    this.tvSmokeDetectSettingSkipV4 = tvSmokeDetectSettingSkipV4;
    this.tvSmokeDetectionContact = tvSmokeDetectionContact;
    this.tvSmokeDetectionContactTitle = tvSmokeDetectionContactTitle;
    this.tvSmokeDetectionContactTitleV4 = tvSmokeDetectionContactTitleV4;
    this.tvSmokeDetectionContactV4 = tvSmokeDetectionContactV4;
    this.tvSmokeDetectionStatusV4 = tvSmokeDetectionStatusV4;
    this.tvStartAlarm = tvStartAlarm;
    this.viewAiHumanDetectSettingSkipV4 = viewAiHumanDetectSettingSkipV4;
    this.viewCarDetectSettingSkipV4 = viewCarDetectSettingSkipV4;
    this.viewMotionLightDetection = viewMotionLightDetection;
    // Java requires every final field to be assigned exactly once before the constructor returns.
    // A field added without an assignment here is rejected at compile time.
    this.viewPetDetectSettingSkipV4 = viewPetDetectSettingSkipV4;
  }

  /**
   * Fulfils the ViewBinding contract. The return type is narrowed from View to ConstraintLayout,
   * which Java allows for an overriding method, so callers get the concrete type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A shortcut for inflating with no parent and no attaching. With a null parent, the root's
   * layout width and height attributes have no parent to build LayoutParams from, so the container
   * that later receives the root applies its own defaults unless the caller supplies parameters.
   */
  @NonNull
  public static FragmentConfigDeviceAlarmSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with parent used only to build LayoutParams, then attaches by hand when asked.
   * Passing false to the inflater keeps its return value as the layout's own root. With true it
   * would return parent, and bind would then search from the wrong view.
   */
  @NonNull
  public static FragmentConfigDeviceAlarmSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Each call creates a fresh view hierarchy, so two calls produce two independent bindings
    // whose fields never share a view.
    View root = inflater.inflate(R.layout.fragment_config_device_alarm_setting, parent, false);
    // When attachToParent is true, parent must not be null, otherwise the addView call throws
    // NullPointerException. The root is added after parent's existing children, with the
    // LayoutParams built from parent during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching. If an ID is missing, the root has already been added to parent
    // when the exception is thrown, and it stays there.
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere as well as one from inflate, and resolves every required ID
   * beneath it. Any alternative copy of this layout chosen for a device configuration must also
   * hold all these IDs with compatible view classes, or bind throws on that configuration.
   */
  @NonNull
  public static FragmentConfigDeviceAlarmSettingBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that, after a break, the code below can still
    // read the ID of the lookup that failed.
    int id;
    // The label turns each failed lookup into a jump to the error path after the block. The only
    // normal exit from the block is the return at its end, so reaching the code after the block
    // always means a view was missing.
    missingId: {
      // Setting id before each lookup is what lets the error message name the right view. A lookup
      // added without its own assignment to id would report the previous ID instead.
      id = R.id.btn_new_alarm_test_json;
      // findChildViewById searches the views below rootView, not rootView itself, and returns the
      // first match. If rootView is not a ViewGroup it returns null, so this first check already
      // fails and the message names btn_new_alarm_test_json.
      Button btnNewAlarmTestJson = ViewBindings.findChildViewById(rootView, id);
      // A null result means no descendant carries this ID. Breaking here skips every later lookup,
      // so only the first missing ID is ever reported. Example: if both btn_save and
      // tv_start_alarm were absent, the message names btn_save, because its lookup comes first.
      if (btnNewAlarmTestJson == null) {
        break missingId;
      }

      id = R.id.btn_new_alarm_test_ui;
      // If two views share an ID, the one bound is the first met in child order, with each child's
      // subtree searched before moving to the next child. The other view stays unreachable through
      // this class.
      Button btnNewAlarmTestUi = ViewBindings.findChildViewById(rootView, id);
      if (btnNewAlarmTestUi == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cb_active_alarm_switch;
      // The declared type of the local variable fixes the generic return type of
      // findChildViewById. The check against CheckBox happens on this assignment, so a view of the
      // wrong class under this ID throws ClassCastException here and never reaches the null test.
      CheckBox cbActiveAlarmSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbActiveAlarmSwitch == null) {
        break missingId;
      }

      id = R.id.cb_alarm_motion_detection;
      CheckBox cbAlarmMotionDetection = ViewBindings.findChildViewById(rootView, id);
      if (cbAlarmMotionDetection == null) {
        break missingId;
      }

      id = R.id.cb_alarm_motion_detection_v4;
      CheckBox cbAlarmMotionDetectionV4 = ViewBindings.findChildViewById(rootView, id);
      if (cbAlarmMotionDetectionV4 == null) {
        break missingId;
      }

      id = R.id.cb_alarm_tip_voice;
      CheckBox cbAlarmTipVoice = ViewBindings.findChildViewById(rootView, id);
      if (cbAlarmTipVoice == null) {
        break missingId;
      }

      id = R.id.cb_alarm_tip_voice_v4;
      CheckBox cbAlarmTipVoiceV4 = ViewBindings.findChildViewById(rootView, id);
      if (cbAlarmTipVoiceV4 == null) {
        break missingId;
      }

      id = R.id.cb_human_detection;
      CheckBox cbHumanDetection = ViewBindings.findChildViewById(rootView, id);
      if (cbHumanDetection == null) {
        break missingId;
      }

      id = R.id.cb_motion_alarm_frame;
      CheckBox cbMotionAlarmFrame = ViewBindings.findChildViewById(rootView, id);
      if (cbMotionAlarmFrame == null) {
        break missingId;
      }

      id = R.id.cb_motion_alarm_frame_v4;
      CheckBox cbMotionAlarmFrameV4 = ViewBindings.findChildViewById(rootView, id);
      if (cbMotionAlarmFrameV4 == null) {
        break missingId;
      }

      id = R.id.cb_motion_light_detection_switch;
      CheckBox cbMotionLightDetectionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbMotionLightDetectionSwitch == null) {
        break missingId;
      }

      id = R.id.cb_open_alarm_switch;
      CheckBox cbOpenAlarmSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbOpenAlarmSwitch == null) {
        break missingId;
      }

      id = R.id.cb_smoke_switch;
      CheckBox cbSmokeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbSmokeSwitch == null) {
        break missingId;
      }

      id = R.id.cb_smoke_switch_v4;
      CheckBox cbSmokeSwitchV4 = ViewBindings.findChildViewById(rootView, id);
      if (cbSmokeSwitchV4 == null) {
        break missingId;
      }

      id = R.id.cl_active_alarm_contact;
      // The ConstraintLayout lookups follow the same steps. Even though the root is also a
      // ConstraintLayout, none of these results can be the root, because the search starts below
      // it.
      ConstraintLayout clActiveAlarmContact = ViewBindings.findChildViewById(rootView, id);
      if (clActiveAlarmContact == null) {
        break missingId;
      }

      id = R.id.cl_active_call_setting;
      ConstraintLayout clActiveCallSetting = ViewBindings.findChildViewById(rootView, id);
      if (clActiveCallSetting == null) {
        break missingId;
      }

      id = R.id.cl_add_custom_time;
      ConstraintLayout clAddCustomTime = ViewBindings.findChildViewById(rootView, id);
      if (clAddCustomTime == null) {
        break missingId;
      }

      id = R.id.cl_ai_human_detect_setting_skip;
      ConstraintLayout clAiHumanDetectSettingSkip = ViewBindings.findChildViewById(rootView, id);
      if (clAiHumanDetectSettingSkip == null) {
        break missingId;
      }

      id = R.id.cl_ai_human_detect_setting_skip_v4;
      ConstraintLayout clAiHumanDetectSettingSkipV4 = ViewBindings.findChildViewById(rootView, id);
      if (clAiHumanDetectSettingSkipV4 == null) {
        break missingId;
      }

      id = R.id.cl_alarm_area;
      ConstraintLayout clAlarmArea = ViewBindings.findChildViewById(rootView, id);
      if (clAlarmArea == null) {
        break missingId;
      }

      id = R.id.cl_alarm_area_v4;
      ConstraintLayout clAlarmAreaV4 = ViewBindings.findChildViewById(rootView, id);
      if (clAlarmAreaV4 == null) {
        break missingId;
      }

      id = R.id.cl_alarm_motion_detection;
      ConstraintLayout clAlarmMotionDetection = ViewBindings.findChildViewById(rootView, id);
      if (clAlarmMotionDetection == null) {
        break missingId;
      }

      id = R.id.cl_alarm_setting_new;
      ConstraintLayout clAlarmSettingNew = ViewBindings.findChildViewById(rootView, id);
      if (clAlarmSettingNew == null) {
        break missingId;
      }

      id = R.id.cl_alarm_setting_old;
      ConstraintLayout clAlarmSettingOld = ViewBindings.findChildViewById(rootView, id);
      if (clAlarmSettingOld == null) {
        break missingId;
      }

      id = R.id.cl_alarm_tip_voice;
      ConstraintLayout clAlarmTipVoice = ViewBindings.findChildViewById(rootView, id);
      if (clAlarmTipVoice == null) {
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

      id = R.id.cl_alarm_tip_voice_type_v4;
      ConstraintLayout clAlarmTipVoiceTypeV4 = ViewBindings.findChildViewById(rootView, id);
      if (clAlarmTipVoiceTypeV4 == null) {
        break missingId;
      }

      id = R.id.cl_alarm_tip_voice_v4;
      ConstraintLayout clAlarmTipVoiceV4 = ViewBindings.findChildViewById(rootView, id);
      if (clAlarmTipVoiceV4 == null) {
        break missingId;
      }

      id = R.id.cl_all_day_alarm;
      ConstraintLayout clAllDayAlarm = ViewBindings.findChildViewById(rootView, id);
      if (clAllDayAlarm == null) {
        break missingId;
      }

      id = R.id.cl_aov_is_on_layout;
      ConstraintLayout clAovIsOnLayout = ViewBindings.findChildViewById(rootView, id);
      if (clAovIsOnLayout == null) {
        break missingId;
      }

      id = R.id.cl_car_detect_setting_skip_v4;
      ConstraintLayout clCarDetectSettingSkipV4 = ViewBindings.findChildViewById(rootView, id);
      if (clCarDetectSettingSkipV4 == null) {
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

      id = R.id.cl_homepage;
      ConstraintLayout clHomepage = ViewBindings.findChildViewById(rootView, id);
      if (clHomepage == null) {
        break missingId;
      }

      id = R.id.cl_human_detection;
      ConstraintLayout clHumanDetection = ViewBindings.findChildViewById(rootView, id);
      if (clHumanDetection == null) {
        break missingId;
      }

      id = R.id.cl_motion_alarm_frame;
      ConstraintLayout clMotionAlarmFrame = ViewBindings.findChildViewById(rootView, id);
      if (clMotionAlarmFrame == null) {
        break missingId;
      }

      id = R.id.cl_motion_alarm_frame_v4;
      ConstraintLayout clMotionAlarmFrameV4 = ViewBindings.findChildViewById(rootView, id);
      if (clMotionAlarmFrameV4 == null) {
        break missingId;
      }

      id = R.id.cl_motion_detect_setting_skip_v4;
      ConstraintLayout clMotionDetectSettingSkipV4 = ViewBindings.findChildViewById(rootView, id);
      if (clMotionDetectSettingSkipV4 == null) {
        break missingId;
      }

      id = R.id.cl_motion_detect_setting_skip_v4_aov;
      ConstraintLayout clMotionDetectSettingSkipV4Aov = ViewBindings.findChildViewById(rootView, id);
      if (clMotionDetectSettingSkipV4Aov == null) {
        break missingId;
      }

      id = R.id.cl_motion_detection_setting_layout_v4;
      ConstraintLayout clMotionDetectionSettingLayoutV4 = ViewBindings.findChildViewById(rootView, id);
      if (clMotionDetectionSettingLayoutV4 == null) {
        break missingId;
      }

      id = R.id.cl_motion_light_detection_switch;
      ConstraintLayout clMotionLightDetectionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (clMotionLightDetectionSwitch == null) {
        break missingId;
      }

      id = R.id.cl_night_alarm;
      ConstraintLayout clNightAlarm = ViewBindings.findChildViewById(rootView, id);
      if (clNightAlarm == null) {
        break missingId;
      }

      id = R.id.cl_notification;
      ConstraintLayout clNotification = ViewBindings.findChildViewById(rootView, id);
      if (clNotification == null) {
        break missingId;
      }

      id = R.id.cl_pet_detect_setting_skip_v4;
      ConstraintLayout clPetDetectSettingSkipV4 = ViewBindings.findChildViewById(rootView, id);
      if (clPetDetectSettingSkipV4 == null) {
        break missingId;
      }

      id = R.id.cl_power_mode_setting_skip;
      ConstraintLayout clPowerModeSettingSkip = ViewBindings.findChildViewById(rootView, id);
      if (clPowerModeSettingSkip == null) {
        break missingId;
      }

      id = R.id.cl_select_alarm_time;
      ConstraintLayout clSelectAlarmTime = ViewBindings.findChildViewById(rootView, id);
      if (clSelectAlarmTime == null) {
        break missingId;
      }

      id = R.id.cl_select_alarm_time_v4;
      ConstraintLayout clSelectAlarmTimeV4 = ViewBindings.findChildViewById(rootView, id);
      if (clSelectAlarmTimeV4 == null) {
        break missingId;
      }

      id = R.id.cl_smoke_detect_setting_skip_v4;
      ConstraintLayout clSmokeDetectSettingSkipV4 = ViewBindings.findChildViewById(rootView, id);
      if (clSmokeDetectSettingSkipV4 == null) {
        break missingId;
      }

      id = R.id.cl_smoke_detection;
      ConstraintLayout clSmokeDetection = ViewBindings.findChildViewById(rootView, id);
      if (clSmokeDetection == null) {
        break missingId;
      }

      id = R.id.cl_smoke_detection_contact;
      ConstraintLayout clSmokeDetectionContact = ViewBindings.findChildViewById(rootView, id);
      if (clSmokeDetectionContact == null) {
        break missingId;
      }

      id = R.id.cl_smoke_detection_contact_v4;
      ConstraintLayout clSmokeDetectionContactV4 = ViewBindings.findChildViewById(rootView, id);
      if (clSmokeDetectionContactV4 == null) {
        break missingId;
      }

      id = R.id.iv_active_alarm_contact;
      // Each of the 155 IDs costs its own search of the hierarchy on every successful bind.
      // Binding once and keeping the instance avoids repeating that work.
      ImageView ivActiveAlarmContact = ViewBindings.findChildViewById(rootView, id);
      if (ivActiveAlarmContact == null) {
        break missingId;
      }

      id = R.id.iv_active_alarm_setting_skip;
      ImageView ivActiveAlarmSettingSkip = ViewBindings.findChildViewById(rootView, id);
      if (ivActiveAlarmSettingSkip == null) {
        break missingId;
      }

      id = R.id.iv_add_custom_time;
      ImageView ivAddCustomTime = ViewBindings.findChildViewById(rootView, id);
      if (ivAddCustomTime == null) {
        break missingId;
      }

      id = R.id.iv_ai_human_detect_setting_skip;
      ImageView ivAiHumanDetectSettingSkip = ViewBindings.findChildViewById(rootView, id);
      if (ivAiHumanDetectSettingSkip == null) {
        break missingId;
      }

      id = R.id.iv_ai_human_detect_setting_skip_v4;
      ImageView ivAiHumanDetectSettingSkipV4 = ViewBindings.findChildViewById(rootView, id);
      if (ivAiHumanDetectSettingSkipV4 == null) {
        break missingId;
      }

      id = R.id.iv_alarm_area;
      ImageView ivAlarmArea = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarmArea == null) {
        break missingId;
      }

      id = R.id.iv_alarm_time;
      ImageView ivAlarmTime = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarmTime == null) {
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

      id = R.id.iv_alarm_voice_tip_type;
      ImageView ivAlarmVoiceTipType = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarmVoiceTipType == null) {
        break missingId;
      }

      id = R.id.iv_alarm_voice_tip_type_v4;
      ImageView ivAlarmVoiceTipTypeV4 = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarmVoiceTipTypeV4 == null) {
        break missingId;
      }

      id = R.id.iv_all_day_alarm;
      ImageView ivAllDayAlarm = ViewBindings.findChildViewById(rootView, id);
      if (ivAllDayAlarm == null) {
        break missingId;
      }

      id = R.id.iv_aov_is_on;
      ImageView ivAovIsOn = ViewBindings.findChildViewById(rootView, id);
      if (ivAovIsOn == null) {
        break missingId;
      }

      id = R.id.iv_car_detect_setting_skip_v4;
      ImageView ivCarDetectSettingSkipV4 = ViewBindings.findChildViewById(rootView, id);
      if (ivCarDetectSettingSkipV4 == null) {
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

      id = R.id.iv_motion_detect_setting_skip;
      ImageView ivMotionDetectSettingSkip = ViewBindings.findChildViewById(rootView, id);
      if (ivMotionDetectSettingSkip == null) {
        break missingId;
      }

      id = R.id.iv_motion_detect_setting_skip_aov;
      ImageView ivMotionDetectSettingSkipAov = ViewBindings.findChildViewById(rootView, id);
      if (ivMotionDetectSettingSkipAov == null) {
        break missingId;
      }

      id = R.id.iv_night_alarm;
      ImageView ivNightAlarm = ViewBindings.findChildViewById(rootView, id);
      if (ivNightAlarm == null) {
        break missingId;
      }

      id = R.id.iv_pet_detect_setting_skip_v4;
      ImageView ivPetDetectSettingSkipV4 = ViewBindings.findChildViewById(rootView, id);
      if (ivPetDetectSettingSkipV4 == null) {
        break missingId;
      }

      id = R.id.iv_smoke_detect_setting_skip_v4;
      ImageView ivSmokeDetectSettingSkipV4 = ViewBindings.findChildViewById(rootView, id);
      if (ivSmokeDetectSettingSkipV4 == null) {
        break missingId;
      }

      id = R.id.iv_smoke_detection_contact;
      ImageView ivSmokeDetectionContact = ViewBindings.findChildViewById(rootView, id);
      if (ivSmokeDetectionContact == null) {
        break missingId;
      }

      id = R.id.iv_smoke_detection_contact_v4;
      ImageView ivSmokeDetectionContactV4 = ViewBindings.findChildViewById(rootView, id);
      if (ivSmokeDetectionContactV4 == null) {
        break missingId;
      }

      id = R.id.ll_active_alarm_contact_layout;
      LinearLayout llActiveAlarmContactLayout = ViewBindings.findChildViewById(rootView, id);
      if (llActiveAlarmContactLayout == null) {
        break missingId;
      }

      id = R.id.ll_active_alarm_setting_layout;
      LinearLayout llActiveAlarmSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (llActiveAlarmSettingLayout == null) {
        break missingId;
      }

      id = R.id.ll_alarm_model_setting_layout;
      LinearLayout llAlarmModelSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (llAlarmModelSettingLayout == null) {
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

      id = R.id.ll_aov_is_on;
      LinearLayout llAovIsOn = ViewBindings.findChildViewById(rootView, id);
      if (llAovIsOn == null) {
        break missingId;
      }

      id = R.id.ll_light_warning;
      LinearLayout llLightWarning = ViewBindings.findChildViewById(rootView, id);
      if (llLightWarning == null) {
        break missingId;
      }

      id = R.id.ll_motion_detection_setting_layout_v4;
      LinearLayout llMotionDetectionSettingLayoutV4 = ViewBindings.findChildViewById(rootView, id);
      if (llMotionDetectionSettingLayoutV4 == null) {
        break missingId;
      }

      id = R.id.ll_other_alarm_setting_operation_layout;
      LinearLayout llOtherAlarmSettingOperationLayout = ViewBindings.findChildViewById(rootView, id);
      if (llOtherAlarmSettingOperationLayout == null) {
        break missingId;
      }

      id = R.id.ll_prompt_tone;
      LinearLayout llPromptTone = ViewBindings.findChildViewById(rootView, id);
      if (llPromptTone == null) {
        break missingId;
      }

      id = R.id.ll_setting_item_layout_new_platform;
      LinearLayout llSettingItemLayoutNewPlatform = ViewBindings.findChildViewById(rootView, id);
      if (llSettingItemLayoutNewPlatform == null) {
        break missingId;
      }

      id = R.id.ll_setting_item_layout_v4;
      LinearLayout llSettingItemLayoutV4 = ViewBindings.findChildViewById(rootView, id);
      if (llSettingItemLayoutV4 == null) {
        break missingId;
      }

      id = R.id.ll_smoke_detection_contact_layout_v4;
      LinearLayout llSmokeDetectionContactLayoutV4 = ViewBindings.findChildViewById(rootView, id);
      if (llSmokeDetectionContactLayoutV4 == null) {
        break missingId;
      }

      id = R.id.ll_smoke_detection_layout;
      LinearLayout llSmokeDetectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSmokeDetectionLayout == null) {
        break missingId;
      }

      id = R.id.ll_smoke_detection_setting_layout_v4;
      LinearLayout llSmokeDetectionSettingLayoutV4 = ViewBindings.findChildViewById(rootView, id);
      if (llSmokeDetectionSettingLayoutV4 == null) {
        break missingId;
      }

      id = R.id.ll_user_alarm_time;
      LinearLayout llUserAlarmTime = ViewBindings.findChildViewById(rootView, id);
      if (llUserAlarmTime == null) {
        break missingId;
      }

      id = R.id.record_button;
      RecordButton recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.recycler_custom_time_list;
      RecyclerView recyclerCustomTimeList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCustomTimeList == null) {
        break missingId;
      }

      id = R.id.rl_common_top_bar;
      // Typed as plain View, because what gets stored is the nested binding built from this view,
      // not the view itself.
      View rlCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlCommonTopBar == null) {
        break missingId;
      }
      // CommonTopBarNewBinding.bind runs at once, before the next ID here is checked. Any
      // exception it raises for its own views propagates out of this method unchanged, so the
      // missing-ID message below never covers views inside the top bar.
      CommonTopBarNewBinding binding_rlCommonTopBar = CommonTopBarNewBinding.bind(rlCommonTopBar);

      id = R.id.rl_common_top_bar_new;
      View rlCommonTopBarNew = ViewBindings.findChildViewById(rootView, id);
      if (rlCommonTopBarNew == null) {
        break missingId;
      }
      // The same pattern for the second top bar. The two nested binds run in the order of their
      // IDs, rl_common_top_bar first, so a failure in the first one prevents the second from
      // running.
      CommonTopBarForegroundBinding binding_rlCommonTopBarNew = CommonTopBarForegroundBinding.bind(rlCommonTopBarNew);

      id = R.id.rl_record;
      RelativeLayout rlRecord = ViewBindings.findChildViewById(rootView, id);
      if (rlRecord == null) {
        break missingId;
      }

      id = R.id.rv_alarm_tip_voice_list;
      // A layout that puts a plain RecyclerView under rv_alarm_tip_voice_list fails the cast here.
      // recycler_custom_time_list above accepts any RecyclerView.
      SlideRecyclerView rvAlarmTipVoiceList = ViewBindings.findChildViewById(rootView, id);
      if (rvAlarmTipVoiceList == null) {
        break missingId;
      }

      id = R.id.sv_alarm_setting_main_layout;
      ScrollView svAlarmSettingMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (svAlarmSettingMainLayout == null) {
        break missingId;
      }

      id = R.id.switch_alarm_notification;
      // Only the class is checked here. The switch's state, such as whether it is checked, is
      // whatever inflation set, and bind leaves it untouched.
      CustomSwitchCompat switchAlarmNotification = ViewBindings.findChildViewById(rootView, id);
      if (switchAlarmNotification == null) {
        break missingId;
      }

      id = R.id.textView4;
      // The ID is textView4 exactly as written, without underscores. Renaming it in the layout
      // changes both this constant and the field name, which breaks callers that read textView4.
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tv_active_alarm_contact_title;
      TextView tvActiveAlarmContactTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveAlarmContactTitle == null) {
        break missingId;
      }

      id = R.id.tv_active_alarm_content;
      TextView tvActiveAlarmContent = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveAlarmContent == null) {
        break missingId;
      }

      id = R.id.tv_active_alarm_setting_skip;
      TextView tvActiveAlarmSettingSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveAlarmSettingSkip == null) {
        break missingId;
      }

      id = R.id.tv_active_alarm_setting_skip_sub;
      TextView tvActiveAlarmSettingSkipSub = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveAlarmSettingSkipSub == null) {
        break missingId;
      }

      id = R.id.tv_active_alarm_status;
      TextView tvActiveAlarmStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveAlarmStatus == null) {
        break missingId;
      }

      id = R.id.tv_ai_detection_status;
      TextView tvAiDetectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAiDetectionStatus == null) {
        break missingId;
      }

      id = R.id.tv_ai_detection_status_v4;
      TextView tvAiDetectionStatusV4 = ViewBindings.findChildViewById(rootView, id);
      if (tvAiDetectionStatusV4 == null) {
        break missingId;
      }

      id = R.id.tv_ai_human_detect_setting_skip;
      TextView tvAiHumanDetectSettingSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvAiHumanDetectSettingSkip == null) {
        break missingId;
      }

      id = R.id.tv_ai_human_detect_setting_skip_sub;
      TextView tvAiHumanDetectSettingSkipSub = ViewBindings.findChildViewById(rootView, id);
      if (tvAiHumanDetectSettingSkipSub == null) {
        break missingId;
      }

      id = R.id.tv_ai_human_detect_setting_skip_sub_v4;
      TextView tvAiHumanDetectSettingSkipSubV4 = ViewBindings.findChildViewById(rootView, id);
      if (tvAiHumanDetectSettingSkipSubV4 == null) {
        break missingId;
      }

      id = R.id.tv_ai_human_detect_setting_skip_v4;
      TextView tvAiHumanDetectSettingSkipV4 = ViewBindings.findChildViewById(rootView, id);
      if (tvAiHumanDetectSettingSkipV4 == null) {
        break missingId;
      }

      id = R.id.tv_alarm_voice_tip_type;
      TextView tvAlarmVoiceTipType = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmVoiceTipType == null) {
        break missingId;
      }

      id = R.id.tv_alarm_voice_tip_type_content;
      TextView tvAlarmVoiceTipTypeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmVoiceTipTypeContent == null) {
        break missingId;
      }

      id = R.id.tv_alarm_voice_tip_type_content_v4;
      TextView tvAlarmVoiceTipTypeContentV4 = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmVoiceTipTypeContentV4 == null) {
        break missingId;
      }

      id = R.id.tv_alarm_voice_tip_type_v4;
      TextView tvAlarmVoiceTipTypeV4 = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmVoiceTipTypeV4 == null) {
        break missingId;
      }

      id = R.id.tv_aov_is_on_tips;
      TextView tvAovIsOnTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAovIsOnTips == null) {
        break missingId;
      }

      id = R.id.tv_car_detect_setting_skip_sub_v4;
      TextView tvCarDetectSettingSkipSubV4 = ViewBindings.findChildViewById(rootView, id);
      if (tvCarDetectSettingSkipSubV4 == null) {
        break missingId;
      }

      id = R.id.tv_car_detect_setting_skip_v4;
      TextView tvCarDetectSettingSkipV4 = ViewBindings.findChildViewById(rootView, id);
      if (tvCarDetectSettingSkipV4 == null) {
        break missingId;
      }

      id = R.id.tv_car_detection_status_v4;
      TextView tvCarDetectionStatusV4 = ViewBindings.findChildViewById(rootView, id);
      if (tvCarDetectionStatusV4 == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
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

      id = R.id.tv_custom_time_title;
      TextView tvCustomTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_motion_alarm_frame_title;
      TextView tvMotionAlarmFrameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMotionAlarmFrameTitle == null) {
        break missingId;
      }

      id = R.id.tv_motion_alarm_frame_title_v4;
      TextView tvMotionAlarmFrameTitleV4 = ViewBindings.findChildViewById(rootView, id);
      if (tvMotionAlarmFrameTitleV4 == null) {
        break missingId;
      }

      id = R.id.tv_motion_detect_setting_skip_sub_v4;
      TextView tvMotionDetectSettingSkipSubV4 = ViewBindings.findChildViewById(rootView, id);
      if (tvMotionDetectSettingSkipSubV4 == null) {
        break missingId;
      }

      id = R.id.tv_motion_detect_setting_skip_sub_v4_aov;
      TextView tvMotionDetectSettingSkipSubV4Aov = ViewBindings.findChildViewById(rootView, id);
      if (tvMotionDetectSettingSkipSubV4Aov == null) {
        break missingId;
      }

      id = R.id.tv_motion_detect_setting_skip_v4;
      TextView tvMotionDetectSettingSkipV4 = ViewBindings.findChildViewById(rootView, id);
      if (tvMotionDetectSettingSkipV4 == null) {
        break missingId;
      }

      id = R.id.tv_motion_detect_setting_skip_v4_aov;
      TextView tvMotionDetectSettingSkipV4Aov = ViewBindings.findChildViewById(rootView, id);
      if (tvMotionDetectSettingSkipV4Aov == null) {
        break missingId;
      }

      id = R.id.tv_motion_detection_status_v4;
      TextView tvMotionDetectionStatusV4 = ViewBindings.findChildViewById(rootView, id);
      if (tvMotionDetectionStatusV4 == null) {
        break missingId;
      }

      id = R.id.tv_motion_detection_status_v4_aov;
      TextView tvMotionDetectionStatusV4Aov = ViewBindings.findChildViewById(rootView, id);
      if (tvMotionDetectionStatusV4Aov == null) {
        break missingId;
      }

      id = R.id.tv_motion_light_detection_switch;
      TextView tvMotionLightDetectionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvMotionLightDetectionSwitch == null) {
        break missingId;
      }

      id = R.id.tv_pet_detect_setting_skip_sub_v4;
      TextView tvPetDetectSettingSkipSubV4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPetDetectSettingSkipSubV4 == null) {
        break missingId;
      }

      id = R.id.tv_pet_detect_setting_skip_v4;
      TextView tvPetDetectSettingSkipV4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPetDetectSettingSkipV4 == null) {
        break missingId;
      }

      id = R.id.tv_pet_detection_status_v4;
      TextView tvPetDetectionStatusV4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPetDetectionStatusV4 == null) {
        break missingId;
      }

      id = R.id.tv_record_tips;
      TextView tvRecordTips = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTips == null) {
        break missingId;
      }

      id = R.id.tv_smoke_detect_setting_skip_sub_v4;
      TextView tvSmokeDetectSettingSkipSubV4 = ViewBindings.findChildViewById(rootView, id);
      if (tvSmokeDetectSettingSkipSubV4 == null) {
        break missingId;
      }

      id = R.id.tv_smoke_detect_setting_skip_v4;
      TextView tvSmokeDetectSettingSkipV4 = ViewBindings.findChildViewById(rootView, id);
      if (tvSmokeDetectSettingSkipV4 == null) {
        break missingId;
      }

      id = R.id.tv_smoke_detection_contact;
      TextView tvSmokeDetectionContact = ViewBindings.findChildViewById(rootView, id);
      if (tvSmokeDetectionContact == null) {
        break missingId;
      }

      id = R.id.tv_smoke_detection_contact_title;
      TextView tvSmokeDetectionContactTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSmokeDetectionContactTitle == null) {
        break missingId;
      }

      id = R.id.tv_smoke_detection_contact_title_v4;
      TextView tvSmokeDetectionContactTitleV4 = ViewBindings.findChildViewById(rootView, id);
      if (tvSmokeDetectionContactTitleV4 == null) {
        break missingId;
      }

      id = R.id.tv_smoke_detection_contact_v4;
      TextView tvSmokeDetectionContactV4 = ViewBindings.findChildViewById(rootView, id);
      if (tvSmokeDetectionContactV4 == null) {
        break missingId;
      }

      id = R.id.tv_smoke_detection_status_v4;
      TextView tvSmokeDetectionStatusV4 = ViewBindings.findChildViewById(rootView, id);
      if (tvSmokeDetectionStatusV4 == null) {
        break missingId;
      }

      id = R.id.tv_start_alarm;
      TextView tvStartAlarm = ViewBindings.findChildViewById(rootView, id);
      if (tvStartAlarm == null) {
        break missingId;
      }

      id = R.id.view_ai_human_detect_setting_skip_v4;
      // A View-typed lookup involves no class check, so only a missing ID can stop it.
      View viewAiHumanDetectSettingSkipV4 = ViewBindings.findChildViewById(rootView, id);
      if (viewAiHumanDetectSettingSkipV4 == null) {
        break missingId;
      }

      id = R.id.view_car_detect_setting_skip_v4;
      View viewCarDetectSettingSkipV4 = ViewBindings.findChildViewById(rootView, id);
      if (viewCarDetectSettingSkipV4 == null) {
        break missingId;
      }

      id = R.id.view_motion_light_detection;
      View viewMotionLightDetection = ViewBindings.findChildViewById(rootView, id);
      if (viewMotionLightDetection == null) {
        break missingId;
      }

      id = R.id.view_pet_detect_setting_skip_v4;
      // The last lookup. Reaching the return below means all 155 IDs were found, including the two
      // passed to the nested bindings.
      View viewPetDetectSettingSkipV4 = ViewBindings.findChildViewById(rootView, id);
      if (viewPetDetectSettingSkipV4 == null) {
        break missingId;
      }

      // The root cast happens only here, after every lookup has succeeded, so a root of the wrong
      // class throws ClassCastException only once the layout is otherwise complete. The argument
      // list must follow the constructor's parameter order exactly.
      return new FragmentConfigDeviceAlarmSettingBinding((ConstraintLayout) rootView,
          btnNewAlarmTestJson, btnNewAlarmTestUi, btnSave, cbActiveAlarmSwitch, cbAlarmMotionDetection,
          cbAlarmMotionDetectionV4, cbAlarmTipVoice, cbAlarmTipVoiceV4, cbHumanDetection, cbMotionAlarmFrame,
          cbMotionAlarmFrameV4, cbMotionLightDetectionSwitch, cbOpenAlarmSwitch, cbSmokeSwitch, cbSmokeSwitchV4,
          clActiveAlarmContact, clActiveCallSetting, clAddCustomTime, clAiHumanDetectSettingSkip,
          clAiHumanDetectSettingSkipV4, clAlarmArea, clAlarmAreaV4, clAlarmMotionDetection, clAlarmSettingNew,
          clAlarmSettingOld, clAlarmTipVoice, clAlarmTipVoiceType, clAlarmTipVoiceTypeCustomRecording,
          clAlarmTipVoiceTypeCustomRecordingNotSupport, clAlarmTipVoiceTypeDefault, clAlarmTipVoiceTypeV4,
          clAlarmTipVoiceV4, clAllDayAlarm, clAovIsOnLayout, clCarDetectSettingSkipV4, clCustomAlarm,
          clCustomTimeTitle, clDaytimeAlarm, clHomepage, clHumanDetection, clMotionAlarmFrame, clMotionAlarmFrameV4,
          clMotionDetectSettingSkipV4, clMotionDetectSettingSkipV4Aov, clMotionDetectionSettingLayoutV4,
          clMotionLightDetectionSwitch, clNightAlarm, clNotification, clPetDetectSettingSkipV4, clPowerModeSettingSkip,
          clSelectAlarmTime, clSelectAlarmTimeV4, clSmokeDetectSettingSkipV4, clSmokeDetection, clSmokeDetectionContact,
          clSmokeDetectionContactV4, ivActiveAlarmContact, ivActiveAlarmSettingSkip, ivAddCustomTime,
          ivAiHumanDetectSettingSkip, ivAiHumanDetectSettingSkipV4, ivAlarmArea, ivAlarmTime,
          ivAlarmTipVoiceTypeCustomRecording, ivAlarmTipVoiceTypeDefault, ivAlarmVoiceTipType, ivAlarmVoiceTipTypeV4,
          ivAllDayAlarm, ivAovIsOn, ivCarDetectSettingSkipV4, ivCustomAlarm, ivCustomTimeDelete, ivDayTimeAlarm,
          ivMotionDetectSettingSkip, ivMotionDetectSettingSkipAov, ivNightAlarm, ivPetDetectSettingSkipV4,
          ivSmokeDetectSettingSkipV4, ivSmokeDetectionContact, ivSmokeDetectionContactV4, llActiveAlarmContactLayout,
          llActiveAlarmSettingLayout, llAlarmModelSettingLayout, llAlarmTimeSetting, llAlarmTipVoiceNoData,
          llAlarmTipVoiceTypeLayout, llAlarmTipsSettingLayout, llAovIsOn, llLightWarning, llMotionDetectionSettingLayoutV4,
          llOtherAlarmSettingOperationLayout, llPromptTone, llSettingItemLayoutNewPlatform, llSettingItemLayoutV4,
          llSmokeDetectionContactLayoutV4, llSmokeDetectionLayout, llSmokeDetectionSettingLayoutV4, llUserAlarmTime,
          recordButton, recyclerCustomTimeList, binding_rlCommonTopBar, binding_rlCommonTopBarNew, rlRecord,
          rvAlarmTipVoiceList, svAlarmSettingMainLayout, switchAlarmNotification, textView4,
          tvActiveAlarmContactTitle, tvActiveAlarmContent, tvActiveAlarmSettingSkip, tvActiveAlarmSettingSkipSub,
          tvActiveAlarmStatus, tvAiDetectionStatus, tvAiDetectionStatusV4, tvAiHumanDetectSettingSkip,
          tvAiHumanDetectSettingSkipSub, tvAiHumanDetectSettingSkipSubV4, tvAiHumanDetectSettingSkipV4,
          tvAlarmVoiceTipType, tvAlarmVoiceTipTypeContent, tvAlarmVoiceTipTypeContentV4, tvAlarmVoiceTipTypeV4,
          tvAovIsOnTips, tvCarDetectSettingSkipSubV4, tvCarDetectSettingSkipV4, tvCarDetectionStatusV4, tvCountDown,
          tvCustomTime, tvCustomTimeDelete, tvCustomTimeTitle, tvMotionAlarmFrameTitle, tvMotionAlarmFrameTitleV4,
          tvMotionDetectSettingSkipSubV4, tvMotionDetectSettingSkipSubV4Aov, tvMotionDetectSettingSkipV4,
          tvMotionDetectSettingSkipV4Aov, tvMotionDetectionStatusV4, tvMotionDetectionStatusV4Aov,
          tvMotionLightDetectionSwitch, tvPetDetectSettingSkipSubV4, tvPetDetectSettingSkipV4, tvPetDetectionStatusV4,
          tvRecordTips, tvSmokeDetectSettingSkipSubV4, tvSmokeDetectSettingSkipV4, tvSmokeDetectionContact,
          tvSmokeDetectionContactTitle, tvSmokeDetectionContactTitleV4, tvSmokeDetectionContactV4,
          tvSmokeDetectionStatusV4, tvStartAlarm, viewAiHumanDetectSettingSkipV4, viewCarDetectSettingSkipV4,
          viewMotionLightDetection, viewPetDetectSettingSkipV4);
    }
    // Reached only through a break, with id holding the failed lookup's ID. getResourceName turns
    // it into the package:type/entry form; for example, a missing btn_save gives the resource
    // package name followed by :id/btn_save.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means bind and both inflate overloads never hand back a
    // partly filled binding. Callers that want to tolerate a missing view must catch this
    // NullPointerException themselves.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
