/*
 * Wraps the common_without_device_select layout, whose only bound view is its ConstraintLayout
 * root. Because there are no child lookups, bind can only fail on a null or wrongly typed root.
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

public final class CommonWithoutDeviceSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clWithoutDeviceSelect;

  private CommonWithoutDeviceSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clWithoutDeviceSelect) {
    this.rootView = rootView;
    this.clWithoutDeviceSelect = clWithoutDeviceSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonWithoutDeviceSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonWithoutDeviceSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the result. Attaching happens only through addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.common_without_device_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonWithoutDeviceSelectBinding bind(@NonNull View rootView) {
    // The parameter is annotated NonNull but is still checked at run time. A null argument
    // therefore fails here with the message rootView rather than at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // clWithoutDeviceSelect and rootView refer to this one object. A root of any other type throws
    // ClassCastException.
    ConstraintLayout clWithoutDeviceSelect = (ConstraintLayout) rootView;

    return new CommonWithoutDeviceSelectBinding((ConstraintLayout) rootView,
        clWithoutDeviceSelect);
  }
}
