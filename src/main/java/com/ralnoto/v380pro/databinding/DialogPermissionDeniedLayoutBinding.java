/*
 * Inflates or wraps the dialog_permission_denied_layout layout and keeps its LinearLayout root and
 * four TextViews. Both inflate overloads pass the inflated root to bind. bind looks up each
 * TextView id in turn and returns a complete binding or throws NullPointerException naming the
 * first missing id. The fields never change after construction.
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

public final class DialogPermissionDeniedLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private; bind is the only caller and passes views it has already found and cast, so none of
     * these arguments can be null.
     */
    private DialogPermissionDeniedLayoutBinding(@NonNull final LinearLayout rootView,
                                                @NonNull final TextView tvCancel, @NonNull final TextView tvConfirm,
                                                @NonNull final TextView tvContent, @NonNull final TextView tvTitle) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPermissionDeniedLayoutBinding inflate(@NonNull final LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the result is a detached view tree.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPermissionDeniedLayoutBinding inflate(@NonNull final LayoutInflater inflater,
                                                              @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Not attaching here keeps the returned view as this layout's root for bind. With
        // attachToParent true, a null parent makes addView throw.
        final View root = inflater.inflate(R.layout.dialog_permission_denied_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPermissionDeniedLayoutBinding bind(@NonNull final View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The labelled block gives every failed lookup one shared exit to the error code below the
        // block.
        missingId:
        {
            // Ids are checked in the order cancel, confirm, content, title, which fixes which id
            // is reported when several are absent.
            id = R.id.tv_cancel;
            final TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            final TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_content;
            final TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_title;
            final TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Built only after all four TextViews resolved; a root that is not a LinearLayout
            // throws ClassCastException here.
            return new DialogPermissionDeniedLayoutBinding((LinearLayout) rootView, tvCancel,
                    tvConfirm, tvContent, tvTitle);
        }
        // The error text uses the resource name of the id left in id by the last lookup, the one
        // that returned null.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
