/*
 * Shows a bottom sheet with two rows, alarm settings and AI settings, and reports which row was
 * tapped through a DialogInterface.OnClickListener set with the chainable setListener. The binding
 * is inflated in the constructor and attached in onCreate, where the window is also stretched to
 * screen width and pinned to the bottom.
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
import com.ralnoto.v380pro.databinding.DialogAiAlarmSettingChooseBinding;

public class AiAlarmSettingChooseDialog extends Dialog {
    private final DialogAiAlarmSettingChooseBinding binding;
    private Context mContext;
    /**
     * Optional; with no listener, tapping either row only dismisses the dialog.
     */
    private DialogInterface.OnClickListener mOnClickListener;

    public AiAlarmSettingChooseDialog(Context context) {
        super(context, R.style.BottomDialogStyle);
        binding = DialogAiAlarmSettingChooseBinding.inflate(getLayoutInflater());
        this.mContext = context;
    }

    public AiAlarmSettingChooseDialog setListener(
            DialogInterface.OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
        return this;
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int dialogWidth;
        // From API level R the width comes from getCurrentWindowMetrics; older versions fall back
        // to the default display width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            dialogWidth = windowManager.getCurrentWindowMetrics().getBounds().width();
        } else {
            dialogWidth = windowManager.getDefaultDisplay().getWidth();
        }
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.gravity = Gravity.BOTTOM;
            windowParams.y = 0;
            windowParams.width = dialogWidth;
            window.setAttributes(windowParams);
            // Only BaseActivity exposes hasVisibleNavigationBar; for any other context the system
            // UI flags are left untouched. When the bar is not visible, the decor view is laid out
            // as if the navigation bar were hidden.
            if (mContext instanceof BaseActivity) {
                boolean hasVisibleNavigationBar = ((BaseActivity) mContext).hasVisibleNavigationBar;
                if (!hasVisibleNavigationBar) {
                    View decorView = window.getDecorView();
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                }
            }
        }
        initListener();
        this.setCanceledOnTouchOutside(true);
    }

    private void initListener() {
        // With a listener set, the dialog is not dismissed here; the listener receives this dialog
        // and must dismiss it. The values -1 and -2 equal DialogInterface.BUTTON_POSITIVE and
        // BUTTON_NEGATIVE, so the alarm row maps to positive and the AI row to negative.
        binding.llSettingOperationAlarm.setOnClickListener(view -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(this, -1);
            } else {
                dismiss();
            }
        });
        binding.llSettingOperationAi.setOnClickListener(view -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(this, -2);
            } else {
                dismiss();
            }
        });
    }
}
