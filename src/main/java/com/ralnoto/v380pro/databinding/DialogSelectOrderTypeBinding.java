/*
 * Binds the views of the dialog_select_order_type layout into one immutable holder whose fields
 * are all public and final. Both inflate methods inflate the layout and then call bind; bind can
 * also be used on its own when a root was inflated elsewhere. bind looks up ten child views in a
 * fixed order, and the private constructor runs only when all ten are found. The holder only keeps
 * references, so the views stay owned by their tree and keep their own state. If a view is
 * missing, bind throws with that view's resource name instead of returning a partly filled
 * binding.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogSelectOrderTypeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found by ID under the root, like every field except rootView, which is the bound root
     * itself.
     */
    @NonNull
    public final LinearLayout llCnUserLayout;

    @NonNull
    public final LinearLayout llOtherUserLayout;

    @NonNull
    public final TextView tvBalancePay;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvTypeAlipay;

    @NonNull
    public final TextView tvTypeAll;

    @NonNull
    public final TextView tvTypeAllOther;

    @NonNull
    public final TextView tvTypeBalanceOther;

    @NonNull
    public final TextView tvTypePaypalOther;

    @NonNull
    public final TextView tvTypeWechatpay;

    private DialogSelectOrderTypeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llCnUserLayout,
            @NonNull LinearLayout llOtherUserLayout, @NonNull TextView tvBalancePay, @NonNull TextView tvCancel,
            @NonNull TextView tvTypeAlipay, @NonNull TextView tvTypeAll, @NonNull TextView tvTypeAllOther,
            @NonNull TextView tvTypeBalanceOther, @NonNull TextView tvTypePaypalOther,
            @NonNull TextView tvTypeWechatpay) {
        this.rootView = rootView;
        this.llCnUserLayout = llCnUserLayout;
        this.llOtherUserLayout = llOtherUserLayout;
        this.tvBalancePay = tvBalancePay;
        this.tvCancel = tvCancel;
        this.tvTypeAlipay = tvTypeAlipay;
        this.tvTypeAll = tvTypeAll;
        this.tvTypeAllOther = tvTypeAllOther;
        this.tvTypeBalanceOther = tvTypeBalanceOther;
        this.tvTypePaypalOther = tvTypePaypalOther;
        this.tvTypeWechatpay = tvTypeWechatpay;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectOrderTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form: no parent and no attaching, so the returned root has no parent layout
        // params until the caller places it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectOrderTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the inflater from attaching; the parent, if given, only provides
        // layout params. Attaching happens by hand below so the same code serves both cases.
        View root = inflater.inflate(R.layout.dialog_select_order_type, parent, false);
        // If attachToParent is true while parent is null, this call throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectOrderTypeBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets any failed lookup jump straight to the throw. id keeps the last
        // ID tried. For example, if ll_other_user_layout and tv_cancel are both absent, id stops
        // at ll_other_user_layout, and the message names only that one.
        missingId: {
            id = R.id.ll_cn_user_layout;
            LinearLayout llCnUserLayout = ViewBindings.findChildViewById(rootView, id);
            if (llCnUserLayout == null) {
                break missingId;
            }

            id = R.id.ll_other_user_layout;
            LinearLayout llOtherUserLayout = ViewBindings.findChildViewById(rootView, id);
            if (llOtherUserLayout == null) {
                break missingId;
            }

            id = R.id.tv_balance_pay;
            TextView tvBalancePay = ViewBindings.findChildViewById(rootView, id);
            if (tvBalancePay == null) {
                break missingId;
            }

            // R.id.tv_cancel is one app-wide ID; the search is limited to rootView's subtree, so
            // other layouts that reuse the name do not affect this lookup.
            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_type_alipay;
            TextView tvTypeAlipay = ViewBindings.findChildViewById(rootView, id);
            if (tvTypeAlipay == null) {
                break missingId;
            }

            id = R.id.tv_type_all;
            TextView tvTypeAll = ViewBindings.findChildViewById(rootView, id);
            if (tvTypeAll == null) {
                break missingId;
            }

            id = R.id.tv_type_all_other;
            TextView tvTypeAllOther = ViewBindings.findChildViewById(rootView, id);
            if (tvTypeAllOther == null) {
                break missingId;
            }

            id = R.id.tv_type_balance_other;
            TextView tvTypeBalanceOther = ViewBindings.findChildViewById(rootView, id);
            if (tvTypeBalanceOther == null) {
                break missingId;
            }

            id = R.id.tv_type_paypal_other;
            TextView tvTypePaypalOther = ViewBindings.findChildViewById(rootView, id);
            if (tvTypePaypalOther == null) {
                break missingId;
            }

            id = R.id.tv_type_wechatpay;
            TextView tvTypeWechatpay = ViewBindings.findChildViewById(rootView, id);
            if (tvTypeWechatpay == null) {
                break missingId;
            }

            // The cast assumes the root is a LinearLayout; any other root type throws
            // ClassCastException here, after all ten lookups have passed.
            return new DialogSelectOrderTypeBinding((LinearLayout) rootView, llCnUserLayout, llOtherUserLayout,
                    tvBalancePay, tvCancel, tvTypeAlipay, tvTypeAll, tvTypeAllOther, tvTypeBalanceOther,
                    tvTypePaypalOther, tvTypeWechatpay);
        }
        // Reached only by a break; it converts the numeric ID into its full resource name so the
        // failure points at the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
