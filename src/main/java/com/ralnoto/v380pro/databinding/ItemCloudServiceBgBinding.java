/*
 * Gives typed access to the item_cloud_service_bg layout, whose ConstraintLayout root holds one
 * required TextView. The inflate overloads create the layout and pass it to bind. bind looks up
 * that TextView and wraps it with the root, or throws naming tv_tips when it is absent.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemCloudServiceBgBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView tvTips;

    private ItemCloudServiceBgBinding(ConstraintLayout rootView, TextView tvTips) {
        this.rootView = rootView;
        this.tvTips = tvTips;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ItemCloudServiceBgBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflation never attaches by itself, so the returned view is the layout root; it is added to
     * viewGroup only when attachToParent is true, and that needs a non-null viewGroup.
     */
    public static ItemCloudServiceBgBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.item_cloud_service_bg, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ItemCloudServiceBgBinding bind(View view) {
        int id = R.id.tv_tips;
        TextView tvTips = ViewBindings.findChildViewById(view, R.id.tv_tips);
        if (tvTips != null) {
            // The cast to ConstraintLayout happens only after tv_tips is found.
            return new ItemCloudServiceBgBinding((ConstraintLayout) view, tvTips);
        }
        // With one lookup, id can only be R.id.tv_tips here.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
