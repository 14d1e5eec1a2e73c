/*
 * Connects the password-setting screen's layout to typed references for its views, so callers can
 * reach each child without their own lookups. The inflate overloads build the view tree from
 * R.layout.fragment_config_pwd_setting and pass its root to bind. bind looks up every required
 * child by ID, in a fixed order, and wraps the two included layouts in their own binding objects.
 * It either returns a fully populated instance or throws an exception naming the first ID it could
 * not find. Instances come only from bind, through the private constructor, and every field is
 * final and assigned once.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.PasswordEditText;

/**
 * Holds the root LinearLayout and one public final reference per looked-up child, so the set of
 * views is fixed when the object is created.
 */
public final class FragmentConfigPwdSettingBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns it typed as LinearLayout rather than
     * plain View.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final ConstraintLayout clConfigSettingPwdLayout;

    /**
     * Holds a nested binding rather than a raw View; the top bar's own children are reached
     * through this object.
     */
    @NonNull
    public final CommonTopBarNewBinding commonTopBar;

    /**
     * The three confirm, new and original password fields are PasswordEditText, while the username
     * field below is a plain EditText.
     */
    @NonNull
    public final PasswordEditText etConfigConfirmPwd;

    @NonNull
    public final PasswordEditText etConfigNewPwd;

    @NonNull
    public final PasswordEditText etConfigOriginalPwd;

    @NonNull
    public final EditText etConfigUsername;

    /**
     * Each password field has three ImageViews named after it (plain, Clear and Visibility); the
     * username has only a plain and a Clear one.
     */
    @NonNull
    public final ImageView ivConfigConfirmPwd;

    @NonNull
    public final ImageView ivConfigConfirmPwdClear;

    @NonNull
    public final ImageView ivConfigConfirmPwdVisibility;

    @NonNull
    public final ImageView ivConfigNewPwd;

    @NonNull
    public final ImageView ivConfigNewPwdClear;

    @NonNull
    public final ImageView ivConfigNewPwdVisibility;

    @NonNull
    public final ImageView ivConfigOriginalPwd;

    @NonNull
    public final ImageView ivConfigOriginalPwdClear;

    @NonNull
    public final ImageView ivConfigOriginalPwdVisibility;

    @NonNull
    public final ImageView ivConfigUsername;

    @NonNull
    public final ImageView ivConfigUsernameClear;

    /**
     * Also a nested binding built from an included layout, like commonTopBar.
     */
    @NonNull
    public final LayoutCommonPasswordTipsBinding layoutCommonPasswordTips;

    /**
     * Private so that bind is the only caller, and it calls this only after every lookup has
     * returned non-null.
     */
    private FragmentConfigPwdSettingBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
            @NonNull ConstraintLayout clConfigSettingPwdLayout, @NonNull CommonTopBarNewBinding commonTopBar,
            @NonNull PasswordEditText etConfigConfirmPwd, @NonNull PasswordEditText etConfigNewPwd,
            @NonNull PasswordEditText etConfigOriginalPwd, @NonNull EditText etConfigUsername,
            @NonNull ImageView ivConfigConfirmPwd, @NonNull ImageView ivConfigConfirmPwdClear,
            @NonNull ImageView ivConfigConfirmPwdVisibility, @NonNull ImageView ivConfigNewPwd,
            @NonNull ImageView ivConfigNewPwdClear, @NonNull ImageView ivConfigNewPwdVisibility,
            @NonNull ImageView ivConfigOriginalPwd, @NonNull ImageView ivConfigOriginalPwdClear,
            @NonNull ImageView ivConfigOriginalPwdVisibility, @NonNull ImageView ivConfigUsername,
            @NonNull ImageView ivConfigUsernameClear, @NonNull LayoutCommonPasswordTipsBinding layoutCommonPasswordTips) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.clConfigSettingPwdLayout = clConfigSettingPwdLayout;
        this.commonTopBar = commonTopBar;
        this.etConfigConfirmPwd = etConfigConfirmPwd;
        this.etConfigNewPwd = etConfigNewPwd;
        this.etConfigOriginalPwd = etConfigOriginalPwd;
        this.etConfigUsername = etConfigUsername;
        this.ivConfigConfirmPwd = ivConfigConfirmPwd;
        this.ivConfigConfirmPwdClear = ivConfigConfirmPwdClear;
        this.ivConfigConfirmPwdVisibility = ivConfigConfirmPwdVisibility;
        this.ivConfigNewPwd = ivConfigNewPwd;
        this.ivConfigNewPwdClear = ivConfigNewPwdClear;
        this.ivConfigNewPwdVisibility = ivConfigNewPwdVisibility;
        this.ivConfigOriginalPwd = ivConfigOriginalPwd;
        this.ivConfigOriginalPwdClear = ivConfigOriginalPwdClear;
        this.ivConfigOriginalPwdVisibility = ivConfigOriginalPwdVisibility;
        this.ivConfigUsername = ivConfigUsername;
        this.ivConfigUsernameClear = ivConfigUsernameClear;
        this.layoutCommonPasswordTips = layoutCommonPasswordTips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the outermost view of the layout, which is what a fragment or parent container
        // receives.
        return rootView;
    }

    @NonNull
    public static FragmentConfigPwdSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout_* attributes on the layout's root element are not resolved
        // against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConfigPwdSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false here so the inflater returns the layout's own root rather than the
        // parent; with true it would return the parent, and bind would search and cast the wrong
        // view.
        View root = inflater.inflate(R.layout.fragment_config_pwd_setting, parent, false);
        // A caller passing true must also pass a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentConfigPwdSettingBinding bind(@NonNull View rootView) {
        // Records the ID currently being looked up, so that after a failed lookup the error
        // message names exactly that ID.
        int id;
        // A labeled block: any failed lookup breaks out of it to the throw at the end, while the
        // success path returns from inside.
        missingId:
        {
            id = R.id.btn_confirm;
            // findChildViewById searches below rootView for the ID and returns null instead of
            // throwing when it is absent.
            Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.cl_config_setting_pwd_layout;
            ConstraintLayout clConfigSettingPwdLayout = ViewBindings.findChildViewById(rootView, id);
            if (clConfigSettingPwdLayout == null) {
                break missingId;
            }

            id = R.id.common_top_bar;
            View commonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (commonTopBar == null) {
                break missingId;
            }
            // Wraps the included layout's root in its own binding right after it is found, so its
            // children are reachable through the commonTopBar field.
            CommonTopBarNewBinding binding_commonTopBar = CommonTopBarNewBinding.bind(commonTopBar);

            id = R.id.et_config_confirm_pwd;
            PasswordEditText etConfigConfirmPwd = ViewBindings.findChildViewById(rootView, id);
            if (etConfigConfirmPwd == null) {
                break missingId;
            }

            id = R.id.et_config_new_pwd;
            PasswordEditText etConfigNewPwd = ViewBindings.findChildViewById(rootView, id);
            if (etConfigNewPwd == null) {
                break missingId;
            }

            id = R.id.et_config_original_pwd;
            PasswordEditText etConfigOriginalPwd = ViewBindings.findChildViewById(rootView, id);
            if (etConfigOriginalPwd == null) {
                break missingId;
            }

            id = R.id.et_config_username;
            EditText etConfigUsername = ViewBindings.findChildViewById(rootView, id);
            if (etConfigUsername == null) {
                break missingId;
            }

            // The lookups run in a fixed order, so only the first missing ID is reported; for
            // example, if iv_config_new_pwd and iv_config_username are both absent, the message
            // names iv_config_new_pwd.
            id = R.id.iv_config_confirm_pwd;
            ImageView ivConfigConfirmPwd = ViewBindings.findChildViewById(rootView, id);
            if (ivConfigConfirmPwd == null) {
                break missingId;
            }

            id = R.id.iv_config_confirm_pwd_clear;
            ImageView ivConfigConfirmPwdClear = ViewBindings.findChildViewById(rootView, id);
            if (ivConfigConfirmPwdClear == null) {
                break missingId;
            }

            id = R.id.iv_config_confirm_pwd_visibility;
            ImageView ivConfigConfirmPwdVisibility = ViewBindings.findChildViewById(rootView, id);
            if (ivConfigConfirmPwdVisibility == null) {
                break missingId;
            }

            id = R.id.iv_config_new_pwd;
            ImageView ivConfigNewPwd = ViewBindings.findChildViewById(rootView, id);
            if (ivConfigNewPwd == null) {
                break missingId;
            }

            id = R.id.iv_config_new_pwd_clear;
            ImageView ivConfigNewPwdClear = ViewBindings.findChildViewById(rootView, id);
            if (ivConfigNewPwdClear == null) {
                break missingId;
            }

            id = R.id.iv_config_new_pwd_visibility;
            ImageView ivConfigNewPwdVisibility = ViewBindings.findChildViewById(rootView, id);
            if (ivConfigNewPwdVisibility == null) {
                break missingId;
            }

            id = R.id.iv_config_original_pwd;
            ImageView ivConfigOriginalPwd = ViewBindings.findChildViewById(rootView, id);
            if (ivConfigOriginalPwd == null) {
                break missingId;
            }

            id = R.id.iv_config_original_pwd_clear;
            ImageView ivConfigOriginalPwdClear = ViewBindings.findChildViewById(rootView, id);
            if (ivConfigOriginalPwdClear == null) {
                break missingId;
            }

            id = R.id.iv_config_original_pwd_visibility;
            ImageView ivConfigOriginalPwdVisibility = ViewBindings.findChildViewById(rootView, id);
            if (ivConfigOriginalPwdVisibility == null) {
                break missingId;
            }

            id = R.id.iv_config_username;
            ImageView ivConfigUsername = ViewBindings.findChildViewById(rootView, id);
            if (ivConfigUsername == null) {
                break missingId;
            }

            id = R.id.iv_config_username_clear;
            ImageView ivConfigUsernameClear = ViewBindings.findChildViewById(rootView, id);
            if (ivConfigUsernameClear == null) {
                break missingId;
            }

            id = R.id.layout_common_password_tips;
            View layoutCommonPasswordTips = ViewBindings.findChildViewById(rootView, id);
            if (layoutCommonPasswordTips == null) {
                break missingId;
            }
            // The second included layout is wrapped the same way as the top bar, after which every
            // required view has been found.
            LayoutCommonPasswordTipsBinding binding_layoutCommonPasswordTips = LayoutCommonPasswordTipsBinding.bind(layoutCommonPasswordTips);

            // The cast assumes the layout's root element is a LinearLayout; any other root type
            // would cause a ClassCastException here rather than the missing-ID error.
            return new FragmentConfigPwdSettingBinding((LinearLayout) rootView, btnConfirm, clConfigSettingPwdLayout,
                    binding_commonTopBar, etConfigConfirmPwd, etConfigNewPwd, etConfigOriginalPwd, etConfigUsername,
                    ivConfigConfirmPwd, ivConfigConfirmPwdClear, ivConfigConfirmPwdVisibility, ivConfigNewPwd,
                    ivConfigNewPwdClear, ivConfigNewPwdVisibility, ivConfigOriginalPwd, ivConfigOriginalPwdClear,
                    ivConfigOriginalPwdVisibility, ivConfigUsername, ivConfigUsernameClear,
                    binding_layoutCommonPasswordTips);
        }
        // Reached only through a break; getResourceName turns the numeric id into a readable name
        // such as com.ralnoto.v380pro:id/btn_confirm for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null means a caller never receives a binding with some
        // fields left unset.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
