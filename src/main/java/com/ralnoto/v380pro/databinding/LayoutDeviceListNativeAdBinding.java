/*
 * Binds the native-ad slot layout, whose ConstraintLayout root holds an ad-container FrameLayout
 * and a LinearLayout tag. inflate parses the layout and passes the root to bind. bind casts the
 * root, then checks the two children in order, and throws a NullPointerException naming the first
 * id it cannot find.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class LayoutDeviceListNativeAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field points to the same object as rootView under a second name; bind fills both from the
   * one root view.
   */
  @NonNull
  public final ConstraintLayout clNativeAdContainerLayout;

  @NonNull
  public final FrameLayout flNativeAdContainer;

  @NonNull
  public final LinearLayout llFreeAdTag;

  private LayoutDeviceListNativeAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clNativeAdContainerLayout,
      @NonNull FrameLayout flNativeAdContainer, @NonNull LinearLayout llFreeAdTag) {
    this.rootView = rootView;
    this.clNativeAdContainerLayout = clNativeAdContainerLayout;
    this.flNativeAdContainer = flNativeAdContainer;
    this.llFreeAdTag = llFreeAdTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDeviceListNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeviceListNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; adding the root to the parent, if asked for,
    // happens below.
    View root = inflater.inflate(R.layout.layout_device_list_native_ad, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, addView throws NullPointerException; use the
      // one-argument inflate when there is no parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeviceListNativeAdBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id for the error message.
    int id;
    missingId: {
      // This cast runs before any lookup, unlike the cast in the other bindings, so a root of the
      // wrong type throws ClassCastException even when both children exist.
      ConstraintLayout clNativeAdContainerLayout = (ConstraintLayout) rootView;

      id = R.id.fl_native_ad_container;
      // If this lookup fails, id stays R.id.fl_native_ad_container and ll_free_ad_tag is never
      // checked.
      FrameLayout flNativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flNativeAdContainer == null) {
        break missingId;
      }

      id = R.id.ll_free_ad_tag;
      LinearLayout llFreeAdTag = ViewBindings.findChildViewById(rootView, id);
      if (llFreeAdTag == null) {
        break missingId;
      }

      return new LayoutDeviceListNativeAdBinding((ConstraintLayout) rootView,
          clNativeAdContainerLayout, flNativeAdContainer, llFreeAdTag);
    }
    // For a missing tag view the message ends in "com.ralnoto.v380pro:id/ll_free_ad_tag".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
