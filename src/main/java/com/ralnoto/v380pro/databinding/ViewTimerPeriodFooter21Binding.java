/*
 * Binds the view_timer_period_footer2_1 layout, exposing one ConstraintLayout, one ImageView and
 * two TextViews as typed non-null fields under a LinearLayout root. Both inflate overloads create
 * the tree and delegate to bind. bind is the only source of instances, because the constructor is
 * private. It either returns a complete binding or throws with the name of the first view it could
 * not find.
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

/**
 * Every field is final and assigned once, so the references belong to the tree that was passed to
 * bind.
 */
public final class ViewTimerPeriodFooter21Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clConcentrationInterval;

  @NonNull
  public final ImageView ivExecutionDuringOtherTimePeriodsArrow;

  @NonNull
  public final TextView tvExecutionDuringOtherTimePeriodsTitle;

  @NonNull
  public final TextView tvExecutionDuringOtherTimePeriodsValue;

  private ViewTimerPeriodFooter21Binding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clConcentrationInterval,
      @NonNull ImageView ivExecutionDuringOtherTimePeriodsArrow,
      @NonNull TextView tvExecutionDuringOtherTimePeriodsTitle,
      @NonNull TextView tvExecutionDuringOtherTimePeriodsValue) {
    this.rootView = rootView;
    this.clConcentrationInterval = clConcentrationInterval;
    this.ivExecutionDuringOtherTimePeriodsArrow = ivExecutionDuringOtherTimePeriodsArrow;
    this.tvExecutionDuringOtherTimePeriodsTitle = tvExecutionDuringOtherTimePeriodsTitle;
    this.tvExecutionDuringOtherTimePeriodsValue = tvExecutionDuringOtherTimePeriodsValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached tree with no parent-derived layout params.
   */
  @NonNull
  public static ViewTimerPeriodFooter21Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent for its layout params but never lets the inflater attach. When asked
   * to attach, it calls parent.addView itself, which needs a non-null parent.
   */
  @NonNull
  public static ViewTimerPeriodFooter21Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_timer_period_footer2_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root of rootView must be a LinearLayout for the cast in the return to succeed.
   */
  @NonNull
  public static ViewTimerPeriodFooter21Binding bind(@NonNull View rootView) {
    int id;
    // Lookup order is container, arrow, title, value. If both title and value are missing, id
    // stops at the title's id, and only that one is reported.
    missingId: {
      id = R.id.cl_concentration_interval;
      ConstraintLayout clConcentrationInterval = ViewBindings.findChildViewById(rootView, id);
      if (clConcentrationInterval == null) {
        break missingId;
      }

      id = R.id.iv_execution_during_other_time_periods_arrow;
      ImageView ivExecutionDuringOtherTimePeriodsArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivExecutionDuringOtherTimePeriodsArrow == null) {
        break missingId;
      }

      id = R.id.tv_execution_during_other_time_periods_title;
      TextView tvExecutionDuringOtherTimePeriodsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExecutionDuringOtherTimePeriodsTitle == null) {
        break missingId;
      }

      id = R.id.tv_execution_during_other_time_periods_value;
      TextView tvExecutionDuringOtherTimePeriodsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvExecutionDuringOtherTimePeriodsValue == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null.
      return new ViewTimerPeriodFooter21Binding((LinearLayout) rootView, clConcentrationInterval,
          ivExecutionDuringOtherTimePeriodsArrow, tvExecutionDuringOtherTimePeriodsTitle,
          tvExecutionDuringOtherTimePeriodsValue);
    }
    // id still holds the id of the failed lookup, so its resource name identifies that view in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
