/*
 * Shows a bottom-anchored dialog that lets the user choose a PIR (body-motion) sensitivity level
 * and reports the choice through a callback. The constructor inflates the view binding and stores
 * the current level. onCreate sizes the window to the screen width, then initView marks the
 * current level and initListener wires each row. Tapping a row passes its level to the registered
 * listener, if there is one, and then dismisses the dialog. When the dialog belongs to a
 * BaseActivity whose navigation bar is hidden, its layout is laid out as if that bar were hidden.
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
import com.ralnoto.v380pro.databinding.DialogSensitivityBinding;

public class SensitivityDialog extends Dialog {

    public enum PirSensitivity { // 人体敏感度
        LOW, // 低
        NORMAL, // 中
        HIGH, // 高
        CLOSE // 关闭
    }

    /**
     * Receives the level the user tapped, called just before the dialog dismisses itself.
     */
    public interface onSensitivityClickListener {
        void onSensitivityClick(PirSensitivity sensitivity);
    }

    /**
     * The click handlers read this field at click time, so the listener can be set before or after
     * the dialog is shown.
     */
    private onSensitivityClickListener onSensitivityClickListener;
    private DialogSensitivityBinding binding;
    private Context mContext;
    /**
     * Must be non-null when onCreate runs, because switching on a null enum in initView throws
     * NullPointerException.
     */
    private PirSensitivity currentSensitivity;

    public SensitivityDialog(Context context, PirSensitivity currentSensitivity) {
        super(context, R.style.BottomDialogStyle);
        // The binding is built here rather than in onCreate, so its views exist as soon as the
        // dialog is constructed.
        binding = DialogSensitivityBinding.inflate(getLayoutInflater());
        this.currentSensitivity = currentSensitivity;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        WindowManager windowManager =
                (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width;
        // On API 30 and above the width comes from the current window metrics; older releases fall
        // back to the default display's width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            width = windowManager.getCurrentWindowMetrics().getBounds().width();
        } else {
            width = windowManager.getDefaultDisplay().getWidth();
        }

        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Pins the dialog to the bottom edge with no offset, spanning the full measured width.
            lp.gravity = Gravity.BOTTOM;
            lp.y = 0;
            lp.width = width;
            dialogWindow.setAttributes(lp);

            if (mContext instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) mContext;
                // Without this flag, the dialog could be laid out above a navigation bar that the
                // host activity keeps hidden.
                if (!activity.hasVisibleNavigationBar) {
                    dialogWindow
                            .getDecorView()
                            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                }
            }
        }
        setCanceledOnTouchOutside(true);
        initView();
        initListener();
    }

    public void setOnSensitivityClickListener(
            SensitivityDialog.onSensitivityClickListener onSensitivityClickListener) {
        this.onSensitivityClickListener = onSensitivityClickListener;
    }

    private void initView() {
        // The close row is always hidden, so only the low, normal and high rows can be tapped.
        binding.clCloseSensitivity.setVisibility(View.GONE);
        // Only the current level's row is highlighted: its check box is selected and shown, its
        // label turns blue and its marker view is shown. The other rows keep their layout
        // defaults.
        switch (currentSensitivity) {
            case LOW:
                binding.cbLowSensitivitySelected.setSelected(true);
                binding.cbLowSensitivitySelected.setVisibility(View.VISIBLE);
                binding.tvLowSensitivity.setTextColor(
                        getContext().getResources().getColor(R.color.ColorBlue));
                binding.viewLowSensitivitySelected.setVisibility(View.VISIBLE);
                break;
            case NORMAL:
                binding.cbNormalSensitivitySelected.setSelected(true);
                binding.cbNormalSensitivitySelected.setVisibility(View.VISIBLE);
                binding.tvNormalSensitivity.setTextColor(
                        getContext().getResources().getColor(R.color.ColorBlue));
                binding.viewNormalSensitivitySelected.setVisibility(View.VISIBLE);
                break;
            case HIGH:
                binding.cbHighSensitivitySelected.setSelected(true);
                binding.cbHighSensitivitySelected.setVisibility(View.VISIBLE);
                binding.tvHighSensitivity.setTextColor(
                        getContext().getResources().getColor(R.color.ColorBlue));
                binding.viewHighSensitivitySelected.setVisibility(View.VISIBLE);
                break;
            case CLOSE:
                binding.cbCloseSensitivitySelected.setSelected(true);
                binding.cbCloseSensitivitySelected.setVisibility(View.VISIBLE);
                binding.tvCloseSensitivity.setTextColor(
                        getContext().getResources().getColor(R.color.ColorBlue));
                binding.viewCloseSensitivitySelected.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Each handler reports its fixed level to the listener, skipping the callback when none is
     * set, and then dismisses. So a tap with no listener simply closes the dialog.
     */
    private void initListener() {
        binding.clHighSensitivity.setOnClickListener(
                v -> {
                    if (onSensitivityClickListener != null) {
                        onSensitivityClickListener.onSensitivityClick(PirSensitivity.HIGH);
                    }
                    this.dismiss();
                });

        binding.clLowSensitivity.setOnClickListener(
                v -> {
                    if (onSensitivityClickListener != null) {
                        onSensitivityClickListener.onSensitivityClick(PirSensitivity.LOW);
                    }
                    this.dismiss();
                });

        binding.clNormalSensitivity.setOnClickListener(
                v -> {
                    if (onSensitivityClickListener != null) {
                        onSensitivityClickListener.onSensitivityClick(PirSensitivity.NORMAL);
                    }
                    this.dismiss();
                });

        binding.clCloseSensitivity.setOnClickListener(
                v -> {
                    if (onSensitivityClickListener != null) {
                        onSensitivityClickListener.onSensitivityClick(PirSensitivity.CLOSE);
                    }
                    this.dismiss();
                });
    }
}
