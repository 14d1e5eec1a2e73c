/*
 * Binds a LinearLayout-rooted layout to its image view, its text view and a plain View child.
 * inflate builds the tree from one layout resource and calls bind, which resolves the three IDs in
 * order and throws, naming the first missing one. getRoot returns the LinearLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemCountryGroupAreaBinding implements ViewBinding {
    @NonNull
    public final ImageView ivSelectRegion;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView txtSelectRegion;

    @NonNull
    public final View viewLineBottom;

    private ItemCountryGroupAreaBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull View view) {
        this.rootView = linearLayout;
        this.ivSelectRegion = imageView;
        this.txtSelectRegion = textView;
        this.viewLineBottom = view;
    }

    @NonNull
    public static ItemCountryGroupAreaBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemCountryGroupAreaBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent only guides layout parameters; the explicit addView below does the attaching
        // and needs viewGroup to be non-null when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.item_country_group_area, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ItemCountryGroupAreaBinding bind(@NonNull View view) {
        int id = R.id.iv_select_region;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.txt_select_region;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.view_line_bottom;
                // No cast is applied, so any view class carrying this ID passes the check, unlike
                // the two lookups above.
                View findChildViewById = ViewBindings.findChildViewById(view, id);
                if (findChildViewById != null) {
                    // The root cast expects a LinearLayout; binding a view of another class fails
                    // with ClassCastException.
                    return new ItemCountryGroupAreaBinding((LinearLayout) view, imageView, textView, findChildViewById);
                }
            }
        }
        // If the image and text resolve but view_line_bottom does not, id still holds
        // view_line_bottom and the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
