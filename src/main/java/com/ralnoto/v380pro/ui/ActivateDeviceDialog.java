/*
 * Shows the device-activation layout as a full-width panel pinned to the bottom of the screen,
 * with all content and window setup done in onCreate. When the owning context is a BaseActivity
 * whose navigation bar is hidden, the dialog's own window hides it too, so the bar does not
 * reappear while the dialog is up.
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
import com.ralnoto.v380pro.databinding.DialogActivateDeviceBinding;

public class ActivateDeviceDialog extends Dialog {

    private final DialogActivateDeviceBinding binding = DialogActivateDeviceBinding.inflate(getLayoutInflater());
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        // API 30 and later read the current window bounds; older versions fall back to the default
        // display width, since getCurrentWindowMetrics is not available there.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            width = wm.getCurrentWindowMetrics().getBounds().width();
        } else {
            width = wm.getDefaultDisplay().getWidth();
        }

        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.y = 0;
            lp.width = width;
            window.setAttributes(lp);
            // Only a BaseActivity exposes hasVisibleNavigationBar; any other context keeps the
            // system default.
            if (mContext instanceof BaseActivity) {
                if (!((BaseActivity) mContext).hasVisibleNavigationBar) {
                    // 如果导航键隐藏了，就让dialog也同步隐藏导航栏
                    View decorView = window.getDecorView();
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
            }
        }
    }

    public ActivateDeviceDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
    }
}
