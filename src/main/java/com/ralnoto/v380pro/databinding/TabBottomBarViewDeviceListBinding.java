/*
 * Binds a device-list tab layout whose root is a RelativeLayout holding one Lottie animation view
 * and one TextView. Both views are required. bind checks the animation view first, then the text
 * view, and throws naming whichever one is missing first.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralnoto.v380pro.R;

public final class TabBottomBarViewDeviceListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView lavDeviceListIcon;

  @NonNull
  public final TextView tvTabText;

  private TabBottomBarViewDeviceListBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView lavDeviceListIcon, @NonNull TextView tvTabText) {
    this.rootView = rootView;
    this.lavDeviceListIcon = lavDeviceListIcon;
    this.tvTabText = tvTabText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabBottomBarViewDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabBottomBarViewDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root that bind expects, not
    // parent.
    View root = inflater.inflate(R.layout.tab_bottom_bar_view_device_list, parent, false);
    if (attachToParent) {
      // parent must be non-null here, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabBottomBarViewDeviceListBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.lav_device_list_icon;
      LottieAnimationView lavDeviceListIcon = ViewBindings.findChildViewById(rootView, id);
      if (lavDeviceListIcon == null) {
        break missingId;
      }

      id = R.id.tv_tab_text;
      TextView tvTabText = ViewBindings.findChildViewById(rootView, id);
      if (tvTabText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; a root of another type throws ClassCastException.
      return new TabBottomBarViewDeviceListBinding((RelativeLayout) rootView, lavDeviceListIcon,
          tvTabText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
