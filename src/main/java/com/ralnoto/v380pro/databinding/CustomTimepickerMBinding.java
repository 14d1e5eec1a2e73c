/*
 * Binds the custom_timepicker_m layout: a RelativeLayout root with one WheelView, four unit
 * TextViews and a plain View child. Both inflate overloads hand the new tree to bind, which can
 * also wrap one inflated elsewhere. bind requires all six children and reports the first one it
 * cannot find.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.WheelView;

public final class CustomTimepickerMBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Unlike the numbered wheels in the other picker bindings, this field is looked up under the
   * WheelViewMinute ID.
   */
  @NonNull
  public final WheelView WheelViewMinute;

  @NonNull
  public final TextView tvUnit1;

  @NonNull
  public final TextView tvUnit2;

  @NonNull
  public final TextView tvUnit3;

  @NonNull
  public final TextView tvUnitMinute;

  /**
   * A plain View, so any view class with the view_3 ID satisfies bind.
   */
  @NonNull
  public final View view3;

  /**
   * Private; bind is the only caller, and it calls only once every reference is non-null.
   */
  private CustomTimepickerMBinding(@NonNull RelativeLayout rootView,
      @NonNull WheelView WheelViewMinute, @NonNull TextView tvUnit1, @NonNull TextView tvUnit2,
      @NonNull TextView tvUnit3, @NonNull TextView tvUnitMinute, @NonNull View view3) {
    this.rootView = rootView;
    this.WheelViewMinute = WheelViewMinute;
    this.tvUnit1 = tvUnit1;
    this.tvUnit2 = tvUnit2;
    this.tvUnit3 = tvUnit3;
    this.tvUnitMinute = tvUnitMinute;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTimepickerMBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTimepickerMBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout's own root. Whether it is attached is decided only by
    // attachToParent below.
    View root = inflater.inflate(R.layout.custom_timepicker_m, parent, false);
    // attachToParent true with a null parent fails at addView, before any child lookup.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTimepickerMBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID still in "id" for the error message.
    int id;
    missingId: {
      // The wheel is checked first, then tv_unit_1, tv_unit_2, tv_unit_3, tv_unit_minute and
      // view_3. The four TextViews are all required, even though only one carries a
      // minute-specific ID.
      id = R.id.WheelViewMinute;
      WheelView WheelViewMinute = ViewBindings.findChildViewById(rootView, id);
      if (WheelViewMinute == null) {
        break missingId;
      }

      id = R.id.tv_unit_1;
      TextView tvUnit1 = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit1 == null) {
        break missingId;
      }

      id = R.id.tv_unit_2;
      TextView tvUnit2 = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit2 == null) {
        break missingId;
      }

      id = R.id.tv_unit_3;
      TextView tvUnit3 = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit3 == null) {
        break missingId;
      }

      id = R.id.tv_unit_minute;
      TextView tvUnitMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitMinute == null) {
        break missingId;
      }

      id = R.id.view_3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. Otherwise this cast throws ClassCastException after all
      // lookups have passed.
      return new CustomTimepickerMBinding((RelativeLayout) rootView, WheelViewMinute, tvUnit1,
          tvUnit2, tvUnit3, tvUnitMinute, view3);
    }
    // If the tree has the wheel and tv_unit_1 to tv_unit_3 but lacks tv_unit_minute, id is left at
    // R.id.tv_unit_minute and that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
