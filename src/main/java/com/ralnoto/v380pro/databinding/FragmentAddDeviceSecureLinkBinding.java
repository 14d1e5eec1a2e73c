/*
 * Gives typed access to the root and two required children of
 * R.layout.fragment_add_device_secure_link. One child is a top bar wrapped in
 * CommonTopBarNewBinding, and the other is a PAGImageView from the libpag library. Both inflate
 * overloads end in bind, which looks the children up by id under the root. bind builds the
 * instance only if both are found; otherwise it throws a NullPointerException naming the absent
 * id.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

import org.libpag.PAGImageView;

public final class FragmentAddDeviceSecureLinkBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CommonTopBarNewBinding commonTopBar;

    /**
     * This type comes from libpag, not the Android widget set. The layout element with this id
     * must be a PAGImageView or a subclass for the assignment in bind to succeed.
     */
    @NonNull
    public final PAGImageView pivSecureLink;

    private FragmentAddDeviceSecureLinkBinding(
            @NonNull
            LinearLayout rootView,
            @NonNull
            CommonTopBarNewBinding commonTopBar,
            @NonNull
            PAGImageView pivSecureLink) {
        this.rootView = rootView;
        this.commonTopBar = commonTopBar;
        this.pivSecureLink = pivSecureLink;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAddDeviceSecureLinkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddDeviceSecureLinkBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_add_device_secure_link, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAddDeviceSecureLinkBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.common_top_bar;
            View commonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (commonTopBar == null) {
                break missingId;
            }
            // Whatever checks CommonTopBarNewBinding.bind makes on the bar's inner views run here,
            // before pivSecureLink is looked up.
            CommonTopBarNewBinding binding_commonTopBar = CommonTopBarNewBinding.bind(commonTopBar);

            id = R.id.piv_secure_link;
            PAGImageView pivSecureLink = ViewBindings.findChildViewById(rootView, id);
            if (pivSecureLink == null) {
                break missingId;
            }

            // Reached only when both lookups returned non-null. The cast assumes the root element
            // is a LinearLayout, so any other root type throws ClassCastException.
            return new FragmentAddDeviceSecureLinkBinding((LinearLayout) rootView, binding_commonTopBar,
                    pivSecureLink);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
