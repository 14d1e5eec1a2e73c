/*
 * Lets the user set the AOV recording interval either as a frame rate or as seconds per frame. It
 * uses a number wheel and a unit wheel, and the unit wheel's entries depend on which of the two
 * modes the device supports. The constructor stores both ranges, both current values, the support
 * flags and the starting AovFrameModeEnum. init then fills the wheels for that mode, shows the
 * matching energy level and wires the buttons. mCurrentMode is shared state: the unit wheel's
 * endSelect switches it and rebuilds the number list, the number wheel's selecting reads it to
 * choose which GlobalDefines level function to apply, and confirm reports it together with the
 * chosen number.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralnoto.sdk.defines.AovFrameModeEnum;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.utils.CustomViewUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.ArrayList;

public class AovVideoIntervalDialog extends Dialog {
    private static final String TAG = "AovVideoIntervalDialog";

    private TextView tvCancel;
    private TextView tvConfirm;
    private WheelViewWithConner wheelView1;
    private WheelViewWithConner wheelView2;
    private TextView tvEnergyConsumptionLevel;
    private ImageView ivIntroduce;

    // region 帧率
    /**
     * 是否支持按帧率[fps]设置
     */
    private boolean mIsSupportFrameRate;
    /**
     * Inclusive bounds of the number wheel while the mode is FPS.
     */
    private int mMinFrameRate;
    private int mMaxFrameRate;
    // endregion

    // region 缩时时间
    /**
     * 是否支持按缩时时间[秒]设置
     */
    private boolean mIsSupportRetrenchTime;
    /**
     * Inclusive bounds of the number wheel while the mode is not FPS.
     */
    private int mMinRetrenchTime;
    private int mMaxRetrenchTime;
    // endregion

    private OnDialogClickedListener mListener;
    /**
     * Starts as the mode passed in and is replaced when the unit wheel settles on the other entry;
     * every value other than FPS is treated as seconds per frame.
     */
    private AovFrameModeEnum mCurrentMode;
    private int mCurrentFrameRate;
    private int mRetrenchTime;
    /**
     * Backing list of the number wheel; a mode switch clears and refills it in place, so
     * wheelView1 keeps the same list object.
     */
    private final ArrayList<String> mStrArrayList1 = new ArrayList<>();
    /**
     * Unit labels, holding one entry per supported mode, so zero, one or two entries.
     */
    private final ArrayList<String> mStrArrayList2 = new ArrayList<>();
    private Context mContext;

    public AovVideoIntervalDialog(Context context, AovFrameModeEnum currentMode,
                                  boolean isSupportFrameRate, int currentFrameRate, int minFrameRate, int maxFrameRate,
                                  boolean isSupportRetrenchTime, int currentRetrenchTime, int minRetrenchTime, int maxRetrenchTime,
                                  OnDialogClickedListener listener) {
        super(context, R.style.DialogTheme);

        mContext = context;
        mCurrentMode = currentMode;

        mIsSupportFrameRate = isSupportFrameRate;
        mCurrentFrameRate = currentFrameRate;
        mMinFrameRate = minFrameRate;
        mMaxFrameRate = maxFrameRate;

        mIsSupportRetrenchTime = isSupportRetrenchTime;
        mRetrenchTime = currentRetrenchTime;
        mMinRetrenchTime = minRetrenchTime;
        mMaxRetrenchTime = maxRetrenchTime;

        mListener = listener;
        init(context);
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_aov_video_interval);
        setLocation(context);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        wheelView1 = findViewById(R.id.WheelView1);
        wheelView2 = findViewById(R.id.WheelView2);
        tvEnergyConsumptionLevel = findViewById(R.id.tv_energy_consumption_level);
        ivIntroduce = findViewById(R.id.iv_introduce);

        RequestOptions options = new RequestOptions();
        options.skipMemoryCache(true);
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context).asGif().load(R.drawable.aov_img_3_1).apply(options).into(ivIntroduce);

        // The range follows the starting mode, frame-rate bounds for FPS and seconds bounds
        // otherwise; seconds min 1 and max 10 give "1" to "10".
        if (mCurrentMode == AovFrameModeEnum.FPS) {
            for (int i = mMinFrameRate; i <= mMaxFrameRate; i++) {
                mStrArrayList1.add(String.valueOf(i));
            }
        } else {
            for (int i = mMinRetrenchTime; i <= mMaxRetrenchTime; i++) {
                mStrArrayList1.add(String.valueOf(i));
            }
        }
        // Looks up the value for the starting mode; a value missing from the list leaves index 0,
        // the range minimum.
        String currentData = String.valueOf((mCurrentMode == AovFrameModeEnum.FPS) ? mCurrentFrameRate : mRetrenchTime);
        int defaultIndex = 0;
        for (int i = 0; i < mStrArrayList1.size(); i++) {
            if (mStrArrayList1.get(i).equals(currentData)) {
                defaultIndex = i;
                break;
            }
        }
        wheelView1.setData(mStrArrayList1);
        wheelView1.setCyclic(false);
        wheelView1.setDefault(defaultIndex);

        wheelView1.setOnSelectListener(new WheelViewWithConner.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                LogUtil.d(TAG, "endSelect id = " + id + ", text = " + text);
            }

            @Override
            public void selecting(int id, String text) {
                LogUtil.d(TAG, "selecting id = " + id + ", text = " + text);
                if (!TextUtils.isEmpty(text)) {
                    // Reads mCurrentMode on each callback, so after a unit switch the level is
                    // computed with the function that belongs to the new mode.
                    if (mCurrentMode == AovFrameModeEnum.FPS) {
                        int energyConsumptionLevel = GlobalDefines.getFrameRateConsumptionLevel(Integer.parseInt(text));
                        updateEnergyConsumptionLevel(energyConsumptionLevel);

                    } else {
                        int energyConsumptionLevel = GlobalDefines.getIoTConcentrationIntervalConsumptionLevel(Integer.parseInt(text));
                        updateEnergyConsumptionLevel(energyConsumptionLevel);

                    }
                }
            }
        });

        // Units are added frame rate first, then seconds, so when both are supported index 0 is
        // the frame-rate unit and index 1 is the seconds unit.
        if (mIsSupportFrameRate) {
            mStrArrayList2.add(context.getResources().getString(R.string.aov_shooting_frame_rate_unit));
        }

        if (mIsSupportRetrenchTime) {
            mStrArrayList2.add(context.getResources().getString(R.string.aov_video_interval_unit_sec_for_frame));
        }

        // Picks the unit string for the starting mode and finds its position; if that unit was not
        // added because its support flag is false, the index stays 0.
        String currentUnitStr = (mCurrentMode == AovFrameModeEnum.FPS) ?
                context.getResources().getString(R.string.aov_shooting_frame_rate_unit) :
                context.getResources().getString(R.string.aov_video_interval_unit_sec_for_frame);
        int currentIndex = 0;
        for (int i = 0; i < mStrArrayList2.size(); i++) {
            if (mStrArrayList2.get(i).equals(currentUnitStr)) {
                currentIndex = i;
                break;
            }
        }
        wheelView2.setData(mStrArrayList2);// 单位
        wheelView2.setCyclic(false);
        wheelView2.setDefault(currentIndex);
        wheelView2.setOnSelectListener(new WheelViewWithConner.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                // The mode can switch only when both units are present; with a single unit the
                // mode stays as it was passed in.
                if (mIsSupportFrameRate && mIsSupportRetrenchTime) {
                    // Relies on the insertion order above: id 0 maps to FPS and any other id maps
                    // to SPF.
                    mCurrentMode = id == 0 ? AovFrameModeEnum.FPS : AovFrameModeEnum.SPF;
                    if (mCurrentMode == AovFrameModeEnum.FPS) {
                        mStrArrayList1.clear();
                        for (int j = mMinFrameRate; j <= mMaxFrameRate; j++) {
                            mStrArrayList1.add(String.valueOf(j));
                        }
                    } else {
                        mStrArrayList1.clear();
                        for (int j = mMinRetrenchTime; j <= mMaxRetrenchTime; j++) {
                            mStrArrayList1.add(String.valueOf(j));
                        }
                    }
                    // Pushes the rebuilt list to the wheel and resets the selection to the first
                    // entry, the new range's minimum, because the old position may not exist in
                    // the new range.
                    wheelView1.refreshData(mStrArrayList1);
                    wheelView1.setDefault(0);
                }
            }

            @Override
            public void selecting(int id, String text) {

            }
        });

        // Sets the starting label from the value that belongs to the starting mode, using the same
        // pair of level functions as the selecting callback.
        if (mCurrentMode == AovFrameModeEnum.FPS) {
            int energyConsumptionLevel = GlobalDefines.getFrameRateConsumptionLevel(mCurrentFrameRate);
            updateEnergyConsumptionLevel(energyConsumptionLevel);
        } else {
            int energyConsumptionLevel = GlobalDefines.getIoTConcentrationIntervalConsumptionLevel(mRetrenchTime);
            updateEnergyConsumptionLevel(energyConsumptionLevel);
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    String value = wheelView1.getSelectedText();
                    // Reports the number together with the mode that holds at tap time, so a unit
                    // switch followed by confirm sends the value in the new mode's units.
                    if (!TextUtils.isEmpty(value)) {
                        mListener.onConfirmClicked(Integer.parseInt(value), mCurrentMode);
                    }
                    dismiss();
                }
            }
        });
    }

    private void setLocation(Context context) {
        int screenW = CustomViewUtil.getScreenW(context);
        int screenH = CustomViewUtil.getScreenH(context);
        int dialogWidth = screenW < screenH ? screenW : screenH;

        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.y = 0;
        wl.width = dialogWidth;
        getWindow().setAttributes(wl);

        if (context instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) context;
            if (!baseActivity.hasVisibleNavigationBar) {
                // 隐藏虚拟导航键时，更改系统UI标志，使尺寸包含虚拟导航键，
                // 以免Dialog自适应虚拟导航键
                int newVis = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                getWindow().getDecorView().setSystemUiVisibility(newVis);
            }
        }
    }

    private void updateEnergyConsumptionLevel(int level) {
        if (tvEnergyConsumptionLevel == null) {
            return;
        }

        int levelRes;
        int levelColorRes;
        int iconRes;
        // HIGH and MIDDLE each get their own label, color and icon; every other level value falls
        // through to the low style.
        if (level == GlobalDefines.CONSUMPTION_LEVEL_HIGH) {
            levelRes = R.string.consumption_level_high;
            levelColorRes = R.color.color_FF5F52;
            iconRes = R.drawable.set_icon_consumption_model3;

        } else if (level == GlobalDefines.CONSUMPTION_LEVEL_MIDDLE) {
            levelRes = R.string.consumption_level_middle;
            levelColorRes = R.color.color_FEBF28;
            iconRes = R.drawable.set_icon_consumption_model2;

        } else {
            levelRes = R.string.consumption_level_low;
            levelColorRes = R.color.color_2AD88A;
            iconRes = R.drawable.set_icon_consumption_model1;

        }

        tvEnergyConsumptionLevel.setText(levelRes);
        tvEnergyConsumptionLevel.setTextColor(getContext().getResources().getColor(levelColorRes));
        tvEnergyConsumptionLevel.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0);
    }

    public interface OnDialogClickedListener {
        /**
         * interval is the selected wheel entry parsed to an int: frames per second when mode is
         * FPS, seconds per frame otherwise.
         */
        void onConfirmClicked(int interval, AovFrameModeEnum mode);
    }
}
