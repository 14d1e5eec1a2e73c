/*
 * Gives typed access to the item_alarm_detection layout: a LinearLayout root holding a
 * ConstraintLayout, an ImageView and a TextView. inflate inflates the root and may attach it, then
 * hands it to bind. bind finds each of the three children by id and calls the private constructor
 * only once all three are present.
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

public final class ItemAlarmDetectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout clItemLayout;

    @NonNull
    public final ImageView ivSelection;

    @NonNull
    public final TextView tvDetectionName;

    private ItemAlarmDetectionBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout clItemLayout, @NonNull ImageView ivSelection,
            @NonNull TextView tvDetectionName) {
        this.rootView = rootView;
        this.clItemLayout = clItemLayout;
        this.ivSelection = ivSelection;
        this.tvDetectionName = tvDetectionName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAlarmDetectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAlarmDetectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When given, parent is used only to build the root's layout parameters; attaching is left
        // to addView below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_alarm_detection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAlarmDetectionBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookups run in the order cl_item_layout, iv_selection, tv_detection_name; the first null
        // leaves the block with id still set to that id, which is tv_detection_name when the first
        // two are found.
        missingId: {
            id = R.id.cl_item_layout;
            // findChildViewById searches below rootView, so the root's own id is never matched,
            // and a view of another class throws ClassCastException.
            ConstraintLayout clItemLayout = ViewBindings.findChildViewById(rootView, id);
            if (clItemLayout == null) {
                break missingId;
            }

            id = R.id.iv_selection;
            ImageView ivSelection = ViewBindings.findChildViewById(rootView, id);
            if (ivSelection == null) {
                break missingId;
            }

            id = R.id.tv_detection_name;
            TextView tvDetectionName = ViewBindings.findChildViewById(rootView, id);
            if (tvDetectionName == null) {
                break missingId;
            }

            // The cast to LinearLayout assumes this is the layout's root element; a root of
            // another class throws ClassCastException here.
            return new ItemAlarmDetectionBinding((LinearLayout) rootView, clItemLayout, ivSelection,
                    tvDetectionName);
        }
        // The id is converted to its package:id/entry resource name, so the exception names the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
