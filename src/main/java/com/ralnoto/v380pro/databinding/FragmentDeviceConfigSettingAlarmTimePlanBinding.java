/*
 * Keeps typed references to the views of the fragment_device_config_setting_alarm_time_plan
 * layout. These include two custom views from the app's ui package, a TabLayout, three
 * RecyclerViews and a nested binding for an included top bar. inflate builds the layout and hands
 * its root to bind. bind resolves each required id in a fixed order, wraps the top-bar view in its
 * own binding, and throws an exception naming the first id it cannot find. A returned instance
 * therefore has every field set, and getRoot gives back the ConstraintLayout that bind received.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.ChunkTimeBar;
import com.ralnoto.v380pro.ui.TimeTable;

public final class FragmentDeviceConfigSettingAlarmTimePlanBinding implements ViewBinding {
  /**
   * Stored as ConstraintLayout after the cast in bind. getRoot is the only way to reach it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * cbSelectAllSwitch, cbSyncToAllWeek and switchAlarmOn are all CheckBox fields. They are told
   * apart only by their ids in bind and their positions in the constructor.
   */
  @NonNull
  public final CheckBox cbSelectAllSwitch;

  @NonNull
  public final CheckBox cbSyncToAllWeek;

  /**
   * ChunkTimeBar and TimeTable are app view classes. bind only confirms that a view with each id
   * exists and assigns it through a cast to that class.
   */
  @NonNull
  public final ChunkTimeBar chunkTimeBar;

  @NonNull
  public final ConstraintLayout clAlarmChooseMulPeriod;

  @NonNull
  public final LinearLayout llAlarmChooseOnePeriod;

  @NonNull
  public final LinearLayout llAlarmPlanList;

  @NonNull
  public final LinearLayout llNotLegalLayout;

  @NonNull
  public final NestedScrollView nsvAlarmPlanSetting;

  @NonNull
  public final NestedScrollView nsvAlarmWeekdayPlanSetting;

  /**
   * Holds the binding of the included top bar, not its View. The top bar's inner views are reached
   * through that binding's own fields.
   */
  @NonNull
  public final CommonTopBarForegroundBinding rlCommonTopBarNew;

  /**
   * bind attaches no adapter to any of the three RecyclerViews. Setting adapters is left to the
   * caller.
   */
  @NonNull
  public final RecyclerView rvAlarmPlanList;

  @NonNull
  public final RecyclerView rvAlarmSwitch;

  @NonNull
  public final RecyclerView rvAlarmType;

  @NonNull
  public final CheckBox switchAlarmOn;

  @NonNull
  public final TabLayout tbWeekday;

  @NonNull
  public final TimeTable timeTable;

  @NonNull
  public final TextView tvAlarmAllDay;

  @NonNull
  public final TextView tvAlarmAllWeek;

  @NonNull
  public final TextView tvAlarmClose;

  @NonNull
  public final TextView tvAlarmEightAm;

  @NonNull
  public final TextView tvAlarmEightPm;

  @NonNull
  public final TextView tvAlarmOpen;

  /**
   * Typed as AppCompatTextView rather than TextView. The view with this id must be that class or a
   * subclass, or the cast in bind fails.
   */
  @NonNull
  public final AppCompatTextView tvAlarmState;

  @NonNull
  public final TextView tvDisableAlarmAllDay;

  @NonNull
  public final TextView tvFriday;

  @NonNull
  public final TextView tvMonday;

  @NonNull
  public final TextView tvOnePeriodAlarmType;

  @NonNull
  public final TextView tvSaturday;

  @NonNull
  public final TextView tvSunday;

  @NonNull
  public final TextView tvThursday;

  @NonNull
  public final TextView tvTimeRange;

  @NonNull
  public final TextView tvTimeRange1;

  @NonNull
  public final TextView tvTimeRange2;

  @NonNull
  public final TextView tvTuesday;

  @NonNull
  public final TextView tvWednesday;

  /**
   * The constructor is private and reached only from bind. It takes many positional parameters,
   * most of them TextView, so the call in bind must list its arguments in exactly this order.
   * Otherwise views would be wired to the wrong fields without any compile error.
   */
  private FragmentDeviceConfigSettingAlarmTimePlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbSelectAllSwitch, @NonNull CheckBox cbSyncToAllWeek,
      @NonNull ChunkTimeBar chunkTimeBar, @NonNull ConstraintLayout clAlarmChooseMulPeriod,
      @NonNull LinearLayout llAlarmChooseOnePeriod, @NonNull LinearLayout llAlarmPlanList,
      @NonNull LinearLayout llNotLegalLayout, @NonNull NestedScrollView nsvAlarmPlanSetting,
      @NonNull NestedScrollView nsvAlarmWeekdayPlanSetting,
      @NonNull CommonTopBarForegroundBinding rlCommonTopBarNew,
      @NonNull RecyclerView rvAlarmPlanList, @NonNull RecyclerView rvAlarmSwitch,
      @NonNull RecyclerView rvAlarmType, @NonNull CheckBox switchAlarmOn,
      @NonNull TabLayout tbWeekday, @NonNull TimeTable timeTable, @NonNull TextView tvAlarmAllDay,
      @NonNull TextView tvAlarmAllWeek, @NonNull TextView tvAlarmClose,
      @NonNull TextView tvAlarmEightAm, @NonNull TextView tvAlarmEightPm,
      @NonNull TextView tvAlarmOpen, @NonNull AppCompatTextView tvAlarmState,
      @NonNull TextView tvDisableAlarmAllDay, @NonNull TextView tvFriday,
      @NonNull TextView tvMonday, @NonNull TextView tvOnePeriodAlarmType,
      @NonNull TextView tvSaturday, @NonNull TextView tvSunday, @NonNull TextView tvThursday,
      @NonNull TextView tvTimeRange, @NonNull TextView tvTimeRange1, @NonNull TextView tvTimeRange2,
      @NonNull TextView tvTuesday, @NonNull TextView tvWednesday) {
    this.rootView = rootView;
    this.cbSelectAllSwitch = cbSelectAllSwitch;
    this.cbSyncToAllWeek = cbSyncToAllWeek;
    this.chunkTimeBar = chunkTimeBar;
    this.clAlarmChooseMulPeriod = clAlarmChooseMulPeriod;
    this.llAlarmChooseOnePeriod = llAlarmChooseOnePeriod;
    this.llAlarmPlanList = llAlarmPlanList;
    this.llNotLegalLayout = llNotLegalLayout;
    this.nsvAlarmPlanSetting = nsvAlarmPlanSetting;
    this.nsvAlarmWeekdayPlanSetting = nsvAlarmWeekdayPlanSetting;
    this.rlCommonTopBarNew = rlCommonTopBarNew;
    this.rvAlarmPlanList = rvAlarmPlanList;
    this.rvAlarmSwitch = rvAlarmSwitch;
    this.rvAlarmType = rvAlarmType;
    this.switchAlarmOn = switchAlarmOn;
    this.tbWeekday = tbWeekday;
    this.timeTable = timeTable;
    this.tvAlarmAllDay = tvAlarmAllDay;
    this.tvAlarmAllWeek = tvAlarmAllWeek;
    this.tvAlarmClose = tvAlarmClose;
    this.tvAlarmEightAm = tvAlarmEightAm;
    this.tvAlarmEightPm = tvAlarmEightPm;
    this.tvAlarmOpen = tvAlarmOpen;
    this.tvAlarmState = tvAlarmState;
    this.tvDisableAlarmAllDay = tvDisableAlarmAllDay;
    this.tvFriday = tvFriday;
    this.tvMonday = tvMonday;
    this.tvOnePeriodAlarmType = tvOnePeriodAlarmType;
    this.tvSaturday = tvSaturday;
    this.tvSunday = tvSunday;
    this.tvThursday = tvThursday;
    this.tvTimeRange = tvTimeRange;
    this.tvTimeRange1 = tvTimeRange1;
    this.tvTimeRange2 = tvTimeRange2;
    this.tvTuesday = tvTuesday;
    this.tvWednesday = tvWednesday;
  }

  /**
   * The override narrows ViewBinding's View return type to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false. The returned root is detached, and its
   * XML layout parameters are not resolved against any container.
   */
  @NonNull
  public static FragmentDeviceConfigSettingAlarmTimePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentDeviceConfigSettingAlarmTimePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that the returned View is the layout root bind expects,
    // not parent. When parent is given, it only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_device_config_setting_alarm_time_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind can be called on a root from any source, as long as the root is a ConstraintLayout and
   * every listed id appears below it.
   */
  @NonNull
  public static FragmentDeviceConfigSettingAlarmTimePlanBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns any null lookup into a jump to the throw at its end. If
    // tv_alarm_state is the first id in this sequence without a view, id equals
    // R.id.tv_alarm_state at the break. The message then ends in :id/tv_alarm_state, whichever
    // later ids are also missing.
    missingId: {
      id = R.id.cb_select_all_switch;
      CheckBox cbSelectAllSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectAllSwitch == null) {
        break missingId;
      }

      id = R.id.cb_sync_to_all_week;
      CheckBox cbSyncToAllWeek = ViewBindings.findChildViewById(rootView, id);
      if (cbSyncToAllWeek == null) {
        break missingId;
      }

      id = R.id.chunk_time_bar;
      // The generic result is cast to ChunkTimeBar in this assignment. A plain View registered
      // under this id would throw ClassCastException rather than being reported as missing.
      ChunkTimeBar chunkTimeBar = ViewBindings.findChildViewById(rootView, id);
      if (chunkTimeBar == null) {
        break missingId;
      }

      id = R.id.cl_alarm_choose_mul_period;
      ConstraintLayout clAlarmChooseMulPeriod = ViewBindings.findChildViewById(rootView, id);
      if (clAlarmChooseMulPeriod == null) {
        break missingId;
      }

      id = R.id.ll_alarm_choose_one_period;
      LinearLayout llAlarmChooseOnePeriod = ViewBindings.findChildViewById(rootView, id);
      if (llAlarmChooseOnePeriod == null) {
        break missingId;
      }

      id = R.id.ll_alarm_plan_list;
      LinearLayout llAlarmPlanList = ViewBindings.findChildViewById(rootView, id);
      if (llAlarmPlanList == null) {
        break missingId;
      }

      id = R.id.ll_not_legal_layout;
      LinearLayout llNotLegalLayout = ViewBindings.findChildViewById(rootView, id);
      if (llNotLegalLayout == null) {
        break missingId;
      }

      id = R.id.nsv_alarm_plan_setting;
      NestedScrollView nsvAlarmPlanSetting = ViewBindings.findChildViewById(rootView, id);
      if (nsvAlarmPlanSetting == null) {
        break missingId;
      }

      id = R.id.nsv_alarm_weekday_plan_setting;
      NestedScrollView nsvAlarmWeekdayPlanSetting = ViewBindings.findChildViewById(rootView, id);
      if (nsvAlarmWeekdayPlanSetting == null) {
        break missingId;
      }

      id = R.id.rl_common_top_bar_new;
      // Looked up as a plain View, because only its presence matters before it is handed to the
      // nested binding.
      View rlCommonTopBarNew = ViewBindings.findChildViewById(rootView, id);
      if (rlCommonTopBarNew == null) {
        break missingId;
      }
      // The nested bind runs at this point in the sequence, before the lookups that follow. Its
      // result, not the raw View, takes this position in the constructor call.
      CommonTopBarForegroundBinding binding_rlCommonTopBarNew = CommonTopBarForegroundBinding.bind(rlCommonTopBarNew);

      id = R.id.rv_alarm_plan_list;
      RecyclerView rvAlarmPlanList = ViewBindings.findChildViewById(rootView, id);
      if (rvAlarmPlanList == null) {
        break missingId;
      }

      id = R.id.rv_alarm_switch;
      RecyclerView rvAlarmSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rvAlarmSwitch == null) {
        break missingId;
      }

      id = R.id.rv_alarm_type;
      RecyclerView rvAlarmType = ViewBindings.findChildViewById(rootView, id);
      if (rvAlarmType == null) {
        break missingId;
      }

      id = R.id.switch_alarm_on;
      CheckBox switchAlarmOn = ViewBindings.findChildViewById(rootView, id);
      if (switchAlarmOn == null) {
        break missingId;
      }

      id = R.id.tb_weekday;
      TabLayout tbWeekday = ViewBindings.findChildViewById(rootView, id);
      if (tbWeekday == null) {
        break missingId;
      }

      id = R.id.time_table;
      TimeTable timeTable = ViewBindings.findChildViewById(rootView, id);
      if (timeTable == null) {
        break missingId;
      }

      id = R.id.tv_alarm_all_day;
      TextView tvAlarmAllDay = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmAllDay == null) {
        break missingId;
      }

      id = R.id.tv_alarm_all_week;
      TextView tvAlarmAllWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmAllWeek == null) {
        break missingId;
      }

      id = R.id.tv_alarm_close;
      TextView tvAlarmClose = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmClose == null) {
        break missingId;
      }

      id = R.id.tv_alarm_eight_am;
      TextView tvAlarmEightAm = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmEightAm == null) {
        break missingId;
      }

      id = R.id.tv_alarm_eight_pm;
      TextView tvAlarmEightPm = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmEightPm == null) {
        break missingId;
      }

      id = R.id.tv_alarm_open;
      TextView tvAlarmOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmOpen == null) {
        break missingId;
      }

      id = R.id.tv_alarm_state;
      // The generic result is cast to AppCompatTextView here, the one text field in this class
      // typed that narrowly.
      AppCompatTextView tvAlarmState = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmState == null) {
        break missingId;
      }

      id = R.id.tv_disable_alarm_all_day;
      TextView tvDisableAlarmAllDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDisableAlarmAllDay == null) {
        break missingId;
      }

      id = R.id.tv_friday;
      TextView tvFriday = ViewBindings.findChildViewById(rootView, id);
      if (tvFriday == null) {
        break missingId;
      }

      id = R.id.tv_monday;
      TextView tvMonday = ViewBindings.findChildViewById(rootView, id);
      if (tvMonday == null) {
        break missingId;
      }

      id = R.id.tv_one_period_alarm_type;
      TextView tvOnePeriodAlarmType = ViewBindings.findChildViewById(rootView, id);
      if (tvOnePeriodAlarmType == null) {
        break missingId;
      }

      id = R.id.tv_saturday;
      TextView tvSaturday = ViewBindings.findChildViewById(rootView, id);
      if (tvSaturday == null) {
        break missingId;
      }

      id = R.id.tv_sunday;
      TextView tvSunday = ViewBindings.findChildViewById(rootView, id);
      if (tvSunday == null) {
        break missingId;
      }

      id = R.id.tv_thursday;
      TextView tvThursday = ViewBindings.findChildViewById(rootView, id);
      if (tvThursday == null) {
        break missingId;
      }

      id = R.id.tv_time_range;
      TextView tvTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRange == null) {
        break missingId;
      }

      id = R.id.tv_time_range1;
      TextView tvTimeRange1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRange1 == null) {
        break missingId;
      }

      id = R.id.tv_time_range2;
      TextView tvTimeRange2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRange2 == null) {
        break missingId;
      }

      id = R.id.tv_tuesday;
      TextView tvTuesday = ViewBindings.findChildViewById(rootView, id);
      if (tvTuesday == null) {
        break missingId;
      }

      // This is the final lookup. Passing its null check means every required id has resolved.
      id = R.id.tv_wednesday;
      TextView tvWednesday = ViewBindings.findChildViewById(rootView, id);
      if (tvWednesday == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all lookups succeed. The nested top-bar
      // binding is passed in the tenth position, where the constructor expects
      // CommonTopBarForegroundBinding.
      return new FragmentDeviceConfigSettingAlarmTimePlanBinding((ConstraintLayout) rootView,
          cbSelectAllSwitch, cbSyncToAllWeek, chunkTimeBar, clAlarmChooseMulPeriod,
          llAlarmChooseOnePeriod, llAlarmPlanList, llNotLegalLayout, nsvAlarmPlanSetting,
          nsvAlarmWeekdayPlanSetting, binding_rlCommonTopBarNew, rvAlarmPlanList, rvAlarmSwitch,
          rvAlarmType, switchAlarmOn, tbWeekday, timeTable, tvAlarmAllDay, tvAlarmAllWeek,
          tvAlarmClose, tvAlarmEightAm, tvAlarmEightPm, tvAlarmOpen, tvAlarmState,
          tvDisableAlarmAllDay, tvFriday, tvMonday, tvOnePeriodAlarmType, tvSaturday, tvSunday,
          tvThursday, tvTimeRange, tvTimeRange1, tvTimeRange2, tvTuesday, tvWednesday);
    }
    // Reached only through a break. id still holds the failing lookup's value, and getResourceName
    // turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view's full resource name is appended to a fixed prefix and thrown as a
    // NullPointerException. Callers see which id the layout lacks, not just a number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
