package com.ralnoto.v380pro.sdk.manager;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.ImChatInfo;
import com.ralnoto.v380pro.entities.ImDeviceInfo;
import com.ralnoto.v380pro.entities.ImInfo;
import com.ralnoto.v380pro.entities.UserImInfo;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 在线客服（IM）入口：按设备（did）保存入口信息、功能开关和会话未读数，取会话链接。
 * <p>
 * 每个设备一条 {@link ImInfo}，另有 did 为 "0" 的“无设备”入口。开关位序见 {@link ImDeviceInfo} 的
 * IM_SWITCH_INDEX_*：新平台设备用设备自己的开关，旧平台设备和无设备入口用设备列表接口下发的开关
 * （{@link #setImSwitch(int, int)}）。未读数变化时回调 {@link ImCallback}，参数为有变化的 did 集合。
 */
public class ImManager {
    private static final String TAG = "ImManager";

    /** 取会话链接被取消 */
    public static final int ERROR_CANCELED = 3;
    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_SERVER = 2;

    private static volatile ImManager sInstance;

    private final Context mContext;
    private final Map<String, ImInfo> mImInfoMap = new LinkedHashMap<>();
    private final List<ImCallback> mListeners = new CopyOnWriteArrayList<>();
    private List<DeviceInfoWithAlarmMessage> mDevices = new ArrayList<>();
    private int mNoDevSwitch = 0;
    private int mOldPlatformDevSwitch = 0;
    private volatile boolean mIsChecking = false;
    private volatile int mChatLinkRequestId = 0;

    public interface ImCallback {
        void notifyImMsg(Set<String> dids);
    }

    public interface ImChatLinkCallback {
        void onSuccess(String chatLink);

        void onError(int errorCode, String msg);
    }

    private ImManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        rebuild();
    }

    public static ImManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ImManager.class) {
                if (sInstance == null) {
                    sInstance = new ImManager(context);
                }
            }
        }
        return sInstance;
    }

    public void addListener(ImCallback callback) {
        if (callback != null && !mListeners.contains(callback)) {
            mListeners.add(callback);
        }
    }

    public void removeListener(ImCallback callback) {
        mListeners.remove(callback);
    }

    // ------------------------------------------------------------------ 入口信息

    /** 由设备列表重建各设备的入口（保留已取得的未读数） */
    public synchronized void initImInfos(ArrayList<DeviceInfoWithAlarmMessage> devices) {
        mDevices = devices != null ? new ArrayList<>(devices) : new ArrayList<>();
        rebuild();
    }

    /** 设备列表接口下发的无设备入口开关和旧平台设备开关 */
    public synchronized void setImSwitch(int noDevSwitch, int oldPlatformDevSwitch) {
        mNoDevSwitch = noDevSwitch;
        mOldPlatformDevSwitch = oldPlatformDevSwitch;
        rebuild();
    }

    private synchronized void rebuild() {
        Map<String, ImInfo> old = new LinkedHashMap<>(mImInfoMap);
        mImInfoMap.clear();
        ImInfo noDevice = new ImInfo(ImInfo.IM_SAVE_TYPE_NO_DEVICE, new ImDeviceInfo(ImDeviceInfo.IM_PLATFORM_TYPE_NO_DEVICE,
                ImDeviceInfo.IM_DID_NO_DEVICE, "", "", 0, "", mNoDevSwitch));
        keepChat(old, noDevice);
        mImInfoMap.put(ImDeviceInfo.IM_DID_NO_DEVICE, noDevice);
        for (DeviceInfoWithAlarmMessage device : mDevices) {
            if (device == null) {
                continue;
            }
            boolean newPlatform = device.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW;
            String did = String.valueOf(device.getnDevID());
            ImDeviceInfo imDeviceInfo = new ImDeviceInfo(device.getPlatformType(), did, device.getStrName(), device.getModel(),
                    device.getSubProductId(), "", newPlatform ? device.getImSwitch() : mOldPlatformDevSwitch);
            ImInfo info = new ImInfo(ImInfo.IM_SAVE_TYPE_ADDED, imDeviceInfo);
            keepChat(old, info);
            mImInfoMap.put(did, info);
        }
    }

    private static void keepChat(Map<String, ImInfo> old, ImInfo info) {
        ImInfo before = old.get(info.getImDeviceInfo().getDid());
        if (before != null) {
            info.setImChatInfo(before.getImChatInfo());
            info.setThumbnail(before.getThumbnail());
        }
    }

    public synchronized void removeImInfo(String did) {
        if (did == null || ImDeviceInfo.IM_DID_NO_DEVICE.equals(did)) {
            return;
        }
        mImInfoMap.remove(did);
        for (int i = mDevices.size() - 1; i >= 0; i--) {
            if (did.equals(String.valueOf(mDevices.get(i).getnDevID()))) {
                mDevices.remove(i);
            }
        }
        notifyListeners(new HashSet<>(java.util.Collections.singleton(did)));
    }

    /** 开关 switchIndex 打开的入口 */
    public synchronized List<ImInfo> getImInfoList(int switchIndex) {
        List<ImInfo> list = new ArrayList<>();
        for (ImInfo info : mImInfoMap.values()) {
            if (info.getImDeviceInfo().getImSwitch(switchIndex)) {
                list.add(info);
            }
        }
        return list;
    }

    /** 是否有任一入口打开了开关 switchIndex */
    public synchronized boolean getImSwitch(int switchIndex) {
        return !getImInfoList(switchIndex).isEmpty();
    }

    public synchronized boolean getImSwitch(int switchIndex, String did) {
        ImInfo info = did != null ? mImInfoMap.get(did) : null;
        return info != null && info.getImDeviceInfo().getImSwitch(switchIndex);
    }

    /** 开关 switchIndex 打开的入口的未读总数 */
    public synchronized int getUnread(int switchIndex) {
        int total = 0;
        for (ImInfo info : getImInfoList(switchIndex)) {
            total += unreadOf(info);
        }
        return total;
    }

    public synchronized int getUnread(int switchIndex, String did) {
        ImInfo info = did != null ? mImInfoMap.get(did) : null;
        if (info == null || !info.getImDeviceInfo().getImSwitch(switchIndex)) {
            return 0;
        }
        return unreadOf(info);
    }

    private static int unreadOf(ImInfo info) {
        return info.getImChatInfo() == null ? 0 : info.getImChatInfo().getUnread_num();
    }

    // ------------------------------------------------------------------ 未读数

    /**
     * 向服务器查询各入口的未读数；force 为 false 且上次查询未结束时不重复查询。
     */
    public void checkIm(boolean force) {
        if (GlobalDefines.sAPPMode != 1 || TextUtils.isEmpty(GlobalDefines.sAccessToken)) {
            return;
        }
        if (mIsChecking && !force) {
            return;
        }
        List<String> dids;
        synchronized (this) {
            dids = new ArrayList<>(mImInfoMap.keySet());
        }
        mIsChecking = true;
        if (force) {
            OkHttpUtil.cancelGetImUnread();
        }
        OkHttpUtil.getImUnread(dids, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                mIsChecking = false;
                LogUtil.w(TAG, "checkIm onFailure: " + e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                mIsChecking = false;
                try {
                    String body = response.body() != null ? response.body().string() : "";
                    JSONObject json = new JSONObject(body);
                    if (json.optInt("result", -1) != 0) {
                        LogUtil.w(TAG, "checkIm result = " + json.optInt("result", -1));
                        return;
                    }
                    JSONArray data = json.optJSONArray("data");
                    Set<String> changed = new HashSet<>();
                    Gson gson = new Gson();
                    synchronized (ImManager.this) {
                        for (int i = 0; data != null && i < data.length(); i++) {
                            JSONObject item = data.optJSONObject(i);
                            if (item == null) {
                                continue;
                            }
                            String did = item.optString("did");
                            ImInfo info = mImInfoMap.get(did);
                            if (info == null) {
                                continue;
                            }
                            ImChatInfo chatInfo = gson.fromJson(item.toString(), ImChatInfo.class);
                            if (unreadOf(info) != chatInfo.getUnread_num() || info.getImChatInfo() == null) {
                                changed.add(did);
                            }
                            info.setImChatInfo(chatInfo);
                            String thumbnail = item.optString("thumbnail");
                            if (!TextUtils.isEmpty(thumbnail)) {
                                info.setThumbnail(thumbnail);
                            }
                        }
                    }
                    if (!changed.isEmpty()) {
                        notifyListeners(changed);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "checkIm parse error: " + e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void notifyListeners(Set<String> dids) {
        for (ImCallback callback : mListeners) {
            callback.notifyImMsg(dids);
        }
    }

    // ------------------------------------------------------------------ 会话链接

    /**
     * 取入口 switchIndex 的会话链接。entryAddress 为空时用该开关的默认入口名；did 为空时用无设备入口。
     * 回调在网络线程；{@link #cancelGetImChatLink()} 后回调 onError({@link #ERROR_CANCELED})。
     */
    public void getImChatLink(Context context, int switchIndex, String did, String entryAddress, ImChatLinkCallback callback) {
        final String targetDid = TextUtils.isEmpty(did) ? ImDeviceInfo.IM_DID_NO_DEVICE : did;
        ImDeviceInfo imDeviceInfo;
        synchronized (this) {
            ImInfo info = mImInfoMap.get(targetDid);
            imDeviceInfo = info != null ? info.getImDeviceInfo() : null;
        }
        String entry = !TextUtils.isEmpty(entryAddress) ? entryAddress : ImDeviceInfo.getDefaultEntry(switchIndex);
        String userInfo;
        try {
            userInfo = new Gson().toJson(new UserImInfo(context != null ? context : mContext, targetDid,
                    imDeviceInfo != null ? imDeviceInfo.getNickname() : "", imDeviceInfo != null ? imDeviceInfo.getModel() : "",
                    imDeviceInfo != null ? imDeviceInfo.getFid() : ""));
        } catch (Exception e) {
            LogUtil.e(TAG, "getImChatLink build user info error: " + e);
            userInfo = "{}";
        }
        final int requestId = ++mChatLinkRequestId;
        OkHttpUtil.getImChatLink(targetDid, entry, userInfo, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (callback == null) {
                    return;
                }
                if (call.isCanceled() || requestId != mChatLinkRequestId) {
                    callback.onError(ERROR_CANCELED, "canceled");
                } else {
                    callback.onError(ERROR_NETWORK, String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    if (callback == null) {
                        return;
                    }
                    if (requestId != mChatLinkRequestId) {
                        callback.onError(ERROR_CANCELED, "canceled");
                        return;
                    }
                    String body = response.body() != null ? response.body().string() : "";
                    JSONObject json = new JSONObject(body);
                    int result = json.optInt("result", -1);
                    JSONObject data = json.optJSONObject("data");
                    String link = data != null ? data.optString("link") : "";
                    if (result == 0 && !TextUtils.isEmpty(link)) {
                        callback.onSuccess(link);
                    } else {
                        callback.onError(ERROR_SERVER, "result=" + result + " " + json.optString("msg"));
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError(ERROR_SERVER, String.valueOf(e.getMessage()));
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    public void cancelGetImChatLink() {
        mChatLinkRequestId++;
        OkHttpUtil.cancelGetImChatLink();
    }
}
