/*
 * Binds the fragment_cloud_service_recharge_about layout, which exposes no child views, so the
 * object only wraps its ConstraintLayout root for getRoot.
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

public final class FragmentCloudServiceRechargeAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentCloudServiceRechargeAboutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCloudServiceRechargeAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCloudServiceRechargeAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView rather than the inflater, so bind always receives the layout
    // root and never the parent.
    View root = inflater.inflate(R.layout.fragment_cloud_service_recharge_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No children are looked up, so bind cannot throw the absent-view error; its only check is the
   * cast, which throws ClassCastException if rootView is not a ConstraintLayout.
   */
  @NonNull
  public static FragmentCloudServiceRechargeAboutBinding bind(@NonNull View rootView) {
    return new FragmentCloudServiceRechargeAboutBinding((ConstraintLayout) rootView);
  }
}
