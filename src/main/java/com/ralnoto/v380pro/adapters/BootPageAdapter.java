/*
 * Pages through a fixed list of prebuilt Views in a ViewPager. Each page's key object is its View,
 * so isViewFromObject is a plain identity check.
 */
package com.ralnoto.v380pro.adapters;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 *
 * 描述：ViewPager的适配器类，填充引导页的数据
 */

public class BootPageAdapter extends PagerAdapter {
    //引导页的数据源
    private List<View> mBootPageList;

    public  BootPageAdapter(List<View> bootPageList){
        this.mBootPageList = bootPageList;
    }

    @Override
    public int getCount() {
        // The list must be non-null, because its size is read directly.
        return mBootPageList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Adds the prebuilt view and returns that same view as the page key, which
        // isViewFromObject then matches.
        container.addView(mBootPageList.get(position));
        return mBootPageList.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only detaches the view; it stays in the list and can be re-added when the page comes
        // back.
        container.removeView(mBootPageList.get(position));
    }
}
