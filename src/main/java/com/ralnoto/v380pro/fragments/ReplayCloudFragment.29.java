package com.ralnoto.v380pro.fragments;

import android.view.View;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.ad.AdControl;
import com.ralnoto.v380pro.adapters.AIDetectionTagAdapter;
import com.ralnoto.v380pro.databinding.FragmentReplayCloudBinding;
import com.ralnoto.v380pro.entities.AIDetectionTagInfo;
import com.ralnoto.v380pro.entities.AiTagInfo;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.DeviceAiAlarmServiceInfo;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.json.AiObject;
import com.ralnoto.v380pro.json.DeviceBindingStatus2Parse;
import com.ralnoto.v380pro.json.DeviceUCloudInfoParse;
import com.ralnoto.v380pro.sdk.manager.Device4GCacheManager;
import com.ralnoto.v380pro.ui.CloudServicePromotionDialog;
import com.ralnoto.v380pro.utils.CloudReplayTimeUtils;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ReplayTimeContext;
import com.ralnoto.v380pro.utils.SPUtil;
import java.util.Comparator;
import java.util.List;

public class ReplayCloudFragment extends BaseFragment<FragmentReplayCloudBinding>
         {

    private MediaPlayerActivity mActivity;

    //设备信息
    private DeviceInfo mDeviceInfo;

    //设备id
    private int mDeviceID;

    //播放云录像的位置
    private int mRecListPosition;

    //是否正在播放
    private boolean mIsReplaying;

    private List<UCloudRecFileInfo> mPeriodRecInfoList;

    //4G设备信息
    private Device4GCardInfo.DataBean mDevice4GDataBean;

    private int mViewType;

    // AI报警云录像
    private AIDetectionTagAdapter mAIDetectionTagAdapter;
    private List<AiTagInfo> mAiDetectionRecInfoList;
    private List<AIDetectionTagInfo> mAiTagInfoList;

    private int mAiTagRecListPosition;

    private boolean mTimezoneReady;
    private boolean mIsEnterOperation;
    private boolean mSuppressCloudReplayPromotions;
    private ReplayTimeContext mReplayTimeContext;
    private AiObject mAiObject;
    private int mCurrentReplayPositionTime;
    // 界面上选择要播放的云录像，所包含的AI标签过滤类型
    private int mAiFilterTag;
    // 播放触发的AI标签的时间戳
    private long lSelectedAiTagTimestamp;
    private int mMiniPlanStatus;
    private int mNormalPlanStatus;
    private int mAiStatus;
    private boolean mIsTimeRulerMode;
    private int mAiDiscountType;
    private CloudServicePromotionDialog mCloudServicePromotionDialog;

    private void refreshAiDetectionTagLayout(int action, DeviceBindingStatus2Parse deviceBindingStatus2Parse) {
        mAiStatus = deviceBindingStatus2Parse.getAi();
        mAiObject = deviceBindingStatus2Parse.getAiObj();
        mAiDiscountType = mActivity.getAiDiscountType(deviceBindingStatus2Parse);
        LogUtil.d("ReplayCloudFragment_AiTag", "refreshAiDetectionTagLayout action = " + action
                + ", mAiStatus = " + mAiStatus + ", mAiDiscountType = " + mAiDiscountType);
        // The list is cleared and refilled in place rather than replaced, and the adapter is then
        // notified of the change.
        mAiTagInfoList.clear();
        mAiTagInfoList.addAll(mActivity.getAiDetectionTagList(
                mAiFilterTag, mAiStatus, mAiDiscountType,
                deviceBindingStatus2Parse.getAiType(),
                deviceBindingStatus2Parse.getAiLabel(), mAiObject));
        LogUtil.d("ReplayCloudFragment_AiTag", "refreshAiDetectionTagLayout mAiTagInfoList size = " + mAiTagInfoList.size());
        if (!mActivity.isFinishing()) {
            LogUtil.d("ReplayCloudFragment_AiTag", "refreshAiDetectionTagLayout is not finishing");
            if (mAIDetectionTagAdapter != null) {
                mAIDetectionTagAdapter.notifyDataSetChanged();
            }
            if (action == 1) {
                mActivity.dismissLoadingDialog();
            }
            // Only action 1 dismisses the loading dialog and may prompt. The prompt appears when
            // the AI service is not active (20), unless the device is a shared one. A null
            // mDeviceInfo still prompts.
            if (action == 1) {
                // 20: AI service is active
                if (mAiStatus != 20) {
                    if (mDeviceInfo == null
                            || mDeviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                        mActivity.showAiAlarmServiceTipsDialog(
                                mDeviceID,
                                mAiDiscountType,
                                mActivity.mIsEnterFromViewCloudPlayback ? 26 : 25,
                                mAiObject, false);
                    }
                }
            }
        }
    }

    private void refreshAiDetectionTAGStatus(AIDetectionTagInfo aiDetectionTagInfoSelected) {
        if (aiDetectionTagInfoSelected == null) {
            return;
        }
        for (AIDetectionTagInfo item : mAiTagInfoList) {
            // Only tags of the same type as the selection stay selected, so exactly one type is
            // marked. A null selection changes nothing.
            item.setSelected(item.getTagType() == aiDetectionTagInfoSelected.getTagType());
        }
        if (mAIDetectionTagAdapter != null) {
            mAIDetectionTagAdapter.notifyDataSetChanged();
        }
        mAiFilterTag = aiDetectionTagInfoSelected.getTagType();
    }

    public void handleCheckAiDetectionStatus(int action, int refreshType) {
        // With no cached entry or binding status, mAiStatus keeps its previous value for the
        // switch below.
        DeviceAiAlarmServiceInfo deviceAiAlarmServiceInfo = mActivity.mDeviceAiAlarmServiceInfoMap.get(mDeviceID);
        if (deviceAiAlarmServiceInfo != null) {
            if (deviceAiAlarmServiceInfo.getDeviceBindingStatus() != null) {
                refreshAiDetectionTagLayout(action, deviceAiAlarmServiceInfo.getDeviceBindingStatus());
            }
        }
        LogUtil.i("ReplayCloudFragment_AiTag", "handleCheckAiDetectionStatus action = " + action
                + ", refreshType = " + refreshType
                + ", mAiStatus = " + mAiStatus);
        switch (action) {
            case 0:
                startGetRecDataWithTimezone(refreshType);
                break;
            case 1:
                // -1 is the status taken as a failed service check.
                if (mAiStatus == -1) {
                    mActivity.showToast(R.string.net_err_check_service_fail_pls_try_again);
                }
                break;
            default:
                break;
        }
    }

    private void sortAiTagInfoList(List<AiTagInfo> aiTagInfoList) {
        if (aiTagInfoList == null || aiTagInfoList.isEmpty()) {
            return;
        }
        aiTagInfoList.sort(new Comparator<AiTagInfo>() {
            @Override
            public int compare(AiTagInfo front, AiTagInfo back) {
                // Newest first: back is compared before front.
                return Long.compare(back.getAiTimestamp(), front.getAiTimestamp());
            }
        });
    }

    private void sortAiTagInfoListAscendingOrder(List<AiTagInfo> aiTagInfoList) {
        if (aiTagInfoList == null || aiTagInfoList.isEmpty()) {
            return;
        }
        aiTagInfoList.sort(new Comparator<AiTagInfo>() {
            @Override
            public int compare(AiTagInfo front, AiTagInfo back) {
                return Long.compare(front.getAiTimestamp(), back.getAiTimestamp());
            }
        });
    }

    private void scrollToAiTagRecListCurrentPosition() {
        // Scrolling happens only when the AI service is active (20), the view is in time-ruler
        // mode, and the saved position is below the list size.
        if (mAiStatus == 20
                && mIsTimeRulerMode
                && binding.tgvAiDetection != null
                && mAiDetectionRecInfoList != null
                && !mAiDetectionRecInfoList.isEmpty()
                && mAiTagRecListPosition < mAiDetectionRecInfoList.size()) {
            int firstVisiblePosition = binding.tgvAiDetection.getFirstVisiblePosition();
            int lastVisiblePosition = binding.tgvAiDetection.getLastVisiblePosition();
            // A real position of -1 falls back to the raw list index.
            int realPosition = binding.tgvAiDetection.getRealPosition(mAiTagRecListPosition);
            int scrollPosition = realPosition == -1 ? mAiTagRecListPosition : realPosition;
            LogUtil.d("ReplayCloudFragment_AiTag", "scrollToAiTagRecListCurrentPosition \n"
                    + "mAiTagRecListPosition = " + mAiTagRecListPosition + "\n"
                    + "firstVisiblePosition = " + firstVisiblePosition + "\n"
                    + "lastVisiblePosition = " + lastVisiblePosition + "\n"
                    + "realPosition = " + realPosition + "\n"
                    + "scrollPosition = " + scrollPosition);
            // The selection is posted so it runs on the view's queue after the current pass. Any
            // exception from setSelection is logged and swallowed.
            binding.tgvAiDetection.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        binding.tgvAiDetection.setSelection(scrollPosition);
                    } catch (Exception e) {
                        LogUtil.e("ReplayCloudFragment_AiTag", "scrollToAiTagRecListCurrentPosition catch exception: " + e.toString());
                    }
                }
            });
        }
    }

    private void addAiDetectionTagInfo(int periodListIndex, List<AiTagInfo> settableAiTagInfoList) {
        if (settableAiTagInfoList == null || settableAiTagInfoList.isEmpty()) {
            return;
        }
        // The list is sorted oldest first before the loop, so detectionTimeIndex follows time
        // order within the period. A single tag needs no sort.
        if (settableAiTagInfoList.size() > 1) {
            sortAiTagInfoListAscendingOrder(settableAiTagInfoList);
        }
        for (int index = 0; index < settableAiTagInfoList.size(); index++) {
            AiTagInfo aiTagInfo = settableAiTagInfoList.get(index);
            aiTagInfo.setDetectionTimeIndex(index);
            aiTagInfo.setPeriodListIndex(periodListIndex);
            // periodListIndex must be a valid index into mPeriodRecInfoList, or this get throws.
            // Tags are appended to mAiDetectionRecInfoList without clearing it, so adding the same
            // period twice duplicates them.
            updateAiTimezoneLabel(aiTagInfo, mPeriodRecInfoList.get(periodListIndex));
            mAiDetectionRecInfoList.add(aiTagInfo);
        }
    }

    private void seekToReplay(UCloudRecFileInfo playingRecordInfo, int seekValue) {
        if (playingRecordInfo != null) {
            // seekValue is a percentage of the clip length, so 50 on a 120-unit clip gives 60. The
            // multiplication comes before the division so the integer truncation happens only
            // once.
            mCurrentReplayPositionTime = seekValue * playingRecordInfo.getDataBean().getRec_time_length() / 100;
            if (mIsReplaying) {
                //seek到当前云录像的指定时间播放
                setSeekTimePlay(playingRecordInfo.getDataBean().getId(), mCurrentReplayPositionTime);
            } else {
                //开始播放云录像
                LogUtil.d("ReplayCloudFragment", "startReplay 06");
                startReplay(mRecListPosition, playingRecordInfo, mCurrentReplayPositionTime);
            }
        }
    }

    private void startPlayAiTagVideo(UCloudRecFileInfo playingRecordInfo, AiTagInfo aiTagInfo) {
        if (playingRecordInfo == null || aiTagInfo == null) {
            return;
        }
        // 选择播放时, 刷新选中的 AI 标签的时间戳
        lSelectedAiTagTimestamp = aiTagInfo.getAiTimestamp();
        // The 1000L makes this multiplication run in long. The seek offset below is the tag's UTC
        // time minus the clip's start UTC. For example, a start of 1,000,000 and a tag at
        // 1,030,000 gives 30,000 ms into the clip.
        long durationMillis = playingRecordInfo.getDataBean().getRec_time_length() * 1000L;
        long startTime = CloudReplayTimeUtils.startUtc(playingRecordInfo, mReplayTimeContext);
        long seekTime = aiTagInfo.getAiTimestamp() - startTime;
        int seekValue = mActivity.getSeekToReplayValues(seekTime, durationMillis);
        LogUtil.i("ReplayCloudFragment_AiTag", "startPlayAiTagVideo seek to replay"
                + " AI tag timestamp = " + aiTagInfo.getAiTimestamp() + "\n"
                + "duration = " + durationMillis + "\n"
                + "startTime = " + startTime + "\n"
                + "seekTime = " + seekTime + "\n"
                + "seekValue = " + seekValue);
        seekToReplay(playingRecordInfo, seekValue);
    }

    private boolean isReplayRestrict4G() {
        // mDeviceInfo must be non-null here.
        boolean need4G = GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel()) || "HsXMPlCD".equals(mDeviceInfo.getModel());
        if (!need4G) {
            return false;
        }
        // Replay is restricted only when 4G data is known and preview is disallowed (0). With no
        // data, replay is allowed.
        if (mDevice4GDataBean != null && mDevice4GDataBean.getIsAllowPreview() == 0) {
            LogUtil.d("ReplayCloudFragment", "replayRestrict4G return true");
            return true;
        }
        LogUtil.d("ReplayCloudFragment", "replayRestrict4G return false");
        return false;
    }

    private void changeDeviceStatusView(int viewType, boolean show) {
        LogUtil.d("ReplayCloudFragment", "changeDeviceStatusView viewType:" + viewType + ", isShow:" + show);
        mViewType = viewType;
        // 7: no 4G traffic
        if (viewType != 7) {
            binding.viewRestrict4g.setVisibility(View.GONE);
        }
        if (show) {
            binding.clDeviceStatus.setVisibility(View.VISIBLE);
            if (viewType == 7) {
                // Playback stops before the no-traffic state is shown.
                stopReplay();
                binding.tvTip.setText(R.string.no_traffic);
                if (mDeviceInfo != null) {
                    // The message uses the cached 4G data, not mDevice4GDataBean. With no cached
                    // data, or when preview is allowed (1), the generic no-traffic text stays.
                    Device4GCardInfo.DataBean bean = Device4GCacheManager.getInstance().getDevice4GData(mDeviceInfo.getnDevID());
                    if (bean == null || bean.getIsAllowPreview() == 1) {
                    } else {
                        int onLineStat = mDeviceInfo.getnOnLineStat();
                        // Online states 100, -1 and 0 get the first expired-plan message, and
                        // every other state gets the second.
                        if (onLineStat == 100 || onLineStat == -1 || onLineStat == 0) {
                            binding.tvTip.setText(R.string.str_4g_data_plan_expired);
                        } else {
                            binding.tvTip.setText(R.string.str_4g_data_plan_expired_2);
                        }
                    }
                }

                binding.tvTip.setVisibility(View.VISIBLE);
                binding.tvOperate.setText(R.string.str_to_recharge);
                binding.tvOperate.setVisibility(View.VISIBLE);
                binding.viewRestrict4g.setVisibility(View.VISIBLE);
            }
        } else {
            binding.clDeviceStatus.setVisibility(View.GONE);
        }
        updateCloudTimezoneNotice();
    }

    private void clickOperate() {
        LogUtil.d("ReplayCloudFragment", "clickOperate mViewType: " + mViewType);
        // Only the no-traffic view (7) has an operate action.
        if (mViewType == 7) {
            mActivity.goTo4GRecharge(mDevice4GDataBean);
        }
    }

    private void initUnLockBtn(DeviceUCloudInfoParse deviceUCloudInfoParse) {
        // A free value of 30 picks the penny wording, except when the reward-ad switch is on and
        // the view is not in time-ruler mode.
        if (deviceUCloudInfoParse != null && deviceUCloudInfoParse.getFree() == 30) {
            // 广告开关
            if (AdControl.sIsRewardVideoAdCloudReplaySwitchON) {
                if (mIsTimeRulerMode) {
                    binding.tvUnlock.setText(GlobalDefines.isDomesticAccount() ? R.string.str_unlock_the_official_plan_penny_cn
                            : R.string.str_unlock_the_official_plan_penny);
                } else {
                    binding.tvUnlock.setText(R.string.str_unlock_the_official_plan_now);
                }
            } else {
                binding.tvUnlock.setText(GlobalDefines.isDomesticAccount() ? R.string.str_unlock_the_official_plan_penny_cn
                        : R.string.str_unlock_the_official_plan_penny);
            }
        } else {
            binding.tvUnlock.setText(R.string.str_unlock_the_official_plan_now);
        }
    }

    private boolean isCloudServicePromotionDialogShowing() {
        if (mCloudServicePromotionDialog != null) {
            return mCloudServicePromotionDialog.isShowing();
        }
        return false;
    }

    private void showServiceDialog() {
        if (mIsEnterOperation) {
            // The flag is cleared before any checks, so this runs at most once per entry even if
            // no dialog ends up showing.
            mIsEnterOperation = false;
            if (isNeedShowCloudServicePromotionTips()) {
                long currentTimestamp = System.currentTimeMillis();
                // The active check runs first. If either plan status is 0, the renew branch is
                // skipped even when the active interval has not yet passed.
                if (isNeedShowCloudServiceActiveTips()) {
                    long lastShowTimestamp = SPUtil.getLastShowCloudServiceActiveTipsTimestamp(mActivity, mDeviceID);
                    // The active-tips dialog waits at least this long between showings per device.
                    // The default is 3 days, or 259,200,000 ms. A custom value applies only in
                    // beta mode with the override enabled.
                    long dialogShowInterval = GlobalConfiguration.sIsBetaMode
                            && GlobalConfiguration.sIsCustomizedShowCloudServiceActiveDialogInterval
                            ? GlobalConfiguration.sCustomizedShowCloudServiceActiveDialogIntervalValue
                            : 1000L * 60 * 60 * 24 * 3;
                    LogUtil.d("ReplayCloudFragment_AiTag", "showCloudServicePromotionDialog currentTimestamp = "
                            + currentTimestamp
                            + ", lastShowTimestamp = " + lastShowTimestamp
                            + ", dialogShowInterval = " + dialogShowInterval);
                    if (currentTimestamp - lastShowTimestamp > dialogShowInterval) {
                        // Any dialog still on screen is dismissed before the reference is
                        // replaced, so it is not left showing without a handle.
                        if (mCloudServicePromotionDialog != null && mCloudServicePromotionDialog.isShowing()) {
                            mCloudServicePromotionDialog.dismiss();
                        }
                        mCloudServicePromotionDialog = new CloudServicePromotionDialog(mActivity,
                                0, new CloudServicePromotionDialog.OnPaymentBtnClickListener() {
                            @Override
                            public void onPaymentBtnClick() {
                                openCloudService();
                            }
                        });
                        mCloudServicePromotionDialog.show();
                        // The timestamp is saved only when the dialog is actually shown. Because
                        // of the return, the AI penny dialog is never shown in the same pass.
                        SPUtil.setLastShowCloudServiceActiveTipsTimestamp(mActivity, mDeviceID, currentTimestamp);
                        return;
                    }
                } else if (isNeedShowCloudServiceRenewTips()) {
                    long lastShowTimestamp = SPUtil.getLastShowCloudServiceRenewTipsTimestamp(mActivity, mDeviceID);
                    // The renew-tips interval defaults to 2 days, or 172,800,000 ms, with the same
                    // beta-only override.
                    long dialogShowInterval = GlobalConfiguration.sIsBetaMode
                            && GlobalConfiguration.sIsCustomizedShowCloudServiceRenewDialogInterval
                            ? GlobalConfiguration.sCustomizedShowCloudServiceRenewDialogIntervalValue
                            : 1000L * 60 * 60 * 24 * 2;
                    LogUtil.d("ReplayCloudFragment_AiTag", "showCloudServicePromotionDialog currentTimestamp = "
                            + currentTimestamp
                            + ", lastShowTimestamp = " + lastShowTimestamp
                            + ", dialogShowInterval = " + dialogShowInterval);
                    if (currentTimestamp - lastShowTimestamp > dialogShowInterval) {
                        if (mCloudServicePromotionDialog != null && mCloudServicePromotionDialog.isShowing()) {
                            mCloudServicePromotionDialog.dismiss();
                        }
                        mCloudServicePromotionDialog = new CloudServicePromotionDialog(mActivity,
                                1, new CloudServicePromotionDialog.OnPaymentBtnClickListener() {
                            @Override
                            public void onPaymentBtnClick() {
                                openCloudService();
                            }
                        });
                        mCloudServicePromotionDialog.show();
                        SPUtil.setLastShowCloudServiceRenewTipsTimestamp(mActivity, mDeviceID, currentTimestamp);
                        return;
                    }
                }
            }
            if (GlobalConfiguration.sIsSupportAiAlertService
                    && mAiObject != null) {
                mActivity.showPennyDialog(
                        mDeviceID,
                        mAiObject,
                        28,
                        true);
            }
        }
    }

    private boolean isNeedShowCloudServicePromotionTips() {
        LogUtil.d("ReplayCloudFragment_AiTag", "isNeedShowCloudServiceExpiredTips"
                + " mMiniPlanStatus = " + mMiniPlanStatus
                + ", mNormalPlanStatus = " + mNormalPlanStatus);
        // A negative status on both plans means no promotion at all. A status of 0 leads to the
        // active tips, and a status above 0 leads to the renew tips.
        return mMiniPlanStatus >= 0
                || mNormalPlanStatus >= 0;
    }

    private boolean isNeedShowCloudServiceRenewTips() {
        LogUtil.d("ReplayCloudFragment_AiTag", "isNeedShowCloudServiceRenewTips"
                + " mMiniPlanStatus = " + mMiniPlanStatus
                + ", mNormalPlanStatus = " + mNormalPlanStatus);
        return mMiniPlanStatus > 0
                || mNormalPlanStatus > 0;
    }

    private boolean isNeedShowCloudServiceActiveTips() {
        LogUtil.d("ReplayCloudFragment_AiTag", "isNeedShowCloudServiceActiveTips"
                + " mMiniPlanStatus = " + mMiniPlanStatus
                + ", mNormalPlanStatus = " + mNormalPlanStatus);
        return mMiniPlanStatus == 0
                || mNormalPlanStatus == 0;
    }

    private void refreshAiAlertServiceStatus() {
        LogUtil.d("ReplayCloudFragment_AiTag", "refreshAiAlertServiceStatus");
        if (GlobalConfiguration.sIsSupportAiAlertService) {
            DeviceAiAlarmServiceInfo deviceAiAlarmServiceInfo = mActivity.mDeviceAiAlarmServiceInfoMap.get(mDeviceID);
            if (deviceAiAlarmServiceInfo != null) {
                if (deviceAiAlarmServiceInfo.getDeviceBindingStatus() != null) {
                    // Action 0 refreshes the tags only, without dismissing the loading dialog or
                    // prompting.
                    refreshAiDetectionTagLayout(0, deviceAiAlarmServiceInfo.getDeviceBindingStatus());
                }
            }
        }
    }

    private void refreshUnlockOfficialPlanTipsLayout() {
        // Returns early when called while the view binding is null.
        if (binding == null) {
            return;
        }
        // The timezone notice is refreshed even when the banner is then hidden.
        updateCloudTimezoneNotice();
        // Nothing is shown until the timezone is ready, or while replay promotions are suppressed.
        if (mTimezoneReady && !mSuppressCloudReplayPromotions) {
            long currentTimestamp = System.currentTimeMillis();
            long closedTimestamp = SPUtil.getReplayCloseUnlockOfficialPlanPromotionTime(mActivity, mDeviceID);
            LogUtil.d("ReplayCloudFragment_AiTag", "refreshUnlockOfficialPlanTipsLayout"
                    + " mNormalPlanStatus = " + mNormalPlanStatus + "\n"
                    + "mIsTimeRulerMode = " + mIsTimeRulerMode + "\n"
                    + "currentTimestamp = " + currentTimestamp + "\n"
                    + "closedTimestamp = " + closedTimestamp);
            // The banner needs a 3-day pre-record plan, list mode rather than the time ruler, and
            // more than 7 days (604,800,000 ms) since the user last closed it.
            binding.llUnlockOfficialPlanTipsLayout.setVisibility(
                    (GlobalDefines.isBindPreRecordPlan3Day(mNormalPlanStatus) && !mIsTimeRulerMode && (currentTimestamp - closedTimestamp) > 7 * 24 * 60 * 60 * 1000L)
                            ? View.VISIBLE : View.GONE);
        } else {
            binding.llUnlockOfficialPlanTipsLayout.setVisibility(View.GONE);
        }
    }

}
