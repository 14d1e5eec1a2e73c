/*
 * Shows a full-width dialog at the bottom of the screen with two buttons, one for selecting
 * another network and one for confirming support. The view binding is inflated when the object is
 * built. onCreate attaches it, sizes, places and animates the window, and wires both buttons. Each
 * button hands the dialog to the listener, if there is one, and then cancels it.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.databinding.DialogMayNonsupport5gBinding;

public class MayNonsupport5gDialog extends Dialog {

    private Context mContext;
    private View dialog;
    protected DialogMayNonsupport5gBinding binding = DialogMayNonsupport5gBinding.inflate(getLayoutInflater());
    private OnBtnClickListener mOnBtnClickListener = null;

    public MayNonsupport5gDialog(Context context) {
        super(context, R.style.PopUpDialogStyle);
        mContext = context;
    }

    public MayNonsupport5gDialog(Context context, OnBtnClickListener dialogListener) {
        super(context, R.style.PopUpDialogStyle);
        mContext = context;
        mOnBtnClickListener = dialogListener;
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
            params.gravity = Gravity.BOTTOM;
            params.y = 0;
            params.width = width;
            window.setAttributes(params);
            // The dialog's own style is reused as the window animation style.
            window.setWindowAnimations(R.style.PopUpDialogStyle);
            // The navigation bar is hidden on this window only when the owning activity reports
            // that it has none visible.
            if (mContext instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) mContext;
                if (baseActivity != null) {
                    if (!baseActivity.hasVisibleNavigationBar)
                        getWindow().getDecorView().
                                setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
            }
        }
        // A touch outside the dialog cancels it, just as the buttons do.
        this.setCanceledOnTouchOutside(true);

        binding.tvSelectOtherWifi.setOnClickListener(v -> {
            if (mOnBtnClickListener != null) {
                mOnBtnClickListener.onClickSelectOtherWifi(this);
            }
            // cancel rather than dismiss, so any cancel listener also runs after the button
            // callback.
            MayNonsupport5gDialog.this.cancel();
        });

        binding.tvConfirmSupport.setOnClickListener(v -> {
            if (mOnBtnClickListener != null) {
                mOnBtnClickListener.onClickConfirmSupport(this);
            }
            MayNonsupport5gDialog.this.cancel();
        });
    }

    /**
     * Replaces any listener given to the constructor. The click handlers read this field at click
     * time, so a listener set after onCreate still takes effect.
     */
    public void setOnBtnClickListener(OnBtnClickListener mOnBtnClickListener) {
        this.mOnBtnClickListener = mOnBtnClickListener;
    }


    public interface OnBtnClickListener {
        void onClickSelectOtherWifi(MayNonsupport5gDialog mayNonsupport5gDialog);

        void onClickConfirmSupport(MayNonsupport5gDialog mayNonsupport5gDialog);
    }
}
