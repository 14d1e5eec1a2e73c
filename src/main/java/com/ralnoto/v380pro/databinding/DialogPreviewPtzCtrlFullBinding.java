/*
 * Holds typed references to the root and nineteen child views of the dialog_preview_ptz_ctrl_full
 * layout, so callers can reach them without repeated id lookups. A caller gets an instance in one
 * of two ways: inflate builds the layout and hands the new root to bind, or bind is called
 * directly on a view tree already inflated from that layout. bind looks up every child by id in a
 * fixed order and builds the binding only when all of them are found. The private constructor just
 * stores what bind resolved, and since every field is final, one instance stays tied to one
 * inflated view tree.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogPreviewPtzCtrlFullBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot. It must be a ConstraintLayout because bind
     * casts the view it receives to that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The four Button fields and the ImageButton fields from ibtYtDown on pair up by name with up,
     * down, left and right. The binding only exposes them and attaches no listeners, so any click
     * handling belongs to whoever holds the binding.
     */
    @NonNull
    public final Button btnYtDownAll;

    @NonNull
    public final Button btnYtLeftAll;

    @NonNull
    public final Button btnYtRightAll;

    @NonNull
    public final Button btnYtUpAll;

    @NonNull
    public final ConstraintLayout clYtAll;

    @NonNull
    public final ConstraintLayout clYtAllBg;

    /**
     * Both Guideline fields are ConstraintLayout positioning helpers rather than visible widgets,
     * yet bind still refuses to build the binding unless both are present.
     */
    @NonNull
    public final Guideline glYtBgHorizontal;

    @NonNull
    public final Guideline glYtBgVertical;

    /**
     * Exposed like any other child; no closing behavior is set in this class.
     */
    @NonNull
    public final ImageButton ibtClose;

    @NonNull
    public final ImageButton ibtYtDown;

    @NonNull
    public final ImageButton ibtYtLeft;

    @NonNull
    public final ImageButton ibtYtRight;

    @NonNull
    public final ImageButton ibtYtUp;

    /**
     * The four ImageView fields are resolved and stored like the buttons, and bind demands that
     * each one exists even if the caller never touches it.
     */
    @NonNull
    public final ImageView ivYtBgDown;

    @NonNull
    public final ImageView ivYtBgLeft;

    @NonNull
    public final ImageView ivYtBgRight;

    @NonNull
    public final ImageView ivYtBgUp;

    /**
     * The two nested LinearLayouts are required by bind in the same way as the leaf views.
     */
    @NonNull
    public final LinearLayout llYtLeftRight;

    @NonNull
    public final LinearLayout llYtUpDown;

    private DialogPreviewPtzCtrlFullBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnYtDownAll, @NonNull Button btnYtLeftAll, @NonNull Button btnYtRightAll, @NonNull Button btnYtUpAll, @NonNull ConstraintLayout clYtAll, @NonNull ConstraintLayout clYtAllBg, @NonNull Guideline glYtBgHorizontal, @NonNull Guideline glYtBgVertical, @NonNull ImageButton ibtClose, @NonNull ImageButton ibtYtDown, @NonNull ImageButton ibtYtLeft, @NonNull ImageButton ibtYtRight, @NonNull ImageButton ibtYtUp, @NonNull ImageView ivYtBgDown, @NonNull ImageView ivYtBgLeft, @NonNull ImageView ivYtBgRight, @NonNull ImageView ivYtBgUp, @NonNull LinearLayout llYtLeftRight, @NonNull LinearLayout llYtUpDown) {
        this.rootView = rootView;
        this.btnYtDownAll = btnYtDownAll;
        this.btnYtLeftAll = btnYtLeftAll;
        this.btnYtRightAll = btnYtRightAll;
        this.btnYtUpAll = btnYtUpAll;
        this.clYtAll = clYtAll;
        this.clYtAllBg = clYtAllBg;
        this.glYtBgHorizontal = glYtBgHorizontal;
        this.glYtBgVertical = glYtBgVertical;
        this.ibtClose = ibtClose;
        this.ibtYtDown = ibtYtDown;
        this.ibtYtLeft = ibtYtLeft;
        this.ibtYtRight = ibtYtRight;
        this.ibtYtUp = ibtYtUp;
        this.ivYtBgDown = ivYtBgDown;
        this.ivYtBgLeft = ivYtBgLeft;
        this.ivYtBgRight = ivYtBgRight;
        this.ivYtBgUp = ivYtBgUp;
        this.llYtLeftRight = llYtLeftRight;
        this.llYtUpDown = llYtUpDown;
    }

    /**
     * Returns the exact view that bind received, which is the view to set as the content of a
     * dialog or container.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogPreviewPtzCtrlFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false so the inflater can build layout
        // parameters that fit parent without adding the view, and it returns the layout's own root
        // rather than parent. bind must be given that root, because passing parent would make its
        // cast and lookups work on the wrong view.
        View inflate = inflater.inflate(R.layout.dialog_preview_ptz_ctrl_full, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static DialogPreviewPtzCtrlFullBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent-derived layout parameters and stays detached
        // until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPreviewPtzCtrlFullBinding bind(@NonNull View view) {
        // id always holds the identifier of the lookup in progress, so when a lookup returns null,
        // the exception at the end can name exactly that view.
        int id = R.id.btn_yt_down_all;
        // The nesting means the first missing view ends the chain and later ids are never
        // searched. Each cast assumes the view carrying that id has the expected widget type, and
        // a ClassCastException results otherwise.
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.btn_yt_down_all);
        if (button != null) {
            id = R.id.btn_yt_left_all;
            Button button2 = (Button) ViewBindings.findChildViewById(view, R.id.btn_yt_left_all);
            if (button2 != null) {
                id = R.id.btn_yt_right_all;
                Button button3 = (Button) ViewBindings.findChildViewById(view, R.id.btn_yt_right_all);
                if (button3 != null) {
                    id = R.id.btn_yt_up_all;
                    Button button4 = (Button) ViewBindings.findChildViewById(view, R.id.btn_yt_up_all);
                    if (button4 != null) {
                        id = R.id.cl_yt_all;
                        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_yt_all);
                        if (constraintLayout != null) {
                            id = R.id.cl_yt_all_bg;
                            ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_yt_all_bg);
                            if (constraintLayout2 != null) {
                                id = R.id.gl_yt_bg_horizontal;
                                Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.gl_yt_bg_horizontal);
                                if (guideline != null) {
                                    id = R.id.gl_yt_bg_vertical;
                                    Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, R.id.gl_yt_bg_vertical);
                                    if (guideline2 != null) {
                                        id = R.id.ibt_close;
                                        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.ibt_close);
                                        if (imageButton != null) {
                                            id = R.id.ibt_yt_down;
                                            ImageButton imageButton2 = (ImageButton) ViewBindings.findChildViewById(view, R.id.ibt_yt_down);
                                            if (imageButton2 != null) {
                                                id = R.id.ibt_yt_left;
                                                ImageButton imageButton3 = (ImageButton) ViewBindings.findChildViewById(view, R.id.ibt_yt_left);
                                                if (imageButton3 != null) {
                                                    id = R.id.ibt_yt_right;
                                                    ImageButton imageButton4 = (ImageButton) ViewBindings.findChildViewById(view, R.id.ibt_yt_right);
                                                    if (imageButton4 != null) {
                                                        id = R.id.ibt_yt_up;
                                                        ImageButton imageButton5 = (ImageButton) ViewBindings.findChildViewById(view, R.id.ibt_yt_up);
                                                        if (imageButton5 != null) {
                                                            id = R.id.iv_yt_bg_down;
                                                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_yt_bg_down);
                                                            if (imageView != null) {
                                                                id = R.id.iv_yt_bg_left;
                                                                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_yt_bg_left);
                                                                if (imageView2 != null) {
                                                                    id = R.id.iv_yt_bg_right;
                                                                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_yt_bg_right);
                                                                    if (imageView3 != null) {
                                                                        id = R.id.iv_yt_bg_up;
                                                                        ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_yt_bg_up);
                                                                        if (imageView4 != null) {
                                                                            id = R.id.ll_yt_left_right;
                                                                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_yt_left_right);
                                                                            if (linearLayout != null) {
                                                                                id = R.id.ll_yt_up_down;
                                                                                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_yt_up_down);
                                                                                if (linearLayout2 != null) {
                                                                                    // Reaching this line means all nineteen lookups
                                                                                    // succeeded. The root itself is cast to
                                                                                    // ConstraintLayout, which throws ClassCastException
                                                                                    // if bind was given a view of another type.
                                                                                    return new DialogPreviewPtzCtrlFullBinding((ConstraintLayout) view, button, button2, button3, button4, constraintLayout, constraintLayout2, guideline, guideline2, imageButton, imageButton2, imageButton3, imageButton4, imageButton5, imageView, imageView2, imageView3, imageView4, linearLayout, linearLayout2);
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
                        }
                    }
                }
            }
        }
        // Example: if btn_yt_down_all is found but btn_yt_left_all is not, id still equals
        // R.id.btn_yt_left_all and the message names that resource in its package:id/name form.
        // Throwing here instead of returning null means a caller never receives a partly filled
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
