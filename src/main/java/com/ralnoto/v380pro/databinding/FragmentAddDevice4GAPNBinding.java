/*
 * Turns the fragment_add_device4_g_a_p_n layout into a typed object whose public final fields
 * point at its checkbox, text fields, images, sub-layouts and text views, plus a nested binding
 * for the top bar. Callers either use inflate, which inflates the layout and may add it to a
 * parent, or pass an already inflated root to bind, and both paths end in bind. bind looks up each
 * required view id in a fixed order and builds an instance only when all of them are found.
 * Otherwise it throws a NullPointerException that names the first id it could not find. An
 * instance holds nothing but these references, and getRoot returns the LinearLayout under which
 * every lookup was made.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class FragmentAddDevice4GAPNBinding implements ViewBinding {
    /**
     * Root of the bound hierarchy. bind casts the view it is given to LinearLayout, so a layout
     * whose root is another view type fails there with a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Like every view field here, this is set once by the constructor and is never null, because
     * bind rejects a missing view before it constructs anything.
     */
    @NonNull
    public final CheckBox cbYellowLightQuickFlash;

    @NonNull
    public final ConstraintLayout clQrCode;

    @NonNull
    public final ConstraintLayout clTone;

    /**
     * Holds a nested binding built from the included top bar view, not the view itself. The bar's
     * own children are reached through this object.
     */
    @NonNull
    public final CommonTopBarNewBinding commonTopBar;

    @NonNull
    public final EditText etApn;

    @NonNull
    public final EditText etPwd;

    @NonNull
    public final EditText etUsername;

    @NonNull
    public final ImageView ivCleanApn;

    @NonNull
    public final ImageView ivCleanPwd;

    @NonNull
    public final ImageView ivCleanUsername;

    @NonNull
    public final ImageView ivPwdVisibility;

    @NonNull
    public final ImageView ivQrCode;

    @NonNull
    public final ImageView ivTone;

    @NonNull
    public final ImageView ivYellowLightGif;

    @NonNull
    public final LinearLayout llApnInputLayout;

    @NonNull
    public final LinearLayout llRefreshQrCode;

    @NonNull
    public final LinearLayout llVerifyWay;

    @NonNull
    public final LinearLayout llYellowLight;

    @NonNull
    public final TextView textView9;

    @NonNull
    public final TextView tvApnNext;

    @NonNull
    public final TextView tvApnScanTips;

    @NonNull
    public final TextView tvQrCodeFinish;

    @NonNull
    public final TextView tvRefreshQrCode;

    @NonNull
    public final TextView tvToneConfigSuccessTips;

    @NonNull
    public final TextView tvToneFinish;

    @NonNull
    public final TextView tvToneTips;

    @NonNull
    public final TextView tvToneTitle;

    @NonNull
    public final TextView tvVerifyOptions;

    @NonNull
    public final TextView tvYellowLightNext;

    /**
     * Private, so within this class bind is the only way to get an instance. It stores each
     * argument unchanged in the field of the same name.
     */
    private FragmentAddDevice4GAPNBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbYellowLightQuickFlash,
            @NonNull ConstraintLayout clQrCode, @NonNull ConstraintLayout clTone,
            @NonNull CommonTopBarNewBinding commonTopBar, @NonNull EditText etApn, @NonNull EditText etPwd,
            @NonNull EditText etUsername, @NonNull ImageView ivCleanApn, @NonNull ImageView ivCleanPwd,
            @NonNull ImageView ivCleanUsername, @NonNull ImageView ivPwdVisibility, @NonNull ImageView ivQrCode,
            @NonNull ImageView ivTone, @NonNull ImageView ivYellowLightGif, @NonNull LinearLayout llApnInputLayout,
            @NonNull LinearLayout llRefreshQrCode, @NonNull LinearLayout llVerifyWay,
            @NonNull LinearLayout llYellowLight, @NonNull TextView textView9, @NonNull TextView tvApnNext,
            @NonNull TextView tvApnScanTips, @NonNull TextView tvQrCodeFinish, @NonNull TextView tvRefreshQrCode,
            @NonNull TextView tvToneConfigSuccessTips, @NonNull TextView tvToneFinish, @NonNull TextView tvToneTips,
            @NonNull TextView tvToneTitle, @NonNull TextView tvVerifyOptions, @NonNull TextView tvYellowLightNext) {
        this.rootView = rootView;
        this.cbYellowLightQuickFlash = cbYellowLightQuickFlash;
        this.clQrCode = clQrCode;
        this.clTone = clTone;
        this.commonTopBar = commonTopBar;
        this.etApn = etApn;
        this.etPwd = etPwd;
        this.etUsername = etUsername;
        this.ivCleanApn = ivCleanApn;
        this.ivCleanPwd = ivCleanPwd;
        this.ivCleanUsername = ivCleanUsername;
        this.ivPwdVisibility = ivPwdVisibility;
        this.ivQrCode = ivQrCode;
        this.ivTone = ivTone;
        this.ivYellowLightGif = ivYellowLightGif;
        this.llApnInputLayout = llApnInputLayout;
        this.llRefreshQrCode = llRefreshQrCode;
        this.llVerifyWay = llVerifyWay;
        this.llYellowLight = llYellowLight;
        this.textView9 = textView9;
        this.tvApnNext = tvApnNext;
        this.tvApnScanTips = tvApnScanTips;
        this.tvQrCodeFinish = tvQrCodeFinish;
        this.tvRefreshQrCode = tvRefreshQrCode;
        this.tvToneConfigSuccessTips = tvToneConfigSuccessTips;
        this.tvToneFinish = tvToneFinish;
        this.tvToneTips = tvToneTips;
        this.tvToneTitle = tvToneTitle;
        this.tvVerifyOptions = tvVerifyOptions;
        this.tvYellowLightNext = tvYellowLightNext;
    }

    /**
     * Meets the ViewBinding contract by returning the same LinearLayout reference that was passed
     * to bind.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attachment. With a null parent, LayoutInflater
     * does not turn the root's layout attributes into LayoutParams.
     */
    @NonNull
    public static FragmentAddDevice4GAPNBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddDevice4GAPNBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed so the inflater can build LayoutParams from the root's layout
        // attributes. attachToRoot stays false so that the inflated root, not the parent, comes
        // back and can be bound.
        View root = inflater.inflate(R.layout.fragment_add_device4_g_a_p_n, parent, false);
        // Attaching is done by hand after inflating. A true flag with a null parent throws a
        // NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // Because addView runs first, a missing view makes bind throw after the root has already
        // been added to the parent.
        return bind(root);
    }

    @NonNull
    public static FragmentAddDevice4GAPNBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup, so after a break it still holds the id of the view that
        // was not found.
        int id;
        // Any failed lookup breaks out to the error path below the block and skips the rest.
        // Reaching the return inside the block means every view was found.
        missingId: {
            // Lookups run in this fixed order, so when several views are absent, only the first
            // one in this order is reported.
            id = R.id.cb_yellow_light_quick_flash;
            // findChildViewById searches the children of rootView and their descendants. Its
            // generic result is cast to the declared type on assignment, so a view of another
            // class carrying this id fails with a ClassCastException.
            CheckBox cbYellowLightQuickFlash = ViewBindings.findChildViewById(rootView, id);
            if (cbYellowLightQuickFlash == null) {
                break missingId;
            }

            id = R.id.cl_qr_code;
            ConstraintLayout clQrCode = ViewBindings.findChildViewById(rootView, id);
            if (clQrCode == null) {
                break missingId;
            }

            id = R.id.cl_tone;
            ConstraintLayout clTone = ViewBindings.findChildViewById(rootView, id);
            if (clTone == null) {
                break missingId;
            }

            id = R.id.common_top_bar;
            // Fetched as a plain View because the next step wraps it in its own binding.
            View commonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (commonTopBar == null) {
                break missingId;
            }
            // Delegating to CommonTopBarNewBinding.bind hands the included view's contents to that
            // binding. Anything that call throws propagates out of this bind unchanged.
            CommonTopBarNewBinding binding_commonTopBar = CommonTopBarNewBinding.bind(commonTopBar);

            id = R.id.et_apn;
            EditText etApn = ViewBindings.findChildViewById(rootView, id);
            if (etApn == null) {
                break missingId;
            }

            id = R.id.et_pwd;
            EditText etPwd = ViewBindings.findChildViewById(rootView, id);
            if (etPwd == null) {
                break missingId;
            }

            id = R.id.et_username;
            EditText etUsername = ViewBindings.findChildViewById(rootView, id);
            if (etUsername == null) {
                break missingId;
            }

            id = R.id.iv_clean_apn;
            ImageView ivCleanApn = ViewBindings.findChildViewById(rootView, id);
            if (ivCleanApn == null) {
                break missingId;
            }

            id = R.id.iv_clean_pwd;
            ImageView ivCleanPwd = ViewBindings.findChildViewById(rootView, id);
            if (ivCleanPwd == null) {
                break missingId;
            }

            id = R.id.iv_clean_username;
            ImageView ivCleanUsername = ViewBindings.findChildViewById(rootView, id);
            if (ivCleanUsername == null) {
                break missingId;
            }

            id = R.id.iv_pwd_visibility;
            ImageView ivPwdVisibility = ViewBindings.findChildViewById(rootView, id);
            if (ivPwdVisibility == null) {
                break missingId;
            }

            id = R.id.iv_qr_code;
            ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
            if (ivQrCode == null) {
                break missingId;
            }

            id = R.id.iv_tone;
            ImageView ivTone = ViewBindings.findChildViewById(rootView, id);
            if (ivTone == null) {
                break missingId;
            }

            id = R.id.iv_yellow_light_gif;
            ImageView ivYellowLightGif = ViewBindings.findChildViewById(rootView, id);
            if (ivYellowLightGif == null) {
                break missingId;
            }

            id = R.id.ll_apn_input_layout;
            LinearLayout llApnInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (llApnInputLayout == null) {
                break missingId;
            }

            id = R.id.ll_refresh_qr_code;
            LinearLayout llRefreshQrCode = ViewBindings.findChildViewById(rootView, id);
            if (llRefreshQrCode == null) {
                break missingId;
            }

            id = R.id.ll_verify_way;
            LinearLayout llVerifyWay = ViewBindings.findChildViewById(rootView, id);
            if (llVerifyWay == null) {
                break missingId;
            }

            id = R.id.ll_yellow_light_;
            LinearLayout llYellowLight = ViewBindings.findChildViewById(rootView, id);
            if (llYellowLight == null) {
                break missingId;
            }

            id = R.id.textView9;
            TextView textView9 = ViewBindings.findChildViewById(rootView, id);
            if (textView9 == null) {
                break missingId;
            }

            id = R.id.tv_apn_next;
            TextView tvApnNext = ViewBindings.findChildViewById(rootView, id);
            if (tvApnNext == null) {
                break missingId;
            }

            id = R.id.tv_apn_scan_tips;
            TextView tvApnScanTips = ViewBindings.findChildViewById(rootView, id);
            if (tvApnScanTips == null) {
                break missingId;
            }

            id = R.id.tv_qr_code_finish;
            TextView tvQrCodeFinish = ViewBindings.findChildViewById(rootView, id);
            if (tvQrCodeFinish == null) {
                break missingId;
            }

            id = R.id.tv_refresh_qr_code;
            TextView tvRefreshQrCode = ViewBindings.findChildViewById(rootView, id);
            if (tvRefreshQrCode == null) {
                break missingId;
            }

            id = R.id.tv_tone_config_success_tips;
            TextView tvToneConfigSuccessTips = ViewBindings.findChildViewById(rootView, id);
            if (tvToneConfigSuccessTips == null) {
                break missingId;
            }

            id = R.id.tv_tone_finish;
            TextView tvToneFinish = ViewBindings.findChildViewById(rootView, id);
            if (tvToneFinish == null) {
                break missingId;
            }

            id = R.id.tv_tone_tips;
            TextView tvToneTips = ViewBindings.findChildViewById(rootView, id);
            if (tvToneTips == null) {
                break missingId;
            }

            id = R.id.tv_tone_title;
            TextView tvToneTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvToneTitle == null) {
                break missingId;
            }

            id = R.id.tv_verify_options;
            TextView tvVerifyOptions = ViewBindings.findChildViewById(rootView, id);
            if (tvVerifyOptions == null) {
                break missingId;
            }

            id = R.id.tv_yellow_light_next;
            TextView tvYellowLightNext = ViewBindings.findChildViewById(rootView, id);
            if (tvYellowLightNext == null) {
                break missingId;
            }

            // Reached only when every lookup above has succeeded.
            return new FragmentAddDevice4GAPNBinding((LinearLayout) rootView, cbYellowLightQuickFlash, clQrCode,
                    clTone, binding_commonTopBar, etApn, etPwd, etUsername, ivCleanApn, ivCleanPwd, ivCleanUsername,
                    ivPwdVisibility, ivQrCode, ivTone, ivYellowLightGif, llApnInputLayout, llRefreshQrCode,
                    llVerifyWay, llYellowLight, textView9, tvApnNext, tvApnScanTips, tvQrCodeFinish, tvRefreshQrCode,
                    tvToneConfigSuccessTips, tvToneFinish, tvToneTips, tvToneTitle, tvVerifyOptions, tvYellowLightNext);
        }
        // Runs only after a break, while id still holds the failed lookup's value. For example, a
        // missing password field yields a name of the form package:id/et_pwd. The local named
        // missingId does not clash with the label, because Java keeps labels and variables in
        // separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
