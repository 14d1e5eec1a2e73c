/*
 * Keeps one in-memory record of 4G card data per device id, shared through a single lazily created
 * instance. All state is one ConcurrentHashMap from device id to DataBean. Writers either replace
 * a whole entry (put, putAll) or merge into it (the merge methods). The merge methods change
 * fields of the bean already stored, or insert one when the id is new. Readers get the stored bean
 * objects themselves, so changes made to a returned or passed-in bean are visible through the
 * cache.
 */
package com.ralnoto.v380pro.sdk.manager;

import com.ralnoto.v380pro.entities.Device4GCardInfo.DataBean;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 设备4G数据缓存管理器
 * 单一数据源，管理所有设备的4G卡信息
 */
public class Device4GCacheManager {
    private static final String TAG = "Device4GCacheManager";
    /**
     * Volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed instance.
     */
    private static volatile Device4GCacheManager sInstance;

    // 数据缓存Map
    private final ConcurrentHashMap<Integer, DataBean> mDevice4GDataMap = new ConcurrentHashMap<>();

    private Device4GCacheManager() {
        LogUtil.d(TAG, "Device4GCacheManager initialized");
    }

    /**
     * Double-checked locking: the lock is only taken while the instance is still null, and the
     * second check keeps two racing threads from creating two instances.
     */
    public static Device4GCacheManager getInstance() {
        if (sInstance == null) {
            synchronized (Device4GCacheManager.class) {
                if (sInstance == null) {
                    sInstance = new Device4GCacheManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 存储单个设备的4G数据
     */
    public void putDevice4GData(int deviceId, DataBean dataBean) {
        if (dataBean == null) {
            LogUtil.w(TAG, "putDevice4GData: dataBean is null, deviceId=" + deviceId);
            return;
        }
        // The key argument wins over the bean's own id, and the bean is rewritten to match; for
        // example, put(12, bean with dev_id 7) stores the bean under 12 with dev_id 12.
        if (deviceId != dataBean.getDev_id()) {
            LogUtil.w(TAG, "putDevice4GData: deviceId mismatch, param=" + deviceId + ", dataBean.dev_id=" + dataBean.getDev_id());
            dataBean.setDev_id(deviceId);
        }
        mDevice4GDataMap.put(deviceId, dataBean);
        LogUtil.d(TAG, "putDevice4GData: deviceId=" + deviceId + ", iccid=" + dataBean.getIccid() + ", provider=" + dataBean.getProvider());
    }

    /**
     * 获取单个设备的4G数据
     */
    public DataBean getDevice4GData(int deviceId) {
        // Returns the stored bean itself rather than a copy, or null when the id has no entry.
        DataBean dataBean = mDevice4GDataMap.get(deviceId);
        if (dataBean != null) {
            LogUtil.d(TAG, "getDevice4GData: found, deviceId=" + deviceId);
        } else {
            LogUtil.d(TAG, "getDevice4GData: not found, deviceId=" + deviceId);
        }
        return dataBean;
    }

    /**
     * 批量存储设备4G数据
     */
    public void putAllDevice4GData(Map<Integer, DataBean> dataMap) {
        // A null or empty map changes nothing; otherwise entries are copied as given, replacing
        // existing keys, and no dev_id check is made against the keys.
        if (dataMap == null || dataMap.isEmpty()) {
            LogUtil.w(TAG, "putAllDevice4GData: dataMap is null or empty");
            return;
        }
        mDevice4GDataMap.putAll(dataMap);
        LogUtil.d(TAG, "putAllDevice4GData: size=" + dataMap.size());
    }

    /**
     * 删除单个设备数据
     */
    public DataBean removeDevice4GData(int deviceId) {
        // Returns the bean that was removed, or null when the id had no entry, in which case
        // nothing is logged.
        DataBean removed = mDevice4GDataMap.remove(deviceId);
        if (removed != null) {
            LogUtil.d(TAG, "removeDevice4GData: deviceId=" + deviceId);
        }
        return removed;
    }

    /**
     * 清空所有缓存
     */
    public void clearAllDevice4GData() {
        // The size is read before clearing, so the logged count can differ from what was removed
        // if other threads write in between.
        int size = mDevice4GDataMap.size();
        mDevice4GDataMap.clear();
        LogUtil.i(TAG, "clearAllDevice4GData: cleared " + size + " items");
    }

    /**
     * 检查设备是否存在
     */
    public boolean containsDevice(int deviceId) {
        return mDevice4GDataMap.containsKey(deviceId);
    }

    /**
     * 获取缓存大小
     */
    public int getCacheSize() {
        return mDevice4GDataMap.size();
    }

    /**
     * 获取所有设备数据的快照（防止外部修改）
     */
    public Map<Integer, DataBean> getAllDevice4GDataSnapshot() {
        // The map is copied into a HashMap and then wrapped, so callers cannot add or remove
        // entries; the DataBean values are still the cached objects.
        return Collections.unmodifiableMap(new HashMap<>(mDevice4GDataMap));
    }

    /**
     * 合并4G流量信息
     */
    public void mergeFlowInfo(int deviceId, DataBean newData) {
        // Unlike putDevice4GData, ids of zero or below are rejected here.
        if (deviceId <= 0) {
            LogUtil.w(TAG, "mergeFlowInfo: invalid deviceId=" + deviceId);
            return;
        }
        if (newData == null) {
            LogUtil.w(TAG, "mergeFlowInfo: newData is null");
            return;
        }

        if (deviceId != newData.getDev_id()) {
            LogUtil.w(TAG, "mergeFlowInfo: deviceId mismatch, param=" + deviceId + ", newData.dev_id=" + newData.getDev_id());
            newData.setDev_id(deviceId);
        }

        // An existing entry is updated in place through set4GFlowInfo; otherwise newData itself,
        // with its id already corrected above, becomes the cached bean.
        DataBean existingData = mDevice4GDataMap.get(deviceId);
        if (existingData != null) {
            existingData.set4GFlowInfo(newData);
            LogUtil.d(TAG, "mergeFlowInfo: updated existing data, deviceId=" + deviceId);
        } else {
            // 如果不存在，直接添加
            mDevice4GDataMap.put(deviceId, newData);
            LogUtil.d(TAG, "mergeFlowInfo: added new data, deviceId=" + deviceId);
        }
    }

    /**
     * 合并4G Type信息
     */
    public void mergeTypeInfo(int deviceId, DataBean newData) {
        if (deviceId <= 0) {
            LogUtil.w(TAG, "mergeTypeInfo: invalid deviceId=" + deviceId);
            return;
        }
        if (newData == null) {
            LogUtil.w(TAG, "mergeTypeInfo: newData is null");
            return;
        }

        // Here the dev_id is reconciled only on insert; when an entry exists, only the fields that
        // set4GTypeInfo copies change.
        DataBean existingData = mDevice4GDataMap.get(deviceId);
        if (existingData != null) {
            existingData.set4GTypeInfo(newData);
            LogUtil.d(TAG, "mergeTypeInfo: updated existing data, deviceId=" + deviceId);
        } else {
            newData.setDev_id(deviceId);
            mDevice4GDataMap.put(deviceId, newData);
            LogUtil.d(TAG, "mergeTypeInfo: added new data, deviceId=" + deviceId);
        }
    }

    /**
     * 合并锁卡状态
     */
    public void mergeTypeInfo(int deviceId, boolean isLockCard, String tips_text, int tips_time, String applyCardH5Url) {
        // Overload that merges lock-card state only: the lock flag, the tip text (null is stored
        // as ""), the tip time and the application page URL.
        if (deviceId <= 0) {
            LogUtil.w(TAG, "mergeTypeInfo: invalid deviceId=" + deviceId);
            return;
        }
        DataBean existingData = mDevice4GDataMap.get(deviceId);
        if (existingData != null) {
            existingData.setLockCard(isLockCard);
            existingData.setTipsText(tips_text != null ? tips_text : "");
            existingData.setTipsTime(tips_time);
            existingData.setApplyCardH5Url(applyCardH5Url);
            LogUtil.d(TAG, "mergeTypeInfo: updated existing data, deviceId=" + deviceId + ", isLockCard=" + isLockCard);
        } else {
            // 如果不存在，创建新的DataBean
            DataBean newData = new DataBean();
            newData.setDev_id(deviceId);
            newData.setLockCard(isLockCard);
            newData.setTipsText(tips_text != null ? tips_text : "");
            newData.setTipsTime(tips_time);
            newData.setApplyCardH5Url(applyCardH5Url);
            mDevice4GDataMap.put(deviceId, newData);
            LogUtil.d(TAG, "mergeTypeInfo: added new data, deviceId=" + deviceId + ", isLockCard=" + isLockCard);
        }
    }

    /**
     * 打印缓存状态（用于调试）
     */
    public void printCacheStatus() {
        LogUtil.i(TAG, "=== Device4G Cache Status ===");
        LogUtil.i(TAG, "Cache size: " + mDevice4GDataMap.size());
        // ConcurrentHashMap iteration is weakly consistent, so entries written while this runs may
        // or may not appear in the dump.
        for (Map.Entry<Integer, DataBean> entry : mDevice4GDataMap.entrySet()) {
            LogUtil.i(TAG, entry.getValue());
        }
        LogUtil.i(TAG, "=============================");
    }
}
