/*
 * Binds an item_select_device_group layout whose LinearLayout root also serves as llAllLayout,
 * plus three descendant views found by id. inflate always inflates unattached, adds the root to
 * parent only on request, and hands it to bind. bind fills the fields in declaration order. It
 * stops at the first missing id and throws a NullPointerException naming that resource.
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

public final class ItemSelectDeviceGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGroupIcon;

  @NonNull
  public final ImageView ivSelect;

  /**
   * Same object as rootView; no id search is made for it.
   */
  @NonNull
  public final LinearLayout llAllLayout;

  @NonNull
  public final TextView tvNearbyDeviceId;

  /**
   * Only bind calls this, after every required child has been found.
   */
  private ItemSelectDeviceGroupBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivGroupIcon, @NonNull ImageView ivSelect,
      @NonNull LinearLayout llAllLayout, @NonNull TextView tvNearbyDeviceId) {
    this.rootView = rootView;
    this.ivGroupIcon = ivGroupIcon;
    this.ivSelect = ivSelect;
    this.llAllLayout = llAllLayout;
    this.tvNearbyDeviceId = tvNearbyDeviceId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectDeviceGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned without a parent, so layout_ attributes on the XML root are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectDeviceGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root, not parent.
    View root = inflater.inflate(R.layout.item_select_device_group, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectDeviceGroupBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.iv_group_icon;
      ImageView ivGroupIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupIcon == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      // This cast needs no lookup and cannot break; id is reassigned before the next search, so a
      // later failure still reports the right view.
      LinearLayout llAllLayout = (LinearLayout) rootView;

      id = R.id.tv_nearby_device_id;
      TextView tvNearbyDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvNearbyDeviceId == null) {
        break missingId;
      }

      return new ItemSelectDeviceGroupBinding((LinearLayout) rootView, ivGroupIcon, ivSelect,
          llAllLayout, tvNearbyDeviceId);
    }
    // Example: if iv_group_icon is found but iv_select is not, id holds R.id.iv_select and the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
