/*
 * Binds the item_cloud_storage_device_select_list layout, a ConstraintLayout row, to two typed
 * fields: an AutoTextView and a device-name TextView. inflate creates the tree and passes it to
 * bind, which looks up both children in order and fails fast with a NullPointerException naming
 * the first absent id.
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
import com.ralnoto.v380pro.ui.textview.AutoTextView;

public final class ItemCloudStorageDeviceSelectListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoTextView tvBind;

  @NonNull
  public final TextView tvDeviceName;

  private ItemCloudStorageDeviceSelectListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoTextView tvBind, @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.tvBind = tvBind;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCloudStorageDeviceSelectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCloudStorageDeviceSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With the attach flag false here, parent can still lend layout parameters while the addView
    // below decides attachment; with a null parent the root has none.
    View root = inflater.inflate(R.layout.item_cloud_storage_device_select_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCloudStorageDeviceSelectListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup so the failure path reports exactly the missing view,
      // for example tv_device_name when only tv_bind exists.
      id = R.id.tv_bind;
      AutoTextView tvBind = ViewBindings.findChildViewById(rootView, id);
      if (tvBind == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      return new ItemCloudStorageDeviceSelectListBinding((ConstraintLayout) rootView, tvBind,
          tvDeviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
