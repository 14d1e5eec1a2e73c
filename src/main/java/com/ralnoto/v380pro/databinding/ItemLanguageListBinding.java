/*
 * Binds the views of the item_language_list layout to typed fields: a ConstraintLayout root and
 * three required descendants. The inflate overloads build the tree and delegate to bind. bind
 * casts the root, then looks up each descendant by ID and throws a NullPointerException naming the
 * first one that is absent. The root object fills both the private rootView and the public
 * clItemLayout field.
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

public final class ItemLanguageListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as the root; bind takes it from rootView by a cast rather than a lookup.
     */
    @NonNull
    public final ConstraintLayout clItemLayout;

    @NonNull
    public final ImageView ivTick;

    @NonNull
    public final TextView tvLanguage;

    @NonNull
    public final View viewSplit;

    /**
     * Reached only through bind, after every lookup has returned a view.
     */
    private ItemLanguageListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clItemLayout, @NonNull ImageView ivTick,
            @NonNull TextView tvLanguage, @NonNull View viewSplit) {
        this.rootView = rootView;
        this.clItemLayout = clItemLayout;
        this.ivTick = ivTick;
        this.tvLanguage = tvLanguage;
        this.viewSplit = viewSplit;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLanguageListBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root detached, and the root's layout attributes produce no
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLanguageListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets LayoutInflater size the root for that parent while
        // keeping the returned view the layout's own root.
        View root = inflater.inflate(R.layout.item_language_list, parent, false);
        // Requires a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLanguageListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Casting first means a root of any other type throws ClassCastException before any ID
            // check.
            ConstraintLayout clItemLayout = (ConstraintLayout) rootView;

            id = R.id.iv_tick;
            // Only descendants of rootView are searched; null here means the layout has no view
            // with this ID.
            ImageView ivTick = ViewBindings.findChildViewById(rootView, id);
            if (ivTick == null) {
                break missingId;
            }

            id = R.id.tv_language;
            TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
            if (tvLanguage == null) {
                break missingId;
            }

            id = R.id.view_split;
            View viewSplit = ViewBindings.findChildViewById(rootView, id);
            if (viewSplit == null) {
                break missingId;
            }

            // The root is cast a second time for the rootView parameter, so rootView and
            // clItemLayout refer to the same view.
            return new ItemLanguageListBinding((ConstraintLayout) rootView, clItemLayout, ivTick, tvLanguage,
                    viewSplit);
        }
        // id still holds the ID whose lookup returned null. For example, a missing view_split
        // gives a message ending in the resource name of view_split.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
