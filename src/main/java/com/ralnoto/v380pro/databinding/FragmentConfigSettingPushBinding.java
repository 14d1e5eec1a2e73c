/*
 * Binds the fragment_config_setting_push layout to typed references. Either inflate method
 * inflates the layout and passes its root to bind, which looks up fifteen child IDs in a fixed
 * order and hands them all to the private constructor. The top bar is wrapped in its own
 * CommonTopBarNewBinding instead of being kept as a raw view. Every field is final and set once,
 * and a missing child makes bind throw instead of leaving any field null.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.CustomQRCodeView;

public final class FragmentConfigSettingPushBinding implements ViewBinding {
    /**
     * Kept private and reached through getRoot; bind sets it by casting the view it was given, so
     * it is the same object the caller inflated or supplied.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBox cbOpenNotifySwitch;

    @NonNull
    public final ConstraintLayout clBindWechat;

    @NonNull
    public final ConstraintLayout clFailureLayout;

    @NonNull
    public final ConstraintLayout clFollowPublic;

    @NonNull
    public final ConstraintLayout clOperationLayout;

    /**
     * Typed as CustomQRCodeView, so the view with ID custom_view_qrcode must be that class or a
     * subclass, or the assignment in bind fails with a ClassCastException.
     */
    @NonNull
    public final CustomQRCodeView customViewQrcode;

    @NonNull
    public final ImageView ivBindWechatArrow;

    @NonNull
    public final ImageView ivFollowPublicArrow;

    @NonNull
    public final LinearLayout llBindFailureTips;

    @NonNull
    public final LinearLayout llConfigPushNotifyLayout;

    /**
     * Holds a nested binding built from the included top-bar view, so that view's children are
     * reached through this object rather than by further lookups.
     */
    @NonNull
    public final CommonTopBarNewBinding rlCommonTopBar;

    @NonNull
    public final TextView tvFailureTips;

    @NonNull
    public final TextView tvPublicBinddingState;

    @NonNull
    public final TextView tvRefresh;

    @NonNull
    public final TextView tvWechatBinddingState;

    /**
     * Private so instances come only from bind, which has already checked every argument; the
     * constructor only stores references and validates nothing.
     */
    private FragmentConfigSettingPushBinding(@NonNull ConstraintLayout rootView,
            @NonNull CheckBox cbOpenNotifySwitch, @NonNull ConstraintLayout clBindWechat,
            @NonNull ConstraintLayout clFailureLayout, @NonNull ConstraintLayout clFollowPublic,
            @NonNull ConstraintLayout clOperationLayout, @NonNull CustomQRCodeView customViewQrcode,
            @NonNull ImageView ivBindWechatArrow, @NonNull ImageView ivFollowPublicArrow,
            @NonNull LinearLayout llBindFailureTips, @NonNull LinearLayout llConfigPushNotifyLayout,
            @NonNull CommonTopBarNewBinding rlCommonTopBar, @NonNull TextView tvFailureTips,
            @NonNull TextView tvPublicBinddingState, @NonNull TextView tvRefresh,
            @NonNull TextView tvWechatBinddingState) {
        this.rootView = rootView;
        this.cbOpenNotifySwitch = cbOpenNotifySwitch;
        this.clBindWechat = clBindWechat;
        this.clFailureLayout = clFailureLayout;
        this.clFollowPublic = clFollowPublic;
        this.clOperationLayout = clOperationLayout;
        this.customViewQrcode = customViewQrcode;
        this.ivBindWechatArrow = ivBindWechatArrow;
        this.ivFollowPublicArrow = ivFollowPublicArrow;
        this.llBindFailureTips = llBindFailureTips;
        this.llConfigPushNotifyLayout = llConfigPushNotifyLayout;
        this.rlCommonTopBar = rlCommonTopBar;
        this.tvFailureTips = tvFailureTips;
        this.tvPublicBinddingState = tvPublicBinddingState;
        this.tvRefresh = tvRefresh;
        this.tvWechatBinddingState = tvWechatBinddingState;
    }

    /**
     * Returns the same root view that bind received, with no wrapper added.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no layout params from a
     * container; the three-argument form is needed when those params matter.
     */
    @NonNull
    public static FragmentConfigSettingPushBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConfigSettingPushBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always passed as false so the returned view is this layout's root rather than
        // the parent; attaching is then done by hand below.
        View root = inflater.inflate(R.layout.fragment_config_setting_push, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so if bind throws, the root has already been added to the
        // parent.
        return bind(root);
    }

    /**
     * Checks each child in the listed order and stops at the first one that is absent; the root
     * itself must be a ConstraintLayout for the final cast to succeed.
     */
    @NonNull
    public static FragmentConfigSettingPushBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out to report its resource name.
        int id;
        // A break skips the return below and falls through to the throw, with id still holding the
        // ID whose lookup failed. For example, if cb_open_notify_switch is found but
        // cl_bind_wechat is not, id is R.id.cl_bind_wechat when the block is left.
        missingId: {
            id = R.id.cb_open_notify_switch;
            CheckBox cbOpenNotifySwitch = ViewBindings.findChildViewById(rootView, id);
            if (cbOpenNotifySwitch == null) {
                break missingId;
            }

            id = R.id.cl_bind_wechat;
            ConstraintLayout clBindWechat = ViewBindings.findChildViewById(rootView, id);
            if (clBindWechat == null) {
                break missingId;
            }

            id = R.id.cl_failure_layout;
            ConstraintLayout clFailureLayout = ViewBindings.findChildViewById(rootView, id);
            if (clFailureLayout == null) {
                break missingId;
            }

            id = R.id.cl_follow_public;
            ConstraintLayout clFollowPublic = ViewBindings.findChildViewById(rootView, id);
            if (clFollowPublic == null) {
                break missingId;
            }

            id = R.id.cl_operation_layout;
            ConstraintLayout clOperationLayout = ViewBindings.findChildViewById(rootView, id);
            if (clOperationLayout == null) {
                break missingId;
            }

            id = R.id.custom_view_qrcode;
            CustomQRCodeView customViewQrcode = ViewBindings.findChildViewById(rootView, id);
            if (customViewQrcode == null) {
                break missingId;
            }

            id = R.id.iv_bind_wechat_arrow;
            ImageView ivBindWechatArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivBindWechatArrow == null) {
                break missingId;
            }

            id = R.id.iv_follow_public_arrow;
            ImageView ivFollowPublicArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivFollowPublicArrow == null) {
                break missingId;
            }

            id = R.id.ll_bind_failure_tips;
            LinearLayout llBindFailureTips = ViewBindings.findChildViewById(rootView, id);
            if (llBindFailureTips == null) {
                break missingId;
            }

            id = R.id.ll_config_push_notify_layout;
            LinearLayout llConfigPushNotifyLayout = ViewBindings.findChildViewById(rootView, id);
            if (llConfigPushNotifyLayout == null) {
                break missingId;
            }

            id = R.id.rl_common_top_bar;
            // Found as a plain View because only the wrapping binding is stored; the next step
            // wraps it.
            View rlCommonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (rlCommonTopBar == null) {
                break missingId;
            }
            // The top bar is wrapped before the remaining lookups run, so this nested bind happens
            // even if a later ID such as tv_failure_tips turns out to be missing.
            CommonTopBarNewBinding binding_rlCommonTopBar = CommonTopBarNewBinding.bind(rlCommonTopBar);

            id = R.id.tv_failure_tips;
            TextView tvFailureTips = ViewBindings.findChildViewById(rootView, id);
            if (tvFailureTips == null) {
                break missingId;
            }

            id = R.id.tv_public_bindding_state;
            TextView tvPublicBinddingState = ViewBindings.findChildViewById(rootView, id);
            if (tvPublicBinddingState == null) {
                break missingId;
            }

            id = R.id.tv_refresh;
            TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
            if (tvRefresh == null) {
                break missingId;
            }

            id = R.id.tv_wechat_bindding_state;
            TextView tvWechatBinddingState = ViewBindings.findChildViewById(rootView, id);
            if (tvWechatBinddingState == null) {
                break missingId;
            }

            // Reached only after all fifteen lookups succeeded, so no field of the new binding is
            // null.
            return new FragmentConfigSettingPushBinding((ConstraintLayout) rootView, cbOpenNotifySwitch,
                    clBindWechat, clFailureLayout, clFollowPublic, clOperationLayout, customViewQrcode,
                    ivBindWechatArrow, ivFollowPublicArrow, llBindFailureTips, llConfigPushNotifyLayout,
                    binding_rlCommonTopBar, tvFailureTips, tvPublicBinddingState, tvRefresh,
                    tvWechatBinddingState);
        }
        // getResourceName turns the numeric ID into its package:type/name form, ending in
        // id/cl_bind_wechat in the case above, so the message names the layout entry rather than a
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        // An exception instead of a null return means callers never receive a partly filled
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
