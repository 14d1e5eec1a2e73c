/*
 * Serves a caller-supplied list of pre-built views to a ViewPager. Each page is the list element
 * at its position: it is added to the container when the pager instantiates the page and removed
 * when the page is destroyed. The view itself is used as the page key.
 */
package com.ralnoto.v380pro.widgets;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * 界面适配器
 */
public class ViewPagerAdapter extends PagerAdapter {

    private ArrayList<View> mViewArrayList;

    public ViewPagerAdapter(ArrayList<View> mViewArrayList) {
        this.mViewArrayList = mViewArrayList;
    }

    /**
     * 返回view的总个数
     */
    @Override
    public int getCount() {
        return mViewArrayList != null ? mViewArrayList.size() : 0;
    }

    /**
     * 界面的初始化
     * @param container view的父容器
     * @param position  当前view在viewlist中的位置
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViewArrayList.get(position));//添加view

        return mViewArrayList.get(position);
    }

    /**
     * 界面的销毁
     * @param container view的父容器
     * @param position  需要销毁的view在viewlist中的位置
     * @param object    当前View
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViewArrayList.get(position));//移除当前指定的view
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the very view it added to the
        // container.
        return view == object;
    }
}
