/*
 * Binds an AlbumViewImageActivity's views by finding each required view under a root view and
 * storing it in the activity's fields. The back, share and delete icons are also wired to the
 * activity's single onViewClicked method through debounced click listeners. The constructor must
 * run after the activity's layout is in place, because every lookup is required. unbind later
 * clears the fields and detaches those three listeners, and it may run only once.
 */
package com.ralnoto.v380pro.activities;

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

/**
 * Implements Unbinder so the owner can release every view reference it took in the constructor.
 */
public class AlbumViewImageActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private AlbumViewImageActivity target;

    /**
     * These three fields keep the clickable views so unbind can remove their listeners without
     * looking them up again.
     */
    private View view2131231196;
    private View view2131231198;
    private View view2131231197;

    @UiThread
    public AlbumViewImageActivity_ViewBinding(AlbumViewImageActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlbumViewImageActivity_ViewBinding(final AlbumViewImageActivity target, View source) {
        this.target = target;

        View view;
        // The same found view is both cast into the field and given the click listener; a missing
        // id makes the required lookup throw.
        view = Utils.findRequiredView(source, R.id.iv_album_view_image_back, "field 'mIvAlbumViewImageBack' and method 'onViewClicked'");
        target.mIvAlbumViewImageBack = Utils.castView(view, R.id.iv_album_view_image_back, "field 'mIvAlbumViewImageBack'", ImageView.class);
        view2131231196 = view;
        // The debouncing listener drops clicks that arrive too soon after an accepted one, so one
        // tap cannot trigger the action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three icons call the same method; the activity has to tell them apart by the
                // clicked view's id.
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
        target.mTvAlbumViewShare = Utils.findRequiredViewAsType(source, R.id.tv_album_view_image_share, "field 'mTvAlbumViewShare'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_album_view_image_delete, "field 'mIvAlbumViewImageDelete' and method 'onViewClicked'");
        target.mIvAlbumViewImageDelete = Utils.castView(view, R.id.iv_album_view_image_delete, "field 'mIvAlbumViewImageDelete'", ImageView.class);
        view2131231197 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvAlbumViewDelete = Utils.findRequiredViewAsType(source, R.id.tv_album_view_image_delete, "field 'mTvAlbumViewDelete'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        final AlbumViewImageActivity target = this.target;
        // A second unbind call throws rather than clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvAlbumViewImageBack = null;
        target.mTvAlbumViewImageTitle = null;
        target.mVpAlbumViewImage = null;
        target.mIvAlbumViewImageShare = null;
        target.mTvAlbumViewShare = null;
        target.mIvAlbumViewImageDelete = null;
        target.mTvAlbumViewDelete = null;

        // Removing each listener drops the anonymous listener's reference to the activity, which
        // it captured as final target.
        view2131231196.setOnClickListener(null);
        view2131231196 = null;
        view2131231198.setOnClickListener(null);
        view2131231198 = null;
        view2131231197.setOnClickListener(null);
        view2131231197 = null;
    }
}
