/*
 * Binds an item_soft_device_list layout whose ConstraintLayout root is also exposed as llItemAll,
 * alongside an image view and two text views found by id. Both inflate overloads inflate without
 * attaching, optionally add the root to a parent, then call bind. bind is the only path to the
 * constructor. It throws on the first absent id, so a returned binding always has every field set.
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

public final class ItemSoftDeviceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDrag;

  /**
   * Same object as rootView; bind takes it from the root cast, not from an id search.
   */
  @NonNull
  public final ConstraintLayout llItemAll;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvDeviceName;

  /**
   * All fields are final and set once here, tying one binding to one inflated view tree.
   */
  private ItemSoftDeviceListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDrag,
      @NonNull ConstraintLayout llItemAll, @NonNull TextView tvDeviceId,
      @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.ivDrag = ivDrag;
    this.llItemAll = llItemAll;
    this.tvDeviceId = tvDeviceId;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSoftDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is returned detached, so the caller must place getRoot in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSoftDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not parent, is returned and bound.
    View root = inflater.inflate(R.layout.item_soft_device_list, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSoftDeviceListBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.iv_drag;
      ImageView ivDrag = ViewBindings.findChildViewById(rootView, id);
      if (ivDrag == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout; this runs after iv_drag
      // has already been found.
      ConstraintLayout llItemAll = (ConstraintLayout) rootView;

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

      return new ItemSoftDeviceListBinding((ConstraintLayout) rootView, ivDrag, llItemAll,
          tvDeviceId, tvDeviceName);
    }
    // Example: with iv_drag and tv_device_id found but tv_device_name absent, id holds
    // R.id.tv_device_name and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
