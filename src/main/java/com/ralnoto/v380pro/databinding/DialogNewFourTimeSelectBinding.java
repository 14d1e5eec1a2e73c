/*
 * Maps the dialog_new_four_time_select layout onto fourteen typed fields: four WheelView fields,
 * four unit labels numbered to match them, a CheckBox, two LinearLayouts, and title, cancel and
 * confirm texts. Inflation always ends in bind, which looks the views up in field order, stops at
 * the first missing one and reports it by resource name. The root must be a ConstraintLayout. All
 * fields are final, so a binding stays tied to the tree it was built from.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.WheelView;

/**
 * Holds only view references; any state, such as whether the CheckBox is checked, lives in the
 * views themselves.
 */
public final class DialogNewFourTimeSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Named after the ids WheelView1 to WheelView4 exactly as they are written, unlike the
   * snake_case ids that become camelCase fields below.
   */
  @NonNull
  public final WheelView WheelView1;

  @NonNull
  public final WheelView WheelView2;

  @NonNull
  public final WheelView WheelView3;

  @NonNull
  public final WheelView WheelView4;

  @NonNull
  public final CheckBox cbSwitch;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  /**
   * TvUnit1 to tvUnit4 come from the ids tv_unit_1 to tv_unit_4; the digit in each matches the
   * digit of a WheelView field.
   */
  @NonNull
  public final TextView tvUnit1;

  @NonNull
  public final TextView tvUnit2;

  @NonNull
  public final TextView tvUnit3;

  @NonNull
  public final TextView tvUnit4;

  /**
   * Argument order mirrors field order. Several parameters share a type, so swapping two of them
   * would still compile without error.
   */
  private DialogNewFourTimeSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull WheelView WheelView1, @NonNull WheelView WheelView2, @NonNull WheelView WheelView3,
      @NonNull WheelView WheelView4, @NonNull CheckBox cbSwitch, @NonNull LinearLayout llTime,
      @NonNull LinearLayout llTitle, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvTitle, @NonNull TextView tvUnit1, @NonNull TextView tvUnit2,
      @NonNull TextView tvUnit3, @NonNull TextView tvUnit4) {
    this.rootView = rootView;
    this.WheelView1 = WheelView1;
    this.WheelView2 = WheelView2;
    this.WheelView3 = WheelView3;
    this.WheelView4 = WheelView4;
    this.cbSwitch = cbSwitch;
    this.llTime = llTime;
    this.llTitle = llTitle;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
    this.tvUnit1 = tvUnit1;
    this.tvUnit2 = tvUnit2;
    this.tvUnit3 = tvUnit3;
    this.tvUnit4 = tvUnit4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewFourTimeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewFourTimeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflated view as the returned root, so bind searches the right tree; parent,
    // when given, only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_new_four_time_select, parent, false);
    // If attachToParent is true and parent is null, this throws NullPointerException before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewFourTimeSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The wheel lookups come first, so a layout missing both a wheel and a text view reports the
      // wheel.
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
      WheelView WheelView3 = ViewBindings.findChildViewById(rootView, id);
      if (WheelView3 == null) {
        break missingId;
      }

      id = R.id.WheelView4;
      WheelView WheelView4 = ViewBindings.findChildViewById(rootView, id);
      if (WheelView4 == null) {
        break missingId;
      }

      id = R.id.cb_switch;
      // The assignment casts the found view to CheckBox, so another view class under cb_switch
      // throws ClassCastException rather than the missing-id error.
      CheckBox cbSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbSwitch == null) {
        break missingId;
      }

      id = R.id.ll_time;
      LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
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

      id = R.id.tv_unit_4;
      TextView tvUnit4 = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit4 == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all fourteen lookups have succeeded.
      return new DialogNewFourTimeSelectBinding((ConstraintLayout) rootView, WheelView1, WheelView2,
          WheelView3, WheelView4, cbSwitch, llTime, llTitle, tvCancel, tvConfirm, tvTitle, tvUnit1,
          tvUnit2, tvUnit3, tvUnit4);
    }
    // If tv_unit_3 is absent, for example, the block breaks while id is R.id.tv_unit_3, and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
