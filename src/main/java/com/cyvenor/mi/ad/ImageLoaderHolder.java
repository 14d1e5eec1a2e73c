/*
 * Static holder for a weakly referenced loader engine and its implementation class. Reset,
 * implementation-class lookup and instance retrieval each go through NativeBridge, under ids 7936,
 * 7937 and 7938.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

import java.lang.ref.WeakReference;

public class ImageLoaderHolder {
    private static WeakReference<ImageLoaderEngine> loaderRef;
    private static Class<? extends ImageLoaderEngine> implementation;

    public static void reset() {
        NativeBridge.mv(new Object[]{7936});
    }

    public static Class getImplementationClass() {
        return (Class) NativeBridge.mo(new Object[]{7937});
    }

    public static ImageLoaderEngine getInstance() {
        return (ImageLoaderEngine) NativeBridge.mo(new Object[]{7938});
    }
}
