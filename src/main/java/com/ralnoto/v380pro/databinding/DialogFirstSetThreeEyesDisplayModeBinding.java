/*
 * Has the same shape as DialogFirstSetFourEyesDisplayModeBinding, with the same fourteen child ids
 * and field names, but inflates dialog_first_set_three_eyes_display_mode. The inflate overloads
 * build the view tree and pass its root to bind. bind resolves each id under that root and is the
 * sole caller of the private constructor. The resulting object gives typed, non-null access to
 * those children and to the root LinearLayout. If the layout lacks any of the ids, bind throws
 * instead of returning a partial binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

/**
 * Every field except the root is public and final, so callers read views directly but cannot
 * reassign them. One instance always describes one inflated tree.
 */
public final class DialogFirstSetThreeEyesDisplayModeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout clOriginalImage;

    @NonNull
    public final ConstraintLayout clThreeScreens;

    @NonNull
    public final ImageView ivOriginalImageIcon;

    @NonNull
    public final ImageView ivThreeScreensIcon;

    @NonNull
    public final LinearLayout llContent;

    /**
     * Private backing field for getRoot. It holds the view passed into bind after its cast to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvHint;

    @NonNull
    public final TextView tvIvOriginalImageTip;

    @NonNull
    public final TextView tvIvOriginalImageTitle;

    @NonNull
    public final TextView tvIvThreeScreensTip;

    @NonNull
    public final TextView tvIvThreeScreensTitle;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvTitle;

    /**
     * Only bind calls this, and only after every argument has passed its null check. There are
     * nine TextView parameters, plus pairs of ConstraintLayouts, ImageViews and LinearLayouts, so
     * two arguments swapped in the call would compile silently.
     */
    private DialogFirstSetThreeEyesDisplayModeBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clOriginalImage, @NonNull ConstraintLayout clThreeScreens, @NonNull ImageView ivOriginalImageIcon, @NonNull ImageView ivThreeScreensIcon, @NonNull LinearLayout llContent, @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvHint, @NonNull TextView tvIvOriginalImageTip, @NonNull TextView tvIvOriginalImageTitle, @NonNull TextView tvIvThreeScreensTip, @NonNull TextView tvIvThreeScreensTitle, @NonNull TextView tvTip, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.clOriginalImage = clOriginalImage;
        this.clThreeScreens = clThreeScreens;
        this.ivOriginalImageIcon = ivOriginalImageIcon;
        this.ivThreeScreensIcon = ivThreeScreensIcon;
        this.llContent = llContent;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvHint = tvHint;
        this.tvIvOriginalImageTip = tvIvOriginalImageTip;
        this.tvIvOriginalImageTitle = tvIvOriginalImageTitle;
        this.tvIvThreeScreensTip = tvIvThreeScreensTip;
        this.tvIvThreeScreensTitle = tvIvThreeScreensTitle;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static DialogFirstSetThreeEyesDisplayModeBinding bind(@NonNull View view) {
        // Lookups run in a fixed order and stop at the first miss. id always holds the id of the
        // lookup just made, which is what the final throw reports.
        int id = R.id.cl_original_image;
        ConstraintLayout clOriginalImage = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (clOriginalImage != null) {
            id = R.id.cl_three_screens;
            ConstraintLayout clThreeScreens = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (clThreeScreens != null) {
                id = R.id.iv_original_image_icon;
                ImageView ivOriginalImageIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                if (ivOriginalImageIcon != null) {
                    id = R.id.iv_three_screens_icon;
                    // A view of another class found under this id fails at this cast with
                    // ClassCastException, not with the missing-view message.
                    ImageView ivThreeScreensIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (ivThreeScreensIcon != null) {
                        id = R.id.ll_content;
                        LinearLayout llContent = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (llContent != null) {
                            id = R.id.tv_cancel;
                            TextView tvCancel = (TextView) ViewBindings.findChildViewById(view, id);
                            if (tvCancel != null) {
                                id = R.id.tv_confirm;
                                TextView tvConfirm = (TextView) ViewBindings.findChildViewById(view, id);
                                if (tvConfirm != null) {
                                    id = R.id.tv_hint;
                                    TextView tvHint = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (tvHint != null) {
                                        id = R.id.tv_iv_original_image_tip;
                                        TextView tvIvOriginalImageTip = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (tvIvOriginalImageTip != null) {
                                            id = R.id.tv_iv_original_image_title;
                                            TextView tvIvOriginalImageTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (tvIvOriginalImageTitle != null) {
                                                id = R.id.tv_iv_three_screens_tip;
                                                TextView tvIvThreeScreensTip = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (tvIvThreeScreensTip != null) {
                                                    id = R.id.tv_iv_three_screens_title;
                                                    TextView tvIvThreeScreensTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (tvIvThreeScreensTitle != null) {
                                                        id = R.id.tv_tip;
                                                        TextView tvTip = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (tvTip != null) {
                                                            id = R.id.tv_title;
                                                            TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                                            if (tvTitle != null) {
                                                                // All fourteen lookups succeeded. view is cast to
                                                                // LinearLayout, so bind must receive the layout's
                                                                // root rather than, for example, one of its
                                                                // ConstraintLayout children.
                                                                return new DialogFirstSetThreeEyesDisplayModeBinding((LinearLayout) view, clOriginalImage, clThreeScreens, ivOriginalImageIcon, ivThreeScreensIcon, llContent, tvCancel, tvConfirm, tvHint, tvIvOriginalImageTip, tvIvOriginalImageTitle, tvIvThreeScreensTip, tvIvThreeScreensTitle, tvTip, tvTitle);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if tv_hint is missing, the lookups from cl_original_image through
        // tv_confirm have succeeded. id then equals R.id.tv_hint, and the message carries a
        // resource name ending in id/tv_hint.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static DialogFirstSetThreeEyesDisplayModeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Convenience overload with no parent and no attaching. The root's layout params stay
        // unset until it is placed in a container.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DialogFirstSetThreeEyesDisplayModeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating against viewGroup with attachToRoot false gives the root layout params for its
        // parent. It also makes inflate return the root itself, which bind needs, instead of
        // viewGroup.
        View root = layoutInflater.inflate(R.layout.dialog_first_set_three_eyes_display_mode, viewGroup, false);
        // Attaching is done by hand, so viewGroup must be non-null whenever attachToParent is
        // true.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRoot() {
        // The returned root contains every other field as a descendant.
        return this.rootView;
    }
}
