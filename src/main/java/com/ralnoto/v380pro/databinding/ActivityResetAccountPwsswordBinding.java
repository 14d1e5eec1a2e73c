/*
 * Holds typed references to the views of the activity_reset_account_pwssword layout, so callers
 * never look them up again. Both inflate overloads create the layout and pass its root to bind.
 * bind finds each required child by id in a fixed order and then calls the private constructor
 * with all the results; bind can also be called on a view that was inflated elsewhere. The three
 * step containers, the input fields with their clear and visibility icons, and the text actions
 * are public final fields, and getRoot returns the root. The first id that is not found stops
 * binding with a NullPointerException naming that id, so a partly filled instance is never
 * returned.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.CustomerPasswordView;
import com.ralnoto.v380pro.widgets.PasswordEditText;

/**
 * Instances come only from bind, because the constructor is private, so each view looked up here
 * has passed a null check before any caller sees it.
 */
public final class ActivityResetAccountPwsswordBinding implements ViewBinding {
    /**
     * Root of the bound layout, kept private and exposed only through getRoot; bind fills it by
     * casting the view it receives to LinearLayout.
     */
    @NonNull
    private final LinearLayout android;
    @NonNull
    public final ConstraintLayout clResetPwdStep1Layout;
    @NonNull
    public final ConstraintLayout clResetPwdStep2Layout;
    @NonNull
    public final ConstraintLayout clResetPwdStep3Layout;
    @NonNull
    public final PasswordEditText etConfirmPwd;
    @NonNull
    public final PasswordEditText etPwd;
    @NonNull
    public final EditText etResetPwdAccount;
    @NonNull
    public final CustomerPasswordView etVerificationCode;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivCleanAccount;
    @NonNull
    public final ImageView ivCleanConfirmPwd;
    @NonNull
    public final ImageView ivCleanPwd;
    @NonNull
    public final ImageView ivConfirmPwdVisibility;
    @NonNull
    public final ImageView ivPwdVisibility;
    /**
     * Wraps the included password-tips layout: bind finds the include's root by id and passes it
     * to LayoutCommonPasswordTipsBinding.bind, so the tips views are reached through this nested
     * binding and not directly on this class.
     */
    @NonNull
    public final LayoutCommonPasswordTipsBinding layoutCommonPasswordTips;
    @NonNull
    public final TextView tvOnlyWhatsapp;
    @NonNull
    public final TextView tvRegisterTitle;
    @NonNull
    public final TextView tvResend;
    @NonNull
    public final TextView tvResendSms;
    @NonNull
    public final TextView tvResendWhatsapp;
    @NonNull
    public final TextView tvSelectAreaCode;
    @NonNull
    public final TextView tvStep1Next;
    @NonNull
    public final TextView tvStep2Next;
    @NonNull
    public final TextView tvStep3Confirm;
    @NonNull
    public final TextView tvTopBar;
    @NonNull
    public final TextView tvVerifyCodeSendTo;
    @NonNull
    public final View viewLine;

    /**
     * Only stores the references; all lookup and null checking happens in bind first, and the
     * argument order here must match the single call in bind.
     */
    private ActivityResetAccountPwsswordBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout clResetPwdStep1Layout,
            @NonNull ConstraintLayout clResetPwdStep2Layout,
            @NonNull ConstraintLayout clResetPwdStep3Layout,
            @NonNull PasswordEditText etConfirmPwd,
            @NonNull PasswordEditText etPwd,
            @NonNull EditText etResetPwdAccount,
            @NonNull CustomerPasswordView etVerificationCode,
            @NonNull ImageView ivBack,
            @NonNull ImageView ivCleanAccount,
            @NonNull ImageView ivCleanConfirmPwd,
            @NonNull ImageView ivCleanPwd,
            @NonNull ImageView ivConfirmPwdVisibility,
            @NonNull ImageView ivPwdVisibility,
            @NonNull LayoutCommonPasswordTipsBinding layoutCommonPasswordTips,
            @NonNull TextView tvOnlyWhatsapp,
            @NonNull TextView tvRegisterTitle,
            @NonNull TextView tvResend,
            @NonNull TextView tvResendSms,
            @NonNull TextView tvResendWhatsapp,
            @NonNull TextView tvSelectAreaCode,
            @NonNull TextView tvStep1Next,
            @NonNull TextView tvStep2Next,
            @NonNull TextView tvStep3Confirm,
            @NonNull TextView tvTopBar,
            @NonNull TextView tvVerifyCodeSendTo,
            @NonNull View viewLine) {
        this.android = rootView;
        this.clResetPwdStep1Layout = clResetPwdStep1Layout;
        this.clResetPwdStep2Layout = clResetPwdStep2Layout;
        this.clResetPwdStep3Layout = clResetPwdStep3Layout;
        this.etConfirmPwd = etConfirmPwd;
        this.etPwd = etPwd;
        this.etResetPwdAccount = etResetPwdAccount;
        this.etVerificationCode = etVerificationCode;
        this.ivBack = ivBack;
        this.ivCleanAccount = ivCleanAccount;
        this.ivCleanConfirmPwd = ivCleanConfirmPwd;
        this.ivCleanPwd = ivCleanPwd;
        this.ivConfirmPwdVisibility = ivConfirmPwdVisibility;
        this.ivPwdVisibility = ivPwdVisibility;
        this.layoutCommonPasswordTips = layoutCommonPasswordTips;
        this.tvOnlyWhatsapp = tvOnlyWhatsapp;
        this.tvRegisterTitle = tvRegisterTitle;
        this.tvResend = tvResend;
        this.tvResendSms = tvResendSms;
        this.tvResendWhatsapp = tvResendWhatsapp;
        this.tvSelectAreaCode = tvSelectAreaCode;
        this.tvStep1Next = tvStep1Next;
        this.tvStep2Next = tvStep2Next;
        this.tvStep3Confirm = tvStep3Confirm;
        this.tvTopBar = tvTopBar;
        this.tvVerifyCodeSendTo = tvVerifyCodeSendTo;
        this.viewLine = viewLine;
    }

    /**
     * Returns the view that bind received, the one to set as content or attach elsewhere.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return android;
    }

    /**
     * Inflates with no parent, so the root gets no parent-derived layout params and is not
     * attached anywhere; the caller must place it.
     */
    @NonNull
    public static ActivityResetAccountPwsswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, when given, serves only as the source of layout params during inflation;
     * attaching is done afterwards by hand.
     */
    @NonNull
    public static ActivityResetAccountPwsswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, so inflate returns the layout's own root rather than the
        // parent, which is the view bind must search.
        View root = inflater.inflate(R.layout.activity_reset_account_pwssword, parent, false);
        // Passing attachToParent as true with a null parent throws NullPointerException at
        // addView.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Looks up the required children of the given root in field order and stops at the first
     * missing one. It works on any view that contains these ids, but the final cast needs that
     * view to be a LinearLayout; otherwise ClassCastException is thrown after all lookups have
     * succeeded.
     */
    @NonNull
    public static ActivityResetAccountPwsswordBinding bind(@NonNull View android) {
        // Set just before each lookup, so after a break it still holds the id of the view that
        // failed, which the exception message then reports.
        int id;
        // Labeled block used as a single failure exit: any null result breaks out to the throw
        // below, and only the full success path returns from inside.
        missingId: {
            id = R.id.cl_reset_pwd_step1_layout;
            ConstraintLayout clResetPwdStep1Layout = ViewBindings.findChildViewById(android, id);
            if (clResetPwdStep1Layout == null) break missingId;

            id = R.id.cl_reset_pwd_step2_layout;
            ConstraintLayout clResetPwdStep2Layout = ViewBindings.findChildViewById(android, id);
            if (clResetPwdStep2Layout == null) break missingId;

            id = R.id.cl_reset_pwd_step3_layout;
            ConstraintLayout clResetPwdStep3Layout = ViewBindings.findChildViewById(android, id);
            if (clResetPwdStep3Layout == null) break missingId;

            id = R.id.et_confirm_pwd;
            PasswordEditText etConfirmPwd = ViewBindings.findChildViewById(android, id);
            if (etConfirmPwd == null) break missingId;

            id = R.id.et_pwd;
            PasswordEditText etPwd = ViewBindings.findChildViewById(android, id);
            if (etPwd == null) break missingId;

            id = R.id.et_reset_pwd_account;
            EditText etResetPwdAccount = ViewBindings.findChildViewById(android, id);
            if (etResetPwdAccount == null) break missingId;

            id = R.id.et_verification_code;
            CustomerPasswordView etVerificationCode = ViewBindings.findChildViewById(android, id);
            if (etVerificationCode == null) break missingId;

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(android, id);
            if (ivBack == null) break missingId;

            id = R.id.iv_clean_account;
            ImageView ivCleanAccount = ViewBindings.findChildViewById(android, id);
            if (ivCleanAccount == null) break missingId;

            id = R.id.iv_clean_confirm_pwd;
            ImageView ivCleanConfirmPwd = ViewBindings.findChildViewById(android, id);
            if (ivCleanConfirmPwd == null) break missingId;

            id = R.id.iv_clean_pwd;
            ImageView ivCleanPwd = ViewBindings.findChildViewById(android, id);
            if (ivCleanPwd == null) break missingId;

            id = R.id.iv_confirm_pwd_visibility;
            ImageView ivConfirmPwdVisibility = ViewBindings.findChildViewById(android, id);
            if (ivConfirmPwdVisibility == null) break missingId;

            id = R.id.iv_pwd_visibility;
            ImageView ivPwdVisibility = ViewBindings.findChildViewById(android, id);
            if (ivPwdVisibility == null) break missingId;

            // The include is first fetched as a plain View, so a missing include is reported under
            // this id before LayoutCommonPasswordTipsBinding.bind runs; any exception from that
            // nested bind is not caught here and propagates unchanged.
            id = R.id.layout_common_password_tips;
            View layoutCommonPasswordTipsView = ViewBindings.findChildViewById(android, id);
            if (layoutCommonPasswordTipsView == null) break missingId;
            LayoutCommonPasswordTipsBinding layoutCommonPasswordTips = LayoutCommonPasswordTipsBinding.bind(layoutCommonPasswordTipsView);

            id = R.id.tv_only_whatsapp;
            TextView tvOnlyWhatsapp = ViewBindings.findChildViewById(android, id);
            if (tvOnlyWhatsapp == null) break missingId;

            id = R.id.tv_register_title;
            TextView tvRegisterTitle = ViewBindings.findChildViewById(android, id);
            if (tvRegisterTitle == null) break missingId;

            id = R.id.tv_resend;
            TextView tvResend = ViewBindings.findChildViewById(android, id);
            if (tvResend == null) break missingId;

            id = R.id.tv_resend_sms;
            TextView tvResendSms = ViewBindings.findChildViewById(android, id);
            if (tvResendSms == null) break missingId;

            id = R.id.tv_resend_whatsapp;
            TextView tvResendWhatsapp = ViewBindings.findChildViewById(android, id);
            if (tvResendWhatsapp == null) break missingId;

            id = R.id.tv_select_area_code;
            TextView tvSelectAreaCode = ViewBindings.findChildViewById(android, id);
            if (tvSelectAreaCode == null) break missingId;

            id = R.id.tv_step1_next;
            TextView tvStep1Next = ViewBindings.findChildViewById(android, id);
            if (tvStep1Next == null) break missingId;

            id = R.id.tv_step2_next;
            TextView tvStep2Next = ViewBindings.findChildViewById(android, id);
            if (tvStep2Next == null) break missingId;

            id = R.id.tv_step3_confirm;
            TextView tvStep3Confirm = ViewBindings.findChildViewById(android, id);
            if (tvStep3Confirm == null) break missingId;

            id = R.id.tv_top_bar;
            TextView tvTopBar = ViewBindings.findChildViewById(android, id);
            if (tvTopBar == null) break missingId;

            id = R.id.tv_verify_code_send_to;
            TextView tvVerifyCodeSendTo = ViewBindings.findChildViewById(android, id);
            if (tvVerifyCodeSendTo == null) break missingId;

            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(android, id);
            if (viewLine == null) break missingId;

            // Reached only when every lookup above returned a non-null value.
            return new ActivityResetAccountPwsswordBinding((LinearLayout) android, clResetPwdStep1Layout,
                    clResetPwdStep2Layout, clResetPwdStep3Layout, etConfirmPwd, etPwd, etResetPwdAccount,
                    etVerificationCode, ivBack, ivCleanAccount, ivCleanConfirmPwd, ivCleanPwd,
                    ivConfirmPwdVisibility, ivPwdVisibility, layoutCommonPasswordTips, tvOnlyWhatsapp,
                    tvRegisterTitle, tvResend, tvResendSms, tvResendWhatsapp, tvSelectAreaCode, tvStep1Next,
                    tvStep2Next, tvStep3Confirm, tvTopBar, tvVerifyCodeSendTo, viewLine);
        }
        // Example: if the three step containers are found but et_confirm_pwd is not, id still
        // holds R.id.et_confirm_pwd and the message ends with that resource's full
        // package:type/entry name.
        throw new NullPointerException("Missing required view with ID: " + android.getResources().getResourceName(id));
    }
}
