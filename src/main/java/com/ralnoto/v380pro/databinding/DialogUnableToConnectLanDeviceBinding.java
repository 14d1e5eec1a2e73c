/*
 * Gives typed access to dialog_unable_to_connect_lan_device: three TextViews beneath a
 * LinearLayout root. Inflation feeds bind, which looks up tv_ap_tip, tv_close and
 * tv_connect_device_ap in that order and builds the immutable binding only if all three exist,
 * otherwise throwing NullPointerException with the first absent id's name.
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

public final class DialogUnableToConnectLanDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvApTip;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvConnectDeviceAp;

  private DialogUnableToConnectLanDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvApTip, @NonNull TextView tvClose, @NonNull TextView tvConnectDeviceAp) {
    this.rootView = rootView;
    this.tvApTip = tvApTip;
    this.tvClose = tvClose;
    this.tvConnectDeviceAp = tvConnectDeviceAp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnableToConnectLanDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnableToConnectLanDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root, not the parent, must reach bind, so the inflater never attaches; addView does it
    // when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_unable_to_connect_lan_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnableToConnectLanDeviceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // If only tv_close is missing, the first lookup succeeds, the second breaks out, and
      // tv_connect_device_ap is never checked.
      id = R.id.tv_ap_tip;
      TextView tvApTip = ViewBindings.findChildViewById(rootView, id);
      if (tvApTip == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_connect_device_ap;
      TextView tvConnectDeviceAp = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectDeviceAp == null) {
        break missingId;
      }

      // Casting assumes a LinearLayout root, matching the getRoot return type.
      return new DialogUnableToConnectLanDeviceBinding((LinearLayout) rootView, tvApTip, tvClose,
          tvConnectDeviceAp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
