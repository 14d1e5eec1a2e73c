/*
 * Binds the item_repeater_station_connect_device layout to typed references for two image views,
 * two text views and a split view under a ConstraintLayout root. inflate creates the tree and
 * passes its root to bind, which resolves the five ids in order. The binding is built only if all
 * five exist; otherwise the first id not found is reported through a NullPointerException.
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

public final class ItemRepeaterStationConnectDeviceBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; the public fields reach only views beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivOnline;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvOffline;

  @NonNull
  public final View viewSplitVertical;

  private ItemRepeaterStationConnectDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIcon, @NonNull ImageView ivOnline, @NonNull TextView tvDevice,
      @NonNull TextView tvOffline, @NonNull View viewSplitVertical) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivOnline = ivOnline;
    this.tvDevice = tvDevice;
    this.tvOffline = tvOffline;
    this.viewSplitVertical = viewSplitVertical;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRepeaterStationConnectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent, so the root is created without container layout params
    // and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRepeaterStationConnectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the item root, which bind needs;
    // attaching, when asked for, happens just below.
    View root = inflater.inflate(R.layout.item_repeater_station_connect_device, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRepeaterStationConnectDeviceBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_online;
      ImageView ivOnline = ViewBindings.findChildViewById(rootView, id);
      if (ivOnline == null) {
        break missingId;
      }

      id = R.id.tv_device;
      TextView tvDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice == null) {
        break missingId;
      }

      id = R.id.tv_offline;
      TextView tvOffline = ViewBindings.findChildViewById(rootView, id);
      if (tvOffline == null) {
        break missingId;
      }

      id = R.id.view_split_vertical;
      View viewSplitVertical = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitVertical == null) {
        break missingId;
      }

      // The root is cast only after every lookup passes, so a wrong root type is detected last.
      return new ItemRepeaterStationConnectDeviceBinding((ConstraintLayout) rootView, ivIcon,
          ivOnline, tvDevice, tvOffline, viewSplitVertical);
    }
    // For example, the message ends in id/tv_offline when that view is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
