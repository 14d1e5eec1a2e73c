/*
 * Wraps a CalendarPager in a bottom dialog with previous and next month buttons, a "year-month"
 * title and an optional time-zone label. The pager reports scrolls and day taps as Calendar
 * values. The dialog re-expresses each one in its display zone mTimeZone before reading any
 * fields, then updates the title, and on a tap it passes the chosen instant to OnSelectData. The
 * layout is built in the constructor, so updateCalendar, setTimeZone and setTimezoneLabel work
 * before the dialog is shown.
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
import com.ralnoto.v380pro.ui.calendar.CalendarPager;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CommonCalendarDialog extends Dialog implements android.view.View.OnClickListener {
    private OnSelectData onSelectData;
    private CalendarPager cpCalendarView;
    private int selectDay;
    private int selectMonth;
    private int selectYear;
    private TextView tvCalendarTitle;
    private TextView tvCalendarTimezone;

    /**
     * Starts as the device default zone. setTimeZone and getTimeZone pass clones, so changes made
     * to a zone object outside this dialog do not alter it.
     */
    private TimeZone mTimeZone = TimeZone.getDefault();

    public CommonCalendarDialog(Context context, OnSelectData onSelectData) {
        super(context, R.style.MyDialogStyle);
        this.onSelectData = onSelectData;
        init(context);
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_common_calendar);
        this.cpCalendarView = findViewById(R.id.cp_calendar_view);
        this.tvCalendarTitle = findViewById(R.id.tv_calendar_title);
        this.tvCalendarTimezone = findViewById(R.id.tv_calendar_timezone);
        // The pager's click listener goes through onClick below, which acts only on the previous
        // and next ids.
        this.cpCalendarView.setOnClickListener(this);
        findViewById(R.id.ll_calendar_date_pre).setOnClickListener(this);
        findViewById(R.id.ll_calendar_date_next).setOnClickListener(this);
        initCalendar();

        WindowManager m = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        int width = m.getDefaultDisplay().getWidth();
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        p.gravity = Gravity.BOTTOM;
        p.y = 0;
        p.width = width;
        this.getWindow().setAttributes(p);
        // Adds the stable-layout flag only when the hosting BaseActivity reports no visible
        // navigation bar. Other contexts are left unchanged.
        if (context instanceof BaseActivity) {
            if (!((BaseActivity) context).hasVisibleNavigationBar) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
        setCanceledOnTouchOutside(true);
    }

    private void initCalendar() {
        if (cpCalendarView == null) {
            return;
        }
        cpCalendarView.setOnCalendarChangeListener(new CalendarPager.OnCalendarChangeListener() {
            @Override
            public void onCalendarScroll(Calendar calendar) {
                if (calendar != null) {
                    showCurrentMonth(calendar);
                }
            }

            @Override
            public void onCalendarClick(Calendar calendar) {
                if (calendar != null) {
                    selectDay(calendar);
                }
            }
        });
    }

    /**
     * Calendar.MONTH is zero-based, so 1 is added and single digits are padded. For example, MONTH
     * 2 becomes "03".
     */
    public void showCurrentMonth(Calendar calendar) {
        final Calendar c = inDisplayTimeZone(calendar);
        String monthText = String.valueOf(c.get(Calendar.YEAR)) +
                "-" + (c.get(Calendar.MONTH) + 1 < 10 ? "0" + (c.get(Calendar.MONTH) + 1) : (c.get(Calendar.MONTH) + 1));
        tvCalendarTitle.setText(monthText);
    }

    /**
     * Stores the selected fields with a one-based month. The callback receives the same instant
     * the pager reported, because only the zone used for reading fields changes.
     */
    public void selectDay(Calendar calendar) {
        final Calendar c = inDisplayTimeZone(calendar);

        selectYear = c.get(Calendar.YEAR);
        selectMonth = c.get(Calendar.MONTH) + 1;
        selectDay = c.get(Calendar.DATE);

        String monthText = String.valueOf(selectYear) +
                "-" + (selectMonth < 10 ? "0" + selectMonth : String.valueOf(selectMonth));
        String DayText = selectDay < 10 ? "0" + selectDay : String.valueOf(selectDay);
        tvCalendarTitle.setText(monthText);
        if (onSelectData != null) {
            onSelectData.onChangData(c.getTime());
        }
    }

    public void updateCalendar(Date date) {
        final Calendar c = Calendar.getInstance(mTimeZone);
        c.setTime(date);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        // The month passed to the pager is one-based, as computed above.
        cpCalendarView.toSelectDay(year, month, day);

        // pager pages are counted in months starting from 1901
        cpCalendarView.setCurrentItem((year - 1901) * 12 + month - 1);
        showCurrentMonth(c);
    }

    public void setTimeZone(TimeZone timezone) {
        // A null zone falls back to the device default. The pager receives the new zone, and the
        // title is refreshed to the current month as seen in that zone.
        mTimeZone = (TimeZone) (timezone != null ? timezone : TimeZone.getDefault()).clone();
        cpCalendarView.setTimeZone(mTimeZone);
        showCurrentMonth(Calendar.getInstance(mTimeZone));
    }

    public TimeZone getTimeZone() {
        return (TimeZone) mTimeZone.clone();
    }

    public void setTimezoneLabel(String label) {
        tvCalendarTimezone.setText(label);
        // The label is hidden for null or empty text.
        tvCalendarTimezone.setVisibility(label != null && !label.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Keeps the same instant but re-expresses it in mTimeZone, so the year, month and day fields
     * read from the result belong to the display zone.
     */
    private Calendar inDisplayTimeZone(Calendar c) {
        final Calendar dateCal = Calendar.getInstance(mTimeZone);
        dateCal.setTimeInMillis(c.getTimeInMillis());
        return dateCal;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_calendar_date_pre) {
            if (this.cpCalendarView != null) {
                cpCalendarView.toLastMonth();
            }
        } else if (id == R.id.ll_calendar_date_next) {
            if (this.cpCalendarView != null) {
                cpCalendarView.toNextMonth();
            }
        }
    }

    public TextView getTvCalendarTitle() {
        return tvCalendarTitle;
    }

    public OnSelectData getOnSelectData() {
        return onSelectData;
    }

    public interface OnSelectData {
        void onChangData(Date date);
    }
}
