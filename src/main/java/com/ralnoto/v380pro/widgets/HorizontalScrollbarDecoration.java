/*
 * Draws a fixed-size horizontal scroll indicator, centered at the bottom of a RecyclerView and on
 * top of its items. A light track 30 dp wide and 3 dp thick is drawn first. A blue thumb follows,
 * with its length and position scaled from the list's horizontal scroll range, extent and offset.
 * Nothing is drawn when the content fits.
 */
package com.ralnoto.v380pro.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.tools.ScreenUtils;
import com.ralnoto.v380pro.R;

public class HorizontalScrollbarDecoration extends RecyclerView.ItemDecoration {

    private static final String TAG = "HorizontalScrollbarDecoration";

    private final int mScrollbarHeight;
    private final int mScrollbarWidth;
    private final int mScrollbarPaddingBottom;

    private final Paint mPaint;

    public HorizontalScrollbarDecoration(Context context) {
        mScrollbarHeight = ScreenUtils.dp2px(context, 3f);
        mScrollbarWidth = ScreenUtils.dp2px(context, 30f);
        mScrollbarPaddingBottom = ScreenUtils.dp2px(context, 0f);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke width sets the bar thickness, and the round caps extend each line by half
        // that thickness past its end points.
        mPaint.setStrokeWidth(mScrollbarHeight);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        final float startX = parent.getWidth() / 2f - mScrollbarWidth / 2f;
        // drawLine strokes on both sides of y, so y is the centre line of the bar.
        final float y = parent.getHeight() - mScrollbarPaddingBottom - mScrollbarHeight;

        int range = parent.computeHorizontalScrollRange();
        int extent = parent.computeHorizontalScrollExtent();
        int offset = parent.computeHorizontalScrollOffset();

        int scrollRange = range - extent;
        // When the range is no more than the extent, the content fits and nothing is drawn. This
        // also keeps the later division by scrollRange away from zero.
        if (scrollRange > 0) {
            mPaint.setColor(parent.getResources().getColor(R.color.color_e5e5e5));
            c.drawLine(startX, y, startX + mScrollbarWidth, y, mPaint);

            // Example: range 1000 and extent 250 with a 30 dp track give a 7.5 dp thumb.
            float scaleScrollbarWidth = (float) extent / range * mScrollbarWidth;
            mPaint.setColor(parent.getResources().getColor(R.color.ColorBlue));

            // Continuing the example: offset 375 out of a scrollRange of 750 moves the thumb
            // halfway along the free 22.5 dp, which is 11.25 dp after startX.
            final float horizontalOffset = startX + (mScrollbarWidth - scaleScrollbarWidth) * offset / scrollRange;
            c.drawLine(horizontalOffset, y, horizontalOffset + scaleScrollbarWidth, y, mPaint);
        }
    }

}
