/*
 * Binds the item_the_independent_network_device_list layout, a LinearLayout root with a selection
 * image and a device id text view. The root is exposed both through getRoot and as llItemAll. bind
 * finds the two children in order and returns a holder only when both exist.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemTheIndependentNetworkDeviceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIsSelect;

  /**
   * This holds the same object as rootView, because bind assigns the root itself here instead of
   * looking up a child.
   */
  @NonNull
  public final LinearLayout llItemAll;

  @NonNull
  public final TextView tvDeviceId;

  private ItemTheIndependentNetworkDeviceListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIsSelect, @NonNull LinearLayout llItemAll,
      @NonNull TextView tvDeviceId) {
    this.rootView = rootView;
    this.ivIsSelect = ivIsSelect;
    this.llItemAll = llItemAll;
    this.tvDeviceId = tvDeviceId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTheIndependentNetworkDeviceListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheIndependentNetworkDeviceListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the root bind casts. Attaching to the
    // parent is done by the addView that follows.
    View root = inflater.inflate(R.layout.item_the_independent_network_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheIndependentNetworkDeviceListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Only two ids can be reported from this block: iv_is_select, checked first, and tv_device_id.
    missingId: {
      id = R.id.iv_is_select;
      ImageView ivIsSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivIsSelect == null) {
        break missingId;
      }

      // llItemAll is not looked up by id, so it cannot trigger the missing-id throw. A root that
      // is not a LinearLayout throws ClassCastException here, before tv_device_id is checked.
      LinearLayout llItemAll = (LinearLayout) rootView;

      id = R.id.tv_device_id;
      TextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as llItemAll, so both fields refer to one view.
      return new ItemTheIndependentNetworkDeviceListBinding((LinearLayout) rootView, ivIsSelect,
          llItemAll, tvDeviceId);
    }
    // id still holds whichever of the two lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
