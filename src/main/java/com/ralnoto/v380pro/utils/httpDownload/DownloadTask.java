/*
 * Runs one download job: either a series of HTTP requests whose binary bodies are written to
 * files, or a cloud recording download handed to the HSFileDownloader SDK, depending on which
 * constructor built it. Progress, completion, failure and cancellation go out as (code, progress,
 * file names) triples through a Handler, so IHttpDownloadCallback.onDownload runs on the Looper
 * thread that was current when the task was created. start() switches the state to LOADING and
 * picks the path from whether a UCloudPlayInfo was given. When the work ends, the task reports to
 * the HttpDownloader singleton through finished, deleteTask or promoteSyncFailedTask. cancel() and
 * cancelAll() set volatile flags and abort the call or SDK download that is running.
 */
package com.ralnoto.v380pro.utils.httpDownload;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.IDownloadCallback;
import com.ralnoto.sdk.objects.UCloudPlayInfo;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class DownloadTask implements Runnable {
    private static final String TAG = "DownloadTask";
    private final Context mContext;
    /**
     * Holds the call for the current HTTP item, so cancel() and cancelAll() can abort it from
     * another thread.
     */
    private Call mDownloadCall;
    private final IHttpDownloadCallback mIHttpDownloadCallback;
    private final List<DownloadTaskParam> mDownloadTaskParamList;
    private final String mSavePath;
    /**
     * Set to LOADING by start and to FINISHED or FAILED by the download paths; any other value set
     * through setState ends the HTTP loop before its next item.
     */
    private STATE mState;
    private HSFileDownloader mHSFileDownloader;
    private final UCloudPlayInfo mUCloudPlayInfo;
    private final List<Integer> mVsChnList;
    /**
     * Output files in request order. On the HTTP path only items answered with an octet-stream
     * body are added, and the list is created on first use, so it stays null until the first such
     * item.
     */
    private List<File> mDownloadFileList;
    private final List<String> mStrRecFileNameList;

    /**
     * Set by cancel(); the HTTP loop checks it only before each item, so the current item still
     * finishes or fails first.
     */
    private volatile boolean mIsCancel = false;
    /**
     * Set by cancelAll(); besides stopping the loop, it silences every later progress message.
     */
    private volatile boolean mIsCancelAll = false;

    private final DownloadTask mySelf;

    public enum STATE {
        IDLE, PENDING, LOADING, FAILED, FINISHED, UNKNOWN
    }

    /**
     * Builds an HTTP task whose items are fetched in list order; the context, cloud info, save
     * path and name fields stay null, which makes start() take the download() path.
     */
    public DownloadTask(final List<DownloadTaskParam> downloadTaskParamList, final IHttpDownloadCallback iHttpDownloadCallback) {
        mContext = null;
        mDownloadTaskParamList = downloadTaskParamList;
        mUCloudPlayInfo = null;
        mSavePath = null;
        mVsChnList = null;
        mStrRecFileNameList = null;
        mIHttpDownloadCallback = iHttpDownloadCallback;
        mState = STATE.IDLE;
        mySelf = this;
    }

    /**
     * Builds a cloud recording task; each name in strRecFileNameList becomes a file under
     * savePath, and the non-null uCloudPlayInfo makes start() take the downloadS3() path.
     */
    public DownloadTask(final Context context, final UCloudPlayInfo uCloudPlayInfo, final String savePath,
                        final List<Integer> vsChnList, final List<String> strRecFileNameList,
                        final IHttpDownloadCallback ihttpDownloadCallback) {
        mContext = context;
        mDownloadTaskParamList = null;
        mUCloudPlayInfo = uCloudPlayInfo;
        mSavePath = savePath;
        mVsChnList = vsChnList;
        mStrRecFileNameList = strRecFileNameList;
        mIHttpDownloadCallback = ihttpDownloadCallback;
        mState = STATE.IDLE;
        mySelf = this;
    }

    private static final int UPDATE_PROGRESS_ID = 0x100;
    private static final int CANCEL_DOWNLOAD_TASK_ID = UPDATE_PROGRESS_ID + 1;

    /**
     * Both message kinds reach onDownload the same way, because msg.what is not checked, so a
     * cancel message arrives as code -4 with progress 0 and no names. obj is passed on only when
     * it is a String[]; otherwise null is passed.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (mIHttpDownloadCallback != null) {
                String[] strArray = null;
                if (msg.obj instanceof String[]) {
                    strArray = (String[]) msg.obj;
                }
                mIHttpDownloadCallback.onDownload(msg.arg1, msg.arg2, strArray);
            }
            return false;
        }
    });

    private void sendUpdateProgressMessage(final int retCode, final int progress) {
        sendUpdateProgressMessage(retCode, progress, null);
    }

    /**
     * Code 0 carries progress in percent, 1 marks completion with the output paths, and -1 marks
     * failure; once cancelAll has run, nothing more is queued.
     */
    private void sendUpdateProgressMessage(final int retCode, final int progress, final String[] fileNames) {
        if (mIsCancelAll) {
            return;
        }
        Message message = handler.obtainMessage(UPDATE_PROGRESS_ID);
        message.arg1 = retCode;
        message.arg2 = progress;
        message.obj = fileNames;
        LogUtil.i(TAG, "sendUpdateProgressMessage.state = " + retCode + ",progress = " + progress);
        handler.sendMessage(message);
    }

    /**
     * Sent even after cancelAll, since this path skips the mIsCancelAll check.
     */
    private void sendCancelDownloadTaskMessage(final int retCode, final int progress) {
        Message message = handler.obtainMessage(CANCEL_DOWNLOAD_TASK_ID);
        message.arg1 = retCode;
        message.arg2 = progress;
        message.obj = null;
        LogUtil.i(TAG, "sendCancelDownloadTaskMessage.state = " + retCode + ",progress = " + progress);
        handler.sendMessage(message);
    }

    @Override
    public void run() {
        start();
    }

    /**
     * A second call while LOADING is ignored. The cloud path is posted to the handler so the SDK
     * starts on its Looper thread, while the HTTP path blocks the calling thread, which is why
     * run() lets the task be handed to a worker thread.
     */
    public void start() {
        LogUtil.d(TAG, "start() called");
        if (mState == STATE.LOADING) {
            return;
        }
        mState = STATE.LOADING;
        if (mUCloudPlayInfo != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    downloadS3();
                }
            });
        } else {
            download();
        }
    }

    private void download() {
        LogUtil.d(TAG, "download() called");
        // A new client is built for each run; the 10 s read timeout applies to each socket read,
        // so a stalled body fails the item with an IOException.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();

        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        byte[] bytes = new byte[1024];
        int length;
        int totalLength;
        LogUtil.d(TAG, "download: size=" + mDownloadTaskParamList.size());
        // Items run strictly one after another. The loop ends early on either cancel flag or when
        // mState leaves LOADING, and each failure below breaks out after reporting -1 and removing
        // the task.
        for (int i = 0; i < mDownloadTaskParamList.size() && !mIsCancel && !mIsCancelAll && mySelf.mState == STATE.LOADING; i++) {
            DownloadTaskParam downloadTaskParam = mDownloadTaskParamList.get(i);
            mDownloadCall = okHttpClient.newCall(downloadTaskParam.isPost ? getRequestFormPost(downloadTaskParam.url, downloadTaskParam.jsonData) : getRequestFormGet(downloadTaskParam.url));
            try {
                length = 0;
                totalLength = 0;
                LogUtil.d(TAG, "download: index=" + i + ", call=" + mDownloadCall);
                Response response = mDownloadCall.execute();
                LogUtil.d(TAG, "download: index=" + i + ", response=" + response);
                if (response.body() == null) {
                    sendUpdateProgressMessage(-1, 0);
                    HttpDownloader.getInstance().deleteTask(mySelf, true);
                    break;
                }
                long contentLength = response.body().contentLength();
                MediaType mediaType = response.body().contentType();
                LogUtil.d(TAG, "download: index=" + i + ", contentLength=" + contentLength + ", mediaType=" + mediaType);
                // A zero length, or an unknown length of -1, counts as failure, since progress is
                // derived by dividing by contentLength.
                if (contentLength <= 0 || mediaType == null) {
                    response.close();
                    sendUpdateProgressMessage(-1, 0);
                    HttpDownloader.getInstance().deleteTask(mySelf, true);
                    break;
                }
                // Only application/octet-stream bodies are saved; application/json and every other
                // type end the task as a failure.
                if ("application".equals(mediaType.type()) && "octet-stream".equals(mediaType.subtype())) {
                    inputStream = response.body().byteStream();
                    File outputFile = new File(downloadTaskParam.savePath, downloadTaskParam.fileName);
                    if (mDownloadFileList == null) {
                        mDownloadFileList = new ArrayList<>();
                    }
                    mDownloadFileList.add(outputFile);
                    fileOutputStream = new FileOutputStream(outputFile);
                    while ((length = inputStream.read(bytes)) != -1) {
                        fileOutputStream.write(bytes, 0, length);
                        totalLength += length;
                        LogUtil.d(TAG, "download: index=" + i + ", totalLength=" + totalLength);
                        // The overall percent is the item index plus this item's fraction, spread
                        // over the item count: with 4 items, on item 1 after 500 of 1000 bytes,
                        // (1/4 + 500/1000/4) * 100 = 37.5, cast to 37.
                        sendUpdateProgressMessage(0, (int) (((float) i / mDownloadTaskParamList.size() + 1.0f * totalLength / contentLength / mDownloadTaskParamList.size()) * 100));
                    }
                    fileOutputStream.flush();
                    inputStream.close();
                    inputStream = null;
                    fileOutputStream.close();
                    // Completion is reported only after the last item, with the paths of every
                    // file saved so far.
                    if (i >= mDownloadTaskParamList.size() - 1) {
                        String[] strFileNames = new String[mDownloadFileList.size()];
                        for (int j = 0; j < mDownloadFileList.size(); j++) {
                            strFileNames[j] = mDownloadFileList.get(j).getPath();
                        }
                        sendUpdateProgressMessage(1, 100, strFileNames);
                        mySelf.mState = STATE.FINISHED;
                        HttpDownloader.getInstance().finished(mySelf);
                    }
                } else if ("application".equals(mediaType.type()) && "json".equals(mediaType.subtype())) {
                    // The JSON body is read in full and parsed; if parsing throws, the Exception
                    // handler below reports the same -1.
                    String strBody = response.body().string();
                    LogUtil.d(TAG, "download: strBody=" + strBody);
                    JSONObject jsonObject = new JSONObject(strBody);
                    jsonObject.optInt("code");
                    jsonObject.optString("msg");
                    sendUpdateProgressMessage(-1, 0);
                    HttpDownloader.getInstance().deleteTask(mySelf, true);
                    break;
                } else {
                    response.close();
                    sendUpdateProgressMessage(-1, 0);
                    HttpDownloader.getInstance().deleteTask(mySelf, true);
                    break;
                }
            } catch (IOException e) {
                LogUtil.e(TAG, "download: IOException=" + e);
                if (e instanceof FileNotFoundException) {
                    // The target folder may be missing: create it and let the task be retried
                    File file = new File(downloadTaskParam.savePath);
                    if (!file.exists()) {
                        boolean isSuccess = file.mkdirs();
                        if (!isSuccess) {
                            isSuccess = file.mkdirs();
                        }
                        // When the folder now exists, the task is marked FAILED without a -1
                        // message, and HttpDownloader.promoteSyncFailedTask is called instead of
                        // deleteTask.
                        if (isSuccess) {
                            mySelf.mState = STATE.FAILED;
                            HttpDownloader.getInstance().promoteSyncFailedTask();
                        } else {
                            sendUpdateProgressMessage(-1, 0);
                            HttpDownloader.getInstance().deleteTask(mySelf, true);
                        }
                    } else {
                        sendUpdateProgressMessage(-1, 0);
                        HttpDownloader.getInstance().deleteTask(mySelf, true);
                    }
                } else {
                    sendUpdateProgressMessage(-1, 0);
                    HttpDownloader.getInstance().deleteTask(mySelf, true);
                }
                break;
            } catch (Exception e) {
                LogUtil.e(TAG, "download: Exception=" + e);
                sendUpdateProgressMessage(-1, 0);
                HttpDownloader.getInstance().deleteTask(mySelf, true);
                break;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        LogUtil.e(TAG, "download: close inputStream e=" + e);
                    }
                }
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        LogUtil.e(TAG, "download: close fileOutputStream e=" + e);
                    }
                }
            }
        }
    }

    private Request getRequestFormGet(final String url) {
        LogUtil.d(TAG, "getRequestFormGet() called with: url = [" + url + "]");
        return new Request.Builder()
                .url(url)
                .cacheControl(CacheControl.FORCE_NETWORK)
                .get()
                .build();
    }

    /**
     * A POST without JSON data falls back to a plain GET; otherwise the JSON object is sent as a
     * UTF-8 application/json body.
     */
    private Request getRequestFormPost(final String url, JSONObject jsonObject) {
        LogUtil.d(TAG, "getRequestFormPost() called with: url = [" + url + "], jsonData = [" + jsonObject + "]");
        if (jsonObject == null) {
            return getRequestFormGet(url);
        }
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        return new Request.Builder()
                .url(url)
                .cacheControl(CacheControl.FORCE_NETWORK)
                .post(body)
                .build();
    }

    /**
     * Runs on the handler thread. Each output path is savePath joined with a recording name, and
     * the same list goes to the SDK, so mDownloadFileList and the reported names match what the
     * SDK was told to write. If mStrRecFileNameList is null, null is passed and completion reports
     * no names.
     */
    private void downloadS3() {
        List<String> filePathList = null;
        if (mStrRecFileNameList != null) {
            filePathList = new ArrayList<>();
            mDownloadFileList = new ArrayList<>();
            File file;
            for (int i = 0; i < mStrRecFileNameList.size(); i++) {
                file = new File(mSavePath, mStrRecFileNameList.get(i));
                filePathList.add(file.getPath());
                mDownloadFileList.add(file);
            }
        }
        List<String> finalFilePathList = filePathList;
        mHSFileDownloader = new HSFileDownloader();
        IDownloadCallback callback = new IDownloadCallback() {
            @Override
            public void onDownloadProcess(Object object, int state, int progress) {
                LogUtil.d(TAG, "downloadS3 onDownloadProcess() called with: dDownloader = [" + object + "], state = [" + state + "], progress = [" + progress + "]");
                // Every SDK progress value is forwarded as code 0 before the 100 check, so
                // completion arrives as a 0/100 message followed by a 1/100 message.
                sendUpdateProgressMessage(0, progress);
                // The SDK's progress of 100 marks completion. The state argument is not used.
                if (progress == 100) {
                    String[] strFileNames = null;
                    if (finalFilePathList != null) {
                        strFileNames = finalFilePathList.toArray(new String[0]);
                    }
                    sendUpdateProgressMessage(1, 100, strFileNames);
                    if (mHSFileDownloader != null) {
                        mHSFileDownloader.stopDownloadRecordVideo();
                    }
                    mySelf.mState = STATE.FINISHED;
                    HttpDownloader.getInstance().finished(mySelf);
                }
            }
        };
        LogUtil.i(TAG, "downloadS3 task=" + this + ", downloader=" + mHSFileDownloader + ", callback=" + callback);
        // The SDK call only says whether the download began. On false the task reports -1 and is
        // removed at once; otherwise a 0 percent message tells the listener it has started.
        boolean isSucceed = mHSFileDownloader.startDownloadUCloudRecFile(
                mContext, mUCloudPlayInfo, mVsChnList, finalFilePathList, callback
        );
        if (!isSucceed) {
            sendUpdateProgressMessage(-1, 0);
            HttpDownloader.getInstance().deleteTask(mySelf, true);
        } else {
            sendUpdateProgressMessage(0, 0);
        }
    }

    /**
     * Stops the current HTTP call or SDK download without sending a cancel message; on the HTTP
     * path the loop then reports -1 through its IOException handler.
     */
    public void cancel() {
        LogUtil.d(TAG, "cancel() called");
        mIsCancel = true;
        if (mDownloadCall != null) {
            mDownloadCall.cancel();
        }
        if (mHSFileDownloader != null) {
            mHSFileDownloader.stopDownloadRecordVideo();
        }
    }

    /**
     * Unlike cancel(), this drops any queued progress messages, blocks new ones and sends a single
     * -4 cancel message, so the listener sees cancellation rather than failure.
     */
    public void cancelAll() {
        LogUtil.d(TAG, "cancelAll() called");
        mIsCancelAll = true;
        if (mDownloadCall != null) {
            mDownloadCall.cancel();
        }
        if (mHSFileDownloader != null) {
            mHSFileDownloader.stopDownloadRecordVideo();
        }
        handler.removeMessages(UPDATE_PROGRESS_ID);
        sendCancelCallback();
    }

    public void sendCancelCallback() {
        sendCancelDownloadTaskMessage(-4, 0);
    }

    public void setState(final STATE state) {
        mState = state;
    }

    public STATE getState() {
        return mState;
    }

    public List<File> getDownloadFileList() {
        return mDownloadFileList;
    }

    /**
     * Uses the cloud file ID when present, else the fileID of the first HTTP item, and -1 when the
     * task has no items.
     */
    public int getFileID() {
        if (mUCloudPlayInfo != null) {
            return mUCloudPlayInfo.getFileId();
        }
        if (mDownloadTaskParamList != null && !mDownloadTaskParamList.isEmpty()) {
            return mDownloadTaskParamList.get(0).fileID;
        }
        return -1;
    }

    /**
     * Tasks match by their first file name: the first recording name on the cloud path, or the
     * first item's non-empty fileName on the HTTP path. Other items and URLs are not compared, and
     * a cloud task never equals an HTTP task, since the other side's list is null.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof DownloadTask) {
            DownloadTask task = (DownloadTask) obj;
            if (mUCloudPlayInfo != null) {
                if (mStrRecFileNameList != null && task.mStrRecFileNameList != null
                        && !mStrRecFileNameList.isEmpty() && !task.mStrRecFileNameList.isEmpty()
                        && mStrRecFileNameList.get(0).equals(task.mStrRecFileNameList.get(0))) {
                    result = true;
                }
            } else {
                if (mDownloadTaskParamList != null && task.mDownloadTaskParamList != null && !mDownloadTaskParamList.isEmpty() && !task.mDownloadTaskParamList.isEmpty()
                        && !TextUtils.isEmpty(mDownloadTaskParamList.get(0).fileName) && mDownloadTaskParamList.get(0).fileName.equals(task.mDownloadTaskParamList.get(0).fileName)) {
                    result = true;
                }
            }
        }
        return result;
    }
}
