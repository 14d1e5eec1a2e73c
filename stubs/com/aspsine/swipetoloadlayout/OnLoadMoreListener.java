// Stand-in for com.aspsine.swipetoloadlayout.OnLoadMoreListener (SwipeToLoadLayout, not on Maven Central).
package com.aspsine.swipetoloadlayout;

/** The user pulled the list up to load more. */
public interface OnLoadMoreListener {

    void onLoadMore();
}
