/*
 * A VideoPlayerView variant that holds a private FrameLayout and forwards getView, setup and
 * checkUrl to NativeBridge under indices 2420 to 2422. The static access$21500 uses index 2419 and
 * casts the bridge result to FrameLayout.
 */
package com.cyvenor.mi.ad;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvenor.nativebridge.NativeBridge;

// Method bodies are dispatched to NativeBridge by numeric index.
public class OverlayPlayerView extends VideoPlayerView {

    private FrameLayout frameLayout;

    static FrameLayout access$21500(OverlayPlayerView overlayPlayerView) {
        // A null passes the cast, but any other non-FrameLayout result throws ClassCastException.
        return (FrameLayout) NativeBridge.mo(new Object[]{2419, overlayPlayerView});
    }

    @Override
    public View getView() {
        return (View) NativeBridge.mo(new Object[]{2420, this});
    }

    @Override
    public void setup(Context context) {
        NativeBridge.mv(new Object[]{2421, this, context});
    }

    @Override
    public boolean checkUrl(String url) {
        // The URL is passed after this view, and mz's boolean is returned as the check result.
        return NativeBridge.mz(new Object[]{2422, this, url});
    }
}
