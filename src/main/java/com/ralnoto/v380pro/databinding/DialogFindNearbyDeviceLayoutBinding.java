/*
 * Binds a nearby-device dialog under a ConstraintLayout root. It has a RecyclerView for the device
 * list, ignore and connect buttons, a checkbox to stop searching for nearby devices, and a close
 * image. inflate builds the tree and hands it to bind. bind resolves all five ids in order and
 * either returns every reference set or throws NullPointerException naming the first absent id.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogFindNearbyDeviceLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnIgnore;

  @NonNull
  public final Button btnToConnect;

  @NonNull
  public final CheckBox cbNotSearchNearbyDevice;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvNearbyDeviceList;

  private DialogFindNearbyDeviceLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnIgnore, @NonNull Button btnToConnect,
      @NonNull CheckBox cbNotSearchNearbyDevice, @NonNull ImageView ivClose,
      @NonNull RecyclerView rvNearbyDeviceList) {
    this.rootView = rootView;
    this.btnIgnore = btnIgnore;
    this.btnToConnect = btnToConnect;
    this.cbNotSearchNearbyDevice = cbNotSearchNearbyDevice;
    this.ivClose = ivClose;
    this.rvNearbyDeviceList = rvNearbyDeviceList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFindNearbyDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFindNearbyDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding afterwards keeps the parent's layout params
    // while adding the root only once. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_find_nearby_device_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFindNearbyDeviceLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the error after the block names the exact id that
    // failed. For example, an absent iv_close yields a message with iv_close after the two buttons
    // and the checkbox were found.
    missingId: {
      id = R.id.btn_ignore;
      Button btnIgnore = ViewBindings.findChildViewById(rootView, id);
      if (btnIgnore == null) {
        break missingId;
      }

      id = R.id.btn_to_connect;
      Button btnToConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnToConnect == null) {
        break missingId;
      }

      id = R.id.cb_not_search_nearby_device;
      // The result is assigned to CheckBox, so a view with this id of another type fails with
      // ClassCastException rather than the missing-view error.
      CheckBox cbNotSearchNearbyDevice = ViewBindings.findChildViewById(rootView, id);
      if (cbNotSearchNearbyDevice == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_nearby_device_list;
      RecyclerView rvNearbyDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvNearbyDeviceList == null) {
        break missingId;
      }

      // The root cast comes last, so it runs only after every child lookup has succeeded.
      return new DialogFindNearbyDeviceLayoutBinding((ConstraintLayout) rootView, btnIgnore,
          btnToConnect, cbNotSearchNearbyDevice, ivClose, rvNearbyDeviceList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
