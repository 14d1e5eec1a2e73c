/*
 * Binds the device-list tab layout, a ConstraintLayout root holding five Lottie animation views
 * and one TextView, all of them required. inflate builds the view tree detached, optionally adds
 * it to a parent, and then hands it to bind. bind looks each child up by id in declaration order
 * and returns the binding only when all six are present; otherwise it throws with the name of the
 * first absent id. The binding only holds references and does not start, stop or configure any
 * animation.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralnoto.v380pro.R;

public final class TabBarViewDeviceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lavDeviceListIcon;

  @NonNull
  public final LottieAnimationView lavDeviceListIcon2;

  @NonNull
  public final LottieAnimationView lavDeviceListIcon3;

  @NonNull
  public final LottieAnimationView lavDeviceListIconDevice;

  @NonNull
  public final LottieAnimationView lavDeviceListIconTop;

  @NonNull
  public final TextView tvTabText;

  private TabBarViewDeviceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lavDeviceListIcon,
      @NonNull LottieAnimationView lavDeviceListIcon2,
      @NonNull LottieAnimationView lavDeviceListIcon3,
      @NonNull LottieAnimationView lavDeviceListIconDevice,
      @NonNull LottieAnimationView lavDeviceListIconTop, @NonNull TextView tvTabText) {
    this.rootView = rootView;
    this.lavDeviceListIcon = lavDeviceListIcon;
    this.lavDeviceListIcon2 = lavDeviceListIcon2;
    this.lavDeviceListIcon3 = lavDeviceListIcon3;
    this.lavDeviceListIconDevice = lavDeviceListIconDevice;
    this.lavDeviceListIconTop = lavDeviceListIconTop;
    this.tvTabText = tvTabText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabBarViewDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabBarViewDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the layout root rather than parent, which bind
    // then casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.tab_bar_view_device_list, parent, false);
    if (attachToParent) {
      // Throws if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabBarViewDeviceListBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.lav_device_list_icon;
      // Searched among the root's descendants only; null means no view with this id sits under the
      // root.
      LottieAnimationView lavDeviceListIcon = ViewBindings.findChildViewById(rootView, id);
      if (lavDeviceListIcon == null) {
        break missingId;
      }

      id = R.id.lav_device_list_icon_2;
      LottieAnimationView lavDeviceListIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (lavDeviceListIcon2 == null) {
        break missingId;
      }

      id = R.id.lav_device_list_icon_3;
      LottieAnimationView lavDeviceListIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (lavDeviceListIcon3 == null) {
        break missingId;
      }

      id = R.id.lav_device_list_icon_device;
      LottieAnimationView lavDeviceListIconDevice = ViewBindings.findChildViewById(rootView, id);
      if (lavDeviceListIconDevice == null) {
        break missingId;
      }

      id = R.id.lav_device_list_icon_top;
      LottieAnimationView lavDeviceListIconTop = ViewBindings.findChildViewById(rootView, id);
      if (lavDeviceListIconTop == null) {
        break missingId;
      }

      id = R.id.tv_tab_text;
      TextView tvTabText = ViewBindings.findChildViewById(rootView, id);
      if (tvTabText == null) {
        break missingId;
      }

      // All six lookups succeeded to get here. The root must also be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new TabBarViewDeviceListBinding((ConstraintLayout) rootView, lavDeviceListIcon,
          lavDeviceListIcon2, lavDeviceListIcon3, lavDeviceListIconDevice, lavDeviceListIconTop,
          tvTabText);
    }
    // Example: if lav_device_list_icon_3 is missing, id was last set to it before the break, so
    // its full resource name appears in the message and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
