/*
 * Binds the dialog_confirm_input_info_bottom layout, with a LinearLayout root, to seven TextView
 * fields and one plain View. inflate creates the tree and passes it to bind. bind finds each child
 * by id, in field order, and throws naming the first id that is absent. Otherwise it builds the
 * immutable binding.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogConfirmInputInfoBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvApn;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvVerifyWay;

  /**
   * Declared as a plain View, so any view type with the view_temp id satisfies the lookup. No cast
   * is applied to it.
   */
  @NonNull
  public final View viewTemp;

  private DialogConfirmInputInfoBottomBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvApn, @NonNull TextView tvConfirm, @NonNull TextView tvEdit,
      @NonNull TextView tvPassword, @NonNull TextView tvTitle, @NonNull TextView tvUsername,
      @NonNull TextView tvVerifyWay, @NonNull View viewTemp) {
    this.rootView = rootView;
    this.tvApn = tvApn;
    this.tvConfirm = tvConfirm;
    this.tvEdit = tvEdit;
    this.tvPassword = tvPassword;
    this.tvTitle = tvTitle;
    this.tvUsername = tvUsername;
    this.tvVerifyWay = tvVerifyWay;
    this.viewTemp = viewTemp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmInputInfoBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmInputInfoBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets this layout's root. With attachToParent true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_confirm_input_info_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmInputInfoBottomBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.tv_apn;
      TextView tvApn = ViewBindings.findChildViewById(rootView, id);
      if (tvApn == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_password;
      TextView tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tv_verify_way;
      TextView tvVerifyWay = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyWay == null) {
        break missingId;
      }

      id = R.id.view_temp;
      // Because the target type is View, this lookup fails only when no view with this id exists
      // under rootView.
      View viewTemp = ViewBindings.findChildViewById(rootView, id);
      if (viewTemp == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which ties the binding to that outer element type in the
      // layout.
      return new DialogConfirmInputInfoBottomBinding((LinearLayout) rootView, tvApn, tvConfirm,
          tvEdit, tvPassword, tvTitle, tvUsername, tvVerifyWay, viewTemp);
    }
    // id is the id whose lookup returned null, and its resource name is put in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
