package com.cyvenor.mi.ad;

/**
 * One page of a banner: told when it is selected, deselected, paused and resumed.
 */
public interface AdViewFactory {
    void onSelected();
    void onDeselected();
    void onPause();
    void onResume();
}
