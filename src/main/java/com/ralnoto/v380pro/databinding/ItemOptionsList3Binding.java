/*
 * Wraps the third options list item layout, a LinearLayout with a selection icon and one name
 * label, in typed fields. The root view also serves as llItem. Bind looks up the icon and the
 * label in turn and throws with the first missing id's name.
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

public final class ItemOptionsList3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelectOptionsName;

  /**
   * Same object as rootView, because bind assigns the root here rather than searching for it.
   */
  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView tvOptionsName;

  private ItemOptionsList3Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSelectOptionsName, @NonNull LinearLayout llItem,
      @NonNull TextView tvOptionsName) {
    this.rootView = rootView;
    this.ivSelectOptionsName = ivSelectOptionsName;
    this.llItem = llItem;
    this.tvOptionsName = tvOptionsName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOptionsList3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOptionsList3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only, and attaching is done below. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_options_list3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOptionsList3Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // and its resource name is reported.
    int id;
    missingId: {
      id = R.id.iv_select_options_name;
      ImageView ivSelectOptionsName = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectOptionsName == null) {
        break missingId;
      }

      // findChildViewById never matches the view it is given, so the root's own entry is taken by
      // casting. A non-LinearLayout root throws ClassCastException here.
      LinearLayout llItem = (LinearLayout) rootView;

      // Checked after the icon, so a layout missing both reports iv_select_options_name.
      id = R.id.tv_options_name;
      TextView tvOptionsName = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionsName == null) {
        break missingId;
      }

      return new ItemOptionsList3Binding((LinearLayout) rootView, ivSelectOptionsName, llItem,
          tvOptionsName);
    }
    // The message ends with the package:id/entry name of the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
