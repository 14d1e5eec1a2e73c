/*
 * Holds direct references to the item_preset layout's root ConstraintLayout and its check box,
 * image and text children, so a caller looks them up once instead of on every use. Both inflate
 * overloads build the view tree and pass it to bind. bind performs every lookup and fails fast if
 * any required child is absent. bind may also be called directly on a view inflated elsewhere.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemPresetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBox cbSelect;

    @NonNull
    public final ImageView ivPreset;

    @NonNull
    public final TextView tvPreset;

    private ItemPresetBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbSelect,
                              @NonNull ImageView ivPreset, @NonNull TextView tvPreset) {
        this.rootView = rootView;
        this.cbSelect = cbSelect;
        this.ivPreset = ivPreset;
        this.tvPreset = tvPreset;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPresetBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPresetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // Inflating against parent with attach false lets parent supply layout params, while
        // attaching happens only below; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_preset, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPresetBinding bind(@NonNull View rootView) {
        // On leaving the block early, id holds the first missing view.
        int id;
        missingId: {
            // Example: if cb_select is found but iv_preset is not, the break leaves id at
            // R.id.iv_preset and tv_preset is never searched.
            id = R.id.cb_select;
            CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
            if (cbSelect == null) {
                break missingId;
            }

            id = R.id.iv_preset;
            ImageView ivPreset = ViewBindings.findChildViewById(rootView, id);
            if (ivPreset == null) {
                break missingId;
            }

            id = R.id.tv_preset;
            TextView tvPreset = ViewBindings.findChildViewById(rootView, id);
            if (tvPreset == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a ConstraintLayout.
            return new ItemPresetBinding((ConstraintLayout) rootView, cbSelect, ivPreset, tvPreset);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
