/*
 * Binds an item_select_device2 layout whose root is a LinearLayout, keeping final references to
 * four descendant views. Both inflate overloads inflate the layout unattached, optionally add it
 * to a parent, and pass the root to bind. bind searches for each view by id in field order and
 * builds the instance only when all four exist. Otherwise it throws with the resource name of the
 * first missing view.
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

public final class ItemSelectDevice2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A separate container inside the root, found by id in bind rather than taken from the root.
   */
  @NonNull
  public final ConstraintLayout clItemLayout;

  @NonNull
  public final ImageView ivCameraIcon;

  @NonNull
  public final ImageView ivSelection;

  @NonNull
  public final TextView tvDeviceName;

  /**
   * Private so that every instance comes from bind with all four views present.
   */
  private ItemSelectDevice2Binding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clItemLayout, @NonNull ImageView ivCameraIcon,
      @NonNull ImageView ivSelection, @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.clItemLayout = clItemLayout;
    this.ivCameraIcon = ivCameraIcon;
    this.ivSelection = ivSelection;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectDevice2Binding inflate(@NonNull LayoutInflater inflater) {
    // The view is created without a parent, so the root's layout_ attributes are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectDevice2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the returned view the layout root, which is what
    // bind expects.
    View root = inflater.inflate(R.layout.item_select_device2, parent, false);
    // A null parent with attachToParent true fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectDevice2Binding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      // Each lookup assigns id first, so when a break happens, id names the view that was just
      // searched.
      id = R.id.cl_item_layout;
      ConstraintLayout clItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (clItemLayout == null) {
        break missingId;
      }

      id = R.id.iv_camera_icon;
      ImageView ivCameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraIcon == null) {
        break missingId;
      }

      id = R.id.iv_selection;
      ImageView ivSelection = ViewBindings.findChildViewById(rootView, id);
      if (ivSelection == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // The root cast happens only after all lookups, and throws ClassCastException if the root is
      // not a LinearLayout.
      return new ItemSelectDevice2Binding((LinearLayout) rootView, clItemLayout, ivCameraIcon,
          ivSelection, tvDeviceName);
    }
    // Example: if only tv_device_name is missing, id equals R.id.tv_device_name and the message
    // names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
