/*
 * Binds the item_repeater_station_complete_device layout to typed references: two image views, a
 * LinearLayout, two text views and a divider view, all found by id beneath a ConstraintLayout
 * root. inflate builds the tree and feeds its root to bind. bind checks the six ids in a fixed
 * order and constructs the binding only when every one is found, so each public field is non-null
 * on a returned instance.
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

public final class ItemRepeaterStationCompleteDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llDevice;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final View viewDivider;

  private ItemRepeaterStationCompleteDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivEdit, @NonNull ImageView ivIcon, @NonNull LinearLayout llDevice,
      @NonNull TextView tvGroup, @NonNull TextView tvNickname, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.ivEdit = ivEdit;
    this.ivIcon = ivIcon;
    this.llDevice = llDevice;
    this.tvGroup = tvGroup;
    this.tvNickname = tvNickname;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRepeaterStationCompleteDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRepeaterStationCompleteDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is held back from the inflater so the returned view is the item's own root;
    // parent is used only for the root's layout params.
    View root = inflater.inflate(R.layout.item_repeater_station_complete_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRepeaterStationCompleteDeviceBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_edit;
      // findChildViewById searches only beneath rootView, so an iv_edit id set on the root itself
      // would not be found.
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_device;
      // The lookup's result is cast to the assigned type, so a view with id ll_device that is not
      // a LinearLayout throws ClassCastException here.
      LinearLayout llDevice = ViewBindings.findChildViewById(rootView, id);
      if (llDevice == null) {
        break missingId;
      }

      id = R.id.tv_group;
      TextView tvGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvGroup == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root cast requires a ConstraintLayout.
      return new ItemRepeaterStationCompleteDeviceBinding((ConstraintLayout) rootView, ivEdit,
          ivIcon, llDevice, tvGroup, tvNickname, viewDivider);
    }
    // If tv_group and view_divider are both absent, id stops at tv_group, because lookups halt at
    // the first miss, and only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
