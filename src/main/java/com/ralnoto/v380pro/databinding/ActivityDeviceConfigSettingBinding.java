/*
 * Gives typed access to the views of the activity_device_config_setting layout. inflate builds the
 * tree and passes its top view to bind, which requires one FrameLayout under
 * R.id.fl_config_setting_container and throws an exception naming that id if it is absent.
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

public final class ActivityDeviceConfigSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Non-null in any constructed instance, since bind throws before calling the constructor when
     * the lookup fails.
     */
    @NonNull
    public final FrameLayout flConfigSettingContainer;

    private ActivityDeviceConfigSettingBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout flConfigSettingContainer) {
        this.rootView = rootView;
        this.flConfigSettingContainer = flConfigSettingContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeviceConfigSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeviceConfigSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the layout's own top view.
        // Attaching is done separately below, which needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.activity_device_config_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDeviceConfigSettingBinding bind(@NonNull View rootView) {
        // The id is recorded before the lookup, so a missing view can be named in the error.
        int id;
        missingId: {
            id = R.id.fl_config_setting_container;
            FrameLayout flConfigSettingContainer = ViewBindings.findChildViewById(rootView, id);
            if (flConfigSettingContainer == null) {
                break missingId;
            }

            // The cast runs only after the lookup succeeds, so a top view that is not a
            // LinearLayout fails with a ClassCastException rather than the missing-view message.
            return new ActivityDeviceConfigSettingBinding((LinearLayout) rootView,
                    flConfigSettingContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
