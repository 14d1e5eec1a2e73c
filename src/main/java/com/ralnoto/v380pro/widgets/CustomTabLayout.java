/*
 * A TabLayout that can refuse tab selection, either for every tab or for one position. Both
 * selectTab overloads return early when blocked, so the tab selected before stays selected.
 */
package com.ralnoto.v380pro.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * 自定义TabLayout，可禁用某些Tab或者禁用所有的Tab
 */
public class CustomTabLayout extends TabLayout {

    private boolean disableAllTab = false;          // 是否禁用所有的Tab
    /**
     * -1 matches no tab, since tab positions start at 0; only one position can be disabled at a
     * time.
     */
    private int disabledTabPosition = -1;           // 禁用的Tab的position

    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isDisableAllTab() {
        return disableAllTab;
    }

    public void setDisableAllTab(boolean disableAllTab) {
        this.disableAllTab = disableAllTab;
    }

    public void setDisabledTabPosition(int disabledTabPosition) {
        this.disabledTabPosition = disabledTabPosition;
    }

    public int getDisabledTabPosition() {
        return disabledTabPosition;
    }

    @Override
    public void selectTab(Tab tab) {
        // When all tabs are blocked this returns before the tab is checked at all, even when it is
        // null.
        if (disableAllTab) {
            return;
        }
        // A null tab passes this check and goes to the parent, as does any tab at a position other
        // than the disabled one.
        if (tab != null && tab.getPosition() == disabledTabPosition) {
            return;
        }
        super.selectTab(tab);
    }

    @Override
    public void selectTab(Tab tab, boolean updateIndicator) {
        // Applies the same blocking rules as the single-argument overload before the parent can
        // update the indicator.
        if (disableAllTab) {
            return;
        }
        if (tab != null && tab.getPosition() == disabledTabPosition) {
            return;
        }
        super.selectTab(tab, updateIndicator);
    }
}
