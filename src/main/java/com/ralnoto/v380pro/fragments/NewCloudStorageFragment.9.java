package com.ralnoto.v380pro.fragments;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.cloudStorage.BucketConfigManager;
import com.ralnoto.sdk.cloudStorage.CloudCredential;
import com.ralnoto.sdk.cloudStorage.CloudStorageClient;
import com.ralnoto.sdk.cloudStorage.CloudStorageFactory;
import com.ralnoto.sdk.cloudStorage.CredentialsCallback;
import com.ralnoto.sdk.cloudStorage.DownloadCallback;
import com.ralnoto.sdk.cloudStorage.DownloadParams;
import com.ralnoto.sdk.json.S3RecListJsonParse;
import com.ralnoto.sdk.json.S3TokenJsonParse;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.H5PayActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.adapters.CloudVideoImageListAdapter;
import com.ralnoto.v380pro.adapters.NewCloudStorageDeviceThumbnailAdapter;
import com.ralnoto.v380pro.databinding.FragmentNewCloudStorageBinding;
import com.ralnoto.v380pro.entities.DeviceS3Info;
import com.ralnoto.v380pro.entities.NewCloudStorageRecThumbnailInfo;
import com.ralnoto.v380pro.entities.network.S3RecentRecListReqParams;
import com.ralnoto.v380pro.json.S3RecentRecListJsonParse;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.sdk.manager.DeviceTimezoneRepository;
import com.ralnoto.v380pro.utils.CloudStorageCacheManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.ReplayTimeContext;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * 新云存储
 */
public class NewCloudStorageFragment extends BaseFragment<FragmentNewCloudStorageBinding> {
    private HomePageActivity mActivity;

    private final ArrayList<NewCloudStorageRecThumbnailInfo> deviceInfoList = new ArrayList<>();//存储设备列表
    private int mCurrentDeviceID = 0; //当前选中的设备ID

    private NewCloudStorageDeviceThumbnailAdapter mDeviceThumbnailAdapter = null;//设备列表适配器
    private boolean mS3RecentPageHidden;
    private long mS3RecentRequestGeneration;
    private DeviceTimezoneRepository.Request mS3RecentTimezoneRequest;

    /**
     * Written on the main thread and read by the download worker; volatile makes a bump visible to
     * the worker at its next loop check.
     */
    private volatile int mGetS3RecThumbnailThreadID;

    /**
     * True only while the page is visible, the activity is alive and nothing has changed since the
     * request began. "Nothing changed" covers the generation, the selected device, the logged-in
     * user and the app mode. Posted callbacks must call this before touching views or fields.
     */
    private boolean isS3RequestCurrent(S3RequestContext requestContext) {
        return binding != null
                && !mS3RecentPageHidden
                && mActivity != null
                && !mActivity.isFinishing()
                && !mActivity.isDestroyed()
                && requestContext.generation == mS3RecentRequestGeneration
                && requestContext.deviceId == mCurrentDeviceID
                && requestContext.userId == GlobalDefines.sLoginUserId
                && requestContext.appMode == GlobalDefines.sAPPMode;
    }

    private void stopS3RecentRecordRequest() {
        // Bumping the generation makes every in-flight callback fail isS3RequestCurrent, so no
        // separate cancel is needed for the HTTP call.
        mS3RecentRequestGeneration++;
        if (mS3RecentTimezoneRequest != null) {
            mS3RecentTimezoneRequest.cancel();
            mS3RecentTimezoneRequest = null;
        }
        // Also bumps the thumbnail worker id, so a running download loop exits at its next check.
        stopGetS3RecThumbnail();
    }

    private void getS3RecentRecList(DeviceS3Info s3Info, DeviceInfo selectedDevice, S3RequestContext requestContext) {
        if (!isS3RequestCurrent(requestContext) || s3Info == null || s3Info.getDid() != requestContext.deviceId) {
            return;
        }
        DeviceTimezoneRepository timezoneRepository = DeviceTimezoneRepository.getInstance(mActivity);
        // The device's own time zone is loaded only when the selected device is the one requested.
        // Otherwise the cached value from peek, or the phone's zone, is used straight away.
        if (selectedDevice != null && selectedDevice.getnDevID() == requestContext.deviceId) {
            mS3RecentTimezoneRequest = timezoneRepository.load(selectedDevice, timezoneResult -> {
                if (mBaseFragmentHandler != null) {
                    // The load result may arrive off the main thread. It is posted back, and the
                    // request is re-checked, because the user may have switched device or left the
                    // page meanwhile.
                    mBaseFragmentHandler.post(() -> {
                        if (!isS3RequestCurrent(requestContext)) {
                            return;
                        }
                        // Cleared only for the current request; a stale result must not clear the
                        // handle of a newer load.
                        mS3RecentTimezoneRequest = null;
                        ReplayTimeContext replayTimeContext = ReplayTimeContext.resolve(
                                timezoneResult.hasValue() ? timezoneResult.getValue() : null, TimeZone.getDefault());
                        requestS3RecentRecList(s3Info, requestContext, replayTimeContext);
                    });
                }
            });
            return;
        }
        requestS3RecentRecList(s3Info, requestContext, ReplayTimeContext.resolve(
                timezoneRepository.peek(requestContext.deviceId), TimeZone.getDefault()));
    }

    /**
     * The query date is the calendar day in the device's time zone, not the phone's. An instant
     * just before midnight UTC already falls on the next day in any zone east of UTC.
     */
    static String getS3RecentRecordQueryDate(ReplayTimeContext replayTimeContext, long currentTimeMillis) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        dateFormat.setTimeZone(replayTimeContext.getTimeZone());
        return dateFormat.format(new Date(currentTimeMillis));
    }

    /**
     * Canonical paths resolve ".." segments and symlinks before comparing. The trailing separator
     * stops a sibling such as "/cache/ab/x" from matching base "/cache/a". An IOException counts
     * as outside, so that item is skipped.
     */
    private static boolean isPathInsideDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void requestS3RecentRecList(DeviceS3Info s3Info, S3RequestContext requestContext,
                                        ReplayTimeContext replayTimeContext) {
        if (!isS3RequestCurrent(requestContext)) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis(); //UTC时间
        String dataStr = getS3RecentRecordQueryDate(replayTimeContext, currentTimeMillis);
        S3RecentRecListReqParams.DeviceParams deviceParams = new S3RecentRecListReqParams.DeviceParams();
        deviceParams.setDid(requestContext.deviceId);
        deviceParams.setBucketIdList(requestContext.bucketIds);
        S3RecentRecListReqParams s3RecentRecListReqParams = new S3RecentRecListReqParams();
        s3RecentRecListReqParams.setUserId(requestContext.userId);
        s3RecentRecListReqParams.setUserToken(requestContext.userToken);
        s3RecentRecListReqParams.setDate(dataStr);
        s3RecentRecListReqParams.setDeviceList(Collections.singletonList(deviceParams));
        OkHttpUtil.getS3RecentRecList(s3RecentRecListReqParams, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d("NewCloudStorageFragment", "getS3RecentRecList-onFailure() called with: call = [" + call + "], e = [" + e + "]");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("NewCloudStorageFragment", "getS3RecentRecList-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                if (call.isCanceled()) {
                    return;
                }
                if (!response.isSuccessful()) {
                    return;
                }
                String responseData = null;
                ResponseBody body = response.body();
                if (body != null) {
                    // string() consumes the body and can be read only once.
                    responseData = body.string();
                }
                LogUtil.d("NewCloudStorageFragment", "getS3RecentRecList-onResponse: responseData=" + responseData);
                if (responseData == null || responseData.isEmpty()) {
                    return;
                }
                S3RecentRecListJsonParse jsonParse = null;
                try {
                    Gson gson = new Gson();
                    jsonParse = gson.fromJson(responseData, S3RecentRecListJsonParse.class);
                } catch (JsonSyntaxException ignored) {
                }
                if (jsonParse == null) {
                    return;
                }
                if (jsonParse.getResult() != 200) {
                    // A 401 is handed to the activity only if this request is still current, so a
                    // stale response cannot log out a newly signed-in user.
                    if (jsonParse.getResult() == 401 && mBaseFragmentHandler != null) {
                        mBaseFragmentHandler.post(() -> { if (isS3RequestCurrent(requestContext)) mActivity.handleToken401(); });
                    }
                    return;
                }
                if (jsonParse.getData() == null || jsonParse.getData().length == 0) {
                    // An empty result is still published so the previous device's list is cleared.
                    publishS3RecentRecordings(requestContext, new ArrayList<>());
                    return;
                }
                LogUtil.d("NewCloudStorageFragment", "getS3RecentRecList-onResponse: jsonParse=" + jsonParse);
                //解析数据
                ArrayList<NewCloudStorageRecThumbnailInfo> deviceInfoList = new ArrayList<>();
                for (S3RecentRecListJsonParse.Data data : jsonParse.getData()) {
                    // Entries for other devices, or with no m3u8 list, are ignored even if the
                    // server returns them.
                    if (data == null || data.getDev_id() != requestContext.deviceId || data.getM3u8_entities() == null) {
                        continue;
                    }
                    NewCloudStorageRecThumbnailInfo newCloudStorageRecThumbnailInfo = new NewCloudStorageRecThumbnailInfo();
                    newCloudStorageRecThumbnailInfo.setDeviceID(data.getDev_id());
                    newCloudStorageRecThumbnailInfo.setDeviceS3Info(s3Info);
                    newCloudStorageRecThumbnailInfo.setDays("");
                    for (S3RecListJsonParse.Data entity : data.getM3u8_entities()) {
                        if (entity == null || entity.getSlice_inf() == null || entity.getSlice_inf().length == 0 || entity.getSlice_inf()[0] == null) {
                            continue;
                        }
                        //UTC时间戳
                        long startTime = entity.getSlice_inf()[0].getStart_time();
                        // The start time is in milliseconds. The zone value is added as
                        // milliseconds, 8 hours is subtracted, and the result is truncated to
                        // seconds. Example: start 3,600,000 and zone 28,800,000 give (3,600,000 +
                        // 28,800,000 - 28,800,000) / 1000 = 3600.
                        int startTimeInt = (int) ((startTime + entity.getZone() - 8 * 60 * 60 * 1000L) / 1000L);
                        // The same instant as above plus getDst() whole hours. With dst 1 the
                        // example gives 3600 + 3600 = 7200.
                        int endTimeInt = (int) ((startTime + entity.getZone() + entity.getDst() * 60 * 60 * 1000L - 8 * 60 * 60 * 1000L) / 1000L);

                        // Can stay null when no bucket id matches; the thumbnail worker skips
                        // items without a config.
                        S3TokenJsonParse.BucketConfig s3Config = null;
                        if (s3Info != null && s3Info.getBucketConfigList() != null) {
                            for (S3TokenJsonParse.BucketConfig bucketConfig : s3Info.getBucketConfigList()) {
                                if (bucketConfig.getBucketId() == entity.getBucket_index()) {
                                    s3Config = bucketConfig;
                                    break;
                                }
                            }
                        }
                        String cacheDir = CloudStorageCacheManager.getCacheDir(mActivity, entity.getEndpoint(), entity.getBucket_name());
                        String imageUrl = cacheDir + File.separator + entity.getPrefix_path() + entity.getThumb_url();
                        // The thumbnail path is built from server-supplied prefix and name, so any
                        // item whose file would land outside its cache directory is dropped.
                        if (!isPathInsideDir(cacheDir, imageUrl)) {
                            continue;
                        }
                        CloudVideoImageListAdapter.ItemInfo item = new CloudVideoImageListAdapter.ItemInfo();
                        item.setId(startTimeInt);
                        item.setDeviceID(String.valueOf(data.getDev_id()));
                        item.setTime(endTimeInt);
                        item.setImageUrl(imageUrl);
                        item.setBucketConfig(s3Config);
                        item.setThumbKey(entity.getPrefix_path() + entity.getThumb_url());
                        newCloudStorageRecThumbnailInfo.getDataList().add(item);
                    }
                    // Ordered by ItemInfo's natural ordering before publishing.
                    Collections.sort(newCloudStorageRecThumbnailInfo.getDataList());
                    deviceInfoList.add(newCloudStorageRecThumbnailInfo);
                }
                publishS3RecentRecordings(requestContext, deviceInfoList);
            }
        });
    }

    private void publishS3RecentRecordings(S3RequestContext requestContext,
                                           ArrayList<NewCloudStorageRecThumbnailInfo> deviceInfoList) {
        if (mBaseFragmentHandler != null) {
            mBaseFragmentHandler.post(() -> {
                if (!isS3RequestCurrent(requestContext)) {
                    return;
                }
                // Replaced in place on the main thread; the field is final and the adapter keeps
                // the same list instance.
                this.deviceInfoList.clear();
                this.deviceInfoList.addAll(deviceInfoList);//切换设备重新加载列表数据
                // The worker gets the fresh local list, not the field, so later edits to the field
                // cannot change its loop.
                startGetS3RecThumbnail(deviceInfoList, requestContext);
                refreshThumbnailView();
            });
        }
    }

    /// 获取s3录像的缩略图
    private void startGetS3RecThumbnail(ArrayList<NewCloudStorageRecThumbnailInfo> recentRecList,
                                        S3RequestContext requestContext) {
        // Taking a new id invalidates any earlier worker, which stops at its next check of
        // mGetS3RecThumbnailThreadID.
        int threadID = ++mGetS3RecThumbnailThreadID;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // One client per host for the life of this worker, so items in the same bucket
                // host share credentials and refreshes.
                Map<String, CloudStorageClient> clientMap = new HashMap<>();
                for (int i = 0; i < recentRecList.size(); i++) {
                    if (threadID != mGetS3RecThumbnailThreadID) {
                        break;
                    }
                    NewCloudStorageRecThumbnailInfo deviceInfo = recentRecList.get(i);
                    for (int j = 0; j < deviceInfo.getDataList().size(); j++) {
                        if (threadID != mGetS3RecThumbnailThreadID) {
                            break;
                        }
                        CloudVideoImageListAdapter.ItemInfo itemInfo = deviceInfo.getDataList().get(j);
                        S3TokenJsonParse.BucketConfig s3Config = itemInfo.getBucketConfig();
                        if (s3Config == null || itemInfo.getImageUrl() == null) {
                            continue;
                        }
                        CloudStorageClient client = null;
                        if (clientMap.containsKey(s3Config.getHost())) {
                            client = clientMap.get(s3Config.getHost());
                        } else {
                            CloudCredential credential = new CloudCredential(
                                    s3Config.getType(), s3Config.getAk(), s3Config.getSk(), s3Config.getToken(),
                                    s3Config.getRegion(),
                                    s3Config.getHost(), s3Config.getScheme(), s3Config.getExp());
                            client = CloudStorageFactory.createClient(credential);
                            client.setCredentialsCallback(new CredentialsCallback() {
                                @Override
                                public CloudCredential getNewCredential() {
                                    // Called by the client when credentials expire. Returning null
                                    // refuses a refresh once this worker is superseded or the
                                    // account or mode has changed.
                                    if (threadID != mGetS3RecThumbnailThreadID) {
                                        return null;
                                    }
                                    if (requestContext.userId != GlobalDefines.sLoginUserId || requestContext.appMode != GlobalDefines.sAPPMode) {
                                        return null;
                                    }
                                    List<Integer> bucketIdList = new ArrayList<>();
                                    bucketIdList.add(s3Config.getBucketId());
                                    // Blocking network call, made on the download worker thread.
                                    // Only the first returned bucket config is used, and it is
                                    // also stored in BucketConfigManager for other users.
                                    List<S3TokenJsonParse.BucketConfig> bucketConfigList = OkHttpUtils.parseS3TokenResp(
                                            OkHttpUtils.getS3TokenSync(deviceInfo.getDeviceS3Info().getS3Url(),
                                                    requestContext.userToken, bucketIdList, null));
                                    if (bucketConfigList != null && !bucketConfigList.isEmpty()) {
                                        S3TokenJsonParse.BucketConfig bucketConfig = bucketConfigList.get(0);
                                        BucketConfigManager.getInstance().setBucketConfig(bucketConfig);
                                        return new CloudCredential(
                                                bucketConfig.getType(), bucketConfig.getAk(), bucketConfig.getSk(), bucketConfig.getToken(),
                                                bucketConfig.getRegion(),
                                                bucketConfig.getHost(), bucketConfig.getScheme(), bucketConfig.getExp());
                                    }
                                    return null;
                                }
                            });
                            clientMap.put(s3Config.getHost(), client);
                        }
                        File imgFile = new File(itemInfo.getImageUrl());
                        // Only missing files are fetched; an existing cached file is shown as is.
                        if (!imgFile.exists()) {
                            DownloadParams params = new DownloadParams(s3Config.getName(), itemInfo.getThumbKey(),
                                    itemInfo.getImageUrl());
                            params.setOption(DownloadParams.Option.USE_CALLBACK);
                            // j is not effectively final, so its value is copied for the callback.
                            int finalI = j;
                            params.setCallback(new DownloadCallback() {
                                @Override
                                public void onDownloadComplete(CloudStorageClient.ResultCode result) {
                                    // Both the callback and the synchronous result below can post
                                    // a refresh. Each post re-checks the worker id and the request
                                    // before notifying with payload 0.
                                    if (result == CloudStorageClient.ResultCode.SUCCESS && mBaseFragmentHandler != null) {
                                        mBaseFragmentHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (threadID == mGetS3RecThumbnailThreadID && isS3RequestCurrent(requestContext)
                                                        && mDeviceThumbnailAdapter != null) {
                                                    mDeviceThumbnailAdapter.notifyItemChanged(finalI, 0);
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                            CloudStorageClient.ResultCode result = client.downloadFile(params);
                            LogUtil.d("NewCloudStorageFragment", "startGetS3RecThumbnail: download=" + result);
                            if (result == CloudStorageClient.ResultCode.SUCCESS && mBaseFragmentHandler != null) {
                                // Item index within this device's data list, used as the adapter
                                // position.
                                int position = j;
                                mBaseFragmentHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (threadID == mGetS3RecThumbnailThreadID && isS3RequestCurrent(requestContext)
                                                && mDeviceThumbnailAdapter != null) {
                                            mDeviceThumbnailAdapter.notifyItemChanged(position, 0);
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }).start();
    }

    private void stopGetS3RecThumbnail() {
        mGetS3RecThumbnailThreadID++;
    }

    /**
     * Codes not listed here are ignored with no message.
     */
    private void handleHostListFailure(int reason) {
        switch (reason) {
            case 401:
                mActivity.handleToken401();
                break;
            case 21013:
                mActivity.showToast(getString(R.string.str_had_no_band_device), 0);
                break;
            case -1:
                networkFailLayout();
                break;
        }
    }

    private void handleGetS3TokenFailure(int reason) {
        switch (reason) {
            case 401:
                mActivity.handleToken401();
                break;
            case -1:
                networkFailLayout();
                break;
            // Any code other than 401 and -1 shows the generic network-error toast.
            default:
                mActivity.showToast(getString(R.string.str_network_error), 0);
                break;
        }
    }

    @JavascriptInterface
    public void OpenNewPage(String args) {
        LogUtil.i("NewCloudStorageFragment", "OpenNewPage " + args);
        if (DeviceManager.getInstance().isDeviceListEmpty()) {
            mActivity.showToast(getResources().getString(R.string.str_add_device_tips), 0);
        } else {
            if (GlobalDefines.isSupportNewCloudStorage()) {
                // Set before opening the pay page so this screen reloads its cloud data
                // afterwards.
                GlobalDefines.sIsNeedRefreshNewCloudStorageData = true;
                H5PayActivity.actionStart(mActivity, args, 10);
            } else {
                H5PayActivity.actionStart(mActivity, args, 1);
            }
        }
    }

    @JavascriptInterface
    public void ExchangeCode(String args) {
        LogUtil.i("exchange_code_tag", "NewCloudStorageFragment ExchangeCode data: " + args);
        // The data is stored before the permission check, because after a grant
        // @AfterPermissionGranted(105) re-runs checkPermissionCamera, which reads it back.
        setExchangeData(args);
        checkPermissionCamera();
    }

    @AfterPermissionGranted(105)
    private void checkPermissionCamera() {
        if (mActivity.checkPermissionForScanRedemptionCode()) {
            mActivity.goToScanExchangeCode(mActivity, getExchangeData(), 124);
        }
    }

    @JavascriptInterface
    public void CheckFreePlan(String args) {
        LogUtil.i("NewCloudStorageFragment", "CheckFreePlan = " + args);
        // Only the exact string "success" starts the plan list reload; any other value does
        // nothing.
        if (args.equals("success")) {
            startGetNewCloudStoragePlanList();
        }
    }

    @JavascriptInterface
    public void OpenExternalBrowser(String data) {
        LogUtil.i("NewCloudStorageFragment", "OpenExternalBrowser data: " + data);
        if (TextUtils.isEmpty(data)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(data);
            // getString throws JSONException when "url" is absent; the catch below logs it and
            // nothing opens.
            String url = jsonObject.getString("url");
            if (!TextUtils.isEmpty(url)) {
                LogUtil.i("NewCloudStorageFragment", "OpenExternalBrowser url: " + url);
                // Set before leaving the app for the browser, so that switch is not handled as the
                // app going to the background.
                GlobalDefines.sIgnoreSwitchBackground = true;
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Checks that some app can handle the URL; without one startActivity would throw,
                // so a toast is shown instead.
                if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    LogUtil.e("NewCloudStorageFragment", "OpenExternalBrowser no browser!!!");
                    mActivity.showToast(R.string.str_browser_disable_tips, new int[]{0});
                }
            } else {
                LogUtil.e("NewCloudStorageFragment", "OpenExternalBrowser url is empty");
            }
        } catch (JSONException e) {
            LogUtil.e("NewCloudStorageFragment", "OpenExternalBrowser exception: " + e.toString());
        }
    }

    /**
     * Snapshot of the state a cloud-record request was started under. Every late callback compares
     * it with the live fields, so results for an old device, account or mode are dropped. The
     * bucket list is copied into a new list, so later edits to the caller's list do not change
     * this request.
     */
    private static final class S3RequestContext {
        final long generation;
        final int deviceId;
        final int userId;
        final int appMode;
        final String userToken;
        final List<Integer> bucketIds;

        S3RequestContext(long generation, int deviceId, List<Integer> bucketIds) {
            this.generation = generation;
            this.deviceId = deviceId;
            userId = GlobalDefines.sLoginUserId;
            appMode = GlobalDefines.sAPPMode;
            userToken = GlobalDefines.sAccessToken;
            this.bucketIds = new ArrayList<>(bucketIds);
        }
    }
}
