/*
 * Inflates the dialog_first_set_four_eyes_display_mode layout, or wraps a copy that is already
 * inflated, and gives callers typed references to fourteen of its child views and to the root
 * LinearLayout. Both inflate overloads end in bind. bind is the only caller of the private
 * constructor, so every instance holds non-null views. bind looks the children up one id at a time
 * and throws a NullPointerException naming the first id it cannot find.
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
 * Every field is final and set once in the constructor, so a binding always refers to the views of
 * one inflated tree. Inflating again gives a new instance with new views.
 */
public final class DialogFirstSetFourEyesDisplayModeBinding implements ViewBinding {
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
     * Kept private and exposed through getRoot, as the ViewBinding interface requires. It is the
     * same object passed to bind, cast to LinearLayout.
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
     * Private so that instances come only from bind, after each argument has passed its null
     * check. The argument order must match the call in bind, because most parameters share a type
     * and a swapped pair would still compile.
     */
    private DialogFirstSetFourEyesDisplayModeBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clOriginalImage, @NonNull ConstraintLayout clThreeScreens, @NonNull ImageView ivOriginalImageIcon, @NonNull ImageView ivThreeScreensIcon, @NonNull LinearLayout llContent, @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvHint, @NonNull TextView tvIvOriginalImageTip, @NonNull TextView tvIvOriginalImageTitle, @NonNull TextView tvIvThreeScreensTip, @NonNull TextView tvIvThreeScreensTitle, @NonNull TextView tvTip, @NonNull TextView tvTitle) {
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
    public static DialogFirstSetFourEyesDisplayModeBinding bind(@NonNull View view) {
        // id is reassigned before each lookup. When a lookup returns null, id still holds the id
        // that failed, so the exception below can name it.
        int id = R.id.cl_original_image;
        // findChildViewById searches below view for the id. Because of the cast, a view that
        // exists under this id but is not a ConstraintLayout raises ClassCastException instead of
        // the missing-view error.
        ConstraintLayout clOriginalImage = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (clOriginalImage != null) {
            id = R.id.cl_three_screens;
            ConstraintLayout clThreeScreens = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (clThreeScreens != null) {
                id = R.id.iv_original_image_icon;
                ImageView ivOriginalImageIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                if (ivOriginalImageIcon != null) {
                    id = R.id.iv_three_screens_icon;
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
                                                                // Reached only when all fourteen lookups succeed.
                                                                // Casting view to LinearLayout means bind must be
                                                                // given a LinearLayout root that holds these ids;
                                                                // any other root raises ClassCastException.
                                                                return new DialogFirstSetFourEyesDisplayModeBinding((LinearLayout) view, clOriginalImage, clThreeScreens, ivOriginalImageIcon, ivThreeScreensIcon, llContent, tvCancel, tvConfirm, tvHint, tvIvOriginalImageTip, tvIvOriginalImageTitle, tvIvThreeScreensTip, tvIvThreeScreensTitle, tvTip, tvTitle);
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
        // Any null lookup falls out of the nested ifs to here, and later ids are never looked up.
        // For example, if cl_three_screens is absent, id still equals R.id.cl_three_screens, and
        // the message ends with its full resource name in the form package:id/cl_three_screens.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static DialogFirstSetFourEyesDisplayModeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates without a parent, so the root gets no layout params from a container until
        // something adds it to one.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DialogFirstSetFourEyesDisplayModeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup lets the inflater build the root's layout params from that parent.
        // attachToRoot false makes inflate return the layout root itself rather than viewGroup,
        // and bind needs the root.
        View root = layoutInflater.inflate(R.layout.dialog_first_set_four_eyes_display_mode, viewGroup, false);
        // Attaching is done by hand afterwards, so attachToParent true requires a non-null
        // viewGroup.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRoot() {
        // Returns the view that was given to bind; every other field is one of its descendants.
        return this.rootView;
    }
}
