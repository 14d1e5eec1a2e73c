/*
 * A bottom-anchored picker dialog that lets the user choose either a date (year, month, day) or a
 * time (hours, minutes, seconds, with an optional AM/PM wheel) and hands the choice back as one
 * formatted string. onCreate sizes the window and calls initView, which hides columns by type and
 * fills the wheels through initDate or initTime; those methods also attach listeners that copy
 * each wheel's current text into value, firstValue, secondValue and thirdValue. setData seeds the
 * wheels and those fields from numbers, and the confirm click reads the same fields, converts a
 * 12-hour choice to 24 hours and back to a labelled form, joins the columns picked by outputType
 * and passes the result to OnSelectTime.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.databinding.DialogSelectTimeNewBinding;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

public class SelectTimeDialog extends Dialog {
    private static final String TAG = "SelectTimeDialog";
    /**
     * Inflated when the dialog object is built, so setData can reach the wheel views before
     * onCreate has run.
     */
    private final DialogSelectTimeNewBinding binding = DialogSelectTimeNewBinding.inflate(getLayoutInflater());
    public static final int SELECT_DATE = 1;
    public static final int SELECT_TIME_24 = 2;
    public static final int SELECT_TIME_12 = 3;

    /**
     * Output types choose which of the three columns are shown and joined into the result: VALUE1,
     * VALUE2 and VALUE3 give one column each, VALUE1_2 and VALUE2_3 give two adjacent ones,
     * VALUE1_2_3 gives all three.
     */
    public static final int OUTPUT_VALUE1 = 1;
    public static final int OUTPUT_VALUE2 = 2;
    public static final int OUTPUT_VALUE3 = 3;
    public static final int OUTPUT_VALUE1_2 = 4;
    public static final int OUTPUT_VALUE2_3 = 5;
    public static final int OUTPUT_VALUE1_2_3 = 6;//当 12 小时制时，时间格式为：上午 08:08:08
    private final OnSelectTime mOnSelectTime;

    private final int selectType;//select default type
    private final int outputType;//output data type
    private static final int MAX_YEAR = 2070;
    private ArrayList<String> amPmList;//上午 下午
    private ArrayList<String> firstList;
    private ArrayList<String> secondList;
    private ArrayList<String> thirdList;

    /**
     * value holds the AM/PM wheel's label text; the other three hold the zero-padded text of
     * wheels 1 to 3, which the confirm handler reads.
     */
    private String value, firstValue, secondValue, thirdValue;//记录当前的选择值
    private Context mContext;

    /**
     * Only stores its arguments; views are sized and filled later in onCreate.
     */
    public SelectTimeDialog(Context context, int selectType, int outputType, OnSelectTime onSelectTime) {
        super(context, R.style.DialogTheme);
        mOnSelectTime = onSelectTime;
        this.selectType = selectType;
        this.outputType = outputType;
        this.mContext = context;
        LogUtil.i(TAG, "selectType=" + selectType + ",outputType=" + outputType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        //设置属性
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // API 30 (R) and later read the width from current window metrics; older versions fall
        // back to the default display, so the dialog spans the full width either way.
        int width;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            width = wm.getCurrentWindowMetrics().getBounds().width();
        } else {
            width = wm.getDefaultDisplay().getWidth();
        }
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
            windowLayoutParams.gravity = Gravity.BOTTOM;
            windowLayoutParams.y = 0;
            windowLayoutParams.width = width;
            window.setAttributes(windowLayoutParams);
            // Lets the layout extend under the navigation bar only when the host activity reports
            // that bar as hidden.
            if (mContext instanceof BaseActivity && !((BaseActivity) mContext).hasVisibleNavigationBar) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            }
        }
        initView();
        initListener();
    }

    private void initView() {
        // The AM/PM column (clUnit) stays visible only when selectType is neither SELECT_DATE nor
        // SELECT_TIME_24, which in practice means SELECT_TIME_12.
        if (selectType == SELECT_DATE || selectType == SELECT_TIME_24) {
            binding.clUnit.setVisibility(View.GONE);
        }
        // Each column is hidden unless outputType includes it; for example OUTPUT_VALUE2_3 hides
        // clUnit1 here while keeping clUnit2 and clUnit3.
        if ((outputType == OUTPUT_VALUE2) || (outputType == OUTPUT_VALUE3) || (outputType == OUTPUT_VALUE2_3)) {
            binding.clUnit1.setVisibility(View.GONE);
        }
        if ((outputType == OUTPUT_VALUE1) || (outputType == OUTPUT_VALUE3)) {
            binding.clUnit2.setVisibility(View.GONE);
        }
        if ((outputType == OUTPUT_VALUE1) || (outputType == OUTPUT_VALUE2) || (outputType == OUTPUT_VALUE1_2)) {
            binding.clUnit3.setVisibility(View.GONE);
        }
        if (selectType == SELECT_DATE) {
            binding.tvTitle.setText(R.string.pls_select_date);
            binding.tvUnit1.setText(R.string.str_year);
            binding.tvUnit2.setText(R.string.str_month);
            binding.tvUnit3.setText(R.string.str_days);
            initDate();
        } else {//时间显示
            binding.tvTitle.setText(R.string.pls_select_time);
            binding.tvUnit1.setText(R.string.str_hours);
            binding.tvUnit2.setText(R.string.str_minutes);
            binding.tvUnit3.setText(R.string.str_seconds);
            initTime();
        }
    }

    private void initListener() {
        binding.tvCancel.setOnClickListener(view -> dismiss());
        binding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dates are joined with "-", times with ":".
                String spliter;
                if (selectType == SELECT_DATE) {
                    spliter = "-";
                } else {
                    spliter = ":";
                }
                String result = "";
                if ((selectType) == SELECT_TIME_12) {//判断时间
                    if (amPmList != null && !amPmList.isEmpty()) {
                        // The hour wheel lists 00 to 11 in 12-hour mode, so an hour of 3 with the
                        // PM label becomes 15, and with AM it stays 3; firstValue is rewritten in
                        // 24-hour form.
                        int hours = Integer.parseInt(firstValue);
                        // value is set by setData or when the am/pm wheel reports a selection. indexOf
                        // gives -1 while it is unset, which takes the PM branch.
                        int index = amPmList.indexOf(value);
                        if (index == 0) { //上午
                            if (hours > 11) {
                                hours = hours - 12;
                            }
                        } else { //下午
                            hours = hours + 12;
                        }
                        firstValue = (hours < 10 ? "0" : "") + hours;
                    }
                }
                // An outputType outside the six constants leaves result as the empty string.
                switch (outputType) {
                    case OUTPUT_VALUE1:
                        result = firstValue;
                        break;
                    case OUTPUT_VALUE2:
                        result = secondValue;
                        break;
                    case OUTPUT_VALUE3:
                        result = thirdValue;
                        break;
                    case OUTPUT_VALUE1_2:
                        // Turns the 24-hour value back into a labelled 12-hour form: firstValue
                        // "15" gives temp 15, isAm false, temp 3, so the first part becomes the PM
                        // string, a space and "03".
                        if (selectType == SELECT_TIME_12) {//12小时显示时间
                            int temp = Integer.parseInt(firstValue);
                            boolean isAm = temp < 12;
                            if (!isAm) {
                                temp = temp - 12;
                            }
                            firstValue = (isAm ? getContext().getString(R.string.str_am) : getContext().getString(R.string.str_pm)) + " " + (temp < 10 ? "0" : "") + temp;
                        }
                        result = firstValue + spliter + secondValue;
                        break;
                    case OUTPUT_VALUE2_3:
                        result = secondValue + spliter + thirdValue;
                        break;
                    case OUTPUT_VALUE1_2_3:
                        if (selectType == SELECT_TIME_12) {//12小时显示时间
                            int temp = Integer.parseInt(firstValue);
                            boolean isAm = temp < 12;
                            if (!isAm) {
                                temp = temp - 12;
                            }
                            firstValue = (isAm ? getContext().getString(R.string.str_am) : getContext().getString(R.string.str_pm)) + " " + (temp < 10 ? "0" : "") + temp;
                        }
                        // For example, a 12-hour choice of PM, 03, 30, 00 is delivered as the PM
                        // string followed by " 03:30:00".
                        result = firstValue + spliter + secondValue + spliter + thirdValue;
                        break;
                }
                mOnSelectTime.getTime(result);
            }
        });
    }

    /**
     * Receives the formatted selection each time confirm is tapped; the dialog is not dismissed by
     * that tap.
     */
    public interface OnSelectTime {
        void getTime(String time);
    }

    /**
     * For dates the arguments are the year, month (1 to 12) and day, mapped to wheel indexes from
     * 1970 and from 1, so 2024-05-09 selects indexes 54, 4 and 8. For times they are hours,
     * minutes and seconds, used directly as indexes.
     */
    public void setData(int first, int second, int third) {
        LogUtil.e(TAG, first, ",", second, ",", third);
        if (selectType == SELECT_DATE) {
            binding.wheelView1.setDefault(first - 1970);
            binding.wheelView2.setDefault(second - 1);
            binding.wheelView3.setDefault(third - 1);
        } else {
            if (selectType == SELECT_TIME_12) {//12小时显示时间
                // Hours 12 to 23 count as PM: 15 becomes 3 on the hour wheel with AM/PM index 1,
                // and value gets the PM label so confirm can add the 12 back.
                boolean isPM = first > 11;
                if (isPM) {
                    first = first - 12;
                }
                binding.wheelView.setDefault(isPM ? 1 : 0);
                value = getContext().getString(isPM ? R.string.str_pm : R.string.str_am);
            }
            binding.wheelView1.setDefault(first);
            binding.wheelView2.setDefault(second);
            binding.wheelView3.setDefault(third);
        }
        // Stored zero-padded to match the wheel texts, so 5 becomes "05"; the year keeps all four
        // digits.
        firstValue = (first < 10 ? "0" : "") + first;
        secondValue = (second < 10 ? "0" : "") + second;
        thirdValue = (third < 10 ? "0" : "") + third;

        LogUtil.e(TAG, firstValue, ",", secondValue, ",", thirdValue);

    }

    private void initTime() {
        amPmList = new ArrayList<>();
        firstList = new ArrayList<>();
        secondList = new ArrayList<>();
        thirdList = new ArrayList<>();

        // Inserting at index 0 puts AM first and PM second, matching the index 0 test in the
        // confirm handler and setDefault(isPM ? 1 : 0).
        amPmList.add(0, getContext().getString(R.string.str_pm));
        amPmList.add(0, getContext().getString(R.string.str_am));
        //初始化第一列的小时
        for (int i = ((selectType) == SELECT_TIME_12 ? 11 : 23); i > -1; i--) {//12小时显示时间
            firstList.add(0, (i < 10 ? "0" : "") + i);
        }
        //初始化第二列的初始值
        for (int i = 59; i > -1; i--) {
            secondList.add(0, (i < 10 ? "0" : "") + i);
            thirdList.add(0, (i < 10 ? "0" : "") + i);
        }

        binding.wheelView.setData(amPmList);
        binding.wheelView1.setData(firstList);
        binding.wheelView2.setData(secondList);
        binding.wheelView3.setData(thirdList);

        //状态变化监听
        binding.wheelView.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {
                value = text;
            }

            @Override
            public void endSelect(int id, String text) {
            }
        });

        binding.wheelView1.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {
                firstValue = text;
            }

            @Override
            public void endSelect(int id, String text) {
            }
        });

        binding.wheelView2.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {
                secondValue = text;
            }

            @Override
            public void endSelect(int id, String text) {
            }
        });

        binding.wheelView3.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {
                thirdValue = text;
            }

            @Override
            public void endSelect(int id, String text) {
            }
        });
    }

    /**
     * The day is set to 1 before the year and month so a lenient Calendar cannot roll into the
     * next month; month text is 1-based and converted to Calendar's 0-based MONTH. For example
     * "2024" and "02" give 29.
     */
    public int getLastDayOfMonth(String year, String month) {
        Calendar ca = Calendar.getInstance();
        ca.set(Calendar.DAY_OF_MONTH, 1);
        ca.set(Calendar.YEAR, Integer.parseInt(year));
        ca.set(Calendar.MONTH, Integer.parseInt(month) - 1);
        return ca.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private void initDate() {
        firstList = new ArrayList<>();
        secondList = new ArrayList<>();
        thirdList = new ArrayList<>();

        //初始化第一列的初始值
        for (int i = (MAX_YEAR); i >= 1970; i--) {
            firstList.add(0, String.valueOf(i));
        }
        //初始化第二列的初始值
        for (int i = 12; i > 0; i--) {
            secondList.add(0, (i < 10 ? "0" : "") + i);
        }
        // The day count depends on the year and month already held in firstValue and secondValue,
        // which setData provides.
        int maxDays = getLastDayOfMonth(firstValue, secondValue);
        //初始化第三列的初始值
        for (int i = maxDays; i > 0; i--) {
            thirdList.add(0, (i < 10 ? "0" : "") + i);
        }

        binding.wheelView1.setData(firstList);
        binding.wheelView2.setData(secondList);
        binding.wheelView3.setData(thirdList);

        //状态变化监听
        binding.wheelView1.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {
                firstValue = text;
                //更新天数
                if (Objects.equals(secondValue, "02")) {
                    int maxDays;
                    boolean isRunYear;
                    int year = Integer.parseInt(firstValue);
                    isRunYear = (year % 4 == 0);
                    if (isRunYear) {//闰年
                        maxDays = 29;
                    } else {
                        maxDays = 28;
                    }
                    thirdList.clear();
                    for (int i = maxDays; i > 0; i--) {
                        thirdList.add(0, (i < 10 ? "0" : "") + i);
                    }
                    // If the chosen day no longer exists, it is clamped to the last day and the
                    // wheel is moved there before the shorter list is shown.
                    if (Integer.parseInt(thirdValue) > maxDays) {
                        thirdValue = String.valueOf(maxDays);
                        binding.wheelView3.setDefault(maxDays - 1);
                    }
                    binding.wheelView3.refreshData(thirdList);
                }
            }

            @Override
            public void endSelect(int id, String text) {
            }
        });

        binding.wheelView2.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {
                secondValue = text;
                // Every month change rebuilds the day list from the actual month length, e.g.
                // switching from January 31 to April trims the list to 30 and clamps thirdValue to
                // "30".
                int maxDays = getLastDayOfMonth(firstValue, secondValue);
                thirdList.clear();
                for (int i = maxDays; i > 0; i--) {
                    thirdList.add(0, (i < 10 ? "0" : "") + i);
                }
                if (Integer.parseInt(thirdValue) > maxDays) {
                    thirdValue = String.valueOf(maxDays);//更新day
                    binding.wheelView3.setDefault(maxDays - 1);
                }
                binding.wheelView3.refreshData(thirdList);
                // Reapplied after refreshData so the wheel shows the kept or clamped day, whose
                // index is the day minus 1.
                binding.wheelView3.setDefault(Integer.parseInt(thirdValue) - 1);//更新y轴位置
            }

            @Override
            public void endSelect(int id, String text) {
            }
        });
        binding.wheelView3.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {
                thirdValue = text;
            }

            @Override
            public void endSelect(int id, String text) {
            }
        });
    }
}
