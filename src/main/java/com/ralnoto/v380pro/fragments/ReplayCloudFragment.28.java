package com.ralnoto.v380pro.fragments;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AbsListView;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.objects.AITagPointInfo;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.push.PushMessageUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.AIDetectionTagAdapter;
import com.ralnoto.v380pro.adapters.ReplayAiTagAdapter;
import com.ralnoto.v380pro.databinding.FragmentReplayCloudBinding;
import com.ralnoto.v380pro.entities.AIDetectionTagInfo;
import com.ralnoto.v380pro.entities.AiTagInfo;
import com.ralnoto.v380pro.entities.DeviceAiAlarmServiceInfo;
import com.ralnoto.v380pro.entities.DeviceS3Info;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.AiObject;
import com.ralnoto.v380pro.ui.CommonCalendarWithPeriodDialog;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ReplayTimeContext;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.httpDownload.HttpDownloader;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import org.libpag.PAGFile;

/**
 * Cloud replay screen. Every record query carries mCloudQueryGeneration, and callbacks from a
 * replaced query are dropped.
 */
public class ReplayCloudFragment extends BaseFragment<FragmentReplayCloudBinding> {
    private MediaPlayerActivity mActivity;
    private UCloudRecFileInfo mUCloudRecFileInfo;
    private List<UCloudRecFileInfo> mAllRecInfoList, mPeriodRecInfoList;
    private List<AiTagInfo> mAiDetectionRecInfoList;
    private DeviceInfo mDeviceInfo;
    private CommonCalendarWithPeriodDialog mCalendarWithPeriodDialog;
    private boolean mIsSearchingRecData;
    private Date mDate;
    private int mDeviceID, mMiniPlanStatus, mBindStatus;
    private boolean mIsPortrait;
    private ReplayAiTagAdapter mReplayAiTagAdapter;
    private AIDetectionTagAdapter mAIDetectionTagAdapter;
    private List<AITagPointInfo.AITagPointData> mAiTagData;
    private int mRecListPosition;
    private int mAiFilterTag, mAiStatus, mAiDiscountType, mAiStatusRetryCount;
    private AiObject mAiObject;
    private List<AIDetectionTagInfo> mAiTagInfoList;
    private long lSelectedAiTagTimestamp;
    private DeviceS3Info mDeviceS3Info;
    private boolean mIsReplaying, mIsShowRecDownloadList, mIsEditMode, mIsTimeRulerMode;
    private int mTimezoneDeviceId;
    private boolean mReuseTimezoneForNextSearch;
    private ReplayTimeContext mReplayTimeContext;
    private boolean mTimezoneReady;
    private boolean mSuppressCloudReplayPromotions;
    private boolean mApplyingCloudEntry;
    private boolean mAwaitingCloudService;
    private long mCloudQueryGeneration;

    /**
     * Re-labels period titles and AI tag entries for the current timezone. Tags whose period index
     * is out of range are left as they are.
     */
    private void updateCloudTimezoneUi() {
        if (binding == null) {
            return;
        }
        String timezoneLabel = getReplayTimezoneLabel();
        if (mCalendarWithPeriodDialog != null) {
            mCalendarWithPeriodDialog.setTimezoneLabel(timezoneLabel);
        }
        if (mAllRecInfoList != null) {
            for (UCloudRecFileInfo info : mAllRecInfoList) {
                info.setPeriodTitle(timezonePeriodTitle(info.getPeriodTitle(), info));
            }
        }
        if (mAiDetectionRecInfoList != null && mPeriodRecInfoList != null) {
            for (AiTagInfo info : mAiDetectionRecInfoList) {
                int index = info.getPeriodListIndex();
                if (index >= 0 && index < mPeriodRecInfoList.size()) {
                    updateAiTimezoneLabel(info, mPeriodRecInfoList.get(index));
                }
            }
        }
        notifyAdapter();
        updateCloudTimezoneNotice();
    }

    private void updateCloudTimezoneNotice() {
        if (binding == null) {
            return;
        }
        String timezoneLabel = getReplayTimezoneLabel();
        String closedKey = SPUtil.getReplayTimezoneNoticeClosedKey(mTimezoneDeviceId);
        SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(mActivity);
        // The notice needs bind status 20, portrait, no download list, and none of the blocking
        // bottom layouts. It also stays hidden while a cloud entry is applied or the cloud service
        // is awaited. With a mini plan it shows only outside time ruler mode.
        boolean canShowNotice = !mApplyingCloudEntry
                && !mAwaitingCloudService
                && mBindStatus == 20
                && mIsPortrait
                && !mIsShowRecDownloadList
                && (!GlobalDefines.isBindMiniPlan(mMiniPlanStatus) || !mIsTimeRulerMode)
                && binding.clBottomExpandLayout.getVisibility() == View.VISIBLE
                && binding.clCloudRecordBottomLayout.getVisibility() != View.VISIBLE
                && binding.clCheckStatusFailureBottomLayout.getVisibility() != View.VISIBLE
                && binding.viewRestrict4g.getVisibility() != View.VISIBLE;
        // It also needs a known timezone, the cloud tab selected, a non-empty label, and no
        // earlier close for this device.
        boolean shouldShowNotice = mTimezoneReady
                && canShowNotice
                && mActivity.isReplayCloudTabSelected()
                && !timezoneLabel.isEmpty()
                && !sharedPreferences.getBoolean(closedKey, false);
        binding.clCloudTimezoneNotice.setVisibility(shouldShowNotice ? View.VISIBLE : View.GONE);
        if (shouldShowNotice) {
            // This method only ever sets the flag to true; hiding the notice later does not clear
            // it.
            mSuppressCloudReplayPromotions = true;
            binding.llUnlockOfficialPlanTipsLayout.setVisibility(View.GONE);
            binding.tvCloudTimezoneNotice.setText(getString(R.string.replay_timezone_notice, timezoneLabel));
        }
        // Closing is stored under the per-device key, so later calls keep the notice hidden for
        // that device.
        binding.ivCloseCloudTimezoneNotice.setOnClickListener(view -> {
            sharedPreferences.edit().putBoolean(closedKey, true).apply();
            binding.clCloudTimezoneNotice.setVisibility(View.GONE);
        });
    }

    /**
     * Invalidating first makes every callback of an earlier query stale before the new one starts.
     * The timezone is fetched again unless reuse was requested and it is already known. The reuse
     * flag is consumed by one search only.
     */
    private void startGetRecDataNew(int mRecDataRefreshType) {
        invalidateCloudQuery();
        if (!mReuseTimezoneForNextSearch || !mTimezoneReady) {
            requestCloudTimezone(mRecDataRefreshType != 2, () ->
                    startGetRecDataWithTimezone(mRecDataRefreshType));
            return;
        }
        mReuseTimezoneForNextSearch = false;
        startGetRecDataWithTimezone(mRecDataRefreshType);
    }

    private void startGetRecDataWithTimezone(int mRecDataRefreshType) {
        mIsSearchingRecData = true;

        LogUtil.i("ReplayCloudFragment_AiTag", "startGetRecDataNew refreshType = " + mRecDataRefreshType + ", mAiStatus = " + mAiStatus + ", mAiStatusRetryCount = " + mAiStatusRetryCount);
        // Without a bucket config the S3 token is fetched first. The refresh type is passed along
        // so the search can continue from there. mIsSearchingRecData is already true on this path.
        if (mDeviceS3Info != null && mDeviceS3Info.getBucketConfigList() == null) {
            startGetUCloudS3Token(mDeviceS3Info.getDid(), mDeviceS3Info.getS3Url(), mDeviceS3Info.getBuckList(), 1, mRecDataRefreshType);
            return;
        }
        if (!GlobalConfiguration.sIsSupportAiAlertService) {
            startGetRecData(mRecDataRefreshType);
            return;
        }
        // -1 means the AI service status is not known. Each retry uses one of mAiStatusRetryCount,
        // so after the count reaches zero the search falls through to startGetRecData.
        if (mAiStatus == -1) {
            DeviceAiAlarmServiceInfo deviceAiAlarmServiceInfo = mActivity.mDeviceAiAlarmServiceInfoMap.get(mDeviceID);
            if (deviceAiAlarmServiceInfo != null) {
                LogUtil.d("ReplayCloudFragment_AiTag", "startGetRecDataNew result = " + deviceAiAlarmServiceInfo.getResult());
            }
            // The AI service status is not known yet: ask for it again while retries are left
            if ((deviceAiAlarmServiceInfo == null || deviceAiAlarmServiceInfo.getResult() == -1 || deviceAiAlarmServiceInfo.getDeviceBindingStatus() == null) && mAiStatusRetryCount > 0) {
                LogUtil.d("ReplayCloudFragment_AiTag", "startCheckAiDetectionStatus called");
                mAiStatusRetryCount--;
                mActivity.startCheckAiDetectionStatus(0, mDeviceID, 1, mRecDataRefreshType);
                return;
            }
            // refreshAiDetectionTagLayout may change mAiStatus; tag points are queried only if it
            // becomes 20.
            if (deviceAiAlarmServiceInfo != null && deviceAiAlarmServiceInfo.getDeviceBindingStatus() != null) {
                refreshAiDetectionTagLayout(0, deviceAiAlarmServiceInfo.getDeviceBindingStatus());
                LogUtil.i("ReplayCloudFragment_AiTag", "startGetRecDataNew mAiStatus = " + mAiStatus);
                if (mAiStatus == 20) {
                    startGetAiTagPointData(mRecDataRefreshType);
                    return;
                }
            }
            startGetRecData(mRecDataRefreshType);
        } else if (mAiStatus == 20) {
            startGetAiTagPointData(mRecDataRefreshType);
        } else {
            startGetRecData(mRecDataRefreshType);
        }
    }

    private void startGetAiTagPointData(int mRecDataRefreshType) {
        // Generation and device id are captured now so that a cancel or a late result from a
        // replaced query, or one for another device, is ignored.
        long generation = mCloudQueryGeneration;
        int deviceId = mDeviceInfo.getnDevID();
        // The animated loading dialog is used only when the last cloud replay mode for this device
        // is 0.
        if (SPUtil.getLastCloudReplayMode(mActivity, mDeviceID) == 0) {
            mActivity.showLoadingDialog(false, "", "vid_loading_1_nor_64.pag", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    if (isCloudQueryCurrent(generation, deviceId)) {
                        stopGetAiTagPointData();
                    }
                }
            });
        } else {
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    if (isCloudQueryCurrent(generation, deviceId)) {
                        stopGetAiTagPointData();
                    }
                }
            });
        }
        long dateToTimestamp = mDate.getTime();
        ReplayTimeContext.UtcRange todayRange = mReplayTimeContext.getDayRangeUtc(mDate);
        long todayStartTimestamp = todayRange.getStartInclusiveMillis();
        // The end is the exclusive day end minus one second, so the query covers whole seconds up
        // to and including the last one. For a 24-hour day starting at 1,000,000 ms the exclusive
        // end is 87,400,000 and the query end is 87,399,000.
        long todayEndTimestamp = todayRange.getEndExclusiveMillis() - 1000;
        LogUtil.d("ReplayCloudFragment_AiTag", "startGetAiTagPointData dateToTimestamp = " + dateToTimestamp + "\ntodayStartTimestamp = " + todayStartTimestamp + "\ntodayEndTimestamp = " + todayEndTimestamp);
        PushMessageUtils.QueryAITagPoint(mDeviceInfo, todayStartTimestamp, todayEndTimestamp, new PushMessageUtils.QueryAITagPointCallBack() {
            @Override
            public void onSuccess(AITagPointInfo aiTagPointInfo) {
                // Filtering runs before the post and builds a new list. Null entries are skipped,
                // and each point list loses null items and is sorted ascending.
                List<AITagPointInfo.AITagPointData> validDataList = new ArrayList<>();
                if (aiTagPointInfo != null && aiTagPointInfo.getData() != null) {
                    for (AITagPointInfo.AITagPointData mAITagPointData : aiTagPointInfo.getData()) {
                        if (mAITagPointData == null) {
                            continue;
                        }

                        if (mAITagPointData.getPts() != null) {
                            mAITagPointData.getPts().removeAll(Collections.singleton(null));
                            Collections.sort(mAITagPointData.getPts());
                        }

                        validDataList.add(mAITagPointData);
                    }
                }

                mBaseFragmentHandler.post(() -> {
                    // Ignore results of a query that has since been replaced
                    if (!isCloudQueryCurrent(generation, deviceId)) {
                        return;
                    }
                    mAiTagData.clear();
                    mAiTagData.addAll(validDataList);
                    LogUtil.i("ReplayCloudFragment_AiTag", "QueryAITagPoint onSuccess");
                    handleGetAITagData();
                });
            }

            @Override
            public void onFailure(Call call, Exception exception) {
                LogUtil.i("ReplayCloudFragment_AiTag", "QueryAITagPoint onFailure exception: " + exception);
                // A canceled call returns without dismissing the loading dialog or starting the
                // record search; it only comes from a stop.
                if (call != null && call.isCanceled()) {
                    return;
                }
                mBaseFragmentHandler.post(() -> {
                    if (!isCloudQueryCurrent(generation, deviceId)) {
                        return;
                    }
                    // On failure the tag list is emptied and the record search still runs, so
                    // recordings load without tag points.
                    mAiTagData.clear();
                    handleGetAITagData();
                });
            }

            // Both result paths dismiss the dialog and then load records for the same refresh
            // type.
            private void handleGetAITagData() {
                mActivity.dismissLoadingDialog();
                startGetRecData(mRecDataRefreshType);
            }
        });
    }

    private void stopGetAiTagPointData() {
        stopGetRecData();
    }

    private void initAiDetectionLayout() {
        // Without AI support the status is fixed at 10 and the tag row is hidden.
        if (!GlobalConfiguration.sIsSupportAiAlertService) {
            mAiStatus = 10;
            binding.rvAiTag.setVisibility(View.GONE);
            return;
        }
        binding.rvAiTag.setVisibility(View.VISIBLE);
        mAiTagInfoList.clear();
        mAiTagInfoList.addAll(mActivity.getAiDetectionTagList(mAiFilterTag, mAiStatus, mAiDiscountType, "summary", null, mAiObject));
        LogUtil.d("ReplayCloudFragment_AiTag", "initAiDetectionLayout mAiTagInfoList size = " + mAiTagInfoList.size());
        mAIDetectionTagAdapter = new AIDetectionTagAdapter(mActivity, mAiTagInfoList, true, new AIDetectionTagAdapter.OnTagClickedListener() {
            @Override
            public void onTabClicked(AIDetectionTagInfo aiDetectionTagInfo) {
                // Taps within 500 ms of the previous one are ignored.
                if (!CanClickUtil.isCanClick(500)) {
                    return;
                }
                // While the status is unknown a tap starts a status check instead of a search.
                if (mAiStatus == -1) {
                    mActivity.startCheckAiDetectionStatus(1, mDeviceID, 1, 0);
                } else if (mAiStatus == 20) {
                    dealWithAiTagSearch(aiDetectionTagInfo);
                } else {
                    mActivity.showAiAlarmServiceTipsDialog(
                            mDeviceID,
                            mAiDiscountType,
                            mActivity.mIsEnterFromViewCloudPlayback ? 26 : 25,
                            mAiObject,
                            false
                    );
                }
            }
        });
        // 0: horizontal orientation
        binding.rvAiTag.setLayoutManager(new CustomLinearLayoutManager(mActivity, 0, false));
        binding.rvAiTag.setAdapter(mAIDetectionTagAdapter);

        PAGFile pagFile = PAGFile.Load(mActivity.getAssets(), "loading_nor.pag");
        binding.pagAiSearching.setComposition(pagFile);
        // -1 makes the animation repeat until it is paused.
        binding.pagAiSearching.setRepeatCount(-1);
    }

    private void initAiTagTimeRulerList() {
        if (!GlobalConfiguration.sIsSupportAiAlertService) {
            binding.tgvAiDetection.setVisibility(View.INVISIBLE);
            return;
        }
        binding.tgvAiDetection.setVisibility(View.VISIBLE);
        // The adapter is created once around mAiDetectionRecInfoList and reused on later calls.
        if (mReplayAiTagAdapter == null) {
            mReplayAiTagAdapter = new ReplayAiTagAdapter(mActivity, mAiDetectionRecInfoList, new ReplayAiTagAdapter.RecFileClickListener() {
                @Override
                public void onRecFileClicked(AiTagInfo aiTagInfo) {
                    // Another period stops the player and switches file. The same period with a
                    // different tag plays from that tag in the current file. The same tag resumes
                    // only when paused; the same tag while playing does nothing.
                    if (aiTagInfo != null) {
                        int periodListIndex = aiTagInfo.getPeriodListIndex();
                        LogUtil.d("ReplayCloudFragment_AiTag", "onRecFileClicked periodListIndex = " + periodListIndex + ", mIsReplaying = " + mIsReplaying);
                        // Indexes outside the period list are ignored, which covers tags left from
                        // an earlier filter.
                        if (periodListIndex >= 0 && periodListIndex < mPeriodRecInfoList.size()) {
                            if (mRecListPosition != periodListIndex) {
                                UCloudRecFileInfo periodInfo = mPeriodRecInfoList.get(periodListIndex);
                                if (periodInfo != null) {
                                    stopReplay();
                                    resetSeekbarProgress();
                                    mRecListPosition = periodListIndex;
                                    mUCloudRecFileInfo = periodInfo;
                                    startPlayAiTagVideo(periodInfo, aiTagInfo);
                                    if (!isDoubleMode()) {
                                        showOrHidePlayerOperationBar(true);
                                    }
                                }
                            } else if (aiTagInfo.getAiTimestamp() != lSelectedAiTagTimestamp) {
                                startPlayAiTagVideo(mUCloudRecFileInfo, aiTagInfo);
                                if (!isDoubleMode()) {
                                    showOrHidePlayerOperationBar(true);
                                }
                            } else if (!mIsReplaying) {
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
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                LogUtil.d("ReplayCloudFragment", "onScroll firstVisibleItem = " + firstVisibleItem + "\nvisibleItemCount = " + visibleItemCount + "\ntotalItemCount = " + totalItemCount);
                // The bottom operation bar follows the first visible row.
                showOrHideBottomOperationBar(firstVisibleItem);
            }
        });
    }

    private void dealWithAiTagSearch(AIDetectionTagInfo tagInfo) {
        if (tagInfo == null) {
            LogUtil.e("ReplayCloudFragment_AiTag", "dealWithAiTagSearch tagInfo is null!!!");
            return;
        }
        // Selecting the tag that is already selected does nothing. A running download blocks the
        // search because the search stops replay.
        if (tagInfo.isSelected()) {
            LogUtil.i("ReplayCloudFragment_AiTag", "dealWithAiTagSearch tagInfo is isSelected!!!");
            return;
        }
        if (HttpDownloader.getInstance().isDownloading()) {
            LogUtil.i("ReplayCloudFragment_AiTag", "dealWithAiTagSearch isDownloading!!!");
            showDownloadingTips();
            return;
        }
        // Replay stops before the lists are refiltered. The selected tag timestamp is reset so
        // that the next tag click cannot match a tag from the old filter.
        stopReplay();
        resetSeekbarProgress();
        lSelectedAiTagTimestamp = 0;
        binding.pagAiSearching.play();
        binding.clAiSearching.setVisibility(View.VISIBLE);
        refreshAiDetectionTAGStatus(tagInfo);
        screenRecFileByPeriod();
        LogUtil.d("ReplayCloudFragment_AiTag", "mAIDetectionRecInfoList size = " + mAiDetectionRecInfoList.size() + ", mPeriodRecInfoList size = " + mPeriodRecInfoList.size());
        showAiTagToast(mAiFilterTag);
        // The latest file is picked from the refiltered lists, and autoplay is passed only outside
        // edit mode.
        getLatestRecFile(!mIsEditMode);
        binding.pagAiSearching.pause();
        binding.clAiSearching.setVisibility(View.GONE);
    }

    private void showAiTagToast(int aiFilterTag) {
        // 0 means no tag filter, so no toast. Values outside 1 to 7 also show none.
        if (aiFilterTag == 0) {
            return;
        }
        LogUtil.d("ReplayCloudFragment", "showAiTagToast() tagType = " + aiFilterTag);
        switch (aiFilterTag) {
            case 1:
                showToast(R.string.str_ai_tag_tips_person, new int[]{0});
                break;
            case 2:
                showToast(R.string.str_ai_tag_tips_pet, new int[]{0});
                break;
            case 3:
                showToast(R.string.str_ai_tag_tips_vehicle, new int[]{0});
                break;
            case 4:
                showToast(R.string.str_ai_tag_tips_package, new int[]{0});
                break;
            case 5:
                showToast(R.string.str_ai_tag_tips_fire, new int[]{0});
                break;
            case 6:
                showToast(R.string.str_ai_tag_tips_smoke, new int[]{0});
                break;
            case 7:
                showToast(R.string.str_ai_tag_tips_license, new int[]{0});
                break;
        }

    }
}
