/*
 * Offers two options in a full-width dialog anchored at the bottom, reporting 0 for tvAllPicture
 * or 1 for tvCurPicture through OnPosClickListener. It extends its layout under the navigation bar
 * when the hosting BaseActivity reports the bar as hidden. changeBtnEnable lets the caller grey
 * out the current-picture option and show a tip explaining why.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.databinding.DialogPreviewPtzCalibrateCtrlBinding;

public class PTZCalibrateCtrlDialog extends Dialog {

    private Context mContext;
    /**
     * Created only in onCreate, so changeBtnEnable must not run before the dialog has been
     * created.
     */
    private DialogPreviewPtzCalibrateCtrlBinding binding;
    private OnPosClickListener onPosClickListener;

    public PTZCalibrateCtrlDialog(Context context) {
        super(context, R.style.DialogTheme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogPreviewPtzCalibrateCtrlBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The listener is read at click time, so it may be set or replaced after the dialog is
        // shown.
        binding.tvAllPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onPosClickListener) {
                    onPosClickListener.onClick(0);
                }
            }
        });

        binding.tvCurPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onPosClickListener) {
                    onPosClickListener.onClick(1);
                }
            }
        });

        Window window = getWindow();
        if (null != window) {
            DisplayMetrics metrics = new DisplayMetrics();
            // Full display width from DisplayMetrics, applied with bottom gravity and no vertical
            // offset.
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.y = 0;
            lp.width = width;
            window.setAttributes(lp);

            // Only a BaseActivity host is checked; with any other context the system UI flags are
            // left alone.
            if (mContext instanceof BaseActivity && !((BaseActivity) mContext).hasVisibleNavigationBar) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            }
        }
    }

    public void setOnPosClickListener(OnPosClickListener onPosClickListener) {
        this.onPosClickListener = onPosClickListener;
    }

    public void changeBtnEnable(int type, boolean isEnable) {
        switch (type) {
            case 0:

                break;
            case 1:
                // Type 1 disables the option, draws it at half opacity and shows the not-supported
                // tip; enabling reverses all three.
                binding.tvCurPicture.setEnabled(isEnable);
                binding.tvCurPicture.setAlpha(isEnable ? 1.0f : 0.5f);
                binding.tvCurScreenNoSupportCalibrateTip.setVisibility(isEnable ? View.GONE : View.VISIBLE);
                break;
        }
    }

    public interface OnPosClickListener {
        void onClick(int type);
    }

}
