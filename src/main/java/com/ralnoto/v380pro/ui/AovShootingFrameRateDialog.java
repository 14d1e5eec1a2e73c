/*
 * Lets the user pick an AOV shooting frame rate from a wheel of whole numbers between a minimum
 * and a maximum, and shows an energy-consumption level that follows the wheel as it turns. The
 * constructor stores the rates and the listener, then init inflates the layout and positions the
 * window. init then fills the number wheel and a one-entry unit wheel and wires cancel and
 * confirm. updateEnergyConsumptionLevel serves both the initial display and the wheel's selecting
 * callback, turning a GlobalDefines level into a label, a color and an icon. Confirm passes the
 * chosen rate to OnDialogClickedListener and closes the dialog.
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
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.utils.CustomViewUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.ArrayList;

public class AovShootingFrameRateDialog extends Dialog {
    private static final String TAG = "AovShootingFrameRateDialog";

    private TextView tvCancel;
    private TextView tvConfirm;
    private WheelViewWithConner wheelView1;
    private WheelViewWithConner wheelView2;
    private TextView tvEnergyConsumptionLevel;
    private ImageView ivIntroduce;

    /**
     * Receives the chosen rate through onConfirmClicked; it is set once, in the constructor.
     */
    private OnDialogClickedListener mListener;
    private int mCurrentFrameRate;
    /**
     * Inclusive lower bound of the wheel's numbers; paired with mMaxFrameRate to build
     * mStrArrayList1.
     */
    private int mMinFrameRate;
    private int mMaxFrameRate;
    private final ArrayList<String> mStrArrayList1 = new ArrayList<>();
    private final ArrayList<String> mStrArrayList2 = new ArrayList<>();
    private Context mContext;

    public AovShootingFrameRateDialog(Context context, int currentFrameRate, int minFrameRate, int maxFrameRate, OnDialogClickedListener listener) {
        super(context, R.style.DialogTheme);
        mContext = context;
        mCurrentFrameRate = currentFrameRate;
        mMinFrameRate = minFrameRate;
        mMaxFrameRate = maxFrameRate;
        mListener = listener;
        init(context);
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_aov_shooting_frame_rate);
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

        // Shows the level for the rate passed in before the wheel is touched, so the label matches
        // the wheel's starting entry when that rate lies in range.
        int energyConsumptionLevel = GlobalDefines.getFrameRateConsumptionLevel(mCurrentFrameRate);
        updateEnergyConsumptionLevel(energyConsumptionLevel);

        // Adds one entry per integer from min to max inclusive: min 1 and max 5 give "1" to "5",
        // and a min above the max leaves the list empty.
        for (int i = mMinFrameRate; i <= mMaxFrameRate; i++) {
            mStrArrayList1.add(String.valueOf(i));
        }
        String currentData = String.valueOf(mCurrentFrameRate);
        int defaultIndex = 0;
        // Finds the wheel position of the current rate by string match: with "1" to "5" and a rate
        // of 3 the index is 2, and a rate outside the range leaves index 0, the minimum.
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
                // Empty text is skipped so that Integer.parseInt never sees it; any other text is
                // one of the numeric strings built above.
                if (!TextUtils.isEmpty(text)) {
                    int energyConsumptionLevel = GlobalDefines.getFrameRateConsumptionLevel(Integer.parseInt(text));
                    updateEnergyConsumptionLevel(energyConsumptionLevel);
                }
            }
        });

        // The unit wheel holds a single entry at index 0, so it only labels the number wheel and
        // offers no choice.
        mStrArrayList2.add(context.getResources().getString(R.string.aov_shooting_frame_rate_unit));// 单位
        wheelView2.setData(mStrArrayList2);
        wheelView2.setCyclic(false);
        wheelView2.setDefault(0);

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
                    // The selected text is parsed back to the integer rate; the list holds only
                    // decimal integers, so any non-empty value parses.
                    if (!TextUtils.isEmpty(value)) {
                        mListener.onConfirmClicked(Integer.parseInt(value));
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
        // Returns early when the layout has no energy-level view, which leaves nothing to update.
        if (tvEnergyConsumptionLevel == null) {
            return;
        }

        int levelRes;
        int levelColorRes;
        int iconRes;

        // HIGH and MIDDLE each get their own label, color and icon; every other level value,
        // including unknown ones, falls through to the low style.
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
        // Puts the level icon at the start edge of the text, which is the left in left-to-right
        // layouts and the right in right-to-left ones.
        tvEnergyConsumptionLevel.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0);
    }

    /**
     * Callback for the confirm button; frameRate is the selected wheel entry parsed to an int.
     */
    public interface OnDialogClickedListener {
        void onConfirmClicked(int frameRate);
    }
}
