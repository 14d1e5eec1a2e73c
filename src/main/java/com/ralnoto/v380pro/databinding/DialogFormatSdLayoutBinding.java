/*
 * Inflates the dialog_format_sd_layout layout, or binds to a copy that is already inflated, and
 * exposes its two Buttons, its two TextViews and its ConstraintLayout root. inflate leads to bind,
 * which resolves the four ids in order. bind throws a NullPointerException naming the first id
 * that is absent, and otherwise builds the instance through the private constructor.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogFormatSdLayoutBinding implements ViewBinding {
    @NonNull
    public final Button btnDialogFormatConfirm;

    @NonNull
    public final Button btnDialogFromatCancel;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvDialogFormatContent;

    @NonNull
    public final TextView tvDialogFormatTitle;

    private DialogFormatSdLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnDialogFormatConfirm, @NonNull Button btnDialogFromatCancel, @NonNull TextView tvDialogFormatContent, @NonNull TextView tvDialogFormatTitle) {
        this.rootView = rootView;
        this.btnDialogFormatConfirm = btnDialogFormatConfirm;
        this.btnDialogFromatCancel = btnDialogFromatCancel;
        this.tvDialogFormatContent = tvDialogFormatContent;
        this.tvDialogFormatTitle = tvDialogFormatTitle;
    }

    @NonNull
    public static DialogFormatSdLayoutBinding bind(@NonNull View view) {
        // id follows each lookup, so the throw below reports whichever id was missing. For
        // example, if tv_dialog_format_content is missing, id is left at
        // R.id.tv_dialog_format_content after both buttons were found.
        int id = R.id.btn_dialog_format_confirm;
        Button btnDialogFormatConfirm = (Button) ViewBindings.findChildViewById(view, id);
        if (btnDialogFormatConfirm != null) {
            id = R.id.btn_dialog_fromat_cancel;
            Button btnDialogFromatCancel = (Button) ViewBindings.findChildViewById(view, id);
            if (btnDialogFromatCancel != null) {
                id = R.id.tv_dialog_format_content;
                TextView tvDialogFormatContent = (TextView) ViewBindings.findChildViewById(view, id);
                if (tvDialogFormatContent != null) {
                    id = R.id.tv_dialog_format_title;
                    TextView tvDialogFormatTitle = (TextView) ViewBindings.findChildViewById(view, id);
                    if (tvDialogFormatTitle != null) {
                        // Unlike the two display-mode bindings, this one casts the root to
                        // ConstraintLayout, so bind needs this layout's root view.
                        return new DialogFormatSdLayoutBinding((ConstraintLayout) view, btnDialogFormatConfirm, btnDialogFromatCancel, tvDialogFormatContent, tvDialogFormatTitle);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static DialogFormatSdLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DialogFormatSdLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // viewGroup supplies layout params to the root, while attachToRoot false keeps inflate
        // returning the root. attachToParent true therefore needs a non-null viewGroup for the
        // addView below.
        View root = layoutInflater.inflate(R.layout.dialog_format_sd_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        // The returned ConstraintLayout is the view to place in a container; the four other fields
        // lie beneath it.
        return this.rootView;
    }
}
