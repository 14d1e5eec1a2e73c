/*
 * Wraps the view tree of R.layout.fragment_add_device_repeater_station_reset so callers get typed,
 * non-null references instead of repeated id lookups. inflate builds the tree and passes its root
 * to bind. bind finds four required children under the root, wraps the top bar in its own binding
 * and stores everything in final fields. Both inflating a fresh tree and binding an existing one
 * run the same lookups and fail the same way if a view is absent.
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

public final class FragmentAddDeviceRepeaterStationResetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout clCheck;

    /**
     * This field holds a nested binding, not a raw view, so the top bar's inner views are reached
     * through that binding's own fields.
     */
    @NonNull
    public final CommonTopBarWithoutDividerBinding commonTopBar;

    @NonNull
    public final ImageView ivResetCheck;

    @NonNull
    public final TextView tvNext;

    private FragmentAddDeviceRepeaterStationResetBinding(
            @NonNull
            LinearLayout rootView,
            @NonNull
            ConstraintLayout clCheck,
            @NonNull
            CommonTopBarWithoutDividerBinding commonTopBar,
            @NonNull
            ImageView ivResetCheck,
            @NonNull
            TextView tvNext) {
        this.rootView = rootView;
        this.clCheck = clCheck;
        this.commonTopBar = commonTopBar;
        this.ivResetCheck = ivResetCheck;
        this.tvNext = tvNext;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAddDeviceRepeaterStationResetBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With no parent and no attachment, the root's layout_ attributes have nothing to resolve
        // against until the caller adds getRoot() to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddDeviceRepeaterStationResetBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params suited to the parent's
        // type while still returning the layout's own root rather than the parent. Attaching
        // happens separately below, and a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_add_device_repeater_station_reset, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAddDeviceRepeaterStationResetBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each step stores its id before the lookup, so after a break, id names exactly the view
        // that was missing. Example: if cl_check and common_top_bar are found but iv_reset_check
        // is not, id equals R.id.iv_reset_check, tv_next is never checked, and only that name
        // reaches the exception.
        missingId: {
            id = R.id.cl_check;
            ConstraintLayout clCheck = ViewBindings.findChildViewById(rootView, id);
            if (clCheck == null) {
                break missingId;
            }

            id = R.id.common_top_bar;
            View commonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (commonTopBar == null) {
                break missingId;
            }
            CommonTopBarWithoutDividerBinding binding_commonTopBar = CommonTopBarWithoutDividerBinding.bind(commonTopBar);

            id = R.id.iv_reset_check;
            ImageView ivResetCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivResetCheck == null) {
                break missingId;
            }

            id = R.id.tv_next;
            TextView tvNext = ViewBindings.findChildViewById(rootView, id);
            if (tvNext == null) {
                break missingId;
            }

            // The cast requires the root of the view passed to bind to be a LinearLayout; any
            // other root type throws ClassCastException here.
            return new FragmentAddDeviceRepeaterStationResetBinding((LinearLayout) rootView, clCheck,
                    binding_commonTopBar, ivResetCheck, tvNext);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
