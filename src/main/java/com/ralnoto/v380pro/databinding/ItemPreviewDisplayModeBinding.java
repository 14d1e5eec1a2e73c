/*
 * Wraps the item_preview_display_mode layout, whose root is itself a TextView, so rootView and
 * tvDisplayMode refer to one and the same view. bind does no child lookups; it only checks for
 * null and casts.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.v380pro.R;

public final class ItemPreviewDisplayModeBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView tvDisplayMode;

    private ItemPreviewDisplayModeBinding(@NonNull TextView rootView,
                                          @NonNull TextView tvDisplayMode) {
        this.rootView = rootView;
        this.tvDisplayMode = tvDisplayMode;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPreviewDisplayModeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPreviewDisplayModeBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false; when attachToParent is true the root is added manually,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_preview_display_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPreviewDisplayModeBinding bind(@NonNull View rootView) {
        // With no lookups, nothing else would dereference rootView, and casting null succeeds, so
        // this check keeps a null root from being stored.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a TextView.
        TextView tvDisplayMode = (TextView) rootView;

        return new ItemPreviewDisplayModeBinding((TextView) rootView, tvDisplayMode);
    }
}
