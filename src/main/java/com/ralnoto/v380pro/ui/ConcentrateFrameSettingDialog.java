/*
 * Bottom-anchored, full-width picker for a frame count: three presets (1, 15, 30), a custom value
 * stepped between 1 and 30, and an optional "default use" checkbox. The chained setters store
 * their values in fields, and onCreate replays those fields through selectFrames, showDefaultUse
 * and changeDefaultUseCheck once the views exist, so the setters can be called before the dialog
 * is shown. onClick updates mDefaultFrames and the check icons. Confirm and cancel only forward to
 * the OnClickListener and do not dismiss, so closing the dialog is left to that listener.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.utils.CanClickUtil;

public class ConcentrateFrameSettingDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = ConcentrateFrameSettingDialog.class.getSimpleName();

    /**
     * The constructor's context is kept so onCreate can check whether it is a BaseActivity and
     * read its navigation bar flag.
     */
    private Context mContext;

    private TextView mTvFrame1;
    private TextView mTvFrame15;
    private TextView mTvFrame30;
    private TextView mTvFrameCustomTitle;
    private ConstraintLayout mClFrameCustom;
    private ImageView mIvDecrease;
    private TextView mTvFrameCustom;
    private ImageView mIvAugment;
    private TextView mTvFramesDefaultUse;

    /**
     * Current frame count; 0 means nothing is chosen, so no preset is checked and the custom row
     * stays hidden. Once the custom row is shown, the value is clamped into 1..30.
     */
    private int mDefaultFrames = 0;
    private boolean mIsShowDefaultUse = false;
    private boolean mIsDefaultUseChecked = false;
    /**
     * Read only in onCreate, so setCanCancelOutsize affects the dialog only if it is called before
     * the dialog is created.
     */
    private boolean mCanCancelOutsize = true;

    public ConcentrateFrameSettingDialog(@NonNull Context context) {
        super(context, R.style.LoginDlg);
        mContext = context;
    }

    public ConcentrateFrameSettingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    protected ConcentrateFrameSettingDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    /**
     * Before onCreate the views are null, so selectFrames only records the value and onCreate
     * applies it later. For example, 15 checks the 15 preset, while 20 shows the custom row
     * holding 20.
     */
    public ConcentrateFrameSettingDialog setDefaultFrames(int defaultFrames) {
        this.selectFrames(false, defaultFrames);
        return this;
    }

    /**
     * Both values are stored even before the views exist; onCreate reapplies them, so the call
     * order relative to show() does not matter.
     */
    public ConcentrateFrameSettingDialog setDefaultUse(boolean isShowDefaultUse, boolean isDefaultUseChecked) {
        this.showDefaultUse(isShowDefaultUse);
        this.changeDefaultUseCheck(isDefaultUseChecked);
        return this;
    }

    public ConcentrateFrameSettingDialog setCanCancelOutsize(boolean canCancel) {
        this.mCanCancelOutsize = canCancel;
        return this;
    }

    private OnClickListener mOnClickListener = null;
    /**
     * onConfirm receives the current mDefaultFrames and the checkbox state at the moment confirm
     * is clicked; onCancel receives only the dialog.
     */
    public interface OnClickListener {
        void onConfirm(DialogInterface dialog, int frames, boolean isDefaultUseWhenConcentrate);
        void onCancel(DialogInterface dialog);
    }
    public ConcentrateFrameSettingDialog setClickListener(OnClickListener listener) {
        this.mOnClickListener = listener;
        return this;
    }

    public ConcentrateFrameSettingDialog setDismissListener(OnDismissListener listener) {
        this.setOnDismissListener(listener);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_concentrate_frame_setting);
        mTvFrame1 = findViewById(R.id.tv_frame_1);
        mTvFrame15 = findViewById(R.id.tv_frame_15);
        mTvFrame30 = findViewById(R.id.tv_frame_30);
        mTvFrameCustomTitle = findViewById(R.id.tv_frame_custom_title);
        mClFrameCustom = findViewById(R.id.cl_frame_custom);
        mIvDecrease = findViewById(R.id.iv_decrease);
        mTvFrameCustom = findViewById(R.id.tv_frame_custom);
        mIvAugment = findViewById(R.id.iv_augment);
        mTvFramesDefaultUse = findViewById(R.id.tv_frames_default_use);

        // The preset labels take their numbers as format arguments, so the values shown always
        // match the 1, 15 and 30 that onClick selects.
        mTvFrame1.setText(this.getContext().getString(R.string.concentrate_frames_1, 1));
        mTvFrame15.setText(this.getContext().getString(R.string.concentrate_frames_2, 15));
        mTvFrame30.setText(this.getContext().getString(R.string.concentrate_frames_3, 30));
        // Replays state stored by setters called before creation, now that the views have been
        // found.
        this.selectFrames(false, mDefaultFrames);
        this.showDefaultUse(mIsShowDefaultUse);
        this.changeDefaultUseCheck(mIsDefaultUseChecked);

        // All of these views share this dialog as their listener and are told apart by ID in
        // onClick.
        int[] onClickViewIds = new int[]{
                R.id.tv_frame_1,
                R.id.tv_frame_15,
                R.id.tv_frame_30,
                R.id.tv_frame_custom_title,
                R.id.iv_decrease,
                R.id.iv_augment,
                R.id.tv_frames_default_use,
                R.id.tv_cancel,
                R.id.tv_confirm};
        for (int viewId : onClickViewIds) {
            findViewById(viewId).setOnClickListener(this);
        }

        this.setCanceledOnTouchOutside(mCanCancelOutsize);

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if(wm != null) {
            Window window = this.getWindow();
            if (window != null) {
                // Takes the display width in pixels and pins the window to the bottom edge at that
                // width with no vertical offset, so the dialog spans the full screen width.
                DisplayMetrics dm = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(dm);
                int width = dm.widthPixels;
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.BOTTOM;
                lp.y = 0;
                lp.width = width;
                this.getWindow().setAttributes(lp);

                // When the hosting BaseActivity reports no visible navigation bar, the decor view
                // asks to lay out as if the navigation bar were hidden, so the bottom-pinned
                // dialog can extend into that area.
                if(mContext instanceof BaseActivity) {
                    if (!((BaseActivity)mContext).hasVisibleNavigationBar) {
                        this.getWindow().getDecorView().
                                setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks rejected by CanClickUtil.isCanClick(200) are dropped entirely, including confirm
        // and cancel.
        if(!CanClickUtil.isCanClick(200)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_frame_1) {
            this.selectFrames(false, 1);
        } else if (id == R.id.tv_frame_15) {
            this.selectFrames(false, 15);
        } else if (id == R.id.tv_frame_30) {
            this.selectFrames(false, 30);
        } else if (id == R.id.tv_frame_custom_title) {
            // Opens the custom row at the current value. For example, if 15 is selected, the
            // custom row shows 15 and the check on the 15 preset is removed.
            this.selectFrames(true, mDefaultFrames);
        } else if (id == R.id.iv_decrease) {
            // Decrement, then clamp. For example, 1 becomes 0 and is raised back to 1, and the
            // decrease button is disabled. Any decrease leaves room to go up, so augment is always
            // re-enabled.
            if(--mDefaultFrames < 1) {
                mDefaultFrames = 1;
            }

            mIvDecrease.setEnabled(mDefaultFrames > 1);
            mIvAugment.setEnabled(true);

            mTvFrameCustom.setText(String.valueOf(mDefaultFrames));
        } else if (id == R.id.iv_augment) {
            // Increment, then clamp. For example, 30 becomes 31 and is capped back to 30, and the
            // augment button is disabled.
            if(++mDefaultFrames > 30) {
                mDefaultFrames = 30;
            }

            mIvDecrease.setEnabled(true);
            mIvAugment.setEnabled(mDefaultFrames < 30);

            mTvFrameCustom.setText(String.valueOf(mDefaultFrames));
        } else if (id == R.id.tv_frames_default_use) {
            this.changeDefaultUseCheck(!mIsDefaultUseChecked);
        } else if (id == R.id.tv_cancel) {
            if (mOnClickListener != null) {
                mOnClickListener.onCancel(this);
            }
        } else if (id == R.id.tv_confirm) {
            // The dialog stays open after confirming. A null listener makes confirm a no-op.
            if (mOnClickListener != null) {
                mOnClickListener.onConfirm(this, mDefaultFrames, mIsDefaultUseChecked);
            }
        }
    }


    /**
     * Records the value first, so calls made before onCreate are kept. Then it draws a check on
     * the preset matching mDefaultFrames, unless custom mode is requested, and decides whether the
     * custom row is visible.
     */
    private void selectFrames(boolean isSelectCustom, int defaultFrames) {
        mDefaultFrames = defaultFrames;
        if(mTvFrame1 == null) {
            return;
        }
        mTvFrame1.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                !isSelectCustom && mDefaultFrames == 1 ? R.drawable.cloud_bind_icon_success : 0, 0);
        mTvFrame15.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                !isSelectCustom && mDefaultFrames == 15 ? R.drawable.cloud_bind_icon_success : 0, 0);
        mTvFrame30.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                !isSelectCustom && mDefaultFrames == 30 ? R.drawable.cloud_bind_icon_success : 0, 0);
        // The custom row shows when it is requested explicitly, or when the value is neither 0 nor
        // one of the presets. For example, 20 shows it, while 0 and 15 hide it.
        boolean isShowCustom = isSelectCustom
                || (mDefaultFrames != 0
                && mDefaultFrames != 1
                && mDefaultFrames != 15
                && mDefaultFrames != 30);
        if(!isShowCustom) {
            mTvFrameCustomTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            mClFrameCustom.setVisibility(View.GONE);
        } else {
            mTvFrameCustomTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.cloud_bind_icon_success, 0);

            // The lower clamp runs before the decrease button state is set, and the upper clamp
            // before the augment button state. For example, 45 becomes 30, with decrease enabled
            // and augment disabled; -3 becomes 1, with decrease disabled.
            if(mDefaultFrames < 1) {
                mDefaultFrames = 1;
            }
            mIvDecrease.setEnabled(mDefaultFrames > 1);
            if(mDefaultFrames > 30) {
                mDefaultFrames = 30;
            }
            mIvAugment.setEnabled(mDefaultFrames < 30);

            mTvFrameCustom.setText(String.valueOf(mDefaultFrames));

            mClFrameCustom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The flag is stored even when the view is not yet created, so onCreate can apply it.
     */
    private void showDefaultUse(boolean isShowDefaultUse) {
        mIsShowDefaultUse = isShowDefaultUse;
        if(mTvFramesDefaultUse == null) {
            return;
        }
        mTvFramesDefaultUse.setVisibility(isShowDefaultUse ? View.VISIBLE : View.GONE);
    }

    /**
     * Stores the checked state before touching the view, so a toggle in onClick and a replay in
     * onCreate both read the same field.
     */
    private void changeDefaultUseCheck(boolean isDefaultUseChecked) {
        mIsDefaultUseChecked = isDefaultUseChecked;
        if(mTvFramesDefaultUse == null) {
            return;
        }
        mTvFramesDefaultUse.setCompoundDrawablesRelativeWithIntrinsicBounds(
                isDefaultUseChecked ? R.drawable.common_btn_check : R.drawable.common_btn_uncheck, 0, 0, 0);
    }

}
