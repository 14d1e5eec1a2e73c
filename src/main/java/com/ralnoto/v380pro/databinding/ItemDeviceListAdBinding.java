/*
 * Wraps the item_device_list_ad layout: a ConstraintLayout root holding one
 * CustomRoundAngleImageView. Both inflate overloads end in bind. bind finds that view by ID and
 * returns a binding, or throws a NullPointerException naming the ID when the view is absent.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.CustomRoundAngleImageView;

public final class ItemDeviceListAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomRoundAngleImageView ivViewpageBackground;

  /**
   * Reached only from bind, once the image view has been found.
   */
  private ItemDeviceListAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomRoundAngleImageView ivViewpageBackground) {
    this.rootView = rootView;
    this.ivViewpageBackground = ivViewpageBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceListAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceListAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent, if any, only shapes layout parameters.
    // Attaching is done by addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_device_list_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceListAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_viewpage_background;
      // The generic lookup casts to CustomRoundAngleImageView at this assignment, so a different
      // view type with this ID throws ClassCastException.
      CustomRoundAngleImageView ivViewpageBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivViewpageBackground == null) {
        break missingId;
      }

      return new ItemDeviceListAdBinding((ConstraintLayout) rootView, ivViewpageBackground);
    }
    // Reached only by the break above, with id holding iv_viewpage_background.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
