/*
 * Binds the dialog_preview_more_func_guide layout to a button, an image view and a LinearLayout
 * container under a ConstraintLayout root. inflate creates the tree and calls bind. bind requires
 * all three children in order and throws, naming the first one missing.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogPreviewMoreFuncGuideBinding implements ViewBinding {

    @NonNull
    public final Button btnIKnown;

    @NonNull
    public final ImageView ivDesc;

    @NonNull
    public final LinearLayout llTop;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private; bind calls it only when all three views are found, so none of the fields is ever
     * null.
     */
    private DialogPreviewMoreFuncGuideBinding(@NonNull ConstraintLayout constraintLayout, @NonNull Button button, @NonNull ImageView imageView, @NonNull LinearLayout linearLayout) {
        this.rootView = constraintLayout;
        this.btnIKnown = button;
        this.ivDesc = imageView;
        this.llTop = linearLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogPreviewMoreFuncGuideBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates without a parent and without attaching.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DialogPreviewMoreFuncGuideBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The inflater gets false, so it always returns the layout root; the parent, if any, only
        // supplies layout parameters.
        View viewInflate = layoutInflater.inflate(R.layout.dialog_preview_more_func_guide, viewGroup, false);
        if (attachToParent) {
            // viewGroup must be non-null when attachToParent is true.
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @NonNull
    public static DialogPreviewMoreFuncGuideBinding bind(@NonNull View view) {
        // Tracks the id currently looked up so a missing view can be reported by name
        int missingId = R.id.btn_i_known;
        // Order is btn_i_known, iv_desc, ll_top; each lookup runs only if the previous one
        // succeeded.
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.btn_i_known);
        if (button != null) {
            missingId = R.id.iv_desc;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_desc);
            if (imageView != null) {
                missingId = R.id.ll_top;
                // ll_top is bound as the container itself; its own children get no fields here.
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_top);
                if (linearLayout != null) {
                    // The root must be a ConstraintLayout, or this cast throws ClassCastException.
                    return new DialogPreviewMoreFuncGuideBinding((ConstraintLayout) view, button, imageView, linearLayout);
                }
            }
        }
        // Example: with btn_i_known found but iv_desc absent, missingId equals iv_desc, whose
        // resource name is put in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
