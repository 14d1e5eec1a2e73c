/*
 * Holds typed references to the views of the dialog_common_input layout under a LinearLayout root:
 * two EditTexts, each with its own LinearLayout and two ImageViews, plus a title, cancel and
 * confirm TextViews, a ConstraintLayout, a Guideline and a divider View. The inflate overloads
 * load the layout and pass its root to bind. bind resolves fourteen children by id and builds the
 * binding only when none is missing. Fields are final and set once, so the two numbered sets of
 * views stay tied to the tree they were found in.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogCommonInputBinding implements ViewBinding {
    /**
     * Private, and returned by getRoot as a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etInput1;

    @NonNull
    public final EditText etInput2;

    @NonNull
    public final Guideline guidelineCenter;

    @NonNull
    public final ImageView ivInputClear1;

    @NonNull
    public final ImageView ivInputClear2;

    @NonNull
    public final ImageView ivInputVisibility1;

    @NonNull
    public final ImageView ivInputVisibility2;

    /**
     * bind finds llEtInput1 and etInput1 independently by id, so nothing here checks that the
     * EditText actually sits inside its LinearLayout. The same holds for the second set of views.
     */
    @NonNull
    public final LinearLayout llEtInput1;

    @NonNull
    public final LinearLayout llEtInput2;

    /**
     * Typed ConstraintLayout. findChildViewById's result is cast to the declared local type at the
     * assignment in bind, so if the view in the layout had a different class, bind would throw a
     * ClassCastException there.
     */
    @NonNull
    public final ConstraintLayout rlButton;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View viewSplitCenter;

    /**
     * Parameters follow the alphabetical id order used in bind and are passed by position. The
     * paired EditTexts and ImageViews have the same types, so mixing up a 1 with a 2 would compile
     * and swap which view each field controls.
     */
    private DialogCommonInputBinding(@NonNull LinearLayout rootView, @NonNull EditText etInput1,
            @NonNull EditText etInput2, @NonNull Guideline guidelineCenter,
            @NonNull ImageView ivInputClear1, @NonNull ImageView ivInputClear2,
            @NonNull ImageView ivInputVisibility1, @NonNull ImageView ivInputVisibility2,
            @NonNull LinearLayout llEtInput1, @NonNull LinearLayout llEtInput2,
            @NonNull ConstraintLayout rlButton, @NonNull TextView tvCancel,
            @NonNull TextView tvConfirm, @NonNull TextView tvTitle, @NonNull View viewSplitCenter) {
        this.rootView = rootView;
        this.etInput1 = etInput1;
        this.etInput2 = etInput2;
        this.guidelineCenter = guidelineCenter;
        this.ivInputClear1 = ivInputClear1;
        this.ivInputClear2 = ivInputClear2;
        this.ivInputVisibility1 = ivInputVisibility1;
        this.ivInputVisibility2 = ivInputVisibility2;
        this.llEtInput1 = llEtInput1;
        this.llEtInput2 = llEtInput2;
        this.rlButton = rlButton;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvTitle = tvTitle;
        this.viewSplitCenter = viewSplitCenter;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCommonInputBinding inflate(@NonNull LayoutInflater inflater) {
        // Calls the three-argument form with a null parent and false, so nothing is attached and
        // the root gets default layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCommonInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate is always told not to attach, because with attaching it would return the parent
        // instead of the layout's root, and bind must receive the root.
        View root = inflater.inflate(R.layout.dialog_common_input, parent, false);
        // Attaching needs a non-null parent, otherwise addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCommonInputBinding bind(@NonNull View rootView) {
        // A missing child breaks out of the block with its id kept for the error message.
        int id;
        // The fourteen lookups run in a fixed order, and the first null stops the rest. With
        // et_input_2 and tv_title both missing, only et_input_2 is reported.
        missingId: {
            id = R.id.et_input_1;
            EditText etInput1 = ViewBindings.findChildViewById(rootView, id);
            if (etInput1 == null) {
                break missingId;
            }

            id = R.id.et_input_2;
            EditText etInput2 = ViewBindings.findChildViewById(rootView, id);
            if (etInput2 == null) {
                break missingId;
            }

            id = R.id.guideline_center;
            Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
            if (guidelineCenter == null) {
                break missingId;
            }

            id = R.id.iv_input_clear_1;
            ImageView ivInputClear1 = ViewBindings.findChildViewById(rootView, id);
            if (ivInputClear1 == null) {
                break missingId;
            }

            id = R.id.iv_input_clear_2;
            ImageView ivInputClear2 = ViewBindings.findChildViewById(rootView, id);
            if (ivInputClear2 == null) {
                break missingId;
            }

            id = R.id.iv_input_visibility_1;
            ImageView ivInputVisibility1 = ViewBindings.findChildViewById(rootView, id);
            if (ivInputVisibility1 == null) {
                break missingId;
            }

            id = R.id.iv_input_visibility_2;
            ImageView ivInputVisibility2 = ViewBindings.findChildViewById(rootView, id);
            if (ivInputVisibility2 == null) {
                break missingId;
            }

            id = R.id.ll_et_input_1;
            LinearLayout llEtInput1 = ViewBindings.findChildViewById(rootView, id);
            if (llEtInput1 == null) {
                break missingId;
            }

            id = R.id.ll_et_input_2;
            LinearLayout llEtInput2 = ViewBindings.findChildViewById(rootView, id);
            if (llEtInput2 == null) {
                break missingId;
            }

            id = R.id.rl_button;
            ConstraintLayout rlButton = ViewBindings.findChildViewById(rootView, id);
            if (rlButton == null) {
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

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_split_center;
            View viewSplitCenter = ViewBindings.findChildViewById(rootView, id);
            if (viewSplitCenter == null) {
                break missingId;
            }

            // Runs only after all fourteen views were found. It then casts the root to
            // LinearLayout, which fails with a ClassCastException if the layout's root has another
            // class.
            return new DialogCommonInputBinding((LinearLayout) rootView, etInput1, etInput2,
                    guidelineCenter, ivInputClear1, ivInputClear2, ivInputVisibility1,
                    ivInputVisibility2, llEtInput1, llEtInput2, rlButton, tvCancel, tvConfirm,
                    tvTitle, viewSplitCenter);
        }
        // Converts the failing id into a package:id/entry name for the message. For example, a
        // missing view_split_center yields a message ending in id/view_split_center.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
