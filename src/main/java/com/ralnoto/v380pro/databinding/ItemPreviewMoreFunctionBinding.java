/*
 * Wraps the item_preview_more_function layout, whose only view is a TextView root; tvMoreFunction
 * is that root under a second name, not a child. Both inflate overloads end in bind, which just
 * null-checks and casts.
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

public final class ItemPreviewMoreFunctionBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView tvMoreFunction;

    private ItemPreviewMoreFunctionBinding(@NonNull TextView rootView,
                                           @NonNull TextView tvMoreFunction) {
        this.rootView = rootView;
        this.tvMoreFunction = tvMoreFunction;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPreviewMoreFunctionBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, leaving the root detached and without container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPreviewMoreFunctionBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when present, only provides layout params here; attaching happens solely through
        // addView below.
        View root = inflater.inflate(R.layout.item_preview_more_function, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPreviewMoreFunctionBinding bind(@NonNull View rootView) {
        // A cast of null would succeed silently, so this explicit check is what stops a null root
        // from being accepted.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any type other than TextView fails here with ClassCastException.
        TextView tvMoreFunction = (TextView) rootView;

        return new ItemPreviewMoreFunctionBinding((TextView) rootView, tvMoreFunction);
    }
}
