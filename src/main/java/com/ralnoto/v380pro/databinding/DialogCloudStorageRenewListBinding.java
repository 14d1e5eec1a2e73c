/*
 * Binds the dialog_cloud_storage_renew_list layout: a LinearLayout root plus a RecyclerView and
 * three TextViews found by ID. The inflate overloads inflate the layout and pass its root to bind,
 * which either returns a binding holding all four views or throws an exception naming the first ID
 * it could not find.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogCloudStorageRenewListBinding implements ViewBinding {

    /**
     * Exposed only through getRoot; bind casts the root to LinearLayout, so the layout's root
     * element has to be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvCloudStorageRenewList;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvTitle;

    private DialogCloudStorageRenewListBinding(
            @NonNull LinearLayout rootView,
            @NonNull RecyclerView rvCloudStorageRenewList,
            @NonNull TextView tvCancel,
            @NonNull TextView tvConfirm,
            @NonNull TextView tvTitle
    ) {
        this.rootView = rootView;
        this.rvCloudStorageRenewList = rvCloudStorageRenewList;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCloudStorageRenewListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCloudStorageRenewListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot stays false so the returned view is the layout root, not parent; attaching,
        // if requested, happens on the next lines, and there a null parent throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.dialog_cloud_storage_renew_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCloudStorageRenewListBinding bind(@NonNull View rootView) {
        int id;
        // Checks rv_cloud_storage_renew_list, tv_cancel, tv_confirm and tv_title in that order. If
        // tv_confirm is missing, the first two lookups succeed, id is left at R.id.tv_confirm, and
        // the exception names it.
        missingId:
        {
            id = R.id.rv_cloud_storage_renew_list;
            RecyclerView rvCloudStorageRenewList = ViewBindings.findChildViewById(rootView, id);
            if (rvCloudStorageRenewList == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // bind checks only these IDs and the root's class, not which layout the tree was
            // inflated from.
            return new DialogCloudStorageRenewListBinding((LinearLayout) rootView, rvCloudStorageRenewList,
                    tvCancel, tvConfirm, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
