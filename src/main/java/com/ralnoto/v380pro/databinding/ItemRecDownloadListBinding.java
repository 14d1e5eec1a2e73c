/*
 * Binds the item_rec_download_list layout: a ConstraintLayout root holding a nested
 * ConstraintLayout, three image views, a CustomRoundAngleImageView, a SeekBar and three text
 * views. The inflate overloads build this tree and hand it to bind. bind searches for all nine
 * children once, in a fixed order, and throws with the first missing view's resource name.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.CustomRoundAngleImageView;

public final class ItemRecDownloadListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found by id under the root, so it is a separate nested layout rather than the root returned
     * by getRoot.
     */
    @NonNull
    public final ConstraintLayout clRecDownloadItem;

    @NonNull
    public final ImageView ivDownloadCancel;

    @NonNull
    public final ImageView ivDownloading;

    @NonNull
    public final ImageView ivReDownload;

    @NonNull
    public final CustomRoundAngleImageView ivRecBitmap;

    /**
     * The view with id seekbar_download_progress must be a SeekBar, or bind throws
     * ClassCastException when assigning it.
     */
    @NonNull
    public final SeekBar seekbarDownloadProgress;

    @NonNull
    public final TextView tvDownloadProgress;

    @NonNull
    public final TextView tvDownloadStatus;

    @NonNull
    public final TextView tvRecTime;

    private ItemRecDownloadListBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull ConstraintLayout clRecDownloadItem, @NonNull ImageView ivDownloadCancel,
                                       @NonNull ImageView ivDownloading, @NonNull ImageView ivReDownload,
                                       @NonNull CustomRoundAngleImageView ivRecBitmap,
                                       @NonNull SeekBar seekbarDownloadProgress, @NonNull TextView tvDownloadProgress,
                                       @NonNull TextView tvDownloadStatus, @NonNull TextView tvRecTime) {
        this.rootView = rootView;
        this.clRecDownloadItem = clRecDownloadItem;
        this.ivDownloadCancel = ivDownloadCancel;
        this.ivDownloading = ivDownloading;
        this.ivReDownload = ivReDownload;
        this.ivRecBitmap = ivRecBitmap;
        this.seekbarDownloadProgress = seekbarDownloadProgress;
        this.tvDownloadProgress = tvDownloadProgress;
        this.tvDownloadStatus = tvDownloadStatus;
        this.tvRecTime = tvRecTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRecDownloadListBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attach; the root has no container layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRecDownloadListBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; parent only gives layout params, and addView below runs only
        // on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_rec_download_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecDownloadListBinding bind(@NonNull View rootView) {
        // On leaving the block early, id holds the first missing view.
        int id;
        missingId: {
            // Lookup order matters for the error: a tree missing both cl_rec_download_item and
            // tv_rec_time reports cl_rec_download_item, since the first break ends the search.
            id = R.id.cl_rec_download_item;
            ConstraintLayout clRecDownloadItem = ViewBindings.findChildViewById(rootView, id);
            if (clRecDownloadItem == null) {
                break missingId;
            }

            id = R.id.iv_download_cancel;
            ImageView ivDownloadCancel = ViewBindings.findChildViewById(rootView, id);
            if (ivDownloadCancel == null) {
                break missingId;
            }

            id = R.id.iv_downloading;
            ImageView ivDownloading = ViewBindings.findChildViewById(rootView, id);
            if (ivDownloading == null) {
                break missingId;
            }

            id = R.id.iv_re_download;
            ImageView ivReDownload = ViewBindings.findChildViewById(rootView, id);
            if (ivReDownload == null) {
                break missingId;
            }

            id = R.id.iv_rec_bitmap;
            // The assignment casts to CustomRoundAngleImageView, so a plain ImageView under
            // iv_rec_bitmap throws ClassCastException rather than a missing-view error.
            CustomRoundAngleImageView ivRecBitmap = ViewBindings.findChildViewById(rootView, id);
            if (ivRecBitmap == null) {
                break missingId;
            }

            id = R.id.seekbar_download_progress;
            SeekBar seekbarDownloadProgress = ViewBindings.findChildViewById(rootView, id);
            if (seekbarDownloadProgress == null) {
                break missingId;
            }

            id = R.id.tv_download_progress;
            TextView tvDownloadProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvDownloadProgress == null) {
                break missingId;
            }

            id = R.id.tv_download_status;
            TextView tvDownloadStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvDownloadStatus == null) {
                break missingId;
            }

            id = R.id.tv_rec_time;
            // Getting past this check means all nine children were found; the root cast below
            // still throws ClassCastException if rootView is not a ConstraintLayout.
            TextView tvRecTime = ViewBindings.findChildViewById(rootView, id);
            if (tvRecTime == null) {
                break missingId;
            }

            return new ItemRecDownloadListBinding((ConstraintLayout) rootView, clRecDownloadItem,
                    ivDownloadCancel, ivDownloading, ivReDownload, ivRecBitmap,
                    seekbarDownloadProgress, tvDownloadProgress, tvDownloadStatus, tvRecTime);
        }
        // getResourceName gives the id's package:type/name, so the message names the layout entry
        // rather than an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
