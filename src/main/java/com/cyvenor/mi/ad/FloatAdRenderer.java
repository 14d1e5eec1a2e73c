/*
 * An abstract AdRenderer subclass that adds a public list of float ads, a static state check and a
 * per-id check, and overrides detach; all three methods go through NativeBridge.
 */
package com.cyvenor.mi.ad;

import com.teltenix.model.VASTFloatAd;
import com.teltenix.platform.view.AdViewState;
import com.cyvenor.nativebridge.NativeBridge;

import java.util.ArrayList;
import java.util.List;

public abstract class FloatAdRenderer extends AdRenderer {
    /**
     * Starts as an empty ArrayList rather than null, and because it is public, callers can change
     * it directly.
     */
    public List<VASTFloatAd> floatAds = new ArrayList<>();

    public FloatAdRenderer(AdRequest2 request, AdPresenter2 presenter) {
        super(request, presenter);
    }

    public static boolean canShow(AdViewState state) { return NativeBridge.mz(new Object[]{818, state}); }

    public boolean isAdShowable(String id) { return NativeBridge.mz(new Object[]{819, this, id}); }

    @Override
    public void detach() { NativeBridge.mv(new Object[]{820, this}); }
}
