package com.cyvenor.mi.ad;

/**
 * Result of loading an ad's H5 content.
 */
public interface EventData {
    void onSuccess(String html);

    void onFailed(String msg);
}
