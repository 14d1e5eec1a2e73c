/*
 * Downloads an APK update on the IntentService worker thread, resuming a partial file with an HTTP
 * Range request, then checks its MD5 against the expected hash and reports the outcome.
 * onHandleIntent reads url, size and pack_hash from the "v380.updata" preferences and clears other
 * files from the update directory. It then either calls downloadApk or, when a file of the
 * expected size is already there, goes straight to finishDownload. Progress reaches a bound client
 * through the OnProgressListener set via MsgBinder, and notification 110 through NotificationUtil.
 * Failures are written to preferences by saveError and sent by uploadError, which sets the stored
 * flag back once the server answers code 200.
 */
package com.ralnoto.v380pro.utils.updata;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.entities.UpdateLogInfo;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadIntentService extends IntentService {
    private static final String TAG = "DownloadIntentService";
    /**
     * Total bytes expected for the finished file: the response's content length plus the bytes
     * already on disk when resuming.
     */
    private int fileLength = 0;
    private NotificationUtil notificationUtil;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    /**
     * Update directory from GlobalDefines.getUpdatePath; other paths are built by string
     * concatenation with it, so they only name the same file as the File(dir, name) form when it
     * ends with a separator.
     */
    private String DOWNLOADPATH = "";
    /**
     * Set by stopDownload on a client thread and read on each pass of the download loop, hence
     * volatile.
     */
    private volatile boolean STOPPING = false;
    /**
     * Bytes of the APK on disk; it is the resume offset for the Range header and the seek, and
     * grows as chunks are written.
     */
    private long sum = 0;
    /**
     * Set by the bound client through setOnProgressListener; finishDownload waits until one is set
     * before reporting.
     */
    private OnProgressListener onProgressListener;

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }

    /**
     * 定义一个进度接口
     */
    public interface OnProgressListener {
        /**
         * @param progress 更新过后的进度
         * @param type 下载状态 0-正常 1-下载完成 2-下载出错
         */
        void onProgress(int progress, int type);
    }

    public DownloadIntentService() {
        super("DownloadIntentService");
    }

    /**
     * Returned from onBind so a client in the same process can call getService and then
     * setOnProgressListener or stopDownload.
     */
    public class MsgBinder extends Binder {

        public DownloadIntentService getService() {
            return DownloadIntentService.this;
        }

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        sp = getSharedPreferences("v380.updata", Context.MODE_PRIVATE);
        // Any failure saved by an earlier run is sent again before a new attempt starts.
        uploadError(this);
        DOWNLOADPATH = GlobalDefines.getUpdatePath(this);
        if (intent != null) {
            boolean isDownload = true;
            notificationUtil = new NotificationUtil(this);
            notificationUtil.showNotification(110);
            editor = sp.edit();
            String downloadUrl = sp.getString("url", null);
            int apkSize = sp.getInt("size", 0);
            String packName = sp.getString("pack_hash", "");
            File file = new File(DOWNLOADPATH);
            if (!file.exists()) {
                file.mkdirs();
            }
            // The expected file name is the pack_hash value, which finishDownload later compares
            // with the file's MD5.
            File saveFileName = new File(file, packName + ".apk");
            //判断本地是否存在文件，如果没有的则重新下载
            File[] childrens = Objects.requireNonNull(file.listFiles());
            // Removes every file except the expected APK; when GlobalDefines.isFinish is 2 the
            // expected APK is removed too, forcing a fresh download.
            for (File f : childrens) {
                if (!f.getName().equals(saveFileName.getName()) || GlobalDefines.isFinish == 2) {
                    f.delete();
                }
            }
            // A complete file is recognised here only by length, e.g. apkSize 5,242,880 against a
            // 5,242,880-byte file; its content is checked later in finishDownload.
            if (saveFileName.exists() && apkSize == (int) saveFileName.length()) {
                isDownload = false;
            }
            // With no stored url and no complete file, nothing further happens.
            if (downloadUrl != null && isDownload) {
                downloadApk(downloadUrl, packName, apkSize);
            } else if (!isDownload) {
                finishDownload(packName);
            }
        }
    }

    private void finishDownload(String packName) {
        // Spins until a client has bound and set a listener, since every result below is reported
        // through it.
        while (onProgressListener == null) {
            //等待activity重新绑定服务
        }
        notificationUtil.cancel(110);
        LogUtil.e("net_log1", "下载完成了！！" + packName);
        File datetime = new File(DOWNLOADPATH + packName + ".apk");
        String md5 = getMd5(DOWNLOADPATH + packName + ".apk");
        // pack_hash serves as both the file name and the expected lowercase hex MD5, so a match
        // confirms the downloaded bytes.
        if (md5.equals(packName)) {
            boolean autoDelete = sp.getBoolean("auto_delete", false);
            // With auto_delete set, the verified file is removed, progress 0 with type 1 is
            // reported and the method returns without calling stopSelf; otherwise progress 1 with
            // type 1 is reported and the file is kept.
            if (autoDelete) {
                onProgressListener.onProgress(0, 1);
                datetime.delete();
                return;
            } else {
                onProgressListener.onProgress(1, 1);
            }
        } else {
            // On a mismatch the file is deleted, the failure is saved and sent, and type 2 reports
            // an error.
            datetime.delete();
            saveError(0, "文件校验失败");
            uploadError(this);
            onProgressListener.onProgress(0, 2);
        }
        stopSelf();
    }

    private void downloadApk(String downloadUrl, String packName, int apkSize) {
        GlobalDefines.isDownloading = true;
        LogUtil.i("xdt_test_20201119", "开启downloadApk");
        STOPPING = false;
        HttpURLConnection connection = null;
        InputStream is = null;
        RandomAccessFile accessFile = null;
        //写入到本地
        try {
            File file = new File(DOWNLOADPATH + packName + ".apk");
            URL url = new URL(downloadUrl);// 构造URL
            connection = (HttpURLConnection) url.openConnection(); // 打开连接
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            //断点续传，添加header值
            if (file.exists()) {
                //判断文件名称是否匹配
                if (file.getName().equals(packName + ".apk")) {
                    // Resume from the existing length: with 3,000,000 bytes on disk the header
                    // becomes bytes=3000000- and the notification starts at that count.
                    sum = file.length();
                    LogUtil.i(TAG, "设置断点续传的位置" + sum);
                    connection.setRequestProperty("Range", "bytes=" + sum + "-");
                    notificationUtil.updateProgress(110, (int) sum);
                } else {
                    sum = 0;
                }
            } else {
                sum = 0;
            }
            connection.connect(); // 连接
            // a 200 answer ignores the range and carries the whole file from byte 0
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                sum = 0;
            }
            //获取文件大小包括当前文件大小

            int contentLength = connection.getContentLength();
            // getContentLength gives -1 when unknown; zero or unknown ends the run with type 2 and
            // an error notification, without saving an error record.
            if (contentLength <= 0) {
                onProgressListener.onProgress(0, 2);
                notificationUtil.updataThing(110, true, 0);
                stopSelf();
                return;
            }
            String contentRange = connection.getHeaderField("Content-Range");
            LogUtil.i(TAG, "获取到的长度为" + contentLength);
            LogUtil.i("xdt_test_20201119", "获取到的头部：" + contentRange);
            // Total size is the remaining bytes plus those already held: 3,000,000 on disk plus a
            // 2,000,000-byte partial response gives 5,000,000, so the first report is
            // 3,000,000*100/5,000,000 = 60 percent.
            fileLength = contentLength + (int) sum;

            notificationUtil.setMaxProgress(110, fileLength);
            notificationUtil.updateProgress(110, (int) sum);
            notificationUtil.updataThing(110, false, (int) (sum * 100 / fileLength));
            onProgressListener.onProgress((int) (sum * 100 / fileLength), 0);
            //从返回的输入流读取字节数据
            is = connection.getInputStream();
            // "rw" does not truncate, so resumed data lands after the existing bytes once the
            // pointer is at sum; after a 200 answer sum is 0 and the file is overwritten from the
            // start.
            accessFile = new RandomAccessFile(file, "rw");
            //把指针移动到某个位置
            accessFile.seek(sum);
            byte[] buffer = new byte[1024 * 10];
            int temp;
            //记录当前的时间
            long mTime = System.currentTimeMillis();
            // Stops at end of stream, on stopDownload, or once sum reaches fileLength; the
            // condition is checked before each write, so the last chunk is written whole and sum
            // can pass fileLength.
            while ((temp = is.read(buffer)) != -1 && !STOPPING && sum < fileLength) {
                accessFile.write(buffer, 0, temp);
                sum += temp;
                LogUtil.i("xdt_test_20201119", "下载的进度为：" + sum);
                //每满200毫秒更新一次，防止频繁调用通知栏
                long nowTime = System.currentTimeMillis();
                long waitTime = nowTime - mTime;
                if (waitTime > 200) {
                    notificationUtil.updateProgress(110, (int) sum);
                    int progress = (int) (sum * 100 / fileLength);
                    // Progress above 100 means more bytes arrived than expected, so the file is
                    // deleted and an error is reported.
                    if (progress > 100) {
                        new File(DOWNLOADPATH + packName + ".apk").delete();
                        onProgressListener.onProgress(0, 2);
                        notificationUtil.updataThing(110, true, 0);
                        stopSelf();
                    }
                    onProgressListener.onProgress(progress, 0);
                    notificationUtil.updataThing(110, false, progress);
                    notificationUtil.updateProgress(110, (int) sum);
                    mTime = System.currentTimeMillis();
                }
            }

            LogUtil.i("xdt_test_20201119", "size = " + apkSize + ",sum = " + sum);
            // Only an exact byte count counts as complete; a stop, an early end of stream or an
            // overshoot takes the interrupted branch, which keeps the partial file for a later
            // resume.
            if (fileLength == sum) {
                LogUtil.i("xdt_test_20201119", "下载完成！！！！！！！");
                notificationUtil.cancel(110);
                // finishDownload verifies the hash and reports to the listener before the
                // notification is reset.
                finishDownload(packName);
                notificationUtil.updataThing(110, false, 0);
                stopSelf();
            } else {
                LogUtil.i("xdt_test_20201119", "下载中断");
                notificationUtil.updataThing(110, true, 0);
                stopSelf();
            }
        } catch (Exception e) {
            // Any exception, including a 10-second connect or read timeout, is saved with status
            // 0, sent, and reported as type 2; the partial file stays on disk.
            LogUtil.i("xdt_test_20201119", "出错了！！！！！！！sum" + sum + "length:" + fileLength);
            if (onProgressListener != null) onProgressListener.onProgress(0, 2);
            saveError(0, "下载失败");
            uploadError(this);
            notificationUtil.cancel(110);
            stopSelf();
        } finally {
            // Cleanup runs on every path, including the early return for a bad length.
            if (connection != null) {
                connection.disconnect();
            }
            try {
                if (is != null) {
                    is.close();
                }
                if (accessFile != null)
                    accessFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on a client's thread; the flag ends the read loop at its next check and leaves the
     * partial file for a later Range resume.
     */
    public void stopDownload() {
        STOPPING = true;
        notificationUtil.cancel(110);
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A new binder on each bind, each returning this same instance.
        return new MsgBinder();
    }

    /**
     * Streams the file in 1 KB chunks into an MD5 digest and writes each byte as two lowercase hex
     * digits, giving 32 characters; on a missing algorithm or an IO error it returns null.
     */
    private String getMd5(String filePath) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");

            File f = new File(filePath);
            try (FileInputStream fis = new FileInputStream(f)) {
                byte[] buffer = new byte[1024];
                int len;
                while ((len = fis.read(buffer)) != -1) {
                    md.update(buffer, 0, len);
                }
            }
            byte[] b = md.digest();
            StringBuilder builder = new StringBuilder();
            for (byte value : b) {
                builder.append(String.format("%02x", value));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Records a failure in preferences with a Unix time in seconds and the logged-in user id;
     * commit writes synchronously before returning.
     */
    private void saveError(int status, String msg) {
        editor.putInt("update_error", status);
        editor.putString("update_error_remarks", msg);
        long time = (System.currentTimeMillis() / 1000);
        editor.putLong("update_error_date", time);
        editor.putInt("update_error_userid", GlobalDefines.sLoginUserId);
        editor.commit();
    }

    /**
     * Sends a stored failure only while update_error is 0; the default 1 means nothing is pending,
     * and a code 200 reply sets it back to 1 so the same record is not sent twice.
     */
    public static void uploadError(Context context) {
        SharedPreferences sp = context.getSharedPreferences("v380.updata", Context.MODE_PRIVATE);
        int status = sp.getInt("update_error", 1);
        if (status == 0) {
            UpdateLogInfo Info = new UpdateLogInfo();
            // The developer-assigned app id is used only when beta mode, developer options and the
            // assigned-id switch are all on.
            if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowDeveloperOption && GlobalConfiguration.sIsAssignCheckUpdateAppID) {
                Info.setApp_id(GlobalConfiguration.sAssignCheckUpdateAppID);
            } else {
                Info.setApp_id(GlobalDefines.NEW_APP_ID);
            }
            // Platform code 20 for overseas builds, 10 otherwise.
            if (GlobalConfiguration.sIsOversea) {
                Info.setPlatform(20);
            } else {
                Info.setPlatform(10);
            }
            Info.setUserId(sp.getInt("update_error_userid", 0));
            Info.setLanguage(OkHttpUtil.getLanguage(context));
            Info.setKernel_type("android");
            Info.setResult(0);
            Info.setRemarks(sp.getString("update_error_remarks", ""));
            if (GlobalConfiguration.sIsBetaMode)
                Info.setPre_ver_name(GlobalDefines.sBetaVersion);
            else
                Info.setPre_ver_name(GlobalDefines.sReleaseVersion);
            PackageManager manager = context.getPackageManager();
            PackageInfo info = null;
            try {
                info = manager.getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            Info.setPre_ver(info.versionCode);
            Info.setUpgrade_ver_name(sp.getString("ver_Name", ""));
            // new_version is stored as a string and parsed here.
            Info.setUpgrade_ver(Integer.parseInt(sp.getString("new_version", "")));
            Info.setTimestamp(sp.getLong("update_error_date", 0));
            // A positive developer_version replaces the installed versionCode as the previous
            // version.
            int pre_ver = sp.getInt("developer_version", 0);
            if (pre_ver > 0) {
                Info.setPre_ver(pre_ver);
            }
            SharedPreferences.Editor editor = sp.edit();
            OkHttpUtil.uploadUpdateLog(Info, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.i(TAG, "uploadLog onFailure : ");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseData = null;
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            responseData = response.body().string();
                        }
                        // The record is cleared only when the body parses as JSON with code 200;
                        // any other reply leaves it pending for the next call.
                        if (responseData != null && !call.isCanceled()) {
                            LogUtil.i(TAG, "uploadLog onResponse responseData: " + responseData);
                            try {
                                JSONObject json = new JSONObject(responseData);
                                int code = json.optInt("code");
                                if (code == 200) {
                                    editor.putInt("update_error", 1).apply();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogUtil.e(TAG, "checkAppUpdate onResponse exception: " + e.toString());
                            }
                        }
                    } else {
                        response.close();
                    }
                }
            });
        }
    }
}
