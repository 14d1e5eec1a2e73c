/*
 * Builds the view tree of the dialog_user_protrcol_layout resource and keeps non-null references
 * to its confirm button, close image, title, content text and an inner ConstraintLayout. The
 * inflate overloads create the tree, and bind resolves each child by ID before calling the private
 * constructor. If any child cannot be found, bind throws a NullPointerException naming it, so a
 * returned binding never has an empty field.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogUserProtrcolLayoutBinding implements ViewBinding {
    /**
     * Root of the inflated tree, already cast to ConstraintLayout by bind and returned unchanged
     * by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnUserProtrcolConfirm;

    /**
     * A nested ConstraintLayout found beneath the root. It is a separate object from rootView even
     * though both share the same class.
     */
    @NonNull
    public final ConstraintLayout clCloudServiceUserProtrcol;

    @NonNull
    public final ImageView ivCloseBtn;

    @NonNull
    public final TextView tvDialogUserProtrcolContent;

    @NonNull
    public final TextView tvDialogUserProtrcolTitle;

    private DialogUserProtrcolLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnUserProtrcolConfirm, @NonNull ConstraintLayout clCloudServiceUserProtrcol,
            @NonNull ImageView ivCloseBtn, @NonNull TextView tvDialogUserProtrcolContent,
            @NonNull TextView tvDialogUserProtrcolTitle) {
        this.rootView = rootView;
        this.btnUserProtrcolConfirm = btnUserProtrcolConfirm;
        this.clCloudServiceUserProtrcol = clCloudServiceUserProtrcol;
        this.ivCloseBtn = ivCloseBtn;
        this.tvDialogUserProtrcolContent = tvDialogUserProtrcolContent;
        this.tvDialogUserProtrcolTitle = tvDialogUserProtrcolTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUserProtrcolLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are dropped by LayoutInflater, and nothing
        // is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUserProtrcolLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that the call returns the layout root. With true it
        // would return parent, and bind would search the wrong tree.
        View root = inflater.inflate(R.layout.dialog_user_protrcol_layout, parent, false);
        // Attachment is done by hand after inflation. A null parent here makes addView throw.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUserProtrcolLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each lookup writes its ID into id first. For example, if btn_user_protrcol_confirm
        // resolves but cl_cloud_service_user_protrcol does not, the break leaves id on
        // cl_cloud_service_user_protrcol, and the remaining three lookups never run.
        missingId: {
            id = R.id.btn_user_protrcol_confirm;
            // The result is cast to Button on assignment. A view of another class at this ID
            // throws ClassCastException instead of reaching the missing-ID message.
            Button btnUserProtrcolConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnUserProtrcolConfirm == null) {
                break missingId;
            }

            id = R.id.cl_cloud_service_user_protrcol;
            ConstraintLayout clCloudServiceUserProtrcol = ViewBindings.findChildViewById(rootView, id);
            if (clCloudServiceUserProtrcol == null) {
                break missingId;
            }

            id = R.id.iv_close_btn;
            ImageView ivCloseBtn = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseBtn == null) {
                break missingId;
            }

            id = R.id.tv_dialog_user_protrcol_content;
            TextView tvDialogUserProtrcolContent = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogUserProtrcolContent == null) {
                break missingId;
            }

            id = R.id.tv_dialog_user_protrcol_title;
            TextView tvDialogUserProtrcolTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogUserProtrcolTitle == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded. The root must itself be a
            // ConstraintLayout or this cast throws.
            return new DialogUserProtrcolLayoutBinding((ConstraintLayout) rootView, btnUserProtrcolConfirm,
                    clCloudServiceUserProtrcol, ivCloseBtn, tvDialogUserProtrcolContent, tvDialogUserProtrcolTitle);
        }
        // Converts the failing int ID into its package:id/name string so the exception names the
        // absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
