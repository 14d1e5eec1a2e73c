/*
 * Shows a bottom-anchored, full-width dialog with one toggleable confirm row and a confirm button.
 * Tapping the row flips a shared selected state on the icon and the row. Tapping the button
 * reports the dialog and that state to the listener. The dialog never dismisses itself, so the
 * listener decides when to close it.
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
import com.ralnoto.v380pro.databinding.DialogHomeBaseSetSuccessBinding;

/**
 * 首页，基站id号保存成功Dialog
 */
public class HomeBaseSetSuccessDialog extends Dialog {

    /**
     * Inflated in the constructor with the dialog's own inflater, so the views exist before
     * onCreate sets the root as content.
     */
    private final DialogHomeBaseSetSuccessBinding binding;
    private Context mContext;
    /**
     * May be null, in which case the confirm button does nothing.
     */
    private final SelectedListener listener;

    public HomeBaseSetSuccessDialog(Context context, SelectedListener listener) {
        super(context, R.style.MyDialogStyle);
        binding = DialogHomeBaseSetSuccessBinding.inflate(getLayoutInflater());
        this.listener = listener;
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());

        // Screen width comes from current window metrics on API R and later, and from the default
        // display on older versions.
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            screenWidth = windowManager.getCurrentWindowMetrics().getBounds().width();
        } else {
            screenWidth = windowManager.getDefaultDisplay().getWidth();
        }
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Bottom gravity with y = 0 pins the dialog to the bottom edge, and the width set
            // below stretches it across the screen.
            lp.gravity = Gravity.BOTTOM;
            lp.y = 0;
            lp.width = screenWidth;
            window.setAttributes(lp);
            // The navigation bar is hidden only when the host is a BaseActivity whose flag says
            // its bar is not visible; any other context keeps the default.
            if (mContext instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) mContext;
                if (!baseActivity.hasVisibleNavigationBar) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
            }
        }


        initListener();
    }

    private void initListener() {
        binding.clConfirm.setOnClickListener(v -> {
            // The icon's selected state is the single source of truth and the row copies it, so
            // both highlight together: unselected, one tap, both selected, another tap, both
            // unselected.
            binding.ivConfirm.setSelected(!binding.ivConfirm.isSelected());
            binding.clConfirm.setSelected(binding.ivConfirm.isSelected());
        });
        binding.tvConfirm.setOnClickListener(v -> {
            // Passes the state as it is at tap time, which starts unselected unless the layout
            // sets otherwise.
            if (listener != null) listener.onSelected(HomeBaseSetSuccessDialog.this, binding.ivConfirm.isSelected());
        });
    }

    public interface SelectedListener {
        void onSelected(DialogInterface dialog, boolean selected);
    }
}
