/*
 * Wraps a view inflated from the item_alarm_plan layout in a holder with typed references to its
 * two text views and one plain view. Both inflate overloads end in bind, which finds every child
 * by ID once and fails fast if any is absent. bind can also be used on a view already inflated
 * elsewhere. The holder keeps no state beyond these final references.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemAlarmPlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTimeRange;

  @NonNull
  public final View viewState;

  private ItemAlarmPlanBinding(@NonNull LinearLayout rootView, @NonNull TextView tvState,
      @NonNull TextView tvTimeRange, @NonNull View viewState) {
    this.rootView = rootView;
    this.tvState = tvState;
    this.tvTimeRange = tvTimeRange;
    this.viewState = viewState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent supply layout params while the
    // call still returns the layout root, which bind needs; attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.item_alarm_plan, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmPlanBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_time_range;
      TextView tvTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRange == null) {
        break missingId;
      }

      id = R.id.view_state;
      View viewState = ViewBindings.findChildViewById(rootView, id);
      if (viewState == null) {
        break missingId;
      }

      return new ItemAlarmPlanBinding((LinearLayout) rootView, tvState, tvTimeRange, viewState);
    }
    // Reached only by a break, so id names the lookup that failed, e.g. R.id.tv_time_range when
    // tv_state was found but tv_time_range was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
