/*
 * Maps the views of fragment_add_device_manual onto typed fields held by an object whose root is a
 * LinearLayout. Both inflate overloads end in bind. bind checks thirteen child ids and the
 * included top bar in a fixed order, wraps the top bar in its own binding, and constructs the
 * object only when nothing is missing. A missing view stops the lookups at once and is reported as
 * a NullPointerException carrying that view's resource name, so any returned binding has every
 * field set.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class FragmentAddDeviceManualBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to LinearLayout, so a root of another type fails
   * with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A ConstraintLayout Barrier is a helper that draws nothing, yet bind still requires it under
   * barrier_bottom like any other view.
   */
  @NonNull
  public final Barrier barrierBottom;

  @NonNull
  public final Button btnNext;

  /**
   * Binding wrapped around the included common_top_bar view, not the view itself.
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
  public final LinearLayout llDeviceId;

  @NonNull
  public final TextView tvApnSetting;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvGetBackDevice;

  @NonNull
  public final TextView tvScanQrcodeTips;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTopTitle;

  /**
   * Private; only bind calls it, after every lookup has succeeded.
   */
  private FragmentAddDeviceManualBinding(@NonNull LinearLayout rootView,
      @NonNull Barrier barrierBottom, @NonNull Button btnNext,
      @NonNull CommonTopBarWithoutDividerBinding commonTopBar, @NonNull EditText etDeviceId,
      @NonNull ImageView ivCleanDeviceId, @NonNull ImageView ivScanQrcode,
      @NonNull ImageView ivScanQrcodeTips, @NonNull LinearLayout llDeviceId,
      @NonNull TextView tvApnSetting, @NonNull TextView tvDeviceId,
      @NonNull TextView tvGetBackDevice, @NonNull TextView tvScanQrcodeTips,
      @NonNull TextView tvTips, @NonNull TextView tvTopTitle) {
    this.rootView = rootView;
    this.barrierBottom = barrierBottom;
    this.btnNext = btnNext;
    this.commonTopBar = commonTopBar;
    this.etDeviceId = etDeviceId;
    this.ivCleanDeviceId = ivCleanDeviceId;
    this.ivScanQrcode = ivScanQrcode;
    this.ivScanQrcodeTips = ivScanQrcodeTips;
    this.llDeviceId = llDeviceId;
    this.tvApnSetting = tvApnSetting;
    this.tvDeviceId = tvDeviceId;
    this.tvGetBackDevice = tvGetBackDevice;
    this.tvScanQrcodeTips = tvScanQrcodeTips;
    this.tvTips = tvTips;
    this.tvTopTitle = tvTopTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddDeviceManualBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the caller must place getRoot() into a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddDeviceManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view equal to the layout's root. The parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_add_device_manual, parent, false);
    // parent must be non-null here, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so if a view is missing the root is already in parent when
    // the exception is thrown.
    return bind(root);
  }

  /**
   * rootView must be this layout's root with all fourteen required children under it.
   */
  @NonNull
  public static FragmentAddDeviceManualBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // barrier_bottom is checked first, so a layout lacking both barrier_bottom and btn_next
      // reports only barrier_bottom.
      id = R.id.barrier_bottom;
      Barrier barrierBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottom == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      // Looked up as a plain View because only the included layout's root is needed to build the
      // nested binding.
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      // Wrapped only after the null check, so an absent include is reported under common_top_bar.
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

      id = R.id.ll_device_id;
      LinearLayout llDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_apn_setting;
      TextView tvApnSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvApnSetting == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      TextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_get_back_device;
      TextView tvGetBackDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvGetBackDevice == null) {
        break missingId;
      }

      id = R.id.tv_scan_qrcode_tips;
      TextView tvScanQrcodeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvScanQrcodeTips == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_top_title;
      TextView tvTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null.
      return new FragmentAddDeviceManualBinding((LinearLayout) rootView, barrierBottom, btnNext,
          binding_commonTopBar, etDeviceId, ivCleanDeviceId, ivScanQrcode, ivScanQrcodeTips,
          llDeviceId, tvApnSetting, tvDeviceId, tvGetBackDevice, tvScanQrcodeTips, tvTips,
          tvTopTitle);
    }
    // Runs only after a break. getResourceName turns the id held at that moment into its
    // package:type/entry name, for example one ending in id/btn_next when only that view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null. Any missing view surfaces as this NullPointerException with the
    // resource name in its message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
