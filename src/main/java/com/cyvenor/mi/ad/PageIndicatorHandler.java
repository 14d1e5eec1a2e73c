/*
 * Keeps indicator dots in step with a ViewPager and forwards every page event to an optional
 * listener. Only selection touches the dots, and while no listener is set the forwarding is simply
 * skipped.
 */
package com.cyvenor.mi.ad;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * Shows which banner page is selected in the indicator dots (indicatorRes[1] selected, indicatorRes[0]
 * the others) and hands the page events on to the banner's listener.
 */
public class PageIndicatorHandler implements ViewPager.OnPageChangeListener {
    private final ArrayList<ImageView> indicatorViews;
    private final int[] indicatorRes;
    private ViewPager.OnPageChangeListener onPageChangeListener;

    public PageIndicatorHandler(ArrayList<ImageView> indicatorViews, int[] indicatorRes) {
        this.indicatorViews = indicatorViews;
        this.indicatorRes = indicatorRes;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int index) {
        // indicatorRes must hold at least two entries. With index 2 and four dots, dots 0, 1 and 3
        // get indicatorRes[0] and dot 2 gets indicatorRes[1]; an index outside the list leaves all
        // of them on indicatorRes[0].
        for (int i = 0; i < indicatorViews.size(); i++) {
            indicatorViews.get(i).setImageResource(indicatorRes[i == index ? 1 : 0]);
        }
        // The dots are updated first, so the forwarded listener already sees the new selection.
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageSelected(index);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
