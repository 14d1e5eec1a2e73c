/*
 * Shows a dialog anchored to the bottom of the screen where the user picks a capture mode, FPS or
 * SPF, and sets a value for it on a seek bar, then reports the choice through
 * OnDialogClickedListener. The constructor clamps both ranges and stores them. init then inflates
 * the layout, wires the click and seek bar listeners, and calls changeMode to draw the starting
 * mode. changeMode and the seek bar listener share the mode and current-value fields. changeMode
 * sets the bar from those fields, and the listener writes them back as the range minimum plus the
 * bar position.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralnoto.sdk.defines.AovFrameModeEnum;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.CustomViewUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

/**
 * Holds one current value per mode, so switching modes and back restores each mode's last position
 * until the dialog closes.
 */
public class NewAovVideoIntervalDialog extends Dialog {
        private static final String TAG = "NewAovVideoIntervalDialog";
    private Context mContext;
    private OnDialogClickedListener mListener;
    private ImageView ivIntroduce;
    private TextView tvModeSelectTitle;
    private LinearLayout llModeSelect;
    private ConstraintLayout clSavingPower;
    private ImageView ivSelectSavingPower;
    private ConstraintLayout clPreviewProcess;
    private ImageView ivSelectPreviewProcess;
    private TextView tvModelFunctionContent;    //功能描述
    private SeekBar sbSensitivityDegree;
    private TextView tvRecommend;   //推荐
    private TextView tvModelAdvantage;  // 捕捉连贯
    private TextView tvModelAdvantageTips;  //“捕捉连贯”后面的小描述
    private TextView tvEnergyConsumptionLevel;  //能效等级
    private TextView tvConfirm;
    private TextView tvCancel;

    /**
     * Any value other than FPS, including null, takes the SPF branch in changeMode and in the seek
     * bar listener.
     */
    private AovFrameModeEnum mCurrentMode;
    /**
     * The frame rate range is checked in the constructor only when this flag is true; otherwise
     * the values are stored as given.
     */
    private boolean mIsSupportFrameRate;
    private int mCurrentFrameRate;
    private int mMinFrameRate;
    private int mMaxFrameRate;
    /**
     * Same rule as the frame rate fields: the range is checked only when this flag is true.
     */
    private boolean mIsSupportRetrenchTime;
    private int mCurrentRetrenchTime;       //当前抽帧比例
    private int mMinRetrenchTime;
    private int mMaxRetrenchTime;
    /**
     * Only changes the tip text shown in FPS mode.
     */
    private boolean mIsLongPowerAOV = false;

    /**
     * Delegates with isLongPowerAOV set to false.
     */
    public NewAovVideoIntervalDialog(Context context, AovFrameModeEnum currentMode, boolean isSupportFrameRate,
                                     int currentFrameRate, int minFrameRate, int maxFrameRate,
                                     boolean isSupportRetrenchTime, int currentRetrenchTime, int minRetrenchTime,
                                     int maxRetrenchTime, OnDialogClickedListener listener) {
        this(context, currentMode, isSupportFrameRate, currentFrameRate, minFrameRate, maxFrameRate,
                isSupportRetrenchTime, currentRetrenchTime, minRetrenchTime,
                maxRetrenchTime, false, listener);
    }

    public NewAovVideoIntervalDialog(Context context, AovFrameModeEnum currentMode, boolean isSupportFrameRate,
                                     int currentFrameRate, int minFrameRate, int maxFrameRate,
                                     boolean isSupportRetrenchTime, int currentRetrenchTime, int minRetrenchTime,
                                     int maxRetrenchTime, boolean isLongPowerAOV, OnDialogClickedListener listener) {
        super(context, R.style.DialogTheme);
        LogUtil.d(TAG, "NewAovVideoIntervalDialog() called with: context = [" + context + "], currentMode = [" + currentMode + "], isSupportFrameRate = [" + isSupportFrameRate + "], currentFrameRate = [" + currentFrameRate + "], minFrameRate = [" + minFrameRate + "], maxFrameRate = [" + maxFrameRate + "], isSupportRetrenchTime = [" + isSupportRetrenchTime + "], currentRetrenchTime = [" + currentRetrenchTime + "], minRetrenchTime = [" + minRetrenchTime + "], maxRetrenchTime = [" + maxRetrenchTime + "], listener = [" + listener + "]");
        // A bad range falls back to 1..3, and a current value outside the range falls back to the
        // minimum. For example, min 0 and max 5 becomes 1..3, and a current value of 7 then
        // becomes 1. A range with min equal to max, such as 2..2, is also reset, which keeps the
        // seek bar maximum above zero.
        if (isSupportFrameRate) {
            if (minFrameRate <= 0 || minFrameRate >= maxFrameRate) {
                minFrameRate = 1;
                maxFrameRate = 3;
            }
            if (currentFrameRate < minFrameRate || currentFrameRate > maxFrameRate) {
                currentFrameRate = minFrameRate;
            }
        }
        // Same checks as for frame rate, but the fallback range is 1..5.
        if (isSupportRetrenchTime) {
            if (minRetrenchTime <= 0 || minRetrenchTime >= maxRetrenchTime) {
                minRetrenchTime = 1;
                maxRetrenchTime = 5;
            }
            if (currentRetrenchTime < minRetrenchTime || currentRetrenchTime > maxRetrenchTime) {
                currentRetrenchTime = minRetrenchTime;
            }
        }

        this.mContext = context;
        this.mCurrentMode = currentMode;
        this.mIsSupportFrameRate = isSupportFrameRate;
        this.mCurrentFrameRate = currentFrameRate;
        this.mMinFrameRate = minFrameRate;
        this.mMaxFrameRate = maxFrameRate;
        this.mIsSupportRetrenchTime = isSupportRetrenchTime;
        this.mCurrentRetrenchTime = currentRetrenchTime;
        this.mMinRetrenchTime = minRetrenchTime;
        this.mMaxRetrenchTime = maxRetrenchTime;
        this.mIsLongPowerAOV = isLongPowerAOV;
        this.mListener = listener;
        // Must run after every field above is set, because changeMode reads the mode, ranges and
        // current values.
        init(context);
    }

    /**
     * Inflates the layout, sizes the window, looks up the views and attaches the listeners. The
     * seek bar listener is attached only after the first changeMode call.
     */
    private void init(Context context) {
        setContentView(R.layout.dialog_new_aov_video_interval);
        setLocation(context);
        this.ivIntroduce = findViewById(R.id.iv_introduce);
        this.tvModeSelectTitle = findViewById(R.id.tv_mode_select_title);
        this.llModeSelect = findViewById(R.id.ll_mode_select);
        this.clSavingPower = findViewById(R.id.cl_saving_power);
        this.ivSelectSavingPower = findViewById(R.id.iv_select_saving_power);
        this.clPreviewProcess = findViewById(R.id.cl_preview_process);
        this.ivSelectPreviewProcess = findViewById(R.id.iv_select_preview_process);
        this.tvModelFunctionContent = findViewById(R.id.tv_model_function_content);
        this.sbSensitivityDegree = findViewById(R.id.sb_sensitivity_degree);
        this.tvRecommend = findViewById(R.id.tv_recommend);
        this.tvModelAdvantage = findViewById(R.id.tv_model_advantage);
        this.tvModelAdvantageTips = findViewById(R.id.tv_model_advantage_tips);
        this.tvEnergyConsumptionLevel = findViewById(R.id.tv_energy_consumption_level);
        this.tvConfirm = findViewById(R.id.tv_confirm);
        this.tvCancel = findViewById(R.id.tv_cancel);

        // The mode selector rows appear only when both modes are supported; otherwise the user
        // stays in the mode passed to the constructor.
        if (mIsSupportFrameRate && mIsSupportRetrenchTime) {
            tvModeSelectTitle.setVisibility(View.VISIBLE);
            llModeSelect.setVisibility(View.VISIBLE);
        } else {
            tvModeSelectTitle.setVisibility(View.GONE);
            llModeSelect.setVisibility(View.GONE);
        }

        // No seek bar listener is attached yet, so the setMax and setProgress calls made here
        // reach no callback and the constructor's values stay as they are.
        changeMode();

        clSavingPower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visible check mark marks the active mode, so tapping the row that is already
                // selected does nothing.
                if (ivSelectSavingPower.getVisibility() == View.GONE) {
                    mCurrentMode = AovFrameModeEnum.SPF;
                    // Both setMax and setProgress in changeMode can call onProgressChanged, which
                    // is why the bar is disabled first. For example, going from SPF at position 4
                    // to FPS with range 1..3 and current 1: setMax(2) clamps the position to 2.
                    // Without the guard, the listener would set the FPS value to 3, and
                    // setProgress would then restore 3 rather than the saved 1.
                    sbSensitivityDegree.setEnabled(false);//切换模式期间屏蔽进度回调
                    changeMode();
                    sbSensitivityDegree.setEnabled(true);
                }
            }
        });
        clPreviewProcess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ivSelectPreviewProcess.getVisibility() == View.GONE) {
                    mCurrentMode = AovFrameModeEnum.FPS;
                    sbSensitivityDegree.setEnabled(false);//切换模式期间屏蔽进度回调
                    changeMode();
                    sbSensitivityDegree.setEnabled(true);
                }
            }
        });
        // Turns each bar position back into a value for the current mode and refreshes the label,
        // the highlight and the level text.
        sbSensitivityDegree.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LogUtil.d(TAG, "onProgressChanged() called with: seekBar = [" + seekBar + "], i = [" + progress + "], b = [" + fromUser + "]");
                // Skips the callbacks that changeMode fires while a row click handler has the bar
                // disabled.
                if (!seekBar.isEnabled()) {
                    return;
                }
                //进度改变时实时更新能效等级
                if (mCurrentMode == AovFrameModeEnum.FPS) {
                    // The value is the minimum plus the position; with range 1..3, position 2
                    // gives 3.
                    mCurrentFrameRate = mMinFrameRate + progress;
                    tvModelFunctionContent.setText(Html.fromHtml(mContext.getString(R.string.micro_power_mode_capture_num, mCurrentFrameRate)));
                    // The recommend text is highlighted at the minimum and the advantage text at
                    // the maximum; neither is highlighted in between. This follows the same rule
                    // as changeMode.
                    if (mCurrentFrameRate == mMinFrameRate) {
                        tvRecommend.setTextColor(mContext.getColor(R.color.ColorBlue));
                        tvModelAdvantage.setTextColor(mContext.getColor(R.color.color_99202733_FF666666));
                    } else if (mCurrentFrameRate == mMaxFrameRate) {
                        tvModelAdvantage.setTextColor(mContext.getColor(R.color.ColorBlue));
                        tvRecommend.setTextColor(mContext.getColor(R.color.color_99202733_FF666666));
                    } else {
                        tvRecommend.setTextColor(mContext.getColor(R.color.color_99202733_FF666666));
                        tvModelAdvantage.setTextColor(mContext.getColor(R.color.color_99202733_FF666666));
                    }
                    // The level from GlobalDefines drives the text, color and icon set by
                    // updateEnergyConsumptionLevel.
                    updateEnergyConsumptionLevel(GlobalDefines.getNewFrameRateConsumptionLevel(mMinFrameRate, mMaxFrameRate, mCurrentFrameRate));
                } else {
                    // SPF branch; with range 1..5, position 3 gives 4.
                    mCurrentRetrenchTime = mMinRetrenchTime + progress;
                    tvModelFunctionContent.setText(Html.fromHtml(mContext.getString(R.string.micro_power_mode_capture_second, mCurrentRetrenchTime)));
                    if (mCurrentRetrenchTime == mMinRetrenchTime) {
                        tvRecommend.setTextColor(mContext.getColor(R.color.ColorBlue));
                        tvModelAdvantage.setTextColor(mContext.getColor(R.color.color_99202733_FF666666));
                    } else if (mCurrentRetrenchTime == mMaxRetrenchTime) {
                        tvModelAdvantage.setTextColor(mContext.getColor(R.color.ColorBlue));
                        tvRecommend.setTextColor(mContext.getColor(R.color.color_99202733_FF666666));
                    } else {
                        tvRecommend.setTextColor(mContext.getColor(R.color.color_99202733_FF666666));
                        tvModelAdvantage.setTextColor(mContext.getColor(R.color.color_99202733_FF666666));
                    }
                    // Same level update as the FPS branch, but the level comes from the interval
                    // helper.
                    updateEnergyConsumptionLevel(GlobalDefines.getNewIoTConcentrationIntervalConsumptionLevel(mMinRetrenchTime, mMaxRetrenchTime, mCurrentRetrenchTime));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The reported value is the shown one: the current mode's minimum plus the bar
                    // position. For example, range 2..4 at position 1 reports 3. The dialog
                    // closes only when a listener is set.
                    mListener.onConfirmClicked(mCurrentMode, (mCurrentMode == AovFrameModeEnum.FPS ? mMinFrameRate : mMinRetrenchTime) + sbSensitivityDegree.getProgress());
                    dismiss();
                }
            }
        });
        // Closes without calling the listener, so any change made on the bar is not reported.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Pins the window to the bottom and sets its width to the shorter screen side. For example,
     * 1080 by 2340 gives 1080 in portrait, and 2340 by 1080 also gives 1080 in landscape.
     */
    private void setLocation(Context context) {
        int screenWidth = CustomViewUtil.getScreenW(context);
        int screenHeight = CustomViewUtil.getScreenH(context);
        int screen = screenWidth;
        if (screen >= screenHeight) {
            screen = screenHeight;
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.y = 0;
        params.width = screen;
        getWindow().setAttributes(params);
    }

    public interface OnDialogClickedListener {
        /**
         * mode is the selected mode, and value is that mode's minimum plus the seek bar position.
         */
        void onConfirmClicked(AovFrameModeEnum mode, int value);
    }


    /**
     * Returns early when the view is missing. A level of 0 clears both the text and the start
     * icon.
     */
    private void updateEnergyConsumptionLevel(int consumptionLevel) {
        if (tvEnergyConsumptionLevel == null) {
            return;
        }

        if (consumptionLevel == 0) {
            tvEnergyConsumptionLevel.setText("");
            tvEnergyConsumptionLevel.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                    0, 0, 0);
        } else {
            int resId;
            int colorResId;
            int drawableId;
            // Only HIGH and MIDDLE are matched; any other nonzero level shows the low text, color
            // and icon.
            if (consumptionLevel == GlobalDefines.CONSUMPTION_LEVEL_HIGH) {
                resId = R.string.consumption_level_high;
                colorResId = R.color.color_FF5F52;
                drawableId = R.drawable.set_icon_consumption_model3;
            } else if (consumptionLevel == GlobalDefines.CONSUMPTION_LEVEL_MIDDLE) {
                resId = R.string.consumption_level_middle;
                colorResId = R.color.color_FEBF28;
                drawableId = R.drawable.set_icon_consumption_model2;
            } else {
                resId = R.string.consumption_level_low;
                colorResId = R.color.color_2AD88A;
                drawableId = R.drawable.set_icon_consumption_model1;
            }

            tvEnergyConsumptionLevel.setText(resId);
            tvEnergyConsumptionLevel.setTextColor(getContext().getResources().getColor(colorResId));
            tvEnergyConsumptionLevel.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableId,
                    0, 0, 0);
        }
    }


    /**
     * Redraws the dialog for mCurrentMode: the animation, the check marks, the label, the bar
     * range and the highlights. The bar maximum is max minus min, and the position is current
     * minus min; for example, range 1..5 with current 3 gives maximum 4 and position 2.
     */
    private void changeMode() {
        RequestOptions options = new RequestOptions();
        // Both the memory cache and the disk cache are skipped, so each mode switch loads the
        // animation from the resource again.
        options.skipMemoryCache(true);
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        if (mCurrentMode == AovFrameModeEnum.FPS) {
            Glide.with(getContext()).asGif().load(R.drawable.aov_img_3_1)
                    .apply(options).into(ivIntroduce);
            // These visibilities are also the state that the row click handlers test.
            ivSelectSavingPower.setVisibility(View.GONE);
            ivSelectPreviewProcess.setVisibility(View.VISIBLE);

            tvModelFunctionContent.setText(Html.fromHtml(mContext.getString(R.string.micro_power_mode_capture_num, this.mCurrentFrameRate)));
            // setMax comes before setProgress, so the new position is checked against the new
            // mode's range rather than the old one.
            sbSensitivityDegree.setMax(mMaxFrameRate - mMinFrameRate);
            sbSensitivityDegree.setProgress(this.mCurrentFrameRate - mMinFrameRate);
            tvModelAdvantage.setText(mContext.getResources().getString(R.string.micro_power_mode_moset_coherent));
            if (mCurrentFrameRate == mMinFrameRate) {
                tvRecommend.setTextColor(mContext.getColor(R.color.ColorBlue));
                tvModelAdvantage.setTextColor(mContext.getColor(R.color.color_99202733_FF666666));
            } else if (mCurrentFrameRate == mMaxFrameRate) {
                tvModelAdvantage.setTextColor(mContext.getColor(R.color.ColorBlue));
                tvRecommend.setTextColor(mContext.getColor(R.color.color_99202733_FF666666));
            } else {
                tvRecommend.setTextColor(mContext.getColor(R.color.color_99202733_FF666666));
                tvModelAdvantage.setTextColor(mContext.getColor(R.color.color_99202733_FF666666));
            }
            // The long-power flag only selects which tip text is shown here.
            if (mIsLongPowerAOV) {
                tvModelAdvantageTips.setText(mContext.getResources().getString(R.string.long_power_aov_shooting_frame_rate_setting_tip));
            } else {
                tvModelAdvantageTips.setText(mContext.getResources().getString(R.string.micro_power_mode_coherent_tip));
            }

            updateEnergyConsumptionLevel(GlobalDefines.getNewFrameRateConsumptionLevel(mMinFrameRate, mMaxFrameRate, this.mCurrentFrameRate));
        } else {
            Glide.with(getContext()).asGif().load(R.drawable.aov_img_2)
                    .apply(options).into(ivIntroduce);
            ivSelectSavingPower.setVisibility(View.VISIBLE);
            ivSelectPreviewProcess.setVisibility(View.GONE);
            tvModelFunctionContent.setText(Html.fromHtml(mContext.getString(R.string.micro_power_mode_capture_second, this.mCurrentRetrenchTime)));
            // Same order as the FPS branch: set the range first, then the position.
            sbSensitivityDegree.setMax(mMaxRetrenchTime - mMinRetrenchTime);
            sbSensitivityDegree.setProgress(this.mCurrentRetrenchTime - mMinRetrenchTime);
            tvModelAdvantage.setText(mContext.getResources().getString(R.string.micro_power_mode_most_save_power));
            if (mCurrentRetrenchTime == mMinRetrenchTime) {
                tvRecommend.setTextColor(mContext.getColor(R.color.ColorBlue));
                tvModelAdvantage.setTextColor(mContext.getColor(R.color.color_99202733_FF666666));
            } else if (mCurrentRetrenchTime == mMaxRetrenchTime) {
                tvModelAdvantage.setTextColor(mContext.getColor(R.color.ColorBlue));
                tvRecommend.setTextColor(mContext.getColor(R.color.color_99202733_FF666666));
            } else {
                tvRecommend.setTextColor(mContext.getColor(R.color.color_99202733_FF666666));
                tvModelAdvantage.setTextColor(mContext.getColor(R.color.color_99202733_FF666666));
            }
            tvModelAdvantageTips.setText(mContext.getResources().getString(R.string.micro_power_mode_saving_tip));
            updateEnergyConsumptionLevel(GlobalDefines.getNewIoTConcentrationIntervalConsumptionLevel(mMinRetrenchTime, mMaxRetrenchTime, this.mCurrentRetrenchTime));
        }
    }
}
