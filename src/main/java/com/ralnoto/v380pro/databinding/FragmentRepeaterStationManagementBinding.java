/*
 * Wraps a layout whose root is a ConstraintLayout, holding typed references to thirty-two child
 * views plus a nested binding for the included top bar. Callers get an instance from one of the
 * two inflate overloads, which both end in bind, or by passing an existing view to bind directly.
 * bind finds every child by id in a fixed order and calls the private constructor only after all
 * of them are found. A missing child makes bind throw, so no instance ever holds a null field.
 * Besides construction, the class only returns the root through getRoot.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class FragmentRepeaterStationManagementBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which narrows the return type to ConstraintLayout so
   * callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field's declared type is also the type its bind lookup is assigned to; if the
   * layout puts a different widget at that id, bind fails with ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  public final Button btnAddDevices;

  @NonNull
  public final Button btnBlock;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnReconnect;

  /**
   * A CheckBox reference only; no listener or checked state is set by this class, so any initial
   * state comes from the layout or from the caller.
   */
  @NonNull
  public final CheckBox cbHomeBase;

  @NonNull
  public final ConstraintLayout clHomeBase;

  @NonNull
  public final ConstraintLayout clOfflineDevice;

  @NonNull
  public final ConstraintLayout clOnlineDevice;

  @NonNull
  public final ConstraintLayout clRepeaterStationDeviceList;

  @NonNull
  public final ConstraintLayout clRepeaterStationInfo;

  /**
   * Typed LinearLayout, so bind requires a LinearLayout at cl_repeater_station_info_root
   * regardless of the field's prefix.
   */
  @NonNull
  public final LinearLayout clRepeaterStationInfoRoot;

  @NonNull
  public final LinearLayout clSubContent;

  /**
   * A nested binding rather than a View: bind passes the found top-bar root to
   * CommonTopBarNew2Binding.bind, and the bar's children are reached through that object.
   */
  @NonNull
  public final CommonTopBarNew2Binding commonTopBar;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivNetMode;

  @NonNull
  public final ImageView ivRepeaterStationIcon;

  @NonNull
  public final ImageView ivRpDeviceConfig;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llConnectionFailTips;

  /**
   * Neither RecyclerView gets an adapter or layout manager here, so the code that uses this
   * binding must set both before items can show.
   */
  @NonNull
  public final RecyclerView rvOfflineDevice;

  @NonNull
  public final RecyclerView rvOnlineDevice;

  /**
   * Held apart from the views it contains, so scroll position can be changed through this
   * reference while the lists inside are reached through their own fields.
   */
  @NonNull
  public final NestedScrollView svRepeaterStationDeviceList;

  @NonNull
  public final TextView tvConnectFail;

  @NonNull
  public final TextView tvConnectionFail;

  @NonNull
  public final TextView tvConnectionFailTips1;

  @NonNull
  public final TextView tvConnectionFailTips2;

  @NonNull
  public final TextView tvConnectionFailTips3;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvOfflineDevice;

  @NonNull
  public final TextView tvOnlineDevice;

  @NonNull
  public final TextView tvUnbindRepeaterStation;

  /**
   * Typed as plain View, so only base View methods are available on the two line views without a
   * cast.
   */
  @NonNull
  public final View viewOfflineDeviceHorizontalLine;

  @NonNull
  public final View viewOnlineDeviceHorizontalLine;

  /**
   * Private so that bind is the only caller; its thirty-four arguments are matched by position,
   * and many share a type (nine TextViews, five ConstraintLayouts, four Buttons), so the call in
   * bind must keep the same order or views would be stored in the wrong fields without any compile
   * error.
   */
  private FragmentRepeaterStationManagementBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAddDevices, @NonNull Button btnBlock, @NonNull Button btnCancel,
      @NonNull Button btnReconnect, @NonNull CheckBox cbHomeBase,
      @NonNull ConstraintLayout clHomeBase, @NonNull ConstraintLayout clOfflineDevice,
      @NonNull ConstraintLayout clOnlineDevice,
      @NonNull ConstraintLayout clRepeaterStationDeviceList,
      @NonNull ConstraintLayout clRepeaterStationInfo,
      @NonNull LinearLayout clRepeaterStationInfoRoot, @NonNull LinearLayout clSubContent,
      @NonNull CommonTopBarNew2Binding commonTopBar, @NonNull ImageView ivArrow,
      @NonNull ImageView ivNetMode, @NonNull ImageView ivRepeaterStationIcon,
      @NonNull ImageView ivRpDeviceConfig, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llConnectionFailTips, @NonNull RecyclerView rvOfflineDevice,
      @NonNull RecyclerView rvOnlineDevice, @NonNull NestedScrollView svRepeaterStationDeviceList,
      @NonNull TextView tvConnectFail, @NonNull TextView tvConnectionFail,
      @NonNull TextView tvConnectionFailTips1, @NonNull TextView tvConnectionFailTips2,
      @NonNull TextView tvConnectionFailTips3, @NonNull TextView tvDeviceName,
      @NonNull TextView tvOfflineDevice, @NonNull TextView tvOnlineDevice,
      @NonNull TextView tvUnbindRepeaterStation, @NonNull View viewOfflineDeviceHorizontalLine,
      @NonNull View viewOnlineDeviceHorizontalLine) {
    this.rootView = rootView;
    this.btnAddDevices = btnAddDevices;
    this.btnBlock = btnBlock;
    this.btnCancel = btnCancel;
    this.btnReconnect = btnReconnect;
    this.cbHomeBase = cbHomeBase;
    this.clHomeBase = clHomeBase;
    this.clOfflineDevice = clOfflineDevice;
    this.clOnlineDevice = clOnlineDevice;
    this.clRepeaterStationDeviceList = clRepeaterStationDeviceList;
    this.clRepeaterStationInfo = clRepeaterStationInfo;
    this.clRepeaterStationInfoRoot = clRepeaterStationInfoRoot;
    this.clSubContent = clSubContent;
    this.commonTopBar = commonTopBar;
    this.ivArrow = ivArrow;
    this.ivNetMode = ivNetMode;
    this.ivRepeaterStationIcon = ivRepeaterStationIcon;
    this.ivRpDeviceConfig = ivRpDeviceConfig;
    this.llBottom = llBottom;
    this.llConnectionFailTips = llConnectionFailTips;
    this.rvOfflineDevice = rvOfflineDevice;
    this.rvOnlineDevice = rvOnlineDevice;
    this.svRepeaterStationDeviceList = svRepeaterStationDeviceList;
    this.tvConnectFail = tvConnectFail;
    this.tvConnectionFail = tvConnectionFail;
    this.tvConnectionFailTips1 = tvConnectionFailTips1;
    this.tvConnectionFailTips2 = tvConnectionFailTips2;
    this.tvConnectionFailTips3 = tvConnectionFailTips3;
    this.tvDeviceName = tvDeviceName;
    this.tvOfflineDevice = tvOfflineDevice;
    this.tvOnlineDevice = tvOnlineDevice;
    this.tvUnbindRepeaterStation = tvUnbindRepeaterStation;
    this.viewOfflineDeviceHorizontalLine = viewOfflineDeviceHorizontalLine;
    this.viewOnlineDeviceHorizontalLine = viewOnlineDeviceHorizontalLine;
  }

  /**
   * Overrides the ViewBinding method with a narrower ConstraintLayout return type, which Java
   * allows for overriding methods.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false), so the root is built with no container to take layout
   * params from and is left unattached.
   */
  @NonNull
  public static FragmentRepeaterStationManagementBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRepeaterStationManagementBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes in with attachToRoot false so the inflater can build the root's layout
    // params from it without adding the view; adding is then done below, and the binding wraps the
    // same root in both cases.
    View root = inflater.inflate(R.layout.fragment_repeater_station_management, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds every required id; the root itself must be a
   * ConstraintLayout or the final cast throws ClassCastException.
   */
  @NonNull
  public static FragmentRepeaterStationManagementBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups run in alphabetical id order, and id is set before each one, so a break leaves it
    // naming the first missing view. For example, if btn_reconnect is absent, the three buttons
    // before it are found, id stays at R.id.btn_reconnect, and the other twenty-nine lookups are
    // skipped. If both iv_arrow and tv_device_name were missing, only iv_arrow would be reported.
    missingId: {
      id = R.id.btn_add_devices;
      // The generic lookup result is assigned straight to the declared type, so the check is only
      // for null; a view of the wrong class at this id fails on the assignment instead.
      Button btnAddDevices = ViewBindings.findChildViewById(rootView, id);
      if (btnAddDevices == null) {
        break missingId;
      }

      id = R.id.btn_block;
      Button btnBlock = ViewBindings.findChildViewById(rootView, id);
      if (btnBlock == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_reconnect;
      Button btnReconnect = ViewBindings.findChildViewById(rootView, id);
      if (btnReconnect == null) {
        break missingId;
      }

      id = R.id.cb_home_base;
      CheckBox cbHomeBase = ViewBindings.findChildViewById(rootView, id);
      if (cbHomeBase == null) {
        break missingId;
      }

      id = R.id.cl_home_base;
      ConstraintLayout clHomeBase = ViewBindings.findChildViewById(rootView, id);
      if (clHomeBase == null) {
        break missingId;
      }

      id = R.id.cl_offline_device;
      ConstraintLayout clOfflineDevice = ViewBindings.findChildViewById(rootView, id);
      if (clOfflineDevice == null) {
        break missingId;
      }

      id = R.id.cl_online_device;
      ConstraintLayout clOnlineDevice = ViewBindings.findChildViewById(rootView, id);
      if (clOnlineDevice == null) {
        break missingId;
      }

      id = R.id.cl_repeater_station_device_list;
      ConstraintLayout clRepeaterStationDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (clRepeaterStationDeviceList == null) {
        break missingId;
      }

      id = R.id.cl_repeater_station_info;
      ConstraintLayout clRepeaterStationInfo = ViewBindings.findChildViewById(rootView, id);
      if (clRepeaterStationInfo == null) {
        break missingId;
      }

      id = R.id.cl_repeater_station_info_root;
      LinearLayout clRepeaterStationInfoRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRepeaterStationInfoRoot == null) {
        break missingId;
      }

      id = R.id.cl_sub_content;
      LinearLayout clSubContent = ViewBindings.findChildViewById(rootView, id);
      if (clSubContent == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      // Only the include's root is checked for null here; whether the bar's own children exist is
      // left to the nested bind call.
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      // Built before the remaining lookups, so anything that fails inside this call surfaces
      // before any id from iv_arrow onward is checked.
      CommonTopBarNew2Binding binding_commonTopBar = CommonTopBarNew2Binding.bind(commonTopBar);

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_net_mode;
      ImageView ivNetMode = ViewBindings.findChildViewById(rootView, id);
      if (ivNetMode == null) {
        break missingId;
      }

      id = R.id.iv_repeater_station_icon;
      ImageView ivRepeaterStationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRepeaterStationIcon == null) {
        break missingId;
      }

      id = R.id.iv_rp_device_config;
      ImageView ivRpDeviceConfig = ViewBindings.findChildViewById(rootView, id);
      if (ivRpDeviceConfig == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_connection_fail_tips;
      LinearLayout llConnectionFailTips = ViewBindings.findChildViewById(rootView, id);
      if (llConnectionFailTips == null) {
        break missingId;
      }

      // Each list is found on its own; nothing here ties either RecyclerView to the online or
      // offline sections beyond the ids used for lookup.
      id = R.id.rv_offline_device;
      RecyclerView rvOfflineDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvOfflineDevice == null) {
        break missingId;
      }

      id = R.id.rv_online_device;
      RecyclerView rvOnlineDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvOnlineDevice == null) {
        break missingId;
      }

      id = R.id.sv_repeater_station_device_list;
      NestedScrollView svRepeaterStationDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (svRepeaterStationDeviceList == null) {
        break missingId;
      }

      id = R.id.tv_connect_fail;
      TextView tvConnectFail = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectFail == null) {
        break missingId;
      }

      id = R.id.tv_connection_fail;
      TextView tvConnectionFail = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectionFail == null) {
        break missingId;
      }

      id = R.id.tv_connection_fail_tips1;
      TextView tvConnectionFailTips1 = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectionFailTips1 == null) {
        break missingId;
      }

      id = R.id.tv_connection_fail_tips2;
      TextView tvConnectionFailTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectionFailTips2 == null) {
        break missingId;
      }

      id = R.id.tv_connection_fail_tips3;
      TextView tvConnectionFailTips3 = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectionFailTips3 == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_offline_device;
      TextView tvOfflineDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineDevice == null) {
        break missingId;
      }

      id = R.id.tv_online_device;
      TextView tvOnlineDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineDevice == null) {
        break missingId;
      }

      id = R.id.tv_unbind_repeater_station;
      TextView tvUnbindRepeaterStation = ViewBindings.findChildViewById(rootView, id);
      if (tvUnbindRepeaterStation == null) {
        break missingId;
      }

      id = R.id.view_offline_device_horizontal_line;
      View viewOfflineDeviceHorizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (viewOfflineDeviceHorizontalLine == null) {
        break missingId;
      }

      id = R.id.view_online_device_horizontal_line;
      View viewOnlineDeviceHorizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (viewOnlineDeviceHorizontalLine == null) {
        break missingId;
      }

      // Reached only after all thirty-three lookups returned non-null, so every argument passed on
      // is a found view or the nested binding.
      return new FragmentRepeaterStationManagementBinding((ConstraintLayout) rootView, btnAddDevices,
          btnBlock, btnCancel, btnReconnect, cbHomeBase, clHomeBase, clOfflineDevice,
          clOnlineDevice, clRepeaterStationDeviceList, clRepeaterStationInfo,
          clRepeaterStationInfoRoot, clSubContent, binding_commonTopBar, ivArrow, ivNetMode,
          ivRepeaterStationIcon, ivRpDeviceConfig, llBottom, llConnectionFailTips, rvOfflineDevice,
          rvOnlineDevice, svRepeaterStationDeviceList, tvConnectFail, tvConnectionFail,
          tvConnectionFailTips1, tvConnectionFailTips2, tvConnectionFailTips3, tvDeviceName,
          tvOfflineDevice, tvOnlineDevice, tvUnbindRepeaterStation, viewOfflineDeviceHorizontalLine,
          viewOnlineDeviceHorizontalLine);
    }
    // getResourceName turns the numeric id into its full resource name so the message names the
    // missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    // Not caught here, so the failure reaches whoever called bind or either inflate overload, and
    // no partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
