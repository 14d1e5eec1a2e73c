/*
 * A bottom-anchored picker dialog with two wheels: a number and a unit (seconds, minutes, hours or
 * days). The chained setters only store values in fields; onCreate reads them once to build both
 * wheels, so values set after the dialog is first created are not shown, except the energy level,
 * which also updates its label directly. Choosing a different unit rebuilds the number wheel for
 * that unit. Scrolling the number wheel or changing the unit reports through SelectListener, and
 * the confirm button reports through ClickListener with the parsed number, unit index and a
 * combined label.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.ArrayList;

public class SelectTimeDialog7 extends Dialog implements View.OnClickListener{

    private static final String TAG = "SelectTimeDialog7";

    WheelViewWithConner mWheelView1;
    WheelViewWithConner mWheelView2;
    TextView mTvTitle;
    TextView mTvCancel;
    TextView mTvConfirm;
    ImageView ivIntroduce;
    String mStrTitle;
    private Context mContext;
    private SelectListener mSelectListener;
    private ClickListener mClickListener;
    /**
     * Applies only to the smallest allowed unit: onCreate copies it into that unit's own minimum
     * (mMinSec, mMinMinute, mMinHour or mMinDay).
     */
    private int mMinValue = 1;// 最小数
    /**
     * Applies only to the largest allowed unit: onCreate copies it into that unit's own maximum.
     */
    private int mMaxValue = 365;// 最大数
    /**
     * Unit types run from UNIT_SECOND to UNIT_DAY; only units from mMinUnitType to mMaxUnitType
     * appear on the unit wheel.
     */
    private int mMinUnitType = UNIT_SECOND;
    private int mMaxUnitType = UNIT_DAY;
    /**
     * The unit shown first; onCreate resets it to mMinUnitType if it lies outside the allowed unit
     * range.
     */
    private int mCurrentUnitType = UNIT_SECOND;
    /**
     * Per-unit bounds; the list-building loops also stop below 60 for seconds and minutes, below
     * 24 for hours and below 366 for days, whatever these maxima are.
     */
    private int mMinSec = 1;
    private int mMaxSec = 60;
    private int mMinMinute = 1;
    private int mMaxMinute = 60;
    private int mMinHour = 1;
    private int mMaxHour = 24;
    private int mMinDay = 1;
    private int mMaxDay = 365;
    /**
     * Step used only for the seconds list, counted from mMinSec; for example, a minimum of 5 with
     * interval 10 gives 5, 15, 25, 35, 45 and 55.
     */
    private int mSecInterval = 1;
    /**
     * Matched as text against the number entries; if no entry equals it, the first entry is
     * selected.
     */
    private int mDefaultValue = 0;
    private boolean mIsCyclic1 = false;// 是否循环
    private boolean mIsCyclic2 = false;// 是否循环

    /**
     * These values double as indexes into mUnitStrArray, and their offset from mMinUnitType is the
     * unit wheel position.
     */
    public static final int UNIT_SECOND = 0;
    public static final int UNIT_MINUTE = 1;
    public static final int UNIT_HOUR = 2;
    public static final int UNIT_DAY = 3;

    /**
     * Backing list of the number wheel; cleared and refilled whenever the unit changes.
     */
    private final ArrayList<String> mStrArrayList1 = new ArrayList<>();
    private final ArrayList<String> mStrArrayList2 = new ArrayList<>();

    /**
     * Localized unit names in UNIT_* order, built in onCreate; used to map the unit wheel's text
     * back to a unit type.
     */
    private String[] mUnitStrArray = null;

    private boolean mShowEnergyConsumptionAssessment = false;
    private int mEnergyConsumptionLevel = 0;
    TextView mTvEnergyConsumptionLevel;

    /**
     * Applied through setCanceledOnTouchOutside in onCreate.
     */
    private boolean mCanCancelOutsize = false;

    public SelectTimeDialog7(Context context) {
        super(context, R.style.DialogTheme);
        this.mContext = context;
    }

    public SelectTimeDialog7(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    protected SelectTimeDialog7(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    public SelectTimeDialog7 setDialogTitle(String title) {
        this.mStrTitle = title;
        return this;
    }

    public SelectTimeDialog7 setValueScope(int minValue, int maxValue) {
        LogUtil.d(TAG, "setValueScope() called with: minValue = [" + minValue + "], maxValue = [" + maxValue + "]");
        this.mMinValue = minValue;
        this.mMaxValue = maxValue;
        return this;
    }

    public SelectTimeDialog7 setUnitScope(int minUnitType, int maxUnitType) {
        LogUtil.d(TAG, "setUnitScope() called with: minUnitType = [" + minUnitType + "], maxUnitType = [" + maxUnitType + "]");
        this.mMinUnitType = minUnitType;
        this.mMaxUnitType = maxUnitType;
        return this;
    }

    public SelectTimeDialog7 setSecInterval(int secInterval) {
        this.mSecInterval = secInterval;
        return this;
    }

    public SelectTimeDialog7 setDefaultData(int defaultValue, int defaultUnitType) {
        this.mDefaultValue = defaultValue;
        this.mCurrentUnitType = defaultUnitType;
        return this;
    }

    public SelectTimeDialog7 setCyclic(boolean isCyclic1, boolean isCyclic2) {
        this.mIsCyclic1 = isCyclic1;
        this.mIsCyclic2 = isCyclic2;
        return this;
    }

    public SelectTimeDialog7 setShowEnergyConsumptionAssessment(boolean show) {
        this.mShowEnergyConsumptionAssessment = show;
        return this;
    }

    public SelectTimeDialog7 setEnergyConsumptionLevel(int level) {
        // Before onCreate the label view is still null, so only the stored field takes effect, and
        // onCreate applies it later.
        this.mEnergyConsumptionLevel = level;
        updateEnergyConsumptionLevel(level);
        return this;
    }


    public SelectTimeDialog7 setCanCancelOutsize(boolean canCancel) {
        this.mCanCancelOutsize = canCancel;
        return this;
    }

    public SelectTimeDialog7 setClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
        return this;
    }

    public SelectTimeDialog7 setSelectListener(SelectListener selectListener) {
        mSelectListener = selectListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up below, or these views stay null and the later
        // calls fail.
        setContentView(R.layout.dialog_select_time_7_new);
        mTvTitle = findViewById(R.id.tv_title);
        mWheelView1 = findViewById(R.id.WheelView1);
        mWheelView2 = findViewById(R.id.WheelView2);
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvConfirm = findViewById(R.id.tv_confirm);
        ivIntroduce = findViewById(R.id.iv_introduce);

        RequestOptions options = new RequestOptions();
        // Both Glide caches are turned off, so the animated introduction image is decoded from the
        // resource on each load.
        options.skipMemoryCache(true);// 不使用内存缓存
        options.diskCacheStrategy(DiskCacheStrategy.NONE);// 不使用磁盘缓存

        Glide.with(mContext)
                .asGif()
                .load(R.drawable.aov_img_2)
                .apply(options)
                .into(ivIntroduce);

        mTvTitle.setText(null == mStrTitle ? "" : mStrTitle);

        mStrArrayList1.clear();
        if (mCurrentUnitType < mMinUnitType || mCurrentUnitType > mMaxUnitType) {
            mCurrentUnitType = mMinUnitType;
        }
        int minValue = mMinValue;
        int maxValue = mMaxValue;
        // Only the minimum is raised to at least 1; the maximum is used as given.
        if (minValue <= 0) {
            minValue = 1;
        }
        // Example: setValueScope(30, 7) with units SECOND to DAY sets mMinSec to 30 and mMaxDay to
        // 7, so seconds list 30 to 59, days 1 to 7, and minutes and hours keep their defaults.
        if(mMinUnitType == UNIT_SECOND) {
            mMinSec = minValue;
        } else if(mMinUnitType == UNIT_MINUTE) {
            mMinMinute = minValue;
        } else if(mMinUnitType == UNIT_HOUR) {
            mMinHour = minValue;
        } else if(mMinUnitType == UNIT_DAY) {
            mMinDay = minValue;
        }
        if(mMaxUnitType == UNIT_SECOND) {
            mMaxSec = maxValue;
        } else if(mMaxUnitType == UNIT_MINUTE) {
            mMaxMinute = maxValue;
        } else if(mMaxUnitType == UNIT_HOUR) {
            mMaxHour = maxValue;
        } else if(mMaxUnitType == UNIT_DAY) {
            mMaxDay = maxValue;
        }
        // Builds the number list for the starting unit only; the unit listener below repeats the
        // same loops when another unit is chosen.
        if(mCurrentUnitType == UNIT_SECOND) {
            for(int nSec = mMinSec; nSec <= mMaxSec && nSec < 60; nSec += mSecInterval) {
                mStrArrayList1.add(String.valueOf(nSec));
            }
        } else if(mCurrentUnitType == UNIT_MINUTE) {
            for(int nMin = mMinMinute; nMin <= mMaxMinute && nMin < 60; nMin += 1) {
                mStrArrayList1.add(String.valueOf(nMin));
            }
        } else if(mCurrentUnitType == UNIT_HOUR) {
            for(int nHour = mMinHour; nHour <= mMaxHour && nHour < 24; nHour += 1) {
                mStrArrayList1.add(String.valueOf(nHour));
            }
        } else if(mCurrentUnitType == UNIT_DAY) {
            for(int nDay = mMinDay; nDay <= mMaxDay && nDay < 366; nDay += 1) {
                mStrArrayList1.add(String.valueOf(nDay));
            }
        }
        int nDefaultIdx = 0;
        String strDefaultNoUnit = String.valueOf(mDefaultValue);
        // Entries are unique, so at most one index matches; otherwise nDefaultIdx stays 0.
        for(int i = 0; i < mStrArrayList1.size(); i++) {
            if(mStrArrayList1.get(i).equals(strDefaultNoUnit)) {
                nDefaultIdx = i;
            }
        }
        mWheelView1.setData(mStrArrayList1);
        mWheelView1.setDefault(nDefaultIdx);
        mWheelView1.setCyclic(mIsCyclic1);
        // Reports on every intermediate scroll step of the number wheel; the end-of-scroll event
        // is ignored.
        mWheelView1.setOnSelectListener(new WheelViewWithConner.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {

            }

            @Override
            public void selecting(int id, String text) {
                callbackOnEndSelect();
            }
        });
        mStrArrayList2.clear();
        // Must be built before the unit list and before any callback, because the reconciliation
        // in onClick and callbackOnEndSelect indexes into it.
        mUnitStrArray = new String[]{getContext().getString(R.string.str_seconds), getContext().getString(R.string.str_minute), getContext().getString(R.string.str_hour), getContext().getString(R.string.str_day)};
        int nDefUnitIdx = 0;
        // The unit wheel lists names from mMinUnitType to mMaxUnitType; for units MINUTE to HOUR
        // with HOUR current, the list is [minute, hour] and nDefUnitIdx is 1. The break guard
        // stops at the fourth name if mMaxUnitType is larger.
        for(int nUnit = mMinUnitType; nUnit<=mMaxUnitType; nUnit++) {
            if(nUnit >= mUnitStrArray.length) {
                break;
            }
            mStrArrayList2.add(mUnitStrArray[nUnit]);
            if(mCurrentUnitType == nUnit) {
                nDefUnitIdx = nUnit - mMinUnitType;
            }
        }
        mWheelView2.setData(mStrArrayList2);
        mWheelView2.setDefault(nDefUnitIdx);
        mWheelView2.setCyclic(mIsCyclic2);
        mWheelView2.setOnSelectListener(new WheelViewWithConner.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                // The wheel position is offset by the lowest unit; position 1 with mMinUnitType
                // MINUTE gives UNIT_HOUR.
                int nSelUnitType = id + mMinUnitType;
                // Re-selecting the same unit keeps the current number list and selection, and no
                // callback is sent.
                if(nSelUnitType == mCurrentUnitType) {
                    return;
                }
                mCurrentUnitType = nSelUnitType;

                mStrArrayList1.clear();
                if (mCurrentUnitType == UNIT_SECOND) {
                    for(int nSec = mMinSec; nSec <= mMaxSec && nSec < 60; nSec += mSecInterval) {
                        mStrArrayList1.add(String.valueOf(nSec));
                    }
                } else if (mCurrentUnitType == UNIT_MINUTE) {
                    for(int nMin = mMinMinute; nMin <= mMaxMinute && nMin < 60; nMin += 1) {
                        mStrArrayList1.add(String.valueOf(nMin));
                    }
                } else if (mCurrentUnitType == UNIT_HOUR) {
                    for(int nHour = mMinHour; nHour <= mMaxHour && nHour < 24; nHour += 1) {
                        mStrArrayList1.add(String.valueOf(nHour));
                    }
                } else if (mCurrentUnitType == UNIT_DAY) {
                    for(int nDay = mMinDay; nDay <= mMaxDay && nDay < 366; nDay += 1) {
                        mStrArrayList1.add(String.valueOf(nDay));
                    }
                }

                // The old number selection may not exist in the new unit's range, so the wheel is
                // reset to its first entry before the new pair is reported.
                mWheelView1.refreshData(mStrArrayList1);
                mWheelView1.setDefault(0);
                callbackOnEndSelect();
            }

            @Override
            public void selecting(int id, String text) {

            }
        });

        mTvEnergyConsumptionLevel = findViewById(R.id.tv_energy_consumption_level);
        updateEnergyConsumptionLevel(mEnergyConsumptionLevel);

        // The energy-assessment row is hidden entirely unless it was enabled before onCreate.
        findViewById(R.id.ll_energy_consumption_assessment).setVisibility(mShowEnergyConsumptionAssessment ? View.VISIBLE : View.GONE);

        mTvCancel.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);

        setCanceledOnTouchOutside(mCanCancelOutsize);

        // Stretches the window to the full display width and pins it to the bottom edge with no
        // vertical offset.
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Window window = this.getWindow();
            if (window != null) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int dialogWidth = displayMetrics.widthPixels;
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.BOTTOM;
                params.y = 0;
                params.width = dialogWidth;
                getWindow().setAttributes(params);
                // Lets the layout extend under the navigation area only when the hosting
                // BaseActivity reports no visible navigation bar.
                if (mContext instanceof BaseActivity) {
                    if (!((BaseActivity) mContext).hasVisibleNavigationBar) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks less than 500 ms apart are dropped.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            // Cancel only dismisses; neither listener is told.
            SelectTimeDialog7.this.dismiss();
        } else if (id == R.id.tv_confirm) {
            // Confirm does not dismiss the dialog; the listener receives it as a DialogInterface
            // and can close it. Without a ClickListener, confirm does nothing.
            if (mClickListener != null) {
                String strTimeNoUnit = mWheelView1.getSelectedText();
                int nSelectedUnitType = mCurrentUnitType;
                String strTimeUnitDes = mWheelView2.getSelectedText();
                int nSelectedTimeNUm = 0;
                // If either wheel has no selected text, no callback is made; a number that fails
                // to parse is reported as 0.
                if (!"".equals(strTimeNoUnit) && !"".equals(strTimeUnitDes)) {
                    try {
                        nSelectedTimeNUm = Integer.parseInt(strTimeNoUnit);
                    } catch (Exception e) {
                    }

                    // If the unit wheel's text differs from the name of mCurrentUnitType, the unit
                    // is taken from the matching name's position in mUnitStrArray. The last
                    // argument joins number and unit name with no separator.
                    if(nSelectedUnitType >= 0 && mUnitStrArray != null && nSelectedUnitType < mUnitStrArray.length && !strTimeUnitDes.equals(mUnitStrArray[nSelectedUnitType])) {
                        for (int i = 0; i < mUnitStrArray.length; i++) {
                            if (strTimeUnitDes.equals(mUnitStrArray[i])) {
                                nSelectedUnitType = i;
                                break;
                            }
                        }
                    }
                    mClickListener.onConfirm(this, nSelectedTimeNUm, nSelectedUnitType, strTimeNoUnit + strTimeUnitDes);
                }
            }
        }
    }

    /**
     * Same number, unit and label derivation as the confirm path, sent to SelectListener; called
     * while the number wheel scrolls and after the unit wheel switches units.
     */
    private void callbackOnEndSelect() {
        if (mSelectListener != null) {
            String strTimeNoUnit = mWheelView1.getSelectedText();
            int nSelectedUnitType = mCurrentUnitType;
            String strTimeUnitDes = mWheelView2.getSelectedText();
            int nSelectedTimeNUm = 0;
            if (!"".equals(strTimeNoUnit) && !"".equals(strTimeUnitDes)) {
                try {
                    nSelectedTimeNUm = Integer.parseInt(strTimeNoUnit);
                } catch (Exception e) {
                }

                if(nSelectedUnitType >= 0 && mUnitStrArray != null && nSelectedUnitType < mUnitStrArray.length && !strTimeUnitDes.equals(mUnitStrArray[nSelectedUnitType])) {
                    for (int i = 0; i < mUnitStrArray.length; i++) {
                        if (strTimeUnitDes.equals(mUnitStrArray[i])) {
                            nSelectedUnitType = i;
                            break;
                        }
                    }
                }
                mSelectListener.onSelected(this, nSelectedTimeNUm, nSelectedUnitType, strTimeNoUnit + strTimeUnitDes);
            }
        }
    }

    /**
     * Does nothing until onCreate has found the label. Level 3 maps to high, level 2 to middle,
     * and any other value, including the default 0, to low; each level sets its own text, color
     * and leading icon.
     */
    private void updateEnergyConsumptionLevel(int level) {
        if (null == mTvEnergyConsumptionLevel) {
            return;
        }
        int stringId;
        int colorId;
        int drawableResId;
        if (level == 3) {
            stringId = R.string.consumption_level_high;
            colorId = R.color.color_FF5F52;
            drawableResId = R.drawable.set_icon_consumption_model3;
        } else if (level == 2) {
            stringId = R.string.consumption_level_middle;
            colorId = R.color.color_FEBF28;
            drawableResId = R.drawable.set_icon_consumption_model2;
        } else {
            stringId = R.string.consumption_level_low;
            colorId = R.color.color_2AD88A;
            drawableResId = R.drawable.set_icon_consumption_model1;
        }
        mTvEnergyConsumptionLevel.setText(stringId);
        mTvEnergyConsumptionLevel.setTextColor(getContext().getResources().getColor(colorId));
        mTvEnergyConsumptionLevel.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableResId, 0, 0, 0);
    }

    /**
     * value is the parsed number, unit is a UNIT_* constant, and strDes is the number text
     * followed directly by the unit name.
     */
    public interface ClickListener {
        void onConfirm(DialogInterface dialog, int value, int unit, String strDes);
    }

    /**
     * Receives the same value, unit and label as ClickListener, but while the user is still
     * choosing rather than on confirm.
     */
    public interface SelectListener {
        void onSelected(SelectTimeDialog7 dialog, int value, int unit, String strDes);
    }
}
