/*
 * An ImageView with a TapListener hook, whose touch handling, tap dispatch and listener
 * registration all go to NativeBridge with this view. The float fields hold the down position and
 * the move values of a touch, beside the same four numbers that dispatchTapEvent passes on.
 */
package com.teltenix.ads.api.render;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.cyvenor.nativebridge.NativeBridge;

public class MySimpleDraweeView extends ImageView {

    private float downX, downY, moveX, moveY;

    private TapListener tapListener;

    public MySimpleDraweeView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this AttributeSet constructor when the view is declared in XML.
     */
    public MySimpleDraweeView(Context context,
                              AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The third argument reaches ImageView as its default style attribute.
     */
    public MySimpleDraweeView(Context context,
                              AttributeSet attrs, int theme) {
        super(context, attrs, theme);
    }


    private void dispatchTapEvent(float x, float y, float moveX, float moveY) {
        NativeBridge.mv(new Object[]{295, this, x, y, moveX, moveY});
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return NativeBridge.mz(new Object[]{296, this, event});
    }


    /**
     * onTap gets the view, the tap point, the two move values and the view's width and height,
     * seven values in all.
     */
    public interface TapListener {
        void onTap(View view, float x, float y, float moveX, float moveY, float width, float height);
    }

    public void setTapclickListener(TapListener listener){
        NativeBridge.mv(new Object[]{297, this, listener});
    }



}
