/*
 * Queues cloud-recording downloads behind a process-wide singleton and runs them on a thread pool
 * that is built on first use. Each public download method checks its input and builds the local
 * file name. It then builds either a signed HTTP request or an S3 play description, wraps it in a
 * DownloadTask and hands it to enqueue. enqueue starts a task at once while the list holds fewer
 * than mConcurrency tasks; otherwise it marks the task PENDING. finished, deleteTask and the
 * promote methods start pending or failed tasks as slots free up, and the cancel methods also
 * delete each removed task's downloaded files.
 */
package com.ralnoto.v380pro.utils.httpDownload;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.ralnoto.sdk.cloudStorage.DownloadConfigCache;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.S3RecListJsonParse;
import com.ralnoto.sdk.json.S3TokenJsonParse;
import com.ralnoto.sdk.objects.ObjectAlarmMessage;
import com.ralnoto.sdk.objects.UCloudPlayInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.sdk.tools.TimezoneUtils;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.json.UCloudRecFileJsonParse;
import com.ralnoto.v380pro.utils.CloudStorageCacheManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class HttpDownloader {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Default cap on how many listed tasks may be started at once; every download entry point
     * resets the limit to it except the S3 record path.
     */
    private static final int DOWNLOAD_MAX = 3;
    /**
     * Negative results mean nothing was queued; RESULT_SUCCESS means the task was started and
     * RESULT_WAITING means it was stored as PENDING.
     */
    public static final int RESULT_PARAM_ERROR = -1;
    public static final int RESULT_EXCEPTION = -2;
    public static final int RESULT_FILE_EXIST = -3;
    public static final int RESULT_TASK_EXIST = -4;
    public static final int RESULT_NO_SD_CARD = -5;
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_WAITING = 1;

    private ExecutorService executorService;
    /**
     * Holds running, pending and failed tasks in arrival order; its size is what enqueue compares
     * with mConcurrency and what isDownloading reports.
     */
    private List<DownloadTask> queueTaskList = Collections.synchronizedList(new ArrayList<DownloadTask>());
    private boolean taskAbort;
    /**
     * volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile HttpDownloader instance;
    /**
     * Overwritten by each download call, so the latest call decides the start limit for all queued
     * work.
     */
    private int mConcurrency = DOWNLOAD_MAX;

    public static HttpDownloader getInstance() {
        if (instance == null) {
            synchronized (HttpDownloader.class) {
                if (instance == null) {
                    instance = new HttpDownloader();
                }
            }
        }

        return instance;
    }

    /**
     * Checks run in this order: missing arguments, no video directory, target file already
     * present. After that, alarms of video type 3 go to the S3 slice path and only the others need
     * url. The result is one of the RESULT_ codes, taken from enqueue once a task is built.
     */
    public int downloadAlarmRecordFile(Context context, String url, ObjectAlarmMessage alarmMessage,
                                       int nCx, int nCy, int nCr, int nCamType, int nVideoSplicing, boolean bHalveSplicing,
                                       IHttpDownloadCallback httpDownloadCallback) {
        if (context == null || alarmMessage == null || httpDownloadCallback == null) {
            return RESULT_PARAM_ERROR;
        }

        String filePath = GlobalDefines.getVideoFilePath();
        if (filePath == null) {
            return RESULT_NO_SD_CARD;
        }
        // Only video type 3 sets dstTag; it shifts the time used in the file name, adds the _d
        // suffix and selects the S3 path.
        int dstTag = (alarmMessage.getnVideoType() == 3) ? 1 : 0;
        // The stream index goes into the file name and the stream_idx field only for four-eye
        // positions, or for triple or double splicing when bHalveSplicing is true.
        boolean is4EyeUcloudS3 = Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(alarmMessage.getVsPos());
        boolean bTripleSplice = false;
        bTripleSplice |= (Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(nVideoSplicing) && bHalveSplicing);
        boolean bDoubleSplice = false;
        bDoubleSplice |= (Protocol.IS_VIDEO_SPLICING_DOUBLE_EYE_IOT(nVideoSplicing) && bHalveSplicing);
        String fileName;
        // Formatting in GMT prints the timestamp as given, independent of the phone's zone; for
        // type 3 the DST hours and device zone offset are added first. Name pattern:
        // <devID>_<yyyyMMdd_HHmmss>[_d<dst>][_chn<vsId>].mp4.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Etc/GMT"));
        long lAlarmTimestamp = alarmMessage.getlVideoTimestamp() +
                (dstTag != 0 ? (alarmMessage.getDateDst() * 3600 * 1000L + TimezoneUtils.getTimeZoneOffsetMillis(alarmMessage.getDateTz())) : 0L);
        String alarmDatetime = simpleDateFormat.format(new Date(lAlarmTimestamp));
        fileName = alarmMessage.getnDevID() + "_" + alarmDatetime +
                (dstTag != 0 ? ("_d" + alarmMessage.getDateDst()) : "") +
                ((is4EyeUcloudS3 || bTripleSplice || bDoubleSplice) ? ("_chn" + alarmMessage.getVsId()) : "") + ".mp4";

        // An existing file ends the call before any request is built, so a file already saved
        // under this name is not fetched again.
        File fileTemp = new File(filePath, fileName);
        if (fileTemp.exists()) {
            return RESULT_FILE_EXIST;
        }

        // The S3 path reuses the name computed above, so the existing-file check covers it too.
        if (dstTag != 0) {
            return downloadUCloudS3AlarmRelatedFile(context, alarmMessage, filePath, fileName, httpDownloadCallback);
        }

        if (TextUtils.isEmpty(url)) {
            return RESULT_PARAM_ERROR;
        }

        // Offset in seconds from clip start to alarm moment: a timestamp of 95000 ms and a video
        // ID of 90000 ms give offset 5 and from_time 90.
        long offset = (alarmMessage.getlVideoTimestamp() - alarmMessage.getlVideoID()) / 1000L;
        // Lists the same fields as the body with keys in alphabetical order and is hashed into the
        // sign field; stream_idx is not part of it.
        String sign = "access_token=" + GlobalDefines.sAccessToken +
                "&channel=" + alarmMessage.getnChannel() +
                "&device_id=" + alarmMessage.getnDevID() +
                "&from_time=" + alarmMessage.getlVideoID() / 1000L +
                "&offset=" + offset +
                "&user_id=" + alarmMessage.getUserId();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", GlobalDefines.sAccessToken);
            jsonObject.put("user_id", alarmMessage.getUserId());
            jsonObject.put("device_id", alarmMessage.getnDevID());
            jsonObject.put("channel", alarmMessage.getnChannel());
            jsonObject.put("from_time", alarmMessage.getlVideoID() / 1000L);
            jsonObject.put("offset", offset);
            jsonObject.put("sign", GlobalDefines.sha1(sign));
            if (is4EyeUcloudS3 || bTripleSplice || bDoubleSplice) {
                jsonObject.put("stream_idx", alarmMessage.getVsId());
            }
        } catch (Exception e) {
            return RESULT_EXCEPTION;
        }
        LogUtil.i(TAG, "downloadAlarmRecordFile: url = " + url);
        LogUtil.i(TAG, "downloadAlarmRecordFile: filePath = " + filePath);
        LogUtil.i(TAG, "downloadAlarmRecordFile: fileName = " + fileName);

        // Unlike the record downloads, this request carries the JSON object with the flag set to
        // true instead of encoding the data into the URL.
        DownloadTaskParam downloadTaskParam = new DownloadTaskParam(url, true, jsonObject, filePath, fileName, 0,
                3, alarmMessage.getnCamType(), nCx, nCy, nCr, nCamType, nVideoSplicing, alarmMessage.getlVideoTimestamp());
        // Resets the start limit for every queued task, not just this one.
        mConcurrency = DOWNLOAD_MAX;
        List<DownloadTaskParam> downloadTaskParamList = Collections.singletonList(downloadTaskParam);

        return enqueue(new DownloadTask(downloadTaskParamList, httpDownloadCallback));
    }

    /**
     * Builds an S3 play description for a type 3 alarm and queues it as a single-stream task that
     * writes fileName into fileDir. It fails with RESULT_PARAM_ERROR when the bucket, key prefix
     * or slice list is missing or empty.
     */
    private int downloadUCloudS3AlarmRelatedFile(Context context, ObjectAlarmMessage alarmMessage, String fileDir, String fileName,
                                                 IHttpDownloadCallback httpDownloadCallback) {
        if (alarmMessage.getBucketConfig() == null ||
                alarmMessage.getKeyPrefix() == null ||
                alarmMessage.getSliceInfoList() == null ||
                alarmMessage.getSliceInfoList().isEmpty()) {
            return RESULT_PARAM_ERROR;
        }

        List<S3RecListJsonParse.SliceInf> sliceInfoList = alarmMessage.getSliceInfoList();

        int nTimeZoneOffset = TimezoneUtils.getTimeZoneOffsetMillis(alarmMessage.getDateTz());
        // Adds the device zone offset and the DST hours, and subtracts a fixed 28800000 ms.
        long lOffsetTime = nTimeZoneOffset + alarmMessage.getDateDst() * 3600 * 1000L - 28800000L;
        // Play time is the shifted first slice start plus the whole slice span, both in seconds. A
        // start of 1000000 ms, a last end of 1060000 ms and zero offset give 1000 + 60 = 1060. The
        // int casts truncate toward zero.
        int nTimestamp = (int) ((sliceInfoList.get(0).getStart_time() + lOffsetTime) / 1000L);
        nTimestamp += (int) ((sliceInfoList.get(sliceInfoList.size() - 1).getEnd_time() -
                sliceInfoList.get(0).getStart_time()) / 1000L);

        UCloudPlayInfo ucloudPlayInfo = new UCloudPlayInfo();
        ucloudPlayInfo.setPlayWnd(0);
        ucloudPlayInfo.setAccountId(alarmMessage.getUserId());
        ucloudPlayInfo.setAccessToken(GlobalDefines.sAccessToken);
        ucloudPlayInfo.setDeviceId(alarmMessage.getnDevID());
        ucloudPlayInfo.setChannel(alarmMessage.getnChannel());
        ucloudPlayInfo.setFileId(alarmMessage.getnID());
        ucloudPlayInfo.setPlayTimestamp(nTimestamp);
        ucloudPlayInfo.setCamType(alarmMessage.getnCamType());
        ucloudPlayInfo.setPanoX(alarmMessage.getnCx());
        ucloudPlayInfo.setPanoY(alarmMessage.getnCy());
        ucloudPlayInfo.setPanoR(alarmMessage.getnCr());
        ucloudPlayInfo.setVideoSplicing(alarmMessage.getVideoSplice());
        ucloudPlayInfo.setPlayType(2);
        ucloudPlayInfo.setS3Url(GlobalDefines.sS3Url);
        ucloudPlayInfo.setBucketConfig(alarmMessage.getBucketConfig());
        ucloudPlayInfo.setKeyPrefix(alarmMessage.getKeyPrefix());
        ucloudPlayInfo.setTimeZoneOffset(nTimeZoneOffset);
        ucloudPlayInfo.setDst(alarmMessage.getDateDst());
        ucloudPlayInfo.setSliceInfoList(alarmMessage.getSliceInfoList());
        if (alarmMessage.getBucketConfig() != null) {
            // The local cache directory is keyed by the bucket's host and name.
            ucloudPlayInfo.setLocalDir(CloudStorageCacheManager.getCacheDir(context, alarmMessage.getBucketConfig().getHost(), alarmMessage.getBucketConfig().getName()));
        }
        // Marks the play info as an alarm download; the record S3 path sets false.
        ucloudPlayInfo.setAlarmDownload(true);

        DownloadTask downloadTask = new DownloadTask(context.getApplicationContext(),
                ucloudPlayInfo, fileDir,
                Collections.singletonList(alarmMessage.getVsId()),
                Collections.singletonList(fileName),
                httpDownloadCallback);

        mConcurrency = DOWNLOAD_MAX;
        return enqueue(downloadTask);
    }

    /**
     * Downloads one record file whose request parameters travel Base64-encoded in the URL; the
     * local name is the device ID, an underscore and the server file name. Checks run in order:
     * arguments, bean, video directory, existing file.
     */
    public int downloadUCloudRecordFile(String url, UCloudRecFileInfo fileInfo, int nVideoSplicing, int nPos,
                                        IHttpDownloadCallback httpDownloadCallback) {
        if (TextUtils.isEmpty(url) || fileInfo == null || httpDownloadCallback == null) {
            return RESULT_PARAM_ERROR;
        }

        UCloudRecFileJsonParse.DataBean dataBean = fileInfo.getDataBean();
        if (dataBean == null) {
            return RESULT_PARAM_ERROR;
        }

        String filePath = GlobalDefines.getVideoFilePath();
        if (filePath == null) {
            return RESULT_NO_SD_CARD;
        }

        String fileName = dataBean.getDevice_id() + "_" + dataBean.getFile_name();

        File fileTemp = new File(filePath, fileName);
        if (fileTemp.exists()) {
            return RESULT_FILE_EXIST;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", GlobalDefines.sAccessToken);
            jsonObject.put("user_id", dataBean.getUser_id());
            jsonObject.put("device_id", String.valueOf(dataBean.getDevice_id()));
            jsonObject.put("channel", dataBean.getChannel());
            jsonObject.put("date", dataBean.getDate());
            jsonObject.put("time", dataBean.getTime());
            jsonObject.put("rand_num", dataBean.getRand_num());
        } catch (Exception e) {
            return RESULT_EXCEPTION;
        }

        // NO_WRAP keeps the Base64 text on one line so it can be appended to the URL; getBytes
        // uses the platform default charset.
        String urlTemp = url + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.NO_WRAP);
        LogUtil.i(TAG, "downloadUCloudRecordFile: filePath = " + filePath);
        LogUtil.i(TAG, "downloadUCloudRecordFile: fileName = " + fileName);

        // The task's start time is derived from the bean's date and time fields through
        // DatetimeUtils.
        DownloadTaskParam downloadTaskParam = new DownloadTaskParam(urlTemp, false, null, filePath, fileName,
                dataBean.getId(), dataBean.getRec_type(), dataBean.getCam_type(), dataBean.getPano_center_x(), dataBean.getPano_center_y(), dataBean.getPano_radius(),
                nVideoSplicing, nPos, DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime()));

        mConcurrency = DOWNLOAD_MAX;
        List<DownloadTaskParam> downloadTaskParamList = Collections.singletonList(downloadTaskParam);

        return enqueue(new DownloadTask(downloadTaskParamList, httpDownloadCallback));
    }

    /**
     * fileNameList and videoStreamIndexes are paired by index, so their sizes must match, and all
     * files go into one DownloadTask. A non-null slice list sends the call to the S3 path before
     * url is checked; an empty list then fails there.
     */
    public int downloadUCloudRecordFile2(Context context, String url, UCloudRecFileInfo fileInfo, int nVideoSplicing, int nPos, boolean bHalveSplicing, String filePath,
                                         List<String> fileNameList, List<Integer> videoStreamIndexes, IHttpDownloadCallback httpDownloadCallback) {
        if (context == null || fileInfo == null || TextUtils.isEmpty(filePath) || fileNameList == null || fileNameList.isEmpty() ||
                videoStreamIndexes == null || fileNameList.size() != videoStreamIndexes.size() || httpDownloadCallback == null) {
            return RESULT_PARAM_ERROR;
        }

        if (fileInfo.getSliceInfoList() != null) {
            return downloadUCloudS3File(context, fileInfo, nVideoSplicing, nPos, filePath, fileNameList, videoStreamIndexes, httpDownloadCallback);
        }

        if (TextUtils.isEmpty(url)) {
            return RESULT_PARAM_ERROR;
        }

        UCloudRecFileJsonParse.DataBean dataBean = fileInfo.getDataBean();
        if (dataBean == null) {
            return RESULT_PARAM_ERROR;
        }

        // Four-eye is detected from either nPos or nVideoSplicing, while triple and double
        // splicing look only at nPos and need bHalveSplicing; only then is stream_idx added to
        // each request.
        boolean is4EyeUCloud = Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(nPos) || Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(nVideoSplicing);
        boolean bTripleSplice = false;
        bTripleSplice |= (Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(nPos) && bHalveSplicing);
        boolean bDoubleSplice = false;
        bDoubleSplice |= (Protocol.IS_VIDEO_SPLICING_DOUBLE_EYE_IOT(nPos) && bHalveSplicing);
        List<DownloadTaskParam> downloadTaskParamList = new ArrayList<>();
        // One request per stream: names [a, b] with indexes [0, 1] give two params that share all
        // bean fields. They differ in file name and, for a spliced layout, in stream_idx. Existing
        // target files are not checked here, and a JSON failure returns RESULT_EXCEPTION with
        // nothing queued.
        for (int i = 0; i < fileNameList.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("access_token", GlobalDefines.sAccessToken);
                jsonObject.put("user_id", dataBean.getUser_id());
                jsonObject.put("device_id", String.valueOf(dataBean.getDevice_id()));
                jsonObject.put("channel", dataBean.getChannel());
                jsonObject.put("date", dataBean.getDate());
                jsonObject.put("time", dataBean.getTime());
                jsonObject.put("rand_num", dataBean.getRand_num());
                if (is4EyeUCloud || bTripleSplice || bDoubleSplice) {
                    jsonObject.put("stream_idx", videoStreamIndexes.get(i));
                }
            } catch (Exception e) {
                return RESULT_EXCEPTION;
            }

            String urlTemp = url + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.NO_WRAP);
            LogUtil.i(TAG, "downloadUCloudRecordFile2: vs = " + String.valueOf(videoStreamIndexes.get(i)) + " filePath = " + filePath);
            LogUtil.i(TAG, "downloadUCloudRecordFile2: vs = " + String.valueOf(videoStreamIndexes.get(i)) + " fileName = " + fileNameList.get(i));

            DownloadTaskParam downloadTaskParam = new DownloadTaskParam(urlTemp, false, null, filePath, fileNameList.get(i),
                    dataBean.getId(), dataBean.getRec_type(), dataBean.getCam_type(), dataBean.getPano_center_x(), dataBean.getPano_center_y(), dataBean.getPano_radius(),
                    nVideoSplicing, nPos, DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime()));
            downloadTaskParamList.add(downloadTaskParam);
        }

        mConcurrency = DOWNLOAD_MAX;

        return enqueue(new DownloadTask(downloadTaskParamList, httpDownloadCallback));
    }

    /**
     * Queues a single task that covers every stream in videoStreamIndexes. The play timestamp is
     * the bean's server time, and the zone offset and DST come from fileInfo rather than being
     * computed.
     */
    private int downloadUCloudS3File(Context context, UCloudRecFileInfo fileInfo, int nVideoSplicing, int nPos, String filePath,
                                     List<String> fileNameList, List<Integer> videoStreamIndexes, IHttpDownloadCallback httpDownloadCallback) {
        if (fileInfo.getBucketConfig() == null ||
                fileInfo.getKeyPrefix() == null ||
                fileInfo.getSliceInfoList() == null ||
                fileInfo.getSliceInfoList().isEmpty()) {
            return RESULT_PARAM_ERROR;
        }

        UCloudRecFileJsonParse.DataBean dataBean = fileInfo.getDataBean();
        if (dataBean == null) {
            return RESULT_PARAM_ERROR;
        }

        UCloudPlayInfo ucloudPlayInfo = new UCloudPlayInfo();
        ucloudPlayInfo.setPlayWnd(0);
        ucloudPlayInfo.setAccountId(dataBean.getUser_id());
        ucloudPlayInfo.setAccessToken(GlobalDefines.sAccessToken);
        ucloudPlayInfo.setDeviceId(dataBean.getDevice_id());
        ucloudPlayInfo.setChannel(dataBean.getChannel());
        ucloudPlayInfo.setFileId(dataBean.getId());
        ucloudPlayInfo.setPlayTimestamp(dataBean.getServer_time());
        ucloudPlayInfo.setCamType(dataBean.getCam_type());
        ucloudPlayInfo.setPanoX(dataBean.getPano_center_x());
        ucloudPlayInfo.setPanoY(dataBean.getPano_center_y());
        ucloudPlayInfo.setPanoR(dataBean.getPano_radius());
        ucloudPlayInfo.setVideoSplicing(nVideoSplicing);
        ucloudPlayInfo.setS3Url(GlobalDefines.sS3Url);
        ucloudPlayInfo.setBucketConfig(fileInfo.getBucketConfig());
        ucloudPlayInfo.setTimeZoneOffset(fileInfo.getTimeZoneOffset());
        ucloudPlayInfo.setDst(fileInfo.getDst());
        ucloudPlayInfo.setKeyPrefix(fileInfo.getKeyPrefix());
        ucloudPlayInfo.setSliceInfoList(fileInfo.getSliceInfoList());
        if (fileInfo.getBucketConfig() != null) {
            ucloudPlayInfo.setLocalDir(CloudStorageCacheManager.getCacheDir(context, fileInfo.getBucketConfig().getHost(), fileInfo.getBucketConfig().getName()));
        }
        ucloudPlayInfo.setAlarmDownload(false);

        DownloadTask downloadTask = new DownloadTask(context.getApplicationContext(),
                ucloudPlayInfo, filePath, videoStreamIndexes, fileNameList, httpDownloadCallback);

        // Only this path reads the cached download config. A positive concurrency replaces the
        // limit, zero or less restores DOWNLOAD_MAX, and a null config leaves whatever limit the
        // previous call set.
        S3TokenJsonParse.DownloadConfig downloadConfig = DownloadConfigCache.getInstance().getConfig();
        if (downloadConfig != null) {
            mConcurrency = (downloadConfig.getConcurrency() > 0 ? downloadConfig.getConcurrency() : DOWNLOAD_MAX);
        }

        return enqueue(downloadTask);
    }

    public void setTaskAbort(boolean taskAbort) {
        this.taskAbort = taskAbort;
    }

    /**
     * Counts pending and failed tasks too, since they stay listed until finished, deleteTask or a
     * cancel method removes them.
     */
    public synchronized boolean isDownloading() {
        return queueTaskList.size() > 0;
    }

    /**
     * Returns RESULT_TASK_EXIST when the list already contains an equal task, RESULT_SUCCESS when
     * the task was started, or RESULT_WAITING when the list was full. With mConcurrency 3 and
     * three tasks listed, a fourth is stored as PENDING and waits for promoteSyncTask.
     */
    public synchronized int enqueue(DownloadTask downloadTask) {
        LogUtil.i(TAG, "enqueue() -> task=" + downloadTask.toString());
        LogUtil.i(TAG, "enqueue() -> size=" + queueTaskList.size());

        int nRet;

        if (queueTaskList.contains(downloadTask)) {
            nRet = RESULT_TASK_EXIST;
        } else {
            // The size covers the whole list, so pending and failed tasks also count toward the
            // limit.
            if (queueTaskList.size() < mConcurrency) {
                // 从未下载过并且没有超过下载上限的，直接执行下载
                queueTaskList.add(downloadTask);
                // The task is listed before it reaches the pool, so a task that completes at once
                // can still be found and removed by finished.
                getExecutorService().execute(downloadTask);
                nRet = RESULT_SUCCESS;
            } else {
                downloadTask.setState(DownloadTask.STATE.PENDING);
                queueTaskList.add(downloadTask);
                nRet = RESULT_WAITING;
            }
        }

        return nRet;
    }

    /**
     * Only a task reporting FINISHED is removed, and its removal lets promoteSyncTask start the
     * first pending task. A second call for the same task finds nothing to remove and promotes
     * nothing.
     */
    public synchronized void finished(DownloadTask downloadTask) {
        if (downloadTask != null && downloadTask.getState() == DownloadTask.STATE.FINISHED) {
            if (queueTaskList.remove(downloadTask)) {
                promoteSyncTask();
            }
        }
    }

    /**
     * A FINISHED task is left to finished(). Other tasks are removed, a LOADING one is cancelled,
     * and unless the deleted task was itself pending, a pending one is promoted into the freed slot.
     */
    public synchronized void deleteTask(DownloadTask downloadTask, boolean isDelFile) {
        if (downloadTask != null) {
            if (downloadTask.getState() != DownloadTask.STATE.FINISHED) {
                // Read before cancel() so that the promotion decision uses the state the task had
                // while it was listed.
                boolean wasPending = downloadTask.getState() == DownloadTask.STATE.PENDING;
                queueTaskList.remove(downloadTask);
                if (downloadTask.getState() == DownloadTask.STATE.LOADING) {
                    downloadTask.cancel();
                }
                if (!wasPending) {
                    promoteSyncTask();
                }
            }
            // Runs for any state, FINISHED included, whenever isDelFile is set.
            if (isDelFile) {
                if (downloadTask.getDownloadFileList() != null) {
                    for (int j = 0; j < downloadTask.getDownloadFileList().size(); j++) {
                        // A failed delete is tried once more; the result of the second try is not
                        // checked.
                        if (downloadTask.getDownloadFileList().get(j).delete()) {
                            //Do nothing
                        } else {
                            downloadTask.getDownloadFileList().get(j).delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * Resubmits every listed task still marked FAILED, in list order, without consulting
     * mConcurrency; the tasks keep their place in the list.
     */
    public synchronized void promoteSyncFailedTask() {
        // 查找未下载完成的任务加到执行队列中
        if (queueTaskList.size() > 0) {
            for (DownloadTask task : queueTaskList) {
                if (task.getState() == DownloadTask.STATE.FAILED) {
                    getExecutorService().execute(task);
                }
            }
        }
    }

    /**
     * Starts at most one task, the first PENDING in list order, for each slot freed by finished or
     * deleteTask.
     */
    public synchronized void promoteSyncTask() {
        for (DownloadTask task : queueTaskList) {
            if (task.getState() == DownloadTask.STATE.PENDING) {
                getExecutorService().execute(task);
                break;
            }
        }
    }

    /**
     * Empties the list. LOADING tasks are stopped with cancelAll, the others only get a cancel
     * callback, and every task's downloaded files are deleted. Removing through the iterator lets
     * the loop keep walking the list.
     */
    public synchronized void cancelAll() {
        Iterator<DownloadTask> iterator = queueTaskList.iterator();
        while (iterator.hasNext()){
            DownloadTask task = iterator.next();
            if (task.getState() == DownloadTask.STATE.LOADING) {
                task.cancelAll();
            } else {
                task.sendCancelCallback();
            }
            iterator.remove();

            if (task.getDownloadFileList() != null) {
                for (int j = 0; j < task.getDownloadFileList().size(); j++) {
                    if (task.getDownloadFileList().get(j).delete()) {
                        //Do nothing
                    } else {
                        task.getDownloadFileList().get(j).delete();
                    }
                }
            }
        }
    }

    /**
     * Same handling as cancelAll, but only for the first task whose file ID equals downloadFileID;
     * later tasks with the same ID stay queued.
     */
    public synchronized void cancel(int downloadFileID) {
        Iterator<DownloadTask> iterator = queueTaskList.iterator();
        while (iterator.hasNext()){
            DownloadTask task = iterator.next();
            if (downloadFileID != task.getFileID()) {
                continue;
            }
            if (task.getState() == DownloadTask.STATE.LOADING) {
                task.cancelAll();
            } else {
                task.sendCancelCallback();
            }
            iterator.remove();

            if (task.getDownloadFileList() != null) {
                for (int j = 0; j < task.getDownloadFileList().size(); j++) {
                    if (task.getDownloadFileList().get(j).delete()) {
                        //Do nothing
                    } else {
                        task.getDownloadFileList().get(j).delete();
                    }
                }
            }
            break;
        }
    }

    /**
     * Created on first use; every caller is synchronized on this instance, so creation happens
     * under that lock. With no core threads and a SynchronousQueue, each execute reuses an idle
     * thread or starts a new one, and idle threads end after 60 seconds. The pool itself sets no
     * practical limit; enqueue's check against mConcurrency is what throttles new tasks.
     */
    private ExecutorService getExecutorService() {
        if (executorService == null) {
            executorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                    60, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(), threadFactory("HttpDownloader", false));
        }
        return executorService;
    }

    /**
     * Every thread gets the same name and the given daemon flag; the pool passes false, so its
     * threads are non-daemon.
     */
    private ThreadFactory threadFactory(final String name, final boolean daemon) {
        return new ThreadFactory() {
            @Override public Thread newThread(Runnable runnable) {
                Thread result = new Thread(runnable, name);
                result.setDaemon(daemon);
                return result;
            }
        };
    }
}
