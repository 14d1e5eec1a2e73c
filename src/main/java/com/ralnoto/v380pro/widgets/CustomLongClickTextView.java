/*
 * A TextView whose long-press delay is set by the caller. It overrides postDelayed and puts its
 * own delay in place of the one given for the runnable the view posts to detect long presses,
 * which it recognises by the runnable's simple class name.
 */
package com.ralnoto.v380pro.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可自定义长按延迟的TextView
 */
public class CustomLongClickTextView extends AppCompatTextView {

    /**
     * Starts at 0 and is used as is, so until the setter is called the long-press check is posted
     * with no delay.
     */
    private long mCustomLongClickDelayMillis;

    public CustomLongClickTextView(Context context) {
        super(context);
    }

    public CustomLongClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLongClickTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean postDelayed(Runnable action, long delayMillis) {
        long finalDelayMillis = delayMillis;
        // Matching goes by simple class name only, so every other delayed runnable keeps the delay
        // it was posted with.
        if ("CheckForLongPress".equals(action.getClass().getSimpleName())) {
            finalDelayMillis = mCustomLongClickDelayMillis;
        }
        return super.postDelayed(action, finalDelayMillis);
    }

    public void setCustomLongClickDelayMillis(long customLongClickDelayMillis) {
        mCustomLongClickDelayMillis = customLongClickDelayMillis;
    }
}
