/*
 * Binds R.layout.fragment_add_device_share_fail, a LinearLayout root holding three required
 * TextViews, to final fields a caller can use without further lookups. inflate builds the tree,
 * optionally attaches it, then defers to bind. bind checks the three ids in the order back-home,
 * fail-reason, rescan and throws a NullPointerException naming the first one that is absent.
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

public final class FragmentAddDeviceShareFailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvBackHome;

    @NonNull
    public final TextView tvFailReason;

    @NonNull
    public final TextView tvRescan;

    private FragmentAddDeviceShareFailBinding(
            @NonNull
            LinearLayout rootView,
            @NonNull
            TextView tvBackHome,
            @NonNull
            TextView tvFailReason,
            @NonNull
            TextView tvRescan) {
        this.rootView = rootView;
        this.tvBackHome = tvBackHome;
        this.tvFailReason = tvFailReason;
        this.tvRescan = tvRescan;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAddDeviceShareFailBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attachment, which leaves the caller to add getRoot() to a
        // hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddDeviceShareFailBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_add_device_share_fail, parent, false);
        // The root is added only when asked, and parent must be non-null in that case. Attaching
        // before bind does not change the lookups, because bind searches beneath the inflated root
        // itself.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAddDeviceShareFailBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.tv_back_home;
            TextView tvBackHome = ViewBindings.findChildViewById(rootView, id);
            if (tvBackHome == null) {
                break missingId;
            }

            id = R.id.tv_fail_reason;
            TextView tvFailReason = ViewBindings.findChildViewById(rootView, id);
            if (tvFailReason == null) {
                break missingId;
            }

            id = R.id.tv_rescan;
            TextView tvRescan = ViewBindings.findChildViewById(rootView, id);
            if (tvRescan == null) {
                break missingId;
            }

            // The constructor is private, so this call is the only way an instance is made, and it
            // runs only after all three TextViews were found.
            return new FragmentAddDeviceShareFailBinding((LinearLayout) rootView, tvBackHome, tvFailReason,
                    tvRescan);
        }
        // This is reached only through a break, with id still holding the id whose lookup returned
        // null. getResourceName expands that id into its package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
