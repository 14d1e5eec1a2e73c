/*
 * Shows a bottom sheet for a user who received no verification code, with a close button and an
 * optional service-entrance button. The view binding is inflated in the constructor, so
 * setServiceEntrance can restyle the views before the dialog is shown. onCreate applies that
 * styling again once the content is set. Both buttons report to one
 * DialogInterface.OnClickListener, which decides whether the dialog closes.
 */
package com.ralnoto.v380pro.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.databinding.DialogNotReceiveVerifyCodeBinding;

public class NotReceiveVerifyCodeDialog extends Dialog {

    private final DialogNotReceiveVerifyCodeBinding binding;
    /**
     * A null or empty value hides the service-entrance button.
     */
    private String mServiceEntrance = null;
    private DialogInterface.OnClickListener mListener;
    private Context mContext;

    public NotReceiveVerifyCodeDialog(@NonNull Context context) {
        super(context, R.style.BottomDialogStyle);
        this.mContext = context;
        binding = DialogNotReceiveVerifyCodeBinding.inflate(getLayoutInflater());
    }

    /**
     * Can be chained with setListener and called before or after show, because the styling only
     * uses the binding inflated in the constructor.
     */
    public NotReceiveVerifyCodeDialog setServiceEntrance(String mServiceEntrance) {
        this.mServiceEntrance = mServiceEntrance;
        initServiceEntranceView();
        return this;
    }

    public NotReceiveVerifyCodeDialog setListener(DialogInterface.OnClickListener mListener) {
        this.mListener = mListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        initServiceEntranceView();
        setLocation();
        initLister();
    }

    private void initServiceEntranceView() {
        if (binding == null) {
            return;
        }
        // With no entrance, close is the only button and uses the selector background with
        // invariant text color; with one, close switches to the shape background and gray text so
        // the two buttons look different.
        if (TextUtils.isEmpty(mServiceEntrance)) {
            binding.tvServiceEntrance.setVisibility(View.GONE);
            binding.tvClose.setBackground(getContext().getResources().getDrawable(R.drawable.selector_blue_bg_r20dp));
            binding.tvClose.setTextColor(getContext().getResources().getColor(R.color.color_invariant_ffffff));
        } else {
            binding.tvServiceEntrance.setVisibility(View.VISIBLE);
            binding.tvClose.setBackground(getContext().getResources().getDrawable(R.drawable.shape_fff6f8fa_ff000000_r22));
            binding.tvClose.setTextColor(getContext().getResources().getColor(R.color.ColorGrayHeavy));
        }
    }

    private void setLocation() {
        WindowManager manager = ((WindowManager) getContext().getSystemService(Activity.WINDOW_SERVICE));
        // On API 30 and above the width comes from the current window metrics bounds; earlier
        // versions use the default display width.
        int width = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? manager.getCurrentWindowMetrics().getBounds().width() : manager.getDefaultDisplay().getWidth();
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.y = 0;
            params.width = width;
            window.setAttributes(params);
            // The hide-navigation layout flag is applied only when the context is a BaseActivity
            // that reports no visible navigation bar.
            if (mContext instanceof BaseActivity && !((BaseActivity) mContext).hasVisibleNavigationBar) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            }
        }
    }

    private void initLister() {
        binding.tvServiceEntrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The service entrance reports BUTTON_POSITIVE and close reports
                    // BUTTON_NEGATIVE. Neither click dismisses the dialog, and with no listener
                    // set both do nothing.
                    mListener.onClick(NotReceiveVerifyCodeDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
        binding.tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(NotReceiveVerifyCodeDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });
    }
}
