/*
 * Keeps one process-wide map from bucket id to bucket configuration, created lazily on first
 * getInstance call, and decides from a configuration's exp field whether its credentials are due
 * for renewal. Storing a configuration replaces any earlier one with the same bucket id, and
 * lookups of unknown ids return null.
 */
package com.ralnoto.sdk.cloudStorage;

import com.ralnoto.sdk.json.S3TokenJsonParse;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Bucket配置管理工具类
 */
public class BucketConfigManager {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a half-constructed manager.
     */
    public static volatile BucketConfigManager instance;
    public final ConcurrentHashMap<Integer, S3TokenJsonParse.BucketConfig> bucketConfigs = new ConcurrentHashMap<>();

    /**
     * 获取单例实例
     * @return BucketConfigManager实例
     */
    public static BucketConfigManager getInstance() {
        if (instance == null) {
            synchronized (BucketConfigManager.class) {
                if (instance == null) {
                    instance = new BucketConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置Bucket配置
     * @param bucketConfig Bucket配置信息
     */
    public void setBucketConfig(S3TokenJsonParse.BucketConfig bucketConfig) {
        if (bucketConfig != null) {
            // Null configurations are ignored; a second configuration with the same bucket id
            // overwrites the first.
            bucketConfigs.put(bucketConfig.getBucketId(), bucketConfig);
        }
    }

    /**
     * 获取指定Bucket的配置
     * @param bucketId Bucket ID
     * @return Bucket配置信息，若不存在则返回null
     */
    public S3TokenJsonParse.BucketConfig getBucketConfig(int bucketId) {
        return bucketConfigs.get(bucketId);
    }

    /**
     * 移除指定Bucket的配置
     * @param bucketId Bucket ID
     */
    public void removeBucketConfig(int bucketId) {
        bucketConfigs.remove(bucketId);
    }

    /**
     * 清空所有Bucket配置
     */
    public void clearAllBucketConfigs() {
        bucketConfigs.clear();
    }

    /**
     * 判断凭证是否快要过期，未配置过期时间则不刷新
     * @param bc Bucket配置信息
     * @return 是否需要刷新凭证
     */
    public boolean shouldRefreshCredentials(S3TokenJsonParse.BucketConfig bc) {
        // A missing configuration is treated as needing fresh credentials.
        if (bc == null) {
            return true;
        }

        long currentSeconds = System.currentTimeMillis() / 1000;
        // 如果bc中的exp字段存在且有效（大于0），则检查当前时间是否已到exp - 5分钟
        long exp = bc.getExp();
        if (exp > 0) {
            final long fiveMinutesInSeconds = 5 * 60; // 5分钟的秒数
            // Refresh starts five minutes before expiry: with exp = 10000, any time from 9700
            // seconds onward returns true.
            return currentSeconds >= exp - fiveMinutesInSeconds;
        }
        // An exp of zero or below means no expiry is known, so the credentials are kept.
        return false; // 默认不需要刷新
    }
}
