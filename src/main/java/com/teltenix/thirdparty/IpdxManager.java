/*
 * A per-context manager for IP lookups, whose results arrive as IpdxBean JSON models carrying an
 * ip, geocode, expiry time, id and a status code with message. request, sendRequest, URL building,
 * the readiness check and result or error handling all run in native code. The static access$
 * methods take the same arguments as the private reportError and handleResult. The fields start
 * empty: currentIp and ipList are null, lastUpdateTime is -1 and requesting is false.
 */
package com.teltenix.thirdparty;

import android.content.Context;

import com.renvivel.netlib.json.JsonModel;
import com.cyvenor.nativebridge.NativeBridge;

import java.io.Serializable;
import java.util.List;

public class IpdxManager {
    private static IpdxManager instance;
    private Context context;
    private String currentIp = null;
    private List<String> ipList = null;
    private long lastUpdateTime = -1;
    private boolean requesting = false;

    public static class IpdxBean implements JsonModel, Serializable {
        public String geocode;
        public String ip;
        public int exptime;
        public String id;
        public int code;
        public String message;
    }

    public IpdxManager(Context context) {
        this.context = context;
    }

    public static IpdxManager getInstance(Context context) {
        return (IpdxManager) NativeBridge.mo(new Object[]{6890, context});
    }

    static String access$21500(IpdxManager manager) {
        return (String) NativeBridge.mo(new Object[]{6891, manager});
    }

    protected String buildUrl(Context context, String path) {
        return (String) NativeBridge.mo(new Object[]{6897, this, context, path});
    }

    private void reportError(int errorCode, String errorMsg) {
        NativeBridge.mv(new Object[]{6892, this, errorCode, errorMsg});
    }

    private void handleResult(IpdxBean ipdxBean) {
        NativeBridge.mv(new Object[]{6893, this, ipdxBean});
    }

    static void access$22200(IpdxManager manager, int errorCode, String errorMsg) {
        NativeBridge.mv(new Object[]{6894, manager, errorCode, errorMsg});
    }

    static void access$25300(IpdxManager manager, IpdxBean ipdxBean) {
        NativeBridge.mv(new Object[]{6895, manager, ipdxBean});
    }

    public IpdxBean bean;

    public void request() {
        NativeBridge.mv(new Object[]{6898, this});
    }

    /**
     * count is autoboxed to an Integer when it is placed in the Object array, just as errorCode is
     * in reportError.
     */
    public void sendRequest(final String android_id, final List paramsTmp, int count) {
        NativeBridge.mv(new Object[]{6899, this, android_id, paramsTmp, count});
    }

    private boolean isReady() {
        return NativeBridge.mz(new Object[]{6896, this});
    }

}
