package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.text.TextUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.json.S3DateListJsonParse;
import com.ralnoto.sdk.json.S3RecListJsonParse;
import com.ralnoto.sdk.json.S3TokenJsonParse;
import com.ralnoto.sdk.objects.AITagPointInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentReplayCloudBinding;
import com.ralnoto.v380pro.entities.AiTagInfo;
import com.ralnoto.v380pro.entities.DeviceS3Info;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.entities.network.UCloudRecRequest;
import com.ralnoto.v380pro.json.BuckListJsonParse;
import com.ralnoto.v380pro.json.UCloudRecCatalogJsonParse;
import com.ralnoto.v380pro.ui.calendar.CalendarView;
import com.ralnoto.v380pro.utils.CloudReplayRecordParser;
import com.ralnoto.v380pro.utils.CloudStorageCacheManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.ReplayTimeContext;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Loads cloud recording dates and day lists, from S3 buckets when the device has S3 info and from
 * the UCloud endpoint otherwise, then filters them by hour period and AI tag.
 */
public class ReplayCloudFragment extends BaseFragment<FragmentReplayCloudBinding> {
    private MediaPlayerActivity mActivity;

    private void getS3RecFileCatalogByService(UCloudRecRequest recRequest) {
        LogUtil.d("ReplayCloudFragment", "getS3RecFileCatalogByService() called with: recRequest = [" + recRequest + "]");
        String token = GlobalDefines.sAccessToken;
        int userId = GlobalDefines.sLoginUserId;

        // Expects at least three dash-separated parts, so "yyyy-MM-dd" becomes "yyyyMMdd". Fewer
        // parts throw ArrayIndexOutOfBoundsException.
        String[] dateSegments = recRequest.getDate().split("-");
        String date = dateSegments[0] + dateSegments[1] + dateSegments[2];
        List<S3TokenJsonParse.BucketConfig> bucketConfigList;
        // Per-date configs from the date-list query take precedence. Device buckets are only
        // scanned when the request carries none.
        if (recRequest.getDateBucketConfigList() != null) {
            bucketConfigList = recRequest.getDateBucketConfigList();
        } else {
            bucketConfigList = new ArrayList<>();
            DeviceS3Info deviceS3Info = recRequest.getDeviceS3Info();
            if (deviceS3Info != null && deviceS3Info.getBuckList() != null && deviceS3Info.getBucketConfigList() != null) {
                // The window comes from the fragment's mDate, not from recRequest.getDate(), so
                // both must refer to the same day.
                ReplayTimeContext.UtcRange query = mReplayTimeContext.getDayRangeUtc(mDate);
                // Bucket begin and end times are compared as seconds. For a day starting at S
                // seconds, the query window becomes [S - 7200, S + 86400 + 7200].
                long dayStartSeconds = query.getStartInclusiveMillis() / 1000L;
                long dayEndSeconds = query.getEndExclusiveMillis() / 1000L;
                // Widen the day range by two hours on each side when matching buckets
                long bucketQueryStart = dayStartSeconds - 3600L * 2;
                long bucketQueryEnd = dayEndSeconds + 3600L * 2;
                for (BuckListJsonParse deviceS3Bucket : recRequest.getDeviceS3Info().getBuckList()) {
                    // Skips only buckets wholly outside the window. The test is inclusive, so a
                    // bucket ending exactly at bucketQueryStart is still used.
                    if (deviceS3Bucket.getEnd_time() < bucketQueryStart || bucketQueryEnd < deviceS3Bucket.getBegin_time()) {
                        continue;
                    }
                    // Takes the first config whose id matches. Buckets with no config are dropped,
                    // and the request is still sent if none match.
                    for (S3TokenJsonParse.BucketConfig bucketConfig : recRequest.getDeviceS3Info().getBucketConfigList()) {
                        if (bucketConfig.getBucketId() == deviceS3Bucket.getId()) {
                            bucketConfigList.add(bucketConfig);
                            break;
                        }
                    }
                }
            }
        }
        CloudReplayRecordParser parser;
        // The time zone, the current time and mAiTagData are captured before the call. AI tags are
        // only parsed when mAiStatus is 20.
        parser = new CloudReplayRecordParser(mReplayTimeContext, TimeZone.getDefault(), System.currentTimeMillis(), mAiTagData, mAiStatus == 20);
        // Copies are captured so the background callback uses the values as of the request, not
        // later field changes.
        List<S3TokenJsonParse.BucketConfig> requestBucketConfigs = new ArrayList<>(bucketConfigList);
        Context appContext = mActivity.getApplicationContext();
        int requestUserId = userId;
        int requestDeviceId = recRequest.getDeviceID();
        int requestChannel = recRequest.getChannel();
        mTempS3RecListGetStartTimestamp = System.currentTimeMillis();
        OkHttpUtil.getS3RecList(token, userId, recRequest.getDeviceID(), date, requestBucketConfigs, new CloudQueryCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d("ReplayCloudFragment", "getS3RecFileCatalogByService-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                // A cancelled call reports -4, any other failure -1.
                sendFailureMsg(call, call.isCanceled() ? -4 : -1);
            }

            @Override
            protected void onResponseInBackground(Call call, Response response) throws IOException {
                LogUtil.d("ReplayCloudFragment", "getS3RecFileCatalogByService-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                if (!response.isSuccessful()) {
                    sendFailureMsg(call, !call.isCanceled() ? -1 : -4);
                    return;
                }
                String responseData = response.body() != null ? response.body().string() : null;
                if (responseData == null || responseData.isEmpty()) {
                    sendFailureMsg(call, !call.isCanceled() ? -1 : -4);
                    return;
                }
                S3RecListJsonParse s3RecListJsonParse = null;
                try {
                    s3RecListJsonParse = new Gson().fromJson(responseData, S3RecListJsonParse.class);
                } catch (JsonSyntaxException e) {
                    LogUtil.e("ReplayCloudFragment", "getS3RecFileCatalogByService-onResponse: e=" + e);
                }
                if (s3RecListJsonParse == null) {
                    sendFailureMsg(call, -1);
                    return;
                }
                if (s3RecListJsonParse.getResult() != 200) {
                    // -1002 is reported as -2, the same code as an empty list. Other non-200
                    // results are passed through unchanged.
                    if (s3RecListJsonParse.getResult() == -1002) {
                        sendFailureMsg(call, -2);
                    } else {
                        sendFailureMsg(call, s3RecListJsonParse.getResult());
                    }
                    return;
                }
                if (s3RecListJsonParse.getData() == null || s3RecListJsonParse.getData().isEmpty()) {
                    sendFailureMsg(call, -2);
                } else {
                    final List<UCloudRecFileInfo> fileInfoList = parser.parseS3(s3RecListJsonParse.getData(), requestUserId, requestDeviceId, requestChannel, requestBucketConfigs, (bucketName, storeObjectName) -> CloudStorageCacheManager.getCacheDir(appContext, bucketName, storeObjectName));
                    // A non-empty response can still yield no files after parsing; this is
                    // reported as -2 too.
                    if (fileInfoList.isEmpty()) {
                        sendFailureMsg(call, -2);
                        return;
                    }
                    postResult(call, () -> ReplayCloudFragment.this.publishCloudRecords(fileInfoList, true));
                }
            }

            private void sendFailureMsg(Call call, int s3ErrorCode) {
                sendQueryMessage(call, 10305, 10001, s3ErrorCode);
            }
        });
    }

    /**
     * Cancels the pending S3 record-list request; a cancelled call that still reaches the callback
     * above reports -4.
     */
    private void stopGetS3RecFileCatalogByService() {
        OkHttpUtil.cancelGetS3RecList();
    }

    /**
     * Null lists do not count as empty; the message is sent only when a list exists with no
     * entries.
     */
    public void sendRecEmptyMsg() {
        if ((mAllRecInfoList != null && mAllRecInfoList.isEmpty()) || (mPeriodRecInfoList != null && mPeriodRecInfoList.isEmpty())) {
            sendMsg(10305, 10001, -1);
        }
    }

    private void publishCloudRecords(List<UCloudRecFileInfo> fileInfoList, boolean allowAsyncThumbnail) {
        // This index must be built before mAllRecInfoList is cleared further down, or no
        // selection, download or thumbnail state carries over.
        Map<Integer, ArrayDeque<UCloudRecFileInfo>> localSelectionMap = new HashMap<>();
        if (mAllRecInfoList != null) {
            for (UCloudRecFileInfo info : mAllRecInfoList) {
                ArrayDeque<UCloudRecFileInfo> deque = localSelectionMap.computeIfAbsent(info.getDataBean().getId(), integer -> new ArrayDeque<>());
                deque.add(info);
            }
        }
        // Old entries are matched to new ones by data bean id in first-in, first-out order, so
        // duplicates pair up in sequence. For example, two old and three new entries with id 7:
        // the first two new entries take the state of the first and second old ones, and the third
        // keeps its own.
        for (UCloudRecFileInfo newInfo : fileInfoList) {
            ArrayDeque<UCloudRecFileInfo> deque = localSelectionMap.get(newInfo.getDataBean().getId());
            if (deque != null && !deque.isEmpty()) {
                UCloudRecFileInfo oldInfo = deque.removeFirst();
                newInfo.setSelectStatus(oldInfo.getSelectStatus());
                newInfo.setDownloadStatus(oldInfo.getDownloadStatus());
                newInfo.setDownloadProgress(oldInfo.getDownloadProgress());
                // The old image link replaces the new one whatever it holds, so thumbnails already
                // fetched are kept across a refresh.
                newInfo.getDataBean().setImage_link(oldInfo.getDataBean().getImage_link());
            }
        }
        // The lists are created here so screenRecFileByPeriod can use them without null checks.
        // Only mAllRecInfoList is filled.
        if (mAllRecInfoList == null) {
            mAllRecInfoList = new ArrayList<>();
        }
        if (mPeriodRecInfoList == null) {
            mPeriodRecInfoList = new ArrayList<>();
        }
        if (mAiDetectionRecInfoList == null) {
            mAiDetectionRecInfoList = new ArrayList<>();
        }
        mAllRecInfoList.clear();
        mAllRecInfoList.addAll(fileInfoList);
        // Success is reported before thumbnail loading starts.
        sendMsg(10305, 10000, 200);
        if (allowAsyncThumbnail) {
            startGetS3RecThumbnail(fileInfoList);
        }
    }

    private List<CalendarView.DateInfo> mDateList;
    private Date mDate;

    private void getRecDateList() {
        UCloudRecRequest request = new UCloudRecRequest();
        request.setUserToken(GlobalDefines.sAccessToken);
        request.setUserId(GlobalDefines.sLoginUserId);
        request.setDeviceID(mDeviceID);
        request.setHost(mGetRecFileHost);
        // Only page 1 with a page size of 365 is requested.
        request.setPageSize(365);
        request.setType(2);
        request.setPage(1);
        request.setDeviceS3Info(mDeviceS3Info);
        // When S3 info exists, only the S3 date query runs; the return below keeps the UCloud
        // query from also firing.
        if (mDeviceS3Info != null) {
            DeviceS3Info deviceS3Info = request.getDeviceS3Info();
            if (deviceS3Info == null || deviceS3Info.getBuckList() == null) {
                sendMsg(10303, 10001, -1);
                return;
            }
            int deviceId = deviceS3Info.getDid();
            final List<S3TokenJsonParse.BucketConfig> bucketConfigList;
            // With no configs, every date maps to an empty list, so the record query later falls
            // back to matching device buckets.
            if (deviceS3Info.getBucketConfigList() == null) {
                bucketConfigList = Collections.emptyList();
            } else {
                bucketConfigList = new ArrayList<>(deviceS3Info.getBucketConfigList());
            }
            OkHttpUtil.getS3DateList(request, new CloudQueryCallback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    sendFailureMsg(call, -1);
                }

                @Override
                protected void onResponseInBackground(Call call, Response response) throws IOException {
                    // A cancelled call ends silently here, and sendFailureMsg below is silent for
                    // cancelled calls as well.
                    if (call.isCanceled()) {
                        return;
                    }
                    if (!response.isSuccessful()) {
                        sendFailureMsg(call, -1);
                        return;
                    }
                    String responseData = response.body() != null ? response.body().string() : null;
                    LogUtil.d("ReplayCloudFragment", "getS3DateList-onResponse: responseData=" + responseData);
                    if (responseData == null || responseData.isEmpty()) {
                        sendFailureMsg(call, -1);
                        return;
                    }
                    S3DateListJsonParse dateListJsonParse = null;
                    try {
                        dateListJsonParse = new Gson().fromJson(responseData, S3DateListJsonParse.class);
                    } catch (JsonSyntaxException e) {
                        LogUtil.e("ReplayCloudFragment", "getS3DateList-onResponse: e=" + e);
                    }
                    if (dateListJsonParse == null) {
                        sendFailureMsg(call, -1);
                        return;
                    }
                    if (dateListJsonParse.getResult() != 200) {
                        if (dateListJsonParse.getResult() == -1002) {
                            sendFailureMsg(call, -2);
                        } else {
                            sendFailureMsg(call, dateListJsonParse.getResult());
                        }
                        return;
                    }
                    if (dateListJsonParse.getData() == null || dateListJsonParse.getData().getDates() == null || dateListJsonParse.getData().getDates().isEmpty()) {
                        sendFailureMsg(call, -2);
                    } else {
                        // Filenames are compared as strings in descending order, so with a
                        // "yyyyMMdd" prefix the newest date comes first.
                        dateListJsonParse.getData().getDates().sort(new Comparator<S3DateListJsonParse.Dates>() {
                            @Override
                            public int compare(S3DateListJsonParse.Dates o1, S3DateListJsonParse.Dates o2) {
                                return o2.getFilename().compareTo(o1.getFilename());
                            }
                        });
                        List<CalendarView.DateInfo> dateList = new ArrayList<>();
                        Map<String, List<S3TokenJsonParse.BucketConfig>> dateBucketConfigMap = new HashMap<>();
                        for (S3DateListJsonParse.Dates date : dateListJsonParse.getData().getDates()) {
                            List<S3TokenJsonParse.BucketConfig> dateBucketConfig = new ArrayList<>();
                            for (S3DateListJsonParse.FirmList firmList : date.getFirm_list()) {
                                for (S3TokenJsonParse.BucketConfig bucketConfig : bucketConfigList) {
                                    if (bucketConfig.getBucketId() == firmList.getBucket_index()) {
                                        dateBucketConfig.add(bucketConfig);
                                        break;
                                    }
                                }
                            }
                            // The key uses the "yyyy-MM-dd" form that getS3RecFileCatalogByService
                            // later looks up. Each filename needs at least eight leading digits.
                            dateBucketConfigMap.put(date.getFilename().substring(0, 4) + "-" + date.getFilename().substring(4, 6) + "-" + date.getFilename().substring(6, 8), dateBucketConfig);
                            CalendarView.DateInfo dateInfo = new CalendarView.DateInfo();
                            dateInfo.setYear(Integer.parseInt(date.getFilename().substring(0, 4)));
                            dateInfo.setMonth(Integer.parseInt(date.getFilename().substring(4, 6)));
                            dateInfo.setDay(Integer.parseInt(date.getFilename().substring(6, 8)));
                            dateList.add(dateInfo);
                        }
                        postResult(call, () -> {
                            // Merging happens in postResult together with the mDateList update.
                            // putAll keeps dates from earlier queries and overwrites those
                            // returned again.
                            Map<String, List<S3TokenJsonParse.BucketConfig>> srcDateBucketConfigMap = mActivity.mDeviceS3DateBucketConfigMap.get(deviceId);
                            if (srcDateBucketConfigMap == null) {
                                srcDateBucketConfigMap = new HashMap<>();
                                mActivity.mDeviceS3DateBucketConfigMap.put(deviceId, srcDateBucketConfigMap);
                            }
                            srcDateBucketConfigMap.putAll(dateBucketConfigMap);
                            mDateList.clear();
                            mDateList.addAll(dateList);
                            sendMsg(10303, 10000, 200);
                        });
                    }
                }

                private void sendFailureMsg(Call call, int s3ErrorCode) {
                    if (call != null && call.isCanceled()) {
                        return;
                    }
                    sendQueryMessage(call, 10303, 10001, s3ErrorCode);
                }
            });
            return;
        }
        OkHttpUtil.getUCloudRecData(request, new CloudQueryCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("ReplayCloudFragment", "run:获取云盘日期目录 -> onFailure -> exception：" + e.toString());
                // A cancelled call sends no failure message on this path.
                if (!call.isCanceled()) {
                    sendFailureMsg(call, -1);
                }
            }

            @Override
            protected void onResponseInBackground(Call call, Response response) throws IOException {
                LogUtil.d("ReplayCloudFragment", "startGetRecDate onResponse");
                if (!response.isSuccessful()) {
                    if (!call.isCanceled()) {
                        sendFailureMsg(call, -1);
                    }
                    return;
                }
                String responseData = response.body() != null ? response.body().string() : null;
                if (TextUtils.isEmpty(responseData)) {
                    if (!call.isCanceled()) {
                        sendFailureMsg(call, -1);
                    }
                    return;
                }
                if (!call.isCanceled()) {
                    LogUtil.i("ReplayCloudFragment", "startGetRecDate onResponse responseData: " + responseData);
                    try {
                        UCloudRecCatalogJsonParse recCatalogJsonParse = new Gson().fromJson(responseData, UCloudRecCatalogJsonParse.class);
                        if (recCatalogJsonParse != null) {
                            int result = recCatalogJsonParse.getResult();
                            if (result == 200) {
                                if (recCatalogJsonParse.getData() != null && !recCatalogJsonParse.getData().isEmpty()) {
                                    List<CalendarView.DateInfo> dateList = new ArrayList<>();
                                    for (UCloudRecCatalogJsonParse.DataBean dataBean : recCatalogJsonParse.getData()) {
                                        if (dataBean.getDate() != null && !dataBean.getDate().equals("")) {
                                            String[] date = dataBean.getDate().trim().split("-");
                                            // Dates with fewer than three parts are skipped rather
                                            // than reported.
                                            if (date.length < 3) {
                                                continue;
                                            }
                                            CalendarView.DateInfo dateInfo = new CalendarView.DateInfo();
                                            dateInfo.setYear(Integer.parseInt(date[0]));
                                            dateInfo.setMonth(Integer.parseInt(date[1]));
                                            dateInfo.setDay(Integer.parseInt(date[2]));
                                            dateList.add(dateInfo);
                                        }
                                    }
                                    postResult(call, () -> {
                                        mDateList.clear();
                                        mDateList.addAll(dateList);
                                        sendMsg(10303, 10000, 200);
                                    });
                                } else {
                                    sendFailureMsg(call, -2);
                                }
                            } else {
                                // Unlike the S3 path, -1002 is not remapped here.
                                sendFailureMsg(call, result);
                            }
                        } else {
                            sendFailureMsg(call, -1);
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        LogUtil.e("ReplayCloudFragment", "startGetRecDate onResponse catch exception: " + e.toString());
                        sendFailureMsg(call, -1);
                    }
                }
            }

            private void sendFailureMsg(Call call, int s3ErrorCode) {
                sendQueryMessage(call, 10303, 10001, s3ErrorCode);
            }
        });
    }

    private DeviceS3Info mDeviceS3Info;

    private int mStartPeriod;
    private int mEndPeriod;
    private int mAiStatus;
    private int mAiFilterTag;

    private ReplayTimeContext mReplayTimeContext;
    private List<UCloudRecFileInfo> mPeriodRecInfoList;
    private List<AiTagInfo> mAiDetectionRecInfoList;
    private List<AITagPointInfo.AITagPointData> mAiTagData;
    private List<UCloudRecFileInfo> mAllRecInfoList;
    private String mGetRecFileHost;
    private int mDeviceID;

    /**
     * Relies on the lists created in publishCloudRecords. With no records, the previous period and
     * AI results are left as they were.
     */
    private void screenRecFileByPeriod() {
        if (mAllRecInfoList.isEmpty()) {
            return;
        }
        if (!mAiDetectionRecInfoList.isEmpty()) {
            mAiDetectionRecInfoList.clear();
        }
        if (!mPeriodRecInfoList.isEmpty()) {
            mPeriodRecInfoList.clear();
        }
        LogUtil.d("ReplayCloudFragment", "screenRecFileByPeriod mStartPeriod = " + mStartPeriod + ", mEndPeriod = " + mEndPeriod);
        // The whole day outside AI mode takes every record. Otherwise hours are matched half-open,
        // [mStartPeriod, mEndPeriod).
        if (mStartPeriod == 0 && mEndPeriod == 24 && mAiStatus != 20) {
            mPeriodRecInfoList.addAll(mAllRecInfoList);
        } else {
            for (UCloudRecFileInfo ucloudRecFileInfo : mAllRecInfoList) {
                int startHour = ucloudRecFileInfo.getPeriod();
                if (startHour >= mStartPeriod && startHour < mEndPeriod) {
                    if (mAiStatus != 20) {
                        mPeriodRecInfoList.add(ucloudRecFileInfo);
                    } else {
                        // Filter tag 0 keeps every record in range. Detection events are attached
                        // only to records of rec_type 3 that have them, at the index just added.
                        if (mAiFilterTag == 0) {
                            mPeriodRecInfoList.add(ucloudRecFileInfo);
                            if (ucloudRecFileInfo.getAiTagInfoList() != null && !ucloudRecFileInfo.getAiTagInfoList().isEmpty() && ucloudRecFileInfo.getDataBean() != null && ucloudRecFileInfo.getDataBean().getRec_type() == 3) {
                                addAiDetectionTagInfo(mPeriodRecInfoList.size() - 1, ucloudRecFileInfo.getAiTagInfoList());
                            }
                        } else {
                            // A record is added at most once, at its first matching tag; the
                            // breaks below stop further tags from adding it again.
                            if (ucloudRecFileInfo.getAiTag() != null && !ucloudRecFileInfo.getAiTag().isEmpty()) {
                                for (String tag : ucloudRecFileInfo.getAiTag()) {
                                    if (mAiFilterTag == mActivity.getFilterTagType(tag)) {
                                        mPeriodRecInfoList.add(ucloudRecFileInfo);
                                        if (ucloudRecFileInfo.getAiTagInfoList() != null && !ucloudRecFileInfo.getAiTagInfoList().isEmpty() && ucloudRecFileInfo.getDataBean() != null && ucloudRecFileInfo.getDataBean().getRec_type() == 3) {
                                            List<AiTagInfo> aiTagInfoList = new ArrayList<>();
                                            // Keeps only detection events with at least one tag of
                                            // the filtered type, each added once.
                                            for (AiTagInfo aiTagInfo : ucloudRecFileInfo.getAiTagInfoList()) {
                                                for (String aiTag : aiTagInfo.getAiTag()) {
                                                    if (mAiFilterTag == mActivity.getFilterTagType(aiTag)) {
                                                        aiTagInfoList.add(aiTagInfo);
                                                        LogUtil.i("ReplayCloudFragment_AiTag", "screenRecFileByPeriod 查找该录像关联的检测事件部符合用户筛选类型 tag: " + aiTag);
                                                        break;
                                                    }
                                                }
                                            }
                                            addAiDetectionTagInfo(mPeriodRecInfoList.size() - 1, aiTagInfoList);
                                            break;
                                        } else {
                                            LogUtil.e("ReplayCloudFragment_AiTag", "screenRecFileByPeriod 筛选到对应AI检测标签的录像文件 没有匹配到检测事件");
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (mAiStatus == 20 && !mAiDetectionRecInfoList.isEmpty()) {
                sortAiTagInfoList(mAiDetectionRecInfoList);
            }
            // This is a beta-only check that logs every point of the filtered tag with no
            // detection at the exact same timestamp. mAiTagData must be non-null here.
            if (GlobalConfiguration.sIsBetaMode && mAiFilterTag != 0) {
                LogUtil.i("ReplayCloudFragment_AiTag", "符合当前筛选条件的AI检测标签事件数 = " + mAiDetectionRecInfoList.size() + "\n符合当前筛选条件的录像数 = " + mPeriodRecInfoList.size());
                for (AITagPointInfo.AITagPointData aiTagPointData : mAiTagData) {
                    String tag = aiTagPointData.getTag();
                    if (mAiFilterTag == mActivity.getFilterTagType(tag)) {
                        for (long pt : aiTagPointData.getPts()) {
                            boolean findPt = false;
                            for (AiTagInfo aiTagInfo : mAiDetectionRecInfoList) {
                                if (aiTagInfo.getAiTimestamp() == pt) {
                                    findPt = true;
                                    break;
                                }
                            }
                            if (!findPt) {
                                LogUtil.e("ReplayCloudFragment_AiTag", "没有匹配到录像的AI检测标签: " + tag + ", AI检测时间点：" + pt + "（" + DatetimeUtils.timeStampToDate(pt) + ")");
                            }
                        }
                    }
                }
            }
        }
    }

    private long mTempS3RecListGetStartTimestamp;
}
