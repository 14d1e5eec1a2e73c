/*
 * Downloads one file over HTTP with OkHttp into a local file, resuming from the byte count
 * recorded in a FileDownloadInfo. doDownload picks the start offset, cancels any earlier call and
 * sends a ranged request. writeResponse then streams the body into the file, updates completeSize
 * and totalSize on the info, reports progress and saves status through updateStatus. Exceptions
 * from either step end up on the returned DownloadResult instead of propagating. The info, the
 * OkHttp call, the offset and the RandomAccessFile are instance fields that each call overwrites.
 */
package com.cyvenor.mi.ad;

import android.text.TextUtils;

import com.teltenix.db.dao3.FileDownloadInfo;
import com.teltenix.db.repository.DownloadRepository;
import com.renvivel.mgutil.FileDownloader;
import com.cyvenor.nativebridge.NativeBridge;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class HttpDownloader2 implements Task {
    /**
     * doDownload reads this without a null check inside its try, so a null info yields a result
     * carrying the NullPointerException.
     */
    private FileDownloadInfo info;
    /**
     * Byte position where writing resumes, recomputed in doDownload and advanced chunk by chunk in
     * writeResponse.
     */
    private Long offset;
    /**
     * The in-flight OkHttp call, kept so that a new download or isCancelled can cancel it.
     */
    private Call call;
    /**
     * result object of the current call; every call starts a new one, fills it and returns it
     */
    private DownloadResult result;
    private RandomAccessFile file;
    private DownloadRepository repository;

    /**
     * Starts with an empty DownloadResult, so the result field is non-null even before the first
     * download.
     */
    public HttpDownloader2(DownloadRepository repository) {
        this.file = null;
        this.result = new DownloadResult();
        this.repository = repository;
    }

    /**
     * With updateStatus true the info is saved first, but only when it has a non-empty fileUrl. A
     * save failure is printed and ignored, so the download still goes ahead.
     */
    private DownloadResult doDownload(Task.ProgressListener listener, boolean updateStatus) {
        if (updateStatus && this.info != null && !TextUtils.isEmpty(this.info.fileUrl)) {
            try {
                this.repository.save(this.info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        this.result = new DownloadResult();
        try {
            this.offset = Long.valueOf(this.info.completeSize);
            // An out-of-range offset restarts the download: completeSize 5000 with totalSize 4000
            // gives 0. A totalSize of -1, as stored for an unknown length, also resets any
            // positive offset to 0.
            if (this.offset < 0 || this.offset > this.info.totalSize) {
                this.offset = 0L;
            }
            // a missing file is created empty later, so the request starts from 0
            if (!new File(this.info.filePath).exists()) {
                this.offset = 0L;
            }

            // A call left from a previous download is cancelled before the field is replaced by
            // the new one.
            if (this.call != null && !this.call.isCanceled()) {
                this.call.cancel();
            }

            // The url, uuid and path are recorded before the request, so a result returned from
            // the catch below still identifies its download.
            DownloadResult downloadResult = this.result;
            downloadResult.setUrl(this.info.fileUrl);
            downloadResult.setUuid(this.info.uuid);
            downloadResult.filePath = this.info.filePath;
            // resume from the current offset
            Request request = new Request.Builder()
                    .header("Connection", "close")
                    .url(this.info.fileUrl)
                    .header("RANGE", "bytes=" + this.offset + "-")
                    .build();

            FileDownloader.client.connectTimeoutMillis();
            this.call = FileDownloader.client.newCall(request);
            // execute is synchronous and blocks the calling thread, so on Android doDownload must
            // not run on the main thread.
            Response response = this.call.execute();
            return writeResponse(response, listener);
        } catch (Exception e) {
            // the exception and an error message are stored on the current result, which is
            // returned instead of throwing
            DownloadResult currentResult = this.result;
            currentResult.setException(e);
            // The result text is a fixed message string, set alongside the exception.
            currentResult.setResult("\u7f51\u7edc\u9519\u8bef");
            return currentResult;
        }
    }

    /**
     * Only 200 and 206 bodies are written. Any other code closes the response, saves status 3 and
     * sets a failure message without an exception.
     */
    private DownloadResult writeResponse(Response response, Task.ProgressListener listener) throws java.io.IOException {
        // Holds the time in milliseconds of the last status-2 save; starting at 0 makes the first
        // written chunk trigger one.
        long currentSize = 0;
        // Holds the time in milliseconds of the last progress report; starting at 0 makes the
        // first chunk report.
        long saveInterval = 0;

        InputStream isr = null;

        try {
            if (response.code() == 200 || response.code() == 206) {
                // Each read copies at most 4096 bytes into this buffer.
                byte[] arrays = new byte[4096];
                isr = response.body().byteStream();
                // a 200 answer ignores the range and carries the whole file from byte 0
                if (response.code() == 200) {
                    this.offset = 0L;
                }
                // the body holds only the bytes after offset, so the total adds offset back; 3000
                // bytes left after offset 1000 give 4000; an unknown length keeps the total at -1
                long contentLength = response.body().contentLength();
                this.info.totalSize = contentLength < 0 ? -1L : contentLength + this.offset;
                // Copied into a local so the loop compares against the total fixed when the
                // response arrived.
                long totalSize = this.info.totalSize;
                File targetFile = new File(this.info.filePath);
                boolean shouldCreate = !targetFile.exists();

                if (shouldCreate) {
                    // If creation fails, status 3 is saved and the result is returned with a
                    // message but no exception set.
                    if (!targetFile.createNewFile()) {
                        updateStatus(this.info, 3);
                        this.result.setResult("\u521b\u5efa\u6587\u4ef6\u5931\u8d25");
                        return this.result;
                    }
                    // A file just created is empty, so writing has to start at byte 0 whatever
                    // offset the request used.
                    this.offset = 0L;
                }

                // Mode rw creates the file if absent and does not truncate it, so the bytes before
                // offset are kept.
                this.file = new RandomAccessFile(targetFile, "rw");
                this.file.seek(this.offset);

                while (true) {
                    int bytesRead = isr.read(arrays);
                    if (bytesRead == -1) {
                        break;
                    }

                    this.file.write(arrays, 0, bytesRead);
                    // The offset advances by the bytes actually read: 1500 bytes read at offset
                    // 4000 move it to 5500.
                    this.offset = Long.valueOf(bytesRead + this.offset);
                    // completeSize never goes above a known totalSize
                    this.info.completeSize = totalSize >= 0 && this.offset >= totalSize ? totalSize : this.offset;
                    // The percentage is computed in float and truncated, so 1500 of 4000 gives 37.
                    // An unknown or zero total reports 0.
                    int currentProgress = totalSize > 0 ? (int) (((float) this.offset / (float) totalSize) * 100.0f) : 0;
                    long nowTime = System.currentTimeMillis();

                    // report progress at most once per second
                    if (nowTime - saveInterval >= 1000) {
                        // Set on the in-memory info at each report; it is stored only by the next
                        // updateStatus call.
                        this.info.status = 2;
                        if (listener != null) {
                            listener.onProgress(currentProgress);
                        }
                        saveInterval = nowTime;
                    }

                    // persist the state at most every three seconds
                    if (nowTime - currentSize >= 3000) {
                        updateStatus(this.info, 2);
                        currentSize = nowTime;
                    }
                }

                // Reached only when the stream ends normally, and it saves status 1.
                updateStatus(this.info, 1);
            } else {
                response.close();
                updateStatus(this.info, 3);
                this.result.setResult("\u4e0b\u8f7d\u5931\u8d25");
            }
        } catch (Exception e) {
            e.printStackTrace();
            updateStatus(this.info, 3);
            this.result.setException(e);
            this.result.setResult("\u4e0b\u8f7d\u5931\u8d25");
        } finally {
            if (isr != null) {
                isr.close();
            }

            if (this.file != null) {
                this.file.close();
            }
        }

        return this.result;
    }

    private void updateStatus(FileDownloadInfo info, int status) {
        NativeBridge.mv(new Object[]{6624, this, info, status});
    }

    public DownloadResult execute3(DownloadItem item, Task.ProgressListener listener) {
        return (DownloadResult) NativeBridge.mo(new Object[]{6625, this, item, listener});
    }

    @Override
    public TaskResult execute(Object input, Task.ProgressListener listener) {
        return (TaskResult) NativeBridge.mo(new Object[]{6626, this, input, listener});
    }

    @Override
    public boolean isCancelled() {
        if (this.call != null && !this.call.isCanceled()) {
            this.call.cancel();
        }
        return true;
    }
}
