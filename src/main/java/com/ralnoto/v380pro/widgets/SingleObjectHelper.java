/*
 * Process-wide registry that holds objects under string keys, so one part of the app can hand an
 * object to another. A single lazily created instance owns the map. putObject replaces any earlier
 * value for a key, getObject leaves the value in place, and popObject removes it.
 */
package com.ralnoto.v380pro.widgets;

import com.ralnoto.v380pro.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class SingleObjectHelper {
    private static final String TAG = "SingleObjectHelper";
    private static SingleObjectHelper instance;
    private final Map<String, Object> objectMap = new HashMap<>();

    private SingleObjectHelper() {
        // 提供一个私有的构造函数，确保外部无法实例化该类
    }

    /**
     * 获取单例实例
     *
     * @return 单例实例
     */
    public static synchronized SingleObjectHelper getInstance() {
        // The method is already synchronized, so the inner check and lock add no further
        // exclusion.
        if (instance == null) {
            synchronized (SingleObjectHelper.class) {
                if (instance == null) {
                    instance = new SingleObjectHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 存储对象
     *
     * @param key    存储对象的键值
     * @param object 要存入的对象
     */
    public void putObject(String key, Object object) {
        // The object's string form is logged on store and on read; popObject does not log.
        LogUtil.i(TAG, "putObject: object " + object);
        objectMap.put(key, object);
    }

    /**
     * 获取对象
     *
     * @param key 对应对象的键值
     * @return 对应键值的对象
     */
    public Object getObject(String key) {
        Object object = objectMap.get(key);
        LogUtil.i(TAG, "getObject: object " + object);
        return object;
    }

    /**
     * 取出对象并将其移除
     *
     * @param key 对应对象的键值
     * @return 对应键值的对象
     */
    public Object popObject(String key) {
        Object object = objectMap.get(key);
        objectMap.remove(key);
        // Returns null when the key was absent or was stored with a null value.
        return object;
    }
}
