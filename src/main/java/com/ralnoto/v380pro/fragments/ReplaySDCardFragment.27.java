package com.ralnoto.v380pro.fragments;

import android.view.View;
import android.widget.AbsListView;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.AITagPointInfo;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.push.PushMessageUtils;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.AIDetectionTagAdapter;
import com.ralnoto.v380pro.adapters.ReplayAiTagAdapter;
import com.ralnoto.v380pro.databinding.FragmentReplaySdCardBinding;
import com.ralnoto.v380pro.entities.AIDetectionTagInfo;
import com.ralnoto.v380pro.entities.AiTagInfo;
import com.ralnoto.v380pro.entities.DeviceAiAlarmServiceInfo;
import com.ralnoto.v380pro.entities.SDCardRecFileInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.AiObject;
import com.ralnoto.v380pro.sdk.manager.DeviceTimezoneRepository;
import com.ralnoto.v380pro.ui.CommonCalendarWithPeriodDialog;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ReplayTimeContext;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import okhttp3.Call;
import org.libpag.PAGFile;

public class ReplaySDCardFragment extends BaseFragment<FragmentReplaySdCardBinding> {

    private boolean mReplaySearchInProgress;
    private LoginHandle mLoginHandle;
    private AIDetectionTagAdapter mAIDetectionTagAdapter;
    private List<AiTagInfo> mAiDetectionRecInfoList;
    private MediaPlayerActivity mActivity;
    private List<AITagPointInfo.AITagPointData> mAiTagData;
    private List<AIDetectionTagInfo> mAiTagInfoList;
    private ReplayAiTagAdapter mReplayAiTagAdapter;
    private DeviceTimezoneRepository.Request mTimezoneRequest;
    private boolean mIsReplaying;
    private int mStartPeriod;
    private List<SDCardRecFileInfo> mPeriodRecInfoList;
    private int mEndPeriod;
    private int mDeviceID;
    private long mAwaitingAiStatusGeneration;
    private long lSelectedAiTagTimestamp;
    private int mRecListPosition;
    private DeviceInfo mDeviceInfo;
    private AiObject mAiObject;
    private int mAiStatus;
    private SDCardRecFileInfo mSdCardRecFileInfo;
    private int mAiFilterTag;
    private int mAiDiscountType;
    private int mAiStatusRetryCount;
    /**
     * Stays 0 until a timezone result is accepted. startGetRecDataNew treats 0 as "no device yet".
     */
    private int mTimezoneDeviceId;
    private long mTimezoneSearchGeneration;
    private boolean mIsShowReplayGuide;
    private CommonCalendarWithPeriodDialog mCalendarWithPeriodDialog;
    private Date mDate;
    private boolean mHasSelectedReplayDate;
    private int mSearchRecYear;
    private int mSearchRecMonth;
    private int mSearchRecDay;
    private ReplayTimeContext mReplayTimeContext;
    private void startGetRecDataNew(final int refreshType) {
        cancelTimezoneSearch();
        if (mDeviceInfo == null || mLoginHandle == null || binding == null
                || !mActivity.isReplaySDCardTabSelected()) {
            return;
        }
        mReplaySearchInProgress = true;
        // Captured after cancelTimezoneSearch() so it matches this search, not the one just
        // cancelled.
        final long generation = mTimezoneSearchGeneration;
        final int deviceId = mDeviceInfo.getnDevID();
        final int year = this.mSearchRecYear, month = this.mSearchRecMonth, day = this.mSearchRecDay;
        // The user's chosen date survives only if the zone was last resolved for this same device,
        // or never resolved (0). Otherwise the date jumps to today in the device's zone.
        final boolean keepSelectedDate = mHasSelectedReplayDate
                && (mTimezoneDeviceId == deviceId || mTimezoneDeviceId == 0);
        if (!mIsShowReplayGuide) {
            mActivity.showLoadingDialog(false, "", () -> {
                cancelTimezoneSearch();
                sendRecEmptyMsg();
            });
        }
        mTimezoneRequest = DeviceTimezoneRepository.getInstance(mActivity)
                .load(mDeviceInfo, mLoginHandle, result -> mBaseFragmentHandler
                        .post(() -> {
                            // Any newer search or cancel moves mTimezoneSearchGeneration, so this
                            // result is dropped. It is also dropped if the device changed or the
                            // SD card tab is no longer selected. In those cases mTimezoneRequest
                            // is left for the newer search to manage.
                            if (generation != mTimezoneSearchGeneration
                                    || binding == null
                                    || mDeviceInfo == null
                                    || mDeviceInfo.getnDevID() != deviceId
                                    || !mActivity.isReplaySDCardTabSelected()) {
                                return; // Ignore stale callbacks.
                            }
                            mTimezoneRequest = null;
                            // With no timezone result, the phone's default zone is used.
                            final ReplayTimeContext nextContext = ReplayTimeContext.resolve(
                                    result.hasValue() ? result.getValue() : null,
                                    TimeZone.getDefault());
                            // hasSameRules compares offsets and daylight-saving rules, not zone
                            // IDs. Two IDs with identical rules keep the current list and
                            // playback. A real rule change stops playback and clears the list and
                            // seekbar, because their times were placed in the old zone.
                            if (!mReplayTimeContext.getTimeZone().hasSameRules(nextContext.getTimeZone())) {
                                if (mIsReplaying) {
                                    stopReplay();
                                }
                                resetSeekbarProgress();
                                resetRecList();
                            }
                            // The context is stored before the date and calendar are updated and
                            // before the record search starts. Those steps and
                            // startGetAiTagPointData read mReplayTimeContext.
                            mReplayTimeContext = nextContext;
                            mTimezoneDeviceId = deviceId;
                            final long now = System.currentTimeMillis();
                            final Date replayDate = keepSelectedDate
                                    ? nextContext.date(year, month, day)
                                    : nextContext.today(now);
                            setSearchRecFileDate(replayDate, mStartPeriod, mEndPeriod);
                            // The zone is set before updateCalendarSilently so replayDate is read
                            // in the device's zone.
                            mCalendarWithPeriodDialog.setTimeZone(
                                    nextContext.getTimeZone());
                            updateTimezoneLabels();
                            mCalendarWithPeriodDialog.updateCalendarSilently(
                                    replayDate);
                            updateTimezoneNotice();
                            startGetRecDataWithTimezone(refreshType);
                        }));
    }

    /** 获取SD卡录像数据前，根据AI检测服务状态决定是否先获取AI标签数据 */
    private void startGetRecDataWithTimezone(int refreshType) {
        LogUtil.i("ReplaySDCardFragment_AiTag", "startGetRecDataNew refreshType = " + refreshType + ", mAiStatus = " + mAiStatus + ", mAiStatusRetryCount = " + mAiStatusRetryCount);
        if (GlobalConfiguration.sIsSupportAiAlertService) {
            // -1 means the AI service status is not yet known for this device.
            if (mAiStatus == -1) {
                final DeviceAiAlarmServiceInfo info = mActivity.mDeviceAiAlarmServiceInfoMap.get(mDeviceID);
                if (info != null) {
                    LogUtil.d("ReplaySDCardFragment_AiTag", "startGetRecDataNew result = " + info.getResult());
                }
                // The status check runs only while retries remain. The generation is recorded so
                // the status reply can be tied to this search. Once retries run out, the code
                // falls through to a plain record search.
                if ((info == null || info.getResult() == -1 || info.getDeviceBindingStatus() == null)
                        && mAiStatusRetryCount > 0) {
                    LogUtil.d("ReplaySDCardFragment_AiTag", "startCheckAiDetectionStatus called");
                    mAiStatusRetryCount--;
                    mAwaitingAiStatusGeneration = mTimezoneSearchGeneration;
                    mActivity.startCheckAiDetectionStatus(0, mDeviceID, 2, refreshType);
                    return;
                }
                if (info != null && info.getDeviceBindingStatus() != null) {
                    refreshAiDetectionTagLayout(0, info.getDeviceBindingStatus());
                    LogUtil.i("ReplaySDCardFragment_AiTag", "startGetRecDataNew mAiStatus = " + mAiStatus);
                    // The status is checked after refreshAiDetectionTagLayout runs, not before it.
                    if (mAiStatus == 20) {
                        // Status 20 fetches AI tag points first, and that path then calls
                        // startGetRecData itself. Any other status goes straight to the record
                        // search.
                        startGetAiTagPointData(refreshType);
                        return;
                    }
                }
            } else if (mAiStatus == 20) {
                startGetAiTagPointData(refreshType);
                return;
            }
        }
        startGetRecData(refreshType);
    }

    private void initAiDetectionLayout() {
        LogUtil.d("ReplaySDCardFragment_AiTag", "initAiDetectionLayout");
        if (!GlobalConfiguration.sIsSupportAiAlertService) {
            // Forcing 10 keeps the service-unsupported case out of both the -1 and 20 branches.
            mAiStatus = 10;
            binding.rvAiTag.setVisibility(View.GONE);
            return;
        }
        binding.rvAiTag.setVisibility(View.VISIBLE);
        mAiTagInfoList.clear();
        mAiTagInfoList.addAll(mActivity.getAiDetectionTagList(mAiFilterTag, mAiStatus, mAiDiscountType,
                "summary", null, mAiObject));
        mAIDetectionTagAdapter = new AIDetectionTagAdapter(mActivity, mAiTagInfoList, true, new AIDetectionTagAdapter.OnTagClickedListener() {
            @Override
            public void onTabClicked(AIDetectionTagInfo tagInfo) {
                // Taps closer together than 500 ms are ignored.
                if (!CanClickUtil.isCanClick(500)) {
                    return;
                }
                // An unknown status re-checks the service on tap. Status 20 searches by tag. Any
                // other value shows the service tips dialog.
                if (mAiStatus == -1) {
                    mActivity.startCheckAiDetectionStatus(1, mDeviceID, 2, 1);
                } else if (mAiStatus == 20) {
                    dealWithAiTagSearch(tagInfo);
                } else {
                    mActivity.showAiAlarmServiceTipsDialog(mDeviceID, mAiDiscountType, 25, mAiObject, false);
                }
            }
        });
        binding.rvAiTag.setLayoutManager(new CustomLinearLayoutManager(mActivity, 0, false));
        binding.rvAiTag.setAdapter(mAIDetectionTagAdapter);

        PAGFile mPagFile = PAGFile.Load(mActivity.getAssets(), "loading_nor.pag");
        binding.pagAiSearching.setComposition(mPagFile);
        binding.pagAiSearching.setRepeatCount(-1);
    }

    private void initAiTagTimeRulerList() {
        if (GlobalConfiguration.sIsSupportAiAlertService) {
            binding.tgvAiDetection.setVisibility(View.VISIBLE);
            // The adapter is built once and reused across calls. Only setAdapter and the scroll
            // listener are applied again.
            if (mReplayAiTagAdapter == null) {
                mReplayAiTagAdapter = new ReplayAiTagAdapter(mActivity, mAiDetectionRecInfoList, new ReplayAiTagAdapter.RecFileClickListener() {
                    @Override
                    public void onRecFileClicked(AiTagInfo aiTagInfo) {
                        if (aiTagInfo != null) {
                            int periodListIndex = aiTagInfo.getPeriodListIndex();
                            LogUtil.d("ReplaySDCardFragment_AiTag", "onRecFileClicked periodListIndex = " + periodListIndex + ", mIsReplaying = " + mIsReplaying);
                            // A stale index from an older list is ignored.
                            if (periodListIndex < 0 || periodListIndex >= mPeriodRecInfoList.size()) {
                                return;
                            }
                            // A tag in another recording switches files and starts playback from
                            // that tag. mRecListPosition is updated first so later taps compare
                            // against the new file.
                            if (mRecListPosition != periodListIndex) {
                                SDCardRecFileInfo recFileInfo = mPeriodRecInfoList.get(periodListIndex);
                                if (recFileInfo != null) {
                                    mRecListPosition = periodListIndex;
                                    resetSeekbarProgress();
                                    startPlayAiTagVideo(recFileInfo, aiTagInfo);
                                    if (!isDoubleMode()) {
                                        showOrHidePlayerOperationBar(true);
                                    }
                                }
                            } else if (aiTagInfo.getAiTimestamp() != lSelectedAiTagTimestamp) {
                                startPlayAiTagVideo(mSdCardRecFileInfo, aiTagInfo);
                                if (!isDoubleMode()) {
                                    showOrHidePlayerOperationBar(true);
                                }
                            } else {
                                // Tapping the tag already selected only resumes playback when it
                                // is paused. It never restarts the tag.
                                if (!mIsReplaying) {
                                    playOrPauseVideo();
                                    if (!isDoubleMode()) {
                                        showOrHidePlayerOperationBar(true);

                                    }
                                }
                            }

                        }
                    }
                });
            }
            binding.tgvAiDetection.setAdapter(mReplayAiTagAdapter);
            binding.tgvAiDetection.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    LogUtil.d("ReplaySDCardFragment", "onScroll firstVisibleItem = " + firstVisibleItem + "\nvisibleItemCount = " + visibleItemCount + "\ntotalItemCount = " + totalItemCount);
                    // The bottom bar follows the first visible row of the tag list.
                    showOrHideBottomOperationBar(firstVisibleItem);
                }
            });

        } else {
            binding.tgvAiDetection.setVisibility(View.INVISIBLE);
        }
    }


    private void startGetAiTagPointData(final int refreshType) {
        final long generation = mTimezoneSearchGeneration;
        final int deviceId = mDeviceID;
        // Old points are cleared before the query. A failed or empty reply then builds the record
        // list with no AI tags rather than stale ones.
        mAiTagData.clear();
        // Replay mode 0 uses its own loading animation. Cancelling either dialog stops the query.
        if (SPUtil.getLastCardReplayMode(mActivity, mDeviceID) == 0) {
            mActivity.showLoadingDialog(false, "", "vid_loading_1_nor_64.pag", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    stopGetAiTagPointData();
                }
            });
        } else {
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    stopGetAiTagPointData();
                }
            });
        }
        LogUtil.d("ReplaySDCardFragment_AiTag", "startGetAiTagPointData dateToTimestamp = " + mDate.getTime()
                + "\n" + "todayStartTimestamp = " + mReplayTimeContext.getDayRangeUtc(mSearchRecYear,
                mSearchRecMonth, mSearchRecDay).getStartInclusiveMillis() + "\ntodayEndTimestamp = " + (mReplayTimeContext.getDayRangeUtc(mSearchRecYear,
                mSearchRecMonth, mSearchRecDay).getEndExclusiveMillis() - 1));
        // getDayRangeUtc is end-exclusive, so 1 ms is subtracted to get an inclusive end. For a
        // 24-hour day starting at S, the query runs from S to S + 86,399,999. A daylight-saving
        // day can be 23 or 25 hours.
        PushMessageUtils.QueryAITagPoint(mDeviceInfo, mReplayTimeContext.getDayRangeUtc(mSearchRecYear,
                mSearchRecMonth, mSearchRecDay).getStartInclusiveMillis(),
                mReplayTimeContext.getDayRangeUtc(mSearchRecYear,
                mSearchRecMonth, mSearchRecDay).getEndExclusiveMillis() - 1, new PushMessageUtils.QueryAITagPointCallBack() {
                    @Override
                    public void onSuccess(AITagPointInfo aiTagPointInfo) {
                        mBaseFragmentHandler.post(() -> {
                            if (generation != mTimezoneSearchGeneration
                                    || deviceId != mDeviceID
                                    || binding == null) {
                                return;
                            }
                            LogUtil.i("ReplaySDCardFragment_AiTag", "QueryAITagPoint onSuccess");
                            if (aiTagPointInfo != null) {
                                LogUtil.d("ReplaySDCardFragment_AiTag", "QueryAITagPoint onSuccess data: " + aiTagPointInfo.toString());
                                if (aiTagPointInfo.getData() != null && !aiTagPointInfo.getData().isEmpty()) {
                                    mAiTagData.clear();
                                    mAiTagData.addAll(aiTagPointInfo.getData());
                                    for (AITagPointInfo.AITagPointData data : mAiTagData) {
                                        if (data.getPts() != null) {
                                            // Each tag's pts are sorted ascending here. Both
                                            // association loops rely on this order to stop once a
                                            // point passes the segment end.
                                            Collections.sort(data.getPts());
                                            LogUtil.d("ReplaySDCardFragment_AiTag", "AI检测事件：" + data.getTag() + ", 数量 = " + data.getPts().size() + "\n时间点排序后数据: " + data.toString());
                                        }
                                    }
                                }
                            }
                            handleGetAITagData();
                        });
                    }

                    @Override
                    public void onFailure(Call call, Exception e) {
                        LogUtil.i("ReplaySDCardFragment_AiTag", "QueryAITagPoint onFailure exception: " + e);
                        // A cancelled call goes no further, because stopGetAiTagPointData already
                        // posted the empty-list message. Any other failure still loads the record
                        // list, just without tags.
                        if (!call.isCanceled()) {
                            handleGetAITagData();
                        }
                    }

                    private void handleGetAITagData() {
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The generation and device ID captured at query time keep a late
                                // reply from starting a record search for a newer date or another
                                // device.
                                if (generation != mTimezoneSearchGeneration
                                        || deviceId != mDeviceID
                                        || binding == null) {
                                    return;
                                }
                                mActivity.dismissLoadingDialog();
                                startGetRecData(refreshType);
                            }
                        });
                    }
                });
    }

    private void stopGetAiTagPointData() {
        // The search generation is invalidated and the query cancelled before the empty message is
        // sent. A callback already in flight then sees a cancelled call or a stale generation and
        // does nothing.
        cancelTimezoneSearch();
        PushMessageUtils.cancelQueryAITagPoint();
        sendRecEmptyMsg();
    }

    private void aiTagAssociation(SDCardRecFileInfo recFileInfo, RecSegment segment) {
        if (recFileInfo == null || mAiTagData.isEmpty()) {
            return;
        }
        // Segment times are converted to UTC so they compare directly with the tag points.
        long startTime = segmentUtcTime(segment.getNvtStartTime());
        long endTime = segmentUtcTime(segment.getNvtEndTime());
        for (AITagPointInfo.AITagPointData pointData : mAiTagData) {
            if (pointData.getPts() != null && !pointData.getPts().isEmpty()) {
                List<Long> pts = pointData.getPts();
                for (long timeStampToLong : pts) {
                    // Both ends are inclusive, so a point exactly on a boundary attaches to both
                    // adjacent segments.
                    if (timeStampToLong >= startTime && timeStampToLong <= endTime) {
                        String tag = pointData.getTag();
                        boolean isMatch = false;
                        // getAiTag holds each tag name at most once per recording.
                        if (recFileInfo.getAiTag() != null) {
                            for (String s : recFileInfo.getAiTag()) {
                                if (s.equals(tag)) {
                                    LogUtil.i("ReplaySDCardFragment_AiTag", "该录像存在已匹配的tag: " + tag);
                                    isMatch = true;
                                    break;
                                }
                            }
                        }
                        if (!isMatch) {
                            if (recFileInfo.getAiTag() == null) {
                                List<String> aiTags = new ArrayList<>();
                                aiTags.add(tag);
                                recFileInfo.setAiTag(aiTags);
                            } else {
                                recFileInfo.getAiTag().add(tag);
                            }
                        }

                        boolean existTagInfo = false;
                        // Tags at the same timestamp are merged into one AiTagInfo. A new
                        // timestamp gets its own entry carrying the segment ID.
                        if (recFileInfo.getAiTagInfoList() != null && !recFileInfo.getAiTagInfoList().isEmpty()) {
                            for (AiTagInfo aiTagInfo : recFileInfo.getAiTagInfoList()) {
                                if (aiTagInfo.getAiTimestamp() == timeStampToLong) {
                                    aiTagInfo.getAiTag().add(tag);
                                    existTagInfo = true;
                                    break;
                                }
                            }
                        }
                        if (!existTagInfo) {
                            AiTagInfo aiTagInfo = new AiTagInfo();
                            aiTagInfo.setAiTimestamp(timeStampToLong);
                            aiTagInfo.setRecID(segment.getnSegmentID());
                            if (aiTagInfo.getAiTag() == null) {
                                List<String> aiTags = new ArrayList<>();
                                aiTags.add(tag);
                                aiTagInfo.setAiTag(aiTags);
                            } else {
                                aiTagInfo.getAiTag().add(tag);
                            }
                            if (recFileInfo.getAiTagInfoList() == null) {
                                List<AiTagInfo> tagInfoList = new ArrayList<>();
                                tagInfoList.add(aiTagInfo);
                                recFileInfo.setAiTagInfoList(tagInfoList);
                            } else {
                                recFileInfo.getAiTagInfoList().add(aiTagInfo);
                            }
                        }
                    }
                    // Safe to stop early only because pts were sorted ascending.
                    if (timeStampToLong > endTime){
                        break;
                    }
                }
            }
        }
    }

    /**
     * Older devices get only tag names, with no per-timestamp AiTagInfo entries. The break after a
     * match adds each tag type at most once per call, but repeated calls on the same recording are
     * not deduplicated.
     */
    private void aiTagAssociationOldDevice(SDCardRecFileInfo recFileInfo, long startTime, long endTime) {
        if (recFileInfo == null || mAiTagData.isEmpty()) {
            return;
        }
        LogUtil.i("ReplaySDCardFragment_AiTag", "startTime = " + startTime + "(" + DatetimeUtils.timeStampToDate(startTime) + ")" + ", endTime = "
                + "(" + DatetimeUtils.timeStampToDate(endTime) + ")");
        for (AITagPointInfo.AITagPointData pointData : mAiTagData) {
            if (pointData.getPts() != null && !pointData.getPts().isEmpty()) {
                List<Long> pts = pointData.getPts();
                for (long timeStampToLong : pts) {
                    if (timeStampToLong >= startTime && timeStampToLong <= endTime) {
                        LogUtil.i("ReplaySDCardFragment_AiTag", "aiTagAssociation 匹配到tag: " + pointData.getTag() + "， timestamp = " + timeStampToLong + "(" + DatetimeUtils.timeStampToDate(timeStampToLong) + ")");
                        if (recFileInfo.getAiTag() == null) {
                            List<String> aiTags = new ArrayList<>();
                            aiTags.add(pointData.getTag());
                            recFileInfo.setAiTag(aiTags);
                        } else {
                            recFileInfo.getAiTag().add(pointData.getTag());
                        }
                        break;
                    }
                    if (timeStampToLong > endTime){
                        break;
                    }
                }
            }
        }
    }
}
