/*
 * Binds the item_album layout, rooted at a ConstraintLayout, to a holder with a check image, a
 * CustomRoundAngleImageView thumbnail, an optional play image and a duration text view. inflate
 * builds the tree and passes its root to bind. bind requires three of the children and throws
 * naming the first one absent. The play image is the one field that may be null, so code using
 * ivPlay has to check it before each use.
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
import com.ralnoto.v380pro.widgets.CustomRoundAngleImageView;

public final class ItemAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAlbumCheck;

  @NonNull
  public final CustomRoundAngleImageView ivAlbumThumbnail;

  /**
   * May be null; bind stores whatever the lookup for R.id.iv_play returns without checking it.
   */
  @Nullable
  public final ImageView ivPlay;

  @NonNull
  public final TextView tvAlbumVideoDuration;

  private ItemAlbumBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAlbumCheck,
      @NonNull CustomRoundAngleImageView ivAlbumThumbnail, @Nullable ImageView ivPlay,
      @NonNull TextView tvAlbumVideoDuration) {
    this.rootView = rootView;
    this.ivAlbumCheck = ivAlbumCheck;
    this.ivAlbumThumbnail = ivAlbumThumbnail;
    this.ivPlay = ivPlay;
    this.tvAlbumVideoDuration = tvAlbumVideoDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but not attaching keeps root as the layout root that bind
    // expects.
    View root = inflater.inflate(R.layout.item_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.iv_album_check;
      ImageView ivAlbumCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumCheck == null) {
        break missingId;
      }

      id = R.id.iv_album_thumbnail;
      CustomRoundAngleImageView ivAlbumThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumThumbnail == null) {
        break missingId;
      }

      // Optional: not present in every layout variant.
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, R.id.iv_play);

      // The optional lookup above leaves id unchanged, and id is reassigned here before the next
      // check, so the error message always names a required view.
      id = R.id.tv_album_video_duration;
      TextView tvAlbumVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumVideoDuration == null) {
        break missingId;
      }

      return new ItemAlbumBinding((ConstraintLayout) rootView, ivAlbumCheck, ivAlbumThumbnail,
          ivPlay, tvAlbumVideoDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
