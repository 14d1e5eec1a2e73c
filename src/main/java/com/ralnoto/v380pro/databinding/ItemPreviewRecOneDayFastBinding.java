/*
 * Wraps the item_preview_rec_one_day_fast layout, which is a single ImageView with no children, so
 * the binding exposes nothing beyond getRoot. The inflate overloads create that view and pass it
 * to bind, which only checks and casts it.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.v380pro.R;

public final class ItemPreviewRecOneDayFastBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;

    private ItemPreviewRecOneDayFastBinding(@NonNull ImageView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPreviewRecOneDayFastBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPreviewRecOneDayFastBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching, when asked for, is done by addView below and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_preview_rec_one_day_fast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPreviewRecOneDayFastBinding bind(@NonNull View rootView) {
        // Needed because the cast below accepts null, so without it a null root would be stored.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if rootView is not an ImageView.
        return new ItemPreviewRecOneDayFastBinding((ImageView) rootView);
    }
}
