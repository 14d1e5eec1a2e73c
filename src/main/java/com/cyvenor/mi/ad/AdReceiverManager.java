package com.cyvenor.mi.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * 广告接收器管理器
 * 方法体均经 com.cyvenor.g.d 按方法序号分发执行
 */
public class AdReceiverManager {
    /**
     * The constructor is public, so getInstance is not the only way to get an instance.
     */
    private static AdReceiverManager instance;

    private List<AdTrackingData> pendingSlots;

    private boolean registered = false;

    /**
     * Final and created once per manager, so the same receiver object is available for registering
     * and later unregistering. Android needs the same object for both.
     */
    private final BroadcastReceiver receiver;

    public AdReceiverManager() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                com.cyvenor.g.d.mv(new Object[]{2027, this, context, intent});
            }
        };
    }

    public static AdReceiverManager getInstance() {
        return (AdReceiverManager) com.cyvenor.g.d.mo(new Object[]{9043});
    }

    /**
     * The cache key is derived from both the slot id and the request params.
     */
    private String buildCacheKey(String slotId, AdRequestParams2 params) {
        return (String) com.cyvenor.g.d.mo(new Object[]{9044, this, slotId, params});
    }

    static List access$21500(AdReceiverManager manager) {
        return (List) com.cyvenor.g.d.mo(new Object[]{9045, manager});
    }

    static void access$22200(AdReceiverManager manager, AdTrackingData slot, AdRequestParams2 params) {
        com.cyvenor.g.d.mv(new Object[]{9046, manager, slot, params});
    }

    static void access$25300(AdReceiverManager manager, AdTrackingData slot, String category, String action) {
        com.cyvenor.g.d.mv(new Object[]{9047, manager, slot, category, action});
    }

    private void handleSlot(AdTrackingData slot, AdRequestParams2 params) {
        com.cyvenor.g.d.mv(new Object[]{9048, this, slot, params});
    }

    private void reportSlot(AdTrackingData slot, String category, String action) {
        com.cyvenor.g.d.mv(new Object[]{9049, this, slot, category, action});
    }

    private void registerReceiver(Context context) {
        com.cyvenor.g.d.mv(new Object[]{9050, this, context});
    }

    static void access$30700(AdReceiverManager manager, AdTrackingData slot, String category, String action) {
        com.cyvenor.g.d.mv(new Object[]{9051, manager, slot, category, action});
    }

    private void sendReport(AdTrackingData slot, String category, String action) {
        com.cyvenor.g.d.mv(new Object[]{9052, this, slot, category, action});
    }

    public void init(Context context) {
        com.cyvenor.g.d.mv(new Object[]{9053, this, context});
    }

    public void loadSlot(Context context, String slotId, AdRequestParams2 params,
                         String pid, String additional) {
        com.cyvenor.g.d.mv(new Object[]{9054, this, context, slotId, params, pid, additional});
    }

    /**
     * Arguments are positional. slot3 to slot12 are raw Lists, so their element types are not
     * checked at compile time.
     */
    public void loadSlots(Context context, String slot1, String slot2, List slot3, List slot4,
                          List slot5, List slot6, List slot7, List slot8, List slot9,
                          List slot10, List slot11, List slot12) {
        com.cyvenor.g.d.mv(new Object[]{9055, this, context, slot1, slot2, slot3, slot4, slot5, slot6, slot7, slot8,
                slot9, slot10, slot11, slot12});
    }

    public void release() {
        com.cyvenor.g.d.mv(new Object[]{9056, this});
    }
}
