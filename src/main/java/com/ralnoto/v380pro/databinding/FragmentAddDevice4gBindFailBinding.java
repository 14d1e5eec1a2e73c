/*
 * Wraps the fragment_add_device_4g_bind_fail layout in a typed object that holds its top bar
 * binding, two action text views and a group of tip text views. inflate inflates the layout,
 * optionally adds it to a parent and then calls bind. bind checks each required id in order and
 * builds the object only if all are present, otherwise it throws a NullPointerException naming the
 * first missing id.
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

/**
 * Instances hold only final references set once at construction, and bind is the only creation
 * path.
 */
public final class FragmentAddDevice4gBindFailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A nested binding made from the view with id rl_common_top_bar, not the raw view.
     */
    @NonNull
    public final CommonTopBarNewBinding rlCommonTopBar;

    @NonNull
    public final TextView tvBackHome;

    @NonNull
    public final TextView tvRebind;

    @NonNull
    public final TextView tvTopSubTips;

    @NonNull
    public final TextView tvTopSubTips1;

    @NonNull
    public final TextView tvTopSubTips2;

    @NonNull
    public final TextView tvTopSubTips3;

    private FragmentAddDevice4gBindFailBinding(@NonNull LinearLayout rootView,
            @NonNull CommonTopBarNewBinding rlCommonTopBar, @NonNull TextView tvBackHome, @NonNull TextView tvRebind,
            @NonNull TextView tvTopSubTips, @NonNull TextView tvTopSubTips1, @NonNull TextView tvTopSubTips2,
            @NonNull TextView tvTopSubTips3) {
        this.rootView = rootView;
        this.rlCommonTopBar = rlCommonTopBar;
        this.tvBackHome = tvBackHome;
        this.tvRebind = tvRebind;
        this.tvTopSubTips = tvTopSubTips;
        this.tvTopSubTips1 = tvTopSubTips1;
        this.tvTopSubTips2 = tvTopSubTips2;
        this.tvTopSubTips3 = tvTopSubTips3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAddDevice4gBindFailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddDevice4gBindFailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout's own root, which
        // bind expects.
        View root = inflater.inflate(R.layout.fragment_add_device_4g_bind_fail, parent, false);
        // A true flag requires a non-null parent, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAddDevice4gBindFailBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The top bar is checked first, so if it and a text view are both absent, the error
            // names rl_common_top_bar.
            id = R.id.rl_common_top_bar;
            View rlCommonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (rlCommonTopBar == null) {
                break missingId;
            }
            // Any exception from the nested bind escapes this method as is.
            CommonTopBarNewBinding binding_rlCommonTopBar = CommonTopBarNewBinding.bind(rlCommonTopBar);

            id = R.id.tv_back_home;
            TextView tvBackHome = ViewBindings.findChildViewById(rootView, id);
            if (tvBackHome == null) {
                break missingId;
            }

            id = R.id.tv_rebind;
            TextView tvRebind = ViewBindings.findChildViewById(rootView, id);
            if (tvRebind == null) {
                break missingId;
            }

            id = R.id.tv_top_sub_tips;
            TextView tvTopSubTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTopSubTips == null) {
                break missingId;
            }

            id = R.id.tv_top_sub_tips1;
            TextView tvTopSubTips1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTopSubTips1 == null) {
                break missingId;
            }

            id = R.id.tv_top_sub_tips2;
            TextView tvTopSubTips2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTopSubTips2 == null) {
                break missingId;
            }

            id = R.id.tv_top_sub_tips3;
            TextView tvTopSubTips3 = ViewBindings.findChildViewById(rootView, id);
            if (tvTopSubTips3 == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout, or a ClassCastException is
            // thrown.
            return new FragmentAddDevice4gBindFailBinding((LinearLayout) rootView, binding_rlCommonTopBar, tvBackHome,
                    tvRebind, tvTopSubTips, tvTopSubTips1, tvTopSubTips2, tvTopSubTips3);
        }
        // id still holds the last value assigned before the break. A missing tv_rebind, for
        // example, produces a name ending in id/tv_rebind.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
