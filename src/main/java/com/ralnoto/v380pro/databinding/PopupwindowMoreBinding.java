/*
 * Binds the popupwindow_more layout, exposing three TextViews under a LinearLayout root. The
 * inflate overloads hand the inflated root to bind. bind builds the binding only when tv_add,
 * tv_cancel and tv_scan are all found, and otherwise throws naming the first missing one.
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

public final class PopupwindowMoreBinding implements ViewBinding {
    /**
     * Layout root; bind casts the given view to LinearLayout, so the top element must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvAdd;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvScan;

    private PopupwindowMoreBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAdd,
                                   @NonNull TextView tvCancel, @NonNull TextView tvScan) {
        this.rootView = rootView;
        this.tvAdd = tvAdd;
        this.tvCancel = tvCancel;
        this.tvScan = tvScan;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupwindowMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupwindowMoreBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // false returns the layout root rather than the parent; a true attachToParent then
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.popupwindow_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupwindowMoreBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order tv_add, tv_cancel, tv_scan. If tv_cancel and tv_scan are both
        // missing, the error names tv_cancel and the tv_scan lookup never runs.
        missingId:
        {
            id = R.id.tv_add;
            TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
            if (tvAdd == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_scan;
            TextView tvScan = ViewBindings.findChildViewById(rootView, id);
            if (tvScan == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded, so every @NonNull field is filled.
            return new PopupwindowMoreBinding((LinearLayout) rootView, tvAdd, tvCancel, tvScan);
        }
        // getResourceName turns the failed id into its full name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
