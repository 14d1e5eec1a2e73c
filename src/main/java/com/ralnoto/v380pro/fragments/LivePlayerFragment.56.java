package com.ralnoto.v380pro.fragments;

import android.os.Message;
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
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.PreviewRecentRecordingsAdapter;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.entities.DeviceS3Info;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.entities.RecentRecPollingParams;
import com.ralnoto.v380pro.entities.network.S3RecentRecListReqParams;
import com.ralnoto.v380pro.json.BuckListJsonParse;
import com.ralnoto.v380pro.json.S3RecentRecListJsonParse;
import com.ralnoto.v380pro.utils.CloudStorageCacheManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {
    private MediaPlayerActivity mActivity;

    private volatile List<MultiDeviceInfo> mDeviceInfoList = null;
    /**
     * Each recent-recording request captures this value and hands it back with its result.
     */
    private long mRecentRecordGeneration = 0;

    /**
     * Each thumbnail pass compares this with the ID it started with, and bumping it cancels the
     * pass.
     */
    private int mGetS3RecThumbnailThreadID = 0;
    private PreviewRecentRecordingsAdapter mRecentRecordingsAdapter;

    private void getRecentRecordings(int did, int windowIndex, int devicePosition, RecentRecPollingParams recentRecPollingParams, boolean isFirstSearch) {
        // The generation, window and position travel with the request, and the result is dropped
        // unless isRecentRecordRequestCurrent still accepts them when it completes.
        final long generation = mRecentRecordGeneration;
        LogUtil.d("LivePlayerFragment", "getRecentRecordings() called with: did = [" + did + "], windowIndex = [" + windowIndex + "], devicePosition = [" + devicePosition + "], params = [" + recentRecPollingParams + "], isFirstSearch = [" + isFirstSearch + "]");

        // Without params, a first search still reports a failure, while a poll ends silently.
        if (recentRecPollingParams == null) {
            if (isFirstSearch) {
                doOnGetRecentRecordingsFinish(did, windowIndex, devicePosition, isFirstSearch, false, null, generation, null);
            }
            return;
        }

        // A non-empty bucket list selects the S3 query; otherwise the host-based query below is
        // used.
        if (recentRecPollingParams.getBuckList() != null && !recentRecPollingParams.getBuckList().isEmpty()) {
            getS3RecentRecList(did, windowIndex, devicePosition, recentRecPollingParams, isFirstSearch);
            return;
        }

        String host = recentRecPollingParams.getHost();

        LogUtil.d("LivePlayerFragment", "getRecentRecordings: host size=" + (GlobalDefines.sUCloudRecHostList != null ? GlobalDefines.sUCloudRecHostList.size() : "null"));
        // An empty host falls back to the first entry of the global host list.
        if ((host == null || host.length() == 0) && (GlobalDefines.sUCloudRecHostList != null && GlobalDefines.sUCloudRecHostList.size() > 0)) {
            host = GlobalDefines.sUCloudRecHostList.get(0).getList();
        }

        LogUtil.d("LivePlayerFragment", "getRecentRecordings: host=" + host);
        if (host == null || host.isEmpty()) {
            if (isFirstSearch) {
                doOnGetRecentRecordingsFinish(did, windowIndex, devicePosition, isFirstSearch, false, null, generation, null);
            }
            return;
        }

        OkHttpUtil.getUserUCloudImageInfo(GlobalDefines.sLoginUserId, did, host, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("LivePlayerFragment", "getRecentRecordings-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                doOnGetRecentRecordingsFinish(did, windowIndex, devicePosition, isFirstSearch, false, null, generation, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("LivePlayerFragment", "getRecentRecordings-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                if (!response.isSuccessful()) {
                    if (response.body() != null) {
                        // The body is not read here, so closing the response releases it.
                        response.close();
                    }
                    doOnGetRecentRecordingsFinish(did, windowIndex, devicePosition, isFirstSearch, false, null, generation, null);
                    return;
                }

                String body = response.body() != null ? response.body().string() : null;
                LogUtil.d("LivePlayerFragment", "getRecentRecordings-onResponse: body=" + body);
                if (body == null || body.isEmpty()) {
                    doOnGetRecentRecordingsFinish(did, windowIndex, devicePosition, isFirstSearch, false, null, generation, null);
                    return;
                }

                List<PreviewRecentRecordingsAdapter.ItemInfo> recentRecordingInfoList = null;
                boolean isOk = false;
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    int result = jsonObject.optInt("result");
                    // A 401 is reported as a failure first. Token handling then runs on the
                    // handler thread, and only if this request is still current.
                    if (result == 401) {
                        doOnGetRecentRecordingsFinish(did, windowIndex, devicePosition, isFirstSearch, false, null, generation, null);
                        if (mBaseFragmentHandler == null) {
                            return;
                        }

                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isRecentRecordRequestCurrent(generation, did, windowIndex, devicePosition)) {
                                    mActivity.handleToken401();
                                }
                            }
                        });
                        return;
                    }

                    if (result != 200) {
                        doOnGetRecentRecordingsFinish(did, windowIndex, devicePosition, isFirstSearch, false, null, generation, null);
                        return;
                    }

                    JSONObject data = jsonObject.optJSONObject("data");
                    // A 200 with no data counts as success with no items.
                    if (data == null) {
                        doOnGetRecentRecordingsFinish(did, windowIndex, devicePosition, isFirstSearch, true, null, generation, null);
                        return;
                    }

                    // A valid response counts as success even when it holds no entry for this device
                    isOk = true;
                    Iterator<String> iterator = data.keys();
                    while (iterator.hasNext()) {
                        String next = iterator.next();
                        // Only the key equal to did in decimal form is read.
                        if (!String.valueOf(did).equals(next)) {
                            continue;
                        }
                        JSONObject sub = data.getJSONObject(next);
                        JSONArray itemsArray = sub.optJSONArray("items");
                        if (itemsArray == null || itemsArray.length() == 0) {
                            break;
                        }

                        recentRecordingInfoList = new ArrayList<>();
                        for (int i = 0; i < itemsArray.length(); i++) {
                            // A missing item object throws, and through the catch this turns the
                            // whole response into a failure.
                            JSONObject msgJsonChild = itemsArray.optJSONObject(i);
                            PreviewRecentRecordingsAdapter.ItemInfo itemInfo = new PreviewRecentRecordingsAdapter.ItemInfo();
                            itemInfo.setDid(did);
                            itemInfo.setId(msgJsonChild.optInt("id"));
                            itemInfo.setImageUrl(msgJsonChild.optString("image_url"));
                            itemInfo.setTime(msgJsonChild.optInt("rec_time"));
                            recentRecordingInfoList.add(itemInfo);
                        }
                        // Items are sorted by ItemInfo's own ordering.
                        Collections.sort(recentRecordingInfoList);
                        break;
                    }
                } catch (Exception e) {
                    // Any parse error, even one partway through the items, clears the success set
                    // above. The list built so far is still passed along.
                    isOk = false;
                }

                doOnGetRecentRecordingsFinish(did, windowIndex, devicePosition, isFirstSearch, isOk, recentRecordingInfoList, generation, null);
            }
        });
    }

    /**
     * 获取s3最近录像
     */
    private void getS3RecentRecList(int did, int windowIndex, int devicePosition, RecentRecPollingParams recentRecPollingParams, boolean isFirstSearch) {
        final long generation = mRecentRecordGeneration;
        // The date is captured when the request starts. A non-null date also marks the result as
        // coming from this S3 path, the only path that fetches thumbnails.
        final String queryDate = getRecentRecordQueryDate();
        List<Integer> bucketIdList = new ArrayList<>();
        for (int i = 0; i < recentRecPollingParams.getBuckList().size(); i++) {
            bucketIdList.add(recentRecPollingParams.getBuckList().get(i).getId());
        }
        S3RecentRecListReqParams.DeviceParams deviceParams = new S3RecentRecListReqParams.DeviceParams();
        deviceParams.setDid(did);
        deviceParams.setBucketIdList(bucketIdList);
        S3RecentRecListReqParams params = new S3RecentRecListReqParams();
        params.setUserId(GlobalDefines.sLoginUserId);
        params.setUserToken(GlobalDefines.sAccessToken);
        params.setDate(queryDate);
        params.setDeviceList(Collections.singletonList(deviceParams));
        OkHttpUtil.getS3RecentRecList(params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d("LivePlayerFragment", "getS3RecentRecList-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                doOnGetRecentRecordingsFinish(did, windowIndex, devicePosition, isFirstSearch, false, null, generation, queryDate);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("LivePlayerFragment", "getS3RecentRecList-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                // A canceled call is dropped without reporting, even on a first search.
                if (call.isCanceled()) {
                    if (response.body() != null) {
                        response.close();
                    }
                    return;
                }

                if (!response.isSuccessful()) {
                    if (response.body() != null) {
                        response.close();
                    }
                    doOnGetRecentRecordingsFinish(did, windowIndex, devicePosition, isFirstSearch, false, null, generation, queryDate);
                    return;
                }

                String responseData = response.body() != null ? response.body().string() : null;
                LogUtil.d("LivePlayerFragment", "getS3RecentRecList-onResponse: responseData=" + responseData);
                if (responseData == null || responseData.isEmpty()) {
                    doOnGetRecentRecordingsFinish(did, windowIndex, devicePosition, isFirstSearch, false, null, generation, queryDate);
                    return;
                }

                S3RecentRecListJsonParse jsonParse = null;
                try {
                    // Malformed JSON leaves jsonParse null, and that is treated as a failure.
                    jsonParse = new Gson().fromJson(responseData, S3RecentRecListJsonParse.class);
                } catch (JsonSyntaxException ignored) {
                }

                if (jsonParse == null) {
                    doOnGetRecentRecordingsFinish(did, windowIndex, devicePosition, isFirstSearch, false, null, generation, queryDate);
                    return;
                }

                if (jsonParse.getResult() != 200) {
                    doOnGetRecentRecordingsFinish(did, windowIndex, devicePosition, isFirstSearch, false, null, generation, queryDate);

                    // Besides the failure report, a 401 triggers token handling on the UI thread,
                    // only if this request is still current.
                    if (jsonParse.getResult() == 401) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isRecentRecordRequestCurrent(generation, did, windowIndex, devicePosition)) {
                                    mActivity.handleToken401();
                                }
                            }
                        });
                    }
                    return;
                }

                // A 200 with no data counts as success with no items.
                if (jsonParse.getData() == null || jsonParse.getData().length == 0) {
                    doOnGetRecentRecordingsFinish(did, windowIndex, devicePosition, isFirstSearch, true, null, generation, queryDate);
                    return;
                }

                LogUtil.d("LivePlayerFragment", "getS3RecentRecList-onResponse: jsonParse=" + jsonParse);
                S3RecentRecListJsonParse.Data[] dataArray = jsonParse.getData();
                List<PreviewRecentRecordingsAdapter.ItemInfo> recentRecordingInfoList = null;
                // If several entries match did, the last one's list replaces the earlier ones. If
                // none match, success is reported with a null list.
                for (S3RecentRecListJsonParse.Data data : dataArray) {
                    if (data.getDev_id() != did) {
                        continue;
                    }

                    recentRecordingInfoList = new ArrayList<>();
                    S3RecListJsonParse.Data[] m3u8EntitiesArray = data.getM3u8_entities();
                    for (S3RecListJsonParse.Data entities : m3u8EntitiesArray) {
                        // Entries without slices have no start time and are skipped.
                        if (entities.getSlice_inf() == null || entities.getSlice_inf().length == 0) {
                            continue;
                        }

                        long startUTCTimestamp = entities.getSlice_inf()[0].getStart_time();
                        // Converts the first slice's millisecond start to seconds, adding
                        // getZone() and taking off eight hours (28,800,000 ms). For example, a
                        // start of 1,700,000,000,000 with a zone of 28,800,000 gives
                        // 1,700,000,000.
                        int startTimeInSeconds = (int) ((startUTCTimestamp + entities.getZone() - 8 * 60 * 60 * 1000) / 1000);
                        // This is the same conversion plus getDst() hours at 3,600,000 ms each, so
                        // a dst of 1 makes this 3,600 seconds more than the start value. The long
                        // literal keeps that product in long arithmetic.
                        int endTimeInSeconds = (int) ((startUTCTimestamp + entities.getZone() + entities.getDst() * 60 * 60 * 1000L - 8 * 60 * 60 * 1000) / 1000);

                        String cacheDir = CloudStorageCacheManager.getCacheDir(mActivity, entities.getEndpoint(), entities.getBucket_name());
                        String path = cacheDir + File.separator + entities.getPrefix_path() + entities.getThumb_url();
                        // The prefix path and thumbnail name come from the response. An entry
                        // whose joined path resolves outside the cache directory, for example
                        // through "..", is dropped and never downloaded.
                        if (!isInsideDir(cacheDir, path)) {
                            continue;
                        }
                        PreviewRecentRecordingsAdapter.ItemInfo recentRecordingInfo = new PreviewRecentRecordingsAdapter.ItemInfo();
                        recentRecordingInfo.setDid(did);
                        recentRecordingInfo.setId(startTimeInSeconds);
                        recentRecordingInfo.setImageUrl(path);
                        recentRecordingInfo.setTime(endTimeInSeconds);
                        recentRecordingInfo.setEndpoint(entities.getEndpoint());
                        recentRecordingInfo.setBucketName(entities.getBucket_name());
                        recentRecordingInfo.setBucketId(entities.getBucket_index());
                        recentRecordingInfo.setThumbKey(entities.getPrefix_path() + entities.getThumb_url());
                        recentRecordingInfoList.add(recentRecordingInfo);
                    }
                    Collections.sort(recentRecordingInfoList);
                }

                doOnGetRecentRecordingsFinish(did, windowIndex, devicePosition, isFirstSearch, true, recentRecordingInfoList, generation, queryDate);
            }
        });
    }

    private void startGetS3RecThumbnail(List<PreviewRecentRecordingsAdapter.ItemInfo> recentRecList) {
        if (recentRecList == null || recentRecList.isEmpty()) {
            return;
        }

        // Each start takes a new ID. A newer start or stopGetS3RecThumbnail changes the field, and
        // the running loop quits before its next item; a download already in progress is not
        // interrupted.
        int threadID = ++mGetS3RecThumbnailThreadID;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // All items carry the same did, so the first one selects the device's S3 info.
                    // A missing entry throws here and ends the pass through the catch below.
                    DeviceS3Info deviceS3Info = mActivity.mDeviceS3InfoMap.get(recentRecList.get(0).getDid());
                    List<Integer> tempBucketIDList = new ArrayList<>();
                    List<S3TokenJsonParse.BucketConfig> bucketConfigList = new ArrayList<>();
                    // Buckets with no cached config, or whose credentials need refreshing, are
                    // gathered for one token request. Usable configs are kept once per bucket ID.
                    for (BuckListJsonParse record : deviceS3Info.getBuckList()) {
                        S3TokenJsonParse.BucketConfig bucketConfig = BucketConfigManager.getInstance().getBucketConfig(record.getId());
                        if (bucketConfig == null || BucketConfigManager.getInstance().shouldRefreshCredentials(bucketConfig)) {
                            if (!tempBucketIDList.contains(record.getId())) {
                                tempBucketIDList.add(record.getId());
                            }
                            continue;
                        }
                        boolean exist = false;
                        for (S3TokenJsonParse.BucketConfig config : bucketConfigList) {
                            if (config.getBucketId() == bucketConfig.getBucketId()) {
                                exist = true;
                                break;
                            }
                        }
                        if (!exist) {
                            bucketConfigList.add(bucketConfig);
                        }
                    }

                    // 从服务器获取新的S3认证信息，
                    if (!tempBucketIDList.isEmpty()) {
                        // This request is synchronous, which works because this runs on the worker
                        // thread. If it yields nothing, the whole pass stops, including buckets
                        // that already had valid configs.
                        List<S3TokenJsonParse.BucketConfig> tempBucketConfigList = OkHttpUtils.parseS3TokenResp(OkHttpUtils.getS3TokenSync(deviceS3Info.getS3Url(), GlobalDefines.sAccessToken, tempBucketIDList, null));
                        if (tempBucketConfigList == null || tempBucketConfigList.isEmpty()) {
                            return;
                        }
                        for (S3TokenJsonParse.BucketConfig config : tempBucketConfigList) {
                            BucketConfigManager.getInstance().setBucketConfig(config);
                        }
                        bucketConfigList.addAll(tempBucketConfigList);
                    }

                    deviceS3Info.setBucketConfigList(bucketConfigList);

                    Map<String, CloudStorageClient> clientMap = new HashMap<>();
                    for (int i = 0; i < recentRecList.size(); i++) {
                        if (threadID != mGetS3RecThumbnailThreadID) {
                            return;
                        }

                        final PreviewRecentRecordingsAdapter.ItemInfo itemInfo = recentRecList.get(i);
                        if (itemInfo.getEndpoint() == null || itemInfo.getImageUrl() == null) {
                            continue;
                        }

                        CloudStorageClient client = null;
                        if (!clientMap.containsKey(itemInfo.getEndpoint())) {
                            S3TokenJsonParse.BucketConfig bucketConfig = null;
                            for (S3TokenJsonParse.BucketConfig config : bucketConfigList) {
                                if (config.getBucketId() == itemInfo.getBucketId()) {
                                    bucketConfig = config;
                                    break;
                                }
                            }

                            // An item whose bucket has no config is skipped and no client is
                            // stored, so later items on the same endpoint repeat the lookup.
                            if (bucketConfig == null) {
                                continue;
                            }

                            CloudCredential credentials = new CloudCredential(
                                    bucketConfig.getType(),
                                    bucketConfig.getAk(),
                                    bucketConfig.getSk(),
                                    bucketConfig.getToken(),
                                    bucketConfig.getRegion(),
                                    bucketConfig.getHost(),
                                    bucketConfig.getScheme(),
                                    bucketConfig.getExp()
                            );
                            client = CloudStorageFactory.createClient(credentials);
                            final S3TokenJsonParse.BucketConfig finalBucketConfig = bucketConfig;
                            // When the client asks for new credentials, a token for this bucket
                            // alone is fetched and stored in BucketConfigManager. Null is returned
                            // if none arrives.
                            client.setCredentialsCallback(new CredentialsCallback() {
                                @Override
                                public CloudCredential getNewCredential() {
                                    List<S3TokenJsonParse.BucketConfig> tempBucketConfigList = OkHttpUtils.parseS3TokenResp(OkHttpUtils.getS3TokenSync(GlobalDefines.sS3Url, GlobalDefines.sAccessToken, Collections.singletonList(finalBucketConfig.getBucketId()), null));
                                    if (tempBucketConfigList == null || tempBucketConfigList.isEmpty()) {
                                        return null;
                                    }
                                    S3TokenJsonParse.BucketConfig tempBucketConfig = tempBucketConfigList.get(0);
                                    BucketConfigManager.getInstance().setBucketConfig(tempBucketConfig);
                                    return new CloudCredential(
                                            tempBucketConfig.getType(),
                                            tempBucketConfig.getAk(),
                                            tempBucketConfig.getSk(),
                                            tempBucketConfig.getToken(),
                                            tempBucketConfig.getRegion(),
                                            tempBucketConfig.getHost(),
                                            tempBucketConfig.getScheme(),
                                            tempBucketConfig.getExp()
                                    );
                                }
                            });
                            clientMap.put(bucketConfig.getHost(), client);
                        } else {
                            client = clientMap.get(itemInfo.getEndpoint());
                        }

                        File file = new File(itemInfo.getImageUrl());
                        // A thumbnail already in the cache is reused with no download and no
                        // adapter refresh.
                        if (file.exists()) {
                            continue;
                        }

                        DownloadParams downloadParams = new DownloadParams(itemInfo.getBucketName(), itemInfo.getThumbKey(), itemInfo.getImageUrl());
                        downloadParams.setOption(DownloadParams.Option.USE_CALLBACK);
                        // i is the item's index in recentRecList and is used as the adapter
                        // position, so the adapter has to list items in this same order.
                        final int finalI = i;
                        downloadParams.setCallback(new DownloadCallback() {
                            @Override
                            public void onDownloadComplete(CloudStorageClient.ResultCode code) {
                                if (code == CloudStorageClient.ResultCode.SUCCESS) {
                                    if (mBaseFragmentHandler != null) {
                                        mBaseFragmentHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mRecentRecordingsAdapter != null) {
                                                    mRecentRecordingsAdapter.notifyItemChanged(finalI, 0);
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        });
                        // Both this result and the callback above post a refresh on success, so
                        // one position may be notified twice.
                        CloudStorageClient.ResultCode code = client.downloadFile(downloadParams);
                        LogUtil.d("LivePlayerFragment", "startGetS3RecThumbnail: download=" + code);
                        if (code == CloudStorageClient.ResultCode.SUCCESS) {
                            if (mBaseFragmentHandler != null) {
                                final int temp = i;
                                mBaseFragmentHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mRecentRecordingsAdapter != null) {
                                            mRecentRecordingsAdapter.notifyItemChanged(temp, 0);
                                        }
                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e("LivePlayerFragment", "startGetS3RecThumbnail-run: e=" + e);
                }
            }
        }).start();
    }

    private void stopGetS3RecThumbnail() {
        // Any running thumbnail pass sees a different ID and quits before its next item.
        mGetS3RecThumbnailThreadID++;
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. The separator is appended
     * so that "/cache/ab/x" does not count as inside "/cache/a". A path equal to the base itself,
     * or one that cannot be resolved, returns false.
     */
    private static boolean isInsideDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    private void doOnGetRecentRecordingsFinish(int did, int windowIndex, int devicePosition, boolean isFirstSearch, boolean isOk, List<PreviewRecentRecordingsAdapter.ItemInfo> recentRecordingInfoList, long generation, String queryDate) {
        if (mBaseFragmentHandler == null) {
            return;
        }

        // This runs on the handler's thread. With no handler the result is dropped, including a
        // first-search failure.
        mBaseFragmentHandler.post(() -> {
            if (!isRecentRecordRequestCurrent(generation, did, windowIndex, devicePosition)) {
                return;
            }

            boolean hasQueryDate = queryDate != null;
            // If the date has changed by completion, the result belongs to the previous day and is
            // not applied; cloud service info is queried again instead.
            if (hasQueryDate && !queryDate.equals(getRecentRecordQueryDate())) {
                queryCloudServiceInfo();
                return;
            }

            // A failed poll leaves the last shown result untouched; only a first search reports
            // failure.
            if (!isOk && !isFirstSearch) {
                return;
            }

            // The position may hold another device by now, so the record is updated only while its
            // ID still equals did.
            if (devicePosition >= 0 && mDeviceInfoList != null && devicePosition < mDeviceInfoList.size()) {
                MultiDeviceInfo multiDeviceInfo = mDeviceInfoList.get(devicePosition);
                if (multiDeviceInfo != null && multiDeviceInfo.getDeviceInfo() != null && multiDeviceInfo.getDeviceInfo().getnDevID() == did) {
                    multiDeviceInfo.setRecentRecordSearchOK(isOk);
                    multiDeviceInfo.setRecentRecordDate(queryDate);
                    multiDeviceInfo.setRecentRecordUpdateTime(System.currentTimeMillis());
                    multiDeviceInfo.setRecentRecordItemInfoList(recentRecordingInfoList);
                }
            }

            // Thumbnails are fetched only for successful S3 results, whose image URLs are local
            // cache paths.
            if (hasQueryDate && isOk) {
                startGetS3RecThumbnail(recentRecordingInfoList);
            }

            showRecentRecordingLayout(isOk, recentRecordingInfoList, hasQueryDate);
        });
    }

    private void startPollingRecentRecording(int devicePosition, RecentRecPollingParams params) {
        // Removing pending 10900 messages keeps at most one poll scheduled. The next one fires
        // after 300,000 ms (five minutes), with the position in arg1 and the params in obj.
        mBaseFragmentHandler.removeMessages(10900);
        Message message = mBaseFragmentHandler.obtainMessage();
        message.what = 10900;
        message.arg1 = devicePosition;
        message.obj = params;
        mBaseFragmentHandler.sendMessageDelayed(message, 5 * 60 * 1000L);
    }

}
