/*
 * Binds the dialog_temperature_edit_input_layout resource, a ConstraintLayout root with two
 * buttons, one EditText, one ImageView, one LinearLayout, one title text view and two divider
 * views. inflate creates the tree without attaching it, optionally adds it to a parent, then bind
 * finds each of the eight children by id and hands them to the private constructor. The binding
 * holds only final references and does no reading, parsing or checking of the value typed into
 * etEditInputTemperatureValue; callers do that through the public fields.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogTemperatureEditInputLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDialogBaseCancel;

  @NonNull
  public final Button btnDialogBaseConfirm;

  @NonNull
  public final EditText etEditInputTemperatureValue;

  @NonNull
  public final ImageView ivEditInputTemperatureValue;

  @NonNull
  public final LinearLayout llEditInputTemperatureValue;

  @NonNull
  public final TextView tvDialogBaseTitle;

  @NonNull
  public final View viewSplitDialogBaseHorizontal;

  @NonNull
  public final View viewSplitDialogBaseVertical;

  /**
   * Only bind calls this, after all eight lookups succeeded, so every field is non-null.
   */
  private DialogTemperatureEditInputLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDialogBaseCancel, @NonNull Button btnDialogBaseConfirm,
      @NonNull EditText etEditInputTemperatureValue,
      @NonNull ImageView ivEditInputTemperatureValue,
      @NonNull LinearLayout llEditInputTemperatureValue, @NonNull TextView tvDialogBaseTitle,
      @NonNull View viewSplitDialogBaseHorizontal, @NonNull View viewSplitDialogBaseVertical) {
    this.rootView = rootView;
    this.btnDialogBaseCancel = btnDialogBaseCancel;
    this.btnDialogBaseConfirm = btnDialogBaseConfirm;
    this.etEditInputTemperatureValue = etEditInputTemperatureValue;
    this.ivEditInputTemperatureValue = ivEditInputTemperatureValue;
    this.llEditInputTemperatureValue = llEditInputTemperatureValue;
    this.tvDialogBaseTitle = tvDialogBaseTitle;
    this.viewSplitDialogBaseHorizontal = viewSplitDialogBaseHorizontal;
    this.viewSplitDialogBaseVertical = viewSplitDialogBaseVertical;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTemperatureEditInputLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no container layout params; the three-argument
    // form is needed when params must come from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTemperatureEditInputLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced off lets the inflater size the root for that parent while
    // still returning the layout's own root for bind.
    View root = inflater.inflate(R.layout.dialog_temperature_edit_input_layout, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTemperatureEditInputLayoutBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out and is reported by name.
    int id;
    // For example, if btn_dialog_base_confirm is absent, the cancel button is found, id is left at
    // R.id.btn_dialog_base_confirm, and the six later ids are never searched.
    missingId: {
      id = R.id.btn_dialog_base_cancel;
      Button btnDialogBaseCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogBaseCancel == null) {
        break missingId;
      }

      id = R.id.btn_dialog_base_confirm;
      Button btnDialogBaseConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogBaseConfirm == null) {
        break missingId;
      }

      // findChildViewById is generic, so a view at this id that is not an EditText throws
      // ClassCastException on assignment instead of being reported as missing.
      id = R.id.et_edit_input_temperature_value;
      EditText etEditInputTemperatureValue = ViewBindings.findChildViewById(rootView, id);
      if (etEditInputTemperatureValue == null) {
        break missingId;
      }

      id = R.id.iv_edit_input_temperature_value;
      ImageView ivEditInputTemperatureValue = ViewBindings.findChildViewById(rootView, id);
      if (ivEditInputTemperatureValue == null) {
        break missingId;
      }

      id = R.id.ll_edit_input_temperature_value;
      LinearLayout llEditInputTemperatureValue = ViewBindings.findChildViewById(rootView, id);
      if (llEditInputTemperatureValue == null) {
        break missingId;
      }

      id = R.id.tv_dialog_base_title;
      TextView tvDialogBaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogBaseTitle == null) {
        break missingId;
      }

      id = R.id.view_split_dialog_base_horizontal;
      View viewSplitDialogBaseHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitDialogBaseHorizontal == null) {
        break missingId;
      }

      id = R.id.view_split_dialog_base_vertical;
      View viewSplitDialogBaseVertical = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitDialogBaseVertical == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; the cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new DialogTemperatureEditInputLayoutBinding((ConstraintLayout) rootView,
          btnDialogBaseCancel, btnDialogBaseConfirm, etEditInputTemperatureValue,
          ivEditInputTemperatureValue, llEditInputTemperatureValue, tvDialogBaseTitle,
          viewSplitDialogBaseHorizontal, viewSplitDialogBaseVertical);
    }
    // getResourceName gives the package:type/entry form of the failed id for the message, and
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
