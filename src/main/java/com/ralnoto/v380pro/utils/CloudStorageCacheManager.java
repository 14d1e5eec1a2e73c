/*
 * Resolves the on-disk cache root for cloud storage, with one subfolder per endpoint and bucket
 * pair, and clears the whole root on a background thread.
 */
package com.ralnoto.v380pro.utils;

import android.content.Context;
import android.util.Log;

import com.ralnoto.sdk.tools.FileUtils;

import java.io.File;

public class CloudStorageCacheManager {
    private final static String TAG = "CloudStorageCacheManage";

    /**
     * Prefers the external cache; if that call returns null or throws, the NPE or exception is
     * caught and the internal cache is tried. With both arguments null it returns the root;
     * otherwise it returns a subfolder named by the md5 of the concatenated strings.
     */
    public static String getCacheDir(Context context, String endpoint, String bucketName) {
        if (context == null) {
            return null;
        }
        String cloudStorageDir = null;
        try {
            cloudStorageDir = context.getExternalCacheDir().getAbsolutePath() + File.separator + "CloudStorage";
        } catch (Exception ignored) {

        }
        if (cloudStorageDir == null) {
            try {
                cloudStorageDir = context.getCacheDir().getAbsolutePath() + File.separator + "CloudStorage";
            } catch (Exception ignored) {

            }
        }
        if (endpoint == null && bucketName == null) {
            return cloudStorageDir;
        }
        return cloudStorageDir == null ? null : (cloudStorageDir + File.separator + GlobalDefines.md5(endpoint + bucketName));
    }

    /**
     * 清除所有的云存储缓存
     * @param context 上下文
     */
    public static void clearAllCache(Context context) {
        Log.d(TAG, "clearAllCache() called with: context = [" + context + "]");
        // Passing null for both endpoint and bucket yields the root folder, so every per-bucket
        // subfolder is deleted together.
        String cloudStorageDir = CloudStorageCacheManager.getCacheDir(context, null, null);
        Log.d(TAG, "clearAllCache: dir=" + cloudStorageDir);
        if (cloudStorageDir == null) {
            Log.e(TAG, "clearAllCache: dir null.");
            return;
        }
        if (!new File(cloudStorageDir).exists()) {
            Log.e(TAG, "clearAllCache: dir not exists.");
            return;
        }
        // Deletion runs on a new thread so the caller does not wait; its result and any exception
        // are only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean delete = false;
                try {
                    delete = FileUtils.deleteFolder(cloudStorageDir, true);
                    LogUtil.d(TAG, "clearAllCache-run: delete=" + delete);
                } catch (Exception e) {
                    LogUtil.e(TAG, "clearAllCache-run: e=" + e);
                }
            }
        }).start();
    }
}
