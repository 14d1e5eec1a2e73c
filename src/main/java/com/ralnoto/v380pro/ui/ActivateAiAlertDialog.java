/*
 * Shows the AI-alert activation dialog from a view-binding layout. The activation button hands the
 * dialog to the registered OnBtnClickListener, and the close icon cancels it. Both constructors
 * use DialogTheme, and a listener can be set through either constructor or either setter.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.DialogActivateAiAlertBinding;

public class ActivateAiAlertDialog extends Dialog {

    /**
     * Inflated in the field initializer, which runs after the Dialog constructor, so
     * getLayoutInflater already has a context here.
     */
    private DialogActivateAiAlertBinding binding = DialogActivateAiAlertBinding.inflate(getLayoutInflater());
    private Context mContext;
    private View dialog;

    private OnBtnClickListener mOnBtnClickListener = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        // The dialog is not dismissed here; the listener receives it and decides whether to close
        // it. With no listener the tap does nothing.
        binding.tvToActivation.setOnClickListener(v -> {
            if (mOnBtnClickListener != null){
                mOnBtnClickListener.onClickActivation(this);
            }
        });
        binding.ivClose.setOnClickListener(v -> {
            cancel();
        });
    }

    public ActivateAiAlertDialog(Context context) {
        super(context, R.style.DialogTheme);
        mContext = context;
    }

    public interface OnBtnClickListener {
        void onClickActivation(ActivateAiAlertDialog dialog);
    }

    public void setBtnClickListener(OnBtnClickListener listener) {
        mOnBtnClickListener = listener;
    }

    public ActivateAiAlertDialog(Context context, OnBtnClickListener listener) {
        super(context, R.style.DialogTheme);
        this.mContext = context;
        this.mOnBtnClickListener = listener;
    }

    /**
     * Same effect as setBtnClickListener; either one replaces the previous listener.
     */
    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.mOnBtnClickListener = listener;
    }
}
