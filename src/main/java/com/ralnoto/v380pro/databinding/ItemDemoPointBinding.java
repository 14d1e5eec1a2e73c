/*
 * Holds a LinearLayout root plus its AlbumRoundRectImageView and AutoTextView children. inflate
 * loads the layout resource and passes the tree to bind. bind resolves both IDs in turn and builds
 * the holder; otherwise it throws with the first missing ID's name.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.textview.AutoTextView;
import com.ralnoto.v380pro.widgets.AlbumRoundRectImageView;

public final class ItemDemoPointBinding implements ViewBinding {
    @NonNull
    public final AlbumRoundRectImageView ivDemoPointItem;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AutoTextView tvDemoPointItem;

    /**
     * Private so instances come only from bind, after both children were confirmed non-null.
     */
    private ItemDemoPointBinding(@NonNull LinearLayout linearLayout, @NonNull AlbumRoundRectImageView albumRoundRectImageView, @NonNull AutoTextView autoTextView) {
        this.rootView = linearLayout;
        this.ivDemoPointItem = albumRoundRectImageView;
        this.tvDemoPointItem = autoTextView;
    }

    @NonNull
    public static ItemDemoPointBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemDemoPointBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup with attach false keeps the parent's layout parameters while leaving
        // the add to addView below, which requires a non-null viewGroup when attachToParent is
        // true.
        View inflate = layoutInflater.inflate(R.layout.item_demo_point, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ItemDemoPointBinding bind(@NonNull View view) {
        int id = R.id.iv_demo_point_item;
        // Cast to the custom image class; a child under this ID of another class throws
        // ClassCastException instead of the missing-view error.
        AlbumRoundRectImageView albumRoundRectImageView = (AlbumRoundRectImageView) ViewBindings.findChildViewById(view, id);
        if (albumRoundRectImageView != null) {
            id = R.id.tv_demo_point_item;
            AutoTextView autoTextView = (AutoTextView) ViewBindings.findChildViewById(view, id);
            if (autoTextView != null) {
                return new ItemDemoPointBinding((LinearLayout) view, albumRoundRectImageView, autoTextView);
            }
        }
        // If the image resolves but the text does not, id was reassigned to tv_demo_point_item and
        // the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
