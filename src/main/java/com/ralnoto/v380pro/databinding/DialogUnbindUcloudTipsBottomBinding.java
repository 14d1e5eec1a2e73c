/*
 * Gives typed access to dialog_unbind_ucloud_tips_bottom: a CheckBox, three TextViews and a plain
 * View under a LinearLayout root. Inflation hands the root to bind, which checks the five ids in
 * field order and either builds the immutable binding or throws NullPointerException naming the
 * first one not found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogUnbindUcloudTipsBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbClear;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  /**
   * Plain View type, so bind accepts whatever view class carries view_temp.
   */
  @NonNull
  public final View viewTemp;

  /**
   * Private, so bind is the only source of instances and every field has passed its null check.
   */
  private DialogUnbindUcloudTipsBottomBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbClear, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvContent, @NonNull View viewTemp) {
    this.rootView = rootView;
    this.cbClear = cbClear;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.viewTemp = viewTemp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnbindUcloudTipsBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attachment; the returned root is
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnbindUcloudTipsBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind needs the layout root, which the inflater returns only when not attaching; attaching
    // happens through addView instead, so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.dialog_unbind_ucloud_tips_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnbindUcloudTipsBottomBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // With cb_clear present but tv_cancel missing, the second check exits and the message names
      // tv_cancel; tv_confirm, tv_content and view_temp go unchecked.
      id = R.id.cb_clear;
      CheckBox cbClear = ViewBindings.findChildViewById(rootView, id);
      if (cbClear == null) {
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

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.view_temp;
      View viewTemp = ViewBindings.findChildViewById(rootView, id);
      if (viewTemp == null) {
        break missingId;
      }

      return new DialogUnbindUcloudTipsBottomBinding((LinearLayout) rootView, cbClear, tvCancel,
          tvConfirm, tvContent, viewTemp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
