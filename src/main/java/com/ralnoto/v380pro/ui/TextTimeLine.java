/*
 * Draws a vertical column of hour labels, 00:00 to 24:00 in two-hour steps, spread over the view
 * height. The height is split into 24 equal chunks separated by dividers. When the width is not
 * exact, the view is measured as wide as the text "00:00" plus padding.
 */
package com.ralnoto.v380pro.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.DimenUtil;

import java.util.Locale;

public class TextTimeLine extends View {
    private Paint textPaint;
    private Rect textBound;
    private float dividerHeight;
    private float textHeight;

    //24小时均分
    private int chunkNum = 24;

    public TextTimeLine(Context context) {
        super(context);
        initView();
    }

    public TextTimeLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TextTimeLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        int paintColor = getContext().getResources().getColor(R.color.ColorGrayHeavier);
        int textSize = DimenUtil.sp2pxInt(getContext(), 12);
        textPaint = new Paint();
        textPaint.setColor(paintColor);
        textPaint.setTextSize(textSize);
        // Ascent is negative in FontMetrics, so this is the distance from the baseline to the top
        // of the text. It is used as the first label's baseline so 00:00 starts at the top of the
        // view.
        textHeight = -textPaint.getFontMetrics().ascent;
        textBound = new Rect();

        dividerHeight= DimenUtil.dp2pxInt(getContext(), 2);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = widthSize;
        int height = heightSize;

        // For AT_MOST or UNSPECIFIED width, the measured width is just enough for one label.
        // Height always takes the spec size.
        if (widthMode!=MeasureSpec.EXACTLY){
            //当布局参数指定包裹内容时
            textPaint.getTextBounds("00:00",0,5,textBound);
            // Takes the larger of the left and start paddings (and of right and end) so both kinds
            // of padding are honored.
            int paddingLeft = Math.max(getPaddingLeft(),getPaddingStart());
            int paddingRight = Math.max(getPaddingRight(),getPaddingEnd());
            width = paddingLeft+paddingRight+textBound.width();
        }
        setMeasuredDimension(width,height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float verticalOffset = textHeight;
        //去掉顶部和底部的文字占用的高度，剩余的高度
        float viewCanvasHeight = getHeight() - verticalOffset - dividerHeight * (chunkNum - 1);
        //根据长度求每一小段的高度
        float chunkHeight = viewCanvasHeight / chunkNum;
        for (int i = 0; i <= 24; i++) {
            String text = String.format(Locale.getDefault(), "%02d:00", i);
            // Only even hours are drawn: 13 labels, 00:00, 02:00 up to 24:00.
            if (i % 2 == 0) {
                canvas.drawText(text, 0, verticalOffset, textPaint);
            }
            // The steps after hours 0 and 23 use half a divider. Across 24 steps that adds 24
            // chunks plus 23 dividers, so the 24:00 baseline lands exactly at the bottom of the
            // view.
            verticalOffset += chunkHeight + (i == 0 || i == 23 ? dividerHeight / 2 : dividerHeight);
        }
    }

    public float getDividerHeight() {
        return dividerHeight;
    }

    public void setDividerHeight(float dividerHeight) {
        // Redraws with the new spacing; chunk heights are recomputed from it in onDraw.
        this.dividerHeight = dividerHeight;
        invalidate();
    }

}
