/*
 * Binds the item_exchange_service_select_device layout: a ConstraintLayout root with a selection
 * image, a LinearLayout and a device-name text view. inflate builds the tree and passes the root
 * to bind. bind resolves the three children in order (iv_device_selection, ll_item_layout,
 * tv_device_name) and builds the instance only when all exist; otherwise it throws with the
 * missing ID's name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemExchangeServiceSelectDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDeviceSelection;

  @NonNull
  public final LinearLayout llItemLayout;

  @NonNull
  public final TextView tvDeviceName;

  /**
   * Private; every instance comes from bind, so the three child fields are non-null.
   */
  private ItemExchangeServiceSelectDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDeviceSelection, @NonNull LinearLayout llItemLayout,
      @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.ivDeviceSelection = ivDeviceSelection;
    this.llItemLayout = llItemLayout;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExchangeServiceSelectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExchangeServiceSelectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; a non-null parent only contributes layout
    // parameters. The addView below attaches on request, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_exchange_service_select_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExchangeServiceSelectDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips construction, and id still names the lookup that returned
    // null. For example, it holds ll_item_layout if the first lookup succeeded and the second did
    // not.
    missingId: {
      id = R.id.iv_device_selection;
      ImageView ivDeviceSelection = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceSelection == null) {
        break missingId;
      }

      id = R.id.ll_item_layout;
      LinearLayout llItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (llItemLayout == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemExchangeServiceSelectDeviceBinding((ConstraintLayout) rootView,
          ivDeviceSelection, llItemLayout, tvDeviceName);
    }
    // getResourceName converts the int ID into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
