/*
 * Turns the dialog_lan_add_device layout, rooted at a LinearLayout, into a typed object with three
 * child views. These are a TextView, an ImageView and a RecyclerView. inflate builds the tree and
 * hands it to bind, which looks up each view in order and throws on the first one missing. The
 * binding only finds the RecyclerView and sets no adapter or layout manager, so the calling code
 * must set both before the list shows items.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogLanAddDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ivAddDevice;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvDeviceList;

  private DialogLanAddDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ivAddDevice, @NonNull ImageView ivClose,
      @NonNull RecyclerView rvDeviceList) {
    this.rootView = rootView;
    this.ivAddDevice = ivAddDevice;
    this.ivClose = ivClose;
    this.rvDeviceList = rvDeviceList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLanAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLanAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is always this layout's root, which bind
    // then casts; attaching is a separate step below.
    View root = inflater.inflate(R.layout.dialog_lan_add_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLanAddDeviceBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.iv_add_device;
      // The local takes its type from the assignment, so a view with this id that is not a
      // TextView throws ClassCastException here instead of the missing-view error.
      TextView ivAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivAddDevice == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // findChildViewById looks only below the root, so the RecyclerView must be a descendant of
      // the LinearLayout, not the root itself.
      id = R.id.rv_device_list;
      RecyclerView rvDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceList == null) {
        break missingId;
      }

      // Arguments follow the constructor's order; all three are known non-null here because every
      // null result left the block early.
      return new DialogLanAddDeviceBinding((LinearLayout) rootView, ivAddDevice, ivClose,
          rvDeviceList);
    }
    // If the device list alone were missing, id would hold R.id.rv_device_list and the exception
    // message would end with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
