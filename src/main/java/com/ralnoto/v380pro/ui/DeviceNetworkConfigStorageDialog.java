package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.DialogDeviceNetworkConfigStorageBinding;

/**
 * 配网完成后推荐云存储的底部弹框：“购买”关闭弹框并交给监听去购买，“稍后”只关闭弹框
 */
public class DeviceNetworkConfigStorageDialog extends Dialog {

    private final DialogDeviceNetworkConfigStorageBinding binding;
    private final OnBuyClickListener mListener;

    public DeviceNetworkConfigStorageDialog(Context context, OnBuyClickListener listener) {
        super(context, R.style.MyDialogStyle);
        mListener = listener;
        // Inflated without a parent so the binding exists before onCreate runs, where
        // setContentView attaches it.
        binding = DialogDeviceNetworkConfigStorageBinding.inflate(LayoutInflater.from(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        binding.llStorageBuy.setOnClickListener(v -> {
            // The dialog is dismissed before onBuy runs, and with a null listener the buy row
            // behaves like "later".
            dismiss();
            if (mListener != null) {
                mListener.onBuy();
            }
        });
        binding.tvStorageLater.setOnClickListener(v -> dismiss());
    }

    public interface OnBuyClickListener {
        void onBuy();
    }
}
