/*
 * Feeds pages to a pausable looping banner and drives the AdViewFactory holders attached to its
 * page views. It pauses and stops them, resumes them, and marks one selected and the rest
 * deselected. Page views carry their position as a String tag and their holder under
 * R.id.cb_item_tag. instantiateItem builds each page with createView and adds it to the container
 * itself. Counting, position mapping, view creation, looping, auto-play and the remaining
 * PagerAdapter callbacks go to NativeBridge with the adapter first.
 */
package com.cyvenor.mi.ad;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvivel.viewgroup.convenientbanner.view.PauseCBLoopViewPager;
import com.teltenix.R;

import com.cyvenor.nativebridge.NativeBridge;

import java.util.List;

public class PauseBannerPagerAdapter<T> extends PagerAdapter {
    protected BannerItemFactory itemFactory;
    protected List<T> items;
    AdViewFactory currentHolder;
    AdViewFactory previousHolder;
    private boolean autoPlay = true;
    /**
     * -1 is below any pager index, so the first updateSelection call always walks the children.
     */
    private int currentPosition = -1;
    private PauseCBLoopViewPager viewPager = null;

    public PauseBannerPagerAdapter(BannerItemFactory itemFactory, List<T> data) {
        this.itemFactory = itemFactory;
        this.items = data;
    }

    private AdViewFactory getCurrentHolder() {
        return (AdViewFactory) NativeBridge.mo(new Object[]{2395, this});
    }

    public int getRealCount() {
        return NativeBridge.mi(new Object[]{2396, this});
    }

    public int getRealPosition(int position) {
        return NativeBridge.mi(new Object[]{2397, this, position});
    }

    public View createView(int position, View convertView, ViewGroup container) {
        return (View) NativeBridge.mo(new Object[]{2398, this, position, convertView, container});
    }

    public void pauseItems(View view) {
        if (view instanceof ViewPager) {
            ViewPager pager = (ViewPager) view;
            int childCount = pager.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (pager.getChildAt(i) != null) {
                    AdViewFactory itemHolder = (AdViewFactory) pager.getChildAt(i).getTag(R.id.cb_item_tag);
                    if (itemHolder != null) {
                        itemHolder.onPause();
                        // Passes the child index i rather than an adapter position, so stopItem
                        // receives the slot in the pager's child list.
                        stopItem(i);
                    }
                }
            }
        }
    }

    /**
     * Only calls onResume. Nothing here reverses the stopItem calls made by pauseItems.
     */
    public void resumeItems(View view) {
        if (view instanceof ViewPager) {
            ViewPager pager = (ViewPager) view;
            int childCount = pager.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (pager.getChildAt(i) != null) {
                    AdViewFactory itemHolder = (AdViewFactory) pager.getChildAt(i).getTag(R.id.cb_item_tag);
                    if (itemHolder != null) {
                        itemHolder.onResume();
                    }
                }
            }
        }
    }

    public void stopItem(int position) {
        NativeBridge.mv(new Object[]{2402, this, position});
    }

    public void updateSelection(View view) {
        if (view instanceof ViewPager) {
            ViewPager pager = (ViewPager) view;
            // Compares the raw pager index, not getRealPosition as BannerPagerAdapter does, so the
            // child tags must hold raw indices. For example, with currentPosition 3 and current
            // item 4, the child tagged "4" is selected and every other child with a holder is
            // deselected.
            int currentPos = pager.getCurrentItem();
            if (currentPos != this.currentPosition) {
                int childCount = pager.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    if (String.valueOf(currentPos).equals(pager.getChildAt(i).getTag())) {
                        AdViewFactory itemHolder2 =
                                (AdViewFactory) pager.getChildAt(i).getTag(R.id.cb_item_tag);
                        if (itemHolder2 != null) {
                            // Set only when a matching holder exists, so a page not yet attached
                            // is tried again on the next call.
                            this.currentPosition = currentPos;
                            itemHolder2.onSelected();
                        }
                    } else {
                        AdViewFactory itemHolder3 =
                                (AdViewFactory) pager.getChildAt(i).getTag(R.id.cb_item_tag);
                        if (itemHolder3 != null) {
                            itemHolder3.onDeselected();
                        }
                    }
                }
            }
        }
    }

    public void setViewPager(PauseCBLoopViewPager viewPager) {
        NativeBridge.mv(new Object[]{2399, this, viewPager});
    }

    public boolean isAutoPlay() {
        return NativeBridge.mz(new Object[]{2404, this});
    }

    public void setAutoPlay(boolean autoPlay) {
        NativeBridge.mv(new Object[]{2400, this, Boolean.valueOf(autoPlay)});
    }

    public void startLoop() {
        NativeBridge.mv(new Object[]{2401, this});
    }

    public void setCurrentPosition(int position) {
        NativeBridge.mv(new Object[]{2403, this, Integer.valueOf(position)});
    }

    @Override
    public int getCount() {
        return NativeBridge.mi(new Object[]{2406, this});
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return NativeBridge.mz(new Object[]{2408, this, view, object});
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A null convertView means a fresh view each time. The view is added with default
        // ViewPager layout params and is itself the key object, which isViewFromObject must match.
        View view = createView(position, null, container);
        container.addView(view, new ViewPager.LayoutParams());
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        NativeBridge.mv(new Object[]{2405, this, container, Integer.valueOf(position), object});
    }

    /**
     * PagerAdapter reads the result as POSITION_UNCHANGED, as POSITION_NONE or as a new index for
     * the given page object.
     */
    @Override
    public int getItemPosition(Object object) {
        return NativeBridge.mi(new Object[]{2407, this, object});
    }
}
