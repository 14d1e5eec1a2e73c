/*
 * Pages through a fixed list of prebuilt guide views in a ViewPager. instantiateItem adds the view
 * at a position and returns that same view as its key, isViewFromObject matches by identity, and
 * destroyItem removes the view again.
 */
package com.ralnoto.v380pro.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 引导页adapter
 */
public class GuidePageAdapter extends PagerAdapter {
    private List<View> mBootPageList;

    public GuidePageAdapter(List<View> mBootPageList) {
        this.mBootPageList = mBootPageList;
    }

    @Override
    public int getCount() {
        return mBootPageList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view itself is returned as the page key, which is why isViewFromObject can compare
        // by reference.
        container.addView(mBootPageList.get(position));
        return mBootPageList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mBootPageList.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
