/*
 * Inflates or wraps the select-device dialog layout and keeps typed references to its two buttons,
 * title and list, so callers need no repeated view lookups. Both inflate overloads end in bind,
 * which finds each child by id and is the only caller of the private constructor. Once built, the
 * binding never changes which views it points at.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogCommonSelectDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ConstraintLayout clSelectDeviceDialog;

  @NonNull
  public final RecyclerView rvDeviceList;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only after every lookup has found its view, so no argument here is
   * null.
   */
  private DialogCommonSelectDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnConfirm,
      @NonNull ConstraintLayout clSelectDeviceDialog, @NonNull RecyclerView rvDeviceList,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.clSelectDeviceDialog = clSelectDeviceDialog;
    this.rvDeviceList = rvDeviceList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonSelectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonSelectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so a parent passed here only supplies layout params; any
    // attaching happens by hand on the next lines.
    View root = inflater.inflate(R.layout.dialog_common_select_device, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call fails before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonSelectDeviceBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // This field is the root itself, not a child found by id, so it and getRoot() are the same
      // object; a root of any other type throws ClassCastException here.
      ConstraintLayout clSelectDeviceDialog = (ConstraintLayout) rootView;

      id = R.id.rv_device_list;
      RecyclerView rvDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogCommonSelectDeviceBinding((ConstraintLayout) rootView, btnCancel,
          btnConfirm, clSelectDeviceDialog, rvDeviceList, tvTitle);
    }
    // Only a break reaches this, and id still holds the last id tried; a layout missing both
    // btn_confirm and tv_title reports btn_confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
