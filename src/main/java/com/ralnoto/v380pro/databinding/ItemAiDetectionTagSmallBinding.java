/*
 * Gives typed access to the children of the item_ai_detection_tag_small layout: a ConstraintLayout
 * root holding an ImageView, a TextView and three plain Views. R.id constants are shared across
 * the app, so it looks up the same five ids as ItemAiDetectionTagBinding, and this layout must
 * declare all five for bind to succeed. Instances come from inflate, which inflates with or
 * without a parent, then bind, which stops at the first missing id before the private constructor
 * is reached.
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

public final class ItemAiDetectionTagSmallBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivAiDetectionTag;

    @NonNull
    public final TextView tvDiscountType;

    @NonNull
    public final View viewLeftMargin;

    @NonNull
    public final View viewRightMargin;

    @NonNull
    public final View viewTopMargin;

    private ItemAiDetectionTagSmallBinding(@NonNull ConstraintLayout rootView,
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
    public static ItemAiDetectionTagSmallBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes from the XML are not turned into layout
        // parameters, and the caller attaches the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAiDetectionTagSmallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_ai_detection_tag_small, parent, false);
        // Attaching is done here rather than by the inflater, and it requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAiDetectionTagSmallBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The lookups run in a fixed order and stop at the first null, leaving its id in id for
        // the message below; if iv_ai_detection_tag is absent, none of the other four ids are
        // searched.
        missingId: {
            id = R.id.iv_ai_detection_tag;
            // A view with this id that is not an ImageView throws ClassCastException on assignment
            // rather than giving null.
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

            // The cast to ConstraintLayout is reached only after all five lookups succeed, and a
            // root of another class throws here.
            return new ItemAiDetectionTagSmallBinding((ConstraintLayout) rootView, ivAiDetectionTag,
                    tvDiscountType, viewLeftMargin, viewRightMargin, viewTopMargin);
        }
        // getResourceName turns the id into its package:id/entry form, so the message names the
        // view instead of giving a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
