/*
 * Pairs a LinearLayout root with its single text view child. An instance comes either through
 * inflate, which loads the layout resource and then calls bind, or from calling bind on an
 * existing view.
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

public final class ItemCountryGroupHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvLetter;

    private ItemCountryGroupHeaderBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.tvLetter = textView;
    }

    @NonNull
    public static ItemCountryGroupHeaderBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent and attach false, the addView branch is skipped, so no
        // NullPointerException arises.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemCountryGroupHeaderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_country_group_header, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ItemCountryGroupHeaderBinding bind(@NonNull View view) {
        // Only one child is required, so the message, when thrown, always names tv_letter.
        int id = R.id.tv_letter;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            // The cast fails with ClassCastException if the passed view is not a LinearLayout.
            return new ItemCountryGroupHeaderBinding((LinearLayout) view, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same view passed to bind, not a fresh lookup.
        return rootView;
    }
}
