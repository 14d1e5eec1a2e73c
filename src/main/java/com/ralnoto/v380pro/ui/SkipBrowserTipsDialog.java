/*
 * Shows a centered dialog with a confirm and a cancel button; each button calls the matching
 * listener method, if a listener was given, and then dismisses the dialog.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralnoto.v380pro.R;

public class SkipBrowserTipsDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "SkipBrowserTipsDialog";

    public interface OnDialogButtonClickedListener {
        void onConfirmClicked();
        void onCancelClicked();
    }

    private OnDialogButtonClickedListener mListener;

    private TextView tvConfirm;
    private TextView tvCancel;

    public SkipBrowserTipsDialog(Context context, OnDialogButtonClickedListener listener) {
        super(context, R.style.DialogTheme);
        mListener = listener;
        init(context);
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_skip_browser_layout);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        // Sizing is done in the constructor: the dialog is made as wide as the default display and
        // centered.
        WindowManager windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.y = 0;
        lp.width = width;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss(); with a null listener either button only closes the
        // dialog.
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            if (mListener != null) {
                mListener.onConfirmClicked();
            }
            dismiss();
        } else if (id == R.id.tv_cancel) {
            if (mListener != null) {
                mListener.onCancelClicked();
            }
            dismiss();
        }
    }
}
