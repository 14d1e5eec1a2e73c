/*
 * Gives typed access to the custom_timepicker_ms layout. Its root is a ConstraintLayout, not a
 * RelativeLayout, and it holds two WheelView children and two unit TextViews. inflate builds the
 * tree and forwards it to bind. bind looks up the four children in a fixed order and returns a
 * binding only when all are present, otherwise it throws with the first missing ID.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.WheelView;

public final class CustomTimepickerMsBinding implements ViewBinding {
  /**
   * Stored as ConstraintLayout, and getRoot returns it with that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WheelView WheelViewMinute;

  @NonNull
  public final WheelView WheelViewSecond;

  @NonNull
  public final TextView tvUnitMinute;

  @NonNull
  public final TextView tvUnitSecond;

  /**
   * Only bind calls this, after confirming all four children are non-null.
   */
  private CustomTimepickerMsBinding(@NonNull ConstraintLayout rootView,
      @NonNull WheelView WheelViewMinute, @NonNull WheelView WheelViewSecond,
      @NonNull TextView tvUnitMinute, @NonNull TextView tvUnitSecond) {
    this.rootView = rootView;
    this.WheelViewMinute = WheelViewMinute;
    this.WheelViewSecond = WheelViewSecond;
    this.tvUnitMinute = tvUnitMinute;
    this.tvUnitSecond = tvUnitSecond;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTimepickerMsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTimepickerMsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the ConstraintLayout root itself rather than the parent, so the cast in bind
    // applies to the right view.
    View root = inflater.inflate(R.layout.custom_timepicker_ms, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTimepickerMsBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID still in "id" for the error message.
    int id;
    missingId: {
      // Order: WheelViewMinute, WheelViewSecond, tv_unit_minute, tv_unit_second. The first null
      // breaks out, and the remaining IDs are not examined.
      id = R.id.WheelViewMinute;
      WheelView WheelViewMinute = ViewBindings.findChildViewById(rootView, id);
      if (WheelViewMinute == null) {
        break missingId;
      }

      id = R.id.WheelViewSecond;
      WheelView WheelViewSecond = ViewBindings.findChildViewById(rootView, id);
      if (WheelViewSecond == null) {
        break missingId;
      }

      id = R.id.tv_unit_minute;
      TextView tvUnitMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitMinute == null) {
        break missingId;
      }

      id = R.id.tv_unit_second;
      TextView tvUnitSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitSecond == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all four
      // children were found.
      return new CustomTimepickerMsBinding((ConstraintLayout) rootView, WheelViewMinute,
          WheelViewSecond, tvUnitMinute, tvUnitSecond);
    }
    // Example: if both wheels are found but tv_unit_minute is absent, id remains
    // R.id.tv_unit_minute and tv_unit_second is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
