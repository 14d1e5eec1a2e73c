/*
 * Keeps a process-wide cache that records, for each device and bucket index, which date strings
 * have cloud recordings and when each bucket was last fetched, and refills stale buckets over the
 * network. queryS3DateList drops buckets that are already in flight or still fresh. It marks the
 * rest as querying, sends one request through OkHttpUtil, and on a usable response either merges
 * the returned dates (updateCache) or only stamps fetch times (updateCacheTime). Both network
 * callbacks clear the querying marks. Callers use needRefresh and isDateNotExists to decide
 * whether to query or to skip a date. Every method that touches the two maps is synchronized on
 * the single instance, but queryS3DateList itself is not, so its checks and marks are separate
 * locked calls.
 */
package com.ralnoto.v380pro.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.json.S3DateListJsonParse;
import com.ralnoto.v380pro.entities.DeviceS3Info;
import com.ralnoto.v380pro.entities.network.UCloudRecRequest;
import com.ralnoto.v380pro.json.BuckListJsonParse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class S3RecDateCacheManager {

    private static final String TAG = "S3RecDateCacheManager";

    /**
     * One hour in milliseconds; isCacheNeedRefresh also expires entries at a local day change even
     * within this hour.
     */
    public static final long CACHE_EXPIRY_TIME = 3600000L;

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static S3RecDateCacheManager sInstance;

    /**
     * Device id to its per-bucket dates and fetch times; entries are created on first write and
     * removed only by clearCache or clearAllCache.
     */
    private final Map<Integer, DeviceCache> mCacheMap = new HashMap<>();

    /**
     * Device id to the bucket indices with a request in flight; setQuerying removes a device's
     * entry once its set empties.
     */
    private final Map<Integer, Set<Integer>> mQueryingDevices = new HashMap<>();
    public interface OnS3DateQueryCallback {

        void onSuccess();

        void onFailure(String message);

    }

    private S3RecDateCacheManager() {
    }

    public static synchronized S3RecDateCacheManager getInstance() {
        if (sInstance == null) {
            sInstance = new S3RecDateCacheManager();
        }
        return sInstance;
    }

    /**
     * Merges into existing sets and never removes dates. A null or empty list returns without
     * stamping any fetch time. Items with a null filename under 8 characters, or with no firm
     * list, are skipped. Every bucket named in a firm entry gets the same cacheTime.
     */
    public synchronized void updateCache(int deviceId, List<S3DateListJsonParse.Dates> datesList) {
        if (datesList == null || datesList.isEmpty()) {
            LogUtil.d(TAG, "updateCache: datesList is empty, deviceId=" + deviceId);
            return;
        }

        DeviceCache deviceCache = mCacheMap.get(deviceId);
        if (deviceCache == null) {
            deviceCache = new DeviceCache();
            mCacheMap.put(deviceId, deviceCache);
        }

        long cacheTime = System.currentTimeMillis();

        for (S3DateListJsonParse.Dates datesItem : datesList) {
            if (datesItem == null) {
                continue;
            }

            // The filename string is the date key itself, so isDateNotExists matches only strings
            // of exactly this form.
            String date = datesItem.getFilename();
            if (date == null || date.length() < 8) {
                continue;
            }

            List<S3DateListJsonParse.FirmList> firmList = datesItem.getFirm_list();
            if (firmList == null || firmList.isEmpty()) {
                continue;
            }

            for (S3DateListJsonParse.FirmList firmItem : firmList) {
                if (firmItem == null) {
                    continue;
                }

                int buckId = firmItem.getBucket_index();

                Set<String> dateSet = deviceCache.buckDateMap.computeIfAbsent(buckId, k -> new HashSet<>());
                dateSet.add(date);

                deviceCache.buckCacheTime.put(buckId, cacheTime);

                LogUtil.d(TAG, "updateCache: deviceId=" + deviceId + ", buckId=" + buckId + ", date=" + date);
            }
        }

        LogUtil.i(TAG, "updateCache success: deviceId=" + deviceId + ", cacheTime=" + cacheTime + ", buckCount=" + deviceCache.buckDateMap.size());
    }

    /**
     * Stamps fetch times without adding dates. A bucket then has a time but no date set, and
     * isDateNotExists reports true for every date in it.
     */
    public synchronized void updateCacheTime(int deviceId, Set<Integer> buckIds) {
        if (buckIds == null || buckIds.isEmpty()) {
            return;
        }

        DeviceCache deviceCache = mCacheMap.get(deviceId);
        if (deviceCache == null) {
            deviceCache = new DeviceCache();
            mCacheMap.put(deviceId, deviceCache);
        }

        long cacheTime = System.currentTimeMillis();
        for (Integer buckId : buckIds) {
            deviceCache.buckCacheTime.put(buckId, cacheTime);
        }

        LogUtil.d(TAG, "updateCacheTime: deviceId=" + deviceId + ", buckIds=" + buckIds + ", cacheTime=" + cacheTime);
    }

    /**
     * Returns true only when the bucket is known to lack the date. It returns false for an unknown
     * device, and for a bucket with neither dates nor a fetch time. Expiry is not checked here.
     */
    public synchronized boolean isDateNotExists(int deviceId, int buckId, String date) {
        DeviceCache deviceCache = mCacheMap.get(deviceId);
        if (deviceCache == null) {
            return false;
        }

        Set<String> dateSet = deviceCache.buckDateMap.get(buckId);
        if (dateSet == null) {
            // A fetch time with no date set means the bucket was queried and came back empty.
            if (deviceCache.buckCacheTime.containsKey(buckId)) {
                LogUtil.d(TAG, "isDateNotExists: deviceId=" + deviceId + ", buckId=" + buckId + ", date=" + date + ", queried but no data");
                return true;
            }
            LogUtil.d(TAG, "isDateNotExists: deviceId=" + deviceId + ", buckId=" + buckId + ", date=" + date + ", not queried");
            return false;
        }

        boolean exists = dateSet.contains(date);
        LogUtil.d(TAG, "isDateNotExists: deviceId=" + deviceId + ", buckId=" + buckId + ", date=" + date + ", exists=" + exists);
        return !exists;
    }

    /**
     * True when the device or bucket has no fetch time, or when that time has gone stale.
     */
    public synchronized boolean needRefresh(int deviceId, int buckId) {
        DeviceCache deviceCache = mCacheMap.get(deviceId);
        if (deviceCache == null) {
            return true;
        }

        Long cacheTime = deviceCache.buckCacheTime.get(buckId);
        if (cacheTime == null) {
            return true;
        }

        boolean refresh = isCacheNeedRefresh(cacheTime);
        if (refresh) {
            LogUtil.d(TAG, "needRefresh: deviceId=" + deviceId + ", buckId=" + buckId + " needs refresh");
        }
        return refresh;
    }

    /**
     * Stale after more than an hour, or when the default-zone calendar day differs. A value cached
     * at 23:50 and checked at 00:05 is only 15 minutes old but still needs a refresh.
     */
    private boolean isCacheNeedRefresh(long cacheTime) {
        long currentTime = System.currentTimeMillis();

        if (currentTime - cacheTime > CACHE_EXPIRY_TIME) {
            return true;
        }

        Calendar cacheCalendar = Calendar.getInstance();
        cacheCalendar.setTimeInMillis(cacheTime);

        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(currentTime);

        // The year is compared too, because a day-of-year value recurs each year.
        return cacheCalendar.get(Calendar.DAY_OF_YEAR) != currentCalendar.get(Calendar.DAY_OF_YEAR)
                || cacheCalendar.get(Calendar.YEAR) != currentCalendar.get(Calendar.YEAR);
    }

    public synchronized boolean isQuerying(int deviceId, int buckId) {
        Set<Integer> queryingSet = mQueryingDevices.get(deviceId);
        return queryingSet != null && queryingSet.contains(buckId);
    }

    /**
     * Clearing the mark removes the device's set once it is empty, so the map does not keep idle
     * device keys.
     */
    public synchronized void setQuerying(int deviceId, int buckId, boolean querying) {
        Set<Integer> queryingSet = mQueryingDevices.get(deviceId);

        if (querying) {
            if (queryingSet == null) {
                queryingSet = new HashSet<>();
                mQueryingDevices.put(deviceId, queryingSet);
            }
            queryingSet.add(buckId);
        } else {
            if (queryingSet != null) {
                queryingSet.remove(buckId);
                if (queryingSet.isEmpty()) {
                    mQueryingDevices.remove(deviceId);
                }
            }
        }
    }

    /**
     * Leaves querying marks alone, so a request already in flight can still repopulate this device
     * through updateCache.
     */
    public synchronized void clearCache(int deviceId) {
        mCacheMap.remove(deviceId);
    }

    public synchronized void clearAllCache() {
        mCacheMap.clear();
        mQueryingDevices.clear();
    }

    /**
     * An empty or null bucket set reports onFailure at once. If every bucket is skipped, onSuccess
     * runs at once on the calling thread, and no request is sent.
     */
    public void queryS3DateList(int deviceId, Set<Integer> buckIdSet, OnS3DateQueryCallback callback) {
        if (buckIdSet == null || buckIdSet.isEmpty()) {
            LogUtil.d(TAG, "queryS3DateList: buckIdSet is empty, skip");
            if (callback != null) {
                callback.onFailure("buckIdSet is empty");
            }
            return;
        }

        Set<Integer> queryingBuckIds = new HashSet<>();

        for (Integer buckId : buckIdSet) {
            if (isQuerying(deviceId, buckId)) {
                LogUtil.d(TAG, "queryS3DateList: deviceId=" + deviceId + ", buckId=" + buckId + " is already querying, skip");
                continue;
            }

            if (!needRefresh(deviceId, buckId)) {
                LogUtil.d(TAG, "queryS3DateList: deviceId=" + deviceId + ", buckId=" + buckId + " cache is fresh, skip");
                continue;
            }

            queryingBuckIds.add(buckId);
        }

        if (queryingBuckIds.isEmpty()) {
            LogUtil.d(TAG, "queryS3DateList: no buckId need query, deviceId=" + deviceId);
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }

        // Only the buckets that passed the filter go into the request body.
        DeviceS3Info deviceS3Info = new DeviceS3Info();
        deviceS3Info.setDid(deviceId);

        List<BuckListJsonParse> buckList = new ArrayList<>();
        for (Integer buckId : queryingBuckIds) {
            BuckListJsonParse buck = new BuckListJsonParse();
            buck.setId(buckId);
            buckList.add(buck);
        }
        deviceS3Info.setBuckList(buckList);

        UCloudRecRequest request = new UCloudRecRequest();
        request.setDeviceID(deviceId);
        request.setDeviceS3Info(deviceS3Info);
        // The global token and user id are read when the request is built.
        request.setUserToken(GlobalDefines.sAccessToken);
        request.setUserId(GlobalDefines.sLoginUserId);
        // Only cursor 1 with page size 20 is requested; no further pages are fetched here.
        request.setCursor(1);
        request.setPageSize(20);

        // Marked before sending, so repeat calls skip these buckets until a callback clears them.
        for (Integer buckId : queryingBuckIds) {
            setQuerying(deviceId, buckId, true);
        }

        LogUtil.i(TAG, "queryS3DateList: start query, deviceId=" + deviceId + ", buckIds=" + buckIdSet);

        OkHttpUtil.getS3DateList(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "queryS3DateList onFailure: " + e.getMessage());
                for (Integer buckId : queryingBuckIds) {
                    setQuerying(deviceId, buckId, false);
                }
                if (callback != null) {
                    callback.onFailure(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A cancelled call returns without invoking the callback, though the finally
                    // block still clears the querying marks.
                    if (call.isCanceled()) {
                        response.close();
                        return;
                    }

                    // response.code() is read after close(); the status is kept on the response,
                    // not in the closed body.
                    if (!response.isSuccessful()) {
                        response.close();
                        LogUtil.e(TAG, "queryS3DateList onResponse: not successful, code=" + response.code());
                        if (callback != null) {
                            callback.onFailure("response code: " + response.code());
                        }
                        return;
                    }

                    // OkHttp's string() reads the whole body and closes it.
                    String responseBody = response.body() != null ? response.body().string() : null;
                    LogUtil.d(TAG, "queryS3DateList onResponse: " + responseBody);

                    if (responseBody == null || responseBody.isEmpty()) {
                        if (callback != null) {
                            callback.onFailure("response data is empty");
                        }
                        return;
                    }

                    // A malformed body is logged and left null, so it is reported as "parse data
                    // failed".
                    S3DateListJsonParse s3DateListJsonParse = null;
                    try {
                        Gson gson = new Gson();
                        s3DateListJsonParse = gson.fromJson(responseBody, S3DateListJsonParse.class);
                    } catch (JsonSyntaxException e) {
                        LogUtil.e(TAG, "queryS3DateList parse error: " + e.getMessage());
                    }

                    if (s3DateListJsonParse == null) {
                        if (callback != null) {
                            callback.onFailure("parse data failed");
                        }
                        return;
                    }

                    // A 200 result with dates merges them. Requested buckets missing from every
                    // firm list get no fetch time there, so needRefresh keeps reporting them as
                    // stale.
                    if (s3DateListJsonParse.getResult() == 200) {
                        if (s3DateListJsonParse.getData() != null && s3DateListJsonParse.getData().getDates() != null) {
                            updateCache(deviceId, s3DateListJsonParse.getData().getDates());
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } else {
                            // A 200 result without a date list is still treated as a fetched,
                            // empty result for every requested bucket.
                            updateCacheTime(deviceId, queryingBuckIds);
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    } else if (s3DateListJsonParse.getResult() == -1002) {
                        // The server reports no data for these buckets; remember that they were queried.
                        updateCacheTime(deviceId, queryingBuckIds);
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        // Any other result code reports failure and leaves the cache untouched.
                        if (callback != null) {
                            callback.onFailure("result code: " + s3DateListJsonParse.getResult());
                        }
                    }
                } finally {
                    // Runs on every return path of onResponse, including an exception thrown while
                    // reading the body.
                    for (Integer buckId : queryingBuckIds) {
                        setQuerying(deviceId, buckId, false);
                    }
                }
            }
        });
    }

    /**
     * Both maps are keyed by bucket index. updateCache always stamps a time along with any dates,
     * but updateCacheTime can leave a time with no date set.
     */
    private static class DeviceCache {

        Map<Integer, Set<String>> buckDateMap = new HashMap<>();

        Map<Integer, Long> buckCacheTime = new HashMap<>();

    }

}
