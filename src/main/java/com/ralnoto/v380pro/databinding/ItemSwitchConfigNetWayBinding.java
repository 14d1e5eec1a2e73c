/*
 * Binds the item_switch_config_net_way layout, a LinearLayout root with a selection image and a
 * name text view. Both inflate paths go through bind. bind finds the two children in order and
 * returns a holder only when both exist.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemSwitchConfigNetWayBinding implements ViewBinding {
  /**
   * getRoot returns this view. It is the same object that was inflated or passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivConfigNetWaySelect;

  @NonNull
  public final TextView tvConfigNetWayName;

  private ItemSwitchConfigNetWayBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivConfigNetWaySelect, @NonNull TextView tvConfigNetWayName) {
    this.rootView = rootView;
    this.ivConfigNetWaySelect = ivConfigNetWaySelect;
    this.tvConfigNetWayName = tvConfigNetWayName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSwitchConfigNetWayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSwitchConfigNetWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false gives the root layout params suited to
    // that parent. The optional addView below then attaches it.
    View root = inflater.inflate(R.layout.item_switch_config_net_way, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSwitchConfigNetWayBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // iv_config_net_way_select is checked before tv_config_net_way_name. If the image is missing,
    // the message names it whether or not the text view exists.
    missingId: {
      id = R.id.iv_config_net_way_select;
      ImageView ivConfigNetWaySelect = ViewBindings.findChildViewById(rootView, id);
      if (ivConfigNetWaySelect == null) {
        break missingId;
      }

      id = R.id.tv_config_net_way_name;
      TextView tvConfigNetWayName = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigNetWayName == null) {
        break missingId;
      }

      // The constructor is private, so this call after both lookups succeed is the only way an
      // instance is created.
      return new ItemSwitchConfigNetWayBinding((LinearLayout) rootView, ivConfigNetWaySelect,
          tvConfigNetWayName);
    }
    // The resource name comes from the root's own Resources, so the root must belong to a context
    // that can resolve this package's ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
