/*
 * Binds the views of the item_version_info layout to typed fields, so callers can reach them
 * without repeated lookups. Both inflate overloads inflate the layout and pass the root to bind,
 * and callers holding an already inflated view can call bind directly. bind looks up six required
 * child IDs in a fixed order and throws a NullPointerException naming the first one it cannot
 * find. An instance holds only the root and those six references, each set once in the private
 * constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemVersionInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout clVersionTitle;
    @NonNull
    public final View div;
    @NonNull
    public final ImageView ivVersionIcon;
    @NonNull
    public final RecyclerView lvBaseContent;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvVersion;

    /**
     * Private, so every instance comes from bind, which has already checked that no argument is
     * null.
     */
    private ItemVersionInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clVersionTitle,
            @NonNull View div, @NonNull ImageView ivVersionIcon, @NonNull RecyclerView lvBaseContent,
            @NonNull TextView tvDate, @NonNull TextView tvVersion) {
        this.rootView = rootView;
        this.clVersionTitle = clVersionTitle;
        this.div = div;
        this.ivVersionIcon = ivVersionIcon;
        this.lvBaseContent = lvBaseContent;
        this.tvDate = tvDate;
        this.tvVersion = tvVersion;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVersionInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent-derived layout params and is not attached, so
        // the caller must add it to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVersionInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so the parent only supplies layout params for the
        // root; attaching happens separately below.
        View root = inflater.inflate(R.layout.item_version_info, parent, false);
        if (attachToParent) {
            // A true flag with a null parent throws at this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVersionInfoBinding bind(@NonNull View rootView) {
        int id;
        // If any lookup fails, control falls through to the error path below, and id still holds
        // the ID that was not found.
        missingId: {
            id = R.id.cl_version_title;
            ConstraintLayout clVersionTitle = ViewBindings.findChildViewById(rootView, id);
            if (clVersionTitle != null) {
                id = R.id.div;
                View div = ViewBindings.findChildViewById(rootView, id);
                if (div != null) {
                    id = R.id.iv_version_icon;
                    ImageView ivVersionIcon = ViewBindings.findChildViewById(rootView, id);
                    if (ivVersionIcon != null) {
                        id = R.id.lv_base_content;
                        RecyclerView lvBaseContent = ViewBindings.findChildViewById(rootView, id);
                        if (lvBaseContent != null) {
                            id = R.id.tv_date;
                            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
                            if (tvDate != null) {
                                id = R.id.tv_version;
                                TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
                                if (tvVersion != null) {
                                    // If the root is not a ConstraintLayout, this cast throws
                                    // ClassCastException even when all six children exist.
                                    return new ItemVersionInfoBinding((ConstraintLayout) rootView, clVersionTitle, div,
                                            ivVersionIcon, lvBaseContent, tvDate, tvVersion);
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // getResourceName turns the numeric ID into its package:type/name form for the message.
        // For example, if tv_date is absent, the first four lookups pass and the message names
        // tv_date.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
