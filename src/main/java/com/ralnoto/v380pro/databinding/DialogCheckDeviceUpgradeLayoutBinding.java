/*
 * Binds the dialog_check_device_upgrade_layout tree to two Buttons, a CheckBox, a LinearLayout and
 * a TextView. Either inflate overload builds the tree and always passes it to bind. bind looks up
 * the five ids in order and returns a fully populated instance, or throws at the first gap with
 * that view's resource name. The root must be a ConstraintLayout for the final cast to succeed.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogCheckDeviceUpgradeLayoutBinding implements ViewBinding {
  /**
   * Private root, exposed only through getRoot with its ConstraintLayout type kept.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnIgnore;

  @NonNull
  public final Button btnToConnect;

  @NonNull
  public final CheckBox cbNotSearchNearbyDevice;

  /**
   * Bound as a LinearLayout. bind does not look up any views inside it, so its children are not
   * reachable through this class.
   */
  @NonNull
  public final LinearLayout llNearbyDeviceList;

  @NonNull
  public final TextView tvNotSearchNearbyDevice;

  private DialogCheckDeviceUpgradeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnIgnore, @NonNull Button btnToConnect,
      @NonNull CheckBox cbNotSearchNearbyDevice, @NonNull LinearLayout llNearbyDeviceList,
      @NonNull TextView tvNotSearchNearbyDevice) {
    this.rootView = rootView;
    this.btnIgnore = btnIgnore;
    this.btnToConnect = btnToConnect;
    this.cbNotSearchNearbyDevice = cbNotSearchNearbyDevice;
    this.llNearbyDeviceList = llNearbyDeviceList;
    this.tvNotSearchNearbyDevice = tvNotSearchNearbyDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attach, so the root has no layout params taken from a container.
   */
  @NonNull
  public static DialogCheckDeviceUpgradeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCheckDeviceUpgradeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only borrows parent for layout params; the addView
    // below does the attaching, and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_check_device_upgrade_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCheckDeviceUpgradeLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if btn_ignore and btn_to_connect are found but cb_not_search_nearby_device is not,
    // id holds R.id.cb_not_search_nearby_device at the break, and that is the name in the
    // exception.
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
      CheckBox cbNotSearchNearbyDevice = ViewBindings.findChildViewById(rootView, id);
      if (cbNotSearchNearbyDevice == null) {
        break missingId;
      }

      id = R.id.ll_nearby_device_list;
      LinearLayout llNearbyDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (llNearbyDeviceList == null) {
        break missingId;
      }

      id = R.id.tv_not_search_nearby_device;
      TextView tvNotSearchNearbyDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotSearchNearbyDevice == null) {
        break missingId;
      }

      // Runs only when all five views were found; a root of another type fails the cast with
      // ClassCastException.
      return new DialogCheckDeviceUpgradeLayoutBinding((ConstraintLayout) rootView, btnIgnore,
          btnToConnect, cbNotSearchNearbyDevice, llNearbyDeviceList, tvNotSearchNearbyDevice);
    }
    // getResourceName renders the id as package:type/entry. If the id is unknown to these
    // resources, it throws Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
