/*
 * Binds the item_version_description layout: a ConstraintLayout root with an ImageView and a
 * TextView found by id. inflate builds the view tree and passes it to bind. bind checks iv_point
 * and then tv_description. It returns a binding only when both exist, and otherwise throws a
 * NullPointerException naming the first one missing.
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

public final class ItemVersionDescriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPoint;

  @NonNull
  public final TextView tvDescription;

  private ItemVersionDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPoint, @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.ivPoint = ivPoint;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVersionDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is neither attached nor given layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVersionDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the layout root itself. Attaching
    // afterwards through addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_version_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVersionDescriptionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // iv_point is looked up first. If it and tv_description are both missing, the exception
      // names only iv_point.
      id = R.id.iv_point;
      ImageView ivPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivPoint == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both lookups succeed, so a different root
      // type throws ClassCastException here.
      return new ItemVersionDescriptionBinding((ConstraintLayout) rootView, ivPoint,
          tvDescription);
    }
    // The message uses the full name, for example "com.ralnoto.v380pro:id/tv_description".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
