/*
 * Offers a static preload for a VASTAd and a per-instance release, both handed to NativeBridge.
 */
package com.teltenix.ads.api.render;

import com.renvivel.media.HandlerThreadHolder;
import com.teltenix.model.VASTAd;
import com.cyvenor.nativebridge.NativeBridge;

public class AdRenderHelper {
    private HandlerThreadHolder player;

    public static void preload(VASTAd vast) {
         NativeBridge.mv(new Object[]{3966,vast});
    }

    public void release(){
         NativeBridge.mv(new Object[]{3967,this});
    }
}
