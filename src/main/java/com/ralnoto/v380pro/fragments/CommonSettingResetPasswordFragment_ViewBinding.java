/*
 * Binds the reset-password fragment's views from an inflated layout into its fields, and sends
 * clicks on six of those views to the fragment's OnClick method. The constructor looks up each
 * view in source and casts it to the field's type. For each clickable view it also stores the view
 * in a private field and attaches a debouncing listener. unbind reverses all of this and works
 * only once: it nulls every fragment field, detaches each stored listener and drops its own
 * references.
 */
package com.ralnoto.v380pro.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;

public class CommonSettingResetPasswordFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled. It becomes null once unbind has run, which is how a
     * second unbind call is detected.
     */
    private CommonSettingResetPasswordFragment target;

    /**
     * Each of these six fields holds one view that was given a click listener, so that unbind can
     * detach it. Views without listeners are not kept because they need no detaching.
     */
    private View view7f090065;
    private View view7f0900b1;
    private View view7f090088;
    private View view7f090073;
    private View view7f090077;
    private View view7f090074;

    /**
     * Must run on the UI thread with source as the inflated root. Every required lookup throws
     * IllegalStateException naming the field when the id is absent, and a cast throws when the
     * class differs. A layout lacking any of these views therefore fails here, not at first use.
     */
    @UiThread
    public CommonSettingResetPasswordFragment_ViewBinding(final CommonSettingResetPasswordFragment target, View source) {
        this.target = target;

        // One holder reused for each clickable view across its lookup, cast, storage and listener
        // registration.
        View view;
        target.mEtOldPwd = Utils.findRequiredViewAsType(source, R.id.et_common_setting_old_pwd, "field 'mEtOldPwd'", EditText.class);
        // Looked up untyped first so that the same reference can be cast into the fragment field
        // and also stored for unbind.
        view = Utils.findRequiredView(source, R.id.iv_common_setting_clean_old_pwd, "field 'mIvCleanOldPwd' and method 'OnClick'");
        target.mIvCleanOldPwd = Utils.castView(view, R.id.iv_common_setting_clean_old_pwd, "field 'mIvCleanOldPwd'", ImageView.class);
        view7f090065 = view;
        // The debouncing listener ignores further clicks until its re-enable, posted to the main
        // thread, has run. A quick double tap therefore reaches OnClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Uses the captured constructor parameter rather than this.target, so the listener
                // keeps the fragment reachable until unbind detaches it. All six listeners call
                // the same OnClick, which must tell them apart by the clicked view.
                target.OnClick(clickedView);
            }
        });
        target.mEtNewPwd = Utils.findRequiredViewAsType(source, R.id.et_common_setting_new_pwd, "field 'mEtNewPwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_common_setting_clean_new_pwd, "field 'mIvCleanNewPwd' and method 'OnClick'");
        target.mIvCleanNewPwd = Utils.castView(view, R.id.iv_common_setting_clean_new_pwd, "field 'mIvCleanNewPwd'", ImageView.class);
        view7f090073 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
        target.mEtConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_common_setting_confirm_pwd, "field 'mEtConfirmPwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_common_setting_clean_confirm_pwd, "field 'mIvCleanConfirmPwd' and method 'OnClick'");
        target.mIvCleanConfirmPwd = Utils.castView(view, R.id.iv_common_setting_clean_confirm_pwd, "field 'mIvCleanConfirmPwd'", ImageView.class);
        view7f090074 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_common_setting_forget_old_pwd, "field 'mTxtForgetOldPwd' and method 'OnClick'");
        target.mTxtForgetOldPwd = Utils.castView(view, R.id.txt_common_setting_forget_old_pwd, "field 'mTxtForgetOldPwd'", TextView.class);
        view7f0900b1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_common_setting_confirm_pwd, "field 'mBtnConfirm' and method 'OnClick'");
        target.mBtnConfirm = Utils.castView(view, R.id.btn_common_setting_confirm_pwd, "field 'mBtnConfirm'", Button.class);
        view7f090088 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
        // The error row, its text, and the info and finish layouts are bound as plain references
        // without listeners.
        target.mLlInputPwdErr = Utils.findRequiredViewAsType(source, R.id.ll_common_setting_input_pwd_err, "field 'mLlInputPwdErr'", LinearLayout.class);
        target.mTxtInputPwdErr = Utils.findRequiredViewAsType(source, R.id.txt_common_setting_input_pwd_err, "field 'mTxtInputPwdErr'", TextView.class);
        target.mClResetPwdInfoLayout = Utils.findRequiredViewAsType(source, R.id.cl_common_setting_reset_pwd_info_layout, "field 'mClResetPwdInfoLayout'", ConstraintLayout.class);
        target.mRlFinishLayout = Utils.findRequiredViewAsType(source, R.id.rl_common_setting_reset_pwd_finish, "field 'mRlFinishLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_common_setting_reset_pwd_return, "field 'mBtnReturn' and method 'OnClick'");
        target.mBtnReturn = Utils.castView(view, R.id.btn_common_setting_reset_pwd_return, "field 'mBtnReturn'", Button.class);
        view7f090077 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
        // The three visibility check boxes get no listener here, so unbind only has to null them.
        target.mCbOldPwdVisible = Utils.findRequiredViewAsType(source, R.id.cb_common_setting_old_psw_visibility, "field 'mCbOldPwdVisible'", CheckBox.class);
        target.mCbNewPwdVisible = Utils.findRequiredViewAsType(source, R.id.cb_common_setting_new_psw_visibility, "field 'mCbNewPwdVisible'", CheckBox.class);
        target.mCbCommitPwdVisible = Utils.findRequiredViewAsType(source, R.id.cb_common_setting_commit_psw_visibility, "field 'mCbCommitPwdVisible'", CheckBox.class);
        target.mTxtTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'mTxtTop'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonSettingResetPasswordFragment target = this.target;
        // A repeated call finds target already null and fails fast instead of running the teardown
        // twice.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        // Cleared first so that the binder stops referencing the fragment even before its fields
        // are nulled.
        this.target = null;

        // After this point the fragment no longer holds the view tree. Any later use of these
        // fields by the fragment gets a NullPointerException.
        target.mEtOldPwd = null;
        target.mIvCleanOldPwd = null;
        target.mEtNewPwd = null;
        target.mIvCleanNewPwd = null;
        target.mEtConfirmPwd = null;
        target.mIvCleanConfirmPwd = null;
        target.mTxtForgetOldPwd = null;
        target.mBtnConfirm = null;
        target.mLlInputPwdErr = null;
        target.mTxtInputPwdErr = null;
        target.mClResetPwdInfoLayout = null;
        target.mRlFinishLayout = null;
        target.mBtnReturn = null;
        target.mCbOldPwdVisible = null;
        target.mCbNewPwdVisible = null;
        target.mCbCommitPwdVisible = null;
        target.mTxtTop = null;

        // Removing each listener breaks the link from the view to the anonymous listener that
        // captured the fragment. Without it, the views would still keep the fragment alive.
        view7f090065.setOnClickListener(null);
        view7f090065 = null;
        view7f090073.setOnClickListener(null);
        view7f090073 = null;
        view7f090074.setOnClickListener(null);
        view7f090074 = null;
        view7f0900b1.setOnClickListener(null);
        view7f0900b1 = null;
        view7f090088.setOnClickListener(null);
        view7f090088 = null;
        view7f090077.setOnClickListener(null);
        view7f090077 = null;
    }
}
