/*
 * Binds the fragment_nonsupport_cloud_service layout, whose root is a LinearLayout, to typed
 * fields. The included top bar is exposed as a nested CommonTopBarNewBinding rather than as a
 * plain view. inflate passes the view tree to bind, which looks up each child in order. bind
 * returns a complete binding, or throws a NullPointerException naming the first missing id.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class FragmentNonsupportCloudServiceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout clLoadFail;

    /**
     * Holds a nested binding, not a view: bind finds the top bar's root by id and wraps it with
     * CommonTopBarNewBinding.bind.
     */
    @NonNull
    public final CommonTopBarNewBinding commonTopBar;

    @NonNull
    public final LinearLayout llNoDevice;

    @NonNull
    public final LinearLayout llNonsupportCloudService;

    @NonNull
    public final TextView tvLoadFailTitle;

    private FragmentNonsupportCloudServiceBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout clLoadFail, @NonNull CommonTopBarNewBinding commonTopBar,
            @NonNull LinearLayout llNoDevice, @NonNull LinearLayout llNonsupportCloudService,
            @NonNull TextView tvLoadFailTitle) {
        this.rootView = rootView;
        this.clLoadFail = clLoadFail;
        this.commonTopBar = commonTopBar;
        this.llNoDevice = llNoDevice;
        this.llNonsupportCloudService = llNonsupportCloudService;
        this.tvLoadFailTitle = tvLoadFailTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNonsupportCloudServiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNonsupportCloudServiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater returns the layout root for bind; attaching, when
        // requested, happens separately and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_nonsupport_cloud_service, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNonsupportCloudServiceBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id, which is reported below.
        int id;
        missingId: {
            id = R.id.cl_load_fail;
            ConstraintLayout clLoadFail = ViewBindings.findChildViewById(rootView, id);
            if (clLoadFail == null) {
                break missingId;
            }

            id = R.id.common_top_bar;
            // The include is first found as a plain View, because only its nested binding is kept.
            View commonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (commonTopBar == null) {
                break missingId;
            }
            // Called after the null check, so it always receives a view; this method does not
            // catch any exception thrown inside the nested bind.
            CommonTopBarNewBinding binding_commonTopBar = CommonTopBarNewBinding.bind(commonTopBar);

            id = R.id.ll_no_device;
            LinearLayout llNoDevice = ViewBindings.findChildViewById(rootView, id);
            if (llNoDevice == null) {
                break missingId;
            }

            id = R.id.ll_nonsupport_cloud_service;
            LinearLayout llNonsupportCloudService = ViewBindings.findChildViewById(rootView, id);
            if (llNonsupportCloudService == null) {
                break missingId;
            }

            id = R.id.tv_load_fail_title;
            TextView tvLoadFailTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvLoadFailTitle == null) {
                break missingId;
            }

            // Unlike the child lookups, the root cast happens only at this point, so a root that
            // is not a LinearLayout throws ClassCastException after every child has been found.
            return new FragmentNonsupportCloudServiceBinding((LinearLayout) rootView, clLoadFail,
                    binding_commonTopBar, llNoDevice, llNonsupportCloudService, tvLoadFailTitle);
        }
        // Reached only after a break, with id still holding the failing lookup; its resource name
        // goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
