/*
 * Downloads the clips of one time-album scene from a server and feeds them, one clip at a time,
 * into a native merge routine that writes a single MP4, reporting progress and errors to
 * listeners. One shared instance holds the state of a single job. A start method resets the
 * fields, fires an asynchronous paged file-list request and starts a worker thread. The list
 * callbacks append pages of clip entries to a synchronized queue and set a list-state flag, while
 * the worker drains that queue, POSTs each page to a download endpoint, saves each clip locally
 * for full downloads, and pushes the bytes into the merger. When a saved resume record exists,
 * locally kept clips are merged first and the server list is trimmed up to the last recorded clip.
 * The native side reports back through jniCallOnStateChange, which renames the temp file, clears
 * local files and notifies listeners.
 */
package com.ralnoto.v380pro.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.tools.FileUtils;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.v380pro.json.GetTimePhotoFileListJsonParse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.ralnoto.sdk.tools.IOManager;

/**
 * Process-wide singleton: mIsDownloading gates both start methods, so only one job, full or
 * preview, runs at a time, and every field below describes that current job.
 */
public class TimeAlbumManager {

    private static final String TAG = "TimeAlbumManager";

    /**
     * Codes carried in the file-list response; RESULT_CODE_ERR_OSS is the one code doOnFail checks
     * to restart a resumed listing from the first page.
     */
    public static final int RESULT_CODE_OK = 0;
    public static final int RESULT_CODE_ERR_PARAMS = -1001;
    public static final int RESULT_CODE_ERR_SIGN = -1002;
    public static final int RESULT_CODE_ERR_OSS = -1003;
    public static final int RESULT_CODE_ERR_FILE_SIZE = -1005;
    public static final int RESULT_CODE_ERR_PAGE_SIZE = -1006;


    /**
     * Return values of HSMediaLibrary.putTimeSceneFileData as the worker reads them: -1 and
     * RESULT_QUEUE_OP_NO_BUFFER make it sleep 20 ms and retry, and any other value ends the retry
     * loop. PARAM_ERR and SIZE_ERR are also reused as error codes passed to doOnFail.
     */
    public static final int RESULT_QUEUE_OP_FULL = -1;
    public static final int RESULT_QUEUE_OP_PARAM_ERR = -2;
    public static final int RESULT_QUEUE_SIZE_ERR = -3;
    public static final int RESULT_QUEUE_OP_NO_BUFFER = -4;

    /**
     * Only 1 counts as an accepted put; any other value is logged.
     */
    public static final int RESULT_QUEUE_OP_EMPTY = 0;
    public static final int RESULT_QUEUE_OP_OK = 1;

    /**
     * volatile so the double-checked locking in getInstance never hands out a reference to a
     * partly constructed instance.
     */
    private static volatile TimeAlbumManager sInstance = null;


    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two racing threads from both constructing one.
     */
    public static TimeAlbumManager getInstance() {
        if (sInstance == null) {
            synchronized (TimeAlbumManager.class) {
                if (sInstance == null) {
                    sInstance = new TimeAlbumManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * One page of the file list: the continue token that fetched it, the server directory, and its
     * clip entries. The token is saved to preferences as the resume point, so a restarted job asks
     * for this same page again.
     */
    static class SceneFile {
        String continueToken;
        String dir;
        List<GetTimePhotoFileListJsonParse.ListBean> list;

        public SceneFile(String continueToken, String dir, List<GetTimePhotoFileListJsonParse.ListBean> list) {
            this.continueToken = continueToken;
            this.dir = dir;
            this.list = list;
        }
    }

    private TimeAlbumManager() {
    }

    /**
     * Ids of the current job; mDid stays 0 for preview jobs.
     */
    private int mUid;
    private int mDid;
    private String mSceneId;
    /**
     * The merger writes to mFileSavePathTemp, and the file is renamed to mFileSavePath only once
     * the native side reports 100.
     */
    private String mFileSavePath, mFileSavePathTemp;
    private int mFrames;
    private DownloadMergerListener mDownloadMergerListener, mDownloadMergerPreviewListener;
    private DownloadListener mDownloadListener;
    /**
     * Token for the next list request; "" asks for the first page.
     */
    private String mContinueToken = "";

    /**
     * Queue between the list callback (producer, on the HTTP client's thread) and the worker
     * (consumer). The synchronized wrapper makes each add, get and remove atomic on its own.
     */
    private final List<SceneFile> mSceneFileSyncList = Collections.synchronizedList(new ArrayList<SceneFile>());
    /**
     * Byte counters for progress. For full downloads the total comes from the caller; for previews
     * it is summed from the list entries as pages arrive.
     */
    private long mTotalFileSize = 0, mReadTotalFileSize = 0;
    private boolean mIsLocalMode;
    private int mGetFileListState = 0;//0--none,1--ok,-1--none file,-2--err;
    /**
     * The call that is currently downloading a page.
     */
    private Call mDownloadCall;
    /**
     * Cleared by stopDownload, by error paths and on completion; worker loops and list callbacks
     * poll it to stop.
     */
    private volatile boolean mIsDownloading = false;
    /**
     * Identity of the current worker. Older threads and callbacks compare against it to learn they
     * belong to a replaced job.
     */
    private volatile Thread mDownloadThread;
    /**
     * Last percent sent to the listener, so the same value is not reported twice.
     */
    private int mDownloadProgress = 0;
    private boolean mIsDownloadPreview;

    /**
     * Set once any page yields at least one clip, which tells an empty final page after earlier
     * ones apart from a scene that has no files.
     */
    private boolean mIsHasFile;
    /**
     * Resume state: mLocalLastFileName is the clip that was being downloaded when the last run
     * stopped, and mIsFindLocalLastFile becomes true once the server list reaches it.
     */
    private boolean mIsFindLocalLastFile;
    private String mLocalLastFileName;
    /**
     * Consecutive list-request failures; reset on any successful page.
     */
    private int reReqFileTimes = 0;

    /**
     * Preview limit: mPreviewTotalFrame is frames * 5, and each received page adds 10 to
     * mPreviewReadTotalFrame until the limit is reached.
     */
    private int mPreviewTotalFrame;
    private int mPreviewReadTotalFrame;

    private Context mApplicationContext;

    /**
     * Returns false without changing state if a job is already running or the path is null.
     * Otherwise it resets every per-job field, loads any resume record for this device and scene,
     * and starts listing and downloading; results come only through the listener.
     */
    public boolean startDownloadAndMergeFile(Context context, int uid, int did, String sceneId, long fileSize, String fileSavePath, int frames, DownloadMergerListener listener) {
        LogUtil.d(TAG, "startDownloadAndMergeFile() called with: context = [" + context + "], uid = [" + uid + "], did = [" + did + "], sceneId = [" + sceneId + "], fileSize = [" + fileSize + "], fileSavePath = [" + fileSavePath + "], frames = [" + frames + "], listener = [" + listener + "]");
        if (mIsDownloading) {
            return false;
        }
        if (fileSavePath == null) {
            return false;
        }
        mIsDownloading = true;
        mDownloadProgress = 0;
        mIsDownloadPreview = false;
        mUid = uid;
        mDid = did;
        mSceneId = sceneId;
        mFileSavePath = fileSavePath;
        // Example: "/a/s.mp4" gives "/a/s_temp.mp4"; a path without ".mp4" gives the same path for
        // both.
        mFileSavePathTemp = fileSavePath.replace(".mp4", "_temp.mp4");
        mFrames = frames;
        mDownloadMergerListener = listener;
        mTotalFileSize = fileSize;
        mReadTotalFileSize = 0;
        mGetFileListState = 0;
        mContinueToken = "";
        mSceneFileSyncList.clear();
        mIsHasFile = false;
        mIsFindLocalLastFile = false;
        // A record marked downloading holds the page token and clip name saved by the worker
        // before the previous run stopped.
        SPUtil.TimeAlbumDownloadSPInfo spInfo = SPUtil.getTimeAlbumDownloadingScene(context, mDid, mSceneId);
        LogUtil.d(TAG, "startDownloadAndMergeFile: spInfo=" + spInfo);
        if (spInfo != null && spInfo.downloading) {
            mContinueToken = spInfo.continueToken;
            mLocalLastFileName = spInfo.fileName;
            // Resume needs a saved clip name and a non-null token; the token may be "", which
            // resumes from the first page.
            if (mContinueToken == null || mLocalLastFileName == null || mLocalLastFileName.length() == 0) {
                mIsLocalMode = false;
                mContinueToken = "";
            } else {
                mIsLocalMode = true;
            }
        } else {
            mIsLocalMode = false;
        }
        mPreviewTotalFrame = 0;
        mPreviewReadTotalFrame = 0;
        if (context != null) {
            mApplicationContext = context.getApplicationContext();
        }
        // Assigned before getSceneFileList because the list callback captures mDownloadThread as
        // the identity of this job.
        mDownloadThread = new DownloadFileThread();
        getSceneFileList();
        mDownloadThread.start();
        return true;
    }

    /**
     * Reports only full downloads of the given scene; a running preview gives false.
     */
    public boolean isDownloading(String sceneId) {
        if (sceneId == null || !sceneId.equals(mSceneId) || mIsDownloadPreview) {
            return false;
        }
        return mIsDownloading;
    }

    public int getDownloadProgress(String sceneId) {
        if (sceneId == null || !sceneId.equals(mSceneId)) {
            return 0;
        }
        // Capped at 99, so callers never see 100 here; completion arrives through onDownloadFinish
        // instead.
        return mDownloadProgress >= 100 ? 99 : mDownloadProgress;
    }

    /**
     * Swaps the full-download listener only when sceneId is the current job's scene, so a screen
     * for another scene cannot take over callbacks.
     */
    public void setListener(String sceneId, DownloadMergerListener listener) {
        if (sceneId == null || !sceneId.equals(mSceneId)) {
            return;
        }
        mDownloadMergerListener = listener;
    }

    public void removeListener(String sceneId) {
        if (sceneId == null || !sceneId.equals(mSceneId)) {
            return;
        }
        mDownloadMergerListener = null;
    }

    /**
     * Same flow as a full download, but with no device id, no resume, no local clip files, and a
     * total size summed from the list. Listing stops after frames * 5 entries counted in pages of
     * 10: for example, frames = 4 gives a limit of 20, reached after two pages.
     */
    public boolean startDownloadAndMergePreviewFile(Context context, int uid, String sceneId, String fileSavePath, int frames, DownloadMergerListener listener) {
        LogUtil.d(TAG, "startDownloadAndMergePreviewFile() called with: context = [" + context + "], uid = [" + uid + "], sceneId = [" + sceneId + "], fileSavePath = [" + fileSavePath + "], frames = [" + frames + "], listener = [" + listener + "]");
        if (mIsDownloading) {
            return false;
        }
        if (fileSavePath == null) {
            return false;
        }
        mIsDownloading = true;
        mDownloadProgress = 0;
        mIsDownloadPreview = true;
        mUid = uid;
        mDid = 0;
        mSceneId = sceneId;
        mFileSavePath = fileSavePath;
        mFileSavePathTemp = fileSavePath.replace(".mp4", "_temp.mp4");
        mFrames = frames;
        mDownloadMergerPreviewListener = listener;
        mTotalFileSize = 0;
        mReadTotalFileSize = 0;
        mGetFileListState = 0;
        mContinueToken = "";
        mSceneFileSyncList.clear();
        mIsHasFile = false;
        mIsLocalMode = false;
        mIsFindLocalLastFile = false;
        mPreviewTotalFrame = frames * 5;
        mPreviewReadTotalFrame = 0;
        if (context != null) {
            mApplicationContext = context.getApplicationContext();
        }
        mDownloadThread = new DownloadFileThread();
        getSceneFileList();
        mDownloadThread.start();
        return true;
    }

    public boolean isPreviewDownloading() {
        return mIsDownloadPreview && mIsDownloading;
    }

    /**
     * Only detaches the preview listener; the preview job itself keeps running.
     */
    public void removePreviewListener() {
        mDownloadMergerPreviewListener = null;
    }

    public boolean isDownloading() {
        return mIsDownloading;
    }

    /**
     * Stops the native merge and clears the running flag. The worker loops and the list retry path
     * see the flag and end on their next check.
     */
    public boolean stopDownload() {
        HSMediaLibrary.stopTimeSceneFileMerge();
        mIsDownloading = false;
        return true;
    }

    public void setDownloadListener(DownloadListener listener) {
        mDownloadListener = listener;
    }

    public void removeDownloadListener() {
        mDownloadListener = null;
    }

    /**
     * Worker for one job. It merges local clips first in resume mode, then downloads queued pages
     * until the list state says to finish or stop.
     */
    private class DownloadFileThread extends Thread {
        /**
         * Also requires this thread to be the current worker, so a thread left from an earlier job
         * ends once a new start replaces mDownloadThread.
         */
        private boolean isRunning() {
            return mIsDownloading && mDownloadThread == this;
        }

        @Override
        public void run() {
            super.run();
            try {
                // Removes any leftover temp output so the merger starts from an empty file.
                File fileTemp = new File(mFileSavePathTemp);
                if (fileTemp.exists()) {
                    fileTemp.delete();
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "DownloadFileThread-run: e=" + e);
            }
            // Passes this instance so the native code can call jniCallOnStateChange.
            HSMediaLibrary.startTimeSceneFileMerge(TimeAlbumManager.this, mFrames, mFileSavePathTemp);
            int bufferSize = Defines.MAX_FRAME_SIZE;
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();
            // One reusable buffer holds one clip at a time, so each clip must fit in
            // Defines.MAX_FRAME_SIZE bytes.
            byte[] fileBitmap = new byte[bufferSize];
            // Resume mode: merge the clips already saved on disk before any downloaded ones.
            if (mIsLocalMode) {
                try {
                    String localFileDir = GlobalDefines.getTimeAlbumFileDir(mApplicationContext, mDid, mSceneId);
                    // Files are merged in name order. The recorded last clip is skipped because it
                    // may be incomplete; the trimmed server list starts with it, so it is
                    // downloaded again.
                    List<String> localFileNameList = Arrays.asList(new File(localFileDir).list());
                    Collections.sort(localFileNameList);
                    LogUtil.d(TAG, "DownloadFileThread-run: local file size=" + localFileNameList.size());
                    for (int index = 0; index < localFileNameList.size() && isRunning(); index++) {
                        if (localFileNameList.get(index).equals(mLocalLastFileName)) {
                            LogUtil.e(TAG, "DownloadFileThread-run: local continue last file.");
                            continue;
                        }
                        File localFile = new File(localFileDir + File.separator + localFileNameList.get(index));
                        // The text after the first dot picks the frame type: h265 maps to 40, h264
                        // to 0, and anything else leaves -1.
                        String localVideoEncode = localFileNameList.get(index).split("\\.")[1];
                        int frameType2 = -1;
                        if ("h265".equalsIgnoreCase(localVideoEncode)) {
                            frameType2 = 40;
                        } else if ("h264".equalsIgnoreCase(localVideoEncode)) {
                            frameType2 = 0;
                        }
                        int len;
                        try (FileInputStream localPicFileInputStream = new FileInputStream(localFile)) {
                            // The whole clip is read with one read call into the shared buffer.
                            len = localPicFileInputStream.read(fileBitmap, 0, (int) localFile.length());
                        }
                        mReadTotalFileSize += len;
                        // Retries the put while the merger's queue is full or has no buffer, so no
                        // clip is dropped while the job runs.
                        while (isRunning()) {
                            int ret = HSMediaLibrary.putTimeSceneFileData(frameType2, fileBitmap, (int) localFile.length());
                            if (ret != 1) {
                                LogUtil.e(TAG, "DownloadFileThread-run: local put fail. ret=" + ret);
                            }
                            if (ret == -1 || ret == RESULT_QUEUE_OP_NO_BUFFER) {
                                try {
                                    Thread.sleep(20);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                break;
                            }
                        }
                        // Percent is computed only once the list is complete. Example: 2500 of
                        // 10000 bytes read gives 25.
                        if (mGetFileListState == 1) {
                            int p = (int) (((float) mReadTotalFileSize / (float) mTotalFileSize) * 100);
                            LogUtil.d(TAG, "DownloadFileThread-run: local p=" + p + ", readSize=" + mReadTotalFileSize + ", totalSize=" + mTotalFileSize);
                            if (isRunning()
                                    && p < 100
                                    && p != mDownloadProgress
                                    && !mIsDownloadPreview
                                    && mDownloadMergerListener != null) {
                                mDownloadMergerListener.onStateChange(DownloadMergerListener.STATE_DOWNLOADING, p);
                            }
                            mDownloadProgress = p;
                        }
                    }
                } catch (Exception e) {
                    // Any failure while reading local clips ends the job; clearing mIsDownloading
                    // also makes the download loop below exit at once.
                    LogUtil.e(TAG, "DownloadFileThread-run: merge local file error. e=" + e);
                    if (!mIsDownloadPreview && mDownloadMergerListener != null) {
                        mDownloadMergerListener.onStateChange(DownloadMergerListener.STATE_ERR_READ_LOCAL_FILE, 0);
                    }
                    HSMediaLibrary.stopTimeSceneFileMerge();
                    mIsDownloading = false;
                }
            }
            // Main loop: take the next page when one is queued; otherwise act on the list state or
            // wait.
            while (isRunning()) {
                if (mSceneFileSyncList.size() != 0) {
                    // Only this thread removes entries and the producer only appends, so the head
                    // read here is the one removed.
                    SceneFile sceneFile = mSceneFileSyncList.get(0);
                    mSceneFileSyncList.remove(0);
                    if (sceneFile == null || sceneFile.list == null || sceneFile.list.size() == 0) {
                        LogUtil.e(TAG, "DownloadFileThread-run: file list error.");
                        continue;
                    }
                    // One POST per page. The response body is read as the clips' bytes back to
                    // back, with each clip's length taken from its list entry's size.
                    String url = GlobalDefines.sTlvVideoDownloadServer + "/api/v1/download";
                    JSONObject requestJson = createRequestJson(sceneFile.dir, mSceneId, sceneFile.list);
                    Request postRequest = createPostRequest(url, requestJson);
                    mDownloadCall = httpClient.newCall(postRequest);
                    InputStream inputStream = null;
                    FileOutputStream fos = null;
                    try {
                        Response response = mDownloadCall.execute();
                        // A new job may have started while execute() was blocking; then this
                        // response is dropped and the old worker ends.
                        if (mDownloadThread != this) {
                            response.close();
                            break;
                        }
                        LogUtil.d(TAG, "DownloadFileThread-run: response=" + response);
                        long contentLength = response.body() != null ? response.body().contentLength() : 0;
                        LogUtil.d(TAG, "DownloadFileThread-run: contentLength=" + contentLength);
                        int index = 0;
                        // Set up the first clip: its byte length and frame type.
                        int frameLength = sceneFile.list.get(index).getSize();
                        String videoEncode = sceneFile.list.get(index).getName().split("\\.")[1];
                        int frameType = -1;
                        if ("h265".equalsIgnoreCase(videoEncode)) {
                            frameType = 40;
                        } else if ("h264".equalsIgnoreCase(videoEncode)) {
                            frameType = 0;
                        }

                        LogUtil.d(TAG, "DownloadFileThread-run: frameLength=" + frameLength);
                        // Full downloads also keep each clip as a file in the scene's local
                        // directory and save this page's token and clip name as the resume point
                        // before reading it.
                        if (!mIsDownloadPreview) {
                            try {
                                String fileDir = GlobalDefines.getTimeAlbumFileDir(mApplicationContext, mDid, mSceneId);
                                if (fileDir != null) {
                                    File fileDirFile = new File(fileDir);
                                    if (!fileDirFile.exists()) {
                                        // A second mkdirs() attempt if the first reports failure.
                                        if (!fileDirFile.mkdirs()) {
                                            fileDirFile.mkdirs();
                                        }
                                    }
                                    File fileMp4 = new File(fileDir + File.separator + sceneFile.list.get(index).getName());
                                    if (fileMp4.exists()) {
                                        fileMp4.delete();
                                    }
                                    fos = new FileOutputStream(fileMp4);
                                } else {
                                    LogUtil.e(TAG, "DownloadFileThread-run: open fos fail. dir is null.");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtil.e(TAG, "DownloadFileThread-run: open fos fail. e=" + e);
                            }
                            SPUtil.setTimeAlbumDownloadingScene(mApplicationContext, new SPUtil.TimeAlbumDownloadSPInfo(mDid, mSceneId, true, sceneFile.continueToken, sceneFile.list.get(index).getName()));
                        }
                        // Needs HTTP 200 and a declared length of at least the first clip's size;
                        // an unknown length (-1) fails this check and goes to the error branch.
                        if (response.code() == 200 && contentLength >= frameLength) {
                            if (response.body() != null) {
                                inputStream = response.body().byteStream();
                            }
                            if (inputStream == null) {
                                if (!mIsDownloadPreview && mDownloadMergerListener != null) {
                                    mDownloadMergerListener.onStateChange(DownloadMergerListener.STATE_ERR_DOWNLOAD_FILE, 0);
                                }
                                if (mIsDownloadPreview && mDownloadMergerPreviewListener != null) {
                                    mDownloadMergerPreviewListener.onStateChange(DownloadMergerListener.STATE_ERR_DOWNLOAD_FILE, 0);
                                }
                                HSMediaLibrary.stopTimeSceneFileMerge();
                                mIsDownloading = false;
                                break;
                            }
                            // offset counts the bytes of the current clip already in the buffer,
                            // and each read asks only for the rest, so clip boundaries hold.
                            // Example: frameLength 5000, reads of 3000 then 2000 bring offset to
                            // 5000, completing the clip.
                            int offset = 0;
                            while (isRunning()) {
                                int len = inputStream.read(fileBitmap, offset, frameLength - offset);
                                if (len != -1 && mDownloadThread == this) {
                                    mReadTotalFileSize += len;
                                    offset += len;
                                    if (offset == frameLength) {
                                        offset = 0;
                                        index++;
                                        // The finished clip is written to its own file and closed;
                                        // setting fos to null keeps a later close from touching it
                                        // again.
                                        if (!mIsDownloadPreview && fos != null) {
                                            fos.write(fileBitmap, 0, frameLength);
                                            fos.flush();
                                            fos.close();
                                            fos = null;
                                        }
                                        while (isRunning()) {
                                            int ret = HSMediaLibrary.putTimeSceneFileData(frameType, fileBitmap, frameLength);
                                            if (ret != 1) {
                                                LogUtil.e(TAG, "DownloadFileThread-run: put fail. ret=" + ret);
                                            }
                                            if (ret == -1 || ret == RESULT_QUEUE_OP_NO_BUFFER) {
                                                try {
                                                    Thread.sleep(20);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                break;
                                            }
                                        }
                                        // Prepares the next clip of the page. After the last one,
                                        // frameLength keeps its old value and the next read
                                        // normally returns -1 at the end of the body, ending the
                                        // loop.
                                        if (index < sceneFile.list.size()) {
                                            frameLength = sceneFile.list.get(index).getSize();
                                            videoEncode = sceneFile.list.get(index).getName().split("\\.")[1];
                                            frameType = -1;
                                            if ("h265".equalsIgnoreCase(videoEncode)) {
                                                frameType = 40;
                                            } else if ("h264".equalsIgnoreCase(videoEncode)) {
                                                frameType = 0;
                                            }
                                            LogUtil.d(TAG, "DownloadFileThread-run: frameLength=" + frameLength);
                                            if (!mIsDownloadPreview) {
                                                try {
                                                    String fileDir2 = GlobalDefines.getTimeAlbumFileDir(mApplicationContext, mDid, mSceneId);
                                                    if (fileDir2 != null) {
                                                        File fileMp42 = new File(fileDir2 + File.separator + sceneFile.list.get(index).getName());
                                                        if (fileMp42.exists()) {
                                                            fileMp42.delete();
                                                        }
                                                        fos = new FileOutputStream(fileMp42);
                                                    } else {
                                                        LogUtil.e(TAG, "DownloadFileThread-run: open fos fail 2. dir is null.");
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    LogUtil.e(TAG, "DownloadFileThread-run: open fos fail 2. e=" + e);
                                                }
                                                SPUtil.setTimeAlbumDownloadingScene(mApplicationContext, new SPUtil.TimeAlbumDownloadSPInfo(mDid, mSceneId, true, sceneFile.continueToken, sceneFile.list.get(index).getName()));
                                            }
                                        }
                                        // Progress after each complete clip, with the same rules
                                        // as in local mode.
                                        if (mGetFileListState == 1) {
                                            int p = (int) (((float) mReadTotalFileSize / (float) mTotalFileSize) * 100);
                                            LogUtil.d(TAG, "DownloadFileThread-run: p=" + p + ", readSize=" + mReadTotalFileSize + ", totalSize=" + mTotalFileSize);
                                            if (isRunning()
                                                    && p < 100
                                                    && p != mDownloadProgress
                                                    && !mIsDownloadPreview
                                                    && mDownloadMergerListener != null) {
                                                mDownloadMergerListener.onStateChange(DownloadMergerListener.STATE_DOWNLOADING, p);
                                            }
                                            mDownloadProgress = p;
                                        }
                                    }
                                } else {
                                    // Ends on end of stream or when this thread has been replaced.
                                    break;
                                }
                            }
                        } else {
                            // Non-200 response, or body shorter than the first clip: a JSON body's
                            // "code" is forwarded as the listener's progress argument, and an
                            // empty body forwards 0. Either way the job stops.
                            String body = null;
                            if (response.body() != null) {
                                body = response.body().string();
                            }
                            LogUtil.d(TAG, "DownloadFileThread-run: body=" + body);
                            if (body != null && body.length() != 0) {
                                JSONObject jsonObject = new JSONObject(body);
                                int code = jsonObject.getInt("code");
                                String msg = jsonObject.getString("message");
                                if (!mIsDownloadPreview && mDownloadMergerListener != null) {
                                    mDownloadMergerListener.onStateChange(DownloadMergerListener.STATE_ERR_DOWNLOAD_FILE, code);
                                }
                                if (mIsDownloadPreview && mDownloadMergerPreviewListener != null) {
                                    mDownloadMergerPreviewListener.onStateChange(DownloadMergerListener.STATE_ERR_DOWNLOAD_FILE, code);
                                }
                            } else {
                                if (!mIsDownloadPreview && mDownloadMergerListener != null) {
                                    mDownloadMergerListener.onStateChange(DownloadMergerListener.STATE_ERR_DOWNLOAD_FILE, 0);
                                }
                                if (mIsDownloadPreview && mDownloadMergerPreviewListener != null) {
                                    mDownloadMergerPreviewListener.onStateChange(DownloadMergerListener.STATE_ERR_DOWNLOAD_FILE, 0);
                                }
                            }
                            HSMediaLibrary.stopTimeSceneFileMerge();
                            mIsDownloading = false;
                            break;
                        }
                    } catch (IOException | JSONException e) {
                        // IO errors, and JSON errors from parsing the error body, end the job; a
                        // replaced thread exits quietly without reporting.
                        e.printStackTrace();
                        if (mDownloadThread != this) {
                            break;
                        }
                        LogUtil.e(TAG, "DownloadFileThread-run: e=" + e);
                        if (!mIsDownloadPreview && mDownloadMergerListener != null) {
                            mDownloadMergerListener.onStateChange(DownloadMergerListener.STATE_ERR_DOWNLOAD_FILE, 0);
                        }
                        if (mIsDownloadPreview && mDownloadMergerPreviewListener != null) {
                            mDownloadMergerPreviewListener.onStateChange(DownloadMergerListener.STATE_ERR_DOWNLOAD_FILE, 0);
                        }
                        HSMediaLibrary.stopTimeSceneFileMerge();
                        mIsDownloading = false;
                        break;
                    } finally {
                        // Streams are closed on every path, including the break statements inside
                        // the try.
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        IOManager.closeOutStream(fos);
                    }
                } else {
                    // Queue empty. State 1 tells the merger input is complete, and the merger then
                    // reports 100 through jniCallOnStateChange. State -1 also drops the resume
                    // record, -2 stops, and state 0 polls again after 500 ms.
                    if (mGetFileListState == 1) {
                        LogUtil.d(TAG, "DownloadFileThread-run: get file list finish.");
                        HSMediaLibrary.readFileFinish();
                        break;
                    } else if (mGetFileListState == -1) {
                        LogUtil.e(TAG, "DownloadFileThread-run: no file.");
                        HSMediaLibrary.stopTimeSceneFileMerge();
                        SPUtil.removeTimeAlbumDownloadingScene(mApplicationContext, mDid, mSceneId);
                        mIsDownloading = false;
                        break;
                    } else if (mGetFileListState == -2) {
                        LogUtil.e(TAG, "DownloadFileThread-run: get file list error.");
                        HSMediaLibrary.stopTimeSceneFileMerge();
                        mIsDownloading = false;
                        break;
                    }
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            LogUtil.d(TAG, "DownloadFileThread-run: download finish. ");
        }
    }

    /**
     * Requests one page for mContinueToken asynchronously, passing a size argument of 10. The
     * callback chains the next request itself, so only one list request of a job is in flight at a
     * time.
     */
    private void getSceneFileList() {
        final Thread downloadThread = mDownloadThread;
        OkHttpUtil.getTimePhotoFileList(mUid, mSceneId, mContinueToken, 10, new Callback() {
            // Retries failed requests: the first and second consecutive failures retry, and the
            // third sets list state -2 and reports STATE_ERR_REQ_FILE with errCode.
            private void doOnFail(int errCode) {
                reReqFileTimes++;
                if (reReqFileTimes > 2) {
                    reReqFileTimes = 0;
                    mGetFileListState = -2;
                    if (!mIsDownloadPreview && mDownloadMergerListener != null) {
                        mDownloadMergerListener.onStateChange(DownloadMergerListener.STATE_ERR_REQ_FILE, errCode);
                    }
                    if (mIsDownloadPreview && mDownloadMergerPreviewListener != null) {
                        mDownloadMergerPreviewListener.onStateChange(DownloadMergerListener.STATE_ERR_REQ_FILE, errCode);
                    }
                } else {
                    // In resume mode, an OSS error before the recorded clip is found drops the
                    // saved token and relists from the first page, with no delay.
                    if (mIsLocalMode && errCode == RESULT_CODE_ERR_OSS && !mIsFindLocalLastFile) {
                        mContinueToken = "";
                        if (mIsDownloading) {
                            getSceneFileList();
                        }
                        return;
                    }
                    if (!mIsDownloading) {
                        return;
                    }
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Retries only while this same job is still running after the 500 ms wait.
                    if (mIsDownloading && downloadThread == mDownloadThread) {
                        getSceneFileList();
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d(TAG, "getSceneFileList-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                // Ignores failures of cancelled calls or of a job that a newer start has replaced.
                if (call.isCanceled() || downloadThread != mDownloadThread) {
                    return;
                }
                doOnFail(TimeAlbumManager.RESULT_QUEUE_OP_PARAM_ERR);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d(TAG, "getSceneFileList-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                if (call.isCanceled() || downloadThread != mDownloadThread) {
                    response.close();
                    return;
                }
                if (!response.isSuccessful()) {
                    response.close();
                    doOnFail(RESULT_QUEUE_OP_PARAM_ERR);
                    return;
                }
                // The body is read once; a missing body counts as a failure.
                String body = response.body() != null ? response.body().string() : null;
                LogUtil.d(TAG, "getSceneFileList-onResponse: body=" + body);
                if (body == null) {
                    doOnFail(RESULT_QUEUE_SIZE_ERR);
                    return;
                }
                GetTimePhotoFileListJsonParse fileListJsonObj = null;
                // A parse exception leaves the object null and is treated as a failed request.
                try {
                    fileListJsonObj = new Gson().fromJson(body, GetTimePhotoFileListJsonParse.class);
                } catch (Exception e) {
                }
                if (fileListJsonObj == null) {
                    doOnFail(RESULT_QUEUE_SIZE_ERR);
                    return;
                }
                // Code 0 is success; any other code goes to doOnFail as errCode.
                if (fileListJsonObj.getCode() == 0) {
                    if (!mIsDownloading) {
                        return;
                    }
                    reReqFileTimes = 0;
                    if (fileListJsonObj.getList() != null && fileListJsonObj.getList().size() > 0) {
                        // index only advances when the current entry is kept
                        for (int index = 0; index < fileListJsonObj.getList().size(); ) {
                            // Thumbnail entries are not clips and are dropped from the page.
                            if ("thumbnail.jpg".equals(fileListJsonObj.getList().get(index).getName())) {
                                fileListJsonObj.getList().remove(index);
                                continue;
                            }
                            // While resuming, entries before the recorded clip are dropped and the
                            // recorded clip itself is kept; once it is found, every later entry
                            // and page is kept.
                            if (mIsLocalMode
                                    && !mIsFindLocalLastFile) {
                                if (mLocalLastFileName.equals(fileListJsonObj.getList().get(index).getName())) {
                                    mIsFindLocalLastFile = true;
                                }
                                if (!mIsFindLocalLastFile) {
                                    fileListJsonObj.getList().remove(index);
                                    continue;
                                }
                            }
                            if (mIsDownloadPreview) {
                                // Preview jobs have no caller-supplied size, so the total grows
                                // with every kept entry.
                                mTotalFileSize += fileListJsonObj.getList().get(index).getSize();
                            }
                            index++;
                        }
                        // Only non-empty pages are queued, tagged with the token that fetched them
                        // so the worker can save it as the resume point.
                        if (fileListJsonObj.getList().size() > 0) {
                            mIsHasFile = true;
                            mSceneFileSyncList.add(new SceneFile(mContinueToken, fileListJsonObj.getDir(), fileListJsonObj.getList()));
                        }
                        if (mIsDownloadPreview) {
                            // Counts 10 per page whatever the page holds; reaching the limit ends
                            // listing with state 1 and issues no further request.
                            mPreviewReadTotalFrame += 10;
                            if (mPreviewReadTotalFrame >= mPreviewTotalFrame) {
                                mGetFileListState = 1;
                                return;
                            }
                        }
                    }
                    // An empty continue token marks the last page. An empty last page with no
                    // earlier files means the scene has no files (-1); otherwise the list is
                    // complete (1).
                    if ("".equals(fileListJsonObj.getContinue_token())) {
                        if (fileListJsonObj.getList() == null || fileListJsonObj.getList().size() == 0) {
                            if (!mIsHasFile) {
                                mGetFileListState = -1;
                                if (!mIsDownloadPreview && mDownloadMergerListener != null) {
                                    mDownloadMergerListener.onStateChange(DownloadMergerListener.STATE_ERR_REQ_FILE, DownloadMergerListener.REQ_FILE_ERR_NO_FILE);
                                }
                                if (mIsDownloadPreview && mDownloadMergerPreviewListener != null) {
                                    mDownloadMergerPreviewListener.onStateChange(DownloadMergerListener.STATE_ERR_REQ_FILE, DownloadMergerListener.REQ_FILE_ERR_NO_FILE);
                                }
                                return;
                            }
                        }
                        mGetFileListState = 1;
                    } else {
                        // Another page exists: fetch it from the callback, keeping requests
                        // sequential.
                        mContinueToken = fileListJsonObj.getContinue_token();
                        getSceneFileList();
                    }
                } else {
                    doOnFail(fileListJsonObj.getCode());
                }
            }
        });

    }

    /**
     * Builds the download request for one page: names sorted ascending, total size, merge name and
     * a signature. Example: sceneId "s1" and names ["0002.h264", "0001.h264"] give merge_name
     * "s1_0001_0002.h264". The worker skips empty pages, so the list has at least one entry here.
     */
    private JSONObject createRequestJson(String dir, String sceneId, List<GetTimePhotoFileListJsonParse.ListBean> fileList) {
        StringBuilder md5SignBuilder = new StringBuilder();
        String mergeName = null;
        // Unix time in seconds; it is both sent and signed.
        long timestamp = System.currentTimeMillis() / 1000;
        String videoEncodeFirst = ".temp";
        String filenameFirst = "";
        String filenameEnd = "";
        int totalSize = 0;
        List<String> sortList = new ArrayList<>();
        for (int index = 0; index < fileList.size(); index++) {
            // The size sum is an int, so the page's total must stay within int range.
            totalSize += fileList.get(index).getSize();
            sortList.add(fileList.get(index).getName());
        }
        Collections.sort(sortList);
        // Builds "0=a&1=b&2=c" for sorted names [a, b, c], and "0=a" for a single name; the last
        // name's base becomes the end of the merge name.
        for (int index = 0; index < sortList.size(); index++) {
            md5SignBuilder.append(index);
            if (index == 0) {
                String[] split = sortList.get(index).split("\\.");
                filenameFirst = split[0];
                videoEncodeFirst = "." + split[1];
            }
            if (index != sortList.size() - 1) {
                md5SignBuilder.append("=");
            }
            if (index != sortList.size() - 1) {
                md5SignBuilder.append(sortList.get(index)).append("&");
            } else {
                String[] split = sortList.get(index).split("\\.");
                filenameEnd = split[0];
                md5SignBuilder.append("=").append(sortList.get(index));
            }
        }
        // A fixed suffix string is appended before hashing.
        md5SignBuilder.append("FILENAMES_SIGN_SALT_PLACEHOLDER");
        mergeName = sceneId + "_" + filenameFirst + "_" + filenameEnd + videoEncodeFirst;
        // The signed string lists dir, filenames (the md5 of the name string above), from_app,
        // merge_name, phone_type, timestamp and total_size in key order, then a fixed suffix; its
        // md5 becomes "sign".
        String md5SignStr = "dir=" + dir + "&filenames=" + GlobalDefines.md5(md5SignBuilder.toString()) + "&from_app=" + GlobalDefines.APP_TYPE + "&merge_name=" + mergeName + "&phone_type=1&timestamp=" + timestamp + "&total_size=" + totalSize + "REQUEST_SIGN_SALT_PLACEHOLDER";
        JSONArray fileNameJSONArr = new JSONArray();
        for (int index = 0; index < sortList.size(); index++) {
            fileNameJSONArr.put(sortList.get(index));
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dir", dir);
            jsonObject.put("merge_name", mergeName);
            jsonObject.put("filenames", fileNameJSONArr);
            jsonObject.put("total_size", totalSize);
            jsonObject.put("from_app", GlobalDefines.APP_TYPE);
            jsonObject.put("phone_type", 1);
            jsonObject.put("timestamp", timestamp);
            jsonObject.put("sign", GlobalDefines.md5(md5SignStr));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.d(TAG, "createRequestJson() returned: " + jsonObject);
        return jsonObject;
    }

    private Request createPostRequest(String url, JSONObject postData) {
        String jsonInfo = postData != null ? postData.toString() : "";
        // JSON body; a null object sends an empty string.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonInfo);
        return new Request.Builder()
                .url(url)
                .cacheControl(CacheControl.FORCE_NETWORK)
                .post(requestBody)
                .build();
    }

    // Invoked from the native merge code.
    private void jniCallOnStateChange(int state, int progress) {
        // STATE_DOWNLOADING with progress 100 means the merged file is complete. Other progress
        // values are forwarded to the active listener, and the three error states end the job.
        LogUtils.d(TAG, "jniCallOnStateChange() called with: state = [" + state + "], progress = [" + progress + "]");
        if (state == DownloadMergerListener.STATE_DOWNLOADING) {
            if (progress == 100) {
                HSMediaLibrary.stopTimeSceneFileMerge();
                File fileTemp = new File(mFileSavePathTemp);
                File file = new File(mFileSavePath);
                // Rename is tried twice; if the temp file does not exist, the rename is skipped
                // and the success path still runs.
                if (fileTemp.exists() && !fileTemp.renameTo(file) && !fileTemp.renameTo(file)) {
                    LogUtil.e(TAG, "jniCallOnStateChange: rename fail.");
                    if (!mIsDownloadPreview && mDownloadMergerListener != null) {
                        mDownloadMergerListener.onStateChange(DownloadMergerListener.STATE_ERR_RENAME, 0);
                    }
                    if (mIsDownloadPreview && mDownloadMergerPreviewListener != null) {
                        mDownloadMergerPreviewListener.onStateChange(DownloadMergerListener.STATE_ERR_RENAME, 0);
                    }
                    mIsDownloading = false;
                    return;
                }
                // After a full download, the per-clip files, the resume record and the scene's
                // cache directory are all removed, so a later start does not resume.
                if (!mIsDownloadPreview) {
                    try {
                        String dir = GlobalDefines.getTimeAlbumFileDir(mApplicationContext, mDid, mSceneId);
                        if (dir != null) {
                            FileUtils.deleteFolder(dir, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SPUtil.removeTimeAlbumDownloadingScene(mApplicationContext, mDid, mSceneId);
                    try {
                        String cacheDir = GlobalDefines.getTimeAlbumCacheDir(mApplicationContext, mDid, mSceneId);
                        if (cacheDir != null) {
                            FileUtils.deleteFolder(cacheDir, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!mIsDownloadPreview && mDownloadMergerListener != null) {
                    mDownloadMergerListener.onDownloadFinish(mFileSavePath);
                }
                if (mIsDownloadPreview && mDownloadMergerPreviewListener != null) {
                    mDownloadMergerPreviewListener.onDownloadFinish(mFileSavePath);
                }
                if (mApplicationContext != null) {
                    // Registers the new file with the media store so it shows in galleries.
                    GlobalDefines.updateMediaStore(mApplicationContext, new String[]{mFileSavePath});
                }
                if (!mIsDownloadPreview) {
                    // The global DownloadListener hears only of successful full downloads, apart
                    // from the per-scene listener.
                    if (mDownloadListener != null) {
                        mDownloadListener.onDownloadSuccess(mDid, mSceneId, mFileSavePath);
                    }
                }
                mIsDownloading = false;
            } else {
                if (!mIsDownloadPreview && mDownloadMergerListener != null) {
                    mDownloadMergerListener.onStateChange(state, progress);
                }
                if (mIsDownloadPreview && mDownloadMergerPreviewListener != null) {
                    mDownloadMergerPreviewListener.onStateChange(state, progress);
                }
            }
        } else if (state == DownloadMergerListener.STATE_ERR_REQ_FILE
                || state == DownloadMergerListener.STATE_ERR_DOWNLOAD_FILE
                || state == DownloadMergerListener.STATE_ERR_RENAME) {
            // Native error states reach the listener as STATE_ERR_WRITE, with the native state in
            // the progress argument.
            if (!mIsDownloadPreview && mDownloadMergerListener != null) {
                mDownloadMergerListener.onStateChange(DownloadMergerListener.STATE_ERR_WRITE, state);//stop download
            }
            if (mIsDownloadPreview && mDownloadMergerPreviewListener != null) {
                mDownloadMergerPreviewListener.onStateChange(DownloadMergerListener.STATE_ERR_WRITE, state);//stop download
            }
            mIsDownloading = false;
        }
    }

    /**
     * Callback for one job. For STATE_DOWNLOADING, the progress argument is a percent; for error
     * states, it carries a detail code such as a server code or a REQ_FILE_ERR value.
     */
    public interface DownloadMergerListener {
        int STATE_DOWNLOADING = 0;
        int STATE_ERR_REQ_FILE = -1;
        int STATE_ERR_DOWNLOAD_FILE = -2;
        int STATE_ERR_RENAME = -3;
        int STATE_ERR_WRITE = -4;
        int STATE_ERR_READ_LOCAL_FILE = -5;

        /**
         * Detail codes sent with STATE_ERR_REQ_FILE; REQ_FILE_ERR_NO_FILE is sent when the scene
         * lists no files.
         */
        int REQ_FILE_ERR_NO_FILE = -1;
        int REQ_FILE_ERR_NETWORK = -2;
        int REQ_FILE_ERR_BODY = -3;

        int WRITE_ERR_MAKE_MP4_HANDLE = -1;
        int WRITE_ERR_MALLOC_BUFFER = -2;
        int WRITE_ERR_CREATE_MP4_FILE = -3;

        void onStateChange(int state, int progress);

        void onDownloadFinish(String fileSavePath);
    }

    /**
     * Global success callback, set apart from any scene, and fired only for full downloads.
     */
    public interface DownloadListener {
        void onDownloadSuccess(int did, String sceneId, String fileSavePath);
    }
}
