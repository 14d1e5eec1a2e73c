/*
 * Binds one more_wifi_list_item row, whose root is a RelativeLayout. It gives typed fields for the
 * signal icon, the name text and the root layout itself. inflate creates the row and calls bind.
 * bind looks up the icon and the name by id and throws a NullPointerException naming the first one
 * missing.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class MoreWifiListItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivBottomSheetWifiListItemSignal;

    /**
     * This field is the root view itself, the same object getRoot returns, not a separate child.
     */
    @NonNull
    public final RelativeLayout relativeBottomSheetWifiListItemLayout;

    @NonNull
    public final TextView tvBottomSheetWifiListItemName;

    private MoreWifiListItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivBottomSheetWifiListItemSignal,
            @NonNull RelativeLayout relativeBottomSheetWifiListItemLayout,
            @NonNull TextView tvBottomSheetWifiListItemName) {
        this.rootView = rootView;
        this.ivBottomSheetWifiListItemSignal = ivBottomSheetWifiListItemSignal;
        this.relativeBottomSheetWifiListItemLayout = relativeBottomSheetWifiListItemLayout;
        this.tvBottomSheetWifiListItemName = tvBottomSheetWifiListItemName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MoreWifiListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MoreWifiListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the returned binding wraps the row. addView below attaches
        // it only when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.more_wifi_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MoreWifiListItemBinding bind(@NonNull View rootView) {
        // On a missing view, id is left holding the id that was not found.
        int id;
        missingId: {
            id = R.id.iv_bottom_sheet_wifi_list_item_signal;
            ImageView ivBottomSheetWifiListItemSignal = ViewBindings.findChildViewById(rootView, id);
            if (ivBottomSheetWifiListItemSignal == null) {
                break missingId;
            }

            // Taken by casting rootView instead of by lookup, so it can never be missing and id is
            // not changed. This cast runs between the two lookups. A root that is not a
            // RelativeLayout therefore fails with ClassCastException before the name view is
            // checked.
            RelativeLayout relativeBottomSheetWifiListItemLayout = (RelativeLayout) rootView;

            id = R.id.tv_bottom_sheet_wifi_list_item_name;
            TextView tvBottomSheetWifiListItemName = ViewBindings.findChildViewById(rootView, id);
            if (tvBottomSheetWifiListItemName == null) {
                break missingId;
            }

            // rootView is cast again here. Both casts yield the same object, so getRoot and
            // relativeBottomSheetWifiListItemLayout always return one view.
            return new MoreWifiListItemBinding((RelativeLayout) rootView, ivBottomSheetWifiListItemSignal,
                    relativeBottomSheetWifiListItemLayout, tvBottomSheetWifiListItemName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
