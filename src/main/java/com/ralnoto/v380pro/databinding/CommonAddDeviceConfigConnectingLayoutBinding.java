/*
 * Binds the common_add_device_config_connecting_layout view tree. Its root ConstraintLayout is
 * exposed both through getRoot and as clDeviceConfigConnectingLayout, alongside the
 * LottieAnimationView with ID lv_connecting. The inflate overloads create the view and hand it to
 * bind, which takes the root as is and needs only the one child lookup to succeed.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralnoto.v380pro.R;

public final class CommonAddDeviceConfigConnectingLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDeviceConfigConnectingLayout;

  /**
   * Only a reference to the animation view; nothing here starts, stops or configures playback.
   */
  @NonNull
  public final LottieAnimationView lvConnecting;

  private CommonAddDeviceConfigConnectingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDeviceConfigConnectingLayout,
      @NonNull LottieAnimationView lvConnecting) {
    this.rootView = rootView;
    this.clDeviceConfigConnectingLayout = clDeviceConfigConnectingLayout;
    this.lvConnecting = lvConnecting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonAddDeviceConfigConnectingLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonAddDeviceConfigConnectingLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_add_device_config_connecting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonAddDeviceConfigConnectingLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID so that a missing view can be reported by resource name.
    int id;
    missingId: {
      // Taken from the root without a lookup, so this step can fail only with ClassCastException,
      // when the view is not a ConstraintLayout.
      ConstraintLayout clDeviceConfigConnectingLayout = (ConstraintLayout) rootView;

      id = R.id.lv_connecting;
      LottieAnimationView lvConnecting = ViewBindings.findChildViewById(rootView, id);
      if (lvConnecting == null) {
        break missingId;
      }

      return new CommonAddDeviceConfigConnectingLayoutBinding((ConstraintLayout) rootView,
          clDeviceConfigConnectingLayout, lvConnecting);
    }
    // Only lv_connecting can be named here, because it is the single ID this bind checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
