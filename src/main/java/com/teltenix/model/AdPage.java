/*
 * Represents one page of ads: page size, total count, a page number, a list of AdItem and a
 * tracking map. All of them are reached through NativeBridge calls, each under its own int key.
 */
package com.teltenix.model;

import com.cyvenor.nativebridge.NativeBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdPage {
    private int pageSize;
    private int totalCount;
    /**
     * Initialized to 1, while the other ints start at the default of 0.
     */
    private int pageNumber = 1;
    private List<AdItem> ads = new ArrayList<>();
    private Map<String, List<String>> trackingMap = new HashMap<>();

    /**
     * Same signature as AdItem.findUrlList but with a different bridge key, so the two classes'
     * lookups are separate calls.
     */
    private List findUrlList(Map urlMap, String type) {
        return (List) NativeBridge.mo(new Object[]{598, this, urlMap, type});
    }

    public List getAds() {
        return (List) NativeBridge.mo(new Object[]{599, this});
    }

    public void setPageNumber(int pageNumber) {
        NativeBridge.mv(new Object[]{600, this, pageNumber});
    }

    public void addAd(AdItem item) {
        NativeBridge.mv(new Object[]{601, this, item});
    }

    public void putTrackingParam(String key, String value) {
        NativeBridge.mv(new Object[]{602, this, key, value});
    }

    /**
     * Read through mi, so the count comes back from the bridge as a plain int.
     */
    public int getTotalCount() {
        return NativeBridge.mi(new Object[]{603, this});
    }

    public void setTotalCount(int totalCount) {
        NativeBridge.mv(new Object[]{604, this, totalCount});
    }

    public void setPageSize(int pageSize) {
        NativeBridge.mv(new Object[]{605, this, pageSize});
    }

}
