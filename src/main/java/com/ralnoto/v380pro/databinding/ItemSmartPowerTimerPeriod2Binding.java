/*
 * Binds an item_smart_power_timer_period2 layout: a LinearLayout root holding a nested
 * ConstraintLayout, two image views and five text views. Callers get a binding from inflate, which
 * inflates the layout unattached, optionally adds it to a parent and calls bind, or from bind on a
 * view they already have. bind searches for all eight views in a fixed order and builds the
 * instance only if every one exists. It throws on the first id it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemSmartPowerTimerPeriod2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested container found by id, separate from the LinearLayout root.
   */
  @NonNull
  public final ConstraintLayout clConcentrationInterval;

  @NonNull
  public final ImageView ivExecutionDuringTimePeriodsArrow;

  @NonNull
  public final ImageView ivTimeSplit;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvExecutionDuringTimePeriodsValue;

  @NonNull
  public final TextView tvNextDay;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTimerTimeTitle;

  /**
   * Parameter order matches the order of bind's lookups and the order of the fields; swapping two
   * views of the same type would compile but bind the wrong widgets.
   */
  private ItemSmartPowerTimerPeriod2Binding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clConcentrationInterval,
      @NonNull ImageView ivExecutionDuringTimePeriodsArrow, @NonNull ImageView ivTimeSplit,
      @NonNull TextView tvEndTime, @NonNull TextView tvExecutionDuringTimePeriodsValue,
      @NonNull TextView tvNextDay, @NonNull TextView tvStartTime,
      @NonNull TextView tvTimerTimeTitle) {
    this.rootView = rootView;
    this.clConcentrationInterval = clConcentrationInterval;
    this.ivExecutionDuringTimePeriodsArrow = ivExecutionDuringTimePeriodsArrow;
    this.ivTimeSplit = ivTimeSplit;
    this.tvEndTime = tvEndTime;
    this.tvExecutionDuringTimePeriodsValue = tvExecutionDuringTimePeriodsValue;
    this.tvNextDay = tvNextDay;
    this.tvStartTime = tvStartTime;
    this.tvTimerTimeTitle = tvTimerTimeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmartPowerTimerPeriod2Binding inflate(@NonNull LayoutInflater inflater) {
    // The view is returned detached, and the root's layout_ attributes are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmartPowerTimerPeriod2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, which bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.item_smart_power_timer_period2, parent, false);
    // parent must be non-null here; a null parent with attachToParent true fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmartPowerTimerPeriod2Binding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    // Eight lookups run in order: cl_concentration_interval,
    // iv_execution_during_time_periods_arrow, iv_time_split, tv_end_time,
    // tv_execution_during_time_periods_value, tv_next_day, tv_start_time, tv_timer_time_title.
    missingId: {
      // id is assigned before each search, so at any break it names the view that was just
      // missing.
      id = R.id.cl_concentration_interval;
      ConstraintLayout clConcentrationInterval = ViewBindings.findChildViewById(rootView, id);
      if (clConcentrationInterval == null) {
        break missingId;
      }

      id = R.id.iv_execution_during_time_periods_arrow;
      ImageView ivExecutionDuringTimePeriodsArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivExecutionDuringTimePeriodsArrow == null) {
        break missingId;
      }

      id = R.id.iv_time_split;
      ImageView ivTimeSplit = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeSplit == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_execution_during_time_periods_value;
      TextView tvExecutionDuringTimePeriodsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvExecutionDuringTimePeriodsValue == null) {
        break missingId;
      }

      id = R.id.tv_next_day;
      TextView tvNextDay = ViewBindings.findChildViewById(rootView, id);
      if (tvNextDay == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_timer_time_title;
      TextView tvTimerTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerTimeTitle == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all eight lookups succeed, and throws
      // ClassCastException for any other root type.
      return new ItemSmartPowerTimerPeriod2Binding((LinearLayout) rootView,
          clConcentrationInterval, ivExecutionDuringTimePeriodsArrow, ivTimeSplit, tvEndTime,
          tvExecutionDuringTimePeriodsValue, tvNextDay, tvStartTime, tvTimerTimeTitle);
    }
    // Example: if the first five views are found but tv_next_day is absent, id holds
    // R.id.tv_next_day, the last three lookups are skipped, and the message ends with
    // tv_next_day's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
