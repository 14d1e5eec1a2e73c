/*
 * Bottom dialog that lets the user pick one of two display modes, grid (1) or vertical (2, the
 * default), by tapping one of two panels whose selected state mirrors mDisplayMode. Confirm
 * reports the current mode to the listener without closing the dialog. Cancel reports the mode and
 * then cancels. A hint line is shown by default and can be hidden with setShowFirstTip, either
 * before or after the dialog is shown.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.DialogFirstSetFourEyesDisplayModeBinding;
import com.ralnoto.v380pro.utils.DialogUtil;

public class FirstSetFourEyesDisplayModeDialog extends Dialog {
    private final static String TAG = "FirstSetFourEyesDisplayModeDialog";
    public static final int DISPLAY_MODE_GRID = 1;
    public static final int DISPLAY_MODE_VERTICAL = 2;
    /**
     * Inflated at construction, so setShowFirstTip and setDisplayMode can update the views before
     * onCreate runs.
     */
    protected DialogFirstSetFourEyesDisplayModeBinding binding = DialogFirstSetFourEyesDisplayModeBinding.inflate(LayoutInflater.from(getContext()));
    /** 响应键事件 */
    private OnBtnClickListener mOnBtnClickListener = null;
    /** 选择模式 */
    private int mDisplayMode = DISPLAY_MODE_VERTICAL;
    private boolean mShowFirstTip = true;

    public FirstSetFourEyesDisplayModeDialog(Context context) {
        super(context, R.style.BottomDialogStyle);
    }

    public FirstSetFourEyesDisplayModeDialog(Context context, OnBtnClickListener listener) {
        super(context, R.style.BottomDialogStyle);
        mOnBtnClickListener = listener;
    }

    public FirstSetFourEyesDisplayModeDialog(Context context, OnBtnClickListener listener, int initDisplayMode) {
        super(context, R.style.BottomDialogStyle);
        mOnBtnClickListener = listener;
        mDisplayMode = initDisplayMode;
    }

    public FirstSetFourEyesDisplayModeDialog setShowFirstTip(boolean showFirstTip) {
        mShowFirstTip = showFirstTip;
        if (binding != null) {
            binding.tvHint.setVisibility(mShowFirstTip ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogUtil.setNavigationBarImmerse(this, binding.getRoot());
        setContentView(binding.getRoot());
        DialogUtil.initButtonDialogLocation(this);
        setCanceledOnTouchOutside(true);
        // 初始化显示
        if (mDisplayMode == DISPLAY_MODE_GRID) {
            binding.clOriginalImage.setSelected(true);
            binding.clThreeScreens.setSelected(false);
        } else {
            binding.clOriginalImage.setSelected(false);
            binding.clThreeScreens.setSelected(true);
        }
        binding.tvHint.setVisibility(mShowFirstTip ? View.VISIBLE : View.GONE);

        // Event binding
        binding.clOriginalImage.setOnClickListener(view -> {
            binding.clOriginalImage.setSelected(true);
            binding.clThreeScreens.setSelected(false);
            mDisplayMode = DISPLAY_MODE_GRID;
        });

        binding.clThreeScreens.setOnClickListener(view -> {
            binding.clOriginalImage.setSelected(false);
            binding.clThreeScreens.setSelected(true);
            mDisplayMode = DISPLAY_MODE_VERTICAL;
        });

        // Confirm does not close the dialog; dismissing it is left to the listener.
        binding.tvConfirm.setOnClickListener(view -> {
            if (mOnBtnClickListener != null) {
                mOnBtnClickListener.onClickConfirm(this, mDisplayMode);
            }
        });

        // The listener sees the mode before cancel() runs, and the dialog is cancelled even when
        // no listener is set.
        binding.tvCancel.setOnClickListener(view -> {
            if (mOnBtnClickListener != null) {
                mOnBtnClickListener.onClickCancel(this, mDisplayMode);
            }
            cancel();
        });
    }

    /**
     * Updates both the stored mode and the panel highlight at once, using the same mapping as
     * onCreate.
     */
    public void setDisplayMode(int displayMode) {
        mDisplayMode = displayMode;
        if (mDisplayMode == DISPLAY_MODE_GRID) {
            binding.clOriginalImage.setSelected(true);
            binding.clThreeScreens.setSelected(false);
        } else {
            binding.clOriginalImage.setSelected(false);
            binding.clThreeScreens.setSelected(true);
        }
    }

    /**
     * Does the same as the cancel button, so callers can trigger that path from code.
     */
    public void onCancelClick() {
        if (mOnBtnClickListener != null) {
            mOnBtnClickListener.onClickCancel(this, mDisplayMode);
        }
        cancel();
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        mOnBtnClickListener = listener;
    }

    /**
     * Both callbacks receive the dialog itself, so the listener can dismiss it, and the mode as
     * currently stored.
     */
    public interface OnBtnClickListener {
        void onClickConfirm(FirstSetFourEyesDisplayModeDialog dialog, int displayMode);

        void onClickCancel(FirstSetFourEyesDisplayModeDialog dialog, int displayMode);
    }
}
