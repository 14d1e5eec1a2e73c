/*
 * Binds the repeater station settings layout: seven ConstraintLayout rows, a nested top bar
 * binding, an update dot image and three text views. Fragments get an instance from inflate, which
 * loads R.layout.fragment_repeater_station_config_setting without attaching, or from bind on an
 * already inflated root. bind resolves twelve ids in declaration order and builds the object only
 * once all are found, so an instance never has a null field. The first absent id aborts with a
 * NullPointerException.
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

public final class FragmentRepeaterStationConfigSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that was given to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clConfigBlacklistManager;

  @NonNull
  public final ConstraintLayout clConfigDeviceNickname;

  @NonNull
  public final ConstraintLayout clConfigDeviceUnbind;

  @NonNull
  public final ConstraintLayout clConfigDeviceUpdate;

  @NonNull
  public final ConstraintLayout clConfigHomeBase;

  @NonNull
  public final ConstraintLayout clConfigNetworkInfo;

  @NonNull
  public final ConstraintLayout clConfigRemainingFlow;

  /**
   * Stores the nested binding object that bind creates from the top bar view, not the view itself.
   */
  @NonNull
  public final CommonTopBarNew2Binding commonTopBar;

  @NonNull
  public final ImageView ivDeviceUpdateDot;

  @NonNull
  public final TextView tvConfigDeviceId;

  @NonNull
  public final TextView tvDeviceNickname;

  @NonNull
  public final TextView tvRemainingFlow;

  /**
   * Private, so instances come only from bind, which ensures every argument is non-null before
   * calling here.
   */
  private FragmentRepeaterStationConfigSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clConfigBlacklistManager,
      @NonNull ConstraintLayout clConfigDeviceNickname,
      @NonNull ConstraintLayout clConfigDeviceUnbind,
      @NonNull ConstraintLayout clConfigDeviceUpdate, @NonNull ConstraintLayout clConfigHomeBase,
      @NonNull ConstraintLayout clConfigNetworkInfo,
      @NonNull ConstraintLayout clConfigRemainingFlow,
      @NonNull CommonTopBarNew2Binding commonTopBar, @NonNull ImageView ivDeviceUpdateDot,
      @NonNull TextView tvConfigDeviceId, @NonNull TextView tvDeviceNickname,
      @NonNull TextView tvRemainingFlow) {
    this.rootView = rootView;
    this.clConfigBlacklistManager = clConfigBlacklistManager;
    this.clConfigDeviceNickname = clConfigDeviceNickname;
    this.clConfigDeviceUnbind = clConfigDeviceUnbind;
    this.clConfigDeviceUpdate = clConfigDeviceUpdate;
    this.clConfigHomeBase = clConfigHomeBase;
    this.clConfigNetworkInfo = clConfigNetworkInfo;
    this.clConfigRemainingFlow = clConfigRemainingFlow;
    this.commonTopBar = commonTopBar;
    this.ivDeviceUpdateDot = ivDeviceUpdateDot;
    this.tvConfigDeviceId = tvConfigDeviceId;
    this.tvDeviceNickname = tvDeviceNickname;
    this.tvRemainingFlow = tvRemainingFlow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRepeaterStationConfigSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRepeaterStationConfigSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, because inflating with true would return the parent rather
    // than the root that bind needs. Attachment happens through addView instead. A true flag with
    // a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_repeater_station_config_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRepeaterStationConfigSettingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup a single exit. Each check breaks out to the
    // throw below, while full success returns from inside, so the code after the block runs only
    // on failure.
    missingId: {
      id = R.id.cl_config_blacklist_manager;
      ConstraintLayout clConfigBlacklistManager = ViewBindings.findChildViewById(rootView, id);
      if (clConfigBlacklistManager == null) {
        break missingId;
      }

      id = R.id.cl_config_device_nickname;
      ConstraintLayout clConfigDeviceNickname = ViewBindings.findChildViewById(rootView, id);
      if (clConfigDeviceNickname == null) {
        break missingId;
      }

      id = R.id.cl_config_device_unbind;
      ConstraintLayout clConfigDeviceUnbind = ViewBindings.findChildViewById(rootView, id);
      if (clConfigDeviceUnbind == null) {
        break missingId;
      }

      id = R.id.cl_config_device_update;
      ConstraintLayout clConfigDeviceUpdate = ViewBindings.findChildViewById(rootView, id);
      if (clConfigDeviceUpdate == null) {
        break missingId;
      }

      id = R.id.cl_config_home_base;
      ConstraintLayout clConfigHomeBase = ViewBindings.findChildViewById(rootView, id);
      if (clConfigHomeBase == null) {
        break missingId;
      }

      id = R.id.cl_config_network_info;
      ConstraintLayout clConfigNetworkInfo = ViewBindings.findChildViewById(rootView, id);
      if (clConfigNetworkInfo == null) {
        break missingId;
      }

      id = R.id.cl_config_remaining_flow;
      ConstraintLayout clConfigRemainingFlow = ViewBindings.findChildViewById(rootView, id);
      if (clConfigRemainingFlow == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      // Looked up as a plain View and then wrapped, since the field keeps only the nested binding.
      // A miss here breaks out before the nested bind is attempted.
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      CommonTopBarNew2Binding binding_commonTopBar = CommonTopBarNew2Binding.bind(commonTopBar);

      id = R.id.iv_device_update_dot;
      ImageView ivDeviceUpdateDot = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceUpdateDot == null) {
        break missingId;
      }

      id = R.id.tv_config_device_id;
      TextView tvConfigDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_device_nickname;
      TextView tvDeviceNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNickname == null) {
        break missingId;
      }

      id = R.id.tv_remaining_flow;
      TextView tvRemainingFlow = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingFlow == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all twelve lookups have passed.
      return new FragmentRepeaterStationConfigSettingBinding((ConstraintLayout) rootView,
          clConfigBlacklistManager, clConfigDeviceNickname, clConfigDeviceUnbind,
          clConfigDeviceUpdate, clConfigHomeBase, clConfigNetworkInfo, clConfigRemainingFlow,
          binding_commonTopBar, ivDeviceUpdateDot, tvConfigDeviceId, tvDeviceNickname,
          tvRemainingFlow);
    }
    // For example, with cl_config_home_base absent, the first four lookups pass and id is left as
    // R.id.cl_config_home_base. The message is the prefix plus that id's resource name, and the
    // later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
