// Stand-in for com.aspsine.swipetoloadlayout.SwipeTrigger (SwipeToLoadLayout, not on Maven Central).
package com.aspsine.swipetoloadlayout;

/** Steps of a pull, told to the header or footer view. */
public interface SwipeTrigger {

    void onPrepare();

    /** y: how far the view is pulled out; isComplete: the refresh or load has finished. */
    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
