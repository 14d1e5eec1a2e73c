/*
 * A TextureView that, once given an aspect ratio, measures itself to the largest size of that
 * ratio that fits inside the size its parent offers; setAspectRatio stores the ratio and asks for
 * a new layout, and onMeasure applies it.
 */
package com.ralnoto.v380pro.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * 1、设置宽高比例
 */
public class AutoFitTextureView extends TextureView {
    private int mRatioWidth = 0;
    private int mRatioHeight = 0;

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 设置宽高比例
     * @param width  比例的宽
     * @param height 比例的高
     */
    public void setAspectRatio(int width, int height) {
        // Zero is accepted and turns the ratio off, so onMeasure then keeps the parent's sizes
        // unchanged.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        mRatioWidth = width;
        mRatioHeight = height;
        requestLayout(); // 会回调onMeasure
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec); // 当前View的宽度
        int height = MeasureSpec.getSize(heightMeasureSpec); // 当前View的高度

        if (0 == mRatioWidth || 0 == mRatioHeight) {
            setMeasuredDimension(width, height);
        } else {
            // Compares the offered width with the width the offered height would need; e.g. 1080
            // by 1920 with ratio 3:4 needs 1440, so the width limits and the result is 1080 by
            // 1440, while 1920 by 1080 with 4:3 gives 1440 by 1080; integer division rounds the
            // derived side down.
            if (width < height * mRatioWidth / mRatioHeight) {
                // 按宽度适配，按比例计算高度
                setMeasuredDimension(width, (width * mRatioHeight) / mRatioWidth);
            } else {
                // 按高度适配，按比例计算宽度
                setMeasuredDimension((height * mRatioWidth) / mRatioHeight, height);
            }

        }
    }
}
