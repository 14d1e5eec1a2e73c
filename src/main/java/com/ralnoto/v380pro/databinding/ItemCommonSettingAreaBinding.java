/*
 * Keeps a ConstraintLayout row together with typed references to one image view and two text views
 * inside it. Both inflate overloads build the tree from one layout resource and pass it to bind,
 * which resolves every child by ID before the private constructor runs. getRoot returns the top
 * view.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemCommonSettingAreaBinding implements ViewBinding {
    @NonNull
    public final ImageView ivAreaInfoSelect;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvAreaInfoArea;

    @NonNull
    public final TextView tvAreaInfoCountry;

    /**
     * Both TextView parameters share a type, so swapping them in bind's call would still compile
     * but wire each field to the wrong view.
     */
    private ItemCommonSettingAreaBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = constraintLayout;
        this.ivAreaInfoSelect = imageView;
        this.tvAreaInfoArea = textView;
        this.tvAreaInfoCountry = textView2;
    }

    @NonNull
    public static ItemCommonSettingAreaBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemCommonSettingAreaBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attach false lets the parent supply layout parameters only; attaching
        // happens below, which needs a non-null viewGroup when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.item_common_setting_area, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ItemCommonSettingAreaBinding bind(@NonNull View view) {
        // id is set before each lookup so the thrown message names the first missing child; if
        // only the country text is absent, id holds tv_area_info_country when the throw runs.
        int id = R.id.iv_area_info_select;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.tv_area_info_area;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.tv_area_info_country;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView2 != null) {
                    // The root cast fails with ClassCastException if view is not a
                    // ConstraintLayout.
                    return new ItemCommonSettingAreaBinding((ConstraintLayout) view, imageView, textView, textView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
