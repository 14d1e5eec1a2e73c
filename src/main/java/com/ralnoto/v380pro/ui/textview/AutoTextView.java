/*
 * Shrinks text, measured as one line, one pixel at a time until it fits the view's inner width,
 * never going below the minimum size. mMaxTextSize holds the size the caller asked for and is the
 * start of every fit, so text that gets shorter grows back. Fitting reruns on text change, width
 * change and each external setTextSize. mFitting marks the view's own size change so this override
 * does not treat the fitted size as the new maximum.
 */
package com.ralnoto.v380pro.ui.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.ralnoto.v380pro.R;

/**
 * 单行放不下时自动缩小字号的 TextView：从布局设定的字号起逐步缩小，直到文字放得下或到达
 * customMinTextSize（默认 8sp）。
 */
public class AutoTextView extends AppCompatTextView {
    private float mMaxTextSize;
    private float mMinTextSize;
    private boolean mFitting;

    public AutoTextView(Context context) {
        this(context, null);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Read after super so it is the size the layout or style applied.
        mMaxTextSize = getTextSize();
        float defaultMin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8,
                context.getResources().getDisplayMetrics());
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoTextView);
        mMinTextSize = a.getDimension(R.styleable.AutoTextView_customMinTextSize, defaultMin);
        a.recycle();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // mFitting is true only while fitText applies a fitted size; while it is set, mMaxTextSize
        // is left as the caller's size.
        if (!mFitting) {
            mMaxTextSize = getTextSize();
            fitText(getWidth());
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // getWidth is 0 before the first layout, so fitText returns early then and onSizeChanged
        // does the first fit.
        fitText(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            fitText(w);
        }
    }

    private void fitText(int viewWidth) {
        if (viewWidth <= 0 || mMaxTextSize <= 0) {
            return;
        }
        // Compound padding includes space for compound drawables, so this is the width text can
        // actually use.
        int available = viewWidth - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (available <= 0) {
            return;
        }
        String text = getText() == null ? "" : getText().toString();
        // A copy, so trial sizes do not change the paint the view draws with.
        TextPaint paint = new TextPaint(getPaint());
        float size = mMaxTextSize;
        paint.setTextSize(size);
        // Each step drops 1 px and measures again until the text fits or the size reaches the
        // minimum.
        while (size > mMinTextSize && paint.measureText(text) > available) {
            size -= 1;
            paint.setTextSize(size);
        }
        // With a fractional minimum the last step can go below it, for example 22.5 − 1 = 21.5
        // with a 22 px minimum, so the size is raised back.
        size = Math.max(size, mMinTextSize);
        // Changes under half a pixel are skipped, avoiding a relayout when the size is effectively
        // the same.
        if (Math.abs(size - getTextSize()) > 0.5f) {
            mFitting = true;
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            mFitting = false;
        }
    }
}
