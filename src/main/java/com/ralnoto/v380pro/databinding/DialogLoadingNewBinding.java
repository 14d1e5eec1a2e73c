/*
 * Turns the dialog_loading_new layout, rooted at a LinearLayout, into a typed object exposing its
 * one TextView. inflate builds the view tree and passes it to bind. bind makes one lookup and
 * either builds the binding or throws a NullPointerException naming the missing id.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogLoadingNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtLoadingDialog;

  private DialogLoadingNewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtLoadingDialog) {
    this.rootView = rootView;
    this.txtLoadingDialog = txtLoadingDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not resolved against any container and
    // the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own root; the manual addView
    // below is the only place attaching happens.
    View root = inflater.inflate(R.layout.dialog_loading_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingNewBinding bind(@NonNull View rootView) {
    // With a single required view there is only one failure case, so the error is raised inline.
    int id = R.id.txt_loading_dialog;
    TextView txtLoadingDialog = ViewBindings.findChildViewById(rootView, id);
    if (txtLoadingDialog == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast only after the lookup succeeds, so a root of another type fails here with
    // ClassCastException.
    return new DialogLoadingNewBinding((LinearLayout) rootView, txtLoadingDialog);
  }
}
