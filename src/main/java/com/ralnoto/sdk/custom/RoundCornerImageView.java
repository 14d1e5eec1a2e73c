/*
 * Image view that clips its drawing to a rounded rectangle covering its full bounds before the
 * inherited image drawing runs. Each constructor switches the view to a software layer so that
 * this path clip takes effect.
 */
package com.ralnoto.sdk.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundCornerImageView extends AppCompatImageView {

    public RoundCornerImageView(Context context) {
        super(context);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int w=getWidth();
        int h=getHeight();
        Path path=new Path();
        RectF rectF = new RectF(0, 0, w, h);
        // The radius is in raw pixels, not density-scaled: a 200×100 view gets a 200×100 rounded
        // rectangle with 10-pixel corners whatever the screen density.
        float radius = 10;
        path.addRoundRect(rectF, radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
