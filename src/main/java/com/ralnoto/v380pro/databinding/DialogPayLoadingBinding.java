/*
 * Inflates or wraps the dialog_pay_loading layout and keeps typed references to its
 * ConstraintLayout root, one ImageView and one TextView. Both inflate overloads lead into bind.
 * bind looks up each child id in turn and builds the object only when every view is found;
 * otherwise it throws a NullPointerException that names the first id it could not find. Every
 * field is final, so an instance never changes after bind returns it.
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

public final class DialogPayLoadingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivPayLoading;

    @NonNull
    public final TextView tvPayLoading;

    private DialogPayLoadingBinding(@NonNull final ConstraintLayout rootView,
                                    @NonNull final ImageView ivPayLoading, @NonNull final TextView tvPayLoading) {
        this.rootView = rootView;
        this.ivPayLoading = ivPayLoading;
        this.tvPayLoading = tvPayLoading;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root is inflated detached, so the caller must add getRoot() to a view
     * tree itself.
     */
    @NonNull
    public static DialogPayLoadingBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPayLoadingBinding inflate(@NonNull final LayoutInflater inflater,
                                                  @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater build the root's layout
        // params from parent without attaching it. Attaching happens in the next step, so bind
        // always receives the layout's own root rather than parent. A true attachToParent with a
        // null parent fails at addView.
        final View root = inflater.inflate(R.layout.dialog_pay_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPayLoadingBinding bind(@NonNull final View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is set again before each lookup, so after a break it still holds the id that was
        // missing when the message is built below.
        missingId:
        {
            id = R.id.iv_pay_loading;
            final ImageView ivPayLoading = ViewBindings.findChildViewById(rootView, id);
            if (ivPayLoading == null) {
                break missingId;
            }

            id = R.id.tv_pay_loading;
            final TextView tvPayLoading = ViewBindings.findChildViewById(rootView, id);
            if (tvPayLoading == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new DialogPayLoadingBinding((ConstraintLayout) rootView, ivPayLoading, tvPayLoading);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
