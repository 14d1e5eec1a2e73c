/*
 * Gives typed access to the item_city_data layout: a LinearLayout root, an inner LinearLayout and
 * two TextViews. Either inflate overload builds the layout and hands its root to bind. bind finds
 * each child by ID, and it also accepts a view inflated elsewhere. If a child is absent, bind
 * throws an exception naming the first one it could not find.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemCityDataBinding implements ViewBinding {
    public final LinearLayout llCityItemLayout;
    private final LinearLayout rootView;
    public final TextView tvCityName;
    public final TextView tvCityZone;

    private ItemCityDataBinding(LinearLayout rootView, LinearLayout llCityItemLayout, TextView tvCityName, TextView tvCityZone) {
        this.rootView = rootView;
        this.llCityItemLayout = llCityItemLayout;
        this.tvCityName = tvCityName;
        this.tvCityZone = tvCityZone;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemCityDataBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The inflater is always told not to attach, so it returns the layout root and not viewGroup;
     * viewGroup still shapes the layout params. Attaching is then done by hand, so attachToParent
     * true needs a non-null viewGroup.
     */
    public static ItemCityDataBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.item_city_data, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ItemCityDataBinding bind(View view) {
        // id always holds the ID of the lookup in progress, so the exception names the missing
        // view; a missing tv_city_name leaves id at R.id.tv_city_name.
        int id = R.id.ll_city_item_layout;
        LinearLayout llCityItemLayout = ViewBindings.findChildViewById(view, R.id.ll_city_item_layout);
        if (llCityItemLayout != null) {
            id = R.id.tv_city_name;
            TextView tvCityName = ViewBindings.findChildViewById(view, R.id.tv_city_name);
            if (tvCityName != null) {
                id = R.id.tv_city_zone;
                TextView tvCityZone = ViewBindings.findChildViewById(view, R.id.tv_city_zone);
                if (tvCityZone != null) {
                    // The root is cast to LinearLayout only here, after all three children are
                    // found.
                    return new ItemCityDataBinding((LinearLayout) view, llCityItemLayout, tvCityName, tvCityZone);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
