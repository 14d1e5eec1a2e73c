/*
 * Shows a payment-method picker about four-fifths of the screen wide with two options and cancel
 * and confirm buttons. Tapping an option swaps the check images between the two and reports index
 * 0 or 1 to the listener. Cancel and confirm call the listener and then dismiss.
 * setOnDialogButtonClickListener must be called before the user taps anything, because every
 * handler calls mClickListener directly.
 */
package com.ralnoto.v380pro.fragments.dialogfragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnoto.v380pro.R;

public class ChoosePayWayDialog extends DialogFragment {
    private OnDialogButtonClickListener mClickListener = null;
    private Unbinder mUnbinder = null;
    @BindView(R.id.tv_dialog_pay_way_title)
    TextView mTvDialogPayWayTitle;
    @BindView(R.id.iv_service_order_check_wechatpay)
    ImageView mIvServiceOrderCheckWechatpay;
    @BindView(R.id.iv_service_order_check_alipay)
    ImageView mIvServiceOrderCheckAlipay;
    @BindView(R.id.btn_dialog_base_cancel)
    Button mBtnDialogBaseCancel;
    @BindView(R.id.btn_dialog_base_confirm)
    Button mBtnDialogBaseConfirm;
    /**
     * Set in onAttach and used in onStart to read the screen width.
     */
    private Activity mAttachActivity = null;

    /**
     * 选择支付方式dialog
     */
    public void setOnDialogButtonClickListener(OnDialogButtonClickListener clickListener) {
        mClickListener = clickListener;
    }

    public static ChoosePayWayDialog newInstance(){
        ChoosePayWayDialog dialog = new ChoosePayWayDialog();
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any Activity works as the host here; a context that is not an Activity throws
        // ClassCastException.
        mAttachActivity = (Activity) context;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // The window feature must be requested before DialogFragment sets the content, which
        // happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootview = inflater.inflate(R.layout.dialog_pay_way_layout, container, false);
        mUnbinder = ButterKnife.bind(this, rootview);
        initView(rootview);
        return rootview;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
            DisplayMetrics displayMetrics = new DisplayMetrics();
            mAttachActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Width is 80% of the screen width, truncated. Example: 1080 px gives 864 px. The
            // height wraps the content.
            int width = (int) (displayMetrics.widthPixels * 0.80);
            int height = LinearLayout.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    private void initView(View rootview) {
        mTvDialogPayWayTitle.setText(getResources().getString(R.string.str_choose_pay_way));
        // Each option shows its own check image, clears the other one and reports 0 for the first
        // option and 1 for the second; tapping the same option again reports it again.
        mIvServiceOrderCheckWechatpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvServiceOrderCheckWechatpay.setImageResource(R.drawable.ic_circular_check);
                mIvServiceOrderCheckAlipay.setImageResource(R.drawable.ic_circular_uncheck);
                mClickListener.onPayWayItemClik(0);
            }
        });

        mIvServiceOrderCheckAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvServiceOrderCheckWechatpay.setImageResource(R.drawable.ic_circular_uncheck);
                mIvServiceOrderCheckAlipay.setImageResource(R.drawable.ic_circular_check);
                mClickListener.onPayWayItemClik(1);
            }
        });

        mBtnDialogBaseCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it still sees the dialog attached.
                mClickListener.onCancelClick();
                dismiss();
            }
        });

        mBtnDialogBaseConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.onConfirmClick();
                dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    /**
     * Callbacks for the three kinds of taps; onPayWayItemClik receives 0 or 1 for the option
     * tapped.
     */
    public interface OnDialogButtonClickListener {
        void onConfirmClick();

        void onCancelClick();

        void onPayWayItemClik(int position);
    }
}
