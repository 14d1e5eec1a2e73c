/*
 * Turns the dialog_input_dev_id layout, rooted at a LinearLayout, into a typed object with an
 * EditText, a clear ImageView and cancel and confirm TextViews. The path is inflate, then bind,
 * then the private constructor; bind may also be called alone on an already inflated tree.
 * Construction happens only once all four children are found, so every public field is non-null
 * for the life of the binding.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogInputDevIdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etDeviceId;

  @NonNull
  public final ImageView ivDeviceIdClear;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  private DialogInputDevIdBinding(@NonNull LinearLayout rootView, @NonNull EditText etDeviceId,
      @NonNull ImageView ivDeviceIdClear, @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.etDeviceId = etDeviceId;
    this.ivDeviceIdClear = ivDeviceIdClear;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputDevIdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputDevIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the branch below adds the root to the parent only when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_input_dev_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputDevIdBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.et_device_id;
      // findChildViewById searches only the children below rootView and returns null when rootView
      // is not a ViewGroup, so a bare View root fails here on the first lookup.
      EditText etDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (etDeviceId == null) {
        break missingId;
      }

      id = R.id.iv_device_id_clear;
      ImageView ivDeviceIdClear = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIdClear == null) {
        break missingId;
      }

      // The search is scoped to this root, so tv_cancel and tv_confirm ids resolve within this
      // dialog even if the same ids occur in other layouts.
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

      return new DialogInputDevIdBinding((LinearLayout) rootView, etDeviceId, ivDeviceIdClear,
          tvCancel, tvConfirm);
    }
    // Reached only through a break, so id always names the lookup that failed, e.g. tv_confirm if
    // the first three were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
