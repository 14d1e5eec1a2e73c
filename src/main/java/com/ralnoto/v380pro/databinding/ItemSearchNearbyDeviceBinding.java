/*
 * Wraps an inflated item_search_nearby_device layout and keeps typed references to its root and
 * four child views, so callers need no repeated id lookups. Both inflate overloads end in bind,
 * and bind is the only caller of the private constructor. bind looks up each child by id in a
 * fixed order and throws on the first one it cannot find. The root itself also serves as
 * clAllLayout, so bind only searches for the other four views.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemSearchNearbyDeviceBinding implements ViewBinding {
  /**
   * Returned by getRoot, typed as the layout's root class so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind casts the root instead of searching for a child with this id.
   */
  @NonNull
  public final ConstraintLayout clAllLayout;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivNearbyDeviceIcon;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvNearbyDeviceId;

  /**
   * Only bind reaches this, and only after every lookup has succeeded, so no field is ever null.
   */
  private ItemSearchNearbyDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAllLayout, @NonNull ImageView ivAdd,
      @NonNull ImageView ivNearbyDeviceIcon, @NonNull ImageView ivSelect,
      @NonNull TextView tvNearbyDeviceId) {
    this.rootView = rootView;
    this.clAllLayout = clAllLayout;
    this.ivAdd = ivAdd;
    this.ivNearbyDeviceIcon = ivNearbyDeviceIcon;
    this.ivSelect = ivSelect;
    this.tvNearbyDeviceId = tvNearbyDeviceId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchNearbyDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to resolve against, and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchNearbyDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout root itself; parent, when
    // given, still supplies layout params, and any attaching is done separately below.
    View root = inflater.inflate(R.layout.item_search_nearby_device, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchNearbyDeviceBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      // Throws ClassCastException if the layout root is not a ConstraintLayout, before any child
      // is searched.
      ConstraintLayout clAllLayout = (ConstraintLayout) rootView;

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_nearby_device_icon;
      ImageView ivNearbyDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNearbyDeviceIcon == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tv_nearby_device_id;
      TextView tvNearbyDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvNearbyDeviceId == null) {
        break missingId;
      }

      return new ItemSearchNearbyDeviceBinding((ConstraintLayout) rootView, clAllLayout, ivAdd,
          ivNearbyDeviceIcon, ivSelect, tvNearbyDeviceId);
    }
    // For example, if iv_add is found but iv_nearby_device_icon is not, id still holds
    // R.id.iv_nearby_device_icon, and the message ends with a name of the form
    // package:id/iv_nearby_device_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
