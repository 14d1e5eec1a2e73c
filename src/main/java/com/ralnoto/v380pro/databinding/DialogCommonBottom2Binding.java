/*
 * Binds the dialog_common_bottom2 layout, exposing fifteen views under a LinearLayout root: a
 * FrameLayout, an ImageView, two LinearLayouts, ten TextViews and one plain View. Inflation goes
 * through either inflate overload into bind, and bind may also be called on an existing root. bind
 * looks up each view by ID in a fixed order and calls the private constructor only when every
 * lookup has returned a view, throwing otherwise. The fields are final, so a binding keeps
 * pointing at the views of the one tree it was built from.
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

public final class DialogCommonBottom2Binding implements ViewBinding {

    /**
     * Private and reached through getRoot. Its type comes from the cast in bind, which fails with
     * ClassCastException for a root that is not a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed FrameLayout, so bind requires the view with ID fl_custom to be a FrameLayout. The
     * generic lookup casts on assignment, and a view of another class throws ClassCastException.
     */
    @NonNull
    public final FrameLayout flCustom;

    @NonNull
    public final ImageView ivTopIcon;

    /**
     * Both this and llBottomVertical must be present for bind to succeed; neither lookup is
     * optional.
     */
    @NonNull
    public final LinearLayout llBottomHorizontal;

    @NonNull
    public final LinearLayout llBottomVertical;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvCancelVertical;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvConfirmVertical;

    @NonNull
    public final TextView tvConfirmVertical2;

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
     * Declared as plain View, so whatever class carries view_temp satisfies the lookup.
     */
    @NonNull
    public final View viewTemp;

    /**
     * Private; instances come only from bind, with arguments in the same order as the lookups
     * there.
     */
    private DialogCommonBottom2Binding(
            @NonNull LinearLayout rootView,
            @NonNull FrameLayout flCustom,
            @NonNull ImageView ivTopIcon,
            @NonNull LinearLayout llBottomHorizontal,
            @NonNull LinearLayout llBottomVertical,
            @NonNull TextView tvCancel,
            @NonNull TextView tvCancelVertical,
            @NonNull TextView tvConfirm,
            @NonNull TextView tvConfirmVertical,
            @NonNull TextView tvConfirmVertical2,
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
        this.llBottomHorizontal = llBottomHorizontal;
        this.llBottomVertical = llBottomVertical;
        this.tvCancel = tvCancel;
        this.tvCancelVertical = tvCancelVertical;
        this.tvConfirm = tvConfirm;
        this.tvConfirmVertical = tvConfirmVertical;
        this.tvConfirmVertical2 = tvConfirmVertical2;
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
    public static DialogCommonBottom2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCommonBottom2Binding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false so inflate returns the layout root, which bind needs, rather than
        // parent. A given parent still supplies the root's layout parameters. Attaching is done
        // below only when attachToParent is true, and then a null parent throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.dialog_common_bottom2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCommonBottom2Binding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the ID of the
        // lookup that failed.
        int id;
        // Fifteen lookups run in order, each setting id and then breaking on null. For example, if
        // tv_confirm_vertical2 is the only absent view, the first eight lookups succeed, the ninth
        // breaks with id left at R.id.tv_confirm_vertical2, and the message names it.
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

            id = R.id.ll_bottom_horizontal;
            LinearLayout llBottomHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (llBottomHorizontal == null) {
                break missingId;
            }

            id = R.id.ll_bottom_vertical;
            LinearLayout llBottomVertical = ViewBindings.findChildViewById(rootView, id);
            if (llBottomVertical == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_cancel_vertical;
            TextView tvCancelVertical = ViewBindings.findChildViewById(rootView, id);
            if (tvCancelVertical == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_confirm_vertical;
            TextView tvConfirmVertical = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirmVertical == null) {
                break missingId;
            }

            id = R.id.tv_confirm_vertical2;
            TextView tvConfirmVertical2 = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirmVertical2 == null) {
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

            return new DialogCommonBottom2Binding((LinearLayout) rootView, flCustom, ivTopIcon, llBottomHorizontal,
                    llBottomVertical, tvCancel, tvCancelVertical, tvConfirm, tvConfirmVertical, tvConfirmVertical2,
                    tvContent, tvContent2, tvContent3, tvContentNoTitle, tvTitle, viewTemp);
        }
        // getResourceName yields the package-qualified name, such as
        // package:id/tv_confirm_vertical2, which is appended to the fixed message text before
        // throwing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
