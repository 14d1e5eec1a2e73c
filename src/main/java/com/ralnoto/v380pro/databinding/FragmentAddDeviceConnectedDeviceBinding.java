/*
 * Binds the fragment_add_device_connected_device layout to typed fields: a button, an edit text,
 * five image views, a container, five text views and a nested top bar binding. Both inflate
 * overloads inflate the layout and hand its root to bind. bind runs fourteen lookups in a fixed
 * order, each one setting id first. A null result leaves the labeled block, and the remaining id
 * is resolved to a resource name and thrown in a NullPointerException. Because of this, an
 * instance exists only when every field is non-null, and callers may use the fields without null
 * checks.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class FragmentAddDeviceConnectedDeviceBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot; bind assumes it is a LinearLayout and casts it, so any
   * other root type raises ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  /**
   * Wraps the included top bar's root in CommonTopBarWithoutDividerBinding rather than holding the
   * view directly.
   */
  @NonNull
  public final CommonTopBarWithoutDividerBinding commonTopBar;

  @NonNull
  public final EditText etDeviceId;

  @NonNull
  public final ImageView ivCleanDeviceId;

  @NonNull
  public final ImageView ivScanQrcode;

  @NonNull
  public final ImageView ivScanQrcodeTips;

  @NonNull
  public final ImageView ivStep1;

  @NonNull
  public final ImageView ivStep2;

  @NonNull
  public final LinearLayout llDeviceId;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvScanQrcodeTips;

  @NonNull
  public final TextView tvStep1;

  @NonNull
  public final TextView tvStep2;

  @NonNull
  public final TextView tvStep3;

  /**
   * Private, so the only way to get an instance is through bind, after all fourteen references
   * have been checked.
   */
  private FragmentAddDeviceConnectedDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnNext, @NonNull CommonTopBarWithoutDividerBinding commonTopBar,
      @NonNull EditText etDeviceId, @NonNull ImageView ivCleanDeviceId,
      @NonNull ImageView ivScanQrcode, @NonNull ImageView ivScanQrcodeTips,
      @NonNull ImageView ivStep1, @NonNull ImageView ivStep2, @NonNull LinearLayout llDeviceId,
      @NonNull TextView tvDeviceId, @NonNull TextView tvScanQrcodeTips, @NonNull TextView tvStep1,
      @NonNull TextView tvStep2, @NonNull TextView tvStep3) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.commonTopBar = commonTopBar;
    this.etDeviceId = etDeviceId;
    this.ivCleanDeviceId = ivCleanDeviceId;
    this.ivScanQrcode = ivScanQrcode;
    this.ivScanQrcodeTips = ivScanQrcodeTips;
    this.ivStep1 = ivStep1;
    this.ivStep2 = ivStep2;
    this.llDeviceId = llDeviceId;
    this.tvDeviceId = tvDeviceId;
    this.tvScanQrcodeTips = tvScanQrcodeTips;
    this.tvStep1 = tvStep1;
    this.tvStep2 = tvStep2;
    this.tvStep3 = tvStep3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddDeviceConnectedDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root is created without layout parameters from a
    // parent and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddDeviceConnectedDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so the returned view is the layout root; if it were true,
    // inflate would return the parent instead, and bind would look in the wrong tree.
    View root = inflater.inflate(R.layout.fragment_add_device_connected_device, parent, false);
    if (attachToParent) {
      // Assumes a non-null parent whenever attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddDeviceConnectedDeviceBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // The block label gives one exit for every failed lookup; whatever id was set last names the
    // missing view. For example, if btn_next and common_top_bar are found but et_device_id is not,
    // id is R.id.et_device_id at the break.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      // The include's root must be found before its binding is made; an exception from the nested
      // bind is not caught and goes straight to the caller.
      CommonTopBarWithoutDividerBinding binding_commonTopBar = CommonTopBarWithoutDividerBinding.bind(commonTopBar);

      id = R.id.et_device_id;
      EditText etDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (etDeviceId == null) {
        break missingId;
      }

      id = R.id.iv_clean_device_id;
      ImageView ivCleanDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (ivCleanDeviceId == null) {
        break missingId;
      }

      id = R.id.iv_scan_qrcode;
      ImageView ivScanQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivScanQrcode == null) {
        break missingId;
      }

      id = R.id.iv_scan_qrcode_tips;
      ImageView ivScanQrcodeTips = ViewBindings.findChildViewById(rootView, id);
      if (ivScanQrcodeTips == null) {
        break missingId;
      }

      // The step views are checked one by one in declaration order, so when several are absent,
      // only the first missing one is reported.
      id = R.id.iv_step1;
      ImageView ivStep1 = ViewBindings.findChildViewById(rootView, id);
      if (ivStep1 == null) {
        break missingId;
      }

      id = R.id.iv_step2;
      ImageView ivStep2 = ViewBindings.findChildViewById(rootView, id);
      if (ivStep2 == null) {
        break missingId;
      }

      id = R.id.ll_device_id;
      LinearLayout llDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      TextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_scan_qrcode_tips;
      TextView tvScanQrcodeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvScanQrcodeTips == null) {
        break missingId;
      }

      id = R.id.tv_step1;
      TextView tvStep1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1 == null) {
        break missingId;
      }

      id = R.id.tv_step2;
      TextView tvStep2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2 == null) {
        break missingId;
      }

      id = R.id.tv_step3;
      TextView tvStep3 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep3 == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups have returned non-null views.
      return new FragmentAddDeviceConnectedDeviceBinding((LinearLayout) rootView, btnNext,
          binding_commonTopBar, etDeviceId, ivCleanDeviceId, ivScanQrcode, ivScanQrcodeTips,
          ivStep1, ivStep2, llDeviceId, tvDeviceId, tvScanQrcodeTips, tvStep1, tvStep2, tvStep3);
    }
    // Resolves the id of the failed step to its resource name, which makes the exception message
    // name the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
