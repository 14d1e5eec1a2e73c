/*
 * Binds the activity_lan_device_home_page layout, whose root must be a LinearLayout, and exposes
 * its single required child, the fl_lan_device_container FrameLayout. Both inflate methods inflate
 * the layout and pass its root to bind. bind looks up that child and either builds the binding or
 * throws, naming the missing id.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ActivityLanDeviceHomePageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flLanDeviceContainer;

  private ActivityLanDeviceHomePageBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flLanDeviceContainer) {
    this.rootView = rootView;
    this.flLanDeviceContainer = flLanDeviceContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanDeviceHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanDeviceHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is not attached during inflation, so bind receives the layout root and not the
    // parent. Passing true for attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_lan_device_home_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanDeviceHomePageBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.fl_lan_device_container;
      FrameLayout flLanDeviceContainer = ViewBindings.findChildViewById(rootView, id);
      if (flLanDeviceContainer == null) {
        break missingId;
      }

      return new ActivityLanDeviceHomePageBinding((LinearLayout) rootView, flLanDeviceContainer);
    }
    // Only reached when the container lookup returned null, so id here is fl_lan_device_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
