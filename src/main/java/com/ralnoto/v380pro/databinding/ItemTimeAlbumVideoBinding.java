/*
 * Binds the item_time_album_video layout, a ConstraintLayout root with check and download images,
 * a rounded thumbnail, duration and name text views, and a selection background view. Both inflate
 * overloads pass the new root to bind. bind finds all six children in a fixed order and builds the
 * holder only when none is missing; otherwise it throws naming the first absent id.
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

public final class ItemTimeAlbumVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivDownloadState;

  /**
   * This is typed as the custom CustomRoundAngleImageView, not as a plain ImageView, so callers
   * can use its own members directly.
   */
  @NonNull
  public final CustomRoundAngleImageView ivTimeAlbumVideoThumbnail;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvTimeAlbumVideoName;

  /**
   * This is typed as plain View, so the layout may use any view class for this id.
   */
  @NonNull
  public final View viewSelectedBg;

  private ItemTimeAlbumVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCheck,
      @NonNull ImageView ivDownloadState,
      @NonNull CustomRoundAngleImageView ivTimeAlbumVideoThumbnail, @NonNull TextView tvDuration,
      @NonNull TextView tvTimeAlbumVideoName, @NonNull View viewSelectedBg) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivDownloadState = ivDownloadState;
    this.ivTimeAlbumVideoThumbnail = ivTimeAlbumVideoThumbnail;
    this.tvDuration = tvDuration;
    this.tvTimeAlbumVideoName = tvTimeAlbumVideoName;
    this.viewSelectedBg = viewSelectedBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimeAlbumVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so the root gets no parent-generated layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimeAlbumVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Passing false keeps the return value as the
    // ConstraintLayout root that bind expects.
    View root = inflater.inflate(R.layout.item_time_album_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimeAlbumVideoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // The lookups run in the order the fields are declared. For example, if iv_check and
    // iv_download_state exist but the thumbnail does not, the block breaks with id equal to
    // R.id.iv_time_album_video_thumbnail.
    missingId: {
      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_download_state;
      ImageView ivDownloadState = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadState == null) {
        break missingId;
      }

      id = R.id.iv_time_album_video_thumbnail;
      // findChildViewById is generic, so the cast happens at this assignment. A view with this id
      // that is not a CustomRoundAngleImageView throws ClassCastException instead of breaking out
      // of the block.
      CustomRoundAngleImageView ivTimeAlbumVideoThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeAlbumVideoThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_time_album_video_name;
      TextView tvTimeAlbumVideoName = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeAlbumVideoName == null) {
        break missingId;
      }

      id = R.id.view_selected_bg;
      // Any view class passes this lookup, because the target type is View.
      View viewSelectedBg = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectedBg == null) {
        break missingId;
      }

      // This is reached only when all six lookups returned non-null. The root must also be a
      // ConstraintLayout.
      return new ItemTimeAlbumVideoBinding((ConstraintLayout) rootView, ivCheck, ivDownloadState,
          ivTimeAlbumVideoThumbnail, tvDuration, tvTimeAlbumVideoName, viewSelectedBg);
    }
    // id is the single lookup that failed, resolved to its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
