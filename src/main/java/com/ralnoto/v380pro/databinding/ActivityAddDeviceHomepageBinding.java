/*
 * Gives typed access to a FrameLayout container and an ImageView inside a ConstraintLayout root.
 * Callers can inflate the layout or pass an existing root to bind, and both paths end in bind.
 * bind checks the two views in order and throws if either is absent.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ActivityAddDeviceHomepageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout flAddDeviceContainer;

    @NonNull
    public final ImageView ivIm;

    private ActivityAddDeviceHomepageBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout flAddDeviceContainer, @NonNull ImageView ivIm) {
        this.rootView = rootView;
        this.flAddDeviceContainer = flAddDeviceContainer;
        this.ivIm = ivIm;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddDeviceHomepageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddDeviceHomepageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets the parent's layout params apply to the
        // root without adding it. The flag is honoured by the explicit addView, which requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_add_device_homepage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddDeviceHomepageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The container is looked up first, so when both views are absent the exception names
            // fl_add_device_container.
            id = R.id.fl_add_device_container;
            FrameLayout flAddDeviceContainer = ViewBindings.findChildViewById(rootView, id);
            if (flAddDeviceContainer == null) {
                break missingId;
            }

            id = R.id.iv_im;
            ImageView ivIm = ViewBindings.findChildViewById(rootView, id);
            if (ivIm == null) {
                break missingId;
            }

            // Reached only when both lookups returned non-null, which matches the @NonNull fields.
            return new ActivityAddDeviceHomepageBinding((ConstraintLayout) rootView,
                    flAddDeviceContainer, ivIm);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
