/*
 * Wraps the item_ai_detection_tag layout, a ConstraintLayout root with an image, a text and three
 * plain views, in an object with typed fields for those five children. inflate inflates the layout
 * and passes the root to bind. bind finds each child by id and only then calls the private
 * constructor, so every field of an instance is non-null.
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

public final class ItemAiDetectionTagBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivAiDetectionTag;

    @NonNull
    public final TextView tvDiscountType;

    /**
     * Typed as plain View, so this lookup accepts a view of any class that has this id.
     */
    @NonNull
    public final View viewLeftMargin;

    @NonNull
    public final View viewRightMargin;

    @NonNull
    public final View viewTopMargin;

    private ItemAiDetectionTagBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivAiDetectionTag, @NonNull TextView tvDiscountType,
            @NonNull View viewLeftMargin, @NonNull View viewRightMargin, @NonNull View viewTopMargin) {
        this.rootView = rootView;
        this.ivAiDetectionTag = ivAiDetectionTag;
        this.tvDiscountType = tvDiscountType;
        this.viewLeftMargin = viewLeftMargin;
        this.viewRightMargin = viewRightMargin;
        this.viewTopMargin = viewTopMargin;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAiDetectionTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAiDetectionTagBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while refusing attachment lets LayoutInflater derive the root's layout
        // parameters from parent; if attachToParent is true, parent must be non-null, because
        // addView is called on it below.
        View root = inflater.inflate(R.layout.item_ai_detection_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAiDetectionTagBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is set before every lookup, so when a view is missing the labelled block is left with
        // id naming that view, for example view_right_margin if the first three lookups succeed,
        // and the later lookups are skipped.
        missingId: {
            id = R.id.iv_ai_detection_tag;
            // A view found with this id that is not an ImageView throws ClassCastException on
            // assignment rather than giving null.
            ImageView ivAiDetectionTag = ViewBindings.findChildViewById(rootView, id);
            if (ivAiDetectionTag == null) {
                break missingId;
            }

            id = R.id.tv_discount_type;
            TextView tvDiscountType = ViewBindings.findChildViewById(rootView, id);
            if (tvDiscountType == null) {
                break missingId;
            }

            id = R.id.view_left_margin;
            View viewLeftMargin = ViewBindings.findChildViewById(rootView, id);
            if (viewLeftMargin == null) {
                break missingId;
            }

            id = R.id.view_right_margin;
            View viewRightMargin = ViewBindings.findChildViewById(rootView, id);
            if (viewRightMargin == null) {
                break missingId;
            }

            id = R.id.view_top_margin;
            View viewTopMargin = ViewBindings.findChildViewById(rootView, id);
            if (viewTopMargin == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout, and this cast is reached only after all five
            // views are found.
            return new ItemAiDetectionTagBinding((ConstraintLayout) rootView, ivAiDetectionTag,
                    tvDiscountType, viewLeftMargin, viewRightMargin, viewTopMargin);
        }
        // The message carries the full package:id/entry name of the missing id rather than a bare
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
