package cn.com.britero.mobile.tracking.util;

/**
 * Cache of the tracking events and trackers, by key (EventRecorder keeps two).
 */
public class f<K, V> {
}
