/*
 * Binds the views of the dialog_select_share_authority layout, whose root is a ConstraintLayout,
 * into a holder of public final references. The inflate overloads inflate that layout and then
 * call bind; bind can also work on its own with a root inflated elsewhere. bind finds ten children
 * in a fixed order and passes them to the private constructor only if every one is present. The
 * holder keeps references only, so the view tree still owns the views and their state. If a child
 * is missing, bind throws an exception naming its ID rather than returning a partial binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogSelectShareAuthorityBinding implements ViewBinding {
    /**
     * The bound root, returned by getRoot; each of the other fields is a descendant found by ID.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * One of two ConstraintLayout groups, each looked up under the root; it sits beside the
     * ivH5Share and tvH5Share fields.
     */
    @NonNull
    public final ConstraintLayout clH5Share;

    @NonNull
    public final ConstraintLayout clQrShare;

    @NonNull
    public final ImageView ivH5Share;

    @NonNull
    public final ImageView ivQrShare;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvH5ShareSubTitle;

    @NonNull
    public final TextView tvH5ShareTitle;

    @NonNull
    public final TextView tvQrShareSubTitle;

    @NonNull
    public final TextView tvQrShareTitle;

    private DialogSelectShareAuthorityBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clH5Share, @NonNull ConstraintLayout clQrShare,
            @NonNull ImageView ivH5Share, @NonNull ImageView ivQrShare, @NonNull TextView tvCancel,
            @NonNull TextView tvConfirm, @NonNull TextView tvH5ShareSubTitle,
            @NonNull TextView tvH5ShareTitle, @NonNull TextView tvQrShareSubTitle,
            @NonNull TextView tvQrShareTitle) {
        this.rootView = rootView;
        this.clH5Share = clH5Share;
        this.clQrShare = clQrShare;
        this.ivH5Share = ivH5Share;
        this.ivQrShare = ivQrShare;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvH5ShareSubTitle = tvH5ShareSubTitle;
        this.tvH5ShareTitle = tvH5ShareTitle;
        this.tvQrShareSubTitle = tvQrShareSubTitle;
        this.tvQrShareTitle = tvQrShareTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectShareAuthorityBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching: the root comes back detached and without parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectShareAuthorityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false lets a non-null parent supply layout params while the
        // attaching happens separately below. Calling with attachToParent true and a null parent
        // throws at addView.
        View root = inflater.inflate(R.layout.dialog_select_share_authority, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectShareAuthorityBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each search, so when a lookup returns null the break leaves id
        // naming exactly that view. Views later in the order, such as the title TextViews, are
        // then never looked up.
        missingId: {
            id = R.id.cl_h5_share;
            ConstraintLayout clH5Share = ViewBindings.findChildViewById(rootView, id);
            if (clH5Share == null) {
                break missingId;
            }

            id = R.id.cl_qr_share;
            ConstraintLayout clQrShare = ViewBindings.findChildViewById(rootView, id);
            if (clQrShare == null) {
                break missingId;
            }

            id = R.id.iv_h5_share;
            ImageView ivH5Share = ViewBindings.findChildViewById(rootView, id);
            if (ivH5Share == null) {
                break missingId;
            }

            id = R.id.iv_qr_share;
            ImageView ivQrShare = ViewBindings.findChildViewById(rootView, id);
            if (ivQrShare == null) {
                break missingId;
            }

            // tv_cancel and tv_confirm are shared app-wide ID names; because the search only
            // covers this root's subtree, other layouts using them cannot be matched.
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

            id = R.id.tv_h5_share_sub_title;
            TextView tvH5ShareSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvH5ShareSubTitle == null) {
                break missingId;
            }

            id = R.id.tv_h5_share_title;
            TextView tvH5ShareTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvH5ShareTitle == null) {
                break missingId;
            }

            id = R.id.tv_qr_share_sub_title;
            TextView tvQrShareSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvQrShareSubTitle == null) {
                break missingId;
            }

            id = R.id.tv_qr_share_title;
            TextView tvQrShareTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvQrShareTitle == null) {
                break missingId;
            }

            // The root cast runs only after every lookup has passed; a root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new DialogSelectShareAuthorityBinding((ConstraintLayout) rootView, clH5Share, clQrShare,
                    ivH5Share, ivQrShare, tvCancel, tvConfirm, tvH5ShareSubTitle, tvH5ShareTitle, tvQrShareSubTitle,
                    tvQrShareTitle);
        }
        // Only reachable by a break; the resource name, rather than the raw integer, makes the
        // message show which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
