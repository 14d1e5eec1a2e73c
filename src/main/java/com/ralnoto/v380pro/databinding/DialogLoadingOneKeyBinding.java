/*
 * Turns the dialog_loading_one_key layout, rooted at a RelativeLayout, into a typed object
 * exposing its one TextView. inflate builds the tree and passes it to bind. bind checks for that
 * single view and either builds the binding or throws, naming the missing id.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogLoadingOneKeyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txtLoadingDialog;

  private DialogLoadingOneKeyBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView txtLoadingDialog) {
    this.rootView = rootView;
    this.txtLoadingDialog = txtLoadingDialog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingOneKeyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_ attributes on the root are not resolved against a container
    // and the returned root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingOneKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the branch below does, and it needs a non-null parent or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_loading_one_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingOneKeyBinding bind(@NonNull View rootView) {
    int id = R.id.txt_loading_dialog;
    // findChildViewById searches only below the root and returns null when the root is not a
    // ViewGroup, which then reports txt_loading_dialog as missing.
    TextView txtLoadingDialog = ViewBindings.findChildViewById(rootView, id);
    if (txtLoadingDialog == null) {
      // getResourceName converts the numeric id into its full resource name, so the message reads
      // as the txt_loading_dialog resource rather than a raw number.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The RelativeLayout cast happens after the lookup, so a root of a different type throws
    // ClassCastException here.
    return new DialogLoadingOneKeyBinding((RelativeLayout) rootView, txtLoadingDialog);
  }
}
