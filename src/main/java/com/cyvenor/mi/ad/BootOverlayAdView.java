/*
 * Overlay view for boot ads, typed on AdViewBase with BootAdBean, that holds a container, a frame,
 * title and description text views, a shadow, a skip view and a thumbnail. A bean arrives through
 * five entry points (bindData, updateBean, applyBean, setAdData and showAd) and through the
 * untyped onDataReady and onDataChanged hooks. Each of these goes to the native bridge with its
 * index, the receiver and the value. The Java side imposes no order on these calls.
 */
package com.cyvenor.mi.ad;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivel.viewgroup.dynamicview.ContainerLayout;
import com.teltenix.net.bean.BootAdBean;
import com.cyvenor.nativebridge.NativeBridge;

// Method bodies run in native code, selected by the index passed first.
public class BootOverlayAdView extends AdViewBase<BootAdBean> {
    protected ContainerLayout containerView;
    protected FrameLayout frameView;
    /**
     * Stored as the RelativeLayout form of LayoutParams rather than a general ViewGroup one.
     */
    protected RelativeLayout.LayoutParams layoutParams;
    protected TextView mTvDesc;
    protected View mTvShadow;
    protected TextView mTvTitle;
    /**
     * playing is private, has no Java accessor and is not assigned in this class, so Java code
     * only ever sees its default false.
     */
    private boolean playing;
    protected View skipView;
    private ImageView thumbImage;

    protected void initViews() {
        NativeBridge.mv(new Object[]{Integer.valueOf(3028), this});
    }

    @Override
    public void setTopBarHeight(int i) {
        // The int is boxed with Integer.valueOf. setDuration and setOffset below box theirs the
        // same way.
        NativeBridge.mv(new Object[]{Integer.valueOf(3029), this, Integer.valueOf(i)});
    }

    @Override
    protected void initView(Context context) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3030), this, context});
    }

    public void setOverlayClose(View view) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3031), this, view});
    }

    protected void bindData(BootAdBean bootAdBean) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3032), this, bootAdBean});
    }

    @Override
    protected void onDataReady(Object obj) {
        // These Object hooks from AdViewBase take an untyped value. Java does no cast to
        // BootAdBean, so a value of the wrong type is not caught before the bridge.
        NativeBridge.mv(new Object[]{Integer.valueOf(3033), this, obj});
    }

    protected void startAnimation() {
        NativeBridge.mv(new Object[]{Integer.valueOf(3034), this});
    }

    protected void updateBean(BootAdBean bootAdBean) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3035), this, bootAdBean});
    }

    @Override
    protected void onDataChanged(Object obj) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3036), this, obj});
    }

    /**
     * This is the public way to show a bean. bindData, updateBean, applyBean and setAdData are
     * protected, so only the package and subclasses can reach them.
     */
    public void showAd(BootAdBean bootAdBean) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3037), this, bootAdBean});
    }

    protected boolean isReady() {
        // Returns mz's result unchanged.
        return NativeBridge.mz(new Object[]{Integer.valueOf(3038), this});
    }

    public void hideOverlay() {
        NativeBridge.mv(new Object[]{Integer.valueOf(3039), this});
    }

    @Override
    protected void setDuration(int i) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3040), this, Integer.valueOf(i)});
    }

    protected void applyBean(BootAdBean bootAdBean) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3041), this, bootAdBean});
    }

    @Override
    public void setOffset(int i) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3042), this, Integer.valueOf(i)});
    }

    protected void setAdData(BootAdBean bootAdBean) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3043), this, bootAdBean});
    }

    @Override
    public void onExpand(Object obj) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3044), this, obj});
    }

    @Override
    protected void onCollapse(Object obj) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3045), this, obj});
    }

    @Override
    protected void onError(Object obj) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3046), this, obj});
    }
}
