/*
 * A right-edge, full-height side panel of extra preview functions whose buttons are shown or
 * hidden by the display configuration given through three chained setters. Each setter stores its
 * values and calls a matching init method; all three return early until onCreate creates the
 * binding, and onCreate then applies all three. Button clicks go through one onClick that
 * dispatches by view id to an abstract Listener whose methods default to doing nothing. The window
 * is not touch-modal, so touches outside the panel go to the window behind it.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.DialogPreviewMoreFuncFullBinding;

@SuppressWarnings("unused")
public class PreviewMoreFuncFullDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "PreviewMoreFuncFullDialog";
    private Listener mListener;
    private DialogPreviewMoreFuncFullBinding binding;
    private boolean mIsShowPanoView;
    /**
     * Any nonzero value marks the install-mode button as selected.
     */
    private int mPanoFixType;
    /**
     * Selects the display-mode button icon; see the switch in initPanoView.
     */
    private int mPanoDisplayMode;
    /**
     * Compared with Defines.DEVICE_PLATFORM_TYPE_NEW to decide whether the invert button appears
     * in pano mode.
     */
    private int mPlatformType;
    private boolean mIsShowGunBallView;
    private int mGunBallDisplayMode;
    private boolean mIsShowPrivateModeView;

    public PreviewMoreFuncFullDialog(Context context) {
        super(context, R.style.Preview_Function_Without_Dim_Dialog);
    }

    /**
     * Returns this for chaining; safe before onCreate because initPanoView skips rendering until
     * the binding exists.
     */
    public PreviewMoreFuncFullDialog setPanoMode(boolean isShowPanoView, int panoFixType, int panoDisplayMode, int platformType) {
        mIsShowPanoView = isShowPanoView;
        mPanoFixType = panoFixType;
        mPanoDisplayMode = panoDisplayMode;
        mPlatformType = platformType;
        initPanoView();
        return this;
    }

    /**
     * Same pattern as setPanoMode: store, render if the binding exists, return this.
     */
    public PreviewMoreFuncFullDialog setGunBallDisplayMode(boolean isShowGunBallView, int gunBallDisplayMode) {
        mIsShowGunBallView = isShowGunBallView;
        mGunBallDisplayMode = gunBallDisplayMode;
        initGunBallView();
        return this;
    }

    public PreviewMoreFuncFullDialog setPrivateMode(boolean isShowPrivateModeView) {
        mIsShowPrivateModeView = isShowPrivateModeView;
        initPrivateModeView();
        return this;
    }

    public PreviewMoreFuncFullDialog setListener(Listener listener) {
        mListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogPreviewMoreFuncFullBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initPanoView();
        initGunBallView();
        initPrivateModeView();
        // The dialog itself handles these five buttons, with onClick telling them apart by id;
        // close uses its own listener.
        binding.btnInvert.setOnClickListener(this);
        binding.btnDisplayMode.setOnClickListener(this);
        binding.btnInstallMode.setOnClickListener(this);
        binding.btnGunBallDisplayMode.setOnClickListener(this);
        binding.btnOpenPrivateMode.setOnClickListener(this);

        binding.ibtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() rather than dismiss(), so any OnCancelListener set by the caller also
                // fires before dismissal.
                cancel();
            }
        });

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.RIGHT;
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            // Without FLAG_NOT_TOUCH_MODAL, touches outside this wrap-width panel would be held by
            // the dialog instead of reaching the window behind.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
    }

    private void initPanoView() {
        if (binding == null) return;
        if (mIsShowPanoView) {
            // Maps mode to icon: 3 to 02, 4 to 06, 6 to 05, 7 to 03, 11 to 04, and any other
            // value, including 0, to 01.
            switch (mPanoDisplayMode) {
                case 3:
                    binding.btnDisplayMode.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.selector_preview_full_more_btn_display_mode_02, 0, 0);
                    break;
                case 4:
                    binding.btnDisplayMode.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.selector_preview_full_more_btn_display_mode_06, 0, 0);
                    break;
                case 6:
                    binding.btnDisplayMode.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.selector_preview_full_more_btn_display_mode_05, 0, 0);
                    break;
                case 7:
                    binding.btnDisplayMode.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.selector_preview_full_more_btn_display_mode_03, 0, 0);
                    break;
                case 11:
                    binding.btnDisplayMode.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.selector_preview_full_more_btn_display_mode_04, 0, 0);
                    break;
                default:
                    binding.btnDisplayMode.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.selector_preview_full_more_btn_display_mode_01, 0, 0);
                    break;
            }
            binding.btnDisplayMode.setVisibility(View.VISIBLE);
            // Invert shows only when the platform type is below the NEW constant; equal or higher
            // hides it.
            binding.btnInvert.setVisibility(mPlatformType < Defines.DEVICE_PLATFORM_TYPE_NEW ? View.VISIBLE : View.GONE);
            binding.btnInstallMode.setSelected(mPanoFixType != 0);
            binding.btnInstallMode.setVisibility(View.VISIBLE);
        } else {
            binding.btnDisplayMode.setVisibility(View.GONE);
            binding.btnInstallMode.setVisibility(View.GONE);
            binding.btnInvert.setVisibility(View.VISIBLE);
        }
    }

    private void initGunBallView() {
        if (binding == null) return;
        if (mIsShowGunBallView) {
            // Mode 2 shows the side-by-side icon and text; every other value falls back to
            // picture-in-picture.
            if (mGunBallDisplayMode == 2) {
                binding.btnGunBallDisplayMode.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.selector_btn_double_picture_full, 0, 0);
                binding.btnGunBallDisplayMode.setText(R.string.left_right_double_pic);
            } else {
                binding.btnGunBallDisplayMode.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.selector_preview_btn_picture_ctrl_full, 0, 0);
                binding.btnGunBallDisplayMode.setText(R.string.pic_in_pic);
            }
            binding.btnGunBallDisplayMode.setVisibility(View.VISIBLE);
        } else {
            binding.btnGunBallDisplayMode.setVisibility(View.GONE);
        }
    }

    private void initPrivateModeView() {
        if (binding == null) return;
        binding.btnOpenPrivateMode.setVisibility(mIsShowPrivateModeView ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here are ignored, and a null listener drops every click.
        final int id = v.getId();
        if (id == R.id.btn_invert) {
            if (mListener != null) {
                mListener.onClickInvert();
            }
        } else if (id == R.id.btn_display_mode) {
            if (mListener != null) {
                mListener.onClickPanoDisplayMode();
            }
        } else if (id == R.id.btn_install_mode) {
            if (mListener != null) {
                mListener.onClickPanoInstallMode();
            }
        } else if (id == R.id.btn_gun_ball_display_mode) {
            if (mListener != null) {
                mListener.onClickGunBallDisplayMode();
            }
        } else if (id == R.id.btn_open_private_mode) {
            if (mListener != null) {
                mListener.onClickPrivateMode();
            }
        }
    }

    /**
     * Abstract with empty bodies so callers override only the callbacks they need.
     */
    public static abstract class Listener {

        public void onClickPanoDisplayMode() {
        }

        public void onClickPanoInstallMode() {
        }

        public void onClickInvert() {
        }

        public void onClickGunBallDisplayMode() {
        }

        public void onClickPrivateMode() {
        }
    }
}
