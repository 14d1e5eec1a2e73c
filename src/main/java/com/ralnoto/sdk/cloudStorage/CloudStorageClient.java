/*
 * Base for storage clients: listObjects and downloadFile check their input, renew the credential
 * through the callback when it is missing or within five minutes of expiry, then hand off to the
 * subclass's doListObjects or doDownloadFile. Downloads are keyed by local path in three static
 * maps shared by every client: activeDownloads claims a path, downloadCallbacks gathers its
 * listeners and downloadFutures lets blocking callers wait. A download is written to the path plus
 * ".tmp" and renamed over the target on success, and the finally block completes the future,
 * notifies callbacks and frees the path. writeToFile copies an S3 object stream to the local path
 * through a rate-limited stream while adding to the daily byte count.
 */
package com.ralnoto.sdk.cloudStorage;

import com.amazonaws.services.s3.model.S3ObjectInputStream;
import com.ralnoto.sdk.json.S3TokenJsonParse;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 云存储客户端抽象类
 */
public abstract class CloudStorageClient {
    /**
     * Local paths currently being downloaded; a successful add is what gives a caller ownership of
     * that path.
     */
    public static final Set<String> activeDownloads = ConcurrentHashMap.newKeySet();
    /**
     * Listeners per local path, all notified once when the owning download ends; the copy-on-write
     * set lets registrations arrive while notification iterates, and adding the same callback
     * twice keeps one entry.
     */
    public static final ConcurrentHashMap<String, CopyOnWriteArraySet<DownloadCallback>> downloadCallbacks = new ConcurrentHashMap<>();

    // 下载 Future 管理
    public static final ConcurrentHashMap<String, DownloadFuture> downloadFutures = new ConcurrentHashMap<>();

    /**
     * 返回码
     */
    public enum ResultCode {
        SUCCESS,                              // 成功
        ERR_INVALID_PARAMETER,                // 参数不合法
        ERR_NOT_INITIALIZED,                  // 未初始化
        ERR_CREATE_DIRECTORY_FAILURE,         // 创建目录失败
        ERR_REFRESH_CREDENTIALS_FAILURE,      // 刷新密钥失败
        ERR_ACCESS_DENIED,                    // 访问被拒绝
        ERR_OBJECT_NOT_FOUND,                 // 对象不存在
        /**
         * Returned to USE_CALLBACK callers that joined a running download instead of starting one.
         */
        ERR_FILE_DOWNLOADING,                 // 文件正在下载
        ERR_TIMEOUT,                          // 超时
        ERR_INTERRUPTED,                      // 被中断
        ERR_UNDEFINE,                         // 未定义错误
    }

    /**
     * 下载 Future 实现
     */
    public static class DownloadFuture {
        /**
         * One-shot latch: the first complete releases every waiter and later waiters return at
         * once.
         */
        public final CountDownLatch latch = new CountDownLatch(1);
        public volatile ResultCode result;

        public void complete(ResultCode result) {
            this.result = result;
            latch.countDown();
        }

        public ResultCode get() throws InterruptedException {
            latch.await();
            return result;
        }

        /**
         * A timeout only ends the wait with ERR_TIMEOUT; the download being waited on keeps
         * running.
         */
        public ResultCode get(long timeout, TimeUnit unit) throws InterruptedException {
            if (latch.await(timeout, unit)) {
                return result;
            }
            return ResultCode.ERR_TIMEOUT;
        }
    }

    /**
     * 凭证回调接口
     */
    public CredentialsCallback credentialsCallback;

    /**
     * 刷新凭证
     * @return 是否刷新成功
     */
    public abstract boolean refreshCredentials(CloudCredential credential);

    /**
     * 当前凭证
     */
    public CloudCredential credential;

    /**
     * 设置凭证回调
     * @param callback 凭证回调接口
     */
    public void setCredentialsCallback(CredentialsCallback callback) {
        this.credentialsCallback = callback;
    }

    /**
     * Called only after the credential check in listObjects has passed or been skipped.
     */
    public abstract PaginatedCloudObjectInfo doListObjects(ListObjectsParams params);

    /**
     * Receives a copy of the parameters whose local path is the ".tmp" file; only a SUCCESS result
     * leads to that file being renamed over the target.
     */
    public abstract ResultCode doDownloadFile(DownloadParams params);

    /**
     * 分页列出云存储中的对象
     * @param listObjectsParams 列出对象参数
     * @return 包含分页对象信息的PaginatedCloudObjectInfo实例
     */
    public PaginatedCloudObjectInfo listObjects(final ListObjectsParams listObjectsParams) {
        LogUtils.d("CloudStorageClient", "listObjects() called with: params = [" + listObjectsParams + "]");

        // A null or empty bucket is rejected before any credential work is done.
        if (listObjectsParams == null || listObjectsParams.getBucket() == null
                || listObjectsParams.getBucket().isEmpty()) {
            LogUtils.e("CloudStorageClient", "listObjects: params is null");
            return new PaginatedCloudObjectInfo(ResultCode.ERR_INVALID_PARAMETER);
        }

        boolean needsRefresh = false;
        if (credential != null) {
            // 检查过期时间是否即将到期（提前5分钟刷新）
            long currentTimestamp = System.currentTimeMillis() / 1000; // 当前时间戳（秒）

            // 如果有过期时间且即将到期（少于5分钟）
            long expiration = credential.getExpiration();
            // Example: expiration 10000 and now 9700 or later sets needsRefresh; an expiration of
            // zero or below never does.
            if (expiration > 0 && currentTimestamp >= expiration - (5 * 60)) {
                needsRefresh = true;
            }
        } else {
            // With no credential at all a refresh is always attempted.
            needsRefresh = true;
        }

        if (needsRefresh) {
            // With no callback registered, the listing goes ahead with the current credential,
            // even if it is null or about to expire.
            if (credentialsCallback != null) {
                CloudCredential newCredential = credentialsCallback.getNewCredential();
                LogUtils.d("CloudStorageClient", "listObjects: refreshCredentials " + newCredential);

                // Whatever the callback returned, null included, goes to the subclass, which
                // decides whether it is usable.
                if (!refreshCredentials(newCredential)) {
                    return new PaginatedCloudObjectInfo(ResultCode.ERR_REFRESH_CREDENTIALS_FAILURE);
                }
            }
        }

        return doListObjects(listObjectsParams);
    }

    /**
     * 下载云存储中的文件
     * 传入的localPath最好传由随机字符串生成的全路径文件名，可有效减少重复key的概率
     * @param downloadParams 下载参数
     * @return 返回结果代码
     */
    public ResultCode downloadFile(final DownloadParams downloadParams) {
        LogUtils.d("CloudStorageClient", "downloadFile() called with: params = [" + downloadParams + "]");

        if (downloadParams == null) {
            // A null parameter object has no callback to notify, so only the code is returned.
            return ResultCode.ERR_INVALID_PARAMETER;
        }

        if (downloadParams.getBucket() == null || downloadParams.getBucket().isEmpty()
                || downloadParams.getKey() == null || downloadParams.getKey().isEmpty()
                || downloadParams.getLocalPath() == null || downloadParams.getLocalPath().isEmpty()) {
            LogUtils.e("CloudStorageClient", "downloadFile: params is null");
            // The callback is told directly here; nothing was claimed or registered in the shared
            // maps yet.
            if (null != downloadParams.getCallback()) {
                try {
                    downloadParams.getCallback().onDownloadComplete(ResultCode.ERR_INVALID_PARAMETER);
                } catch (Exception e) {
                    LogUtils.e("CloudStorageClient", "Error notifying callback: " + e.getMessage());
                }
            }
            return ResultCode.ERR_INVALID_PARAMETER;
        }

        // 检查是否已有相同路径的文件正在下载
        if (!activeDownloads.add(downloadParams.getLocalPath())) {
            // A failed add means another call already owns this local path.
            LogUtils.w("CloudStorageClient", "downloadFile: file is already downloading, localPath=" + downloadParams.getLocalPath());

            // 根据选项处理已存在的下载
            switch (downloadParams.getOption()) {
                // The callback joins the running download and fires when that one finishes. This
                // call returns at once without downloading. The path is checked again under the
                // lock that the owner's cleanup holds: if that download has finished meanwhile,
                // this call takes the path and downloads the file itself.
                case USE_CALLBACK:
                    // 注册回调到现有下载
                    synchronized (downloadCallbacks) {
                        if (!activeDownloads.add(downloadParams.getLocalPath())) {
                            // Without a callback the caller just gets ERR_FILE_DOWNLOADING and
                            // hears nothing when the running download ends.
                            if (downloadParams.getCallback() != null) {
                                downloadCallbacks.computeIfAbsent(downloadParams.getLocalPath(), k -> new CopyOnWriteArraySet<>())
                                        .add(downloadParams.getCallback());
                            }
                            return ResultCode.ERR_FILE_DOWNLOADING;
                        }
                    }
                    break;

                // Waits on the owner's future without claiming the path, and returns the owner's
                // result.
                case BLOCKING_WAIT: {
                    // 等待下载完成
                    DownloadFuture existingFuture = downloadFutures.get(downloadParams.getLocalPath());
                    // The future can be absent because the owner stores it only after claiming the
                    // path, or has already removed it.
                    if (existingFuture == null) {
                        return ResultCode.ERR_UNDEFINE;
                    }
                    try {
                        // A timeout is used only when it is positive and a unit is given;
                        // otherwise the wait has no limit.
                        if (downloadParams.getTimeout() > 0 && downloadParams.getUnit() != null) {
                            return existingFuture.get(downloadParams.getTimeout(), downloadParams.getUnit());
                        } else {
                            return existingFuture.get();
                        }
                    } catch (InterruptedException e) {
                        LogUtils.e("CloudStorageClient", "waitForDownload interrupted: " + e.getMessage());
                        // The interrupt flag is set again so code further up still sees the
                        // interruption.
                        Thread.currentThread().interrupt();
                        return ResultCode.ERR_INTERRUPTED;
                    }
                }

                // Any other option goes on to download the same path itself.
                default:
                    break;
            }
        }

        // 创建下载 Future
        DownloadFuture future = new DownloadFuture();
        // Stored before any early return so BLOCKING_WAIT callers can find it; put replaces an
        // earlier future for the same path.
        downloadFutures.put(downloadParams.getLocalPath(), future);

        // 注册回调（如果有）
        if (downloadParams.getCallback() != null) {
            // The owner's own callback joins the same set, so it is told once in finally, early
            // failures included.
            downloadCallbacks.computeIfAbsent(downloadParams.getLocalPath(), k -> new CopyOnWriteArraySet<>())
                    .add(downloadParams.getCallback());
        }

        // This value is what finally reports if an unchecked exception escapes before result is
        // assigned.
        ResultCode result = ResultCode.ERR_UNDEFINE;
        try {
            // 确保保存路径存在
            try {
                File localFile = new File(downloadParams.getLocalPath());
                File parentDir = localFile.getParentFile();
                // getParentFile is null for a bare file name; an existing directory skips mkdirs.
                if (parentDir != null && !parentDir.exists()) {
                    if (!parentDir.mkdirs()) {
                        LogUtils.e("CloudStorageClient", "downloadFile: mkdirs failed");
                        result = ResultCode.ERR_CREATE_DIRECTORY_FAILURE;
                        // Returning inside the try still runs the finally block, so waiters and
                        // callbacks receive this code.
                        return result;
                    }
                }
            } catch (Exception e) {
                LogUtils.e("CloudStorageClient", "downloadFile: mkdirs failed. e=" + e);
                result = ResultCode.ERR_CREATE_DIRECTORY_FAILURE;
                return result;
            }

            boolean needsRefresh = false;
            // 检查过期时间是否即将到期（提前5分钟刷新）
            if (credential != null) {
                long currentTimestamp = System.currentTimeMillis() / 1000; // 当前时间戳（秒）
                // 如果有过期时间且即将到期（少于5分钟）
                long expiration = credential.getExpiration();
                // Same five-minute check as listObjects: expiration 10000 triggers a refresh from
                // 9700 seconds on.
                if (expiration > 0 && currentTimestamp >= expiration - (5 * 60)) {
                    needsRefresh = true;
                }
            } else {
                needsRefresh = true;
            }
            if (needsRefresh) {
                // Without a callback the download proceeds with the current credential.
                if (credentialsCallback != null) {
                    CloudCredential newCredential = credentialsCallback.getNewCredential();
                    LogUtils.d("CloudStorageClient", "downloadFile: refreshCredentials " + newCredential);

                    if (!refreshCredentials(newCredential)) {
                        result = ResultCode.ERR_REFRESH_CREDENTIALS_FAILURE;
                        return result;
                    }
                }
            }

            // 先下载至临时文件中，再替换原始文件
            String tempPath = downloadParams.getLocalPath() + ".tmp";

            // 创建下载参数副本
            DownloadParams tempParams = DownloadParams.copyForm(downloadParams);
            // Working on a copy leaves the caller's parameters pointing at the final path needed
            // for the rename; for "/data/a.bin" the copy writes "/data/a.bin.tmp".
            tempParams.setLocalPath(tempPath);

            // 执行下载
            ResultCode downloadResult = doDownloadFile(tempParams);

            if (downloadResult == ResultCode.SUCCESS) {
                // 下载成功，直接替换原始文件
                try {
                    File tempFile = new File(tempPath);
                    File gpsFile = new File(downloadParams.getLocalPath());

                    // 如果原始文件已存在，先删除它
                    if (gpsFile.exists()) {
                        // The result of this delete is not checked; if the rename below then
                        // fails, ERR_UNDEFINE is reported.
                        gpsFile.delete();
                    }

                    // 重命名临时文件为原始文件
                    if (!tempFile.renameTo(gpsFile)) {
                        LogUtils.e("CloudStorageClient", "downloadFile: failed to rename temp file to final file, key=" + downloadParams.getKey());
                        result = ResultCode.ERR_UNDEFINE;
                    } else {
                        LogUtils.d("CloudStorageClient", "downloadFile: renamed temp file to final file, key=" + downloadParams.getKey());
                        result = downloadResult;
                    }
                } catch (Exception e) {
                    LogUtils.e("CloudStorageClient", "downloadFile: exception during file rename, key=" + downloadParams.getKey() + ", e=" + e.getMessage());
                    result = ResultCode.ERR_UNDEFINE;
                }
            } else {
                // 下载失败，删除临时文件
                try {
                    File tempFile = new File(tempPath);
                    if (tempFile.exists()) {
                        // The partial temporary file is removed; the delete result is ignored.
                        tempFile.delete();
                    }
                } catch (Exception e) {
                    LogUtils.e("CloudStorageClient", "downloadFile: exception during temp file cleanup, key=" + downloadParams.getKey() + ", e=" + e.getMessage());
                }
                // The subclass's failure code is passed through unchanged.
                result = downloadResult;
            }

            LogUtils.d("CloudStorageClient", "downloadFile() returned: " + result + ", key=" + downloadParams.getKey());
            return result;
        } finally {
            // 清理工作
            // The path is freed only after this download's callbacks are notified and removed, and
            // only this download's own future is removed, so a later caller's callbacks and future
            // are never removed here.
            future.complete(result);
            // Callbacks run on this thread while the lock is held, so a USE_CALLBACK caller either
            // registers before notification and is told, or finds the path free; a slow callback
            // delays such registrations for every path.
            synchronized (downloadCallbacks) {
                notifyDownloadCallbacks(downloadParams.getLocalPath(), result);
                downloadCallbacks.remove(downloadParams.getLocalPath());
                activeDownloads.remove(downloadParams.getLocalPath());
            }
            downloadFutures.remove(downloadParams.getLocalPath(), future);
        }
    }

    /**
     * 通知所有下载回调
     */
    public static void notifyDownloadCallbacks(String localPath, ResultCode code) {
        // A path with no registered set notifies nobody.
        CopyOnWriteArraySet<DownloadCallback> callbacks = downloadCallbacks.get(localPath);
        if (callbacks != null) {
            for (DownloadCallback callback : callbacks) {
                if (callback != null) {
                    try {
                        // An exception from one callback is logged and the remaining callbacks are
                        // still called.
                        callback.onDownloadComplete(code);
                    } catch (Exception e) {
                        LogUtils.e("CloudStorageClient", "Error notifying callback: " + e.getMessage());
                    }
                }
            }
        }
    }

    // 写入文件并应用限速，流量统计
    public static void writeToFile(DownloadParams downloadParams, S3ObjectInputStream s3ObjectInputStream) throws IOException {
        // Copies in chunks of 10240 bytes.
        final int NEW_BYTES = 10 * 1024;
        byte[] buffer = new byte[NEW_BYTES];
        int readBytes;

        // 流量控制相关变量
        DailyDownloadTracker downloadTracker = null;
        long totalDownloadedSize = 0;
        long maxBytesPerSecond = 0;

        // 获取下载流量配置
        S3TokenJsonParse.DownloadConfig downloadConfig = DownloadConfigCache.getInstance().getConfig();
        // Without a cached config or a context, maxBytesPerSecond stays 0 and nothing is recorded;
        // otherwise the limit comes from today's total before this file and stays fixed for the
        // whole file.
        if (downloadConfig != null && downloadParams.getContext() != null) {
            // 获取今日已下载大小并计算速度限制
            downloadTracker = new DailyDownloadTracker(downloadParams.getContext());
            totalDownloadedSize = downloadTracker.getTodayDownloadSize(downloadParams.getUserId());
            maxBytesPerSecond = downloadTracker.getSpeedLimitBySize(totalDownloadedSize, downloadConfig);
            LogUtils.d("CloudStorageClient", "downloadToFile: totalDownloadedSize=" + totalDownloadedSize + ", maxBytesPerSecond=" + maxBytesPerSecond);
        }

        // 创建一个限速输出流
        File localFile = new File(downloadParams.getLocalPath());
        // Creates the file or truncates an existing one.
        OutputStream outputStream = new FileOutputStream(localFile);
        RateLimitedOutputStream stream = new RateLimitedOutputStream(
                outputStream, maxBytesPerSecond);

        while ((readBytes = s3ObjectInputStream.read(buffer)) != -1) {
            // 写入文件
            stream.write(buffer, 0, readBytes);
            // 更新流量使用情况
            if (downloadTracker != null) {
                // Each chunk, up to 10240 bytes, is added to the user's stored daily total as soon
                // as it is written.
                downloadTracker.recordDownloadSize(downloadParams.getUserId(), readBytes);
            }
        }

        // 刷新并关闭流
        stream.flush();
        stream.close();
    }
}
