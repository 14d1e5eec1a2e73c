package com.cyvenor.mi.ad;

import android.content.Context;

import com.teltenix.model.WebviewResourceBean;
import com.cyvenor.nativebridge.NativeBridge;

import java.util.ArrayList;
import java.util.List;

// Member bodies run in NativeBridge, selected by the leading method index.
public class WebviewResourceHolder {

    /**
     * Public and mutable. It starts empty rather than null, and callers may edit or replace it
     * directly.
     */
    public List<WebviewResourceBean> resources = new ArrayList<>();

    /**
     * newResources is a raw List, so no element type is checked here.
     */
    public void preloadResources(Context context, List newResources) {
        NativeBridge.mv(new Object[]{595, this, context, newResources});
    }

}
