/*
 * Bottom-sheet dialog that sets the payment-type filter for the order list. initView shows one of
 * two button groups, chosen by whether GlobalDefines.sArea equals "cn". It then marks as selected
 * each button whose type number matches GlobalDefines.sOrderTypeIndex. A click on a type button
 * maps its view id to a type number, writes it back to that static index, passes it to the
 * listener and dismisses; cancel only notifies and dismisses. The static index is what carries the
 * last choice from one showing of the dialog to the next.
 */
package com.ralnoto.v380pro.fragments.dialogfragments;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.DialogSelectOrderTypeBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;

/**
 * 订单记录的支付方式筛选（底部弹框）。国内账号可选全部、微信、支付宝、余额，其他地区可选全部、余额、PayPal。
 * 选中的类型序号记入 GlobalDefines.sOrderTypeIndex 并回调给订单列表。
 */
public class OrderTypeSelectionDialog extends BaseDialogFragment<DialogSelectOrderTypeBinding> {

    /**
     * 类型序号，与订单列表的筛选一致：0 全部(国内) 1 微信 2 支付宝 3 余额 4 全部(其他地区) 6 PayPal
     */
    private static final int TYPE_ALL = 0;
    private static final int TYPE_WECHAT_PAY = 1;
    private static final int TYPE_ALIPAY = 2;
    private static final int TYPE_BALANCE = 3;
    private static final int TYPE_ALL_OTHER = 4;
    /**
     * The numbers have a gap at 5, and onClicked's final else produces 6 for any bound id not
     * matched by an earlier branch.
     */
    private static final int TYPE_PAYPAL = 6;

    /**
     * May stay null; every use is null-checked, so without a listener a choice still updates
     * sOrderTypeIndex.
     */
    private PayTypeSelectionListner mListener;

    public static OrderTypeSelectionDialog newInstance() {
        return new OrderTypeSelectionDialog();
    }

    public void setPayTypeSelectionListner(PayTypeSelectionListner listener) {
        mListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog can return null, and then styling is skipped; the transparent background lets
        // the layout draw its own shape.
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.BOTTOM);
            // Full width with content height, pinned to the bottom, gives the sheet look.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected int[] bindClickId() {
        // The base class wires these ids to onClicked, and both groups are listed though only one
        // is visible. An id added here without its own branch in onClicked is treated as PayPal.
        return new int[]{R.id.tv_type_all, R.id.tv_type_wechatpay, R.id.tv_type_alipay, R.id.tv_balance_pay,
                R.id.tv_type_all_other, R.id.tv_type_balance_other, R.id.tv_type_paypal_other, R.id.tv_cancel};
    }

    @Override
    protected void initView(View view) {
        // Comparing from the literal means a null sArea is not an error; it simply shows the
        // other-region group.
        boolean isCnUser = "cn".equals(GlobalDefines.sArea);
        binding.llCnUserLayout.setVisibility(isCnUser ? View.VISIBLE : View.GONE);
        binding.llOtherUserLayout.setVisibility(isCnUser ? View.GONE : View.VISIBLE);
        // 当前筛选类型显示为选中
        int current = GlobalDefines.sOrderTypeIndex;
        binding.tvTypeAll.setSelected(current == TYPE_ALL);
        binding.tvTypeWechatpay.setSelected(current == TYPE_WECHAT_PAY);
        binding.tvTypeAlipay.setSelected(current == TYPE_ALIPAY);
        binding.tvBalancePay.setSelected(current == TYPE_BALANCE);
        binding.tvTypeAllOther.setSelected(current == TYPE_ALL_OTHER);
        // This button shares number 3 with tvBalancePay, so an index of 3 selects both; only the
        // one in the visible group is seen.
        binding.tvTypeBalanceOther.setSelected(current == TYPE_BALANCE);
        binding.tvTypePaypalOther.setSelected(current == TYPE_PAYPAL);
    }

    @Override
    protected void onClicked(View v) {
        int id = v.getId();
        // Cancel returns before the index is written, so the previous filter stays in force.
        if (id == R.id.tv_cancel) {
            if (mListener != null) {
                mListener.onCancelClick();
            }
            dismiss();
            return;
        }
        int type;
        if (id == R.id.tv_type_all) {
            type = TYPE_ALL;
        } else if (id == R.id.tv_type_wechatpay) {
            type = TYPE_WECHAT_PAY;
        } else if (id == R.id.tv_type_alipay) {
            type = TYPE_ALIPAY;
        } else if (id == R.id.tv_balance_pay || id == R.id.tv_type_balance_other) {
            type = TYPE_BALANCE;
        } else if (id == R.id.tv_type_all_other) {
            type = TYPE_ALL_OTHER;
        } else {
            type = TYPE_PAYPAL;
        }
        // The index is written before the callback, so a listener that reads GlobalDefines already
        // sees the new value.
        GlobalDefines.sOrderTypeIndex = type;
        if (mListener != null) {
            mListener.onOrderTyepClick(type);
        }
        dismiss();
    }

    public interface PayTypeSelectionListner {
        void onOrderTyepClick(int index);

        void onCancelClick();
    }
}
