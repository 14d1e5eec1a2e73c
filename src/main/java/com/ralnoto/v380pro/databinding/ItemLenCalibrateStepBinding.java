/*
 * Binds the item_len_calibrate_step layout, a LinearLayout root with an image view and a text
 * view, to typed final fields. The inflate overloads inflate the layout and pass the root to bind.
 * bind looks up both children by ID and either returns a binding or throws a NullPointerException
 * naming the first missing ID.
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

public final class ItemLenCalibrateStepBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivSplitPoint;

    @NonNull
    public final TextView tvStep;

    /**
     * Private; bind is the only caller and passes views already checked for null.
     */
    private ItemLenCalibrateStepBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSplitPoint,
            @NonNull TextView tvStep) {
        this.rootView = rootView;
        this.ivSplitPoint = ivSplitPoint;
        this.tvStep = tvStep;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLenCalibrateStepBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is left detached and its layout attributes do not become layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLenCalibrateStepBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is deferred so bind always gets the layout root. A true attachToParent
        // requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.item_len_calibrate_step, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLenCalibrateStepBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, after a break, it identifies the view that was not
        // found.
        int id;
        missingId: {
            id = R.id.iv_split_point;
            // The search covers rootView's descendants only and returns null when no view matches.
            ImageView ivSplitPoint = ViewBindings.findChildViewById(rootView, id);
            if (ivSplitPoint == null) {
                break missingId;
            }

            id = R.id.tv_step;
            TextView tvStep = ViewBindings.findChildViewById(rootView, id);
            if (tvStep == null) {
                break missingId;
            }

            // Reached only if both lookups succeeded; the root must be a LinearLayout or the cast
            // throws ClassCastException.
            return new ItemLenCalibrateStepBinding((LinearLayout) rootView, ivSplitPoint, tvStep);
        }
        // Reports the missing ID by resource name instead of its raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
