/*
 * Binds the fragment_device_config_setting_access_record layout, whose root is a ConstraintLayout,
 * into typed fields. One of those fields is itself a nested binding for the included top bar. bind
 * checks the top bar first and delegates its children to CommonTopBarNewBinding.bind. It then
 * resolves seven more views in order and constructs the binding. A missing required view stops
 * binding with an exception naming that view's resource.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

/**
 * ViewBinding implementation; all fields are final and set only through bind.
 */
public final class FragmentDeviceConfigSettingAccessRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a binding object rather than a view, so the top bar's own children are reached through
   * it.
   */
  @NonNull
  public final CommonTopBarNewBinding commonTopBar;

  @NonNull
  public final LinearLayout llAccountType;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llFail;

  @NonNull
  public final RecyclerView rvAccessRecord;

  @NonNull
  public final TextView tvMyAccount;

  @NonNull
  public final TextView tvReload;

  @NonNull
  public final TextView tvShareAccount;

  /**
   * Private; each argument has been checked for null in bind before it arrives here.
   */
  private FragmentDeviceConfigSettingAccessRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTopBarNewBinding commonTopBar, @NonNull LinearLayout llAccountType,
      @NonNull LinearLayout llEmpty, @NonNull LinearLayout llFail,
      @NonNull RecyclerView rvAccessRecord, @NonNull TextView tvMyAccount,
      @NonNull TextView tvReload, @NonNull TextView tvShareAccount) {
    this.rootView = rootView;
    this.commonTopBar = commonTopBar;
    this.llAccountType = llAccountType;
    this.llEmpty = llEmpty;
    this.llFail = llFail;
    this.rvAccessRecord = rvAccessRecord;
    this.tvMyAccount = tvMyAccount;
    this.tvReload = tvReload;
    this.tvShareAccount = tvShareAccount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceConfigSettingAccessRecordBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceConfigSettingAccessRecordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent feeds layout params while attach stays false, so the returned view is the layout
    // root that bind searches.
    View root = inflater.inflate(R.layout.fragment_device_config_setting_access_record, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceConfigSettingAccessRecordBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // A failed check jumps past the return to the throw, with id left at the failing lookup.
    missingId: {
      id = R.id.common_top_bar;
      // Fetched as a plain View because it is only handed on to the nested binding's bind.
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything it throws propagates from here and the
      // later ids are never checked.
      CommonTopBarNewBinding binding_commonTopBar = CommonTopBarNewBinding.bind(commonTopBar);

      id = R.id.ll_account_type;
      LinearLayout llAccountType = ViewBindings.findChildViewById(rootView, id);
      if (llAccountType == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_fail;
      LinearLayout llFail = ViewBindings.findChildViewById(rootView, id);
      if (llFail == null) {
        break missingId;
      }

      id = R.id.rv_access_record;
      RecyclerView rvAccessRecord = ViewBindings.findChildViewById(rootView, id);
      if (rvAccessRecord == null) {
        break missingId;
      }

      id = R.id.tv_my_account;
      TextView tvMyAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvMyAccount == null) {
        break missingId;
      }

      id = R.id.tv_reload;
      TextView tvReload = ViewBindings.findChildViewById(rootView, id);
      if (tvReload == null) {
        break missingId;
      }

      id = R.id.tv_share_account;
      TextView tvShareAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvShareAccount == null) {
        break missingId;
      }

      // Reached only after the top bar and all seven other views were found. The cast fails with
      // ClassCastException if the root is not a ConstraintLayout.
      return new FragmentDeviceConfigSettingAccessRecordBinding((ConstraintLayout) rootView,
          binding_commonTopBar, llAccountType, llEmpty, llFail, rvAccessRecord, tvMyAccount,
          tvReload, tvShareAccount);
    }
    // For a missing ll_fail, for example, this gives a package:type/entry name ending in
    // id/ll_fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
