/*
 * Places and drives a floating VAST ad on top of AdViewHolder, with VASTFloatAd as its data type.
 * Screen width and height, the float margin and a dimension come back as ints from the bridge's mi
 * entry, layout params come from mo, and the dragging and showing checks come from mz. Start,
 * pause, resume, refresh and the other lifecycle steps go through mv. Every body sends its index
 * and this first, then its arguments in declared order.
 */
package com.cyvenor.mi.ad;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.teltenix.model.VASTFloatAd;
import com.cyvenor.nativebridge.NativeBridge;

// Method bodies run in native code, selected by the index passed first.
public class FloatAdLayoutView extends AdViewHolder<VASTFloatAd> {
    /**
     * Both margins start at -1 rather than Java's default 0, and no Java body in this class
     * assigns them. They are package-private, so other classes in com.cyvenor.mi.ad can read and
     * write them directly.
     */
    int marginLeft = -1;
    int marginTop = -1;

    public FloatAdLayoutView(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    private void updateFloatAd(VASTFloatAd ad) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3288), this, ad});
    }

    private void initFloatView(Context context) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3289), this, context});
    }

    private boolean isDragging() {
        return NativeBridge.mz(new Object[]{Integer.valueOf(3290), this});
    }

    /**
     * Both screen sizes come back as plain ints from mi, and Java keeps no cached value between
     * calls.
     */
    private int getScreenWidth() {
        return NativeBridge.mi(new Object[]{Integer.valueOf(3291), this});
    }

    private int getScreenHeight() {
        return NativeBridge.mi(new Object[]{Integer.valueOf(3292), this});
    }

    private void layoutFloat() {
        NativeBridge.mv(new Object[]{Integer.valueOf(3293), this});
    }

    /**
     * flag is boxed to Boolean and sent after context. The int result comes straight from mi.
     */
    public int getFloatMargin(Context context, boolean flag) {
        return NativeBridge.mi(new Object[]{Integer.valueOf(3294), this, context, Boolean.valueOf(flag)});
    }

    /**
     * The result is cast to FrameLayout.LayoutParams. A null passes the cast, and any other type
     * throws ClassCastException.
     */
    protected FrameLayout.LayoutParams createLayoutParams(VASTFloatAd ad) {
        return (FrameLayout.LayoutParams) NativeBridge.mo(new Object[]{Integer.valueOf(3295), this, ad});
    }

    @Override
    public void start() {
        NativeBridge.mv(new Object[]{Integer.valueOf(3296), this});
    }

    @Override
    protected void initView(Context context) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3297), this, context});
    }

    @Override
    public void pause() {
        NativeBridge.mv(new Object[]{Integer.valueOf(3298), this});
    }

    @Override
    protected void initPlayer(Context context) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3299), this, context});
    }

    @Override
    protected void onStart() {
        NativeBridge.mv(new Object[]{Integer.valueOf(3300), this});
    }

    @Override
    protected boolean canPlay(Context context) {
        return NativeBridge.mz(new Object[]{Integer.valueOf(3301), this, context});
    }

    public int getDimension(Context context) {
        return NativeBridge.mi(new Object[]{Integer.valueOf(3302), this, context});
    }

    @Override
    public void resume() {
        NativeBridge.mv(new Object[]{Integer.valueOf(3303), this});
    }

    @Override
    public void setClickUrl(String str) {
        // The URL string goes to the bridge as given, with no null or empty check in Java.
        NativeBridge.mv(new Object[]{Integer.valueOf(3304), this, str});
    }

    @Override
    protected void onEnd() {
        NativeBridge.mv(new Object[]{Integer.valueOf(3305), this});
    }

    public boolean isShowing() {
        return NativeBridge.mz(new Object[]{Integer.valueOf(3306), this});
    }

    public void refresh() {
        NativeBridge.mv(new Object[]{Integer.valueOf(3307), this});
    }
}
