package com.renvivel.viewgroup.convenientbanner.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager that a BannerPagerAdapter's pages are shown in.
 */
public class MgLoopViewPager extends ViewPager {
    public MgLoopViewPager(Context context) {
        super(context);
    }

    public MgLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
