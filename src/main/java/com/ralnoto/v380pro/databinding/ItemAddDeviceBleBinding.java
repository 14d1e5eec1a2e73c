/*
 * Binds a list item whose root is a ConstraintLayout to an arrow ImageView and a name TextView,
 * exposed as final fields. Both inflate overloads build the view tree and hand it to bind. bind
 * resolves each child by id under the given root and fails with the first missing id. It has the
 * same shape as the access point item, but it is tied to its own layout resource. Bindings from
 * the two layouts are therefore not interchangeable.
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

public final class ItemAddDeviceBleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvName;

  /**
   * Private constructor; bind is the only caller, after both lookups succeed.
   */
  private ItemAddDeviceBleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivArrow,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddDeviceBleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddDeviceBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here, so bind always receives the item root itself. The optional
    // attach is done below.
    View root = inflater.inflate(R.layout.item_add_device_ble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddDeviceBleBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; id then names it in the error.
    int id;
    // iv_arrow is looked up before tv_name. If the arrow exists and tv_name does not, id holds
    // R.id.tv_name when the block exits.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemAddDeviceBleBinding((ConstraintLayout) rootView, ivArrow, tvName);
    }
    // Builds the error text from the id left in id by the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
