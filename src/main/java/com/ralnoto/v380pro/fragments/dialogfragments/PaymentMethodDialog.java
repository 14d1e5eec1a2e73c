/*
 * A payment-method picker dialog: a caller builds it through newInstance with a method string and
 * a balance flag, which travel in the fragment arguments. When the view is set up, those arguments
 * decide which payment rows are visible and wire each row's check icon so a tap swaps the
 * select/unselect images and reports an integer code to the registered
 * OnDialogButtonClickListener. Cancel and confirm report to the same listener and then dismiss the
 * dialog. onStart sizes the window from the Activity captured in onAttach, so attaching must
 * happen before the dialog starts.
 */
package com.ralnoto.v380pro.fragments.dialogfragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.DialogPayWayLayoutBinding;

public class PaymentMethodDialog extends BaseDialogFragment<DialogPayWayLayoutBinding>  {
    private Activity mAttachActivity;
    private static final String PAY_WAY = "PAY_WAY";
    private static final String ISSUPPORTBALANCE= "ISSUPPORTBALANCE";
    private static final String ISDOMESTIC = "ISDOMESTIC";
    /**
     * Every click handler in initView calls this listener with no null check, so it must be set
     * before the user can tap anything in the dialog.
     */
    private OnDialogButtonClickListener mClickListener;
    public void setOnDialogButtonClickListener(OnDialogButtonClickListener listener){
        mClickListener = listener;
    }
    /**
     * payway picks the visible rows in initView: "wxpay", "alipay", "web" or "alipay-wxpay";
     * isSupportBalance adds the balance row on top of whichever rows that string shows.
     */
    public static PaymentMethodDialog newInstance(String payway,boolean isSupportBalance){
        Bundle args = new Bundle();
        args.putString(PAY_WAY,payway);
        args.putBoolean(ISSUPPORTBALANCE,isSupportBalance);
        PaymentMethodDialog fragment = new PaymentMethodDialog();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for onStart's display metrics; the cast throws ClassCastException if the fragment
        // is attached to a context that is not an Activity.
        this.mAttachActivity = (Activity) context;
    }

    @Override
    protected void initView(View view) {
        // Delegates to the no-argument initView, which reaches every view through binding rather
        // than through the passed view.
        initView();
    }
    @Override
    protected int[] bindClickId() {
        // No ids are handed to the base class; every listener is instead set directly in initView.
        return new int[0];
    }
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                // The transparent window background keeps the default dialog frame from showing
                // around the layout.
                dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            }
            DisplayMetrics metrics = new DisplayMetrics();
            mAttachActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The width is 80% of the display width truncated to int, e.g. 1080 px gives 864 px,
            // while the height follows the content.
            dialog.getWindow().setLayout(((int) (metrics.widthPixels * 0.8)), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
    @Override
    protected void onClicked(View v) {

    }
    private void initView() {
        // Without arguments, as when the dialog is built without newInstance, no rows are
        // configured and neither button gets a listener.
        Bundle arguments = getArguments();
        if (arguments != null) {
            String payway = arguments.getString(PAY_WAY);
            final boolean isSupportBalance = arguments.getBoolean(ISSUPPORTBALANCE);
            binding.tvDialogPayWayTitle.setText(getResources().getString(R.string.str_choose_pay_way));
            // Payment item codes: 0 = wxpay, 1 = alipay, 2 = balance (vcoin), 3 = paypal
            switch (payway) {
                // WeChat only: its row shows and the Alipay and PayPal rows hide; the balance row
                // is handled after the switch.
                case "wxpay":
                    binding.rlServiceOrderWechatpay.setVisibility(View.VISIBLE);
                    binding.viewLineWechatpay.setVisibility(View.VISIBLE);
                    binding.ivServiceOrderCheckWechatpay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Selecting WeChat only clears the balance check, since Alipay and
                            // PayPal are hidden in this case and need no reset.
                            binding.ivServiceOrderCheckWechatpay.setImageResource(R.drawable.common_btn_select);
                            binding.ivServiceOrderCheckVcion.setImageResource(R.drawable.common_btn_unselect);
                            mClickListener.onPaymentItemClik(0);
                        }
                    });
                    binding.rlServiceOrderAlipay.setVisibility(View.GONE);
                    binding.viewLineAlipay.setVisibility(View.GONE);
                    binding.rlServiceOrderPaypal.setVisibility(View.GONE);
                    binding.viewLinePaypal.setVisibility(View.GONE);
                    break;
                case "alipay":
                    binding.rlServiceOrderWechatpay.setVisibility(View.GONE);
                    binding.viewLineWechatpay.setVisibility(View.GONE);
                    // Alipay starts preselected here, whereas in the other cases no method check
                    // is set when the dialog opens.
                    binding.ivServiceOrderCheckAlipay.setImageResource(R.drawable.common_btn_select);
                    binding.rlServiceOrderAlipay.setVisibility(View.VISIBLE);
                    binding.viewLineAlipay.setVisibility(View.VISIBLE);
                    binding.ivServiceOrderCheckAlipay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            binding.ivServiceOrderCheckAlipay.setImageResource(R.drawable.common_btn_select);
                            binding.ivServiceOrderCheckVcion.setImageResource(R.drawable.common_btn_unselect);
                            mClickListener.onPaymentItemClik(1);
                        }
                    });
                    binding.rlServiceOrderPaypal.setVisibility(View.GONE);
                    binding.viewLinePaypal.setVisibility(View.GONE);
                    break;
                // "web" maps to the PayPal row, which reports code 3.
                case "web":
                    binding.rlServiceOrderWechatpay.setVisibility(View.GONE);
                    binding.viewLineWechatpay.setVisibility(View.GONE);
                    binding.rlServiceOrderAlipay.setVisibility(View.GONE);
                    binding.viewLineAlipay.setVisibility(View.GONE);
                    binding.rlServiceOrderPaypal.setVisibility(View.VISIBLE);
                    binding.viewLinePaypal.setVisibility(View.VISIBLE);
                    binding.ivServiceOrderCheckPaypal.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            binding.ivServiceOrderCheckPaypal.setImageResource(R.drawable.common_btn_select);
                            binding.ivServiceOrderCheckVcion.setImageResource(R.drawable.common_btn_unselect);
                            mClickListener.onPaymentItemClik(3);
                        }
                    });
                    break;
                // Both WeChat and Alipay rows show here, so each handler also clears the other's
                // check to keep only one of them selected.
                case "alipay-wxpay":
                    binding.rlServiceOrderWechatpay.setVisibility(View.VISIBLE);
                    binding.viewLineWechatpay.setVisibility(View.VISIBLE);
                    binding.ivServiceOrderCheckWechatpay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            binding.ivServiceOrderCheckWechatpay.setImageResource(R.drawable.common_btn_select);
                            binding.ivServiceOrderCheckAlipay.setImageResource(R.drawable.common_btn_unselect);
                            binding.ivServiceOrderCheckVcion.setImageResource(R.drawable.common_btn_unselect);
                            mClickListener.onPaymentItemClik(0);
                        }
                    });
                    binding.rlServiceOrderAlipay.setVisibility(View.VISIBLE);
                    binding.viewLineAlipay.setVisibility(View.VISIBLE);
                    binding.ivServiceOrderCheckAlipay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            binding.ivServiceOrderCheckWechatpay.setImageResource(R.drawable.common_btn_unselect);
                            binding.ivServiceOrderCheckAlipay.setImageResource(R.drawable.common_btn_select);
                            binding.ivServiceOrderCheckVcion.setImageResource(R.drawable.common_btn_unselect);
                            mClickListener.onPaymentItemClik(1);
                        }
                    });
                    binding.rlServiceOrderPaypal.setVisibility(View.GONE);
                    binding.viewLinePaypal.setVisibility(View.GONE);
                    break;
            }
            // This runs for every payway, and a payway matching no case leaves the row visibility
            // as the layout defines it. The balance handler resets all three method checks, hidden
            // ones included, before selecting itself and reporting code 2.
            if (isSupportBalance) {
                binding.rlServiceOrderVcoin.setVisibility(View.VISIBLE);
                binding.viewLineVcoin.setVisibility(View.VISIBLE);
                binding.ivServiceOrderCheckVcion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        binding.ivServiceOrderCheckWechatpay.setImageResource(R.drawable.common_btn_unselect);
                        binding.ivServiceOrderCheckAlipay.setImageResource(R.drawable.common_btn_unselect);
                        binding.ivServiceOrderCheckPaypal.setImageResource(R.drawable.common_btn_unselect);
                        binding.ivServiceOrderCheckVcion.setImageResource(R.drawable.common_btn_select);
                        mClickListener.onPaymentItemClik(2);
                    }
                });
            } else {
                binding.rlServiceOrderVcoin.setVisibility(View.GONE);
                binding.viewLineVcoin.setVisibility(View.GONE);
            }
            binding.btnDialogBaseCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is told before dismiss, so it runs while the dialog is still
                    // showing; confirm below follows the same order.
                    mClickListener.onCancelClick();
                    dismiss();
                }
            });
            binding.btnDialogBaseConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mClickListener.onConfirmClick();
                    dismiss();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface OnDialogButtonClickListener {
        void onConfirmClick();
        void onCancelClick();

        /**
         * Called on each tap of a row's check icon, possibly several times before confirm; the
         * most recent call matches the check currently shown as selected.
         */
        void onPaymentItemClik(int payWay);
    }
    @Override
    public void show(FragmentManager manager, String tag) {
        // Showing is delegated to DialogFragmentUtlis instead of the default DialogFragment.show.
        DialogFragmentUtlis.show(this, manager, tag);
    }
}
