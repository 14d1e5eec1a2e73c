/*
 * Holds the inputs for one object download: the bucket and key to fetch, the local file path to
 * write, and options for speed limiting, context, user id, completion style, callback and a
 * timeout with its unit. Callers build it with the three required strings, then adjust the rest
 * through setters or the public fields. copyForm produces a second holder with the same values.
 * S3StorageClient.doDownloadFile reads bucket, key, localPath and isSpeedLimit from it.
 */
package com.ralnoto.sdk.cloudStorage;

import android.content.Context;

import java.util.concurrent.TimeUnit;

public class DownloadParams {
    public enum Option {
        USE_CALLBACK,
        BLOCKING_WAIT
    }
    public String bucket;
    public String key;
    public String localPath;
    /**
     * When true, S3StorageClient.doDownloadFile streams the object through writeToFile instead of
     * letting the S3 client write the file itself.
     */
    public boolean isSpeedLimit;
    public Context context;
    public int userId;
    public Option option;
    public DownloadCallback callback;
    /**
     * Read together with unit; with the constructor defaults this is 0 in TimeUnit.SECONDS.
     */
    public long timeout;
    public TimeUnit unit;

    public DownloadParams(String bucket, String key, String localPath) {
        // Every optional field is set to its default first; the three arguments then overwrite
        // bucket, key and localPath, so a null argument stays null.
        this.bucket = null;
        this.key = null;
        this.localPath = null;
        this.isSpeedLimit = false;
        this.context = null;
        this.userId = 0;
        this.option = Option.USE_CALLBACK;
        this.callback = null;
        this.timeout = 0;
        this.unit = TimeUnit.SECONDS;

        this.bucket = bucket;
        this.key = key;
        this.localPath = localPath;
    }

    public static DownloadParams copyForm(DownloadParams source) {
        // Copies field by field. Context and DownloadCallback are references, so the copy and the
        // source share the same context and callback objects, while a later setter call on either
        // holder does not change the other.
        DownloadParams sink = new DownloadParams(source.getBucket(), source.getKey(), source.getLocalPath());
        sink.setSpeedLimit(source.isSpeedLimit());
        sink.setContext(source.getContext());
        sink.setUserId(source.getUserId());
        sink.setOption(source.getOption());
        sink.setCallback(source.getCallback());
        sink.setTimeout(source.getTimeout());
        sink.setUnit(source.getUnit());
        return sink;
    }
    public String getBucket() {
        return bucket;
    }

    public DownloadCallback getCallback() {
        return callback;
    }

    public Context getContext() {
        return context;
    }

    public String getKey() {
        return key;
    }

    public String getLocalPath() {
        return localPath;
    }

    public Option getOption() {
        return option;
    }

    public long getTimeout() {
        return timeout;
    }

    public TimeUnit getUnit() {
        return unit;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isSpeedLimit() {
        return isSpeedLimit;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setOption(Option option) {
        this.option = option;
    }

    public void setSpeedLimit(boolean isSpeedLimit) {
        this.isSpeedLimit = isSpeedLimit;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setUnit(TimeUnit unit) {
        this.unit = unit;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "DownloadParams{" +
                "bucket='" + bucket + '\'' +
                ", key='" + key + '\'' +
                ", localPath='" + localPath + '\'' +
                ", isSpeedLimit=" + isSpeedLimit +
                ", context=" + context +
                ", userId=" + userId +
                ", option=" + option +
                ", callback=" + callback +
                ", timeout=" + timeout +
                ", unit=" + unit +
                '}';
    }
}
