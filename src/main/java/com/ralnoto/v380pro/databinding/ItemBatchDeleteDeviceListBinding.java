/*
 * Binds the item_batch_delete_device_list layout, whose ConstraintLayout root also serves as
 * clAll. bind takes clAll from the root itself, then requires the select icon and the device-ID
 * text beneath it. Only when both are found does it construct the binding, so rootView and clAll
 * always refer to one view.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemBatchDeleteDeviceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAll;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvDeviceId;

  /**
   * Private; bind supplies the root view twice, as rootView and as clAll.
   */
  private ItemBatchDeleteDeviceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAll, @NonNull ImageView ivSelect, @NonNull TextView tvDeviceId) {
    this.rootView = rootView;
    this.clAll = clAll;
    this.ivSelect = ivSelect;
    this.tvDeviceId = tvDeviceId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBatchDeleteDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBatchDeleteDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and attaches by hand afterwards, so attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_batch_delete_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBatchDeleteDeviceListBinding bind(@NonNull View rootView) {
    // clAll is the root cast directly, not a lookup. A root that is not a ConstraintLayout throws
    // ClassCastException here, before either child is searched.
    ConstraintLayout clAll = (ConstraintLayout) rootView;

    int id;
    // Only two IDs are checked. If iv_select is absent, id still holds R.id.iv_select and
    // tv_device_id is never searched.
    missingId: {
      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      TextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      // The same cast root object is passed as both rootView and clAll.
      return new ItemBatchDeleteDeviceListBinding((ConstraintLayout) rootView, clAll, ivSelect,
          tvDeviceId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
