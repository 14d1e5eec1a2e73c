/*
 * Draws one day as a vertical bar, with midnight at the top and 24:00 at the bottom. A grey
 * background is filled first, then each enabled time range in the accent color. The bar is inset
 * top and bottom by half the ascent of 12sp text, the same text measure TextTimeLine uses for its
 * labels.
 */
package com.ralnoto.v380pro.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.TimeBarInfo;
import com.ralnoto.v380pro.utils.DimenUtil;

import java.util.ArrayList;

import org.joda.time.LocalTime;

public class TimeBar extends View {
    private static final String TAG = "TimeBar";
    private int enableColor;
    private int disableColor;

    private Rect drawRange;
    private Paint enablePaint;
    private Paint disablePaint;

    private float textHeight;

    /**
     * A float, so the division in onDraw keeps its fraction instead of truncating to zero.
     */
    private float oneDayMillis;// 默认时间均分24h

    private ArrayList<TimeBarInfo> enableTimeList = new ArrayList<>();


    {
        // A default 08:00–20:00 range is shown until setEnableTimeList replaces the list.
        enableTimeList.add(new TimeBarInfo(new LocalTime(8, 0), new LocalTime(20, 0)));
    }

    public TimeBar(Context context) {
        super(context);
        init(null, 0);
    }

    public TimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public TimeBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        enableColor = getContext().getResources().getColor(R.color.color_80acff);
        disableColor = getContext().getResources().getColor(R.color.ColorGrayLighter);

        enablePaint = new Paint();
        enablePaint.setColor(enableColor);
        disablePaint = new Paint();
        disablePaint.setColor(disableColor);

        // 24 × 60 × 60 × 1000 = 86,400,000 ms.
        oneDayMillis = 24 * 60 * 60 * 1000;

        drawRange = new Rect();

        Paint textPaint = new Paint();
        textPaint.setTextSize(DimenUtil.sp2pxInt(getContext(), 12));
        textHeight = -textPaint.getFontMetrics().ascent;
    }


    public void setEnableTimeList(ArrayList<TimeBarInfo> enableTimeList) {
        // The list is kept by reference. Null is allowed and leaves only the grey background
        // drawn.
        this.enableTimeList = enableTimeList;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();

        drawRange.left = getPaddingLeft();
        drawRange.top = (int) (getPaddingTop() + textHeight / 2);
        drawRange.right = width - getPaddingRight();
        drawRange.bottom = (int) (height - getPaddingBottom() - textHeight / 2);

        canvas.drawRect(drawRange.left, drawRange.top, drawRange.right, drawRange.bottom, disablePaint);
        if (enableTimeList == null) {
            return;
        }

        for (int i = 0; i < enableTimeList.size(); i++) {
            TimeBarInfo bean = enableTimeList.get(i);
            LocalTime begin = bean.getBeginTime();
            LocalTime end = bean.getEndTime();
            // The millisecond-of-day fraction is scaled to the bar height. For example, 08:00 is
            // 28,800,000 / 86,400,000 = 1/3, so on a 300px bar it starts 100px below the top, and
            // 20:00 ends at 200px.
            float beginPosition = begin.getMillisOfDay() / oneDayMillis * drawRange.height();
            float endPosition = end.getMillisOfDay() / oneDayMillis * drawRange.height();
            // Ranges are painted in list order with the same paint, so overlapping ranges simply
            // merge on screen.
            canvas.drawRect(drawRange.left, drawRange.top + beginPosition, drawRange.right, drawRange.top + endPosition, enablePaint);
        }
    }


}
