/*
 * Binds the activity_common_modify_pwssword layout to typed fields: two PasswordEditText inputs,
 * four ImageViews for clearing input and toggling visibility, a strength ProgressBar, three
 * TextViews, a back ImageView and a ConstraintLayout, all under a LinearLayout root. Each inflate
 * method inflates the layout and hands the tree to bind, which can also be called directly on an
 * existing tree. bind resolves twelve children in a fixed order and stops at the first one
 * missing, throwing with that view's resource name, so a returned binding has every field set. The
 * root is not looked up by id; it is the view passed in.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.PasswordEditText;

public final class ActivityCommonModifyPwsswordBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot as a LinearLayout, the type that the cast in bind
     * requires.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout clResetPwdStep3Layout;

    @NonNull
    public final PasswordEditText etConfirmPwd;

    @NonNull
    public final PasswordEditText etPwd;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivCleanConfirmPwd;

    @NonNull
    public final ImageView ivCleanPwd;

    @NonNull
    public final ImageView ivConfirmPwdVisibility;

    @NonNull
    public final ImageView ivPwdVisibility;

    @NonNull
    public final ProgressBar pbPwdStrength;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvPwdStrength;

    @NonNull
    public final TextView tvTopBar;

    /**
     * Private, so instances come only from bind, which checks each argument for null before
     * calling it.
     */
    private ActivityCommonModifyPwsswordBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout clResetPwdStep3Layout, @NonNull PasswordEditText etConfirmPwd,
            @NonNull PasswordEditText etPwd, @NonNull ImageView ivBack, @NonNull ImageView ivCleanConfirmPwd,
            @NonNull ImageView ivCleanPwd, @NonNull ImageView ivConfirmPwdVisibility,
            @NonNull ImageView ivPwdVisibility, @NonNull ProgressBar pbPwdStrength, @NonNull TextView tvConfirm,
            @NonNull TextView tvPwdStrength, @NonNull TextView tvTopBar) {
        this.rootView = rootView;
        this.clResetPwdStep3Layout = clResetPwdStep3Layout;
        this.etConfirmPwd = etConfirmPwd;
        this.etPwd = etPwd;
        this.ivBack = ivBack;
        this.ivCleanConfirmPwd = ivCleanConfirmPwd;
        this.ivCleanPwd = ivCleanPwd;
        this.ivConfirmPwdVisibility = ivConfirmPwdVisibility;
        this.ivPwdVisibility = ivPwdVisibility;
        this.pbPwdStrength = pbPwdStrength;
        this.tvConfirm = tvConfirm;
        this.tvPwdStrength = tvPwdStrength;
        this.tvTopBar = tvTopBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCommonModifyPwsswordBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToParent false, the tree is inflated detached, and layout
        // attributes on the layout's root tag have no parent to be resolved against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCommonModifyPwsswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to the inflater; the parent is used only for layout params
        // here, and the view is added separately below, so a true flag with a null parent makes
        // addView throw.
        View root = inflater.inflate(R.layout.activity_common_modify_pwssword, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCommonModifyPwsswordBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be reported by resource name.
        int id;
        // The labeled block is the single exit for every failed lookup: each break skips the
        // constructor call and falls through to the throw, with id still holding the failing
        // view's id.
        missingId: {
            id = R.id.cl_reset_pwd_step3_layout;
            // findChildViewById is generic, so the cast to the declared type happens on this
            // assignment; a view of another type under this id throws ClassCastException here
            // instead of breaking out.
            ConstraintLayout clResetPwdStep3Layout = ViewBindings.findChildViewById(rootView, id);
            if (clResetPwdStep3Layout == null) {
                break missingId;
            }

            // Lookups run in the constructor's parameter order and the first missing view ends the
            // search, so if both et_confirm_pwd and et_pwd are absent, only et_confirm_pwd is
            // reported.
            id = R.id.et_confirm_pwd;
            PasswordEditText etConfirmPwd = ViewBindings.findChildViewById(rootView, id);
            if (etConfirmPwd == null) {
                break missingId;
            }

            id = R.id.et_pwd;
            PasswordEditText etPwd = ViewBindings.findChildViewById(rootView, id);
            if (etPwd == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_clean_confirm_pwd;
            ImageView ivCleanConfirmPwd = ViewBindings.findChildViewById(rootView, id);
            if (ivCleanConfirmPwd == null) {
                break missingId;
            }

            id = R.id.iv_clean_pwd;
            ImageView ivCleanPwd = ViewBindings.findChildViewById(rootView, id);
            if (ivCleanPwd == null) {
                break missingId;
            }

            id = R.id.iv_confirm_pwd_visibility;
            ImageView ivConfirmPwdVisibility = ViewBindings.findChildViewById(rootView, id);
            if (ivConfirmPwdVisibility == null) {
                break missingId;
            }

            id = R.id.iv_pwd_visibility;
            ImageView ivPwdVisibility = ViewBindings.findChildViewById(rootView, id);
            if (ivPwdVisibility == null) {
                break missingId;
            }

            id = R.id.pb_pwd_strength;
            ProgressBar pbPwdStrength = ViewBindings.findChildViewById(rootView, id);
            if (pbPwdStrength == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_pwd_strength;
            TextView tvPwdStrength = ViewBindings.findChildViewById(rootView, id);
            if (tvPwdStrength == null) {
                break missingId;
            }

            id = R.id.tv_top_bar;
            TextView tvTopBar = ViewBindings.findChildViewById(rootView, id);
            if (tvTopBar == null) {
                break missingId;
            }

            // All twelve child references are non-null by this point; the cast of rootView to
            // LinearLayout throws ClassCastException for a root of any other type.
            return new ActivityCommonModifyPwsswordBinding((LinearLayout) rootView, clResetPwdStep3Layout,
                    etConfirmPwd, etPwd, ivBack, ivCleanConfirmPwd, ivCleanPwd, ivConfirmPwdVisibility,
                    ivPwdVisibility, pbPwdStrength, tvConfirm, tvPwdStrength, tvTopBar);
        }
        // getResourceName turns the saved id into a package:type/entry string; for example, a
        // missing tv_top_bar gives "Missing required view with ID: " followed by a name ending in
        // id/tv_top_bar. An exception is thrown rather than null returned, so callers never
        // receive a partial binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
