/*
 * Shows a bottom-anchored dialog with two wheels, a number wheel and a unit wheel (second, minute,
 * hour, day), and reports the chosen value and unit to a ClickListener. Chained setters store the
 * ranges, unit scope, default and an optional replacement triple, and onCreate reads them to fill
 * both wheels and size the window. The unit wheel's listener refills the number wheel when the
 * unit changes and keeps mCurrentUnitType in step. The number wheel's listener exists only with a
 * replacement triple; it moves the unit wheel onto or off a blank placeholder row. On confirm, the
 * replaced text and the placeholder are mapped back before the value is parsed and the unit index
 * is resolved.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.utils.CanClickUtil;

import java.util.ArrayList;

public class SelectTimeDialog12 extends Dialog implements View.OnClickListener {
    /**
     * Unit codes double as indices into mUnitStrArray and are compared by order. The scope checks
     * and the min-plus-offset arithmetic on the unit wheel rely on them staying 0 to 3 in this
     * sequence.
     */
    public static final int UNIT_SECOND = 0;
    public static final int UNIT_MINUTE = 1;
    public static final int UNIT_HOUR = 2;
    public static final int UNIT_DAY = 3;

    public static final int DIALOG_TYPE_WITH_SECOND = 1;
    public static final int DIALOG_TYPE_WITHOUT_SECOND = 2;

    /**
     * Kept so onCreate can check for a BaseActivity and decide how to lay out around the
     * navigation bar.
     */
    private Context mContext;

    /**
     * A null title or hint is shown as empty text.
     */
    String mStrTitle, mStrHint;


    private int mMinValue = 1, mMaxValue = 30;
    private int mMinUnitType = UNIT_SECOND, mMaxUnitType = UNIT_DAY;
    /**
     * Set in onCreate and again each time the unit wheel settles, then read at confirm time to
     * resolve the unit.
     */
    private int mCurrentUnitType = UNIT_SECOND;//当前单位类型

    /**
     * Inclusive bounds for the number wheel in each unit. If a minimum is above its maximum, the
     * list for that unit comes out empty.
     */
    private int mMinSec = 1, mMaxSec = 59;
    private int mMinMinute = 1, mMaxMinute = 59;
    private int mMinHour = 1, mMaxHour = 23;
    private int mMinDay = 1, mMaxDay = 364;
    /**
     * Step for the seconds list only; minutes, hours and days always step by one. Example: min 5,
     * max 59, step 10 gives 5, 15, 25, 35, 45, 55.
     */
    private int mSecInterval = 1;
    /**
     * Matched as text against the number wheel entries. If no entry matches, the wheel starts on
     * its first entry.
     */
    private int mDefaultValue = 0;
    /**
     * Slots 0 and 1 are read whenever this is non-null, so it needs at least two elements. Slot 2
     * is read only when the length exceeds 2.
     */
    private String[] mReplaceFrontArray = null; //格式：替换前的内容、替换后的内容、选中替换值时的提示信息

    /**
     * Cyclic flags for the number wheel and the unit wheel, in that order.
     */
    private boolean mIsCyclic1 = false;
    private boolean mIsCyclic2 = false;

    private ClickListener mClickListener;

    private boolean mCanCancelOutsize = false;

    private final static String TAG = "SelectTimeDialog12";
    //控件
    TextView mTvTitle;
    TextView mTvHint;
    TextView mTvCancel;
    TextView mTvConfirm;
    /**
     * Shows the tip from slot 2. Its visibility is changed only when that tip is non-empty.
     */
    TextView mTvSelectTips;
    /**
     * Wheel 1 holds the numbers and wheel 2 holds the unit labels.
     */
    WheelViewWithConner mWheelView1;
    WheelViewWithConner mWheelView2;

    /**
     * Backing list of the number wheel. It is cleared and refilled in onCreate and on each unit
     * change, then handed to the wheel.
     */
    private final ArrayList<String> mStrArrayList1 = new ArrayList<>();
    /**
     * Labels from mMinUnitType to mMaxUnitType. A single-space placeholder row is put in front of
     * them when a replacement triple is set.
     */
    private final ArrayList<String> mStrArrayList2 = new ArrayList<>();

    /**
     * Localized unit labels indexed by unit code. They are built in onCreate, so confirm-time
     * lookups depend on the dialog having been created.
     */
    private String[] mUnitStrArray = null;

    /**
     * Uses the DialogTheme style; the other constructors take the theme or the cancel settings
     * from the caller.
     */
    public SelectTimeDialog12(Context context) {
        super(context, R.style.DialogTheme);
        mContext = context;
    }

    public SelectTimeDialog12(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    protected SelectTimeDialog12(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    /**
     * Setters return this for chaining and only store values. onCreate reads them when the dialog
     * is first shown, so they must be called before show.
     */
    public SelectTimeDialog12 setDialogTitle(String title) {
        this.mStrTitle = title;
        return this;
    }

    public SelectTimeDialog12 setDialogHint(String hint) {
        this.mStrHint = hint;
        return this;
    }

    /**
     * 设置单位范围
     *
     * @param minUnitType 最小单位类型
     * @param maxUnitType 最大单位类型
     */
    public SelectTimeDialog12 setUnitScope(int minUnitType, int maxUnitType) {
        // The scope is inclusive. onCreate moves a current unit outside it to minUnitType, and
        // unit codes above UNIT_DAY get no row on the unit wheel.
        this.mMinUnitType = minUnitType;
        this.mMaxUnitType = maxUnitType;
        return this;
    }

    public SelectTimeDialog12 setMinSec(int minSec) {
        this.mMinSec = minSec;
        return this;
    }

    public SelectTimeDialog12 setMaxSec(int maxSec) {
        this.mMaxSec = maxSec;
        return this;
    }

    public SelectTimeDialog12 setMinMinute(int minMinute) {
        this.mMinMinute = minMinute;
        return this;
    }

    public SelectTimeDialog12 setMaxMinute(int maxMinute) {
        this.mMaxMinute = maxMinute;
        return this;
    }

    public SelectTimeDialog12 setMinHour(int minHour) {
        this.mMinHour = minHour;
        return this;
    }

    public SelectTimeDialog12 setMaxHour(int maxHour) {
        this.mMaxHour = maxHour;
        return this;
    }

    public SelectTimeDialog12 setMinDay(int minDay) {
        this.mMinDay = minDay;
        return this;
    }

    public SelectTimeDialog12 setMaxDay(int maxDay) {
        this.mMaxDay = maxDay;
        return this;
    }

    public SelectTimeDialog12 setSecInterval(int secInterval) {
        // Must be at least 1, or the seconds loop never advances.
        this.mSecInterval = secInterval;
        return this;
    }

    /**
     * 设置默认值
     *
     * @param defaultValue    时间数值
     * @param currentUnitType 当前单位类型
     */
    public SelectTimeDialog12 setDefaultData(int defaultValue, int currentUnitType) {
        // If currentUnitType lies outside the unit scope, onCreate uses the minimum unit instead,
        // and the value is then looked up in that unit's list.
        this.mDefaultValue = defaultValue;
        this.mCurrentUnitType = currentUnitType;
        return this;
    }

    public SelectTimeDialog12 setCyclic(boolean isCyclic1, boolean isCyclic2) {
        this.mIsCyclic1 = isCyclic1;
        this.mIsCyclic2 = isCyclic2;
        return this;
    }

    public SelectTimeDialog12 setReplaceFrontVal(String[] replaceFrontArray) {
        this.mReplaceFrontArray = replaceFrontArray;
        return this;
    }

    public SelectTimeDialog12 setCanCancelOutsize(boolean canCancelOutsize) {
        // Applied through setCanceledOnTouchOutside in onCreate.
        this.mCanCancelOutsize = canCancelOutsize;
        return this;
    }

    public SelectTimeDialog12 setClickListener(ClickListener clickListener) {
        this.mClickListener = clickListener;
        return this;
    }


    /**
     * Builds both wheel lists from the stored settings, wires the listeners and pins the window to
     * the bottom at full screen width. The replacement triple affects only the minimum unit: its
     * value valA is swapped for the display text valB. The unit wheel also gains a placeholder row
     * at index 0, which stands for that minimum unit while valB is selected.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_time_12);
        mTvTitle = findViewById(R.id.tv_title);
        mTvHint = findViewById(R.id.tv_hint);
        mWheelView1 = findViewById(R.id.WheelView1);
        mWheelView2 = findViewById(R.id.WheelView2);
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvConfirm = findViewById(R.id.tv_confirm);
        mTvSelectTips = findViewById(R.id.tv_select_val_tips);
        mTvTitle.setText((mStrTitle == null) ? "" : mStrTitle);//标题
        mTvHint.setText((mStrHint == null) ? "" : mStrHint);//提示

        mStrArrayList1.clear();
        // An out-of-scope unit falls back to the smallest allowed unit, because the index
        // arithmetic below assumes the current unit lies within the scope.
        if (mCurrentUnitType < mMinUnitType || mCurrentUnitType > mMaxUnitType) {
            mCurrentUnitType = mMinUnitType;
        }

        if (mCurrentUnitType == UNIT_SECOND) {
            //秒数据
            for (int i = mMinSec; i <= mMaxSec; i += mSecInterval) {
                mStrArrayList1.add(String.valueOf(i));
            }
        } else if (mCurrentUnitType == UNIT_MINUTE) {
            //分数据
            for (int i = mMinMinute; i <= mMaxMinute; i++) {
                mStrArrayList1.add(String.valueOf(i));
            }
        } else if (mCurrentUnitType == UNIT_HOUR) {
            //时数据
            for (int i = mMinHour; i <= mMaxHour; i++) {
                mStrArrayList1.add(String.valueOf(i));
            }
        } else if (mCurrentUnitType == UNIT_DAY) {
            for (int i = mMinDay; i <= mMaxDay; i++) {
                mStrArrayList1.add(String.valueOf(i));
            }
        }

        String currentDefaultVal = String.valueOf(mDefaultValue);
        if (mReplaceFrontArray != null) {
            // Slot 0 is the value to be replaced and slot 1 is the text shown instead. The
            // optional slot 2 is a tip shown while that text is selected. If valA is not in the
            // range of the minimum unit, it is added at the top so it can still be picked.
            String valA = mReplaceFrontArray[0];
            //列表中没有替换前的值时，在首位插入
            boolean hasReplace = false;
            for (int i = 0; i < mStrArrayList1.size(); i++) {
                if (mStrArrayList1.get(i).equals(valA)) {
                    hasReplace = true;
                    break;
                }
            }
            // Inserted only under the minimum unit, since only that unit's list is later rewritten
            // with the replacement text.
            if (!hasReplace && mCurrentUnitType == mMinUnitType) {
                mStrArrayList1.add(0, valA);
            }
        }

        // 获取对应的数据值的对应坐标
        int defaultIndex = 0;
        // Looks up the default's row by text and leaves 0 when it is not found. This runs before
        // the swap, so a default equal to valA still finds its row.
        for (int i = 0; i < mStrArrayList1.size(); i++) {
            if (mStrArrayList1.get(i).equals(currentDefaultVal)) {
                defaultIndex = i;
                break;
            }
        }

        mStrArrayList2.clear();
        mUnitStrArray = new String[]{getContext().getString(R.string.str_seconds), getContext().getString(R.string.str_minute),
                getContext().getString(R.string.str_hour), getContext().getString(R.string.str_day)};
        // The current unit's row is its offset from mMinUnitType. Example: scope minute to day
        // with current hour gives rows minute, hour, day and index 2 - 1 = 1.
        int defaultIndex2 = 0;
        for (int i = mMinUnitType; i <= mMaxUnitType; i++) {
            // Stops at the end of the label array, so a maximum unit above UNIT_DAY acts as
            // UNIT_DAY.
            if (i >= mUnitStrArray.length) {
                break;
            }
            mStrArrayList2.add(mUnitStrArray[i]);

            if (mCurrentUnitType == i) {
                defaultIndex2 = i - mMinUnitType;
            }
        }

        if (mReplaceFrontArray != null) {
            mStrArrayList2.add(0, " ");
            // The placeholder pushes every real unit row down by one, hence the increment.
            defaultIndex2++;
            boolean hasSelectTips = mReplaceFrontArray.length > 2;
            String selectTips = null;
            if (hasSelectTips) {
                selectTips = mReplaceFrontArray[2];
                mTvSelectTips.setText(selectTips);
            }
            // If the default row is the replaced one, the unit wheel starts on the placeholder.
            // Example: seconds 1 to 59 with triple {"0", label} inserts "0" at index 0, and
            // default 0 matches it. defaultIndex2 goes from 0 to 1, then the swap resets it to 0.
            if (mMinUnitType == mCurrentUnitType) {
                String valA = mReplaceFrontArray[0];
                String valB = mReplaceFrontArray[1];
                //用替代的值替换原值
                for (int i = 0; i < mStrArrayList1.size(); i++) {
                    if (mStrArrayList1.get(i).equals(valA)) {
                        mStrArrayList1.set(i, valB);
                        if (defaultIndex == i) {
                            defaultIndex2 = 0;
                        }
                        break;
                    }
                }
                if (!TextUtils.isEmpty(selectTips)) {
                    // The tip shows only when the wheel starts on the replaced value.
                    mTvSelectTips.setVisibility(defaultIndex2 == 0 ? View.VISIBLE : View.GONE);
                }
            }

            // Keeps the unit wheel in step with the number wheel under the minimum unit. Landing
            // on valB selects placeholder row 0, and any other number selects row 1, which is the
            // minimum unit itself. Under other units nothing changes.
            mWheelView1.setOnSelectListener(new WheelViewWithConner.OnSelectListener() {

                @Override
                public void endSelect(int id, String text) {
                    if (mCurrentUnitType == mMinUnitType) {
                        String valB = mReplaceFrontArray[1];
                        String selectTips = null;
                        boolean hasSelectTips = mReplaceFrontArray.length > 2;
                        if (hasSelectTips) {
                            selectTips = mReplaceFrontArray[2];
                        }

                        if (text.equals(valB)) {
                            mWheelView2.setDefault(0);
                            if (!TextUtils.isEmpty(selectTips)) {
                                mTvSelectTips.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mWheelView2.setDefault(1);
                            if (!TextUtils.isEmpty(selectTips)) {
                                mTvSelectTips.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                @Override
                public void selecting(int id, String text) {
                }
            });
        }

        // Applied only after both lists are final, so the swapped text and the placeholder are in
        // place before the wheels show them.
        mWheelView1.setData(mStrArrayList1);
        mWheelView1.setDefault(defaultIndex);
        mWheelView1.setCyclic(mIsCyclic1);
        mWheelView2.setData(mStrArrayList2);
        mWheelView2.setDefault(defaultIndex2);
        mWheelView2.setCyclic(mIsCyclic2);

        // Refills the number wheel for the picked unit row. With a placeholder, ids 0 and 1 both
        // map to the minimum unit and higher rows shift down by one. Example: scope second to day
        // with id 3 gives offset 2, which is UNIT_HOUR.
        mWheelView2.setOnSelectListener(new WheelViewWithConner.OnSelectListener() {

            @Override
            public void endSelect(int id, String text) {
                boolean hasReplaceFrontVal = mReplaceFrontArray != null;
                int currentIndex2 = id;
                if (hasReplaceFrontVal && id > 0) {
                    currentIndex2 = id - 1;
                }
                int currentSelUnitType = mMinUnitType + currentIndex2;
                // Stored before the refill so that a later confirm reads the new unit.
                mCurrentUnitType = currentSelUnitType;
                mStrArrayList1.clear();
                //判断单位，读取对应的数据，填充到第一个滚轮
                if (currentSelUnitType == UNIT_SECOND) {
                    //秒数据
                    for (int i = mMinSec; i <= mMaxSec; i += mSecInterval) {
                        mStrArrayList1.add(String.valueOf(i));
                    }
                } else if (currentSelUnitType == UNIT_MINUTE) {
                    //分数据
                    for (int i = mMinMinute; i <= mMaxMinute; i++) {
                        mStrArrayList1.add(String.valueOf(i));
                    }
                } else if (currentSelUnitType == UNIT_HOUR) {
                    //时数据
                    for (int i = mMinHour; i <= mMaxHour; i++) {
                        mStrArrayList1.add(String.valueOf(i));
                    }
                } else if (currentSelUnitType == UNIT_DAY) {
                    for (int i = mMinDay; i <= mMaxDay; i++) {
                        mStrArrayList1.add(String.valueOf(i));
                    }
                }
                // For units other than the minimum, the number wheel starts at its first row.
                int defaultIndex1 = 0;
                String selectTipsVal = null;
                if (mReplaceFrontArray != null) {  //当前值显示单值，用后面的值代替
                    if (currentSelUnitType == mMinUnitType) {
                        String valA = mReplaceFrontArray[0];
                        String valB = mReplaceFrontArray[1];
                        boolean hasSelectTips = mReplaceFrontArray.length > 2;
                        if (hasSelectTips) {
                            selectTipsVal = mReplaceFrontArray[2];
                        }
                        //替换资源
                        boolean hasReplace = false;
                        int replaceIndex = 0;
                        for (int i = 0; i < mStrArrayList1.size(); i++) {
                            if (mStrArrayList1.get(i).equals(valA)) {
                                mStrArrayList1.set(i, valB);
                                replaceIndex = i;
                                hasReplace = true;
                                break;
                            }
                        }
                        // Unlike onCreate, this inserts valB directly. replaceIndex stays 0 in
                        // that case, so the placeholder row points at the inserted entry.
                        if (!hasReplace) {
                            //无需要替换的值则在第一条插入该值
                            mStrArrayList1.add(0, valB);
                        }
                        // 选中占位单位时定位到替代值，否则定位到第二项
                        defaultIndex1 = (id == 0) ? replaceIndex : 1;
                    }
                }
                // The tip is shown only when the placeholder unit row is selected under the minimum unit.
                if (!TextUtils.isEmpty(selectTipsVal)) {
                    mTvSelectTips.setVisibility((id == 0 && currentSelUnitType == mMinUnitType) ? View.VISIBLE : View.GONE);
                }

                // The selection is set after the new list is in place, so it indexes the refreshed
                // entries.
                mWheelView1.refreshData(mStrArrayList1);
                mWheelView1.setDefault(defaultIndex1);
            }

            @Override
            public void selecting(int id, String text) {
            }
        });

        mTvCancel.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);

        // Runs before the window checks, so it still applies if they return early.
        setCanceledOnTouchOutside(mCanCancelOutsize);
        WindowManager m = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        // Without a window manager or window, the sizing and navigation bar handling below are
        // skipped.
        if (m == null) {
            return;
        }

        Window window = getWindow();
        if (window == null) {
            return;
        }

        DisplayMetrics d = new DisplayMetrics(); // 获取屏幕尺寸
        window.getWindowManager().getDefaultDisplay().getMetrics(d);

        int width = d.widthPixels; // 当前屏幕的宽度
        WindowManager.LayoutParams p = window.getAttributes();
        // Bottom gravity with y 0 and the full screen width place the dialog flush against the
        // bottom edge and stretch it across the screen.
        p.gravity = Gravity.BOTTOM;
        p.y = 0; // 距离底部的边距
        p.width = width; // 宽度设置为屏幕宽度
        getWindow().setAttributes(p);

        if (mContext instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) mContext;
            if (!baseActivity.hasVisibleNavigationBar) {
                // 无可见导航栏时，布局按隐藏导航栏处理
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            }
        }
    }


    /**
     * Cancel dismisses the dialog. Confirm turns the two wheel texts back into a number and a unit
     * code and passes them to the listener. Confirm does not dismiss; the listener receives the
     * dialog and can dismiss it itself.
     */
    @Override
    public void onClick(View v) {
        // Any click that isCanClick(500) rejects is ignored before either button is handled.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }

        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_confirm) {
            if (mClickListener == null) {
                return;
            }
            String valA = mWheelView1.getSelectedText();
            String valC = mWheelView2.getSelectedText();
            // An empty selection on either wheel ends the confirm without calling the listener.
            if ("".equals(valA) || "".equals(valC)) {
                return;
            }

            String timeText;
            String unitText = "";
            int currentUnit = mCurrentUnitType;
            if (mReplaceFrontArray != null) {  //当前值显示单值，用后面的值代替
                if (mCurrentUnitType == mMinUnitType) {
                    String valOld = mReplaceFrontArray[0];
                    String valNew = mReplaceFrontArray[1];
                    // Maps the display text back to the real value and the placeholder back to the
                    // minimum unit's label. Example: with triple {"0", label} under seconds,
                    // selecting label and " " gives timeText "0" and the seconds label.
                    timeText = valNew.equals(valA) ? valOld : valA;
                    unitText = " ".equals(valC) ? this.mUnitStrArray[mCurrentUnitType] : valC;
                } else {
                    unitText = valC;
                    timeText = valA;
                }
            } else {
                unitText = valC;
                timeText = valA;
            }

            // Stays 0 when timeText is not an integer, so the listener then gets 0 while
            // displayText keeps the raw text.
            int timeInt = 0;
            try {
                timeInt = Integer.parseInt(timeText);
            } catch (Exception e) {
            }

            // When the shown label differs from mCurrentUnitType's label, the code is found by
            // matching the label. If nothing matches, mCurrentUnitType is kept.
            if (currentUnit >= 0 && mUnitStrArray != null && currentUnit < mUnitStrArray.length && !unitText.equals(mUnitStrArray[currentUnit])) {
                for (int i = 0; i < mUnitStrArray.length; i++) {
                    if (unitText.equals(mUnitStrArray[i])) {
                        currentUnit = i;
                        break;
                    }
                }
            }
            // displayText joins the number and the label with no separator, e.g. "5" followed by
            // the minute label.
            mClickListener.onConfirm(this, timeInt, currentUnit, timeText + unitText);
        }
    }


    /**
     * Receives the dialog, the parsed value, a UNIT_* code and the joined display text.
     */
    public interface ClickListener {
        void onConfirm(DialogInterface dialog, int value, int unitType, String displayText);
    }


}
