/*
 * Seek bar drawn and touched vertically, with the maximum at the top. Size and measurement are
 * passed to SeekBar with width and height swapped. The canvas is rotated a quarter turn so the
 * horizontal drawing fills the vertical area. Touch is handled here directly, mapping the Y
 * position to progress and reporting to a listener held by this class.
 */
package com.ralnoto.v380pro.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class SeekBarVertical extends SeekBar {
    /**
     * Kept here rather than given to SeekBar, so it is notified only from onTouchEvent and not by
     * setProgress calls.
     */
    protected SeekBar.OnSeekBarChangeListener changeListener;

    public SeekBarVertical(Context context) {
        super(context);
    }

    public SeekBarVertical(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SeekBarVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Swapped so SeekBar lays out its track along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // Measured with swapped specs, then the result is swapped back into this view's width and
        // height.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas c) {
        // 将SeekBar转转90度
        c.rotate(-90);
        // 将旋转后的视图移动回可视区域
        c.translate(-getHeight(), 0);
        Log.i("getHeight()", "" + getHeight());
        super.onDraw(c);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setSelected(true);
                setPressed(true);

                if (changeListener != null) {
                    changeListener.onStartTrackingTouch(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Y is measured from the top while progress is counted from the bottom: with max
                // 100 and height 200, y 50 gives 100 - 25 = 75. A drag past either end gives a
                // value outside 0..max.
                int nProgress = getMax() - (int) (getMax() * event.getY() / getHeight());
                setProgress(nProgress);
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                if (changeListener != null) {
                    changeListener.onProgressChanged(this, getProgress(), true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setSelected(false);
                setPressed(false);
                if (changeListener != null) {
                    changeListener.onStopTrackingTouch(this);
                }
                break;
        }
        return true;
    }

    @Override
    public void setOnSeekBarChangeListener(
            SeekBar.OnSeekBarChangeListener l) {
        changeListener = l;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Re-applies the swapped size so SeekBar recomputes its track and thumb bounds after every
        // progress change.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }


}
