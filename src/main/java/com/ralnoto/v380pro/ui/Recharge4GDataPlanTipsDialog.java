/*
 * Shows a bottom-anchored, full-width tips sheet with a recharge button and an acknowledge button,
 * both reported through OnBtnClickListener with the dialog as argument. onCreate sets the content
 * first and then reshapes the window. It sets the width from the window metrics or the display,
 * bottom gravity and the pop-up animation style. When the host activity reports a hidden
 * navigation bar, it also applies a hide-navigation layout flag. Tapping outside or pressing the
 * acknowledge button cancels the dialog, while the recharge button leaves it open.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.databinding.DialogRecharge4gFlowTipsBinding;

public class Recharge4GDataPlanTipsDialog extends Dialog {

    private static final String TAG = Recharge4GDataPlanTipsDialog.class.getSimpleName();
    /**
     * Inflated during construction from the dialog's own context, so it exists before onCreate
     * calls setContentView. It is protected so subclasses can reach the bound views.
     */
    protected DialogRecharge4gFlowTipsBinding binding = DialogRecharge4gFlowTipsBinding.inflate(LayoutInflater.from(getContext()));
    private Context mContext;
    private View dialog;

    public interface OnBtnClickListener {
        void onClick4GRecharge(Recharge4GDataPlanTipsDialog dialog);

        void onClickUnderstand(Recharge4GDataPlanTipsDialog dialog);
    }

    private OnBtnClickListener mOnBtnClickListener = null;

    public Recharge4GDataPlanTipsDialog(Context context) {
        super(context, R.style.PopUpDialogStyle);
        this.mContext = context;
    }

    public Recharge4GDataPlanTipsDialog(Context context, OnBtnClickListener listener) {
        super(context, R.style.PopUpDialogStyle);
        this.mContext = context;
        this.mOnBtnClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        final WindowManager windowManager = (WindowManager) getContext().getSystemService(getContext().WINDOW_SERVICE);
        int screenWidth;
        // Android 11 and later read the width from the current window metrics. Older versions fall
        // back to the display width, because getCurrentWindowMetrics is not available there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            screenWidth = windowManager.getCurrentWindowMetrics().getBounds().width();
        } else {
            screenWidth = windowManager.getDefaultDisplay().getWidth();
        }
        Window window = this.getWindow();
        // getWindow can return null, in which case the sizing and flag steps are skipped, but the
        // click handlers below are still wired.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.y = 0;
            params.width = screenWidth;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.PopUpDialogStyle);
            // Applies only when the dialog was built with a BaseActivity context whose navigation
            // bar is hidden. The dialog's decor then lays out as if the navigation bar were hidden
            // too, matching the host screen.
            if (mContext instanceof BaseActivity && !((BaseActivity) mContext).hasVisibleNavigationBar){
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            }
        }
        setCanceledOnTouchOutside(true);
        binding.btn4gRecharge.setOnClickListener(v -> {
            if (mOnBtnClickListener != null) {
                mOnBtnClickListener.onClick4GRecharge(Recharge4GDataPlanTipsDialog.this);
            }
        });

        // The listener runs first, then the dialog is cancelled whether or not a listener is set.
        // The recharge handler above does not close the dialog.
        binding.btnUnderstand.setOnClickListener(v -> {
            if (mOnBtnClickListener != null) {
                mOnBtnClickListener.onClickUnderstand(Recharge4GDataPlanTipsDialog.this);
            }
            cancel();
        });

    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.mOnBtnClickListener = onBtnClickListener;
    }
}
