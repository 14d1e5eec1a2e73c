/*
 * Runnable that walks the first count entries of a shared tracking list and handles only those
 * whose type matches the type captured at construction. Entries with mode 1 become a local
 * broadcast built through the owning ItemBroadcaster. Every other matching entry is reported or
 * tracked through AdReporter and then recorded with ReportConfig. The owner's private request, ids
 * and referrer are read through its static access methods.
 */
package com.cyvenor.mi.ad;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvenor.rept.webview.ReportConfig;

import java.util.ArrayList;

class ItemBroadcaster$1 implements Runnable {
    final ItemBroadcaster owner;
    final int count;
    final ArrayList items;
    final int type;
    final String url;

    ItemBroadcaster$1(ItemBroadcaster owner, int count, ArrayList items, int type, String url) {
        this.owner = owner;
        this.count = count;
        this.items = items;
        this.type = type;
        this.url = url;
    }

    @Override
    public void run() {
        // count must not exceed items.size(), because get(i) is called for every i below it; a
        // count of 0 does nothing.
        for (int i = 0; i < this.count; ++i) {
            TrackingInfo info = (TrackingInfo) this.items.get(i);
            if (info.type == this.type) {
                String data = info.url;
                LocalBroadcastManager broadcastManager;
                Intent intent;
                if (info.mode == 1) {
                    try {
                        // A null request gives action type 0 instead of failing.
                        int actionType = ItemBroadcaster.accessRequest(this.owner) != null ? ItemBroadcaster.accessRequest(this.owner).broadcastType : 0;
                        broadcastManager = LocalBroadcastManager.getInstance(SdkManager.getInstance().getContext());
                        intent = ItemBroadcaster.accessCreateIntent(this.owner, data, actionType);
                        broadcastManager.sendBroadcast(intent);
                    } catch (Throwable throwable) {
                        // a failing broadcast must not stop the remaining items
                    }
                } else {
                    // Valid entries are reported whole, others only by their URL; both paths then
                    // reach the ReportConfig call below.
                    if (info.isValid()) {
                        AdReporter.getInstance(SdkManager.getInstance().getContext()).report(info, ItemBroadcaster.accessModuleId(this.owner), ItemBroadcaster.accessModuleType(this.owner));
                    } else {
                        AdReporter.getInstance(SdkManager.getInstance().getContext()).track(data, ItemBroadcaster.accessModuleId(this.owner), ItemBroadcaster.accessModuleType(this.owner));
                    }
                    ReportConfig.report(ReportConfig.TYPE_TRACKING, ItemBroadcaster.accessRequest(this.owner).adId, ItemBroadcaster.accessRequestId(this.owner), data, ItemBroadcaster.accessReferrer(this.owner));
                }
            }
        }
    }
}
