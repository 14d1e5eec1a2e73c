/*
 * Fetches, caches and steps through the stream servers assigned to a device id.
 * dispatchFromHttpAsyncNew sends a signed JSON POST to a dispatch endpoint chosen from
 * GlobalConfiguration and the per-device sub-server map. parseDispatchRespNew turns the reply into
 * a DispatchHttpResult and stores a deep-copied DispatchInfo in dispatchInfos, and
 * getDispatchHttpResultNew serves that cache for 60 seconds. dispatchFromHttpSyncNew blocks on a
 * LockObj until the async callback fills a shared result. getNextDispatchTransInfo walks a server
 * list, trying each entry's domain before its IP, and result code 256 marks success and -257
 * failure throughout.
 */
package com.ralnoto.sdk.tools;

import com.google.gson.Gson;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.json.DispatchHttpJsonParseNew;
import com.ralnoto.sdk.media.preview.PreviewTraceCallback;
import com.ralnoto.sdk.media.preview.PreviewTraceHttpCallback;
import com.ralnoto.sdk.objects.DispatchHttpResult;
import com.ralnoto.sdk.objects.DispatchInfo;
import com.ralnoto.sdk.objects.DispatchTransInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DispatchUtils {

    /**
     * Cache of DispatchInfo entries, kept at one per device id by setDispatchInfoNew; the static
     * synchronized methods and clearDispatchInfo all lock the DispatchUtils class monitor, so they
     * exclude one another.
     */
    public static volatile ArrayList dispatchInfos = new ArrayList();
    public static volatile HashMap<Integer, String> subDispatchServers = new HashMap<>();

    /**
     * Empties the cache under the same class lock as the synchronized readers; returns true when
     * the list is empty afterwards and false if clearing threw.
     */
    public static boolean clearDispatchInfo() {
        synchronized (DispatchUtils.class) {
            try {
                dispatchInfos.clear();
                return dispatchInfos.isEmpty();
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * Same request as the four-argument overload with no trace callback; false means nothing was
     * sent and callback will not be called.
     */
    public static boolean dispatchFromHttpAsyncNew(final int did, final boolean newPlatform, Callback callback) {
        return dispatchFromHttpAsyncNew(did, newPlatform, callback, null);
    }

    /**
     * Blocking form of the dispatch request: the result keeps code -257 when the request is
     * rejected, fails or gives no usable reply, and carries the parsed list with 256 otherwise.
     */
    public static DispatchHttpResult dispatchFromHttpSyncNew(final int did, final boolean newPlatform, int timeout) {
        long requestStartTime = System.currentTimeMillis();
        // A negative timeout is clamped to zero before it reaches LockObj.waitLock.
        if (timeout < 0) {
            timeout = 0;
        }
        final LockObj lock = new LockObj();
        final DispatchHttpResult resultObj = new DispatchHttpResult();
        // Failure is the default, so only a successful parse in onResponse changes it.
        resultObj.setResult(-257);
        boolean needSync = dispatchFromHttpAsyncNew(did, newPlatform, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.feedback().d(LogUtils.getCheckStatusTag("DispatchUtils"),
                        "event=https_dispatch_failure did=" + did
                                + " platform=" + (newPlatform ? "new" : "old")
                                + " server=" + (call != null ? call.request().url() : "unknown")
                                + " error=" + e);
                // onFailure leaves resultObj at -257 and only releases the waiting thread.
                lock.notifyUnlock();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    DispatchHttpResult result = parseDispatchRespNew(did, newPlatform, call, response);
                    resultObj.copy(result);
                } finally {
                    // Unlocking in finally releases the waiter even when parsing throws, so the
                    // caller does not sit until the timeout.
                    lock.notifyUnlock();
                }
            }
        });
        // needSync is false when the request was rejected up front; no callback will come, so
        // waiting is skipped and -257 is returned at once.
        if (needSync) {
            lock.waitLock(timeout);
        }
        LogUtils.feedback().d(LogUtils.getCheckStatusTag("DispatchUtils"),
                "event=https_dispatch_sync_end did=" + did
                        + " platform=" + (newPlatform ? "new" : "old")
                        + " resultCode=" + resultObj.getResult()
                        + " servers=" + resultObj.getDispatchList()
                        + " costMs=" + (System.currentTimeMillis() - requestStartTime));
        return resultObj;
    }

    /**
     * Cached lookup: returns a fresh copy of the stored servers for did, or null when there is no
     * entry or it has gone stale, which tells the caller to dispatch over HTTP.
     */
    public static synchronized DispatchHttpResult getDispatchHttpResultNew(int did) {
        LogUtils.d("DispatchUtils", "getDispatchHttpResultNew() called with: did = [" + did + "]");
        // A configured forward server overrides the cache for every device id and is returned as
        // the configured object itself.
        if (GlobalConfiguration.sIsAssignIotForwardServer) {
            return GlobalConfiguration.sAssignIotForwardServer;
        }
        if (did == 0) {
            return null;
        }
        for (int i = 0; i < dispatchInfos.size(); i++) {
            if (did == ((DispatchInfo) dispatchInfos.get(i)).getDeviceId()) {
                LogUtils.d("DispatchUtils", "getDispatchHttpResultNew: updateTime=" + ((DispatchInfo) dispatchInfos.get(i)).getLastUpdateTime()
                        + ", sysTime=" + System.currentTimeMillis()
                        + ", diffTime=" + (System.currentTimeMillis() - ((DispatchInfo) dispatchInfos.get(i)).getLastUpdateTime()));
                // Entries live for 60000 ms: one stamped at t=1000 is still served at t=60999 and
                // is removed at t=61000, returning null.
                if (System.currentTimeMillis() - ((DispatchInfo) dispatchInfos.get(i)).getLastUpdateTime() >= 60000) {
                    // Removing inside the loop is harmless because the method returns right after.
                    dispatchInfos.remove(i);
                    return null;
                }
                DispatchHttpResult result = new DispatchHttpResult();
                result.setResult(256);
                if (((DispatchInfo) dispatchInfos.get(i)).getDispatchList() != null) {
                    ArrayList<DispatchHttpResult.Dispatch> dispatchList = new ArrayList();
                    for (DispatchHttpResult.Dispatch dispatch : ((DispatchInfo) dispatchInfos.get(i)).getDispatchList()) {
                        if (dispatch != null) {
                            // Deep copies keep callers from changing the cached Dispatch objects;
                            // null entries are dropped.
                            dispatchList.add(dispatch.deepCopy());
                        }
                    }
                    result.setDispatchList(dispatchList);
                }
                return result;
            }
        }
        return null;
    }

    /**
     * Picks the server to try after currentTransInfo. With no current info it takes the first
     * entry that has a domain or an IP, domain first. Otherwise it scans from the current index to
     * the entry whose domain or IP equals the current host and continues after it. Example for
     * [A(d1, ip1), B(d2, ip2)]: null gives (0, d1), (0, d1) gives (0, ip1), (0, ip1) gives (1,
     * d2), (1, d2) gives (1, ip2), and (1, ip2) gives null.
     */
    public static DispatchTransInfo getNextDispatchTransInfo(DispatchTransInfo currentTransInfo, List<DispatchHttpResult.Dispatch> dispatchList) {
        String lastIp;
        LogUtils.d("DispatchUtils", "getNextDispatchTransInfo() called with: currentTransInfo = [" + currentTransInfo + "], dispatchList = [" + dispatchList + "]");
        DispatchTransInfo ret = null;
        // A null or empty list yields null, as does running off the end or a current host that
        // matches no entry from the current index on.
        if (dispatchList == null || dispatchList.size() == 0) {
            return null;
        }
        int i = 0;
        if (currentTransInfo != null) {
            i = currentTransInfo.getIndex();
        }
        if (currentTransInfo != null) {
            lastIp = currentTransInfo.getHost();
        } else {
            lastIp = null;
        }
        while (true) {
            if (i >= dispatchList.size()) {
                break;
            }
            DispatchHttpResult.Dispatch dispatch = dispatchList.get(i);
            if (dispatch != null) {
                // While lastIp is set, entries are only compared with it and not returned, except
                // for the domain-to-IP fallback below.
                if (lastIp != null && lastIp.length() != 0) {
                    // Skip up to the entry in use; a domain entry falls back to its own IP first
                    if (lastIp.equals(dispatch.getDomain())) {
                        // The fallback is skipped when the IP is empty or equals the domain, so
                        // the search moves on to the next entry.
                        if (dispatch.getIp() != null && dispatch.getIp().length() != 0
                                && !dispatch.getIp().equals(dispatch.getDomain())) {
                            ret = new DispatchTransInfo();
                            ret.setIndex(i);
                            ret.setBaseInfo(dispatch);
                            ret.setHost(dispatch.getIp());
                            break;
                        }
                        // Clearing lastIp makes the following index the first one eligible for
                        // selection.
                        lastIp = null;
                    } else if (lastIp.equals(dispatch.getIp())) {
                        lastIp = null;
                    }
                } else if (dispatch.getDomain() != null && dispatch.getDomain().length() != 0) {
                    ret = new DispatchTransInfo();
                    ret.setIndex(i);
                    ret.setBaseInfo(dispatch);
                    ret.setHost(dispatch.getDomain());
                    break;
                } else if (dispatch.getIp() != null && dispatch.getIp().length() != 0) {
                    ret = new DispatchTransInfo();
                    ret.setIndex(i);
                    ret.setBaseInfo(dispatch);
                    ret.setHost(dispatch.getIp());
                    break;
                }
            }
            i++;
        }
        LogUtils.d("DispatchUtils", "getNextDispatchTransInfo() returned: " + ret);
        return ret;
    }

    /**
     * Returns null when did has no sub-server.
     */
    public static synchronized String getSubDispatchServer(int did) {
        return subDispatchServers.containsKey(did) ? subDispatchServers.get(did) : null;
    }

    /**
     * Turns one HTTP reply into a DispatchHttpResult and, when it yields servers, refreshes the
     * cache for did. The result stays -257 for a non-2xx reply, a missing body, unparsable JSON, a
     * server code other than 2000, or code 2000 with no data.
     */
    public static DispatchHttpResult parseDispatchRespNew(int did, boolean newPlatform, Call call, Response response) throws IOException {
        DispatchHttpResult result = new DispatchHttpResult();
        result.setResult(-257);
        if (response != null && response.isSuccessful()) {
            String respInfo = null;
            if (response.body() != null) {
                // OkHttp's ResponseBody.string() reads the whole body and closes it, so this
                // branch needs no explicit close.
                respInfo = response.body().string();
            }
            LogUtils.dCheckStatusVerbose("DispatchUtils", "event=https_dispatch_response did=" + did
                    + " platform=" + (newPlatform ? "new" : "old")
                    + " server=" + (call != null ? call.request().url() : "unknown")
                    + " httpCode=" + response.code()
                    + " body=" + respInfo);
            if (respInfo != null) {
                DispatchHttpJsonParseNew resp = null;
                try {
                    // Parse errors are printed and leave resp null, so the result stays -257.
                    resp = new Gson().fromJson(respInfo, DispatchHttpJsonParseNew.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (resp != null) {
                    if (resp.getCode() != 2000) {
                        result.setResult(-257);
                        LogUtils.feedback().d(LogUtils.getCheckStatusTag("DispatchUtils"),
                                "event=https_dispatch_parse did=" + did + " result=fail serverCode=" + resp.getCode());
                    } else if (resp.getData() != null && resp.getData().size() > 0) {
                        // 256 is set before the loop, so a data array holding only null beans
                        // still reports success, with an empty list and no cache update.
                        result.setResult(256);
                        ArrayList<DispatchHttpResult.Dispatch> dispatchList = new ArrayList();
                        DispatchInfo dispatchInfo = new DispatchInfo();
                        // This timestamp starts the 60-second lifetime enforced in
                        // getDispatchHttpResultNew.
                        dispatchInfo.setLastUpdateTime(System.currentTimeMillis());
                        dispatchInfo.setDeviceId(did);
                        dispatchInfo.setDispatchList(new ArrayList());
                        for (DispatchHttpJsonParseNew.DataBean dataBean : resp.getData()) {
                            if (dataBean != null) {
                                DispatchHttpResult.Dispatch dispatch = new DispatchHttpResult.Dispatch();
                                dispatch.setDid(did);
                                dispatch.setNewPlatform(newPlatform);
                                dispatch.setDomain(dataBean.getDomain());
                                dispatch.setIp(dataBean.getIp());
                                // Ports are copied only when the tp object is present; otherwise
                                // the Dispatch keeps its defaults.
                                if (dataBean.getTp() != null) {
                                    dispatch.setCallPort(dataBean.getTp().getCall_port());
                                    dispatch.setTransPort(dataBean.getTp().getTrans_port());
                                }
                                // Linear duplicate check using Dispatch.equals: a bean equal to an
                                // earlier one is dropped, keeping first-seen order.
                                boolean isSame = false;
                                Iterator<DispatchHttpResult.Dispatch> it = dispatchList.iterator();
                                while (true) {
                                    if (!it.hasNext()) {
                                        break;
                                    } else if (dispatch.equals(it.next())) {
                                        isSame = true;
                                        break;
                                    }
                                }
                                if (!isSame) {
                                    dispatchList.add(dispatch);
                                    // The cache gets its own deep copy, so later changes to the
                                    // returned list do not reach dispatchInfos.
                                    dispatchInfo.getDispatchList().add(dispatch.deepCopy());
                                    LogUtils.dCheckStatusVerbose("DispatchUtils", "event=https_dispatch_server did=" + did
                                            + " platform=" + (newPlatform ? "new" : "old")
                                            + " domain=" + dataBean.getDomain()
                                            + " ip=" + dataBean.getIp()
                                            + " callPort=" + dispatch.getCallPort()
                                            + " transPort=" + dispatch.getTransPort());
                                }
                            }
                        }
                        result.setDispatchList(dispatchList);
                        // The cache is replaced only when at least one server survived, so a reply
                        // of null beans keeps any older entry.
                        if (dispatchInfo.getDispatchList().size() > 0) {
                            setDispatchInfoNew(dispatchInfo);
                        }
                    }
                }
            }
        } else {
            LogUtils.feedback().d(LogUtils.getCheckStatusTag("DispatchUtils"),
                    "event=https_dispatch_response did=" + did
                            + " platform=" + (newPlatform ? "new" : "old")
                            + " result=fail server=" + (call != null ? call.request().url() : "unknown")
                            + " httpCode=" + (response != null ? response.code() : -1));
            // On this path the body was never read, so it is closed here as OkHttp requires of
            // every response body.
            if (response != null && response.body() != null) {
                response.body().close();
            }
        }
        return result;
    }

    /**
     * Replaces the entry with the same device id in place, or appends one; null info and device id
     * 0 are ignored.
     */
    public static synchronized void setDispatchInfoNew(DispatchInfo info) {
        LogUtils.d("DispatchUtils", "setDispatchInfoNew() called with: dispatchInfo = [" + info + "]");
        if (info == null || info.getDeviceId() == 0) {
            return;
        }
        boolean findFlag = false;
        int i = 0;
        while (true) {
            if (i >= dispatchInfos.size()) {
                break;
            } else if (info.getDeviceId() == ((DispatchInfo) dispatchInfos.get(i)).getDeviceId()) {
                findFlag = true;
                dispatchInfos.set(i, info);
                break;
            } else {
                i++;
            }
        }
        if (!findFlag) {
            dispatchInfos.add(info);
        }
    }

    /**
     * Replaces the whole map rather than merging; null leaves it empty.
     */
    public static synchronized void setSubDispatchServer(Map<Integer, String> servers) {
        subDispatchServers.clear();
        if (servers != null) {
            subDispatchServers.putAll(servers);
        }
    }

    /**
     * Sends the dispatch request without waiting and returns true once it is issued; the reply or
     * failure reaches callback through the trace wrapper. Returns false without calling callback
     * for did 0, a null callback or a JSON error.
     */
    public static boolean dispatchFromHttpAsyncNew(final int did, boolean newPlatform, Callback callback, PreviewTraceCallback traceCallback) {
        LogUtils.d("DispatchUtils", "dispatchFromHttpAsyncNew() called with: did = [" + did + "], callback = [" + callback + "]");
        if (did == 0 || callback == null) {
            LogUtils.feedback().d(LogUtils.getCheckStatusTag("DispatchUtils"),
                    "event=https_dispatch_rejected did=" + did
                            + " platform=" + (newPlatform ? "new" : "old")
                            + " reason=invalid_argument");
            return false;
        }
        // The timestamp is in seconds, and the same value goes into both the signing string and
        // the body.
        long timestamp = System.currentTimeMillis() / 1000;
        // Signing input is the three fields in fixed order plus a constant suffix; its
        // GlobalDefines.sha1 value is sent as sign.
        String preStr = "dev_id=" + did
                + "&platform=" + (newPlatform ? 20001 : 10001)
                + "&timestamp=" + timestamp
                + "<dispatch-sign-secret>";
        JSONObject param = new JSONObject();
        try {
            param.put("dev_id", did);
            // Platform code 20001 marks the new platform and 10001 the old one, matching the
            // signing string.
            param.put("platform", newPlatform ? 20001 : 10001);
            param.put("timestamp", timestamp);
            param.put("sign", GlobalDefines.sha1(preStr));
        } catch (JSONException e) {
            return false;
        }
        // Server priority: an assigned server wins; otherwise, in international mode, a non-empty
        // sub-server for did; otherwise the dynamic server when enabled, else the built-in prefix.
        String serverUrl = GlobalConfiguration.sIsDynamicAssignIotDispatchServer ? GlobalConfiguration.sDynamicAssignIotDispatchServer : HttpUtils.IOT_HTTP_DISPATCH_PREFIX_NEW;
        if (GlobalConfiguration.sIsAssignIotDispatchServer) {
            serverUrl = GlobalConfiguration.sAssignIotDispatchServer;
        } else if (GlobalConfiguration.sIsOpenInternationalConnect) {
            String subServer = getSubDispatchServer(did);
            if (subServer != null && subServer.length() > 0) {
                serverUrl = "http://" + subServer + ":8001";
            }
        }
        String url = serverUrl + "/api/v1/get_stream_server";
        LogUtils.dCheckStatusVerbose("DispatchUtils", "event=https_dispatch_request did=" + did
                + " platform=" + (newPlatform ? "new" : "old")
                + " server=" + serverUrl
                + " url=" + url
                + " dynamic=" + GlobalConfiguration.sIsDynamicAssignIotDispatchServer
                + " assigned=" + GlobalConfiguration.sIsAssignIotDispatchServer
                + " international=" + GlobalConfiguration.sIsOpenInternationalConnect);
        // Posts the JSON body; DispatchEventListener receives did and newPlatform, and
        // traceCallback is null when the three-argument overload is used.
        OkHttpUtils.doPostRequestWithoutHost(url,
                null,
                param,
                "TAG_DISPATCH_NEW",
                PreviewTraceHttpCallback.wrap(callback, traceCallback, "dispatch",
                        2000, param.toString()),
                new DispatchEventListener(did, newPlatform));
        return true;
    }

}
