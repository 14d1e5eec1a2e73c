package com.cyvenor.mi.ad;

/**
 * The ad tracker that AdConfigManager starts with the SDK configuration.
 */
public class Tracker {

    /** result of starting the tracker */
    public interface StartListener {
        void onStart();

        void onStartFailed(String extInfo);
    }
}
