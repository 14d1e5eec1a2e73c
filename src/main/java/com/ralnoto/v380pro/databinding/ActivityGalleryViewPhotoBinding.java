/*
 * Gives typed access to the views of the activity_gallery_view_photo layout. inflate builds the
 * layout and passes its root to bind. bind looks up the eight children by id and throws with the
 * first missing id's resource name, so a returned instance has no null field. The root must be a
 * ConstraintLayout for the final cast to succeed.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.photo.CustomViewPager;

public final class ActivityGalleryViewPhotoBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Guideline is a ConstraintLayout helper that positions other children and draws nothing, yet
     * bind still requires it to be found like any other child.
     */
    public final Guideline glGalleryViewPhoto;

    public final ImageView ivGalleryViewPhotoBack;

    public final ImageView ivGalleryViewPhotoDelete;

    public final ImageView ivGalleryViewPhotoShare;

    public final TextView tvGalleryViewPhotoDelete;

    public final TextView tvGalleryViewPhotoShare;

    public final TextView tvGalleryViewPhotoTitle;

    public final CustomViewPager vpGalleryViewPhoto;

    /**
     * Private; only bind calls it, and only once every child has been found.
     */
    private ActivityGalleryViewPhotoBinding(ConstraintLayout rootView, Guideline glGalleryViewPhoto,
            ImageView ivGalleryViewPhotoBack, ImageView ivGalleryViewPhotoDelete,
            ImageView ivGalleryViewPhotoShare, TextView tvGalleryViewPhotoDelete,
            TextView tvGalleryViewPhotoShare, TextView tvGalleryViewPhotoTitle,
            CustomViewPager vpGalleryViewPhoto) {
        this.rootView = rootView;
        this.glGalleryViewPhoto = glGalleryViewPhoto;
        this.ivGalleryViewPhotoBack = ivGalleryViewPhotoBack;
        this.ivGalleryViewPhotoDelete = ivGalleryViewPhotoDelete;
        this.ivGalleryViewPhotoShare = ivGalleryViewPhotoShare;
        this.tvGalleryViewPhotoDelete = tvGalleryViewPhotoDelete;
        this.tvGalleryViewPhotoShare = tvGalleryViewPhotoShare;
        this.tvGalleryViewPhotoTitle = tvGalleryViewPhotoTitle;
        this.vpGalleryViewPhoto = vpGalleryViewPhoto;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGalleryViewPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and false mean the root is neither attached nor given layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGalleryViewPhotoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; attachment stays manual so that root remains the
        // inflated view rather than the parent that LayoutInflater would return when attaching.
        View root = inflater.inflate(R.layout.activity_gallery_view_photo, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGalleryViewPhotoBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        // Checks follow field order. If both delete views were missing, only
        // iv_gallery_view_photo_delete would be reported, because the break happens before
        // tv_gallery_view_photo_delete is looked up.
        missingId: {
            id = R.id.gl_gallery_view_photo;
            Guideline glGalleryViewPhoto = ViewBindings.findChildViewById(rootView, id);
            if (glGalleryViewPhoto == null) {
                break missingId;
            }

            id = R.id.iv_gallery_view_photo_back;
            ImageView ivGalleryViewPhotoBack = ViewBindings.findChildViewById(rootView, id);
            if (ivGalleryViewPhotoBack == null) {
                break missingId;
            }

            id = R.id.iv_gallery_view_photo_delete;
            ImageView ivGalleryViewPhotoDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivGalleryViewPhotoDelete == null) {
                break missingId;
            }

            id = R.id.iv_gallery_view_photo_share;
            ImageView ivGalleryViewPhotoShare = ViewBindings.findChildViewById(rootView, id);
            if (ivGalleryViewPhotoShare == null) {
                break missingId;
            }

            id = R.id.tv_gallery_view_photo_delete;
            TextView tvGalleryViewPhotoDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvGalleryViewPhotoDelete == null) {
                break missingId;
            }

            id = R.id.tv_gallery_view_photo_share;
            TextView tvGalleryViewPhotoShare = ViewBindings.findChildViewById(rootView, id);
            if (tvGalleryViewPhotoShare == null) {
                break missingId;
            }

            id = R.id.tv_gallery_view_photo_title;
            TextView tvGalleryViewPhotoTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvGalleryViewPhotoTitle == null) {
                break missingId;
            }

            id = R.id.vp_gallery_view_photo;
            // findChildViewById has a generic return type, so the cast to CustomViewPager happens
            // at this assignment. A view of another class under this id fails here with
            // ClassCastException rather than returning null.
            CustomViewPager vpGalleryViewPhoto = ViewBindings.findChildViewById(rootView, id);
            if (vpGalleryViewPhoto == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout,
            // even when all eight children were found.
            return new ActivityGalleryViewPhotoBinding((ConstraintLayout) rootView,
                    glGalleryViewPhoto, ivGalleryViewPhotoBack, ivGalleryViewPhotoDelete,
                    ivGalleryViewPhotoShare, tvGalleryViewPhotoDelete, tvGalleryViewPhotoShare,
                    tvGalleryViewPhotoTitle, vpGalleryViewPhoto);
        }
        // Converts the id left by the break into its package:type/entry name so the message is
        // readable. getResourceName itself throws Resources.NotFoundException for an id absent
        // from the resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
