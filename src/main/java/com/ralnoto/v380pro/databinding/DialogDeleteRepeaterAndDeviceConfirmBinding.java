/*
 * Binds the layout of a confirm dialog that holds a confirm container with an image, cancel and
 * confirm texts, and six tip texts, exposing each as a final public field. The two inflate methods
 * inflate the layout resource and pass the root to bind. bind looks up the ten children in a fixed
 * order and either returns a binding holding all of them or throws, naming the first id it could
 * not find. No child is optional, so the layout must keep every id listed in bind.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogDeleteRepeaterAndDeviceConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clConfirm;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTips1;

  @NonNull
  public final TextView tvTips2;

  @NonNull
  public final TextView tvTips3;

  @NonNull
  public final TextView tvTips31;

  @NonNull
  public final TextView tvTips32;

  @NonNull
  public final TextView tvTips33;

  private DialogDeleteRepeaterAndDeviceConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clConfirm, @NonNull ImageView ivConfirm,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvTips1,
      @NonNull TextView tvTips2, @NonNull TextView tvTips3, @NonNull TextView tvTips31,
      @NonNull TextView tvTips32, @NonNull TextView tvTips33) {
    this.rootView = rootView;
    this.clConfirm = clConfirm;
    this.ivConfirm = ivConfirm;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTips1 = tvTips1;
    this.tvTips2 = tvTips2;
    this.tvTips3 = tvTips3;
    this.tvTips31 = tvTips31;
    this.tvTips32 = tvTips32;
    this.tvTips33 = tvTips33;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteRepeaterAndDeviceConfirmBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the returned root is detached and carries no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteRepeaterAndDeviceConfirmBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so a given parent only shapes layout params. Adding happens
    // in the next step, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_delete_repeater_and_device_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteRepeaterAndDeviceConfirmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // In this labeled block, every failed lookup breaks to the throw below, and only a full set of
    // ten non-null views reaches the return. id is reassigned before each lookup, so after a break
    // it holds the failing id: with cl_confirm and iv_confirm present but tv_cancel absent, the
    // message names tv_cancel.
    missingId: {
      id = R.id.cl_confirm;
      ConstraintLayout clConfirm = ViewBindings.findChildViewById(rootView, id);
      if (clConfirm == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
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

      id = R.id.tv_tips_1;
      TextView tvTips1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips1 == null) {
        break missingId;
      }

      id = R.id.tv_tips_2;
      TextView tvTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips2 == null) {
        break missingId;
      }

      id = R.id.tv_tips_3;
      TextView tvTips3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips3 == null) {
        break missingId;
      }

      id = R.id.tv_tips_3_1;
      TextView tvTips31 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips31 == null) {
        break missingId;
      }

      id = R.id.tv_tips_3_2;
      TextView tvTips32 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips32 == null) {
        break missingId;
      }

      id = R.id.tv_tips_3_3;
      TextView tvTips33 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips33 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type raises
      // ClassCastException here, after all children were found.
      return new DialogDeleteRepeaterAndDeviceConfirmBinding((ConstraintLayout) rootView, clConfirm,
          ivConfirm, tvCancel, tvConfirm, tvTips1, tvTips2, tvTips3, tvTips31, tvTips32, tvTips33);
    }
    // Resolves the numeric id to its resource name so the exception text is readable, then reports
    // it as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
