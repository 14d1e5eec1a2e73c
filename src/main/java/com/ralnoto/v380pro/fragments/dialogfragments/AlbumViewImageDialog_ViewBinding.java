/*
 * Connects AlbumViewImageDialog's annotated fields to views in its inflated layout and routes
 * clicks on the back, share and delete buttons to onViewClicked. The constructor looks up each
 * required view, checks its type and attaches a click listener. The three view fields keep the
 * clickable views so unbind can detach their listeners and null every target field.
 */
package com.ralnoto.v380pro.fragments.dialogfragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.photo.CustomViewPager;

public class AlbumViewImageDialog_ViewBinding implements Unbinder {
  private AlbumViewImageDialog target;

  private View view2131231196;

  private View view2131231198;

  private View view2131231197;

  @UiThread
  public AlbumViewImageDialog_ViewBinding(AlbumViewImageDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_album_view_image_back, "field 'mIvAlbumViewImageBack' and method 'onViewClicked'");
    target.mIvAlbumViewImageBack = Utils.castView(view, R.id.iv_album_view_image_back, "field 'mIvAlbumViewImageBack'", ImageView.class);
    view2131231196 = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap does
    // not open two confirmation dialogs or dismiss twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvAlbumViewImageTitle = Utils.findRequiredViewAsType(source, R.id.tv_album_view_image_title, "field 'mTvAlbumViewImageTitle'", TextView.class);
    target.mVpAlbumViewImage = Utils.findRequiredViewAsType(source, R.id.vp_album_view_image, "field 'mVpAlbumViewImage'", CustomViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_album_view_image_share, "field 'mIvAlbumViewImageShare' and method 'onViewClicked'");
    target.mIvAlbumViewImageShare = Utils.castView(view, R.id.iv_album_view_image_share, "field 'mIvAlbumViewImageShare'", ImageView.class);
    view2131231198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_album_view_image_delete, "field 'mIvAlbumViewImageDelete' and method 'onViewClicked'");
    target.mIvAlbumViewImageDelete = Utils.castView(view, R.id.iv_album_view_image_delete, "field 'mIvAlbumViewImageDelete'", ImageView.class);
    view2131231197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumViewImageDialog target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAlbumViewImageBack = null;
    target.mTvAlbumViewImageTitle = null;
    target.mVpAlbumViewImage = null;
    target.mIvAlbumViewImageShare = null;
    target.mIvAlbumViewImageDelete = null;

    // Listeners are detached so the views no longer hold references back to the dialog after
    // unbinding.
    view2131231196.setOnClickListener(null);
    view2131231196 = null;
    view2131231198.setOnClickListener(null);
    view2131231198 = null;
    view2131231197.setOnClickListener(null);
    view2131231197 = null;
  }
}
