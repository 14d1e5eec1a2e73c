/*
 * Binds a list item layout holding a check box and two text views to typed fields. Both inflate
 * overloads end in bind, which returns a binding only when every child id is present. The root
 * ConstraintLayout is exposed through getRoot and also as clItemView.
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

public final class CommonBottomDialogNewItemStyle1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbSelected;

  /**
   * Same object as rootView, taken from the cast root rather than looked up, so a listener set
   * here acts on the whole item.
   */
  @NonNull
  public final ConstraintLayout clItemView;

  @NonNull
  public final TextView tvItem;

  @NonNull
  public final TextView tvItemTip;

  private CommonBottomDialogNewItemStyle1Binding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbSelected, @NonNull ConstraintLayout clItemView,
      @NonNull TextView tvItem, @NonNull TextView tvItemTip) {
    this.rootView = rootView;
    this.cbSelected = cbSelected;
    this.clItemView = clItemView;
    this.tvItem = tvItem;
    this.tvItemTip = tvItemTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonBottomDialogNewItemStyle1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the returned view is the item root, then adds it to parent only
   * on request; attachToParent true needs a non-null parent.
   */
  @NonNull
  public static CommonBottomDialogNewItemStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_bottom_dialog_new_item_style1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonBottomDialogNewItemStyle1Binding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    missingId: {
      id = R.id.cb_selected;
      CheckBox cbSelected = ViewBindings.findChildViewById(rootView, id);
      if (cbSelected == null) {
        break missingId;
      }

      // The root is cast instead of searched for because findChildViewById looks only beneath
      // rootView. A root that is not a ConstraintLayout throws ClassCastException here, before
      // tv_item is checked.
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

      return new CommonBottomDialogNewItemStyle1Binding((ConstraintLayout) rootView, cbSelected,
          clItemView, tvItem, tvItemTip);
    }
    // For example, a layout lacking only tv_item_tip reaches this point with id equal to
    // R.id.tv_item_tip, and the exception message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
