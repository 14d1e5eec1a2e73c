/*
 * Connects the views of the fragment_add_device_use_case layout to typed fields. Both inflate
 * overloads delegate to bind, which looks up each required child by id and wraps the included top
 * bar in a CommonTopBarNewBinding. bind then either returns a full binding or throws a
 * NullPointerException naming the first missing id. The binding holds view references only and
 * keeps no other state.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

/**
 * Built only by bind through the private constructor, so all nine public fields are non-null.
 */
public final class FragmentAddDeviceUseCaseBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout clConnectMode;

    @NonNull
    public final ConstraintLayout clLanConnect;

    @NonNull
    public final ConstraintLayout clWanConnect;

    /**
     * Uses CommonTopBarNewBinding, a different type from the CommonTopBarNew2Binding in the
     * troubleshooting binding; each one binds the top bar view that its own layout includes.
     */
    @NonNull
    public final CommonTopBarNewBinding commonTopBar;

    /**
     * The LAN and WAN choices each have a container, an ImageView and a TextView with matching
     * names. This binding only exposes them and sets no selected state.
     */
    @NonNull
    public final ImageView ivLanConnectSelect;

    @NonNull
    public final ImageView ivWanConnectSelect;

    @NonNull
    public final TextView tvDevApName;

    @NonNull
    public final TextView tvLanConnect;

    @NonNull
    public final TextView tvWanConnect;

    private FragmentAddDeviceUseCaseBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout clConnectMode, @NonNull ConstraintLayout clLanConnect,
            @NonNull ConstraintLayout clWanConnect, @NonNull CommonTopBarNewBinding commonTopBar,
            @NonNull ImageView ivLanConnectSelect, @NonNull ImageView ivWanConnectSelect,
            @NonNull TextView tvDevApName, @NonNull TextView tvLanConnect,
            @NonNull TextView tvWanConnect) {
        this.rootView = rootView;
        this.clConnectMode = clConnectMode;
        this.clLanConnect = clLanConnect;
        this.clWanConnect = clWanConnect;
        this.commonTopBar = commonTopBar;
        this.ivLanConnectSelect = ivLanConnectSelect;
        this.ivWanConnectSelect = ivWanConnectSelect;
        this.tvDevApName = tvDevApName;
        this.tvLanConnect = tvLanConnect;
        this.tvWanConnect = tvWanConnect;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAddDeviceUseCaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddDeviceUseCaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed here so that the inflater returns the layout root. Attaching is done
        // separately below and needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_add_device_use_case, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in field order and stop at the first miss. For example, if both cl_wan_connect
     * and tv_wan_connect were absent, the exception would name only cl_wan_connect.
     */
    @NonNull
    public static FragmentAddDeviceUseCaseBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.cl_connect_mode;
            ConstraintLayout clConnectMode = ViewBindings.findChildViewById(rootView, id);
            if (clConnectMode == null) {
                break missingId;
            }

            id = R.id.cl_lan_connect;
            ConstraintLayout clLanConnect = ViewBindings.findChildViewById(rootView, id);
            if (clLanConnect == null) {
                break missingId;
            }

            id = R.id.cl_wan_connect;
            ConstraintLayout clWanConnect = ViewBindings.findChildViewById(rootView, id);
            if (clWanConnect == null) {
                break missingId;
            }

            id = R.id.common_top_bar;
            View commonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (commonTopBar == null) {
                break missingId;
            }
            // The nested bind runs before the remaining lookups, so a failure inside the top bar
            // surfaces before iv_lan_connect_select is checked.
            CommonTopBarNewBinding binding_commonTopBar = CommonTopBarNewBinding.bind(commonTopBar);

            id = R.id.iv_lan_connect_select;
            ImageView ivLanConnectSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivLanConnectSelect == null) {
                break missingId;
            }

            id = R.id.iv_wan_connect_select;
            ImageView ivWanConnectSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivWanConnectSelect == null) {
                break missingId;
            }

            id = R.id.tv_dev_ap_name;
            TextView tvDevApName = ViewBindings.findChildViewById(rootView, id);
            if (tvDevApName == null) {
                break missingId;
            }

            id = R.id.tv_lan_connect;
            TextView tvLanConnect = ViewBindings.findChildViewById(rootView, id);
            if (tvLanConnect == null) {
                break missingId;
            }

            id = R.id.tv_wan_connect;
            TextView tvWanConnect = ViewBindings.findChildViewById(rootView, id);
            if (tvWanConnect == null) {
                break missingId;
            }

            // Reached only when every lookup passed. The cast requires the layout root to be a
            // LinearLayout, or it throws a ClassCastException.
            return new FragmentAddDeviceUseCaseBinding((LinearLayout) rootView, clConnectMode,
                    clLanConnect, clWanConnect, binding_commonTopBar, ivLanConnectSelect,
                    ivWanConnectSelect, tvDevApName, tvLanConnect, tvWanConnect);
        }
        // Runs only after a break, with id still holding the resource id of the lookup that
        // failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
