/*
 * An ImageView whose touch handling, click-type setting and ClickCallback registration all go to
 * NativeBridge with this view. Its fields hold the press position, the press state, down and up
 * times, a long-press Runnable, a VASTAd and the registered callback. The two private builders
 * turn a point and its move values into a ViewRect, the type that onViewClick receives as its last
 * event.
 */
package com.teltenix.ads.api.render;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.renvivel.mgutil.ViewRect;
import com.teltenix.model.VASTAd;
import com.cyvenor.nativebridge.NativeBridge;

public class CreativeSimpleDraweeView extends ImageView {

    private float downX, downY;

    private boolean pressed;
    protected long downTime;
    protected long upTime;


    private ClickCallback clickListener;

    private int clickType;


    /**
     * The only constructor; it is protected and passes the given Context to ImageView.
     */
    protected CreativeSimpleDraweeView(Context context) {
        super(context);
    }

    /**
     * Package-private rather than private, so other classes in this package can reach the pending
     * long-press task.
     */
    Runnable longPressTask;

    private ViewRect createTapEvent(float x, float y, float moveX, float moveY) {
        return (ViewRect) NativeBridge.mo(new Object[]{1849, this, x, y, moveX, moveY});
    }
    private ViewRect createMoveEvent(float x, float y, float moveX, float moveY) {
        return (ViewRect) NativeBridge.mo(new Object[]{1850, this, x, y, moveX, moveY});
    }

    /**
     * Returning true consumes the event, and for ACTION_DOWN it keeps the rest of the gesture
     * coming to this view; false on ACTION_DOWN stops the later events.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return NativeBridge.mz(new Object[]{1851, this, event});
    }

    private VASTAd vast;

    /**
     * onViewClick receives the view, the last ViewRect and a String flag; onAdClick receives the
     * VASTAd and a click-rate string.
     */
    public interface ClickCallback {
        void onViewClick(View v,ViewRect lastEvent,String isInteractClick);
        void onAdClick(final VASTAd vast,final String clickRate);
    }


    public  void setClickType(int type){
        NativeBridge.mv(new Object[]{1852, this, type});
    }

    public void setTouch(ClickCallback listener) {
        NativeBridge.mv(new Object[]{1853, this, listener});
    }


}
