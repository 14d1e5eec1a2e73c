/*
 * Binds the dialog_add_device_dev_scan_qr_tips layout: a ConstraintLayout root holding a
 * PAGImageView from the libpag library and two TextViews. inflate inflates the layout and passes
 * its root to bind. bind looks up the three children in a fixed order and builds the binding only
 * when all of them are found.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

import org.libpag.PAGImageView;

public final class DialogAddDeviceDevScanQrTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view under piv_scan_qr_code_tips must be a PAGImageView, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final PAGImageView pivScanQrCodeTips;

  @NonNull
  public final TextView tvIKnown;

  @NonNull
  public final TextView tvScanQrCodeTips;

  private DialogAddDeviceDevScanQrTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull PAGImageView pivScanQrCodeTips, @NonNull TextView tvIKnown,
      @NonNull TextView tvScanQrCodeTips) {
    this.rootView = rootView;
    this.pivScanQrCodeTips = pivScanQrCodeTips;
    this.tvIKnown = tvIKnown;
    this.tvScanQrCodeTips = tvScanQrCodeTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddDeviceDevScanQrTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddDeviceDevScanQrTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root, not the parent, is what inflate returns here, because attachToRoot is
    // false, and that root is what bind needs.
    View root = inflater.inflate(R.layout.dialog_add_device_dev_scan_qr_tips, parent, false);
    if (attachToParent) {
      // attachToParent being true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddDeviceDevScanQrTipsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The PAGImageView is looked up first, so if it and tv_i_known are both missing, the error
      // names piv_scan_qr_code_tips.
      id = R.id.piv_scan_qr_code_tips;
      PAGImageView pivScanQrCodeTips = ViewBindings.findChildViewById(rootView, id);
      if (pivScanQrCodeTips == null) {
        break missingId;
      }

      id = R.id.tv_i_known;
      TextView tvIKnown = ViewBindings.findChildViewById(rootView, id);
      if (tvIKnown == null) {
        break missingId;
      }

      id = R.id.tv_scan_qr_code_tips;
      TextView tvScanQrCodeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvScanQrCodeTips == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogAddDeviceDevScanQrTipsBinding((ConstraintLayout) rootView, pivScanQrCodeTips,
          tvIKnown, tvScanQrCodeTips);
    }
    // The missing id's resource name becomes part of the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
