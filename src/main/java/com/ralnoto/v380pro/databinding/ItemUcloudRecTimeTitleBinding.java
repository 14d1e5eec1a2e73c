/*
 * Binds the item_ucloud_rec_time_title layout, a ConstraintLayout root holding an ImageView and a
 * TextView found by id. The inflate overloads create the view tree and pass it to bind. bind
 * checks both children in order and returns a binding only when both exist. Otherwise it throws a
 * NullPointerException carrying the missing id's resource name.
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

public final class ItemUcloudRecTimeTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivUcloudRecExpand;

  @NonNull
  public final TextView tvUcloudRecTimeTitle;

  private ItemUcloudRecTimeTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivUcloudRecExpand, @NonNull TextView tvUcloudRecTimeTitle) {
    this.rootView = rootView;
    this.ivUcloudRecExpand = ivUcloudRecExpand;
    this.tvUcloudRecTimeTitle = tvUcloudRecTimeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUcloudRecTimeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUcloudRecTimeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that the layout root, not the parent, is returned for binding. When
    // attachToParent is true, the parent must be non-null for the addView call that follows.
    View root = inflater.inflate(R.layout.item_ucloud_rec_time_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUcloudRecTimeTitleBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The expand icon is checked before the title. If both are missing, the message names
      // iv_ucloud_rec_expand.
      id = R.id.iv_ucloud_rec_expand;
      ImageView ivUcloudRecExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivUcloudRecExpand == null) {
        break missingId;
      }

      id = R.id.tv_ucloud_rec_time_title;
      TextView tvUcloudRecTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUcloudRecTimeTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout after both lookups succeed, and a different root type
      // throws ClassCastException.
      return new ItemUcloudRecTimeTitleBinding((ConstraintLayout) rootView, ivUcloudRecExpand,
          tvUcloudRecTimeTitle);
    }
    // For example "com.ralnoto.v380pro:id/tv_ucloud_rec_time_title" ends up in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
