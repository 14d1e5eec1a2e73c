/*
 * Binds the simpler device-update tips screen, which has a top bar and one text view. inflate
 * builds the tree and hands its root to bind, which checks that both children exist, wraps the top
 * bar in its own binding type, and throws with the missing view's resource name if either is
 * absent.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ActivityDeviceUpdateTipsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Included top bar wrapped in CommonTopBarNewBinding; its inner views are reached through that
     * binding.
     */
    @NonNull
    public final CommonTopBarNewBinding commonTopBar;

    @NonNull
    public final TextView tvDeviceUpdateTipsIkonw;

    private ActivityDeviceUpdateTipsBinding(@NonNull LinearLayout rootView,
            @NonNull CommonTopBarNewBinding commonTopBar,
            @NonNull TextView tvDeviceUpdateTipsIkonw) {
        this.rootView = rootView;
        this.commonTopBar = commonTopBar;
        this.tvDeviceUpdateTipsIkonw = tvDeviceUpdateTipsIkonw;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeviceUpdateTipsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is detached and has no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeviceUpdateTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params during inflation; addView below attaches it, and
        // that needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_device_update_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDeviceUpdateTipsBinding bind(@NonNull View rootView) {
        int id;
        // Only two lookups: the top bar is checked first, so if both views are missing the message
        // names common_top_bar.
        missingId: {
            id = R.id.common_top_bar;
            View commonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (commonTopBar == null) {
                break missingId;
            }
            CommonTopBarNewBinding binding_commonTopBar = CommonTopBarNewBinding.bind(commonTopBar);

            id = R.id.tv_device_update_tips_ikonw;
            TextView tvDeviceUpdateTipsIkonw = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceUpdateTipsIkonw == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other type throws ClassCastException here.
            return new ActivityDeviceUpdateTipsBinding((LinearLayout) rootView, binding_commonTopBar,
                    tvDeviceUpdateTipsIkonw);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
