/*
 * Gives typed access to the password reset screen layout, whose root is a ConstraintLayout. The
 * layout holds three PasswordEditText inputs, six ImageViews, three RelativeLayouts, an error
 * LinearLayout and TextView, a ScrollView, four plain Views, a button and two included layouts.
 * inflate builds the tree from R.layout.activity_common_setting_reset_password and hands the root
 * to bind. bind resolves 24 required views one at a time, binding each include through its own
 * binding class, and calls the private constructor only when all of them exist. Every public field
 * of an instance is therefore non-null, and the binding holds references only: it sets no
 * listeners, text or visibility.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.PasswordEditText;

public final class ActivityCommonSettingResetPasswordBinding implements ViewBinding {
    public final Button btnCommonSettingConfirmPwd;
    /**
     * The three inputs are cast to the app's own PasswordEditText widget. The views with these ids
     * in the layout must be of that class, or bind throws ClassCastException.
     */
    public final PasswordEditText etCommonSettingConfirmPwd;
    public final PasswordEditText etCommonSettingNewPwd;
    public final PasswordEditText etCommonSettingOldPwd;
    /**
     * Six ImageViews found by the clean and visibility ids. This class only stores them, so
     * anything they do on screen is wired up by whoever holds the binding.
     */
    public final ImageView ivCommonSettingCleanConfirmPwd;
    public final ImageView ivCommonSettingCleanNewPwd;
    public final ImageView ivCommonSettingCleanOldPwd;
    public final ImageView ivCommonSettingConfirmPwdVisibility;
    public final ImageView ivCommonSettingNewPwdVisibility;
    public final ImageView ivCommonSettingOldPwdVisibility;
    /**
     * Binding of the included password tips layout. Views inside that include are reached through
     * this object's own fields, not through this class.
     */
    public final LayoutCommonPasswordTipsBinding layoutCommonPasswordTips;
    public final LinearLayout llCommonSettingInputPwdErr;
    /**
     * Kept private and exposed through getRoot. Unlike the other roots wrapped by these bindings,
     * it is a ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final RelativeLayout rlCommonSettingConfirmNewPwd;
    public final RelativeLayout rlCommonSettingNewPwd;
    public final RelativeLayout rlCommonSettingOldPwd;
    /**
     * The top bar here uses CommonTopBarNew2Binding rather than CommonTopBarNewBinding, so the
     * included layout has to satisfy that binding's own lookups.
     */
    public final CommonTopBarNew2Binding rlCommonTopBar;
    public final ScrollView svLayout;
    public final TextView txtCommonSettingForgetOldPwd;
    public final TextView txtCommonSettingInputPwdErr;
    /**
     * The four split lines are typed as plain View and are never cast, so any view class with
     * these ids is accepted. Only their absence makes bind fail.
     */
    public final View viewSplitLine2;
    public final View viewSplitLine3;
    public final View viewSplitLine6;
    public final View viewSplitLine7;
    /**
     * Despite its name, this field is a TextView. bind casts the view_top lookup to TextView, so a
     * view of another class there throws ClassCastException.
     */
    public final TextView viewTop;

    /**
     * Takes the root plus 24 views in the same order that bind finds them. Several arguments share
     * a type (six ImageViews, four Views, three PasswordEditTexts, three RelativeLayouts), so
     * swapping two of them would still compile but would attach fields to the wrong views. Keep
     * the parameter list, the field assignments and the call in bind aligned.
     */
    private ActivityCommonSettingResetPasswordBinding(ConstraintLayout rootView, Button btnCommonSettingConfirmPwd, PasswordEditText etCommonSettingConfirmPwd, PasswordEditText etCommonSettingNewPwd, PasswordEditText etCommonSettingOldPwd, ImageView ivCommonSettingCleanConfirmPwd, ImageView ivCommonSettingCleanNewPwd, ImageView ivCommonSettingCleanOldPwd, ImageView ivCommonSettingConfirmPwdVisibility, ImageView ivCommonSettingNewPwdVisibility, ImageView ivCommonSettingOldPwdVisibility, LayoutCommonPasswordTipsBinding layoutCommonPasswordTips, LinearLayout llCommonSettingInputPwdErr, RelativeLayout rlCommonSettingConfirmNewPwd, RelativeLayout rlCommonSettingNewPwd, RelativeLayout rlCommonSettingOldPwd, CommonTopBarNew2Binding rlCommonTopBar, ScrollView svLayout, TextView txtCommonSettingForgetOldPwd, TextView txtCommonSettingInputPwdErr, View viewSplitLine2, View viewSplitLine3, View viewSplitLine6, View viewSplitLine7, TextView viewTop) {
        this.rootView = rootView;
        this.btnCommonSettingConfirmPwd = btnCommonSettingConfirmPwd;
        this.etCommonSettingConfirmPwd = etCommonSettingConfirmPwd;
        this.etCommonSettingNewPwd = etCommonSettingNewPwd;
        this.etCommonSettingOldPwd = etCommonSettingOldPwd;
        this.ivCommonSettingCleanConfirmPwd = ivCommonSettingCleanConfirmPwd;
        this.ivCommonSettingCleanNewPwd = ivCommonSettingCleanNewPwd;
        this.ivCommonSettingCleanOldPwd = ivCommonSettingCleanOldPwd;
        this.ivCommonSettingConfirmPwdVisibility = ivCommonSettingConfirmPwdVisibility;
        this.ivCommonSettingNewPwdVisibility = ivCommonSettingNewPwdVisibility;
        this.ivCommonSettingOldPwdVisibility = ivCommonSettingOldPwdVisibility;
        this.layoutCommonPasswordTips = layoutCommonPasswordTips;
        this.llCommonSettingInputPwdErr = llCommonSettingInputPwdErr;
        this.rlCommonSettingConfirmNewPwd = rlCommonSettingConfirmNewPwd;
        this.rlCommonSettingNewPwd = rlCommonSettingNewPwd;
        this.rlCommonSettingOldPwd = rlCommonSettingOldPwd;
        this.rlCommonTopBar = rlCommonTopBar;
        this.svLayout = svLayout;
        this.txtCommonSettingForgetOldPwd = txtCommonSettingForgetOldPwd;
        this.txtCommonSettingInputPwdErr = txtCommonSettingInputPwdErr;
        this.viewSplitLine2 = viewSplitLine2;
        this.viewSplitLine3 = viewSplitLine3;
        this.viewSplitLine6 = viewSplitLine6;
        this.viewSplitLine7 = viewSplitLine7;
        this.viewTop = viewTop;
    }

    /**
     * The covariant return type lets callers use ConstraintLayout methods on the root without a
     * cast.
     */
    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root's layout params are not taken from
     * any container.
     */
    public static ActivityCommonSettingResetPasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes false to the inflater and calls addView separately. With attach true, inflate returns
     * the parent rather than the root that bind expects. When attachToParent is true, parent must
     * be non-null.
     */
    public static ActivityCommonSettingResetPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_common_setting_reset_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the 24 ids in a fixed order, mostly alphabetical by id name, and stops at the first
     * null. id always holds the id just looked up, so the exception names the first missing view
     * and later ones are never checked. For example, if both et_common_setting_old_pwd and
     * view_top are missing, the first three lookups succeed, the fourth returns null, and the
     * message names et_common_setting_old_pwd while view_top is never checked.
     */
    public static ActivityCommonSettingResetPasswordBinding bind(View rootView) {
        int id = R.id.btn_common_setting_confirm_pwd;
        Button btnCommonSettingConfirmPwd = (Button) ViewBindings.findChildViewById(rootView, id);
        if (btnCommonSettingConfirmPwd != null) {
            id = R.id.et_common_setting_confirm_pwd;
            PasswordEditText etCommonSettingConfirmPwd = (PasswordEditText) ViewBindings.findChildViewById(rootView, id);
            if (etCommonSettingConfirmPwd != null) {
                id = R.id.et_common_setting_new_pwd;
                PasswordEditText etCommonSettingNewPwd = (PasswordEditText) ViewBindings.findChildViewById(rootView, id);
                if (etCommonSettingNewPwd != null) {
                    id = R.id.et_common_setting_old_pwd;
                    PasswordEditText etCommonSettingOldPwd = (PasswordEditText) ViewBindings.findChildViewById(rootView, id);
                    if (etCommonSettingOldPwd != null) {
                        id = R.id.iv_common_setting_clean_confirm_pwd;
                        ImageView ivCommonSettingCleanConfirmPwd = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (ivCommonSettingCleanConfirmPwd != null) {
                            id = R.id.iv_common_setting_clean_new_pwd;
                            ImageView ivCommonSettingCleanNewPwd = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (ivCommonSettingCleanNewPwd != null) {
                                id = R.id.iv_common_setting_clean_old_pwd;
                                ImageView ivCommonSettingCleanOldPwd = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (ivCommonSettingCleanOldPwd != null) {
                                    id = R.id.iv_common_setting_confirm_pwd_visibility;
                                    ImageView ivCommonSettingConfirmPwdVisibility = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (ivCommonSettingConfirmPwdVisibility != null) {
                                        id = R.id.iv_common_setting_new_pwd_visibility;
                                        ImageView ivCommonSettingNewPwdVisibility = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (ivCommonSettingNewPwdVisibility != null) {
                                            id = R.id.iv_common_setting_old_pwd_visibility;
                                            ImageView ivCommonSettingOldPwdVisibility = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (ivCommonSettingOldPwdVisibility != null) {
                                                // The include is found by its include id and then
                                                // handed to LayoutCommonPasswordTipsBinding.bind.
                                                // That call runs before any later outer view is
                                                // checked, so a view missing inside the include
                                                // aborts the chain with that binding's own
                                                // exception.
                                                id = R.id.layout_common_password_tips;
                                                View layoutCommonPasswordTipsView = ViewBindings.findChildViewById(rootView, id);
                                                if (layoutCommonPasswordTipsView != null) {
                                                    LayoutCommonPasswordTipsBinding layoutCommonPasswordTips = LayoutCommonPasswordTipsBinding.bind(layoutCommonPasswordTipsView);
                                                    id = R.id.ll_common_setting_input_pwd_err;
                                                    LinearLayout llCommonSettingInputPwdErr = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (llCommonSettingInputPwdErr != null) {
                                                        id = R.id.rl_common_setting_confirm_new_pwd;
                                                        RelativeLayout rlCommonSettingConfirmNewPwd = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                        if (rlCommonSettingConfirmNewPwd != null) {
                                                            id = R.id.rl_common_setting_new_pwd;
                                                            RelativeLayout rlCommonSettingNewPwd = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                            if (rlCommonSettingNewPwd != null) {
                                                                id = R.id.rl_common_setting_old_pwd;
                                                                RelativeLayout rlCommonSettingOldPwd = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                if (rlCommonSettingOldPwd != null) {
                                                                    // Same pattern as the tips include. If a view inside
                                                                    // the top bar is missing,
                                                                    // CommonTopBarNew2Binding.bind throws before
                                                                    // sv_layout and the views after it are looked up.
                                                                    id = R.id.rl_common_top_bar;
                                                                    View rlCommonTopBarView = ViewBindings.findChildViewById(rootView, id);
                                                                    if (rlCommonTopBarView != null) {
                                                                        CommonTopBarNew2Binding rlCommonTopBar = CommonTopBarNew2Binding.bind(rlCommonTopBarView);
                                                                        id = R.id.sv_layout;
                                                                        ScrollView svLayout = (ScrollView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (svLayout != null) {
                                                                            id = R.id.txt_common_setting_forget_old_pwd;
                                                                            TextView txtCommonSettingForgetOldPwd = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (txtCommonSettingForgetOldPwd != null) {
                                                                                id = R.id.txt_common_setting_input_pwd_err;
                                                                                TextView txtCommonSettingInputPwdErr = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (txtCommonSettingInputPwdErr != null) {
                                                                                    // With view_split_line3 missing, the first 20
                                                                                    // lookups pass, the 21st returns null, and id is
                                                                                    // left at R.id.view_split_line3 for the message.
                                                                                    id = R.id.view_split_line2;
                                                                                    View viewSplitLine2 = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (viewSplitLine2 != null) {
                                                                                        id = R.id.view_split_line3;
                                                                                        View viewSplitLine3 = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (viewSplitLine3 != null) {
                                                                                            id = R.id.view_split_line6;
                                                                                            View viewSplitLine6 = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (viewSplitLine6 != null) {
                                                                                                id = R.id.view_split_line7;
                                                                                                View viewSplitLine7 = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (viewSplitLine7 != null) {
                                                                                                    id = R.id.view_top;
                                                                                                    TextView viewTop = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (viewTop != null) {
                                                                                                        // Reached only when all 24 lookups are non-null. The
                                                                                                        // root is cast to ConstraintLayout only here, so a
                                                                                                        // root of another class passes every lookup and then
                                                                                                        // fails with ClassCastException.
                                                                                                        return new ActivityCommonSettingResetPasswordBinding((ConstraintLayout) rootView, btnCommonSettingConfirmPwd, etCommonSettingConfirmPwd, etCommonSettingNewPwd, etCommonSettingOldPwd, ivCommonSettingCleanConfirmPwd, ivCommonSettingCleanNewPwd, ivCommonSettingCleanOldPwd, ivCommonSettingConfirmPwdVisibility, ivCommonSettingNewPwdVisibility, ivCommonSettingOldPwdVisibility, layoutCommonPasswordTips, llCommonSettingInputPwdErr, rlCommonSettingConfirmNewPwd, rlCommonSettingNewPwd, rlCommonSettingOldPwd, rlCommonTopBar, svLayout, txtCommonSettingForgetOldPwd, txtCommonSettingInputPwdErr, viewSplitLine2, viewSplitLine3, viewSplitLine6, viewSplitLine7, viewTop);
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
                        }
                    }
                }
            }
        }
        // Reached from any failed check. getResourceName converts the numeric id into a name of
        // the form package:id/entry for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
