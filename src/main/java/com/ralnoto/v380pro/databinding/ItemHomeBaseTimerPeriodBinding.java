/*
 * Binds the item_home_base_timer_period layout, with a LinearLayout root, to seven plain views and
 * one nested binding for the included layout_week. Both inflate overloads end in bind. bind
 * resolves each child in a fixed order and breaks out at the first one that is absent. For the
 * include, it first checks that the include's root exists and then hands that root to
 * LayoutWeekBinding.bind. The private constructor receives only a complete set, so every field of
 * a returned binding is non-null.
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

public final class ItemHomeBaseTimerPeriodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clConcentrationInterval;

  @NonNull
  public final ImageView ivExecutionDuringTimePeriodsArrow;

  @NonNull
  public final ImageView ivTimeSplit;

  /**
   * This holds a nested binding object rather than a View. Its root and children come from
   * LayoutWeekBinding, not from this class.
   */
  @NonNull
  public final LayoutWeekBinding layoutWeek;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvNextDay;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTimerTimeTitle;

  private ItemHomeBaseTimerPeriodBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clConcentrationInterval,
      @NonNull ImageView ivExecutionDuringTimePeriodsArrow, @NonNull ImageView ivTimeSplit,
      @NonNull LayoutWeekBinding layoutWeek, @NonNull TextView tvEndTime,
      @NonNull TextView tvNextDay, @NonNull TextView tvStartTime,
      @NonNull TextView tvTimerTimeTitle) {
    this.rootView = rootView;
    this.clConcentrationInterval = clConcentrationInterval;
    this.ivExecutionDuringTimePeriodsArrow = ivExecutionDuringTimePeriodsArrow;
    this.ivTimeSplit = ivTimeSplit;
    this.layoutWeek = layoutWeek;
    this.tvEndTime = tvEndTime;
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
  public static ItemHomeBaseTimerPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeBaseTimerPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve the root's layout params. Attachment is left to addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_base_timer_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeBaseTimerPeriodBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    // The order of checks decides which ID is reported. For example, with both iv_time_split and
    // tv_end_time missing, only iv_time_split is named.
    missingId: {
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

      id = R.id.layout_week;
      // The include root is fetched as a plain View because its concrete type is handled by
      // LayoutWeekBinding. Here the only check is that it exists.
      View layoutWeek = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeek == null) {
        break missingId;
      }
      // LayoutWeekBinding.bind runs only after the include root is confirmed present. Anything it
      // throws propagates straight out of this method, not through the missingId path.
      LayoutWeekBinding binding_layoutWeek = LayoutWeekBinding.bind(layoutWeek);

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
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

      // tv_timer_time_title is checked last, so it is reported only when every earlier child was
      // found.
      id = R.id.tv_timer_time_title;
      TextView tvTimerTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerTimeTitle == null) {
        break missingId;
      }

      // The nested binding, not the raw include View, goes into the layoutWeek field. The cast
      // throws ClassCastException if the root is not a LinearLayout.
      return new ItemHomeBaseTimerPeriodBinding((LinearLayout) rootView, clConcentrationInterval,
          ivExecutionDuringTimePeriodsArrow, ivTimeSplit, binding_layoutWeek, tvEndTime, tvNextDay,
          tvStartTime, tvTimerTimeTitle);
    }
    // id holds the last ID assigned before the break, so the message names the first child that
    // was missing, including the layout_week include root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
