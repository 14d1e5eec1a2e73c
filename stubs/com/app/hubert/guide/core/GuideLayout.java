// Stand-in for com.app.hubert.guide.core.GuideLayout (NewbieGuide, not on Maven Central).
package com.app.hubert.guide.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;

/** One guide page: the dimmed background with its highlights cut out, the page layout and the highlights' guides. */
@SuppressLint("ViewConstructor")
public class GuideLayout extends FrameLayout {

    private final GuidePage page;
    private final Controller controller;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    GuideLayout(Context context, GuidePage page, Controller controller) {
        super(context);
        this.page = page;
        this.controller = controller;
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setWillNotDraw(false);
        setClickable(true);
    }

    /** Adds the page layout and each highlight's relative guide; run once the guide layout is laid out. */
    void inflatePage() {
        if (page.getLayoutRes() != 0) {
            View view = LayoutInflater.from(getContext()).inflate(page.getLayoutRes(), this, false);
            addView(view);
            if (page.getOnLayoutInflatedListener() != null) {
                page.getOnLayoutInflatedListener().onLayoutInflated(view, controller);
            }
        }
        for (HighLight highLight : page.getHighLights()) {
            HighlightOptions options = highLight.getOptions();
            if (options != null && options.getRelativeGuide() != null) {
                addView(options.getRelativeGuide().getGuideView(this, highLight.getRectF(this), controller));
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(page.getBackgroundColor());
        for (HighLight highLight : page.getHighLights()) {
            RectF rect = highLight.getRectF(this);
            // Each highlight is cut out as a rounded rectangle. The library also cuts circles,
            // ovals and plain rectangles by shape, but this stub's Shape offers only
            // ROUND_RECTANGLE.
            canvas.drawRoundRect(rect, highLight.getRound(), highLight.getRound(), clearPaint);
        }
        canvas.restoreToCount(save);
        for (HighLight highLight : page.getHighLights()) {
            HighlightOptions options = highLight.getOptions();
            if (options != null && options.getOnHighlightDrewListener() != null) {
                options.getOnHighlightDrewListener().onHighlightDrew(canvas, highLight.getRectF(this));
            }
        }
    }

    /** A tap on a highlight goes to its click listener; elsewhere it moves on when the page allows it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (HighLight highLight : page.getHighLights()) {
                HighlightOptions options = highLight.getOptions();
                if (options != null && options.getOnClickListener() != null
                        && highLight.getRectF(this).contains(event.getX(), event.getY())) {
                    options.getOnClickListener().onClick(this);
                    return true;
                }
            }
            if (page.isEverywhereCancelable()) {
                controller.showNextPage();
            }
        }
        return true;
    }
}
