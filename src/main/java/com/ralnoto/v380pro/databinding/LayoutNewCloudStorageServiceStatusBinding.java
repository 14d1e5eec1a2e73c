/*
 * Wraps the root ConstraintLayout of the layout_new_cloud_storage_service_status resource and
 * exposes no child views, so binding does no id lookups and cannot fail on a missing child.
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

public final class LayoutNewCloudStorageServiceStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LayoutNewCloudStorageServiceStatusBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewCloudStorageServiceStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewCloudStorageServiceStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand rather than through the inflater keeps root as the layout itself, not the
    // parent.
    View root = inflater.inflate(R.layout.layout_new_cloud_storage_service_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewCloudStorageServiceStatusBinding bind(@NonNull View rootView) {
    // Explicit check because nothing else here would reject null: casting null succeeds, so a null
    // root would otherwise be stored silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    return new LayoutNewCloudStorageServiceStatusBinding((ConstraintLayout) rootView);
  }
}
