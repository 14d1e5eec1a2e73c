/*
 * Gives typed access to a manual device-id entry layout: a ConstraintLayout root holding an
 * EditText for the id and an image used to clean it. inflate builds the tree, optionally attaches
 * it to a parent, and calls bind. bind casts the root, resolves the two children in order and
 * returns the binding, or throws a NullPointerException naming the first child it cannot find.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class LayoutCommonManualEnterDeviceIdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root itself, so this field and getRoot() return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout clCommonManualEnterDeviceId;

  @NonNull
  public final EditText etDeviceIdManual;

  @NonNull
  public final ImageView ivCleanDeviceIdManual;

  private LayoutCommonManualEnterDeviceIdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCommonManualEnterDeviceId, @NonNull EditText etDeviceIdManual,
      @NonNull ImageView ivCleanDeviceIdManual) {
    this.rootView = rootView;
    this.clCommonManualEnterDeviceId = clCommonManualEnterDeviceId;
    this.etDeviceIdManual = etDeviceIdManual;
    this.ivCleanDeviceIdManual = ivCleanDeviceIdManual;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonManualEnterDeviceIdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonManualEnterDeviceIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here because attachToRoot is false. Attachment happens in
    // the next step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_common_manual_enter_device_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonManualEnterDeviceIdBinding bind(@NonNull View rootView) {
    // The cast runs before the lookups, so a root of another type throws ClassCastException, never
    // the missing-id error.
    ConstraintLayout clCommonManualEnterDeviceId = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.et_device_id_manual;
      EditText etDeviceIdManual = ViewBindings.findChildViewById(rootView, id);
      if (etDeviceIdManual == null) {
        break missingId;
      }

      id = R.id.iv_clean_device_id_manual;
      ImageView ivCleanDeviceIdManual = ViewBindings.findChildViewById(rootView, id);
      if (ivCleanDeviceIdManual == null) {
        break missingId;
      }

      // rootView is passed twice: once as the root and once as clCommonManualEnterDeviceId.
      return new LayoutCommonManualEnterDeviceIdBinding((ConstraintLayout) rootView,
          clCommonManualEnterDeviceId, etDeviceIdManual, ivCleanDeviceIdManual);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
