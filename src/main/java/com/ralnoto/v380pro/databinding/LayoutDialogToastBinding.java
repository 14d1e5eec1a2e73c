/*
 * Binds the toast dialog layout, a ConstraintLayout holding one TextView for the message. inflate
 * parses the layout and calls bind. bind looks up that single child and throws a
 * NullPointerException naming its id if it is absent.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class LayoutDialogToastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvToastContent;

  private LayoutDialogToastBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvToastContent) {
    this.rootView = rootView;
    this.tvToastContent = tvToastContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching happens below, and when
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.layout_dialog_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogToastBinding bind(@NonNull View rootView) {
    // With only one child to check, the failure is handled right here and needs no labeled block.
    int id = R.id.tv_toast_content;
    TextView tvToastContent = ViewBindings.findChildViewById(rootView, id);
    if (tvToastContent == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast runs after the child is found, so a non-ConstraintLayout root with the child
    // present throws ClassCastException rather than NullPointerException.
    return new LayoutDialogToastBinding((ConstraintLayout) rootView, tvToastContent);
  }
}
