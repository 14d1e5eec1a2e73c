/*
 * Shows a full-width informational sheet at the bottom of the screen from its view binding.
 * Besides the back key, the only way to close it is the acknowledge button, which dismisses it.
 */
package com.ralnoto.v380pro.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.databinding.DialogNotSupportWanConnectBinding;

public class NotSupportWanConnectDialog extends Dialog {

    private final DialogNotSupportWanConnectBinding binding;
    private Context mContext;

    public NotSupportWanConnectDialog(@NonNull Context context) {
        super(context, R.style.BottomDialogStyle);
        this.mContext = context;
        binding = DialogNotSupportWanConnectBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        WindowManager manager = ((WindowManager) getContext().getSystemService(Activity.WINDOW_SERVICE));
        // The width comes from the window metrics on API 30 and above and from the default display
        // on earlier versions.
        int width = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? manager.getCurrentWindowMetrics().getBounds().width() : manager.getDefaultDisplay().getWidth();
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.y = 0;
            params.width = width;
            window.setAttributes(params);
            if (mContext instanceof BaseActivity && !((BaseActivity) mContext).hasVisibleNavigationBar) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            }
        }
        // Touches outside the sheet do not close it; the back key still cancels because cancelable
        // keeps its default.
        setCanceledOnTouchOutside(false);
        binding.tvIKnown.setOnClickListener(v -> {
            dismiss();
        });
    }

}
