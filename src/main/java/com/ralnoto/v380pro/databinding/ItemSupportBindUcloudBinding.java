/*
 * Binds the item_support_bind_ucloud layout, whose root is a LinearLayout holding a constraint
 * layout, two images and two text views, and exposes each as a final field. Both inflate overloads
 * inflate the layout and then pass the new root to bind. bind can also be called directly on a
 * root that already exists. bind finds every child by id before it calls the private constructor,
 * so a returned instance has no null child field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemSupportBindUcloudBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is typed LinearLayout because bind casts the passed root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clItemLayout;

  @NonNull
  public final ImageView ivCameraIcon;

  @NonNull
  public final ImageView ivSelection;

  @NonNull
  public final TextView tvBindCloudTips;

  @NonNull
  public final TextView tvDeviceName;

  private ItemSupportBindUcloudBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clItemLayout, @NonNull ImageView ivCameraIcon,
      @NonNull ImageView ivSelection, @NonNull TextView tvBindCloudTips,
      @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.clItemLayout = clItemLayout;
    this.ivCameraIcon = ivCameraIcon;
    this.ivSelection = ivSelection;
    this.tvBindCloudTips = tvBindCloudTips;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSupportBindUcloudBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no parent-derived layout params, and the root is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSupportBindUcloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching
    // happens in the explicit addView below, so calling with attachToParent true and a null parent
    // throws NullPointerException there.
    View root = inflater.inflate(R.layout.item_support_bind_ucloud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSupportBindUcloudBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // A failed lookup breaks out of this block with id still set to the id that was just tried.
    // For example, if cl_item_layout is found but iv_camera_icon is not, id is R.id.iv_camera_icon
    // when the throw runs.
    missingId: {
      id = R.id.cl_item_layout;
      ConstraintLayout clItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (clItemLayout == null) {
        break missingId;
      }

      id = R.id.iv_camera_icon;
      ImageView ivCameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraIcon == null) {
        break missingId;
      }

      id = R.id.iv_selection;
      ImageView ivSelection = ViewBindings.findChildViewById(rootView, id);
      if (ivSelection == null) {
        break missingId;
      }

      id = R.id.tv_bind_cloud_tips;
      TextView tvBindCloudTips = ViewBindings.findChildViewById(rootView, id);
      if (tvBindCloudTips == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a LinearLayout, even when every
      // child was found.
      return new ItemSupportBindUcloudBinding((LinearLayout) rootView, clItemLayout, ivCameraIcon,
          ivSelection, tvBindCloudTips, tvDeviceName);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the layout
    // id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
