/*
 * Binds the item_common_select_device layout, a LinearLayout row with an ImageView and a TextView,
 * to typed fields. inflate creates the tree and bind fills three fields: two by lookup below the
 * root, and llItemLayout by reusing the root. A missing child throws a NullPointerException naming
 * its id, so a returned binding always has every field set.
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

public final class ItemCommonSelectDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelect;

  /**
   * The same object as rootView, not a separate child.
   */
  @NonNull
  public final LinearLayout llItemLayout;

  @NonNull
  public final TextView tvDeviceNameAndId;

  private ItemCommonSelectDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSelect, @NonNull LinearLayout llItemLayout,
      @NonNull TextView tvDeviceNameAndId) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.llItemLayout = llItemLayout;
    this.tvDeviceNameAndId = tvDeviceNameAndId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommonSelectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommonSelectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only lends layout parameters, and the flag check below
    // does the attaching when asked.
    View root = inflater.inflate(R.layout.item_common_select_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommonSelectDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      // findChildViewById only searches the root's descendants, so the root itself is cast and
      // reused rather than looked up.
      LinearLayout llItemLayout = (LinearLayout) rootView;

      id = R.id.tv_device_name_and_id;
      TextView tvDeviceNameAndId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNameAndId == null) {
        break missingId;
      }

      return new ItemCommonSelectDeviceBinding((LinearLayout) rootView, ivSelect, llItemLayout,
          tvDeviceNameAndId);
    }
    // id is the one set just before the failed lookup, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
