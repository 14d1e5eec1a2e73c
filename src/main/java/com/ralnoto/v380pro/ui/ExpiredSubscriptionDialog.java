/*
 * Shows a dialog about an expired subscription with buttons to reopen, learn more or close.
 * onCreate sets the layout, sizes the window to the shorter screen side and wires the three
 * buttons. The first two notify the listener when one is set, and all three dismiss the dialog.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.ralnoto.v380pro.R;

public class ExpiredSubscriptionDialog extends Dialog {
    private OnActionListener mListener;

    public interface OnActionListener {
        void onReopen();
        void onLearnMore();
    }

    public ExpiredSubscriptionDialog(Context context, OnActionListener listener) {
        super(context, R.style.MyDialogStyle);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_expired_subscription);

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Using the shorter side gives the dialog the same width in portrait and landscape; a
            // 2400 x 1080 window gives 1080.
            width = Math.min(wm.getCurrentWindowMetrics().getBounds().width(),
                    wm.getCurrentWindowMetrics().getBounds().height());
        } else {
            width = Math.min(wm.getDefaultDisplay().getWidth(), wm.getDefaultDisplay().getHeight());
        }

        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = width;
            // Height follows the content of the layout.
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }

        findViewById(R.id.btn_reopen).setOnClickListener(v -> {
            if (mListener != null) mListener.onReopen();
            dismiss();
        });

        findViewById(R.id.btn_learn_more).setOnClickListener(v -> {
            if (mListener != null) mListener.onLearnMore();
            dismiss();
        });

        // Close only dismisses; neither listener method is called.
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }
}
