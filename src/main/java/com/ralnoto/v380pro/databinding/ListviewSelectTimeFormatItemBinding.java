/*
 * Gives typed access to the icon, the inner RelativeLayout and the text of one
 * listview_select_time_format_item row, rooted in a LinearLayout. inflate builds the row and hands
 * it to bind. bind looks up the three children by id in order. It either builds the binding or
 * throws a NullPointerException naming the first id it could not find.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ListviewSelectTimeFormatItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivItemIndex;

    /**
     * A child found by id, not the root; the root is the LinearLayout held in rootView.
     */
    @NonNull
    public final RelativeLayout rlTimeFormat;

    @NonNull
    public final TextView txtItemIndex;

    private ListviewSelectTimeFormatItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivItemIndex,
            @NonNull RelativeLayout rlTimeFormat, @NonNull TextView txtItemIndex) {
        this.rootView = rootView;
        this.ivItemIndex = ivItemIndex;
        this.rlTimeFormat = rlTimeFormat;
        this.txtItemIndex = txtItemIndex;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListviewSelectTimeFormatItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the row gets no layout params from a container and is not attached, so the
        // caller must add getRoot itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListviewSelectTimeFormatItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so layout params can be built for it. Attaching is done
        // separately, so the returned binding wraps the row itself and not parent.
        View root = inflater.inflate(R.layout.listview_select_time_format_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListviewSelectTimeFormatItemBinding bind(@NonNull View rootView) {
        // On a missing view, id is left holding the id that was not found.
        int id;
        // Lookup order is iv_item_index, rl_time_format, txt_item_index. A row missing both of the
        // last two is reported as missing rl_time_format.
        missingId: {
            id = R.id.iv_item_index;
            ImageView ivItemIndex = ViewBindings.findChildViewById(rootView, id);
            if (ivItemIndex == null) {
                break missingId;
            }

            id = R.id.rl_time_format;
            RelativeLayout rlTimeFormat = ViewBindings.findChildViewById(rootView, id);
            if (rlTimeFormat == null) {
                break missingId;
            }

            id = R.id.txt_item_index;
            TextView txtItemIndex = ViewBindings.findChildViewById(rootView, id);
            if (txtItemIndex == null) {
                break missingId;
            }

            return new ListviewSelectTimeFormatItemBinding((LinearLayout) rootView, ivItemIndex, rlTimeFormat,
                    txtItemIndex);
        }
        // Builds the message from the id left by the failed lookup, giving the package:type/entry
        // name rather than the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
