/*
 * Binds the item_preview_recent_recordings layout: a ConstraintLayout root holding a nested
 * lock-status ConstraintLayout, a CustomRoundAngleImageView thumbnail, a time text view and an end
 * divider view. The inflate overloads build this tree and pass it to bind. bind finds all four
 * children once, in a fixed order, and throws naming the first one it cannot find.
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

public final class ItemPreviewRecentRecordingsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A nested layout found by id under the root, distinct from the root ConstraintLayout returned
     * by getRoot.
     */
    @NonNull
    public final ConstraintLayout clLockStatusLayout;

    @NonNull
    public final CustomRoundAngleImageView ivThumbnail;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final View viewEndDividingLine;

    private ItemPreviewRecentRecordingsBinding(@NonNull ConstraintLayout rootView,
                                               @NonNull ConstraintLayout clLockStatusLayout, @NonNull CustomRoundAngleImageView ivThumbnail,
                                               @NonNull TextView tvTime, @NonNull View viewEndDividingLine) {
        this.rootView = rootView;
        this.clLockStatusLayout = clLockStatusLayout;
        this.ivThumbnail = ivThumbnail;
        this.tvTime = tvTime;
        this.viewEndDividingLine = viewEndDividingLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPreviewRecentRecordingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and no attach; the root gets no container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPreviewRecentRecordingsBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached; parent only informs layout params, and attachToParent true
        // needs parent to be non-null for addView.
        View root = inflater.inflate(R.layout.item_preview_recent_recordings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPreviewRecentRecordingsBinding bind(@NonNull View rootView) {
        // On leaving the block early, id holds the first missing view.
        int id;
        missingId: {
            // Example: if the thumbnail is found but tv_time is not, id is left at R.id.tv_time
            // and view_end_dividing_line is never searched.
            id = R.id.cl_lock_status_layout;
            ConstraintLayout clLockStatusLayout = ViewBindings.findChildViewById(rootView, id);
            if (clLockStatusLayout == null) {
                break missingId;
            }

            id = R.id.iv_thumbnail;
            // The assignment casts the found view, so a plain ImageView with this id would throw
            // ClassCastException rather than report a missing view.
            CustomRoundAngleImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (ivThumbnail == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.view_end_dividing_line;
            View viewEndDividingLine = ViewBindings.findChildViewById(rootView, id);
            if (viewEndDividingLine == null) {
                break missingId;
            }

            // The root cast fails with ClassCastException if rootView is not a ConstraintLayout.
            return new ItemPreviewRecentRecordingsBinding((ConstraintLayout) rootView,
                    clLockStatusLayout, ivThumbnail, tvTime, viewEndDividingLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
