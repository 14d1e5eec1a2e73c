/*
 * Builds an alert dialog from a view-binding layout with three tappable views. Two of them forward
 * to an OnBtnClickListener, passing the dialog itself, and the close icon cancels the dialog. The
 * listener can be given at construction or set later, any time before a tap. onCreate then widens
 * the window to the screen width minus 32dp.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.DialogReceiveFreeAiAlertBinding;
import com.ralnoto.v380pro.utils.DimenUtil;

public class ReceiveFreeAiAlertDialog extends Dialog {

    /**
     * Inflated in a field initializer, which runs after the Dialog constructor has set up the
     * context, so getLayoutInflater is usable here and the views exist before onCreate.
     */
    private DialogReceiveFreeAiAlertBinding binding = DialogReceiveFreeAiAlertBinding.inflate(getLayoutInflater());
    private Context mContext;
    private View dialog;

    public interface OnBtnClickListener {
        void onClickActivation(ReceiveFreeAiAlertDialog dialog);

        void onClickBuy(ReceiveFreeAiAlertDialog dialog);
    }

    private OnBtnClickListener mOnBtnClickListener = null;

    public ReceiveFreeAiAlertDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.mContext = context;
    }

    public ReceiveFreeAiAlertDialog(Context context, OnBtnClickListener onBtnClickListener) {
        super(context, R.style.DialogTheme);
        this.mContext = context;
        this.mOnBtnClickListener = onBtnClickListener;
    }

    public void setBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.mOnBtnClickListener = onBtnClickListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        // Neither callback dismisses the dialog, so the listener must call dismiss or cancel on
        // the dialog it receives. With no listener these taps do nothing.
        binding.tvToActivation.setOnClickListener(view -> {
            if (mOnBtnClickListener != null)
                mOnBtnClickListener.onClickActivation(ReceiveFreeAiAlertDialog.this);
        });
        binding.tvToBuy.setOnClickListener(view -> {
            if (mOnBtnClickListener != null)
                mOnBtnClickListener.onClickBuy(ReceiveFreeAiAlertDialog.this);
        });
        binding.ivClose.setOnClickListener(view -> {
            cancel();
        });
        WindowManager windowManager = (WindowManager) getContext().getSystemService(getContext().WINDOW_SERVICE);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
// 获取对话框当前的参数值
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.y = 0;
        // Example: a 1080 px wide screen at density 3 gives 1080 - 96 = 984 px. getAttributes is
        // read after setContentView and written back with setAttributes.
        p.width = screenWidth - DimenUtil.dp2pxInt(getContext(), 32f);
        getWindow().setAttributes(p);
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.mOnBtnClickListener = onBtnClickListener;
    }
}
