/*
 * Binds the activity_user_account_setting layout to typed references. inflate builds the view tree
 * and passes its root to bind. bind looks up seventeen required children by ID, turns the
 * layout_common_password_tips view into a nested LayoutCommonPasswordTipsBinding, and hands all of
 * them with the ConstraintLayout root to the private constructor. The instance keeps only these
 * public final references and getRoot. A missing ID makes bind throw, so no partly filled binding
 * is ever returned.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.PasswordEditText;

public final class ActivityUserAccountSettingBinding implements ViewBinding {
    @NonNull
    public final Button btnAccountSettingConfirm;
    @NonNull
    public final Button btnGetVerificationCode;
    @NonNull
    public final Button btnLeftCommonTopBar;
    @NonNull
    public final Button btnQuit;
    @NonNull
    public final Button btnRightCommonTopBar;
    @NonNull
    public final CheckBox cbEditInputPasswordVisible;
    /**
     * Typed as the project's PasswordEditText, so the view with ID et_password must be that class
     * or a subclass; a plain EditText there makes bind throw ClassCastException.
     */
    @NonNull
    public final PasswordEditText etPassword;
    @NonNull
    public final EditText etTargetAccount;
    @NonNull
    public final EditText etVerificationCode;
    @NonNull
    public final ImageView ivCleanPwd;
    @NonNull
    public final ImageView ivTargetAccount;
    @NonNull
    public final ImageView ivVerificationCode;
    /**
     * A nested binding, not a plain view: the found layout_common_password_tips view is passed to
     * LayoutCommonPasswordTipsBinding.bind, and its children are reached through this object.
     */
    @NonNull
    public final LayoutCommonPasswordTipsBinding layoutCommonPasswordTips;
    @NonNull
    public final LinearLayout llButtomLayout;
    /**
     * Private and exposed only through getRoot, which narrows the return type to ConstraintLayout.
     * bind casts the root to that class, so the layout's root element must be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final RelativeLayout topBar;
    @NonNull
    public final TextView tvAccountSettingTips;
    @NonNull
    public final TextView tvTextCommonTopBar;

    /**
     * Private, so instances come only from bind after every lookup has returned a non-null view;
     * each argument is stored once in the field of the same name.
     */
    private ActivityUserAccountSettingBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnAccountSettingConfirm, @NonNull Button btnGetVerificationCode,
            @NonNull Button btnLeftCommonTopBar, @NonNull Button btnQuit, @NonNull Button btnRightCommonTopBar,
            @NonNull CheckBox cbEditInputPasswordVisible, @NonNull PasswordEditText etPassword,
            @NonNull EditText etTargetAccount, @NonNull EditText etVerificationCode, @NonNull ImageView ivCleanPwd,
            @NonNull ImageView ivTargetAccount, @NonNull ImageView ivVerificationCode,
            @NonNull LayoutCommonPasswordTipsBinding layoutCommonPasswordTips,
            @NonNull LinearLayout llButtomLayout, @NonNull RelativeLayout topBar,
            @NonNull TextView tvAccountSettingTips, @NonNull TextView tvTextCommonTopBar) {
        this.rootView = rootView;
        this.btnAccountSettingConfirm = btnAccountSettingConfirm;
        this.btnGetVerificationCode = btnGetVerificationCode;
        this.btnLeftCommonTopBar = btnLeftCommonTopBar;
        this.btnQuit = btnQuit;
        this.btnRightCommonTopBar = btnRightCommonTopBar;
        this.cbEditInputPasswordVisible = cbEditInputPasswordVisible;
        this.etPassword = etPassword;
        this.etTargetAccount = etTargetAccount;
        this.etVerificationCode = etVerificationCode;
        this.ivCleanPwd = ivCleanPwd;
        this.ivTargetAccount = ivTargetAccount;
        this.ivVerificationCode = ivVerificationCode;
        this.layoutCommonPasswordTips = layoutCommonPasswordTips;
        this.llButtomLayout = llButtomLayout;
        this.topBar = topBar;
        this.tvAccountSettingTips = tvAccountSettingTips;
        this.tvTextCommonTopBar = tvTextCommonTopBar;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching; the caller places the view returned by
     * getRoot.
     */
    @NonNull
    public static ActivityUserAccountSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUserAccountSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only so the root's layout params can be built
        // against it. attachToRoot stays false so the view is added at most once, by the step
        // below.
        View root = inflater.inflate(R.layout.activity_user_account_setting, parent, false);
        // When attachToParent is true a non-null parent is required, because addView is called on
        // it directly. bind searches only below root, so adding it before bind does not change the
        // lookups.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUserAccountSettingBinding bind(@NonNull View rootView) {
        // Each lookup breaks out to the error below as soon as a required view is missing.
        int id;
        // The labeled block lets each failed lookup exit with break while id still holds the ID
        // that failed. The error code after the block is reached only on that path.
        missingId: {
            id = R.id.btn_account_setting_confirm;
            Button btnAccountSettingConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnAccountSettingConfirm == null) {
                break missingId;
            }

            id = R.id.btn_get_verification_code;
            Button btnGetVerificationCode = ViewBindings.findChildViewById(rootView, id);
            if (btnGetVerificationCode == null) {
                break missingId;
            }

            id = R.id.btn_left_common_top_bar;
            Button btnLeftCommonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (btnLeftCommonTopBar == null) {
                break missingId;
            }

            id = R.id.btn_quit;
            Button btnQuit = ViewBindings.findChildViewById(rootView, id);
            if (btnQuit == null) {
                break missingId;
            }

            id = R.id.btn_right_common_top_bar;
            Button btnRightCommonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (btnRightCommonTopBar == null) {
                break missingId;
            }

            id = R.id.cb_edit_input_password_visible;
            CheckBox cbEditInputPasswordVisible = ViewBindings.findChildViewById(rootView, id);
            if (cbEditInputPasswordVisible == null) {
                break missingId;
            }

            id = R.id.et_password;
            // findChildViewById searches the root's children and their descendants and returns
            // null on no match. The typed local means a view of another class with this ID throws
            // ClassCastException here instead of returning null.
            PasswordEditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.et_target_account;
            EditText etTargetAccount = ViewBindings.findChildViewById(rootView, id);
            if (etTargetAccount == null) {
                break missingId;
            }

            id = R.id.et_verification_code;
            EditText etVerificationCode = ViewBindings.findChildViewById(rootView, id);
            if (etVerificationCode == null) {
                break missingId;
            }

            id = R.id.iv_clean_pwd;
            ImageView ivCleanPwd = ViewBindings.findChildViewById(rootView, id);
            if (ivCleanPwd == null) {
                break missingId;
            }

            id = R.id.iv_target_account;
            ImageView ivTargetAccount = ViewBindings.findChildViewById(rootView, id);
            if (ivTargetAccount == null) {
                break missingId;
            }

            id = R.id.iv_verification_code;
            ImageView ivVerificationCode = ViewBindings.findChildViewById(rootView, id);
            if (ivVerificationCode == null) {
                break missingId;
            }

            id = R.id.layout_common_password_tips;
            View layoutCommonPasswordTips = ViewBindings.findChildViewById(rootView, id);
            if (layoutCommonPasswordTips == null) {
                break missingId;
            }
            // The nested bind runs only after the view was found, so a missing
            // layout_common_password_tips is reported under its own ID by the error below.
            LayoutCommonPasswordTipsBinding binding_layoutCommonPasswordTips = LayoutCommonPasswordTipsBinding.bind(layoutCommonPasswordTips);

            id = R.id.ll_buttom_layout;
            LinearLayout llButtomLayout = ViewBindings.findChildViewById(rootView, id);
            if (llButtomLayout == null) {
                break missingId;
            }

            id = R.id.top_bar;
            RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.tv_account_setting_tips;
            TextView tvAccountSettingTips = ViewBindings.findChildViewById(rootView, id);
            if (tvAccountSettingTips == null) {
                break missingId;
            }

            id = R.id.tv_text_common_top_bar;
            TextView tvTextCommonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (tvTextCommonTopBar == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups succeeded, so every argument is non-null.
            return new ActivityUserAccountSettingBinding((ConstraintLayout) rootView, btnAccountSettingConfirm,
                    btnGetVerificationCode, btnLeftCommonTopBar, btnQuit, btnRightCommonTopBar,
                    cbEditInputPasswordVisible, etPassword, etTargetAccount, etVerificationCode, ivCleanPwd,
                    ivTargetAccount, ivVerificationCode, binding_layoutCommonPasswordTips, llButtomLayout, topBar,
                    tvAccountSettingTips, tvTextCommonTopBar);
        }
        // id holds the first missing ID in lookup order. getResourceName turns it into
        // package:type/entry, so a missing et_verification_code yields a message ending in
        // "id/et_verification_code", and the IDs after it are not checked.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, rather than returning, keeps the @NonNull fields true for every binding
        // bind produces.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
