/*
 * Subclass of the calendar package's MonthCalendar that adds no behaviour: both constructors pass
 * straight to the parent, so paging, selection and listeners work identically.
 */
package com.ralnoto.v380pro.ui.calendar2.calendar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 播放页布局里用的月历，与 {@link com.ralnoto.v380pro.ui.calendar.calendar.MonthCalendar} 相同
 * （继承它，以便按那个类型查找控件的旧绑定代码也能用）。
 */
public class MonthCalendar extends com.ralnoto.v380pro.ui.calendar.calendar.MonthCalendar {

    public MonthCalendar(Context context) {
        super(context);
    }

    public MonthCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
