// Stand-in for com.aspsine.swipetoloadlayout.SwipeRefreshTrigger (SwipeToLoadLayout, not on Maven Central).
package com.aspsine.swipetoloadlayout;

/** A header view: told when the refresh starts. */
public interface SwipeRefreshTrigger {

    void onRefresh();
}
