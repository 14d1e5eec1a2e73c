/*
 * Inflates or wraps the dialog_pay_password layout and exposes its LinearLayout root together with
 * a back ImageView, a PasswordView and a TextView. The two inflate overloads end in bind, which is
 * also the entry point for a view that is already inflated. bind checks the three ids in a fixed
 * order and returns a binding only if all are present, so a caller never sees a null field. A
 * missing id ends in a NullPointerException carrying that id's resource name.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.PasswordView;

public final class DialogPayPasswordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBacktrack;

    /**
     * PasswordView comes from the app's ui package. findChildViewById returns it through an
     * unchecked generic cast, so a view of another class under this id fails with
     * ClassCastException inside bind.
     */
    @NonNull
    public final PasswordView psdEditText;

    @NonNull
    public final TextView tvForgetPassword;

    private DialogPayPasswordBinding(@NonNull final LinearLayout rootView,
                                     @NonNull final ImageView ivBacktrack, @NonNull final PasswordView psdEditText,
                                     @NonNull final TextView tvForgetPassword) {
        this.rootView = rootView;
        this.ivBacktrack = ivBacktrack;
        this.psdEditText = psdEditText;
        this.tvForgetPassword = tvForgetPassword;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPayPasswordBinding inflate(@NonNull final LayoutInflater inflater) {
        // Same as calling the three-argument form with a null parent and no attach; the returned
        // root has no parent yet.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPayPasswordBinding inflate(@NonNull final LayoutInflater inflater,
                                                   @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot stays false even when attaching is wanted. inflate would otherwise return
        // parent instead of the layout root, and bind needs the layout root.
        final View root = inflater.inflate(R.layout.dialog_pay_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPayPasswordBinding bind(@NonNull final View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The labelled block turns any missing view into a single exit path. Because lookups stop
        // at the first null, only the earliest missing id in this order is reported.
        missingId:
        {
            id = R.id.ivBacktrack;
            final ImageView ivBacktrack = ViewBindings.findChildViewById(rootView, id);
            if (ivBacktrack == null) {
                break missingId;
            }

            id = R.id.psdEditText;
            final PasswordView psdEditText = ViewBindings.findChildViewById(rootView, id);
            if (psdEditText == null) {
                break missingId;
            }

            id = R.id.tvForgetPassword;
            final TextView tvForgetPassword = ViewBindings.findChildViewById(rootView, id);
            if (tvForgetPassword == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded; the root must be a LinearLayout or
            // the cast throws.
            return new DialogPayPasswordBinding((LinearLayout) rootView, ivBacktrack, psdEditText,
                    tvForgetPassword);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
