/*
 * A manager whose operations (getting the shared instance, attaching an activity and a view
 * container, starting and releasing) each pass their own integer selector, the manager and any
 * argument to NativeBridge. getInstance casts the bridge result, so a result that is neither an
 * IncentiveVideoManager nor null throws ClassCastException.
 */
package com.teltenix.activity;

import android.app.Activity;
import android.view.ViewGroup;

import com.cyvenor.mi.ad.AdProvider;
import com.cyvenor.nativebridge.NativeBridge;

public class IncentiveVideoManager {

    private static IncentiveVideoManager instance;
    public AdProvider adProvider;
    private Activity activity;
    private boolean started;
    private IncentiveVideoActivity.IncentiveListener listener;
    private boolean released = false;
    private String tag = "IncentiveVideoManager";
    private int count = 0;

    public static IncentiveVideoManager getInstance() {
        return (IncentiveVideoManager) NativeBridge.mo(new Object[]{6627});
    }

    public void attachActivity(Activity activity) {
        NativeBridge.mv(new Object[]{6628,this,activity});
    }

    public void attachContainer(ViewGroup group) {
        NativeBridge.mv(new Object[]{6629,this,group});
    }

    public void start() {
        NativeBridge.mv(new Object[]{6630,this});
    }

    public void release() {
        NativeBridge.mv(new Object[]{6631,this});
    }
 }
