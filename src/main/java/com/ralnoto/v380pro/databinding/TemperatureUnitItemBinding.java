/*
 * Binds a temperature unit list item, a ConstraintLayout root that also serves as clItemView, with
 * a CheckBox, two TextViews and a View inside it. bind finds the four children by id in order and
 * throws naming the first one missing. The root itself is never looked up, only cast.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class TemperatureUnitItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbSelected;

  /**
   * Refers to the same object as rootView and getRoot().
   */
  @NonNull
  public final ConstraintLayout clItemView;

  @NonNull
  public final TextView tvItem;

  @NonNull
  public final TextView tvItemTip;

  @NonNull
  public final View viewSelected;

  private TemperatureUnitItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbSelected, @NonNull ConstraintLayout clItemView, @NonNull TextView tvItem,
      @NonNull TextView tvItemTip, @NonNull View viewSelected) {
    this.rootView = rootView;
    this.cbSelected = cbSelected;
    this.clItemView = clItemView;
    this.tvItem = tvItem;
    this.tvItemTip = tvItemTip;
    this.viewSelected = viewSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemperatureUnitItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the item with no parent, so it is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemperatureUnitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the item's root rather than parent, which bind needs to cast.
    View root = inflater.inflate(R.layout.temperature_unit_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemperatureUnitItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.cb_selected;
      CheckBox cbSelected = ViewBindings.findChildViewById(rootView, id);
      if (cbSelected == null) {
        break missingId;
      }

      // findChildViewById never matches the root, so the item's own container is obtained by
      // casting. This runs after cb_selected is found and throws ClassCastException if the root is
      // not a ConstraintLayout.
      ConstraintLayout clItemView = (ConstraintLayout) rootView;

      id = R.id.tv_item;
      TextView tvItem = ViewBindings.findChildViewById(rootView, id);
      if (tvItem == null) {
        break missingId;
      }

      id = R.id.tv_item_tip;
      TextView tvItemTip = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTip == null) {
        break missingId;
      }

      id = R.id.view_selected;
      View viewSelected = ViewBindings.findChildViewById(rootView, id);
      if (viewSelected == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and clItemView hold the same view.
      return new TemperatureUnitItemBinding((ConstraintLayout) rootView, cbSelected, clItemView,
          tvItem, tvItemTip, viewSelected);
    }
    // Example: if tv_item and view_selected are both absent, tv_item is named, because it is
    // checked first and id was last set to it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
