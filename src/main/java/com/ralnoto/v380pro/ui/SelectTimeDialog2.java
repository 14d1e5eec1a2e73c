/*
 * Shows a picker dialog anchored to the bottom of the screen, with two or three WheelView columns:
 * hours, minutes and seconds when type is 1, or year, month and day when type is 0. Each
 * constructor calls init, which inflates the layout, fills the wheels through initTime or initDate
 * and sizes the window. setData then positions the wheels and sets the selected values. Each
 * wheel's endSelect listener writes its value into the shared defoult fields, and in date mode a
 * change of month or year rebuilds the day list and clamps the day. Confirm formats those fields,
 * zero-padded, into one string for OnSelectTime.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SelectTimeDialog2 extends Dialog {

    TextView tvTitle;
    WheelView mWheelView1;
    WheelView mWheelView2;
    WheelView mWheelView3;
    TextView tvUnit_1;
    TextView tvUnit_2;
    TextView tvUnit_3;
    /**
     * Divider that is hidden or shown together with the third wheel and its unit label, depending
     * on itemAmount.
     */
    View view_3;

    private OnSelectTime mOnSelectTime;

    // type: 1 = 时：分：秒, 0 = 年：月：日
    // itemAmount: 2 = 两个选项, 其他 = 三个选项
    private int type = 1;
    /**
     * init reads both fields to pick the lists, unit labels and visible columns, so they must hold
     * their final values before init runs.
     */
    private int itemAmount = 2;

    /**
     * Constructors that take no type keep type 1 and itemAmount 2, which gives an hour and minute
     * picker; those without an OnSelectTime leave the confirm button with nothing to call.
     */
    public SelectTimeDialog2(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        init();
    }

    public SelectTimeDialog2(Context context, OnSelectTime onTimer) {
        super(context, R.style.DialogTheme);
        mOnSelectTime = onTimer;
        this.mContext = context;
        init();
    }

    protected SelectTimeDialog2(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        init();
    }

    /**
     * Assigned in every constructor before init, which needs it for unit strings, the window
     * service and the BaseActivity check.
     */
    private Context mContext;

    /**
     * type and itemAmount are stored before init because init branches on them.
     */
    public SelectTimeDialog2(Context context, int type, int itemAmount, OnSelectTime onTimer) {
        super(context, R.style.DialogTheme);
        mOnSelectTime = onTimer;
        this.type = type;
        this.itemAmount = itemAmount;
        this.mContext = context;
        init();
    }

    /**
     * Takes real values and turns them into wheel indexes only in date mode. The year list starts
     * at 1971 and months and days start at 1, so the index is year minus 1971, month minus 1 and
     * day minus 1; month 3, day 15 selects indexes 2 and 14. In time mode the lists start at 00,
     * so hour 8 is index 8 directly. The defoult fields keep the real values that confirm later
     * formats. Must run after init, since it uses the wheels and datList.
     */
    public void setData(int year, int month, int day) {
        this.defoultYear = year;
        this.defoultMonth = month;
        this.defoultDay = day;

        if (type == 0) {
            datList.clear();
            // Rebuilds the day list for the given month before the day index is set, so a day such
            // as 31 has an entry to select.
            for (int i = getLastDayOfMonth(year, month); i > 0; i--) {
                datList.add(0, i < 10 ? "0" + i : "" + i);
            }
            mWheelView3.refreshData(datList);
            year = year - 1971;
            month = month -1;
            day = day - 1;
        }

        mWheelView1.setDefault(year);
        mWheelView2.setDefault(month);
        mWheelView3.setDefault(day);

    }

    private void init() {

        setContentView(R.layout.dialog_select_time2);
        mWheelView1 = findViewById(R.id.WheelView1);
        mWheelView2 = findViewById(R.id.WheelView2);
        mWheelView3 = findViewById(R.id.WheelView3);
        tvUnit_1 = findViewById(R.id.tv_unit_1);
        tvUnit_2 = findViewById(R.id.tv_unit_2);
        tvUnit_3 = findViewById(R.id.tv_unit_3);
        view_3 = findViewById(R.id.view_3);
        tvTitle = findViewById(R.id.tv_title);

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes without calling OnSelectTime.
                dismiss();
            }
        });

        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm does not dismiss; the dialog stays open after the callback unless the
                // caller closes it.
                if (mOnSelectTime == null) {
                    return;
                }
                // Pads each value to two digits, so hour 7 and minute 5 give 07:05, while a
                // four-digit year passes through unchanged.
                String ystr = "" + defoultYear;
                if (defoultYear < 10) {
                    ystr = "0" + defoultYear;
                }
                String mstr = "" + defoultMonth;
                if (defoultMonth < 10) {
                    mstr = "0" + defoultMonth;
                }
                String dstr = "" + defoultDay;
                if (defoultDay < 10) {
                    dstr = "0" + defoultDay;
                }
                if (type == 0) {
                    if (itemAmount == 2) {
                        mOnSelectTime.getTime(ystr + "-" + mstr);
                    } else {
                        mOnSelectTime.getTime(ystr + "-" + mstr + "-" + dstr);
                    }
                } else {
                    if (itemAmount == 2) {
                        mOnSelectTime.getTime(ystr + ":" + mstr);
                    } else {
                        mOnSelectTime.getTime(ystr + ":" + mstr + ":" + dstr);
                    }
                }
            }
        });

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());

        if (type == 0) {
            tvUnit_1.setText(mContext.getText(R.string.str_year));
            tvUnit_2.setText(mContext.getText(R.string.str_month));
            tvUnit_3.setText(mContext.getText(R.string.str_days));
            initDate();
        } else {
            tvUnit_1.setText(mContext.getText(R.string.str_hours));
            tvUnit_2.setText(mContext.getText(R.string.str_minutes));
            tvUnit_3.setText(mContext.getText(R.string.str_seconds));
            initTime();
        }
        // With two columns the third wheel, its label and its divider are removed from the layout,
        // and confirm leaves out the third field.
        if (itemAmount == 2) {
            mWheelView3.setVisibility(View.GONE);
            tvUnit_3.setVisibility(View.GONE);
            view_3.setVisibility(View.GONE);

        } else {
            mWheelView3.setVisibility(View.VISIBLE);
            tvUnit_3.setVisibility(View.VISIBLE);
            view_3.setVisibility(View.VISIBLE);

        }

        // Anchors the dialog to the bottom edge at the full display width.
        int cxScreen = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.y = 0;
        params.width = cxScreen;
        getWindow().setAttributes(params);

        // Hides the navigation bar in the dialog as well when the hosting BaseActivity reports
        // that it is not visible.
        if (mContext instanceof BaseActivity) {
            if (!((BaseActivity) mContext).hasVisibleNavigationBar) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }

    }

    /**
     * Receives the formatted selection: hour:minute, hour:minute:second, year-month or
     * year-month-day, depending on type and itemAmount.
     */
    public interface OnSelectTime {
        void getTime(String date);
    }

    /**
     * Current selection as real values, not wheel indexes. setData and each wheel's endSelect set
     * them; confirm and the day-list rebuilds read them. They stay 0 until one of those runs.
     */
    private int defoultYear;
    private int defoultMonth;
    private int defoultDay;


    private ArrayList<String> yearList = null;
    private ArrayList<String> monthList = null;
    /**
     * datList backs the third wheel and is cleared and refilled in place by setData and the date
     * listeners, each time followed by refreshData.
     */
    private ArrayList<String> datList = null;

    /**
     * Fills an hour list 00–23 and minute and second lists 00–59. Inserting at index 0 while
     * counting down leaves each list ascending, so each value equals its index.
     */
    private void initTime() {
        yearList = new ArrayList<>();
        monthList = new ArrayList<>();
        datList = new ArrayList<>();

        String str = "";
        for (int i = 23; i > -1; i--) {
            str = "" + i;
            if (i < 10) {
                str = "0" + i;
            }
            yearList.add(0, str);
        }

        str = "";
        for (int i = 59; i > -1; i--) {
            str = "" + i;
            if (i < 10) {
                str = "0" + i;
            }
            monthList.add(0, str);
        }

        str = "";
        for (int i = 59; i > -1; i--) {
            str = "" + i;
            if (i < 10) {
                str = "0" + i;
            }
            datList.add(0, str);
        }
        mWheelView1.setData(yearList);
        mWheelView2.setData(monthList);
        mWheelView3.setData(datList);

        mWheelView1.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                // Parses the two-digit text back to an int, so "07" becomes 7.
                defoultYear = Integer.parseInt(text);
            }

            @Override
            public void selecting(int id, String text) {
            }
        });

        mWheelView2.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                defoultMonth = Integer.parseInt(text);
            }

            @Override
            public void selecting(int id, String text) {
            }
        });

        mWheelView3.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                defoultDay = Integer.parseInt(text);
            }

            @Override
            public void selecting(int id, String text) {
            }
        });
    }

    /**
     * 获取指定月份的最后一天
     */
    public int getLastDayOfMonth(int year, int month) {
        // Month is 1-based here and converted for Calendar's 0-based MONTH. Setting the day to 1
        // first keeps the current day of month from rolling the date into another month while the
        // fields change. For month 4, MONTH becomes 3 and the actual maximum is 30.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        int day_of_month = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        return day_of_month;
    }

    /**
     * Builds years 1971–2070 and months 01–12 in ascending order. The day count comes from the
     * defoult fields, which still hold 0 while init runs, so setData rebuilds the day list for the
     * real month.
     */
    private void initDate() {
        yearList = new ArrayList<>();
        monthList = new ArrayList<>();
        datList = new ArrayList<>();

        String str = "";
        for (int i = 2070; i > 1970; i--) {
            str = "" + i;
            if (i < 10) {
                str = "0" + i;
            }
            yearList.add(0, str);
        }

        str = "";
        for (int i = 12; i > 0; i--) {
            str = "" + i;
            if (i < 10) {
                str = "0" + i;
            }
            monthList.add(0, str);
        }

        str = "";
        int dayAmount = this.getLastDayOfMonth(defoultYear,defoultMonth);

        for (int i = dayAmount; i > 0; i--) {
            str = "" + i;
            if (i < 10) {
                str = "0" + i;
            }
            datList.add(0, str);
        }
        mWheelView1.setData(yearList);
        mWheelView2.setData(monthList);
        mWheelView3.setData(datList);

        mWheelView1.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                defoultYear = Integer.parseInt(text);
                //判断是否闰年
                if(defoultMonth == 2){
                    int lastDay = 28;
                    if (defoultYear % 4 == 0){
                        lastDay = 29;
                    }
                    datList.clear();
                    String str = "";
                    for (int i = lastDay; i > 0; i--) {
                        str = "" + i;
                        if (i < 10) {
                            str = "0" + i;
                        }
                        datList.add(0, str);
                    }

                    // Clamps the day when the shorter list no longer contains it and moves the
                    // third wheel to the last entry before the new data is shown.
                    if(defoultDay > lastDay){
                        defoultDay = lastDay;
                        mWheelView3.setDefault(defoultDay - 1);
                    }

                    mWheelView3.refreshData(datList);
                }
            }

            @Override
            public void selecting(int id, String text) {
            }
        });

        mWheelView2.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                defoultMonth = Integer.parseInt(text);

                datList.clear();
                String str = "";
                // getLastDayOfMonth gives the chosen month's length, then February is replaced by
                // the same divisible-by-4 rule the year wheel uses, so both listeners produce the
                // same list.
                int lastDay = getLastDayOfMonth(defoultYear,defoultMonth);
                if(defoultMonth == 2){//是2月，判断是否闰年
                    lastDay = 28;
                    if(defoultYear % 4 == 0){//如果能被4整除，就是闰年
                        lastDay = 29;
                    }
                }
                for (int i = lastDay; i > 0; i--) {
                    str = "" + i;
                    if (i < 10) {
                        str = "0" + i;
                    }
                    datList.add(0, str);
                }

                // Same clamp as the year wheel: a selected 31 becomes 30 when April is chosen, and
                // the wheel moves to index 29.
                if(defoultDay > lastDay){
                    defoultDay = lastDay;
                    mWheelView3.setDefault(defoultDay - 1);
                }

                mWheelView3.refreshData(datList);
            }

            @Override
            public void selecting(int id, String text) {
            }
        });

        mWheelView3.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                defoultDay = Integer.parseInt(text);
            }

            @Override
            public void selecting(int id, String text) {
            }
        });
    }

    /**
     * Gives callers the title view so they can set its text.
     */
    public TextView getTvTitle(){
        return tvTitle;
    }

}
