/*
 * Wraps the layout's root in an object holding typed references to its required views, so callers
 * skip repeated lookups. Both inflate methods inflate the layout and pass the root to bind. bind
 * finds each view by ID, wraps the top bar in its own binding class, and only then builds the
 * instance. A missing view makes bind throw a NullPointerException naming that ID, so every field
 * of a returned binding is set.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class AcitvityUcloudDeviceManagerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CommonTopBarNew2Binding commonTopBar;

    @NonNull
    public final FrameLayout flUcloudDeviceManagerContainer;

    /**
     * Private, so bind is the only way to create an instance, and only after its null checks pass.
     */
    private AcitvityUcloudDeviceManagerBinding(@NonNull LinearLayout rootView,
            @NonNull CommonTopBarNew2Binding commonTopBar,
            @NonNull FrameLayout flUcloudDeviceManagerContainer) {
        this.rootView = rootView;
        this.commonTopBar = commonTopBar;
        this.flUcloudDeviceManagerContainer = flUcloudDeviceManagerContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AcitvityUcloudDeviceManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AcitvityUcloudDeviceManagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so the parent still supplies layout params. Attaching
        // happens separately below, so a true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.acitvity_ucloud_device_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AcitvityUcloudDeviceManagerBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still set to the missing view. The
        // error below therefore names the first absent view in lookup order.
        missingId: {
            id = R.id.common_top_bar;
            View commonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (commonTopBar == null) {
                break missingId;
            }
            CommonTopBarNew2Binding binding_commonTopBar = CommonTopBarNew2Binding.bind(commonTopBar);

            id = R.id.fl_ucloud_device_manager_container;
            FrameLayout flUcloudDeviceManagerContainer = ViewBindings.findChildViewById(rootView, id);
            if (flUcloudDeviceManagerContainer == null) {
                break missingId;
            }

            return new AcitvityUcloudDeviceManagerBinding((LinearLayout) rootView, binding_commonTopBar,
                    flUcloudDeviceManagerContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
