/*
 * Shows a bottom dialog that lets the user pick one of two display modes, 1 (DISPLAY_MODE_PIN) or
 * 2 (DISPLAY_MODE_VERTICAL), by selecting one of two containers. The current choice is kept in
 * mDisplayMode. The constructors or setDisplayMode seed it, onCreate mirrors it into the
 * containers' selected states, and clicks on the containers overwrite it. Confirm and cancel both
 * report the current mode to the OnBtnClickListener. Of the two buttons, only cancel also closes
 * the dialog, so the confirm callback has to dismiss it itself.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.DialogFirstSetThreeEyesDisplayModeBinding;
import com.ralnoto.v380pro.utils.DialogUtil;

public class FirstSetThreeEyesDisplayModeDialog extends Dialog {

    private static final String TAG = "FirstSetThreeEyesDisplayModeDialog";

    private OnBtnClickListener mOnBtnClickListener = null;
    /**
     * Defaults to vertical. Any value other than PIN selects clThreeScreens, but the raw value is
     * kept and reported: a default of 0 shows vertical and is passed to the listener as 0 until a
     * container is clicked.
     */
    private int mDisplayMode = DISPLAY_MODE_VERTICAL;
    private boolean mShowFirstTip = true;

    public static final int DISPLAY_MODE_PIN = 1;
    public static final int DISPLAY_MODE_VERTICAL = 2;
    /**
     * Inflated while the dialog is being constructed, so setShowFirstTip and setDisplayMode can
     * change views before show() and before onCreate runs.
     */
    protected DialogFirstSetThreeEyesDisplayModeBinding binding = DialogFirstSetThreeEyesDisplayModeBinding.inflate(LayoutInflater.from(getContext()));

    public FirstSetThreeEyesDisplayModeDialog(Context context) {
        super(context, R.style.BottomDialogStyle);

    }

    public FirstSetThreeEyesDisplayModeDialog(Context context, OnBtnClickListener listener) {
        super(context, R.style.BottomDialogStyle);
        this.mOnBtnClickListener = listener;
    }

    public FirstSetThreeEyesDisplayModeDialog(Context context, OnBtnClickListener listener, int defaultDisplayMode) {
        super(context, R.style.BottomDialogStyle);
        this.mOnBtnClickListener = listener;
        this.mDisplayMode = defaultDisplayMode;
    }

    /**
     * Chainable. It updates the stored flag and the hint at once, so it works whether it is called
     * before or after the dialog is created.
     */
    public FirstSetThreeEyesDisplayModeDialog setShowFirstTip(boolean showFirstTip) {
        this.mShowFirstTip = showFirstTip;
        if (binding != null) {
            binding.tvHint.setVisibility(showFirstTip ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogUtil.setNavigationBarImmerse(this, binding.getRoot());
        setContentView(binding.getRoot());

        DialogUtil.initButtonDialogLocation(this);
        this.setCanceledOnTouchOutside(true);

        // Matches the highlighted container to a mode that may have been set in a constructor or
        // in setDisplayMode before creation.
        if (mDisplayMode == DISPLAY_MODE_PIN) {
            binding.clOriginalImage.setSelected(true);
            binding.clThreeScreens.setSelected(false);
        } else {
            binding.clOriginalImage.setSelected(false);
            binding.clThreeScreens.setSelected(true);
        }

        // Applied again here because setShowFirstTip may have run before setContentView.
        binding.tvHint.setVisibility(mShowFirstTip ? View.VISIBLE : View.GONE);

        binding.clOriginalImage.setOnClickListener(v -> {
            binding.clOriginalImage.setSelected(true);
            binding.clThreeScreens.setSelected(false);
            this.mDisplayMode = DISPLAY_MODE_PIN;
        });

        binding.clThreeScreens.setOnClickListener(v -> {
            binding.clOriginalImage.setSelected(false);
            binding.clThreeScreens.setSelected(true);
            this.mDisplayMode = DISPLAY_MODE_VERTICAL;
        });

        binding.tvConfirm.setOnClickListener(v -> {
            if (mOnBtnClickListener != null) {
                mOnBtnClickListener.onClickConfirm(this, mDisplayMode);
            }
        });
        // The listener runs before cancel(), so it sees the dialog still showing along with the
        // last chosen mode.
        binding.tvCancel.setOnClickListener(v -> {
            if (mOnBtnClickListener != null) {
                mOnBtnClickListener.onClickCancel(this, mDisplayMode);
            }
            cancel();
        });
    }

    public void setDisplayMode(int displayMode) {
        this.mDisplayMode = displayMode;
        if (mDisplayMode == DISPLAY_MODE_PIN) {
            binding.clOriginalImage.setSelected(true);
            binding.clThreeScreens.setSelected(false);
        } else {
            binding.clOriginalImage.setSelected(false);
            binding.clThreeScreens.setSelected(true);
        }
    }

    /**
     * Does the same as tapping the cancel button: it notifies the listener with the current mode,
     * then cancels.
     */
    public void onCancelClick() {
        if (mOnBtnClickListener != null) {
            mOnBtnClickListener.onClickCancel(this, mDisplayMode);
        }
        cancel();
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.mOnBtnClickListener = listener;
    }

    public interface OnBtnClickListener {
        void onClickCancel(final FirstSetThreeEyesDisplayModeDialog dialog, final int displayMode);

        void onClickConfirm(final FirstSetThreeEyesDisplayModeDialog dialog, final int displayMode);
    }



}
