/*
 * Holds typed references for the repeater station blacklist manager layout: two buttons, a nested
 * top bar binding, the blocked-device RecyclerView and two text views. inflate loads
 * R.layout.fragment_repeater_station_blacklist_manager and hands the root to bind. bind looks up
 * each view in a fixed order and either returns a complete instance or throws, naming the first
 * missing id. Every field is final and set once by the private constructor.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class FragmentRepeaterStationBlacklistManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnRecovery;

  /**
   * Holds a binding object, not a view; the top bar view is wrapped by
   * CommonTopBarNew2Binding.bind while this binding is built.
   */
  @NonNull
  public final CommonTopBarNew2Binding commonTopBar;

  @NonNull
  public final RecyclerView rvBlockDevice;

  @NonNull
  public final TextView tvDeviceListTitle;

  @NonNull
  public final TextView tvNoDevice;

  private FragmentRepeaterStationBlacklistManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnRecovery,
      @NonNull CommonTopBarNew2Binding commonTopBar, @NonNull RecyclerView rvBlockDevice,
      @NonNull TextView tvDeviceListTitle, @NonNull TextView tvNoDevice) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnRecovery = btnRecovery;
    this.commonTopBar = commonTopBar;
    this.rvBlockDevice = rvBlockDevice;
    this.tvDeviceListTitle = tvDeviceListTitle;
    this.tvNoDevice = tvNoDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRepeaterStationBlacklistManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRepeaterStationBlacklistManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, because inflating with true would return the parent instead
    // of the inflated root that bind needs. Inflating with false and then calling addView gives
    // the same attachment. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_repeater_station_blacklist_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRepeaterStationBlacklistManagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_recovery;
      Button btnRecovery = ViewBindings.findChildViewById(rootView, id);
      if (btnRecovery == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      // Looked up as a plain View because only the nested binding is stored. A missing top bar
      // breaks out here, before CommonTopBarNew2Binding.bind runs.
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      CommonTopBarNew2Binding binding_commonTopBar = CommonTopBarNew2Binding.bind(commonTopBar);

      id = R.id.rv_block_device;
      RecyclerView rvBlockDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvBlockDevice == null) {
        break missingId;
      }

      id = R.id.tv_device_list_title;
      TextView tvDeviceListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceListTitle == null) {
        break missingId;
      }

      id = R.id.tv_no_device;
      TextView tvNoDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDevice == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type raises
      // ClassCastException here, after all lookups have succeeded.
      return new FragmentRepeaterStationBlacklistManagerBinding((ConstraintLayout) rootView,
          btnCancel, btnRecovery, binding_commonTopBar, rvBlockDevice, tvDeviceListTitle,
          tvNoDevice);
    }
    // Reached only through a break, so id still holds the failed lookup's id. For example, a
    // missing tv_no_device gives the resource name of R.id.tv_no_device, in package:type/entry
    // form, after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
