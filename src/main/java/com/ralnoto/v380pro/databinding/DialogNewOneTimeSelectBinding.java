/*
 * Wraps the dialog_new_one_time_select layout: a ConstraintLayout root holding one WheelView, a
 * LinearLayout, and unit, title, cancel and confirm texts. Either inflate overload passes the root
 * to bind. Bind looks up six ids in order and constructs the binding only if none is missing;
 * otherwise it throws with the missing id's name.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Holds only view references, one instance per bound tree, and reads nothing from the views.
 */
public final class DialogNewOneTimeSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Uses the same capitalised id, WheelView1, as the first wheel field of
   * DialogNewFourTimeSelectBinding.
   */
  @NonNull
  public final WheelView WheelView1;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnit;

  private DialogNewOneTimeSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull WheelView WheelView1, @NonNull LinearLayout llTime, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvTitle, @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.WheelView1 = WheelView1;
    this.llTime = llTime;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewOneTimeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewOneTimeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root; attaching, if
    // requested, follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_new_one_time_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewOneTimeSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Id is set before every lookup so that a break leaves it naming the view that was not
      // found.
      id = R.id.WheelView1;
      WheelView WheelView1 = ViewBindings.findChildViewById(rootView, id);
      if (WheelView1 == null) {
        break missingId;
      }

      id = R.id.ll_time;
      LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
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

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // Because the cast comes after all six lookups, a root that is not a ConstraintLayout fails
      // here with ClassCastException even when every id is present.
      return new DialogNewOneTimeSelectBinding((ConstraintLayout) rootView, WheelView1, llTime,
          tvCancel, tvConfirm, tvTitle, tvUnit);
    }
    // For example, if tv_unit is missing, id is R.id.tv_unit at the break, and the
    // NullPointerException message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
