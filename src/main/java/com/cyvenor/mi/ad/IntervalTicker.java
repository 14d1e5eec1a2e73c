package com.cyvenor.mi.ad;

/**
 * Ticks at a fixed interval.
 */
public class IntervalTicker {

    public interface TickListener {
        void onTick();
    }
}
