/*
 * Relative layout for one vote percentage, with fields for a fill view, a track view and a percent
 * label. The constructors only call super. setProgress, setProgressWithanin and the static
 * accessor each pass an int percent, with their own id, to NativeBridge.mv.
 */
package com.renvivel.viewgroup.dynamicview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvenor.nativebridge.NativeBridge;

/**
 * 投票进度条
 */
public class VoteProgressBar extends RelativeLayout {

    private View progressFill;
    private TextView percentText;
    private View progressTrack;

    public VoteProgressBar(Context context) {
        super(context);
    }

    public VoteProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoteProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Static accessor that takes the bar as an argument and forwards it with the percent under id
     * 4257.
     */
    static void access$21500(VoteProgressBar bar, int percent) {
        NativeBridge.mv(new Object[]{4257, bar, percent});
    }

    private void setProgressWithanin(int percent) {
        NativeBridge.mv(new Object[]{4258, this, percent});
    }

    /**
     * 设置进度条比例
     */

    public void setProgress(int percent) {
        // No range check happens in Java: any int, including a negative value or one above 100,
        // reaches the bridge unchanged.
        NativeBridge.mv(new Object[]{4259, this, percent});
    }
}
