/*
 * Binds an item layout with an edit icon, a text view and a separator view to typed fields. Both
 * inflate overloads end in bind, which requires all three child ids before building the binding.
 * getRoot returns the ConstraintLayout root.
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

public final class CommonBottomDialogNewItemStyle4Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final TextView tvText;

  /**
   * Typed as plain View because no widget type is needed; bind still checks it like the other
   * children, so a layout without view_separator cannot be bound.
   */
  @NonNull
  public final View viewSeparator;

  private CommonBottomDialogNewItemStyle4Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivEdit, @NonNull TextView tvText, @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.ivEdit = ivEdit;
    this.tvText = tvText;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonBottomDialogNewItemStyle4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Defers attaching so the returned view is the item root rather than parent; attachToParent true
   * requires a non-null parent for addView.
   */
  @NonNull
  public static CommonBottomDialogNewItemStyle4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_bottom_dialog_new_item_style4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonBottomDialogNewItemStyle4Binding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    // Lookups run in the order iv_edit, tv_text, view_separator, and the first one that fails
    // leaves the block with its id.
    missingId: {
      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.view_separator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // The root cast runs only after all three lookups succeed, so a missing child is reported
      // before any wrong root type.
      return new CommonBottomDialogNewItemStyle4Binding((ConstraintLayout) rootView, ivEdit, tvText,
          viewSeparator);
    }
    // For example, if only view_separator is missing, id equals R.id.view_separator here, and its
    // resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
