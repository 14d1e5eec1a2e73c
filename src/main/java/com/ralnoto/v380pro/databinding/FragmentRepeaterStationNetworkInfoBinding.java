/*
 * Holds typed references to the views of the repeater-station network-info layout, so callers can
 * reach them without repeated lookups. Both inflate methods inflate
 * R.layout.fragment_repeater_station_network_info and pass the root to bind. bind finds each
 * required child by id in a fixed order and only then calls the private constructor. The
 * one-argument inflate forwards with no parent. All view fields are final and set once, so a
 * binding always points into the single view tree it was built from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class FragmentRepeaterStationNetworkInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a plain view but the binding of the included top bar, built in bind from the view found
   * under common_top_bar.
   */
  @NonNull
  public final CommonTopBarNewBinding commonTopBar;

  @NonNull
  public final ImageView ivApPasswordDot;

  @NonNull
  public final ImageView ivApPwdCopy;

  @NonNull
  public final ImageView ivApPwdVisibility;

  @NonNull
  public final ImageView ivWifiQr;

  @NonNull
  public final TextView tvApName;

  @NonNull
  public final TextView tvApNameTitle;

  @NonNull
  public final TextView tvApPassword;

  @NonNull
  public final TextView tvApPasswordTitle;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field of a constructed
   * binding is null.
   */
  private FragmentRepeaterStationNetworkInfoBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTopBarNewBinding commonTopBar, @NonNull ImageView ivApPasswordDot,
      @NonNull ImageView ivApPwdCopy, @NonNull ImageView ivApPwdVisibility,
      @NonNull ImageView ivWifiQr, @NonNull TextView tvApName, @NonNull TextView tvApNameTitle,
      @NonNull TextView tvApPassword, @NonNull TextView tvApPasswordTitle) {
    this.rootView = rootView;
    this.commonTopBar = commonTopBar;
    this.ivApPasswordDot = ivApPasswordDot;
    this.ivApPwdCopy = ivApPwdCopy;
    this.ivApPwdVisibility = ivApPwdVisibility;
    this.ivWifiQr = ivWifiQr;
    this.tvApName = tvApName;
    this.tvApNameTitle = tvApNameTitle;
    this.tvApPassword = tvApPassword;
    this.tvApPasswordTitle = tvApPasswordTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that bind received, typed as LinearLayout because bind cast it before
    // construction.
    return rootView;
  }

  @NonNull
  public static FragmentRepeaterStationNetworkInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and false, the inflated root takes no layout params from a parent and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRepeaterStationNetworkInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true: the parent only supplies layout params.
    // Attaching happens through addView below, so bind gets the inflated layout root; inflate
    // would instead return the parent if it attached the view itself.
    View root = inflater.inflate(R.layout.fragment_repeater_station_network_info, parent, false);
    // parent must be non-null when attachToParent is true, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRepeaterStationNetworkInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The top bar is checked first, so if it is absent the block is left with id still holding
      // R.id.common_top_bar, and that is the name reported.
      id = R.id.common_top_bar;
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      // The included top bar's own children are resolved by its binding class; this binding only
      // keeps the result.
      CommonTopBarNewBinding binding_commonTopBar = CommonTopBarNewBinding.bind(commonTopBar);

      id = R.id.iv_ap_password_dot;
      ImageView ivApPasswordDot = ViewBindings.findChildViewById(rootView, id);
      if (ivApPasswordDot == null) {
        break missingId;
      }

      id = R.id.iv_ap_pwd_copy;
      ImageView ivApPwdCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivApPwdCopy == null) {
        break missingId;
      }

      id = R.id.iv_ap_pwd_visibility;
      ImageView ivApPwdVisibility = ViewBindings.findChildViewById(rootView, id);
      if (ivApPwdVisibility == null) {
        break missingId;
      }

      id = R.id.iv_wifi_qr;
      ImageView ivWifiQr = ViewBindings.findChildViewById(rootView, id);
      if (ivWifiQr == null) {
        break missingId;
      }

      id = R.id.tv_ap_name;
      TextView tvApName = ViewBindings.findChildViewById(rootView, id);
      if (tvApName == null) {
        break missingId;
      }

      id = R.id.tv_ap_name_title;
      TextView tvApNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvApNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_ap_password;
      TextView tvApPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvApPassword == null) {
        break missingId;
      }

      id = R.id.tv_ap_password_title;
      TextView tvApPasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvApPasswordTitle == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new FragmentRepeaterStationNetworkInfoBinding((LinearLayout) rootView,
          binding_commonTopBar, ivApPasswordDot, ivApPwdCopy, ivApPwdVisibility, ivWifiQr,
          tvApName, tvApNameTitle, tvApPassword, tvApPasswordTitle);
    }
    // Reached only through a break, with id holding the first missing view in lookup order. For
    // example, if both tv_ap_name and tv_ap_password are absent, the block stops at tv_ap_name, so
    // its name in package:type/entry form is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails at bind time with this message instead of producing a binding with a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
