/*
 * Binds the two text views of a listview_select_time_zone_item row, whose root is a LinearLayout.
 * Both ids must be present. bind checks txt_region_list and then txt_region_title, and throws a
 * NullPointerException naming whichever is missing first, so a row missing both reports
 * txt_region_list.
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

public final class ListviewSelectTimeZoneItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Both fields point into the tree held by rootView and are fixed once the constructor has run.
     */
    @NonNull
    public final TextView txtRegionList;

    @NonNull
    public final TextView txtRegionTitle;

    private ListviewSelectTimeZoneItemBinding(@NonNull LinearLayout rootView, @NonNull TextView txtRegionList,
            @NonNull TextView txtRegionTitle) {
        this.rootView = rootView;
        this.txtRegionList = txtRegionList;
        this.txtRegionTitle = txtRegionTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListviewSelectTimeZoneItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListviewSelectTimeZoneItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.listview_select_time_zone_item, parent, false);
        // parent must be non-null when attachToParent is true. addView is done here because
        // inflate was told not to attach.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListviewSelectTimeZoneItemBinding bind(@NonNull View rootView) {
        // On a missing view, id is left holding the id that was not found.
        int id;
        // Any null lookup breaks out of this block to the throw; falling through to the return
        // means both views exist.
        missingId: {
            id = R.id.txt_region_list;
            TextView txtRegionList = ViewBindings.findChildViewById(rootView, id);
            if (txtRegionList == null) {
                break missingId;
            }

            id = R.id.txt_region_title;
            TextView txtRegionTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtRegionTitle == null) {
                break missingId;
            }

            // The cast of the root to LinearLayout is only attempted once both lookups have
            // succeeded.
            return new ListviewSelectTimeZoneItemBinding((LinearLayout) rootView, txtRegionList, txtRegionTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
