/*
 * Supplies pages to a looping banner pager and tells the page holders which page is shown.
 * Counting, position mapping, view creation, the enabled flag and the PagerAdapter callbacks are
 * handed to NativeBridge with this adapter as the first argument. Only updateSelection runs here
 * in Java. It relies on each page view carrying its real position as a String tag and its
 * AdViewFactory holder under R.id.cb_item_tag, and it keeps the last selected real position so
 * that repeated calls for the same page do nothing.
 */
package com.cyvenor.mi.ad;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvivel.viewgroup.convenientbanner.view.MgLoopViewPager;
import com.teltenix.R;

import com.cyvenor.nativebridge.NativeBridge;

import java.util.List;

public class BannerPagerAdapter<T> extends PagerAdapter {
    protected BannerItemFactory itemFactory;
    protected List<T> items;
    private boolean enabled;
    /**
     * Last real position whose holder got onSelected. It starts at 0, so a first call whose real
     * position is 0 selects nothing.
     */
    private int currentPosition;
    private MgLoopViewPager viewPager = null;

    public int getRealCount() {
        return NativeBridge.mi(new Object[]{2233, this});
    }

    public int getRealPosition(int position) {
        return NativeBridge.mi(new Object[]{2234, this, position});
    }

    public View createView(int position, View convertView, ViewGroup container) {
        return (View) NativeBridge.mo(new Object[]{2235, this, position, convertView, container});
    }


    public void updateSelection(View view) {
        if (view instanceof ViewPager) {
            ViewPager pager = (ViewPager) view;
            // Maps the pager's raw item index to a real position before comparing. For example, if
            // getRealPosition returns 2 while currentPosition is 0, the loop runs; if it returns
            // 0, the call ends here.
            int loopPosition = getRealPosition(pager.getCurrentItem());
            if (loopPosition != this.currentPosition) {
                int childCount = pager.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    // A child whose tag is null or holds another position falls to the else
                    // branch, where its holder is deselected.
                    if (String.valueOf(loopPosition).equals(pager.getChildAt(i).getTag())) {
                        AdViewFactory itemHolder = (AdViewFactory) pager.getChildAt(i).getTag(R.id.cb_item_tag);
                        if (itemHolder != null) {
                            // Stored only once a matching holder is found, so if no child carries
                            // this position yet, the next call tries the same position again.
                            currentPosition = loopPosition;
                            itemHolder.onSelected();
                        }
                    } else {
                        AdViewFactory otherItemHolder =
                                (AdViewFactory) pager.getChildAt(i).getTag(R.id.cb_item_tag);
                        if (otherItemHolder != null) {
                            otherItemHolder.onDeselected();
                        }
                    }
                }
            }

        }
    }

    public boolean isEnabled() {
        return NativeBridge.mz(new Object[]{2237, this});
    }



    public void setEnabled(boolean enabled) {
        NativeBridge.mv(new Object[]{2236, this, Boolean.valueOf(enabled)});
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        NativeBridge.mv(new Object[]{2238, this, container, Integer.valueOf(position), object});
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        NativeBridge.mv(new Object[]{2239, this, container});
    }

    @Override
    public int getCount() {
        return NativeBridge.mi(new Object[]{2240, this});
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return NativeBridge.mo(new Object[]{2241, this, container, Integer.valueOf(position)});
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return NativeBridge.mz(new Object[]{2242, this, view, object});
    }
}
