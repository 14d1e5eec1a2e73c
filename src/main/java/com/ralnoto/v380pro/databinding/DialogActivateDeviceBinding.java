/*
 * Wraps the dialog_activate_device layout, which exposes only its ConstraintLayout root and no
 * child views. inflate inflates the layout and passes the root to bind, which only checks it and
 * casts it.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.v380pro.R;

public final class DialogActivateDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private DialogActivateDeviceBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActivateDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActivateDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_activate_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActivateDeviceBinding bind(@NonNull View rootView) {
    // A null root fails at once with a NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No children are looked up. Any ConstraintLayout, or subclass of it, binds; other view types
    // throw ClassCastException.
    return new DialogActivateDeviceBinding((ConstraintLayout) rootView);
  }
}
