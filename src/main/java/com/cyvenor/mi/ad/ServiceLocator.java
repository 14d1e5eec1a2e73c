/*
 * Static holder for a RequestExecutor implementation class and a weakly held instance. init,
 * getImplClass and getInstance all go through NativeBridge.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

import java.lang.ref.WeakReference;

public class ServiceLocator {
    /**
     * Bounded to RequestExecutor subclasses, such as DefaultRequestExecutor.
     */
    private static Class<? extends RequestExecutor> implClass;
    /**
     * A WeakReference does not keep the executor alive, so it can be collected once no strong
     * reference remains.
     */
    private static WeakReference<RequestExecutor> instance;

    public static void init() {
        NativeBridge.mv(new Object[]{6772});
    }

    public static Class getImplClass() {
        return (Class) NativeBridge.mo(new Object[]{6773});
    }

    public static RequestExecutor getInstance() {
        return (RequestExecutor) NativeBridge.mo(new Object[]{6774});
    }
}
