/*
 * Widens the switch track to the view's full measured width. After the normal measure, it writes
 * getMeasuredWidth into SwitchCompat's private mSwitchWidth field by reflection.
 */
package com.ralnoto.v380pro.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import java.lang.reflect.Field;

/**
 * 测量后通过反射把 SwitchCompat 的 mSwitchWidth 设为控件的测量宽度
 * */
public class CustomSwitchCompat extends SwitchCompat {
    public CustomSwitchCompat(Context context) {
        super(context);
    }

    public CustomSwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSwitchCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        try {
            // The field is looked up by name on every measure. If it is missing or not writable,
            // the stack trace is printed and the switch keeps the width SwitchCompat computed.
            Field field = SwitchCompat.class.getDeclaredField("mSwitchWidth");

            //把字段设置为可访问
            field.setAccessible(true);
            //给字段设置值
            field.setInt(this, getMeasuredWidth());
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
