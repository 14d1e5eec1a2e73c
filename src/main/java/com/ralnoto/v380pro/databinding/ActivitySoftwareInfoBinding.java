/*
 * Binds the activity_software_info layout, a LinearLayout root with an included top bar, a
 * ConstraintLayout, an ImageView and two TextViews. inflate creates the tree, and bind finds each
 * child by id in field order and wraps the top bar view in CommonTopBarNew2Binding. bind then
 * builds the instance through the private constructor. The first id not found stops binding with a
 * NullPointerException naming it.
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

public final class ActivitySoftwareInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout android;
    @NonNull
    public final ConstraintLayout clRegId;
    /**
     * Nested binding for the included top bar rather than a raw view.
     */
    @NonNull
    public final CommonTopBarNew2Binding commonTopBar;
    @NonNull
    public final ImageView ivRegIdArrow;
    @NonNull
    public final TextView tvPushRegId;
    @NonNull
    public final TextView tvRegId;

    private ActivitySoftwareInfoBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout clRegId,
            @NonNull CommonTopBarNew2Binding commonTopBar,
            @NonNull ImageView ivRegIdArrow,
            @NonNull TextView tvPushRegId,
            @NonNull TextView tvRegId) {
        this.android = rootView;
        this.clRegId = clRegId;
        this.commonTopBar = commonTopBar;
        this.ivRegIdArrow = ivRegIdArrow;
        this.tvPushRegId = tvPushRegId;
        this.tvRegId = tvRegId;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return android;
    }

    @NonNull
    public static ActivitySoftwareInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent is never forwarded to the inflater, so the returned root is the layout's own;
     * it is attached afterwards, which needs a non-null parent.
     */
    @NonNull
    public static ActivitySoftwareInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_software_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view that contains these ids, but the final cast requires a LinearLayout root.
     * Lookups that succeeded before a failure are simply discarded.
     */
    @NonNull
    public static ActivitySoftwareInfoBinding bind(@NonNull View android) {
        int id;
        // Each failed check breaks to the single throw after the block, with id still naming the
        // view that failed.
        missingId: {
            id = R.id.cl_reg_id;
            ConstraintLayout clRegId = ViewBindings.findChildViewById(android, id);
            if (clRegId == null) {
                break missingId;
            }

            id = R.id.common_top_bar;
            // The include root is checked for null before the nested bind, so a missing include is
            // reported as common_top_bar; errors thrown inside CommonTopBarNew2Binding.bind are
            // not caught and propagate.
            View commonTopBarView = ViewBindings.findChildViewById(android, id);
            if (commonTopBarView == null) {
                break missingId;
            }
            CommonTopBarNew2Binding commonTopBar = CommonTopBarNew2Binding.bind(commonTopBarView);

            id = R.id.iv_reg_id_arrow;
            ImageView ivRegIdArrow = ViewBindings.findChildViewById(android, id);
            if (ivRegIdArrow == null) {
                break missingId;
            }

            id = R.id.tv_push_reg_id;
            TextView tvPushRegId = ViewBindings.findChildViewById(android, id);
            if (tvPushRegId == null) {
                break missingId;
            }

            id = R.id.tv_reg_id;
            TextView tvRegId = ViewBindings.findChildViewById(android, id);
            if (tvRegId == null) {
                break missingId;
            }

            return new ActivitySoftwareInfoBinding((LinearLayout) android, clRegId, commonTopBar, ivRegIdArrow, tvPushRegId,
                    tvRegId);
        }
        // Example: if only tv_reg_id is missing, the four earlier lookups succeed, id ends as
        // R.id.tv_reg_id and the message names it.
        throw new NullPointerException("Missing required view with ID: " + android.getResources().getResourceName(id));
    }
}
