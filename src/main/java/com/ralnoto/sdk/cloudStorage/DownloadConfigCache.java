/*
 * Holds the one process-wide download configuration that writeToFile reads to decide on rate
 * limiting and daily counting, with the holder created lazily on first getInstance call. Caching
 * replaces any earlier configuration.
 */
package com.ralnoto.sdk.cloudStorage;

import com.ralnoto.sdk.json.S3TokenJsonParse;

/**
 * 下载配置缓存工具类
 */
public class DownloadConfigCache {
    public static volatile DownloadConfigCache instance;
    public S3TokenJsonParse.DownloadConfig config;

    /**
     * 获取单例实例
     * @return DownloadConfigCache实例
     */
    public static DownloadConfigCache getInstance() {
        if (instance == null) {
            synchronized (DownloadConfigCache.class) {
                if (instance == null) {
                    instance = new DownloadConfigCache();
                }
            }
        }
        return instance;
    }

    /**
     * 缓存下载配置
     * @param downloadConfig 下载配置对象
     */
    public void cacheConfig(S3TokenJsonParse.DownloadConfig downloadConfig) {
        // Caching null has the same effect as clearConfig.
        config = downloadConfig;
    }

    /**
     * 获取缓存的下载配置
     * @return 下载配置对象，若未缓存则返回null
     */
    public S3TokenJsonParse.DownloadConfig getConfig() {
        return config;
    }

    /**
     * 清除缓存的下载配置
     */
    public void clearConfig() {
        config = null;
    }

    /**
     * 清除所有缓存的下载配置
     */
    public void clearAllConfigs() {
        // Same effect as clearConfig, since only one configuration is held.
        config = null;
    }
}
