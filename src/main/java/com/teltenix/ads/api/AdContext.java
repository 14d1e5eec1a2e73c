/*
 * A static access point for the application and its context; the setter and both getters forward
 * to NativeBridge, and the getters cast the result, so a result of another type raises
 * ClassCastException.
 */
package com.teltenix.ads.api;

import android.app.Application;
import android.content.Context;

import com.cyvenor.nativebridge.NativeBridge;

public class AdContext {
    private static Application application;

    public static void setApplication(Application application) {
        NativeBridge.mv(new Object[]{865,application});
    }

    public static Application getApplication(){
        return (Application) NativeBridge.mo(new Object[]{866});
    }
    private static Context appContext;
    public static Context getAppContext(){
        return (Context) NativeBridge.mo(new Object[]{864});
    }

}
