/*
 * Gives typed access to the account-info screen layout, whose root is a LinearLayout. The inflate
 * methods build the view tree from R.layout.activity_common_setting_account_info and pass its root
 * to bind. bind looks up six required children by id and binds the included top bar through
 * CommonTopBarNewBinding. The private constructor is called only from bind, after every lookup has
 * succeeded, so each public field of an instance is non-null.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ActivityCommonSettingAccountInfoBinding implements ViewBinding {
    public final ConstraintLayout clCloseAccount;
    public final CommonTopBarNewBinding commonTopBar;
    public final ImageView ivArrow;
    public final ImageView ivCommonSettingAboutArrow;
    private final LinearLayout rootView;
    public final RelativeLayout rlCommonSettingResetPassword;
    public final TextView tvAccountInfo;

    private ActivityCommonSettingAccountInfoBinding(LinearLayout rootView, ConstraintLayout clCloseAccount, CommonTopBarNewBinding commonTopBar, ImageView ivArrow, ImageView ivCommonSettingAboutArrow, RelativeLayout rlCommonSettingResetPassword, TextView tvAccountInfo) {
        this.rootView = rootView;
        this.clCloseAccount = clCloseAccount;
        this.commonTopBar = commonTopBar;
        this.ivArrow = ivArrow;
        this.ivCommonSettingAboutArrow = ivCommonSettingAboutArrow;
        this.rlCommonSettingResetPassword = rlCommonSettingResetPassword;
        this.tvAccountInfo = tvAccountInfo;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root's layout params are not resolved against any container
     * and the view stays detached until the caller attaches it.
     */
    public static ActivityCommonSettingAccountInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attach set to false and then adds the root by hand.
     * LayoutInflater.inflate with attach true returns the parent, not the layout root that bind
     * needs, while a non-null parent still supplies the root's layout params. If attachToParent is
     * true, parent must not be null, or addView throws.
     */
    public static ActivityCommonSettingAccountInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_common_setting_account_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the ids in a fixed order and stops at the first one that is missing. id always
     * holds the current lookup, so the exception names that view. For example, if only
     * tv_account_info is absent, the first five lookups succeed, id is left at
     * R.id.tv_account_info, and the message ends in a name of the form package:id/tv_account_info.
     */
    public static ActivityCommonSettingAccountInfoBinding bind(View rootView) {
        int id = R.id.cl_close_account;
        ConstraintLayout clCloseAccount = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (clCloseAccount != null) {
            id = R.id.common_top_bar;
            View commonTopBarView = ViewBindings.findChildViewById(rootView, id);
            if (commonTopBarView != null) {
                // The include is bound through its own binding, which can throw on its own for
                // views missing inside it.
                CommonTopBarNewBinding commonTopBar = CommonTopBarNewBinding.bind(commonTopBarView);
                id = R.id.iv_arrow;
                ImageView ivArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (ivArrow != null) {
                    id = R.id.iv_common_setting_about_arrow;
                    ImageView ivCommonSettingAboutArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (ivCommonSettingAboutArrow != null) {
                        id = R.id.rl_common_setting_reset_password;
                        RelativeLayout rlCommonSettingResetPassword = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                        if (rlCommonSettingResetPassword != null) {
                            id = R.id.tv_account_info;
                            TextView tvAccountInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (tvAccountInfo != null) {
                                return new ActivityCommonSettingAccountInfoBinding((LinearLayout) rootView, clCloseAccount, commonTopBar, ivArrow, ivCommonSettingAboutArrow, rlCommonSettingResetPassword, tvAccountInfo);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null. getResourceName turns the numeric id into a
        // readable name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
