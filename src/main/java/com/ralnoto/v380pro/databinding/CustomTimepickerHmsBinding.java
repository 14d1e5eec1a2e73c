/*
 * Maps the custom_timepicker_hms layout onto typed fields. Under a RelativeLayout root it holds
 * three WheelView children, three unit TextViews and one plain View. Both inflate overloads finish
 * in bind, which resolves the seven children by ID, one after another. bind either returns a
 * complete binding or throws a NullPointerException with the first missing ID's resource name.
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

/**
 * Holds references only; it keeps no other state, and every field is final once bind has built it.
 */
public final class CustomTimepickerHmsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WheelView WheelView1;

  @NonNull
  public final WheelView WheelView2;

  @NonNull
  public final WheelView WheelView3;

  @NonNull
  public final TextView tvUnit1;

  @NonNull
  public final TextView tvUnit2;

  @NonNull
  public final TextView tvUnit3;

  /**
   * Typed as plain View, so bind accepts any view class carrying the view_3 ID.
   */
  @NonNull
  public final View view3;

  /**
   * Private, so instances are created only by bind, after all seven lookups succeed.
   */
  private CustomTimepickerHmsBinding(@NonNull RelativeLayout rootView,
      @NonNull WheelView WheelView1, @NonNull WheelView WheelView2, @NonNull WheelView WheelView3,
      @NonNull TextView tvUnit1, @NonNull TextView tvUnit2, @NonNull TextView tvUnit3,
      @NonNull View view3) {
    this.rootView = rootView;
    this.WheelView1 = WheelView1;
    this.WheelView2 = WheelView2;
    this.WheelView3 = WheelView3;
    this.tvUnit1 = tvUnit1;
    this.tvUnit2 = tvUnit2;
    this.tvUnit3 = tvUnit3;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTimepickerHmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTimepickerHmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's RelativeLayout root itself. The parent, if any, is
    // used only for layout parameters until addView below.
    View root = inflater.inflate(R.layout.custom_timepicker_hms, parent, false);
    // addView is called on parent directly, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTimepickerHmsBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID still in "id" for the error message.
    int id;
    missingId: {
      // Lookups run in field order: the three wheels, then tv_unit_1 to tv_unit_3, then view_3.
      // The first one that returns null is the one reported.
      id = R.id.WheelView1;
      WheelView WheelView1 = ViewBindings.findChildViewById(rootView, id);
      if (WheelView1 == null) {
        break missingId;
      }

      id = R.id.WheelView2;
      WheelView WheelView2 = ViewBindings.findChildViewById(rootView, id);
      if (WheelView2 == null) {
        break missingId;
      }

      id = R.id.WheelView3;
      // The assignment casts the found view to WheelView, so a different view type under this ID
      // throws ClassCastException instead of breaking out.
      WheelView WheelView3 = ViewBindings.findChildViewById(rootView, id);
      if (WheelView3 == null) {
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

      id = R.id.view_3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // The RelativeLayout cast runs last, so a wrong root type is only detected once all seven
      // children exist.
      return new CustomTimepickerHmsBinding((RelativeLayout) rootView, WheelView1, WheelView2,
          WheelView3, tvUnit1, tvUnit2, tvUnit3, view3);
    }
    // Example: with all three wheels and tv_unit_1 and tv_unit_2 present but tv_unit_3 absent,
    // five lookups succeed and id ends at R.id.tv_unit_3. The message then names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
