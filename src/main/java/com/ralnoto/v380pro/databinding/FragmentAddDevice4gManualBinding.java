/*
 * Binds the views of the fragment_add_device_4g_manual layout to typed fields. inflate creates the
 * layout and delegates to bind, which checks seven ids in declaration order and stops at the first
 * one it cannot find. Two of those ids are includes: their roots are found first, then wrapped in
 * their own binding classes, so callers get nested bindings instead of raw views. A missing id
 * throws a NullPointerException whose message holds the resource name of the first absent view.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class FragmentAddDevice4gManualBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout cl4gDevScanQr;

  @NonNull
  public final ImageView ivIcon4gDevScanQr;

  @NonNull
  public final ImageView ivIcon4gDevScanQrArrow;

  /**
   * Nested binding over the included input layout; its own fields come from
   * LayoutCommonInputBgfff6f8faFf000000Binding.bind.
   */
  @NonNull
  public final LayoutCommonInputBgfff6f8faFf000000Binding layoutInputDevId;

  @NonNull
  public final CommonTopBarNewBinding rlCommonTopBar;

  @NonNull
  public final ScrollView svQrPage;

  @NonNull
  public final TextView tvNext;

  /**
   * Only bind calls this constructor, and only after all seven references are known to be
   * non-null.
   */
  private FragmentAddDevice4gManualBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout cl4gDevScanQr, @NonNull ImageView ivIcon4gDevScanQr,
      @NonNull ImageView ivIcon4gDevScanQrArrow,
      @NonNull LayoutCommonInputBgfff6f8faFf000000Binding layoutInputDevId,
      @NonNull CommonTopBarNewBinding rlCommonTopBar, @NonNull ScrollView svQrPage,
      @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.cl4gDevScanQr = cl4gDevScanQr;
    this.ivIcon4gDevScanQr = ivIcon4gDevScanQr;
    this.ivIcon4gDevScanQrArrow = ivIcon4gDevScanQrArrow;
    this.layoutInputDevId = layoutInputDevId;
    this.rlCommonTopBar = rlCommonTopBar;
    this.svQrPage = svQrPage;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddDevice4gManualBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent and does not attach, so the returned root is left detached for the caller to
    // add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddDevice4gManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout root even when a
    // parent is given; that root is what bind needs.
    View root = inflater.inflate(R.layout.fragment_add_device_4g_manual, parent, false);
    if (attachToParent) {
      // The parent must not be null when attachToParent is true, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddDevice4gManualBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // id is assigned before each lookup, so a break leaves it naming whichever view was missing;
    // if the first four are found and rl_common_top_bar is absent, the message names
    // rl_common_top_bar.
    missingId: {
      id = R.id.cl_4g_dev_scan_qr;
      ConstraintLayout cl4gDevScanQr = ViewBindings.findChildViewById(rootView, id);
      if (cl4gDevScanQr == null) {
        break missingId;
      }

      id = R.id.iv_icon_4g_dev_scan_qr;
      ImageView ivIcon4gDevScanQr = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon4gDevScanQr == null) {
        break missingId;
      }

      id = R.id.iv_icon_4g_dev_scan_qr_arrow;
      ImageView ivIcon4gDevScanQrArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon4gDevScanQrArrow == null) {
        break missingId;
      }

      id = R.id.layout_input_dev_id;
      View layoutInputDevId = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputDevId == null) {
        break missingId;
      }
      // The include is wrapped only after its root passes the null check; an exception thrown by
      // the nested bind is not caught here and reaches the caller unchanged.
      LayoutCommonInputBgfff6f8faFf000000Binding binding_layoutInputDevId = LayoutCommonInputBgfff6f8faFf000000Binding.bind(layoutInputDevId);

      id = R.id.rl_common_top_bar;
      View rlCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlCommonTopBar == null) {
        break missingId;
      }
      CommonTopBarNewBinding binding_rlCommonTopBar = CommonTopBarNewBinding.bind(rlCommonTopBar);

      id = R.id.sv_qr_page;
      ScrollView svQrPage = ViewBindings.findChildViewById(rootView, id);
      if (svQrPage == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout, matching the return type of getRoot.
      return new FragmentAddDevice4gManualBinding((LinearLayout) rootView, cl4gDevScanQr,
          ivIcon4gDevScanQr, ivIcon4gDevScanQrArrow, binding_layoutInputDevId, binding_rlCommonTopBar,
          svQrPage, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
