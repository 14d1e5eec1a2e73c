/*
 * Binds an item layout with an editable text field and a text view, giving callers typed access to
 * both. inflate hands its new root to bind, which finds et_text and then tv_text and throws if
 * either is missing.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

/**
 * Holds view references only; reading or watching the entered text is done by the owner through
 * etText.
 */
public final class CommonBottomDialogNewItemStyle3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etText;

  @NonNull
  public final TextView tvText;

  private CommonBottomDialogNewItemStyle3Binding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etText, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.etText = etText;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonBottomDialogNewItemStyle3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent leaves the root without a container's layout params, and combining it with
   * attachToParent true fails at addView.
   */
  @NonNull
  public static CommonBottomDialogNewItemStyle3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_bottom_dialog_new_item_style3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonBottomDialogNewItemStyle3Binding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    // If et_text is absent, the block is left before tv_text is searched, so at most one missing
    // id is reported per call.
    missingId: {
      id = R.id.et_text;
      EditText etText = ViewBindings.findChildViewById(rootView, id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after both lookups succeed, so a root of another
      // type throws ClassCastException here.
      return new CommonBottomDialogNewItemStyle3Binding((ConstraintLayout) rootView, etText,
          tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
