/*
 * HorizontalScrollView that stores a second View, set and read through setParentView and
 * getParentView. Its onTouchEvent is replaced by a NativeBridge.mz call, so scrolling and any
 * click handed to that stored view depend on what the native handler does and returns.
 * MarqueeCornerView keeps one of these as its scrollView.
 */
package com.renvivel.viewgroup.dynamicview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.cyvenor.nativebridge.NativeBridge;

public class ParentClickHorizontalScrollView extends HorizontalScrollView {
    private View parentView;

    public ParentClickHorizontalScrollView(Context context) {
        super(context);
    }

    public ParentClickHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParentClickHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning false for ACTION_DOWN means this view gets no further events of that gesture,
     * which then go to views beneath it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return NativeBridge.mz(new Object[]{4923, this, ev});
    }

    public void setParentView(View v){
        NativeBridge.mv(new Object[]{4924, this, v});
    }

    public View getParentView(){
        return (View) NativeBridge.mo(new Object[]{4922, this});
    }
}
