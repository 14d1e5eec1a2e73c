/*
 * Binds the views of layout R.layout.dialog_search_device to typed fields: a PAGImageView and a
 * TextView. inflate builds the layout and passes its root to bind, which checks both children by
 * id before constructing the object, and throws a NullPointerException naming the first missing
 * id.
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

import org.libpag.PAGImageView;

public final class DialogSearchDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PAGImageView pivConnecting;

  @NonNull
  public final TextView tvState;

  private DialogSearchDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull PAGImageView pivConnecting, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.pivConnecting = pivConnecting;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so root is the layout's own root; attaching, if asked, is done below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_search_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchDeviceBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id still set for the error message.
    int id;
    missingId: {
      id = R.id.piv_connecting;
      PAGImageView pivConnecting = ViewBindings.findChildViewById(rootView, id);
      if (pivConnecting == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so a layout root of another type ends in
      // ClassCastException instead of the missing-view error.
      return new DialogSearchDeviceBinding((ConstraintLayout) rootView, pivConnecting, tvState);
    }
    // id still holds piv_connecting or tv_state, whichever lookup failed first, and its resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
