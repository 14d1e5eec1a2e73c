/*
 * Wraps the common settings layout: a LinearLayout root holding a FrameLayout container and an
 * included top bar, which is bound through CommonTopBarNewBinding. inflate builds the tree from
 * R.layout.activity_common_setting, and bind resolves both children before constructing the
 * instance, so its fields are never null.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ActivityCommonSettingBinding implements ViewBinding {
    public final FrameLayout flCommonSettingContainer;
    private final LinearLayout rootView;
    public final CommonTopBarNewBinding rlCommonTopBar;

    private ActivityCommonSettingBinding(LinearLayout rootView, FrameLayout flCommonSettingContainer, CommonTopBarNewBinding rlCommonTopBar) {
        this.rootView = rootView;
        this.flCommonSettingContainer = flCommonSettingContainer;
        this.rlCommonTopBar = rlCommonTopBar;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityCommonSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach set to false and adds the root itself, because inflate with attach true
     * would return the parent instead of the root. A true flag with a null parent fails in
     * addView.
     */
    public static ActivityCommonSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_common_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The container is checked before the top bar, so if both are missing the message names
     * fl_common_setting_container. A root that is not a LinearLayout throws ClassCastException
     * when the instance is built.
     */
    public static ActivityCommonSettingBinding bind(View rootView) {
        int id = R.id.fl_common_setting_container;
        FrameLayout flCommonSettingContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (flCommonSettingContainer != null) {
            id = R.id.rl_common_top_bar;
            View rlCommonTopBarView = ViewBindings.findChildViewById(rootView, id);
            if (rlCommonTopBarView != null) {
                CommonTopBarNewBinding rlCommonTopBar = CommonTopBarNewBinding.bind(rlCommonTopBarView);
                return new ActivityCommonSettingBinding((LinearLayout) rootView, flCommonSettingContainer, rlCommonTopBar);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
