// Stand-in for com.aspsine.swipetoloadlayout.OnRefreshListener (SwipeToLoadLayout, not on Maven Central).
package com.aspsine.swipetoloadlayout;

/** The user pulled the list down to refresh it. */
public interface OnRefreshListener {

    void onRefresh();
}
