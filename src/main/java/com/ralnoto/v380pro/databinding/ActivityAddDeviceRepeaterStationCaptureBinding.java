/*
 * Wraps one inflated layout tree and exposes each view the screen code needs as a final field, so
 * callers reach views without their own lookups. Both inflate overloads inflate
 * R.layout.activity_add_device_repeater_station_capture and hand the result to bind. bind is the
 * only place an instance is built. It resolves every id in a fixed order, stops at the first one
 * not found and throws with its name, so an instance exists only when all twenty-two views were
 * found. Two fields are themselves bindings for included layouts, built by passing the found view
 * to their own bind.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.ScrollableScrollView;
import com.ralnoto.v380pro.widgets.TouchFoldConstraintLayout;

/**
 * Implementing ViewBinding lets code that only knows the interface call getRoot(). The private
 * constructor makes bind the only way to get an instance.
 */
public final class ActivityAddDeviceRepeaterStationCaptureBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with the narrower ConstraintLayout type. bind casts
   * the passed view to that type only after every child lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clApSelection;

  @NonNull
  public final ConstraintLayout clBleSelection;

  /**
   * Declared with the app's TouchFoldConstraintLayout type, so the view at cl_fold must be that
   * class or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final TouchFoldConstraintLayout clFold;

  @NonNull
  public final ConstraintLayout clQrSelection;

  /**
   * Not a raw view but the binding of the included top bar layout, so its children are reached as
   * commonTopBar's own fields.
   */
  @NonNull
  public final CommonTopBarWithoutDividerWhiteBgBinding commonTopBar;

  @NonNull
  public final FrameLayout flRemoteViewContainer;

  @NonNull
  public final ImageButton ivFlashlight2;

  @NonNull
  public final ImageView ivIconAp;

  @NonNull
  public final ImageView ivIconApArrow;

  @NonNull
  public final ImageView ivIconBle;

  @NonNull
  public final ImageView ivIconBleArrow;

  @NonNull
  public final ImageView ivIconQr;

  @NonNull
  public final ImageView ivIconQrArrow;

  @NonNull
  public final ImageButton ivPhotoAlbum2;

  /**
   * Likewise the binding of the layout included at layout_step, not the view itself.
   */
  @NonNull
  public final LayoutRepeaterStationAddStepBinding layoutStep;

  @NonNull
  public final LinearLayout llAddWays;

  @NonNull
  public final LinearLayout llStep;

  @NonNull
  public final ScrollableScrollView svAddWays;

  @NonNull
  public final TextView tvAddDeviceDesc;

  @NonNull
  public final View viewFold;

  @NonNull
  public final View viewScanFrameRadius;

  @NonNull
  public final View viewScanner;

  /**
   * Called only from bind with views already checked non-null. It stores the references as given
   * and validates nothing.
   */
  private ActivityAddDeviceRepeaterStationCaptureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clApSelection, @NonNull ConstraintLayout clBleSelection,
      @NonNull TouchFoldConstraintLayout clFold, @NonNull ConstraintLayout clQrSelection,
      @NonNull CommonTopBarWithoutDividerWhiteBgBinding commonTopBar,
      @NonNull FrameLayout flRemoteViewContainer, @NonNull ImageButton ivFlashlight2,
      @NonNull ImageView ivIconAp, @NonNull ImageView ivIconApArrow, @NonNull ImageView ivIconBle,
      @NonNull ImageView ivIconBleArrow, @NonNull ImageView ivIconQr,
      @NonNull ImageView ivIconQrArrow, @NonNull ImageButton ivPhotoAlbum2,
      @NonNull LayoutRepeaterStationAddStepBinding layoutStep, @NonNull LinearLayout llAddWays,
      @NonNull LinearLayout llStep, @NonNull ScrollableScrollView svAddWays,
      @NonNull TextView tvAddDeviceDesc, @NonNull View viewFold,
      @NonNull View viewScanFrameRadius, @NonNull View viewScanner) {
    this.rootView = rootView;
    this.clApSelection = clApSelection;
    this.clBleSelection = clBleSelection;
    this.clFold = clFold;
    this.clQrSelection = clQrSelection;
    this.commonTopBar = commonTopBar;
    this.flRemoteViewContainer = flRemoteViewContainer;
    this.ivFlashlight2 = ivFlashlight2;
    this.ivIconAp = ivIconAp;
    this.ivIconApArrow = ivIconApArrow;
    this.ivIconBle = ivIconBle;
    this.ivIconBleArrow = ivIconBleArrow;
    this.ivIconQr = ivIconQr;
    this.ivIconQrArrow = ivIconQrArrow;
    this.ivPhotoAlbum2 = ivPhotoAlbum2;
    this.layoutStep = layoutStep;
    this.llAddWays = llAddWays;
    this.llStep = llStep;
    this.svAddWays = svAddWays;
    this.tvAddDeviceDesc = tvAddDeviceDesc;
    this.viewFold = viewFold;
    this.viewScanFrameRadius = viewScanFrameRadius;
    this.viewScanner = viewScanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller must place getRoot() into the view
   * hierarchy itself.
   */
  @NonNull
  public static ActivityAddDeviceRepeaterStationCaptureBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDeviceRepeaterStationCaptureBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller asks to attach, so the inflater
    // returns the layout's own root rather than parent and bind gets the right view. parent still
    // lets the inflater build layout params; the attach happens through addView below.
    View root = inflater.inflate(R.layout.activity_add_device_repeater_station_capture, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup assigns through a generic call, so a view whose class differs from the declared
   * type fails with ClassCastException on that line instead of being reported as missing.
   */
  @NonNull
  public static ActivityAddDeviceRepeaterStationCaptureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is overwritten before each lookup, so when several views are absent the message names
      // the first in this sequence. For example, with both cl_ble_selection and view_scanner
      // missing, only cl_ble_selection is reported.
      id = R.id.cl_ap_selection;
      ConstraintLayout clApSelection = ViewBindings.findChildViewById(rootView, id);
      if (clApSelection == null) {
        break missingId;
      }

      id = R.id.cl_ble_selection;
      ConstraintLayout clBleSelection = ViewBindings.findChildViewById(rootView, id);
      if (clBleSelection == null) {
        break missingId;
      }

      id = R.id.cl_fold;
      TouchFoldConstraintLayout clFold = ViewBindings.findChildViewById(rootView, id);
      if (clFold == null) {
        break missingId;
      }

      id = R.id.cl_qr_selection;
      ConstraintLayout clQrSelection = ViewBindings.findChildViewById(rootView, id);
      if (clQrSelection == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      // Found as a plain View because it is the root of an included layout; the next line builds
      // that layout's own binding from it.
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      // The nested bind runs here, in the middle of the sequence, before the remaining ids are
      // checked. Its result is passed to the constructor like the plain views.
      CommonTopBarWithoutDividerWhiteBgBinding binding_commonTopBar = CommonTopBarWithoutDividerWhiteBgBinding.bind(commonTopBar);

      id = R.id.fl_remote_view_container;
      FrameLayout flRemoteViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (flRemoteViewContainer == null) {
        break missingId;
      }

      id = R.id.iv_flashlight_2;
      ImageButton ivFlashlight2 = ViewBindings.findChildViewById(rootView, id);
      if (ivFlashlight2 == null) {
        break missingId;
      }

      id = R.id.iv_icon_ap;
      ImageView ivIconAp = ViewBindings.findChildViewById(rootView, id);
      if (ivIconAp == null) {
        break missingId;
      }

      id = R.id.iv_icon_ap_arrow;
      ImageView ivIconApArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivIconApArrow == null) {
        break missingId;
      }

      id = R.id.iv_icon_ble;
      ImageView ivIconBle = ViewBindings.findChildViewById(rootView, id);
      if (ivIconBle == null) {
        break missingId;
      }

      id = R.id.iv_icon_ble_arrow;
      ImageView ivIconBleArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivIconBleArrow == null) {
        break missingId;
      }

      id = R.id.iv_icon_qr;
      ImageView ivIconQr = ViewBindings.findChildViewById(rootView, id);
      if (ivIconQr == null) {
        break missingId;
      }

      id = R.id.iv_icon_qr_arrow;
      ImageView ivIconQrArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivIconQrArrow == null) {
        break missingId;
      }

      id = R.id.iv_photo_album_2;
      ImageButton ivPhotoAlbum2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoAlbum2 == null) {
        break missingId;
      }

      id = R.id.layout_step;
      // Same include handling as common_top_bar: look up the include root, then bind it to its own
      // binding class.
      View layoutStep = ViewBindings.findChildViewById(rootView, id);
      if (layoutStep == null) {
        break missingId;
      }
      LayoutRepeaterStationAddStepBinding binding_layoutStep = LayoutRepeaterStationAddStepBinding.bind(layoutStep);

      id = R.id.ll_add_ways;
      LinearLayout llAddWays = ViewBindings.findChildViewById(rootView, id);
      if (llAddWays == null) {
        break missingId;
      }

      id = R.id.ll_step;
      LinearLayout llStep = ViewBindings.findChildViewById(rootView, id);
      if (llStep == null) {
        break missingId;
      }

      id = R.id.sv_add_ways;
      ScrollableScrollView svAddWays = ViewBindings.findChildViewById(rootView, id);
      if (svAddWays == null) {
        break missingId;
      }

      id = R.id.tv_add_device_desc;
      TextView tvAddDeviceDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDeviceDesc == null) {
        break missingId;
      }

      id = R.id.view_fold;
      View viewFold = ViewBindings.findChildViewById(rootView, id);
      if (viewFold == null) {
        break missingId;
      }

      id = R.id.view_scan_frame_radius;
      View viewScanFrameRadius = ViewBindings.findChildViewById(rootView, id);
      if (viewScanFrameRadius == null) {
        break missingId;
      }

      id = R.id.view_scanner;
      View viewScanner = ViewBindings.findChildViewById(rootView, id);
      if (viewScanner == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned non-null. The cast of the root to
      // ConstraintLayout happens here.
      return new ActivityAddDeviceRepeaterStationCaptureBinding((ConstraintLayout) rootView,
          clApSelection, clBleSelection, clFold, clQrSelection, binding_commonTopBar,
          flRemoteViewContainer, ivFlashlight2, ivIconAp, ivIconApArrow, ivIconBle, ivIconBleArrow,
          ivIconQr, ivIconQrArrow, ivPhotoAlbum2, binding_layoutStep, llAddWays, llStep, svAddWays,
          tvAddDeviceDesc, viewFold, viewScanFrameRadius, viewScanner);
    }
    // id still holds the value assigned just before the failed lookup. getResourceName turns it
    // into a readable package:type/entry name for the message, and throws
    // Resources.NotFoundException itself if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing an unchecked exception means callers need no try block; the message carries the
    // resolved name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
