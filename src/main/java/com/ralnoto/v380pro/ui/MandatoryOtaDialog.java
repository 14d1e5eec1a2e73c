/*
 * Shows a full-width, centered dialog whose title comes from a string resource and whose buttons
 * confirm or cancel an update. The view binding is inflated when the object is built. onCreate
 * attaches it, sizes the window and wires the buttons. Confirm only notifies the listener and
 * leaves the dialog open, while cancel closes it.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.DialogMandatoryOtaBinding;

public class MandatoryOtaDialog extends Dialog {
    private final OnConfirmListener listener;
    private final int titleId;
    private final DialogMandatoryOtaBinding binding = DialogMandatoryOtaBinding.inflate(getLayoutInflater());

    public MandatoryOtaDialog(Context context, int titleId, OnConfirmListener listener) {
        super(context, R.style.MyDialogStyle);
        this.titleId = titleId;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        int width;
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // The width comes from the current window metrics on Android 11 and later, and from the
        // default display before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            width = windowManager.getCurrentWindowMetrics().getBounds().width();
        } else {
            width = windowManager.getDefaultDisplay().getWidth();
        }

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.y = 0;
            params.width = width;
            window.setAttributes(params);
        }
        // Only outside touches are blocked. Cancelability is left untouched, so the back key can
        // still cancel.
        setCanceledOnTouchOutside(false);
        binding.tvTitle.setText(titleId);
        binding.tvCancel.setOnClickListener(v -> cancel());
        binding.tvConfirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
