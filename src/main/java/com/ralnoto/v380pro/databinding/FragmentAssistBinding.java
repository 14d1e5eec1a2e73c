/*
 * Binds the fragment_assist layout to typed fields, so callers reach its views without calling
 * findViewById themselves. Either inflate overload inflates the layout and passes the root to
 * bind. bind looks up each required child by id and builds the binding only when every one is
 * present; otherwise it throws a NullPointerException naming the first absent id. The nested
 * loading-failure block is wrapped in its own CommonLoadingFailureLayoutBinding. The private
 * constructor sets every field once, so a binding never changes after bind returns.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class FragmentAssistBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot. It is the same object that clRoot holds.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clIm;

    @NonNull
    public final ConstraintLayout clImTips;

    /**
     * This field is not looked up by id. bind casts the root itself into it, so it always equals
     * getRoot().
     */
    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final ConstraintLayout clWb;

    @NonNull
    public final FrameLayout fl;

    @NonNull
    public final FrameLayout flWebviewContainer;

    @NonNull
    public final Guideline glImEnd;

    @NonNull
    public final Guideline glImStart;

    @NonNull
    public final Guideline glImTipsBottom;

    @NonNull
    public final Guideline glImTipsEnd;

    @NonNull
    public final Guideline glImTipsStart;

    @NonNull
    public final Guideline glImTipsTop;

    @NonNull
    public final ImageView ivIm;

    @NonNull
    public final LinearLayout llRoot;

    /**
     * Nested binding over the included failure layout, built by that class's own bind from the
     * view found under loading_failure_layout.
     */
    @NonNull
    public final CommonLoadingFailureLayoutBinding loadingFailureLayout;

    @NonNull
    public final ProgressBar pbAssist;

    @NonNull
    public final TextView tvIm;

    @NonNull
    public final TextView tvImTips;

    private FragmentAssistBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clIm,
                                  @NonNull ConstraintLayout clImTips, @NonNull ConstraintLayout clRoot,
                                  @NonNull ConstraintLayout clWb, @NonNull FrameLayout fl,
                                  @NonNull FrameLayout flWebviewContainer, @NonNull Guideline glImEnd,
                                  @NonNull Guideline glImStart, @NonNull Guideline glImTipsBottom,
                                  @NonNull Guideline glImTipsEnd, @NonNull Guideline glImTipsStart,
                                  @NonNull Guideline glImTipsTop, @NonNull ImageView ivIm,
                                  @NonNull LinearLayout llRoot,
                                  @NonNull CommonLoadingFailureLayoutBinding loadingFailureLayout,
                                  @NonNull ProgressBar pbAssist, @NonNull TextView tvIm,
                                  @NonNull TextView tvImTips) {
        this.rootView = rootView;
        this.clIm = clIm;
        this.clImTips = clImTips;
        this.clRoot = clRoot;
        this.clWb = clWb;
        this.fl = fl;
        this.flWebviewContainer = flWebviewContainer;
        this.glImEnd = glImEnd;
        this.glImStart = glImStart;
        this.glImTipsBottom = glImTipsBottom;
        this.glImTipsEnd = glImTipsEnd;
        this.glImTipsStart = glImTipsStart;
        this.glImTipsTop = glImTipsTop;
        this.ivIm = ivIm;
        this.llRoot = llRoot;
        this.loadingFailureLayout = loadingFailureLayout;
        this.pbAssist = pbAssist;
        this.tvIm = tvIm;
        this.tvImTips = tvImTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no layout params from a
     * container.
     */
    @NonNull
    public static FragmentAssistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAssistBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here, so the inflater returns the layout's own root rather than
        // parent. parent can still supply layout params, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.fragment_assist, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException. When it is false, parent may be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAssistBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Any failed lookup breaks out of this block to the throw below, with id still holding the
        // failing resource id. The label and the later String can share the name missingId because
        // Java keeps labels and variables in separate namespaces.
        missingId:
        {
            id = R.id.cl_im;
            // findChildViewById searches the root's descendants, and its result is cast to the
            // type of the assignment. A view with this id but another class therefore throws a
            // ClassCastException instead of being reported as missing.
            ConstraintLayout clIm = ViewBindings.findChildViewById(rootView, id);
            if (clIm == null) {
                break missingId;
            }

            id = R.id.cl_im_tips;
            ConstraintLayout clImTips = ViewBindings.findChildViewById(rootView, id);
            if (clImTips == null) {
                break missingId;
            }

            // This cast runs before the remaining lookups. A root that is not a ConstraintLayout
            // throws a ClassCastException even if a later view is also missing.
            ConstraintLayout clRoot = (ConstraintLayout) rootView;

            id = R.id.cl_wb;
            ConstraintLayout clWb = ViewBindings.findChildViewById(rootView, id);
            if (clWb == null) {
                break missingId;
            }

            id = R.id.fl;
            FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
            if (fl == null) {
                break missingId;
            }

            id = R.id.fl_webview_container;
            FrameLayout flWebviewContainer = ViewBindings.findChildViewById(rootView, id);
            if (flWebviewContainer == null) {
                break missingId;
            }

            id = R.id.gl_im_end;
            Guideline glImEnd = ViewBindings.findChildViewById(rootView, id);
            if (glImEnd == null) {
                break missingId;
            }

            id = R.id.gl_im_start;
            Guideline glImStart = ViewBindings.findChildViewById(rootView, id);
            if (glImStart == null) {
                break missingId;
            }

            id = R.id.gl_im_tips_bottom;
            Guideline glImTipsBottom = ViewBindings.findChildViewById(rootView, id);
            if (glImTipsBottom == null) {
                break missingId;
            }

            id = R.id.gl_im_tips_end;
            Guideline glImTipsEnd = ViewBindings.findChildViewById(rootView, id);
            if (glImTipsEnd == null) {
                break missingId;
            }

            id = R.id.gl_im_tips_start;
            Guideline glImTipsStart = ViewBindings.findChildViewById(rootView, id);
            if (glImTipsStart == null) {
                break missingId;
            }

            id = R.id.gl_im_tips_top;
            Guideline glImTipsTop = ViewBindings.findChildViewById(rootView, id);
            if (glImTipsTop == null) {
                break missingId;
            }

            id = R.id.iv_im;
            ImageView ivIm = ViewBindings.findChildViewById(rootView, id);
            if (ivIm == null) {
                break missingId;
            }

            id = R.id.ll_root;
            LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
            if (llRoot == null) {
                break missingId;
            }

            id = R.id.loading_failure_layout;
            // Looked up as a plain View, because only the nested binding class declares the views
            // inside it. The binding stores the nested binding built from this view, not the view
            // itself.
            View loadingFailureLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingFailureLayout == null) {
                break missingId;
            }
            // Any exception from the nested bind is not caught here, so it leaves this method
            // unchanged.
            CommonLoadingFailureLayoutBinding binding_loadingFailureLayout = CommonLoadingFailureLayoutBinding.bind(loadingFailureLayout);

            id = R.id.pb_assist;
            ProgressBar pbAssist = ViewBindings.findChildViewById(rootView, id);
            if (pbAssist == null) {
                break missingId;
            }

            id = R.id.tv_im;
            TextView tvIm = ViewBindings.findChildViewById(rootView, id);
            if (tvIm == null) {
                break missingId;
            }

            id = R.id.tv_im_tips;
            TextView tvImTips = ViewBindings.findChildViewById(rootView, id);
            if (tvImTips == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. Lookups run in field-name order, so if fl
            // and tv_im were both absent, the exception would name fl.
            return new FragmentAssistBinding((ConstraintLayout) rootView, clIm, clImTips, clRoot,
                    clWb, fl, flWebviewContainer, glImEnd, glImStart, glImTipsBottom, glImTipsEnd,
                    glImTipsStart, glImTipsTop, ivIm, llRoot, binding_loadingFailureLayout, pbAssist,
                    tvIm, tvImTips);
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
