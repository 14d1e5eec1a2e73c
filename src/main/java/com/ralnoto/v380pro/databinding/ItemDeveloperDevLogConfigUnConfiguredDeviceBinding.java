/*
 * Gives typed access to the views of the item_developer_dev_log_config_un_configured_device
 * layout. The inflate overloads build the view tree and pass its root to bind. bind looks up the
 * one required text view and either wraps both views in an instance or throws an exception naming
 * the missing ID.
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

public final class ItemDeveloperDevLogConfigUnConfiguredDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDeviceId;

  /**
   * Private, so instances come only from bind, after the text view has been found non-null.
   */
  private ItemDeveloperDevLogConfigUnConfiguredDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvDeviceId) {
    this.rootView = rootView;
    this.tvDeviceId = tvDeviceId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeveloperDevLogConfigUnConfiguredDeviceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeveloperDevLogConfigUnConfiguredDeviceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent only supplies layout
    // parameters, and the attaching is done by hand below, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_developer_dev_log_config_un_configured_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeveloperDevLogConfigUnConfiguredDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID first, so a break leaves id naming the view that was not found,
    // and getResourceName turns that int into a readable name.
    missingId: {
      id = R.id.tv_device_id;
      TextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      // A layout root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new ItemDeveloperDevLogConfigUnConfiguredDeviceBinding((ConstraintLayout) rootView,
          tvDeviceId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
