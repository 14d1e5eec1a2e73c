/*
 * Binds the views of the dialog_get_permission layout to typed fields, so callers reach its 27
 * child views without looking each one up themselves. Both inflate overloads build the view tree
 * and pass its root to bind. bind looks up each required child by resource ID in a fixed order and
 * calls the private constructor only when every lookup succeeds. An instance therefore exists only
 * with every field non-null. The object holds only these final references, and nothing here reads
 * or changes the views after binding.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.MaxHeightScrollView;

public final class DialogGetPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind finds each public view field under the matching snake_case ID (for example btnGoOn under
   * R.id.btn_go_on), and none is null once the object exists.
   */
  @NonNull
  public final Button btnGoOn;

  @NonNull
  public final Button btnIgnore;

  @NonNull
  public final CheckBox cbBluetoothPermission;

  @NonNull
  public final CheckBox cbBluetoothSwitch;

  @NonNull
  public final CheckBox cbLocationPermission;

  @NonNull
  public final CheckBox cbLocationSwitch;

  @NonNull
  public final CheckBox cbWifiSwitch;

  @NonNull
  public final ConstraintLayout clBottomBtn1;

  @NonNull
  public final ConstraintLayout clBottomBtn2;

  @NonNull
  public final ImageView ivBluetooth;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivNotRemindAgain;

  @NonNull
  public final ImageView ivWifi;

  @NonNull
  public final LinearLayout llBluetoothService;

  @NonNull
  public final LinearLayout llDialog;

  @NonNull
  public final LinearLayout llIgnore;

  @NonNull
  public final LinearLayout llLocationService;

  @NonNull
  public final LinearLayout llWifiService;

  /**
   * Typed as MaxHeightScrollView, so the view with ID scrollView must be that class or a subclass
   * of it.
   */
  @NonNull
  public final MaxHeightScrollView scrollView;

  @NonNull
  public final TextView tvBluetoothPermission;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvLocationPermission;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWifi;

  /**
   * Held as a plain View, so any view type with this ID satisfies bind.
   */
  @NonNull
  public final View viewOpenBluetoothSwitchTips;

  /**
   * Private, so bind is the only way to create an instance; this stores the references it is given
   * without checks of its own and relies on bind to have rejected nulls.
   */
  private DialogGetPermissionBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnGoOn,
      @NonNull Button btnIgnore, @NonNull CheckBox cbBluetoothPermission,
      @NonNull CheckBox cbBluetoothSwitch, @NonNull CheckBox cbLocationPermission,
      @NonNull CheckBox cbLocationSwitch, @NonNull CheckBox cbWifiSwitch,
      @NonNull ConstraintLayout clBottomBtn1, @NonNull ConstraintLayout clBottomBtn2,
      @NonNull ImageView ivBluetooth, @NonNull ImageView ivLocation,
      @NonNull ImageView ivNotRemindAgain, @NonNull ImageView ivWifi,
      @NonNull LinearLayout llBluetoothService, @NonNull LinearLayout llDialog,
      @NonNull LinearLayout llIgnore, @NonNull LinearLayout llLocationService,
      @NonNull LinearLayout llWifiService, @NonNull MaxHeightScrollView scrollView,
      @NonNull TextView tvBluetoothPermission, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvLocationPermission,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle, @NonNull TextView tvWifi,
      @NonNull View viewOpenBluetoothSwitchTips) {
    this.rootView = rootView;
    this.btnGoOn = btnGoOn;
    this.btnIgnore = btnIgnore;
    this.cbBluetoothPermission = cbBluetoothPermission;
    this.cbBluetoothSwitch = cbBluetoothSwitch;
    this.cbLocationPermission = cbLocationPermission;
    this.cbLocationSwitch = cbLocationSwitch;
    this.cbWifiSwitch = cbWifiSwitch;
    this.clBottomBtn1 = clBottomBtn1;
    this.clBottomBtn2 = clBottomBtn2;
    this.ivBluetooth = ivBluetooth;
    this.ivLocation = ivLocation;
    this.ivNotRemindAgain = ivNotRemindAgain;
    this.ivWifi = ivWifi;
    this.llBluetoothService = llBluetoothService;
    this.llDialog = llDialog;
    this.llIgnore = llIgnore;
    this.llLocationService = llLocationService;
    this.llWifiService = llWifiService;
    this.scrollView = scrollView;
    this.tvBluetoothPermission = tvBluetoothPermission;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvLocationPermission = tvLocationPermission;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvWifi = tvWifi;
    this.viewOpenBluetoothSwitchTips = viewOpenBluetoothSwitchTips;
  }

  /**
   * Returns the same root that was inflated or passed to bind, typed more narrowly than the View
   * the ViewBinding interface declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached, so the
   * caller must place it.
   */
  @NonNull
  public static DialogGetPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced by addView.
   */
  @NonNull
  public static DialogGetPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent while
    // holding off attachment, so the root is attached at most once, by the addView below.
    View root = inflater.inflate(R.layout.dialog_get_permission, parent, false);
    if (attachToParent) {
      // Attachment happens before bind, so if a required view is missing the root is already
      // inside parent when bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated anywhere; ViewBindings.findChildViewById searches the root's
   * descendants rather than the root itself.
   */
  @NonNull
  public static DialogGetPermissionBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out so the first missing view's ID is reported.
    int id;
    // The labeled block works like a forward jump: id always holds the ID being tried, so after a
    // break it names the view that was not found, and the return inside runs only when all 27
    // lookups succeed.
    missingId: {
      // Lookups run in alphabetical field order, which decides the reported ID when several are
      // missing; if both btn_ignore and tv_title are absent, only btn_ignore is named.
      id = R.id.btn_go_on;
      Button btnGoOn = ViewBindings.findChildViewById(rootView, id);
      if (btnGoOn == null) {
        break missingId;
      }

      id = R.id.btn_ignore;
      Button btnIgnore = ViewBindings.findChildViewById(rootView, id);
      if (btnIgnore == null) {
        break missingId;
      }

      id = R.id.cb_bluetooth_permission;
      CheckBox cbBluetoothPermission = ViewBindings.findChildViewById(rootView, id);
      if (cbBluetoothPermission == null) {
        break missingId;
      }

      id = R.id.cb_bluetooth_switch;
      CheckBox cbBluetoothSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbBluetoothSwitch == null) {
        break missingId;
      }

      id = R.id.cb_location_permission;
      CheckBox cbLocationPermission = ViewBindings.findChildViewById(rootView, id);
      if (cbLocationPermission == null) {
        break missingId;
      }

      id = R.id.cb_location_switch;
      CheckBox cbLocationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbLocationSwitch == null) {
        break missingId;
      }

      id = R.id.cb_wifi_switch;
      CheckBox cbWifiSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbWifiSwitch == null) {
        break missingId;
      }

      id = R.id.cl_bottom_btn1;
      ConstraintLayout clBottomBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (clBottomBtn1 == null) {
        break missingId;
      }

      id = R.id.cl_bottom_btn2;
      ConstraintLayout clBottomBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (clBottomBtn2 == null) {
        break missingId;
      }

      id = R.id.iv_bluetooth;
      ImageView ivBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (ivBluetooth == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.iv_not_remind_again;
      ImageView ivNotRemindAgain = ViewBindings.findChildViewById(rootView, id);
      if (ivNotRemindAgain == null) {
        break missingId;
      }

      id = R.id.iv_wifi;
      ImageView ivWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivWifi == null) {
        break missingId;
      }

      id = R.id.ll_bluetooth_service;
      LinearLayout llBluetoothService = ViewBindings.findChildViewById(rootView, id);
      if (llBluetoothService == null) {
        break missingId;
      }

      id = R.id.ll_dialog;
      LinearLayout llDialog = ViewBindings.findChildViewById(rootView, id);
      if (llDialog == null) {
        break missingId;
      }

      id = R.id.ll_ignore;
      LinearLayout llIgnore = ViewBindings.findChildViewById(rootView, id);
      if (llIgnore == null) {
        break missingId;
      }

      id = R.id.ll_location_service;
      LinearLayout llLocationService = ViewBindings.findChildViewById(rootView, id);
      if (llLocationService == null) {
        break missingId;
      }

      id = R.id.ll_wifi_service;
      LinearLayout llWifiService = ViewBindings.findChildViewById(rootView, id);
      if (llWifiService == null) {
        break missingId;
      }

      // findChildViewById is generic, so the cast to MaxHeightScrollView happens at this
      // assignment, and a view of another class with this ID fails here with a ClassCastException.
      id = R.id.scrollView;
      MaxHeightScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_bluetooth_permission;
      TextView tvBluetoothPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvBluetoothPermission == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_location_permission;
      TextView tvLocationPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationPermission == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_wifi;
      TextView tvWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvWifi == null) {
        break missingId;
      }

      id = R.id.view_open_bluetooth_switch_tips;
      View viewOpenBluetoothSwitchTips = ViewBindings.findChildViewById(rootView, id);
      if (viewOpenBluetoothSwitchTips == null) {
        break missingId;
      }

      // The cast is the first check of the root's type, so a root that is not a ConstraintLayout
      // fails only here, after every lookup has passed.
      return new DialogGetPermissionBinding((ConstraintLayout) rootView, btnGoOn, btnIgnore,
          cbBluetoothPermission, cbBluetoothSwitch, cbLocationPermission, cbLocationSwitch,
          cbWifiSwitch, clBottomBtn1, clBottomBtn2, ivBluetooth, ivLocation, ivNotRemindAgain,
          ivWifi, llBluetoothService, llDialog, llIgnore, llLocationService, llWifiService,
          scrollView, tvBluetoothPermission, tvCancel, tvConfirm, tvLocationPermission, tvSubTitle,
          tvTitle, tvWifi, viewOpenBluetoothSwitchTips);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry name, so the message ends in a form like id/btn_go_on.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers need no throws clause, and a layout lacking
    // any required ID fails on the first bind for it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
