/*
 * Wraps a thumbnail item layout, a ConstraintLayout with a rounded-corner image view and a
 * tv_rec_time label, in typed fields. The inflate overloads and bind share one path. Bind looks up
 * the image and then the label, and throws a NullPointerException naming whichever is missing
 * first.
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
import com.ralnoto.v380pro.widgets.CustomRoundAngleImageView;

public final class ItemNewCloudStorageRecThumbnailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as CustomRoundAngleImageView, so the iv_thumbnail element in the layout must be that
   * class or a subclass. Otherwise the generic lookup result fails its cast in bind.
   */
  @NonNull
  public final CustomRoundAngleImageView ivThumbnail;

  @NonNull
  public final TextView tvRecTime;

  private ItemNewCloudStorageRecThumbnailBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomRoundAngleImageView ivThumbnail, @NonNull TextView tvRecTime) {
    this.rootView = rootView;
    this.ivThumbnail = ivThumbnail;
    this.tvRecTime = tvRecTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewCloudStorageRecThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewCloudStorageRecThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the layout params only. Attaching happens below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_new_cloud_storage_rec_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewCloudStorageRecThumbnailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // and its resource name is reported.
    int id;
    missingId: {
      id = R.id.iv_thumbnail;
      CustomRoundAngleImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      // Runs only after iv_thumbnail was found, so a layout missing both children reports
      // iv_thumbnail.
      id = R.id.tv_rec_time;
      TextView tvRecTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecTime == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if bind is given a view whose root is not a
      // ConstraintLayout.
      return new ItemNewCloudStorageRecThumbnailBinding((ConstraintLayout) rootView, ivThumbnail,
          tvRecTime);
    }
    // The message carries the resource name in package:id/entry form, for example ending in
    // id/tv_rec_time when only the label is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
