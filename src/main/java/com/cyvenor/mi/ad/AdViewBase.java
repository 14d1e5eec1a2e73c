/*
 * Abstract base for an ad view of data type T that holds the views, flags, index and listener for
 * one ad slot. Every concrete method packs a numeric id, the instance and its arguments into an
 * Object array for com.cyvenor.g.d. Void methods go through mv, boolean ones through mz, and
 * methods returning a view go through mo with a cast. Subclasses must supply initView. The
 * protected fields are the state that subclasses and the runtime bodies share.
 */
package com.cyvenor.mi.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.teltenix.ViewGroup.MgmiAdTopBar;

// Method bodies run inside the protected runtime com.cyvenor.g.d, selected by the numeric id.
public abstract class AdViewBase<T>
{
    protected boolean isEnabled;
    protected boolean isShowing;
    protected ViewGroup container;
    protected T data;
    protected View coverView;
    protected View logoView;
    protected View rootView;
    protected MgmiAdTopBar topBar;
    protected View closeView;
    /**
     * Starts at -1 rather than Java's default of 0 for every new view.
     */
    protected int index = -1;
    protected ImageView thumbView;
    protected int contentView;
    protected String title;
    protected int state;
    protected boolean paused = false;
    /**
     * Typed AdController2, the same type that setListener accepts.
     */
    protected AdController2 listener;

    public void setTopBarHeight(int paramInt)
    {
        com.cyvenor.g.d.mv(new Object[]{2591, this, paramInt});
    }

    public void setSize(int paramInt1, int paramInt2)
    {
        com.cyvenor.g.d.mv(new Object[]{2592, this, paramInt1, paramInt2});
    }

    /**
     * The only abstract member, so each concrete subclass must build its own views, as
     * ChannelAdView3 does.
     */
    protected abstract void initView(Context paramContext);

    public void bindData(Context paramContext, Object paramObject)
    {
        com.cyvenor.g.d.mv(new Object[]{2593, this, paramContext, paramObject});
    }

    public void setListener(AdController2 paramAdController2)
    {
        com.cyvenor.g.d.mv(new Object[]{2594, this, paramAdController2});
    }

    protected void onDataReady(Object paramObject)
    {
        com.cyvenor.g.d.mv(new Object[]{2595, this, paramObject});
    }

    public void setTitle(String title)
    {
        com.cyvenor.g.d.mv(new Object[]{2596, this, title});
    }

    public void setVisible(boolean paramBoolean)
    {
        com.cyvenor.g.d.mv(new Object[]{2597, this, paramBoolean});
    }

    /**
     * Returns the mz result unchanged. Both coordinates are boxed to Float in the argument array.
     */
    protected boolean isInside(float paramFloat1, float paramFloat2)
    {
        return com.cyvenor.g.d.mz(new Object[]{2598, this, paramFloat1, paramFloat2});
    }

    public void setIndex(int paramInt)
    {
        com.cyvenor.g.d.mv(new Object[]{2599, this, paramInt});
    }

    protected void onDataChanged(Object paramObject)
    {
        com.cyvenor.g.d.mv(new Object[]{2600, this, paramObject});
    }

    public void setState(int paramInt)
    {
        com.cyvenor.g.d.mv(new Object[]{2601, this, paramInt});
    }

    public void updateData(Object paramObject)
    {
        com.cyvenor.g.d.mv(new Object[]{2602, this, paramObject});
    }

    protected void setDuration(int duration)
    {
        com.cyvenor.g.d.mv(new Object[]{2603, this, duration});
    }

    protected void onCollapse(Object paramObject)
    {
        com.cyvenor.g.d.mv(new Object[]{2604, this, paramObject});
    }

    public void show()
    {
        com.cyvenor.g.d.mv(new Object[]{2605, this});
    }

    public void setOffset(int offset)
    {
        com.cyvenor.g.d.mv(new Object[]{2606, this, offset});
    }

    public void onExpand(Object data)
    {
        com.cyvenor.g.d.mv(new Object[]{2607, this, data});
    }

    protected void hide()
    {
        com.cyvenor.g.d.mv(new Object[]{2608, this});
    }

    protected void onError(Object data)
    {
        com.cyvenor.g.d.mv(new Object[]{2609, this, data});
    }

    protected void release()
    {
        com.cyvenor.g.d.mv(new Object[]{2610, this});
    }

    protected void onBind(Object data)
    {
        com.cyvenor.g.d.mv(new Object[]{2611, this, data});
    }

    public View getContentView()
    {
        // The cast throws ClassCastException if the runtime returns something other than a View. A
        // null result passes through as null.
        return (View) com.cyvenor.g.d.mo(new Object[]{2612, this});
    }

    public boolean isVisibleNow()
    {
        return com.cyvenor.g.d.mz(new Object[]{2613, this});
    }

    public ViewGroup getParentView()
    {
        // Cast to ViewGroup in the same way, so a non-ViewGroup result throws and null passes
        // through.
        return (ViewGroup) com.cyvenor.g.d.mo(new Object[]{2614, this});
    }

    public void reset()
    {
        // Each public and protected method has its own id, from 2591 through 2615.
        com.cyvenor.g.d.mv(new Object[]{2615, this});
    }
}
