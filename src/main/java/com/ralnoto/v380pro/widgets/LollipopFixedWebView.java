/*
 * A WebView that sorts each scroll change as at the bottom, at the top or in between, and reports
 * it to the one listener set through setCustomOnScrollChangeListener. Every constructor passes its
 * context through getFixedContext, which returns it unchanged. With no listener set, scrolling
 * behaves as in a plain WebView.
 */
package com.ralnoto.v380pro.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class LollipopFixedWebView extends WebView {

    /**
     * For each scroll change exactly one of these callbacks runs, and the bottom case takes
     * priority over the top case.
     */
    public interface OnScrollChangeListener {
        void onPageTop(int l, int t, int oldl, int oldt);

        void onPageEnd(int l, int t, int oldl, int oldt);

        void onScrollChanged(int l, int t, int oldl, int oldt);

    }

    private OnScrollChangeListener mOnScrollChangeListener;

    @SuppressLint("NewApi")
    public LollipopFixedWebView(Context context) {
        super(getFixedContext(context));
    }
    @SuppressLint("NewApi")
    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }
    @SuppressLint("NewApi")
    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }
    @SuppressLint("NewApi")
    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(getFixedContext(context), attrs, defStyleAttr, defStyleRes);
    }
    @SuppressLint("NewApi")
    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(getFixedContext(context), attrs, defStyleAttr, privateBrowsing);
    }

    /**
     * Static so that it can be called inside a super(...) argument, before the instance exists.
     */
    public static Context getFixedContext(Context context) {
        return context;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (mOnScrollChangeListener != null) {
            // getContentHeight is in CSS pixels, and multiplying by getScale turns it into view
            // pixels to compare with the bottom of the visible area. Example: content 1000 at
            // scale 2 gives 2000; height 800 plus scrollY 1200 is also 2000, so onPageEnd is
            // called.
            if (Math.abs((getContentHeight() * getScale()) - (getHeight() + getScrollY())) < 1) {
                mOnScrollChangeListener.onPageEnd(l, t, oldl, oldt);
            } else if (getScrollY() == 0) {
                mOnScrollChangeListener.onPageTop(l, t, oldl, oldt);
            } else {
                mOnScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
            }
        }
    }

    /**
     * Passing null stops all three callbacks.
     */
    public void setCustomOnScrollChangeListener(LollipopFixedWebView.OnScrollChangeListener listener) {
        mOnScrollChangeListener = listener;
    }

}
