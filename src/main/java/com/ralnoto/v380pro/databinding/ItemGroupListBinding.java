/*
 * Binds the item_group_list layout, with a LinearLayout root, to two ImageViews, two TextViews and
 * llItemAll. llItemAll is the root view itself, not a looked-up child. The inflate overloads
 * delegate to bind. bind checks the four ID-based children in order and throws at the first one
 * that is absent. As a result, getRoot and llItemAll always return the same LinearLayout object.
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

public final class ItemGroupListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGroupIcon;

  @NonNull
  public final ImageView ivNext;

  /**
   * This field refers to the same view as rootView. It is set by casting the root, not by an ID
   * search.
   */
  @NonNull
  public final LinearLayout llItemAll;

  @NonNull
  public final TextView tvDeviceAmount;

  @NonNull
  public final TextView tvGroupName;

  private ItemGroupListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGroupIcon,
      @NonNull ImageView ivNext, @NonNull LinearLayout llItemAll,
      @NonNull TextView tvDeviceAmount, @NonNull TextView tvGroupName) {
    this.rootView = rootView;
    this.ivGroupIcon = ivGroupIcon;
    this.ivNext = ivNext;
    this.llItemAll = llItemAll;
    this.tvDeviceAmount = tvDeviceAmount;
    this.tvGroupName = tvGroupName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with a parent but no attachment applies the parent's layout params. The view is
    // attached only by the addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.iv_group_icon;
      ImageView ivGroupIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupIcon == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      // llItemAll needs no lookup and no null check, because it is the root passed in. It can
      // never trigger the missing-ID path, but the cast throws ClassCastException if the root is
      // not a LinearLayout.
      LinearLayout llItemAll = (LinearLayout) rootView;

      id = R.id.tv_device_amount;
      TextView tvDeviceAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceAmount == null) {
        break missingId;
      }

      // tv_group_name is checked last. If it and tv_device_amount were both missing, only
      // tv_device_amount would be reported.
      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      // rootView is cast a second time here for the root field, so the first and fourth arguments
      // are the same object.
      return new ItemGroupListBinding((LinearLayout) rootView, ivGroupIcon, ivNext, llItemAll,
          tvDeviceAmount, tvGroupName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
