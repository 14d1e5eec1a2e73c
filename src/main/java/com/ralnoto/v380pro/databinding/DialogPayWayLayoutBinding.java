/*
 * Inflates or wraps the dialog_pay_way_layout layout and holds typed references to twenty-two of
 * its views plus the ConstraintLayout root. The views come in repeating sets, each with a
 * RelativeLayout row, an icon ImageView, a check ImageView and a plain divider View. Alongside
 * these are two Buttons, a title TextView, a LinearLayout and a vertical split View. Both inflate
 * overloads route to bind. bind looks up every id in one fixed sequence and only builds the
 * binding when none is missing, so callers can use all the fields without null checks. On the
 * first missing id it throws NullPointerException with that id's resource name.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class DialogPayWayLayoutBinding implements ViewBinding {
    /**
     * Private so the root is reached only through getRoot, which returns the narrower
     * ConstraintLayout type rather than plain View.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * All public fields are final and set once by the constructor from bind's lookups, so none of
     * them can be null or be replaced after construction.
     */
    @NonNull
    public final Button btnDialogBaseCancel;

    @NonNull
    public final Button btnDialogBaseConfirm;

    /**
     * The four check ImageViews pair one-to-one with the four icon ImageViews and the four
     * RelativeLayout rows below, one set for each payment option named in the ids.
     */
    @NonNull
    public final ImageView ivServiceOrderCheckAlipay;

    @NonNull
    public final ImageView ivServiceOrderCheckPaypal;

    @NonNull
    public final ImageView ivServiceOrderCheckVcion;

    @NonNull
    public final ImageView ivServiceOrderCheckWechatpay;

    /**
     * Icon views are kept separate from the check views, so each can be changed without touching
     * the other.
     */
    @NonNull
    public final ImageView ivServiceOrderIcAlipay;

    @NonNull
    public final ImageView ivServiceOrderIcPaypal;

    @NonNull
    public final ImageView ivServiceOrderIcVcoin;

    @NonNull
    public final ImageView ivServiceOrderIcWechat;

    /**
     * Typed as LinearLayout, so bind fails with ClassCastException if the layout declares this id
     * on another class.
     */
    @NonNull
    public final LinearLayout llPayWayLayout;

    /**
     * Each row is a RelativeLayout, so click listeners or visibility changes can act on a whole
     * option at once.
     */
    @NonNull
    public final RelativeLayout rlServiceOrderAlipay;

    @NonNull
    public final RelativeLayout rlServiceOrderPaypal;

    @NonNull
    public final RelativeLayout rlServiceOrderVcoin;

    @NonNull
    public final RelativeLayout rlServiceOrderWechatpay;

    @NonNull
    public final TextView tvDialogPayWayTitle;

    /**
     * Divider lines are typed as bare View, so any widget class in the layout satisfies them and
     * only the id has to exist.
     */
    @NonNull
    public final View viewLineAlipay;

    @NonNull
    public final View viewLinePaypal;

    @NonNull
    public final View viewLineTitle;

    @NonNull
    public final View viewLineVcoin;

    @NonNull
    public final View viewLineWechatpay;

    /**
     * Also a bare View; it is looked up last, so when several ids are absent an error about this
     * one means every other lookup passed.
     */
    @NonNull
    public final View viewSplitDialogBaseVertical;

    /**
     * Private: the only way to get an instance is bind, which guarantees every argument is
     * non-null and of the declared type before calling here.
     */
    private DialogPayWayLayoutBinding(@NonNull final ConstraintLayout rootView,
                                      @NonNull final Button btnDialogBaseCancel, @NonNull final Button btnDialogBaseConfirm,
                                      @NonNull final ImageView ivServiceOrderCheckAlipay,
                                      @NonNull final ImageView ivServiceOrderCheckPaypal,
                                      @NonNull final ImageView ivServiceOrderCheckVcion,
                                      @NonNull final ImageView ivServiceOrderCheckWechatpay,
                                      @NonNull final ImageView ivServiceOrderIcAlipay,
                                      @NonNull final ImageView ivServiceOrderIcPaypal,
                                      @NonNull final ImageView ivServiceOrderIcVcoin,
                                      @NonNull final ImageView ivServiceOrderIcWechat, @NonNull final LinearLayout llPayWayLayout,
                                      @NonNull final RelativeLayout rlServiceOrderAlipay,
                                      @NonNull final RelativeLayout rlServiceOrderPaypal,
                                      @NonNull final RelativeLayout rlServiceOrderVcoin,
                                      @NonNull final RelativeLayout rlServiceOrderWechatpay,
                                      @NonNull final TextView tvDialogPayWayTitle, @NonNull final View viewLineAlipay,
                                      @NonNull final View viewLinePaypal, @NonNull final View viewLineTitle,
                                      @NonNull final View viewLineVcoin, @NonNull final View viewLineWechatpay,
                                      @NonNull final View viewSplitDialogBaseVertical) {
        // Plain field assignments in parameter order; adding a view means adding a parameter, a
        // field, an assignment here and a lookup in bind.
        this.rootView = rootView;
        this.btnDialogBaseCancel = btnDialogBaseCancel;
        this.btnDialogBaseConfirm = btnDialogBaseConfirm;
        this.ivServiceOrderCheckAlipay = ivServiceOrderCheckAlipay;
        this.ivServiceOrderCheckPaypal = ivServiceOrderCheckPaypal;
        this.ivServiceOrderCheckVcion = ivServiceOrderCheckVcion;
        this.ivServiceOrderCheckWechatpay = ivServiceOrderCheckWechatpay;
        this.ivServiceOrderIcAlipay = ivServiceOrderIcAlipay;
        this.ivServiceOrderIcPaypal = ivServiceOrderIcPaypal;
        this.ivServiceOrderIcVcoin = ivServiceOrderIcVcoin;
        this.ivServiceOrderIcWechat = ivServiceOrderIcWechat;
        this.llPayWayLayout = llPayWayLayout;
        this.rlServiceOrderAlipay = rlServiceOrderAlipay;
        this.rlServiceOrderPaypal = rlServiceOrderPaypal;
        this.rlServiceOrderVcoin = rlServiceOrderVcoin;
        this.rlServiceOrderWechatpay = rlServiceOrderWechatpay;
        this.tvDialogPayWayTitle = tvDialogPayWayTitle;
        this.viewLineAlipay = viewLineAlipay;
        this.viewLinePaypal = viewLinePaypal;
        this.viewLineTitle = viewLineTitle;
        this.viewLineVcoin = viewLineVcoin;
        this.viewLineWechatpay = viewLineWechatpay;
        this.viewSplitDialogBaseVertical = viewSplitDialogBaseVertical;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPayWayLayoutBinding inflate(@NonNull final LayoutInflater inflater) {
        // Detached inflation: with a null parent LayoutInflater has no parent to build layout
        // params from, so the root's own layout size attributes are not turned into layout params
        // here.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPayWayLayoutBinding inflate(@NonNull final LayoutInflater inflater,
                                                    @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflates with attachToRoot false on purpose. With true, inflate would hand back parent,
        // and bind would then search parent instead of this layout's root.
        final View root = inflater.inflate(R.layout.dialog_pay_way_layout, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException; the @Nullable annotation only holds for the false case.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPayWayLayoutBinding bind(@NonNull final View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // One label serves all twenty-two checks. Any null lookup breaks straight to the error
        // code after the block, skipping the constructor call.
        missingId:
        {
            // The order of these lookups decides which id is reported. For example, if both
            // btn_dialog_base_confirm and view_line_title are missing, only
            // btn_dialog_base_confirm appears in the message because the block exits there.
            id = R.id.btn_dialog_base_cancel;
            final Button btnDialogBaseCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnDialogBaseCancel == null) {
                break missingId;
            }

            id = R.id.btn_dialog_base_confirm;
            final Button btnDialogBaseConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnDialogBaseConfirm == null) {
                break missingId;
            }

            // findChildViewById searches beneath rootView and returns null rather than throwing
            // when the id is absent, which is what makes the break pattern work.
            id = R.id.iv_service_order_check_alipay;
            final ImageView ivServiceOrderCheckAlipay = ViewBindings.findChildViewById(rootView, id);
            if (ivServiceOrderCheckAlipay == null) {
                break missingId;
            }

            id = R.id.iv_service_order_check_paypal;
            final ImageView ivServiceOrderCheckPaypal = ViewBindings.findChildViewById(rootView, id);
            if (ivServiceOrderCheckPaypal == null) {
                break missingId;
            }

            // The id and field keep the spelling Vcion, unlike the vcoin used by the icon and row
            // ids; renaming either side must keep the layout and this lookup in step.
            id = R.id.iv_service_order_check_vcion;
            final ImageView ivServiceOrderCheckVcion = ViewBindings.findChildViewById(rootView, id);
            if (ivServiceOrderCheckVcion == null) {
                break missingId;
            }

            id = R.id.iv_service_order_check_wechatpay;
            final ImageView ivServiceOrderCheckWechatpay = ViewBindings.findChildViewById(rootView, id);
            if (ivServiceOrderCheckWechatpay == null) {
                break missingId;
            }

            // The generic return is cast to ImageView at this assignment, so a mismatched class
            // throws ClassCastException here rather than a NullPointerException.
            id = R.id.iv_service_order_ic_alipay;
            final ImageView ivServiceOrderIcAlipay = ViewBindings.findChildViewById(rootView, id);
            if (ivServiceOrderIcAlipay == null) {
                break missingId;
            }

            id = R.id.iv_service_order_ic_paypal;
            final ImageView ivServiceOrderIcPaypal = ViewBindings.findChildViewById(rootView, id);
            if (ivServiceOrderIcPaypal == null) {
                break missingId;
            }

            id = R.id.iv_service_order_ic_vcoin;
            final ImageView ivServiceOrderIcVcoin = ViewBindings.findChildViewById(rootView, id);
            if (ivServiceOrderIcVcoin == null) {
                break missingId;
            }

            id = R.id.iv_service_order_ic_wechat;
            final ImageView ivServiceOrderIcWechat = ViewBindings.findChildViewById(rootView, id);
            if (ivServiceOrderIcWechat == null) {
                break missingId;
            }

            // After this succeeds, the remaining lookups cover the option rows, the title and the
            // divider views.
            id = R.id.ll_pay_way_layout;
            final LinearLayout llPayWayLayout = ViewBindings.findChildViewById(rootView, id);
            if (llPayWayLayout == null) {
                break missingId;
            }

            // The RelativeLayout rows are only checked for presence here; their children are
            // looked up by their own ids above, not through the row.
            id = R.id.rl_service_order_alipay;
            final RelativeLayout rlServiceOrderAlipay = ViewBindings.findChildViewById(rootView, id);
            if (rlServiceOrderAlipay == null) {
                break missingId;
            }

            id = R.id.rl_service_order_paypal;
            final RelativeLayout rlServiceOrderPaypal = ViewBindings.findChildViewById(rootView, id);
            if (rlServiceOrderPaypal == null) {
                break missingId;
            }

            id = R.id.rl_service_order_vcoin;
            final RelativeLayout rlServiceOrderVcoin = ViewBindings.findChildViewById(rootView, id);
            if (rlServiceOrderVcoin == null) {
                break missingId;
            }

            id = R.id.rl_service_order_wechatpay;
            final RelativeLayout rlServiceOrderWechatpay = ViewBindings.findChildViewById(rootView, id);
            if (rlServiceOrderWechatpay == null) {
                break missingId;
            }

            // The title TextView is checked after all rows, so a layout missing both a row and the
            // title reports the row.
            id = R.id.tv_dialog_pay_way_title;
            final TextView tvDialogPayWayTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogPayWayTitle == null) {
                break missingId;
            }

            // Divider Views need only exist under the id; their type is never narrowed.
            id = R.id.view_line_alipay;
            final View viewLineAlipay = ViewBindings.findChildViewById(rootView, id);
            if (viewLineAlipay == null) {
                break missingId;
            }

            id = R.id.view_line_paypal;
            final View viewLinePaypal = ViewBindings.findChildViewById(rootView, id);
            if (viewLinePaypal == null) {
                break missingId;
            }

            id = R.id.view_line_title;
            final View viewLineTitle = ViewBindings.findChildViewById(rootView, id);
            if (viewLineTitle == null) {
                break missingId;
            }

            id = R.id.view_line_vcoin;
            final View viewLineVcoin = ViewBindings.findChildViewById(rootView, id);
            if (viewLineVcoin == null) {
                break missingId;
            }

            id = R.id.view_line_wechatpay;
            final View viewLineWechatpay = ViewBindings.findChildViewById(rootView, id);
            if (viewLineWechatpay == null) {
                break missingId;
            }

            // The last check. Passing it means all twenty-two ids resolved under rootView.
            id = R.id.view_split_dialog_base_vertical;
            final View viewSplitDialogBaseVertical = ViewBindings.findChildViewById(rootView, id);
            if (viewSplitDialogBaseVertical == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order exactly; swapping two same-typed
            // views here would compile yet bind the wrong widgets.
            return new DialogPayWayLayoutBinding((ConstraintLayout) rootView, btnDialogBaseCancel,
                    btnDialogBaseConfirm, ivServiceOrderCheckAlipay, ivServiceOrderCheckPaypal,
                    ivServiceOrderCheckVcion, ivServiceOrderCheckWechatpay, ivServiceOrderIcAlipay,
                    ivServiceOrderIcPaypal, ivServiceOrderIcVcoin, ivServiceOrderIcWechat,
                    llPayWayLayout, rlServiceOrderAlipay, rlServiceOrderPaypal, rlServiceOrderVcoin,
                    rlServiceOrderWechatpay, tvDialogPayWayTitle, viewLineAlipay, viewLinePaypal,
                    viewLineTitle, viewLineVcoin, viewLineWechatpay, viewSplitDialogBaseVertical);
        }
        // id still holds the failed lookup's value. getResourceName turns it into
        // package:type/entry form, or throws Resources.NotFoundException if the id is unknown to
        // these resources.
        final String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException to signal the required view was null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
