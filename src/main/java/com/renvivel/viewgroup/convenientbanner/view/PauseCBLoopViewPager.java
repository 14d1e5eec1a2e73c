package com.renvivel.viewgroup.convenientbanner.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.cyvenor.mi.ad.PauseBannerPagerAdapter;

/**
 * The pager of PauseConvenientBanner: it shows a PauseBannerPagerAdapter, looping or not, and gives the
 * position of the current page among the real items.
 */
public class PauseCBLoopViewPager extends ViewPager {
    private PauseBannerPagerAdapter adapter;
    private boolean canLoop = true;

    public PauseCBLoopViewPager(Context context) {
        super(context);
    }

    public PauseCBLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PauseBannerPagerAdapter adapter, boolean canLoop) {
        this.adapter = adapter;
        this.canLoop = canLoop;
        adapter.setViewPager(this);
        super.setAdapter(adapter);
    }

    /** the current page as a position among the real items */
    public int getRealItem() {
        return adapter != null ? adapter.getRealPosition(getCurrentItem()) : 0;
    }
}
