/*
 * Binds the six required views of the fragment_add_device_4g_reset layout, one of them a nested
 * top bar binding, to typed fields. inflate produces the root and delegates to bind. bind checks
 * each id in a fixed order and either returns a fully populated instance or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class FragmentAddDevice4gResetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llResetPage;

  @NonNull
  public final LinearLayout llSimPage;

  /**
   * A CommonTopBarNewBinding built from the included top bar's root, not the root view itself.
   */
  @NonNull
  public final CommonTopBarNewBinding rlCommonTopBar;

  @NonNull
  public final TextView tvScanQrCode;

  @NonNull
  public final TextView tvSetVpn;

  @NonNull
  public final TextView tvSimNext;

  /**
   * Private, so only bind constructs instances, once every view has been found.
   */
  private FragmentAddDevice4gResetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llResetPage, @NonNull LinearLayout llSimPage,
      @NonNull CommonTopBarNewBinding rlCommonTopBar, @NonNull TextView tvScanQrCode,
      @NonNull TextView tvSetVpn, @NonNull TextView tvSimNext) {
    this.rootView = rootView;
    this.llResetPage = llResetPage;
    this.llSimPage = llSimPage;
    this.rlCommonTopBar = rlCommonTopBar;
    this.tvScanQrCode = tvScanQrCode;
    this.tvSetVpn = tvSetVpn;
    this.tvSimNext = tvSimNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddDevice4gResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddDevice4gResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root even when parent is given, so bind
    // always receives that root.
    View root = inflater.inflate(R.layout.fragment_add_device_4g_reset, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddDevice4gResetBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still holding that view's id; if ll_reset_page is found
    // and ll_sim_page is not, the error names ll_sim_page.
    missingId: {
      id = R.id.ll_reset_page;
      LinearLayout llResetPage = ViewBindings.findChildViewById(rootView, id);
      if (llResetPage == null) {
        break missingId;
      }

      id = R.id.ll_sim_page;
      LinearLayout llSimPage = ViewBindings.findChildViewById(rootView, id);
      if (llSimPage == null) {
        break missingId;
      }

      id = R.id.rl_common_top_bar;
      View rlCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlCommonTopBar == null) {
        break missingId;
      }
      CommonTopBarNewBinding binding_rlCommonTopBar = CommonTopBarNewBinding.bind(rlCommonTopBar);

      id = R.id.tv_scan_qr_code;
      TextView tvScanQrCode = ViewBindings.findChildViewById(rootView, id);
      if (tvScanQrCode == null) {
        break missingId;
      }

      id = R.id.tv_set_vpn;
      TextView tvSetVpn = ViewBindings.findChildViewById(rootView, id);
      if (tvSetVpn == null) {
        break missingId;
      }

      id = R.id.tv_sim_next;
      TextView tvSimNext = ViewBindings.findChildViewById(rootView, id);
      if (tvSimNext == null) {
        break missingId;
      }

      // Only reached after all six lookups have succeeded; the root is cast to LinearLayout to
      // match getRoot.
      return new FragmentAddDevice4gResetBinding((LinearLayout) rootView, llResetPage, llSimPage,
          binding_rlCommonTopBar, tvScanQrCode, tvSetVpn, tvSimNext);
    }
    // The numeric id is resolved to its resource name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
