/*
 * Shows a full-width dialog pinned to the top of the screen with no buttons or handlers. The user
 * cannot close it by back key or outside touch, so the code that shows it must also dismiss it.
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
import com.ralnoto.v380pro.databinding.DialogCaptchaSuccessBinding;

public class CaptchaSuccessDialog extends Dialog {

    private final DialogCaptchaSuccessBinding binding;

    private Context mContext;

    public CaptchaSuccessDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        binding = DialogCaptchaSuccessBinding.inflate(getLayoutInflater());
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            width = manager.getCurrentWindowMetrics().getBounds().width();
        } else {
            width = manager.getDefaultDisplay().getWidth();
        }
        Window window = this.getWindow();
        if (window != null) {
            android.view.WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP;
            params.y = 0;
            params.width = width;
            window.setAttributes(params);
        }
        // When the owning activity reports no visible navigation bar, the layout is allowed to
        // extend under the navigation bar area.
        if (mContext instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) mContext;
            if (!baseActivity.hasVisibleNavigationBar) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            }
        }

        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
}
