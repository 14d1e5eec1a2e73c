/*
 * A FrameLayout for an ad's top bar, with fields for a container, skip text, countdown text and a
 * voice icon. Each of the three constructors calls initView after the superclass constructor. All
 * setters forward this view and their argument to NativeBridge, covering the countdown and skip
 * texts, voice icon visibility and image, and the click listeners.
 */
package com.teltenix.ViewGroup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvenor.nativebridge.NativeBridge;

public class MgmiAdTopBar extends FrameLayout {
    protected LinearLayout container;
    protected TextView skipView;
    protected TextView countDownView;
    protected ImageView voiceIcon;

    public MgmiAdTopBar(Context context) {
        super(context);
        initView(context);
    }

    public MgmiAdTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MgmiAdTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Called from each constructor once the superclass is set up, so the bridge receives a
        // fully constructed FrameLayout and the same context.
        NativeBridge.invokeVoid(new Object[]{5300, this, context});
    }

    /**
     * Takes an int like View.setVisibility rather than a boolean.
     */
    public void setCountDownVisible(int visible) {
        NativeBridge.invokeVoid(new Object[]{5301, this, visible});
    }

    public void setTvAdCountDownText(String text) {
        NativeBridge.invokeVoid(new Object[]{5306, this, text});
    }

    public void setTvAdSkipText(String text) {
        NativeBridge.invokeVoid(new Object[]{5307, this, text});
    }

    public void setIvAdVoiceVisible(int visible) {
        NativeBridge.invokeVoid(new Object[]{5303, this, visible});
    }

    /**
     * drawableId is a drawable resource id passed to the bridge as an int.
     */
    public void setIvAdVoiceSrc(int drawableId) {
        NativeBridge.invokeVoid(new Object[]{5302, this, drawableId});
    }

    /**
     * OnClickListener here is View.OnClickListener, inherited through FrameLayout.
     */
    public void setOnVoiceClickListener(OnClickListener listener) {
        NativeBridge.invokeVoid(new Object[]{5305, this, listener});
    }

    public void setOnCountDownClickListener(OnClickListener listener) {
        NativeBridge.invokeVoid(new Object[]{5304, this, listener});
    }
}
