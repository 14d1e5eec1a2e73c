/*
 * A Scroller that PauseConvenientBanner installs into a ViewPager's mScroller to control
 * page-change timing. Its duration getter, its setters and both startScroll overrides forward the
 * scroller itself to NativeBridge, so each scroll's timing comes from the duration and
 * fixedDuration fields those calls receive.
 */
package com.renvivel.viewgroup.convenientbanner;

import android.content.Context;
import android.widget.Scroller;

import com.cyvenor.nativebridge.NativeBridge;

/**
 * 用于修改 ViewPager 的切换时间
 *
 */
public class FixedSpeedScroller extends Scroller {

    /**
     * Holds 800 until setDuration is called; fixedDuration starts as false.
     */
    private int duration = 800;
    private boolean fixedDuration;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    public int getScrollDuration() {
        return NativeBridge.mi(new Object[]{7348, this});
    }

    public void setDuration(int duration) {
        NativeBridge.mv(new Object[]{7349, this, duration});
    }

    public void setFixedDuration(boolean fixed) {
        NativeBridge.mv(new Object[]{7350, this, fixed});
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        NativeBridge.mv(new Object[]{7351, this, startX, startY, dx, dy});
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int expectDuration) {
        NativeBridge.mv(new Object[]{7352, this, startX, startY, dx, dy, expectDuration});
    }
}
