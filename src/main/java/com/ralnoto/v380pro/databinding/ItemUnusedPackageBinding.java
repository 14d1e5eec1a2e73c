/*
 * Binds the item_unused_package layout, a ConstraintLayout root with three TextViews found by id.
 * The inflate overloads build the view tree and hand it to bind. bind resolves tv_bind_device,
 * tv_expiration_time and tv_title in that order. A missing one stops the lookup and throws a
 * NullPointerException with its resource name, so a returned binding has all three fields set.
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

public final class ItemUnusedPackageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBindDevice;

  @NonNull
  public final TextView tvExpirationTime;

  @NonNull
  public final TextView tvTitle;

  private ItemUnusedPackageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvBindDevice, @NonNull TextView tvExpirationTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvBindDevice = tvBindDevice;
    this.tvExpirationTime = tvExpirationTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUnusedPackageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent: the root stays detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUnusedPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's root rather than the parent, which is what
    // bind expects. addView then attaches it on request, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.item_unused_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnusedPackageBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Order matters for the error. With tv_bind_device and tv_title both missing, only
      // tv_bind_device is reported.
      id = R.id.tv_bind_device;
      TextView tvBindDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvBindDevice == null) {
        break missingId;
      }

      id = R.id.tv_expiration_time;
      TextView tvExpirationTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpirationTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A layout root that is not a ConstraintLayout throws ClassCastException here, after the
      // three lookups succeed.
      return new ItemUnusedPackageBinding((ConstraintLayout) rootView, tvBindDevice,
          tvExpirationTime, tvTitle);
    }
    // The message carries the full name, for example
    // "com.ralnoto.v380pro:id/tv_expiration_time".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
