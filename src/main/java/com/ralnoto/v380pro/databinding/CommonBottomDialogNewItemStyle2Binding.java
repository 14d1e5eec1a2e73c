/*
 * Binds a list item layout holding a check box and two text views. Both inflate overloads end in
 * bind, which requires every child id to be present before calling the private constructor.
 * getRoot returns the ConstraintLayout root.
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

/**
 * Unlike the style 1 item, this binding has no separate field for the root; only getRoot reaches
 * it.
 */
public final class CommonBottomDialogNewItemStyle2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbSwitch;

  @NonNull
  public final TextView tvItem;

  @NonNull
  public final TextView tvItemTip;

  private CommonBottomDialogNewItemStyle2Binding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbSwitch, @NonNull TextView tvItem, @NonNull TextView tvItemTip) {
    this.rootView = rootView;
    this.cbSwitch = cbSwitch;
    this.tvItem = tvItem;
    this.tvItemTip = tvItemTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonBottomDialogNewItemStyle2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false so LayoutInflater returns the item root rather than parent,
   * then adds it manually when asked; parent may be null only when attachToParent is false.
   */
  @NonNull
  public static CommonBottomDialogNewItemStyle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_bottom_dialog_new_item_style2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonBottomDialogNewItemStyle2Binding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    // Lookups run in the order cb_switch, tv_item, tv_item_tip, so if two of them are missing, the
    // error names the earlier one.
    missingId: {
      id = R.id.cb_switch;
      CheckBox cbSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbSwitch == null) {
        break missingId;
      }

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

      // The root is cast only here, after all lookups. A root that is not a ConstraintLayout and
      // also lacks a child therefore reports the missing id rather than a ClassCastException.
      return new CommonBottomDialogNewItemStyle2Binding((ConstraintLayout) rootView, cbSwitch,
          tvItem, tvItemTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
