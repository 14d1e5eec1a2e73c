/*
 * Other classes cannot construct this class because the constructor is private, so callers go
 * through getInstance, whose bridge result is cast to AdManager. Initialization, context
 * attachment and player creation each forward the receiver and their arguments to NativeBridge
 * under their own selector, and createPlayer casts its result to AdProvider.
 */
package com.teltenix.ads.api;

import android.content.Context;

import com.cyvenor.mi.ad.AdProvider;
import com.cyvenor.mi.ad.AdViewConfig;
import com.cyvenor.nativebridge.NativeBridge;

public class AdManager {
    private static AdManager instance;
    private Context context;

    private AdManager(){
    }

    public static AdManager getInstance() {
        return (AdManager) NativeBridge.mo(new Object[]{918});
    }

    private void initialize(){
        NativeBridge.mv(new Object[]{919, this});
    }

    public void attachContext(Context context)
    {
        NativeBridge.mv(new Object[]{921, this, context});
    }

    public AdProvider createPlayer(Context context, AdViewConfig config){
        return (AdProvider) NativeBridge.mo(new Object[]{920, this, context, config});
    }
}
