/*
 * RulerViewNew subclass with nothing but the (Context, AttributeSet) constructor needed for layout
 * inflation.
 */
package com.ralnoto.v380pro.ui.rulerview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 全景播放页横屏的时间刻度尺（刻度与拖动见 RulerViewNew）
 */
public class RulerViewHorizontal extends RulerViewNew {

    public RulerViewHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
