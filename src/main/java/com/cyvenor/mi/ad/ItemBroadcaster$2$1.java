/*
 * Runnable that handles one tracking entry for an ItemBroadcaster, reached through the
 * ItemBroadcaster$2 it was created with (owner.owner). Mode 1 sends a local broadcast whose data
 * is the url passed in, using the request's broadcastType. Any other mode reports the entry
 * through AdReporter, or tracks the url when the entry is not valid, and then records it with
 * ReportConfig.
 */
package com.cyvenor.mi.ad;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvenor.rept.webview.ReportConfig;

class ItemBroadcaster$2$1 implements Runnable {
    final ItemBroadcaster$2 owner;
    final TrackingInfo info;
    final String url;

    ItemBroadcaster$2$1(ItemBroadcaster$2 owner, TrackingInfo info, String url) {
        this.owner = owner;
        this.info = info;
        this.url = url;
    }

    @Override
    public void run() {
        LocalBroadcastManager broadcastManager;
        Intent intent;
        if (this.info.mode == 1) {
            try {
                int actionType = ItemBroadcaster.accessRequest(this.owner.owner) != null ? ItemBroadcaster.accessRequest(this.owner.owner).broadcastType : 0;
                broadcastManager = LocalBroadcastManager.getInstance(SdkManager.getInstance().getContext());
                // The url field, not info.url, is the broadcast data here and the tracked value
                // below.
                intent = ItemBroadcaster.accessCreateIntent(this.owner.owner, this.url, actionType);
                broadcastManager.sendBroadcast(intent);
            } catch (Throwable throwable) {
                // broadcast failures are ignored
            }
        } else {
            if (this.info.isValid()) {
                AdReporter.getInstance(SdkManager.getInstance().getContext()).report(this.info, ItemBroadcaster.accessModuleId(this.owner.owner), ItemBroadcaster.accessModuleType(this.owner.owner));
            } else {
                AdReporter.getInstance(SdkManager.getInstance().getContext()).track(this.url, ItemBroadcaster.accessModuleId(this.owner.owner), ItemBroadcaster.accessModuleType(this.owner.owner));
            }
            // Runs after either AdReporter call, so each non-broadcast entry is recorded once.
            ReportConfig.report(ReportConfig.TYPE_TRACKING, ItemBroadcaster.accessRequest(this.owner.owner).adId, ItemBroadcaster.accessRequestId(this.owner.owner), this.url, ItemBroadcaster.accessReferrer(this.owner.owner));
        }
    }
}
