/*
 * Immutable pairing of an id with hour text; toString returns the text so a picker shows it.
 */
package com.ralnoto.v380pro.widgets.bean;

/**
 * 回放按小时筛选的一项：序号与显示的文字（选择器显示 toString）
 */
public class HourPickers {
    private final int id;
    private final String hour;

    public HourPickers(int id, String hour) {
        this.id = id;
        this.hour = hour;
    }

    public String getHour() {
        return hour;
    }

    @Override
    public String toString() {
        return hour;
    }
}
