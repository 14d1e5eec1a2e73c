/*
 * PagerAdapter for a looping pager. It keeps its item factory, data list, enabled flag and pager,
 * and forwards the real count, position mapping, view creation and every PagerAdapter callback to
 * NativeBridge with this adapter first. It mirrors BannerPagerAdapter but tracks no selection.
 * Under the PagerAdapter contract, the object returned by instantiateItem must later be recognized
 * by isViewFromObject and handed back to destroyItem, and finishUpdate follows each round of page
 * changes.
 */
package com.cyvenor.mi.ad;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.teltenix.ViewGroup.convenientbanner.view.MgLoopViewPager;

import com.cyvenor.nativebridge.NativeBridge;

import java.util.List;

public class LoopPagerAdapter<T> extends PagerAdapter {
    protected LoopItemFactory itemFactory;
    protected List<T> items;
    private boolean enabled;
    /**
     * Starts null, and no Java code here assigns it.
     */
    private MgLoopViewPager viewPager = null;

    public int getRealCount() {
        return NativeBridge.mi(new Object[]{2778, this});
    }

    public int getRealPosition(int position) {
        return NativeBridge.mi(new Object[]{2779, this, position});
    }

    public View createView(int position, View convertView, ViewGroup container) {
        return (View) NativeBridge.mo(new Object[]{2780, this, position, convertView, container});
    }

    public void setEnabled(boolean enabled) {
        NativeBridge.mv(new Object[]{2781, this, Boolean.valueOf(enabled)});
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public void destroyItem(ViewGroup container, int position, Object object) {
        NativeBridge.mv(new Object[]{2782, this, container, Integer.valueOf(position), object});
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public void finishUpdate(ViewGroup container) {
        NativeBridge.mv(new Object[]{2783, this, container});
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getCount() {
        return NativeBridge.mi(new Object[]{2784, this});
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public Object instantiateItem(ViewGroup container, int position) {
        return NativeBridge.mo(new Object[]{2785, this, container, Integer.valueOf(position)});
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public boolean isViewFromObject(View view, Object object) {
        return NativeBridge.mz(new Object[]{2786, this, view, object});
    }
}
