/*
 * Caches a manual (instruction) entry per device and refreshes expired entries from the server in
 * the background. Callers go through checkAndFetchInstructions, which returns the entries already
 * cached straight away. For each entry that is expired and not already being fetched, it marks the
 * entry as fetching and collects the request. fetchInstructions then sends one asynchronous HTTP
 * request per device. Each reply writes its result back into the shared map, and the caller's
 * FetchCallback runs once, after the last reply. getSwitch decides whether the feature is on at
 * all.
 */
package com.ralnoto.v380pro.sdk.manager;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.entities.InstructionInfo;
import com.ralnoto.v380pro.entities.network.InstructionRequestParams;
import com.ralnoto.v380pro.json.InstructionJsonParse;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class InstructionManager {
    private final String TAG="InstructionManager";
    /**
     * Keyed by the request's device id; each entry's fetching flag and fetch time decide whether a
     * new request is sent.
     */
    private final ConcurrentHashMap<String, InstructionInfo> instructionMap=new ConcurrentHashMap<>();
    private static volatile InstructionManager instance;
    //是否开启返回
    private volatile boolean serveSwitch=false;

    public InstructionManager(){
    }

    /**
     * Lazily creates the shared instance on first call; the method-level lock already serializes
     * callers.
     */
    public static synchronized InstructionManager getInstance() {
        if (instance == null) {
            synchronized (InstructionManager.class) {
                if (instance == null) {
                    instance = new InstructionManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置返回是否开启
     * @param serveSwitch 是否开启
     */
    public void setServeSwitch(boolean serveSwitch) {
        this.serveSwitch = serveSwitch;
    }

    /**
     * 获取返回是否开启
     */
    public boolean getSwitch(){
        // Both the global support flag and the runtime switch set through setServeSwitch must be
        // true.
        return GlobalConfiguration.sIsSupportInstruction && serveSwitch;
    }


    /**
     * 请求返回地址
     */
    public String getInstructionUrl(Context context, FetchCallback callback, InstructionRequestParams params) {
        // The first call for a device returns null, because nothing is cached yet and the fetch
        // runs asynchronously; the link is built only from a cached entry with a non-empty URL.
        LogUtil.d(TAG, "getInstructionUrl() called with: context = [" + context + "], params = [" + params + "]");
        InstructionInfo instruction = checkAndFetchInstruction(context, callback, params);
        return instruction != null && !TextUtils.isEmpty(instruction.getUrl()) ? OkHttpUtil.getInstructionUrl(context, instruction.getMid(), instruction.getTitle(), instruction.getUrl()) : null;
    }


    /**
     * 校验并请求wiki
     * @return 旧的wiki（可能已过期）
     */
    public InstructionInfo checkAndFetchInstruction(Context context, FetchCallback callback, InstructionRequestParams params) {
        LogUtil.d(TAG, "checkAndFetchInstruction() called with: context = [" + context + "], param = [" + params + "]");
        // With the single param used here, the list has at most one element, so this picks that
        // device's cached entry or null.
        List<InstructionInfo> list = checkAndFetchInstructions(context, callback, params);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 校验并请求wiki
     * @param requestParams 查询参数
     * @return 旧的wiki（可能已过期）
     */
    public List<InstructionInfo> checkAndFetchInstructions(Context context, FetchCallback callback, InstructionRequestParams... requestParams) {
        LogUtil.d(TAG, "checkAndFetchInstructions() called with: context = [" + context + "], params = [" + Arrays.toString(requestParams) + "]");
        List<InstructionRequestParams> requestList = new ArrayList<>();
        List<InstructionInfo> oldData = new ArrayList<>();
        for (InstructionRequestParams param : requestParams) {
            InstructionInfo exist = instructionMap.get(param.getDev_id());
            LogUtil.i(TAG, "checkAndFetchInstructions did=" + param.getDev_id() + ",exist=" + exist);
            InstructionInfo info;
            // A new entry is not added to oldData, so callers never receive it from this call; it
            // enters the map only if it is scheduled for fetching below.
            if (null == exist) {
                info = new InstructionInfo(param.getDev_id(), param.getModel_id(), param.getSp_id());
            } else {
                oldData.add(exist);
                info = exist;
            }
            // Setting the fetching flag before the request goes out stops later calls from
            // requesting the same device again while a reply is pending; unexpired entries are
            // returned but not refreshed.
            if (info.isExpired() && !info.isFetching()) {
                info.setFetching(true);
                instructionMap.put(param.getDev_id(), info);
                requestList.add(param);
            }
        }
        // When every entry is fresh or already in flight, no request is made and the callback is
        // never called for this invocation.
        if (!requestList.isEmpty()) {
            fetchInstructions(context, callback, requestList.toArray(new InstructionRequestParams[]{}));
        }
        return oldData;
    }

    /**
     * 从服务器请求wiki（异步）
     */
    private void fetchInstructions(Context context, FetchCallback callback, InstructionRequestParams... params) {
        LogUtil.d(TAG, "fetchInstructions() called with: context = [" + context + "], params = [" + Arrays.toString(params) + "]");
        // For an empty request list the callback receives a one-element array holding null, not an
        // empty array.
        if (params.length == 0) {
            if (null != callback) {
                callback.onResult(new InstructionInfo[]{null});
            }
            return;
        }
        // The counter tracks outstanding replies, and the result list is synchronized because
        // OkHttp callbacks can arrive on different threads.
        AtomicInteger counter = new AtomicInteger(params.length);
        List<InstructionInfo> resultList = Collections.synchronizedList(new ArrayList<>());
        for (InstructionRequestParams param : params) {
            OkHttpUtil.getInstruction(context, param.getDev_id(), param.getModel_id(), param.getSp_id(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.d(TAG, "fetchInstructions onFailure() called with: call = [" + call + "], e = [" + e + "]");
                    // A canceled call returns without calling setResult, so it neither decrements
                    // the counter nor clears the entry's fetching flag.
                    if (call.isCanceled()) {
                        return;
                    }
                    // A network failure is stored as an empty result (mid 0, null title and URL)
                    // with a fresh fetch time.
                    setResult(0, null, null);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    LogUtil.d(TAG, "fetchInstructions onResponse() called with: call = [" + call + "], response = [" + response + "]");
                    if (call.isCanceled()) {
                        response.close();
                        return;
                    }
                    // These defaults remain whenever the response is unsuccessful, the body is
                    // empty, the code is not 0, data is null or parsing throws; the finally block
                    // makes setResult run once for every response that was not canceled.
                    int m_id = 0;
                    String manual_name = null;
                    String manual_url = null;
                    try {
                        if (response.isSuccessful()) {
                            String body = null;
                            if (null != response.body()) {
                                body = response.body().string();
                            }
                            LogUtil.d(TAG, "fetchInstructions onResponse: body=" + body);
                            if (!TextUtils.isEmpty(body)) {
                                InstructionJsonParse instruction = new Gson().fromJson(body, InstructionJsonParse.class);
                                LogUtil.d(TAG, "fetchInstructions onResponse: instruction=" + instruction);
                                if (instruction.getCode() == 0) {
                                    if (instruction.getData() != null) {
                                        m_id = instruction.getData().getM_id();
                                        manual_name = instruction.getData().getManual_name();
                                        manual_url = instruction.getData().getManual_url();
                                    }
                                }
                            }
                        } else {
                            // On success, the body is consumed by string(), which closes it, so an
                            // explicit close is needed only on this path.
                            response.close();
                        }
                    } catch (Exception e) {
                        LogUtil.e(TAG, "fetchInstructions onResponse: e=" + e);
                    } finally {
                        setResult(m_id, manual_name, manual_url);
                    }
                }

                private void setResult(int m_id, String title, String manual_url) {
                    // Reads the current map entry for the device and recreates it if it is absent,
                    // so the result is always stored.
                    InstructionInfo instructionInfo = instructionMap.get(param.getDev_id());
                    if (null == instructionInfo) {
                        instructionInfo = new InstructionInfo(param.getDev_id(), param.getModel_id(), param.getSp_id());
                    }
                    instructionInfo.setFetching(false);
                    // The fetch time is recorded on the uptime clock, which counts time since boot
                    // and not wall-clock time.
                    instructionInfo.setFetchTime(SystemClock.uptimeMillis());
                    instructionInfo.setMid(m_id);
                    instructionInfo.setTitle(title);
                    instructionInfo.setUrl(manual_url);
                    instructionMap.put(instructionInfo.getDid(), instructionInfo);
                    resultList.add(instructionInfo);
                    // The reply that brings the counter to zero calls back with all results, in
                    // the order the replies arrived rather than the order of the requests.
                    if (counter.decrementAndGet() == 0) {
                        if (null != callback) {
                            callback.onResult(resultList.toArray(new InstructionInfo[]{}));
                        }
                    }
                }
            });
        }

    }

    public interface FetchCallback{
        void onResult(InstructionInfo... instructionInfos);
    }
}
