/*
 * Holds the views of R.layout.activity_album, a LinearLayout with two button-and-label pairs, a
 * CardView with share and delete icons and labels, a TabLayout and a NearbyDeviceViewPage. inflate
 * always ends in bind, which checks eleven ids in field order and throws on the first missing one.
 * None of these views is an included binding, so every field is the view itself. The fields are
 * final and set once in the constructor, so they keep pointing at the same views for the life of
 * the object.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.nearbydevice.NearbyDeviceViewPage;

public final class ActivityAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLeftCommonTopBar;

  @NonNull
  public final Button btnRightCommonTopBar;

  /**
   * Named with a cl prefix but declared as CardView. Whatever sits at cl_album_share_delete is
   * assigned to this type in bind, so it must be a CardView or a subclass.
   */
  @NonNull
  public final CardView clAlbumShareDelete;

  @NonNull
  public final ImageView ivAlbumDelete;

  @NonNull
  public final ImageView ivAlbumShare;

  /**
   * Material TabLayout; the view at tl_gallery_title must be that class for the assignment in bind
   * to succeed.
   */
  @NonNull
  public final TabLayout tlGalleryTitle;

  @NonNull
  public final TextView tvAlbumDelete;

  @NonNull
  public final TextView tvAlbumShare;

  @NonNull
  public final TextView tvTextLeftCommonTopBar;

  @NonNull
  public final TextView tvTextRightCommonTopBar;

  /**
   * Declared with the app's NearbyDeviceViewPage type, which bind casts to when reading vp_album.
   */
  @NonNull
  public final NearbyDeviceViewPage vpAlbum;

  private ActivityAlbumBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnLeftCommonTopBar, @NonNull Button btnRightCommonTopBar,
      @NonNull CardView clAlbumShareDelete, @NonNull ImageView ivAlbumDelete,
      @NonNull ImageView ivAlbumShare, @NonNull TabLayout tlGalleryTitle,
      @NonNull TextView tvAlbumDelete, @NonNull TextView tvAlbumShare,
      @NonNull TextView tvTextLeftCommonTopBar, @NonNull TextView tvTextRightCommonTopBar,
      @NonNull NearbyDeviceViewPage vpAlbum) {
    this.rootView = rootView;
    this.btnLeftCommonTopBar = btnLeftCommonTopBar;
    this.btnRightCommonTopBar = btnRightCommonTopBar;
    this.clAlbumShareDelete = clAlbumShareDelete;
    this.ivAlbumDelete = ivAlbumDelete;
    this.ivAlbumShare = ivAlbumShare;
    this.tlGalleryTitle = tlGalleryTitle;
    this.tvAlbumDelete = tvAlbumDelete;
    this.tvAlbumShare = tvAlbumShare;
    this.tvTextLeftCommonTopBar = tvTextLeftCommonTopBar;
    this.tvTextRightCommonTopBar = tvTextRightCommonTopBar;
    this.vpAlbum = vpAlbum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller places getRoot() into its hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns the layout's own root and
    // not parent; addView below does the attach.
    View root = inflater.inflate(R.layout.activity_album, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView cannot be called.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order follows the fields. With both btn_left_common_top_bar and vp_album absent,
      // the error names btn_left_common_top_bar.
      id = R.id.btn_left_common_top_bar;
      Button btnLeftCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (btnLeftCommonTopBar == null) {
        break missingId;
      }

      id = R.id.btn_right_common_top_bar;
      Button btnRightCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (btnRightCommonTopBar == null) {
        break missingId;
      }

      id = R.id.cl_album_share_delete;
      CardView clAlbumShareDelete = ViewBindings.findChildViewById(rootView, id);
      if (clAlbumShareDelete == null) {
        break missingId;
      }

      id = R.id.iv_album_delete;
      ImageView ivAlbumDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumDelete == null) {
        break missingId;
      }

      id = R.id.iv_album_share;
      ImageView ivAlbumShare = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumShare == null) {
        break missingId;
      }

      id = R.id.tl_gallery_title;
      TabLayout tlGalleryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tlGalleryTitle == null) {
        break missingId;
      }

      id = R.id.tv_album_delete;
      TextView tvAlbumDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumDelete == null) {
        break missingId;
      }

      id = R.id.tv_album_share;
      TextView tvAlbumShare = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumShare == null) {
        break missingId;
      }

      id = R.id.tv_text_left_common_top_bar;
      TextView tvTextLeftCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (tvTextLeftCommonTopBar == null) {
        break missingId;
      }

      id = R.id.tv_text_right_common_top_bar;
      TextView tvTextRightCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (tvTextRightCommonTopBar == null) {
        break missingId;
      }

      id = R.id.vp_album;
      NearbyDeviceViewPage vpAlbum = ViewBindings.findChildViewById(rootView, id);
      if (vpAlbum == null) {
        break missingId;
      }

      // All eleven lookups succeeded. Only now is rootView cast to LinearLayout, so a root of
      // another type throws ClassCastException here.
      return new ActivityAlbumBinding((LinearLayout) rootView, btnLeftCommonTopBar,
          btnRightCommonTopBar, clAlbumShareDelete, ivAlbumDelete, ivAlbumShare, tlGalleryTitle,
          tvAlbumDelete, tvAlbumShare, tvTextLeftCommonTopBar, tvTextRightCommonTopBar, vpAlbum);
    }
    // Resolves the id of the failed lookup to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
