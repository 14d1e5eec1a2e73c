/*
 * Holder for a boot ad banner, built on AdViewHolder with BootAdBean as its data type, that keeps
 * the banner, close, child and parent views as fields. Construction goes only through the parent
 * constructor. Layout, content, the playback check and the start, end, resume, replay and release
 * steps all go to the native bridge with an index and the receiver first. No override calls its
 * super version in Java.
 */
package com.cyvenor.mi.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.teltenix.net.bean.BootAdBean;
import com.cyvenor.nativebridge.NativeBridge;

// Method bodies run in native code, selected by the index passed first.
public class BootBannerAdView extends AdViewHolder<BootAdBean> {
    /**
     * No Java body in this class reads or assigns these view fields. setBannerView and
     * setCloseView pass their views to the bridge instead of storing them here.
     */
    protected View adView;
    private View bannerView;
    private ViewGroup childView;
    private View closeView;
    private ViewGroup parentView;

    /**
     * This only forwards to AdViewHolder, so Java sets none of this class's fields during
     * construction.
     */
    public BootBannerAdView(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    /**
     * Returns the bridge's result cast to ViewGroup.LayoutParams. A null result passes the cast,
     * and any other type throws ClassCastException.
     */
    private ViewGroup.LayoutParams resizeParams(Context context, ViewGroup.LayoutParams layoutParams) {
        return (ViewGroup.LayoutParams) NativeBridge.mo(new Object[]{Integer.valueOf(3106), this, context, layoutParams});
    }

    private void initLayout(Context context) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3107), this, context});
    }

    private void initContent(Context context) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3108), this, context});
    }

    @Override
    public void setPosition(int i) {
        // The position is boxed with Integer.valueOf before it goes into the array.
        NativeBridge.mv(new Object[]{Integer.valueOf(3109), this, Integer.valueOf(i)});
    }

    @Override
    public void initView(Context context) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3110), this, context});
    }

    public void setBannerView(View view) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3111), this, view});
    }

    @Override
    protected void initPlayer(Context context) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3112), this, context});
    }

    public void setCloseView(View view) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3113), this, view});
    }

    @Override
    protected void onStart() {
        NativeBridge.mv(new Object[]{Integer.valueOf(3114), this});
    }

    @Override
    protected boolean canPlay(Context context) {
        // The boolean comes from mz, the bridge entry that every boolean-returning method in these
        // classes uses.
        return NativeBridge.mz(new Object[]{Integer.valueOf(3115), this, context});
    }

    @Override
    public void resume() {
        NativeBridge.mv(new Object[]{Integer.valueOf(3116), this});
    }

    @Override
    protected void onEnd() {
        NativeBridge.mv(new Object[]{Integer.valueOf(3117), this});
    }

    @Override
    public void replay() {
        NativeBridge.mv(new Object[]{Integer.valueOf(3118), this});
    }

    @Override
    public void release() {
        NativeBridge.mv(new Object[]{Integer.valueOf(3119), this});
    }
}
