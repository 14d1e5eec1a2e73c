/*
 * Binds the dialog_sensitivity layout, which offers four sensitivity options: close, high, low and
 * normal. Each option has a ConstraintLayout row, a TextView label, a CheckBox and a plain View
 * marking the selection, so there are sixteen children under a ConstraintLayout root. Both inflate
 * overloads end in bind, which looks up all sixteen by id and fails fast if any is missing.
 * Callers get four parallel sets of fields and are expected to keep a row's checkbox and marker
 * view in step themselves, since nothing here links them.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogSensitivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is one of four checkboxes, one per option. Nothing in this class makes them mutually
   * exclusive, so any single-choice behaviour must be enforced by the caller.
   */
  @NonNull
  public final CheckBox cbCloseSensitivitySelected;

  @NonNull
  public final CheckBox cbHighSensitivitySelected;

  @NonNull
  public final CheckBox cbLowSensitivitySelected;

  @NonNull
  public final CheckBox cbNormalSensitivitySelected;

  /**
   * These are the per-option row containers. They are the views a caller would make clickable to
   * pick an option.
   */
  @NonNull
  public final ConstraintLayout clCloseSensitivity;

  @NonNull
  public final ConstraintLayout clHighSensitivity;

  @NonNull
  public final ConstraintLayout clLowSensitivity;

  @NonNull
  public final ConstraintLayout clNormalSensitivity;

  /**
   * These are the per-option labels, named the same way as the rows and checkboxes, so the
   * Close/High/Low/Normal word ties the four groups together.
   */
  @NonNull
  public final TextView tvCloseSensitivity;

  @NonNull
  public final TextView tvHighSensitivity;

  @NonNull
  public final TextView tvLowSensitivity;

  @NonNull
  public final TextView tvNormalSensitivity;

  /**
   * These are plain Views, not a widget subclass, so they carry only visibility or background
   * state for each option's selected look.
   */
  @NonNull
  public final View viewCloseSensitivitySelected;

  @NonNull
  public final View viewHighSensitivitySelected;

  @NonNull
  public final View viewLowSensitivitySelected;

  @NonNull
  public final View viewNormalSensitivitySelected;

  /**
   * This constructor is private, so instances come only from bind, which has already checked every
   * argument for null. The argument order must match the call in bind exactly, because many
   * parameters share a type. Swapping two CheckBox arguments would still compile but bind the
   * wrong option.
   */
  private DialogSensitivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbCloseSensitivitySelected, @NonNull CheckBox cbHighSensitivitySelected,
      @NonNull CheckBox cbLowSensitivitySelected, @NonNull CheckBox cbNormalSensitivitySelected,
      @NonNull ConstraintLayout clCloseSensitivity, @NonNull ConstraintLayout clHighSensitivity,
      @NonNull ConstraintLayout clLowSensitivity, @NonNull ConstraintLayout clNormalSensitivity,
      @NonNull TextView tvCloseSensitivity, @NonNull TextView tvHighSensitivity,
      @NonNull TextView tvLowSensitivity, @NonNull TextView tvNormalSensitivity,
      @NonNull View viewCloseSensitivitySelected, @NonNull View viewHighSensitivitySelected,
      @NonNull View viewLowSensitivitySelected, @NonNull View viewNormalSensitivitySelected) {
    this.rootView = rootView;
    this.cbCloseSensitivitySelected = cbCloseSensitivitySelected;
    this.cbHighSensitivitySelected = cbHighSensitivitySelected;
    this.cbLowSensitivitySelected = cbLowSensitivitySelected;
    this.cbNormalSensitivitySelected = cbNormalSensitivitySelected;
    this.clCloseSensitivity = clCloseSensitivity;
    this.clHighSensitivity = clHighSensitivity;
    this.clLowSensitivity = clLowSensitivity;
    this.clNormalSensitivity = clNormalSensitivity;
    this.tvCloseSensitivity = tvCloseSensitivity;
    this.tvHighSensitivity = tvHighSensitivity;
    this.tvLowSensitivity = tvLowSensitivity;
    this.tvNormalSensitivity = tvNormalSensitivity;
    this.viewCloseSensitivitySelected = viewCloseSensitivitySelected;
    this.viewHighSensitivitySelected = viewHighSensitivitySelected;
    this.viewLowSensitivitySelected = viewLowSensitivitySelected;
    this.viewNormalSensitivitySelected = viewNormalSensitivitySelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSensitivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no layout params from a container until the
    // caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSensitivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies layout params. A true
    // attachToParent requires a non-null parent because addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_sensitivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSensitivityBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it naming the view that failed. The
    // order is checkboxes, rows, labels, then marker views. For example, if both
    // cl_low_sensitivity and tv_low_sensitivity are missing, only cl_low_sensitivity is reported,
    // because the rows are checked before the labels.
    missingId: {
      id = R.id.cb_close_sensitivity_selected;
      CheckBox cbCloseSensitivitySelected = ViewBindings.findChildViewById(rootView, id);
      if (cbCloseSensitivitySelected == null) {
        break missingId;
      }

      id = R.id.cb_high_sensitivity_selected;
      CheckBox cbHighSensitivitySelected = ViewBindings.findChildViewById(rootView, id);
      if (cbHighSensitivitySelected == null) {
        break missingId;
      }

      id = R.id.cb_low_sensitivity_selected;
      CheckBox cbLowSensitivitySelected = ViewBindings.findChildViewById(rootView, id);
      if (cbLowSensitivitySelected == null) {
        break missingId;
      }

      id = R.id.cb_normal_sensitivity_selected;
      CheckBox cbNormalSensitivitySelected = ViewBindings.findChildViewById(rootView, id);
      if (cbNormalSensitivitySelected == null) {
        break missingId;
      }

      id = R.id.cl_close_sensitivity;
      ConstraintLayout clCloseSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (clCloseSensitivity == null) {
        break missingId;
      }

      id = R.id.cl_high_sensitivity;
      ConstraintLayout clHighSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (clHighSensitivity == null) {
        break missingId;
      }

      id = R.id.cl_low_sensitivity;
      ConstraintLayout clLowSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (clLowSensitivity == null) {
        break missingId;
      }

      id = R.id.cl_normal_sensitivity;
      ConstraintLayout clNormalSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (clNormalSensitivity == null) {
        break missingId;
      }

      id = R.id.tv_close_sensitivity;
      TextView tvCloseSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseSensitivity == null) {
        break missingId;
      }

      id = R.id.tv_high_sensitivity;
      TextView tvHighSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (tvHighSensitivity == null) {
        break missingId;
      }

      id = R.id.tv_low_sensitivity;
      TextView tvLowSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (tvLowSensitivity == null) {
        break missingId;
      }

      id = R.id.tv_normal_sensitivity;
      TextView tvNormalSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalSensitivity == null) {
        break missingId;
      }

      id = R.id.view_close_sensitivity_selected;
      View viewCloseSensitivitySelected = ViewBindings.findChildViewById(rootView, id);
      if (viewCloseSensitivitySelected == null) {
        break missingId;
      }

      id = R.id.view_high_sensitivity_selected;
      View viewHighSensitivitySelected = ViewBindings.findChildViewById(rootView, id);
      if (viewHighSensitivitySelected == null) {
        break missingId;
      }

      id = R.id.view_low_sensitivity_selected;
      View viewLowSensitivitySelected = ViewBindings.findChildViewById(rootView, id);
      if (viewLowSensitivitySelected == null) {
        break missingId;
      }

      id = R.id.view_normal_sensitivity_selected;
      View viewNormalSensitivitySelected = ViewBindings.findChildViewById(rootView, id);
      if (viewNormalSensitivitySelected == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout to survive this cast, even when all sixteen children
      // were found.
      return new DialogSensitivityBinding((ConstraintLayout) rootView, cbCloseSensitivitySelected,
          cbHighSensitivitySelected, cbLowSensitivitySelected, cbNormalSensitivitySelected,
          clCloseSensitivity, clHighSensitivity, clLowSensitivity, clNormalSensitivity,
          tvCloseSensitivity, tvHighSensitivity, tvLowSensitivity, tvNormalSensitivity,
          viewCloseSensitivitySelected, viewHighSensitivitySelected, viewLowSensitivitySelected,
          viewNormalSensitivitySelected);
    }
    // getResourceName returns the full package:type/entry form, so the message ends with something
    // like id/view_normal_sensitivity_selected.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
