/*
 * Wraps the cloud storage device menu item, a LinearLayout with device id, device name and expiry
 * tag labels, in typed fields. Both inflate overloads funnel into bind, which checks the three
 * labels in a fixed order and throws on the first one missing. The root view also serves as
 * llItemLayout, so those two fields hold the same object.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemNewCloudStorageDeviceMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, since bind takes it from the root instead of searching for it.
   */
  @NonNull
  public final LinearLayout llItemLayout;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvExpireTag;

  private ItemNewCloudStorageDeviceMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llItemLayout, @NonNull TextView tvDeviceId,
      @NonNull TextView tvDeviceName, @NonNull TextView tvExpireTag) {
    this.rootView = rootView;
    this.llItemLayout = llItemLayout;
    this.tvDeviceId = tvDeviceId;
    this.tvDeviceName = tvDeviceName;
    this.tvExpireTag = tvExpireTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewCloudStorageDeviceMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewCloudStorageDeviceMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. With attachToParent true the view is added
    // afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_new_cloud_storage_device_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewCloudStorageDeviceMenuBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // and its resource name is reported.
    int id;
    missingId: {
      // findChildViewById searches only below the given view, so the root's own entry is taken by
      // casting. A root that is not a LinearLayout throws ClassCastException here, before any
      // lookup.
      LinearLayout llItemLayout = (LinearLayout) rootView;

      id = R.id.tv_device_id;
      TextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // The lookups run in this order, so if tv_device_name and tv_expire_tag are both absent,
      // only tv_device_name is reported.
      id = R.id.tv_expire_tag;
      TextView tvExpireTag = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireTag == null) {
        break missingId;
      }

      return new ItemNewCloudStorageDeviceMenuBinding((LinearLayout) rootView, llItemLayout,
          tvDeviceId, tvDeviceName, tvExpireTag);
    }
    // Reached only through a break, when id holds the first missing child's id, which is turned
    // into its package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
