/*
 * Binds the dialog_common_bottom layout, exposing ten views and its LinearLayout root. Either
 * inflate overload inflates the layout and passes the root to bind, and only bind creates
 * instances. It finds each view by ID, stops at the first one missing and throws with that ID's
 * resource name; otherwise it hands all ten views to the private constructor.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogCommonBottomBinding implements ViewBinding {

    /**
     * Returned by getRoot; bind casts the root to LinearLayout only after every lookup has
     * succeeded.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each field is the result of one lookup in bind and cannot be null. Its declared class is
     * enforced by the cast on assignment there, so fl_custom has to be a FrameLayout.
     */
    @NonNull
    public final FrameLayout flCustom;

    @NonNull
    public final ImageView ivTopIcon;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvContent2;

    @NonNull
    public final TextView tvContent3;

    @NonNull
    public final TextView tvContentNoTitle;

    @NonNull
    public final TextView tvTitle;

    /**
     * Plain View, so any view class carrying view_temp is accepted.
     */
    @NonNull
    public final View viewTemp;

    private DialogCommonBottomBinding(
            @NonNull LinearLayout rootView,
            @NonNull FrameLayout flCustom,
            @NonNull ImageView ivTopIcon,
            @NonNull TextView tvCancel,
            @NonNull TextView tvConfirm,
            @NonNull TextView tvContent,
            @NonNull TextView tvContent2,
            @NonNull TextView tvContent3,
            @NonNull TextView tvContentNoTitle,
            @NonNull TextView tvTitle,
            @NonNull View viewTemp
    ) {
        this.rootView = rootView;
        this.flCustom = flCustom;
        this.ivTopIcon = ivTopIcon;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvContent = tvContent;
        this.tvContent2 = tvContent2;
        this.tvContent3 = tvContent3;
        this.tvContentNoTitle = tvContentNoTitle;
        this.tvTitle = tvTitle;
        this.viewTemp = viewTemp;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCommonBottomBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the inflater builds no layout parameters for the root from a
        // container, and the root is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCommonBottomBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates with attachToRoot false so that the layout root, not parent, comes back for
        // bind. When attachToParent is true the root is added afterward, and a null parent then
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_common_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCommonBottomBinding bind(@NonNull View rootView) {
        int id;
        // Ten lookups run in fixed order, each assigning id before searching. If tv_content2 is
        // missing, fl_custom through tv_content are found, id stays at R.id.tv_content2, and the
        // break skips to the throw that names it.
        missingId:
        {
            id = R.id.fl_custom;
            FrameLayout flCustom = ViewBindings.findChildViewById(rootView, id);
            if (flCustom == null) {
                break missingId;
            }

            id = R.id.iv_top_icon;
            ImageView ivTopIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivTopIcon == null) {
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

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_content2;
            TextView tvContent2 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent2 == null) {
                break missingId;
            }

            id = R.id.tv_content3;
            TextView tvContent3 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent3 == null) {
                break missingId;
            }

            id = R.id.tv_content_no_title;
            TextView tvContentNoTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvContentNoTitle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_temp;
            View viewTemp = ViewBindings.findChildViewById(rootView, id);
            if (viewTemp == null) {
                break missingId;
            }

            // Reached only when all ten views were found; bind checks IDs and the root class, not
            // which layout produced the tree.
            return new DialogCommonBottomBinding((LinearLayout) rootView, flCustom, ivTopIcon, tvCancel, tvConfirm, tvContent,
                    tvContent2, tvContent3, tvContentNoTitle, tvTitle, viewTemp);
        }
        // Turns the saved id into its package:id/name form for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
