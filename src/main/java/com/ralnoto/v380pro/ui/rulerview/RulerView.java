/*
 * RulerViewNew subclass that adds only the two-argument constructor LayoutInflater calls when
 * inflating it from XML.
 */
package com.ralnoto.v380pro.ui.rulerview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 竖屏播放页的时间刻度尺（刻度与拖动见 RulerViewNew）
 */
public class RulerView extends RulerViewNew {

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
