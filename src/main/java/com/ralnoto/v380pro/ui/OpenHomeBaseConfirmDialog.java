/*
 * A confirm/cancel dialog pinned to the bottom of the screen and sized to the full window width,
 * built from a view binding inflated at construction. Both buttons report through one
 * DialogInterface.OnClickListener, with BUTTON_POSITIVE or BUTTON_NEGATIVE as the button id.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.databinding.DialogOpenHomeBaseConfirmBinding;

public class OpenHomeBaseConfirmDialog extends Dialog {
    private final DialogOpenHomeBaseConfirmBinding binding;
    private Context mContext;
    private DialogInterface.OnClickListener mOnClickListener;

    public OpenHomeBaseConfirmDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        binding = DialogOpenHomeBaseConfirmBinding.inflate(getLayoutInflater());
        mContext = context;
    }

    /**
     * Returns this so it can be chained after the constructor; it can be called any time before a
     * button is clicked.
     */
    public OpenHomeBaseConfirmDialog setListener(DialogInterface.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());

        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Android R and later read the current window bounds; older releases fall back to the
        // default display width.
        int width = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ?
                windowManager.getCurrentWindowMetrics().getBounds().width() : windowManager.getDefaultDisplay().getWidth();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.y = 0;
            // 设置宽度
            lp.width = width;
            window.setAttributes(lp);
            // When the hosting activity reports no visible navigation bar, the layout is laid out
            // behind the hidden navigation area.
            if (mContext instanceof BaseActivity) {
                if (!((BaseActivity)mContext).hasVisibleNavigationBar) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                }
            }
        }
        initListener();
        // Touching outside dismisses the dialog without calling the listener.
        setCanceledOnTouchOutside(true);
    }

    private void initListener() {
        // If a listener is set, the click does not dismiss the dialog; the listener must do so
        // itself.
        binding.tvConfirm.setOnClickListener(v -> {
           if (this.mOnClickListener != null) {
               mOnClickListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
           } else {
               this.dismiss();
           }
        });

        binding.tvCancel.setOnClickListener(v -> {
            if (this.mOnClickListener != null) {
                mOnClickListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            } else {
                this.dismiss();
            }
        });
    }

}
