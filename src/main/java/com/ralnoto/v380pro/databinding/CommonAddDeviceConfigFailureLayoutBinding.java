/*
 * Binds the common_add_device_config_failure_layout view tree: two Buttons with IDs
 * btn_common_config_next and btn_common_config_retry, the root ConstraintLayout under a second
 * name, and the ImageView iv_config_failure. Inflation goes through bind, which resolves the three
 * children in declaration order and builds the binding only if all of them exist. No listeners are
 * attached here; the binding only hands out the views.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class CommonAddDeviceConfigFailureLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCommonConfigNext;

  @NonNull
  public final Button btnCommonConfigRetry;

  @NonNull
  public final ConstraintLayout clAddDeviceConfigFailureLayout;

  @NonNull
  public final ImageView ivConfigFailure;

  private CommonAddDeviceConfigFailureLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCommonConfigNext, @NonNull Button btnCommonConfigRetry,
      @NonNull ConstraintLayout clAddDeviceConfigFailureLayout,
      @NonNull ImageView ivConfigFailure) {
    this.rootView = rootView;
    this.btnCommonConfigNext = btnCommonConfigNext;
    this.btnCommonConfigRetry = btnCommonConfigRetry;
    this.clAddDeviceConfigFailureLayout = clAddDeviceConfigFailureLayout;
    this.ivConfigFailure = ivConfigFailure;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonAddDeviceConfigFailureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonAddDeviceConfigFailureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view afterwards when asked, so bind always
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.common_add_device_config_failure_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonAddDeviceConfigFailureLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID so that a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.btn_common_config_next;
      Button btnCommonConfigNext = ViewBindings.findChildViewById(rootView, id);
      if (btnCommonConfigNext == null) {
        break missingId;
      }

      id = R.id.btn_common_config_retry;
      Button btnCommonConfigRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnCommonConfigRetry == null) {
        break missingId;
      }

      // Placed between the button and image lookups, this step does not touch id, so a missing
      // iv_config_failure is still reported correctly. If the cast fails, ClassCastException
      // escapes instead of the NullPointerException.
      ConstraintLayout clAddDeviceConfigFailureLayout = (ConstraintLayout) rootView;

      id = R.id.iv_config_failure;
      ImageView ivConfigFailure = ViewBindings.findChildViewById(rootView, id);
      if (ivConfigFailure == null) {
        break missingId;
      }

      // By now both buttons and the image are non-null, matching the @NonNull fields. rootView is
      // passed both as the root and as clAddDeviceConfigFailureLayout.
      return new CommonAddDeviceConfigFailureLayoutBinding((ConstraintLayout) rootView,
          btnCommonConfigNext, btnCommonConfigRetry, clAddDeviceConfigFailureLayout,
          ivConfigFailure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
