package com.ralnoto.v380pro.fragments;

import android.view.View;
import android.widget.Toast;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.V380ProApplication;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.ad.AdAppearScene;
import com.ralnoto.v380pro.ad.AdControl;
import com.ralnoto.v380pro.ad.RewardVideoAdManager;
import com.ralnoto.v380pro.adapters.ReplayCloudAdapter;
import com.ralnoto.v380pro.databinding.FragmentReplayCloudBinding;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.ui.GuideBuyUcloudDialog;
import com.ralnoto.v380pro.ui.RewardVideoAdLoadingDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.eventReport.EventReportManager;

public class ReplayCloudFragment extends BaseFragment<FragmentReplayCloudBinding> {

    private MediaPlayerActivity mActivity;
    private ReplayCloudAdapter mReplayCloudAdapter;
    private GuideBuyUcloudDialog mGuideBuyUcloudDialog;

    private DeviceInfo mDeviceInfo;
    private UCloudRecFileInfo mUCloudRecFileInfo;
    private int mRecListPosition;
    private RewardVideoAdManager mRewardVideoAdManager;
    private RewardVideoAdLoadingDialog mRewardVideoAdLoadingDialog;
    private int mRewardAdPlayCount;
    private int mGetRewardCount;
    private int mDeviceID;
    private long mFreeEndTime;

    private void showGuideBuyUcloudDialog(boolean isSupportAdUnlock) {
        LogUtil.d("ReplayCloudFragment", "supportAdUnlock= " + isSupportAdUnlock);
        GuideBuyUcloudDialog.Listener listener;
        if (isSupportAdUnlock) {
            listener = new GuideBuyUcloudDialog.Listener() {
                @Override
                public void onCancel(GuideBuyUcloudDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onPurchase(GuideBuyUcloudDialog dialog) {
                    LogUtil.i("ReplayCloudFragment", "点击开通服务 sFromEnter = " + GlobalDefines.sFromEnter);
                    openCloudService();
                    dialog.dismiss();
                }

                // Unlike the other actions, this does not dismiss the dialog. It stays open and is
                // dismissed when the ad closes.
                @Override
                public void onViewAd(GuideBuyUcloudDialog dialog) {
                    LogUtil.d("TAG_REWARD_VIDEO_AD", "点击看广告");
                    clickedWatchAd(1);
                }

            };
        } else {
            listener = new GuideBuyUcloudDialog.Listener() {
                @Override
                public void onCancel(GuideBuyUcloudDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onUnlock(GuideBuyUcloudDialog dialog) {
                    LogUtil.i("ReplayCloudFragment", "点击立即解锁 = " + GlobalDefines.sFromEnter);
                    openCloudService();
                    dialog.dismiss();
                }
            };
        }
        mGuideBuyUcloudDialog = new GuideBuyUcloudDialog(mActivity, 2, isSupportAdUnlock, listener);
        mGuideBuyUcloudDialog.show();
    }

    /**
     * Safe to call when no dialog was ever created or it is already closed.
     */
    private void dismissGuideBuyUcloudDialog() {
        if (mGuideBuyUcloudDialog != null && mGuideBuyUcloudDialog.isShowing()) {
            mGuideBuyUcloudDialog.dismiss();
        }
    }

    /**
     * Checks the on/off switch, then the show-count limit, then the minimum interval since the
     * last show. When isOnlyGet is true, the toasts and the limit report are skipped and only the
     * result is returned.
     */
    private boolean canShowAdNow(boolean isOnlyGet) {
        LogUtil.d("TAG_REWARD_VIDEO_AD", "canShowAdNow called isOnlyGet = " + isOnlyGet);
        if (!AdControl.sIsRewardVideoAdCloudReplaySwitchON) {
            LogUtil.e("TAG_REWARD_VIDEO_AD", "canShowAdNow 激励视频开关关闭");
            return false;
        }
        int showTimes = SPUtil.getRewardVideoAdShowCount(mActivity);
        LogUtil.d("TAG_REWARD_VIDEO_AD", "canShowAdNow showTimes（已展示次数）= " + showTimes + "\nsRewardVideoAdShowMaxTimes（展示次数限制） = " + AdControl.sRewardVideoAdShowMaxTimes);
        if (showTimes >= AdControl.sRewardVideoAdShowMaxTimes) {
            LogUtil.e("TAG_REWARD_VIDEO_AD", "canShowAdNow 今天展示次数达到限制");
            if (!isOnlyGet) {
                showToast(R.string.str_ad_times_exceed_limit);
                EventReportManager.getInstance().uploadRewardAdStatus(mActivity.getApplicationContext(), mDeviceInfo.getnDevID(),
                        EventReportManager.ServiceType.PreRecord,
                        EventReportManager.RewardAdStatus.Count_Limit,
                        EventReportManager.CurrentPage.Cloud_Replay, 1);
            }
            return false;
        }

        long lastShowTimestamp = SPUtil.getRewardVideoAdLastShowTimestamp(mActivity);
        // Elapsed time in whole seconds, compared against sRewardVideoAdShowInterval in seconds.
        int interval = (int) ((System.currentTimeMillis() - lastShowTimestamp) / 1000);
        if (interval < AdControl.sRewardVideoAdShowInterval) {
            LogUtil.e("TAG_REWARD_VIDEO_AD", "canShowAdNow 展示间隔未满足，距离上次展示过了"
                    + interval + "秒，服务器要求间隔是" + AdControl.sRewardVideoAdShowInterval + "秒");
            if (!isOnlyGet) {
                // The remaining wait is rounded up to whole minutes. For example, with an interval
                // of 300 s and 130 s elapsed, 170 s remain, and ceil(170 / 60) = 3 minutes.
                showToast(getString(R.string.str_ad_show_interval_minute, (int) Math.ceil((AdControl.sRewardVideoAdShowInterval - interval) * 1.0d / 60)), Toast.LENGTH_SHORT);
            }
            return false;
        }
        return true;
    }

    /**
     * The manager is created once and reused, so the listener below keeps referring to this
     * fragment instance.
     */
    private void initRewardVideoAdManager() {
        if (mRewardVideoAdManager == null) {
            LogUtil.i("TAG_REWARD_VIDEO_AD", "ReplayCloudFragment initRewardVideoAdManager called init");
            mRewardVideoAdManager = new RewardVideoAdManager(AdAppearScene.REWARD_VIDEO_AD_CLOUD_REPLAY, mActivity.getApplicationContext(), mActivity,
                    new RewardVideoAdManager.RewardVideoAdListener() {
                        @Override
                        public void onRewardVideoAdInitFailed(boolean showAdErrorTips) {
                            LogUtil.e("TAG_REWARD_VIDEO_AD", "ReplayCloudFragment onRewardVideoAdInitFailed called");
                            handleRewardVideoAdError(showAdErrorTips);
                        }

                        @Override
                        public void onRewardVideoAdLoadStart(boolean showLoadingDialog) {
                            LogUtil.d("TAG_REWARD_VIDEO_AD", "ReplayCloudFragment onRewardVideoAdLoadStart called isShowLoading = " + showLoadingDialog);
                            if (showLoadingDialog) {
                                showRewardVideoAdLoading();
                            }
                        }

                        @Override
                        public void onRewardVideoAdLoading() {
                            LogUtil.d("TAG_REWARD_VIDEO_AD", "ReplayCloudFragment onRewardVideoAdLoading called");
                            showRewardVideoAdLoading();
                        }

                        @Override
                        public void onRewardVideoAdLoadSuccess() {
                            LogUtil.i("TAG_REWARD_VIDEO_AD", "ReplayCloudFragment onRewardVideoAdLoadSuccess called");
                        }

                        @Override
                        public void onRewardVideoAdFailed(boolean showAdErrorTips) {
                            LogUtil.e("TAG_REWARD_VIDEO_AD", "ReplayCloudFragment onRewardVideoAdFailed called");
                            handleRewardVideoAdError(showAdErrorTips);
                        }


                        @Override
                        public void onRewardVideoAdShow(int channelId, String channelName) {
                            LogUtil.i("TAG_REWARD_VIDEO_AD", "ReplayCloudFragment onRewardVideoAdShow called channelId = " + channelId + ", channelName: " + channelName);
                            dismissRewardVideoAdLoading();

                            //展示广告渠道名称，用于测试广告sdk
                            if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowDeveloperOption && GlobalConfiguration.sIsShowAdChannelToast) {
                                String toast = "【激励视频广告】渠道ID: " + channelId;
                                if (GlobalConfiguration.sIsOversea) {
                                    toast = toast + ", 渠道名: " + channelName;
                                }
                                showToast(toast, Toast.LENGTH_LONG);
                            }
                            // Overseas builds preload the next ad as soon as one is shown. Other
                            // builds preload only after a single ad completes.
                            if (GlobalConfiguration.sIsOversea) {
                                preLoadRewardVideoAd();
                            }
                        }

                        @Override
                        public void onRewardVideoAdClicked() {
                            LogUtil.i("TAG_REWARD_VIDEO_AD", "ReplayCloudFragment onRewardVideoAdClicked called");
                        }

                        @Override
                        public void onRewardVideoAdClosed(boolean isFinished) {
                            // When an ad finishes, mRewardAdPlayCount has already been decremented
                            // by the reward callback, so a positive value means the chain still
                            // has ads to show. Closing early resets the chain to one ad and clears
                            // the rewards counted so far.
                            LogUtil.i("TAG_REWARD_VIDEO_AD", "ReplayCloudFragment onRewardVideoAdClosed called isAdFinished: " + isFinished + ", mRewardAdPlayCount = " + mRewardAdPlayCount);
                            dismissGuideBuyUcloudDialog();
                            if (isFinished) {
                                if (mRewardAdPlayCount > 0) {
                                    // Passing false lets the limit toast and report appear if the
                                    // chain has to stop here. In that case playback starts at
                                    // offset 0 with whatever unlock time was earned.
                                    if (canShowAdNow(false)) {
                                        LogUtil.d("TAG_REWARD_VIDEO_AD", "继续看下一个广告");
                                        showRewardVideoAd();
                                    } else {
                                        LogUtil.e("TAG_REWARD_VIDEO_AD", "连续看广告，次数或者间隔不满足条件");
                                        mRewardAdPlayCount = 0;
                                        startReplay(mRecListPosition, mUCloudRecFileInfo, 0);
                                    }
                                } else {
                                    // Reached when the last ad of the chain finished and its
                                    // reward arrived.
                                    showUnlockSucceededTipsDialog();
                                    if (!GlobalConfiguration.sIsOversea) {
                                        preLoadRewardVideoAd();
                                    }
                                }
                            } else {
                                LogUtil.e("TAG_REWARD_VIDEO_AD", "用户关闭激励视频广告（中断播放，未完播）");
                                mRewardAdPlayCount = 1;
                                mGetRewardCount = 0;
                            }
                        }

                        @Override
                        public void onRewardVideoAdStarted() {
                            LogUtil.d("TAG_REWARD_VIDEO_AD", "ReplayCloudFragment onRewardVideoAdStarted called");
                        }

                        @Override
                        public void onRewardVideoAdCompleted() {
                            LogUtil.d("TAG_REWARD_VIDEO_AD", "ReplayCloudFragment onRewardVideoAdCompleted called");
                        }

                        @Override
                        public void onRewardVideoAdError(int channelId, String channelName) {
                            LogUtil.e("TAG_REWARD_VIDEO_AD", "ReplayCloudFragment onRewardVideoAdError called channelId = " + channelId + ", channelName: " + channelName);

                            // Channel errors always dismiss the loading dialog and show the
                            // failure toast.
                            handleRewardVideoAdError(true);
                            //展示广告渠道名称，用于测试广告sdk
                            if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowDeveloperOption && GlobalConfiguration.sIsShowAdChannelToast) {
                                String toast = "【激励视频广告】渠道ID: " + channelId;
                                if (GlobalConfiguration.sIsOversea) {
                                    toast = toast + ", 渠道名: " + channelName;
                                }
                                showToast(toast, Toast.LENGTH_LONG);
                            }
                        }

                        @Override
                        public void onRewardVideoAdRewardArrived(boolean isRewardValid) {
                            LogUtil.i("TAG_REWARD_VIDEO_AD", "ReplayCloudFragment onRewardVideoAdRewardArrived called isRewardValid = " + isRewardValid);
                            if (isRewardValid) {
                                handleRewardVideoAdRewardArrived();
                            }
                        }
                    });
        }
    }


    /**
     * This checks only the daily show count, not the interval. It makes the same call as
     * showRewardVideoAd but with the first flag false.
     */
    private void preLoadRewardVideoAd() {
        int showTimes = SPUtil.getRewardVideoAdShowCount(mActivity);
        LogUtil.d("TAG_REWARD_VIDEO_AD", "ReplayCloudFragment preLoadRewardVideoAd showTimes（已展示次数） = " + showTimes +
                "\nsRewardVideoAdShowMaxTimes（展示次数限制） = " + AdControl.sRewardVideoAdShowMaxTimes);
        if (showTimes >= AdControl.sRewardVideoAdShowMaxTimes) {
            LogUtil.e("TAG_REWARD_VIDEO_AD", "ReplayCloudFragment preLoadRewardVideoAd（激励视频预加载）次数受限，不执行预加载");
        } else {
            LogUtil.d("TAG_REWARD_VIDEO_AD", "ReplayCloudFragment preLoadRewardVideoAd（激励视频预加载）");
            initRewardVideoAdManager();
            mRewardVideoAdManager.showOrRefreshRewardVideoAd(false, true, mDeviceID);
        }
    }

    private void showRewardVideoAdLoading() {
        LogUtil.d("TAG_REWARD_VIDEO_AD", "ReplayCloudFragment showRewardVideoAdLoading");
        // Any dialog still open is dismissed before a new one replaces the reference, so a
        // repeated load callback cannot leave an orphaned dialog on screen.
        dismissRewardVideoAdLoading();
        mRewardVideoAdLoadingDialog = new RewardVideoAdLoadingDialog(mActivity, new RewardVideoAdLoadingDialog.OnDialogBtnClickedListener() {
            @Override
            public void onGiveUpWatchAd() {
                LogUtil.d("TAG_REWARD_VIDEO_AD", "ReplayCloudFragment 用户取消加载激励视频");
                // The manager may not have been created yet.
                if (mRewardVideoAdManager != null) {
                    mRewardVideoAdManager.cancelAd();
                }
                // Giving up on the ad still continues to playback instead of leaving the user on
                // the loading dialog.
                showGetUnlockDurationTipsAndPlayVideo();
            }
        });
        mRewardVideoAdLoadingDialog.show();
    }

    private void dismissRewardVideoAdLoading() {
        if (mRewardVideoAdLoadingDialog != null && mRewardVideoAdLoadingDialog.isShowing()) {
            mRewardVideoAdLoadingDialog.dismiss();
        }
    }

    /**
     * When showAdErrorTips is false, nothing happens, and any loading dialog stays open.
     */
    private void handleRewardVideoAdError(boolean showAdErrorTips) {
        if (showAdErrorTips) {
            dismissRewardVideoAdLoading();
            showToastNew(R.string.str_ad_load_fail, new int[]{R.drawable.icon_delete_lose_nor_20});
        }
    }

    private void handleRewardVideoAdRewardArrived() {
        //广告奖励到账后，累加解锁时长，然后更新数据库，更新列表UI
        if (mUCloudRecFileInfo != null) {
            LogUtil.d("TAG_REWARD_VIDEO_AD", "激励视频完播 当前云录像 mUCloudRecFileInfo = " + mUCloudRecFileInfo);
            LogUtil.i("ReplayCloudFragment", "云录像id= " + (long) mUCloudRecFileInfo.getDataBean().getId());
        }
        // The counters change on the calling thread before the database write. They move even if
        // the write below fails.
        mRewardAdPlayCount--;
        mGetRewardCount++;
        // The single-thread executor runs these writes one after another, so rewards from a chain
        // of ads each add their duration in order.
        V380ProApplication.singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                long newUnlockEndTime = DatabaseManager.addUnlockTime(mDeviceInfo.getnDevID(),
                        GlobalDefines.UnlockType.Replay_Cloud_Record,
                        AdControl.sRewardVideoAdRewardDuration);
                // A result of zero or less counts as a failed write. The list, the countdown and
                // the server upload are then left as they were.
                if (newUnlockEndTime > 0) {
                    LogUtil.d("TAG_REWARD_VIDEO_AD", "写入解锁截止时间成功  最新的解锁截止时间为 " + newUnlockEndTime);
                    //刷新列表
                    mReplayCloudAdapter.setFreeEndTime(newUnlockEndTime);
                    mFreeEndTime = newUnlockEndTime;
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mReplayCloudAdapter.notifyDataSetChanged();
                            showToastNew(getString(R.string.str_close_reward_video_tips), new int[]{R.drawable.icon_success_nor_20});
                            binding.cvRecOperationBarLayout.setVisibility(View.VISIBLE);
                            binding.clBindMiniPlanPlayerLayout.setVisibility(View.GONE);
                            refreshUnlockCountdownView();
                            // The server is given the end time in the unit produced by
                            // convertToSecondsUnlockTimestamp, not the raw value stored in the
                            // database.
                            mActivity.startUploadUnlockEndTimestamp(mDeviceID, GlobalDefines.convertToSecondsUnlockTimestamp(newUnlockEndTime));
                        }
                    });
                } else {
                    LogUtil.e("TAG_REWARD_VIDEO_AD", "写入解锁截止时间失败 result= " + newUnlockEndTime);
                }
            }
        });
        // Both tip counters are set as soon as a reward arrives, whether or not the database write
        // succeeds.
        SPUtil.setCloudReplayUnlockDurationExpiringSoonTipsShowCount(mActivity.getApplicationContext(), mDeviceID, 1);
        SPUtil.setCloudReplayUnlockDurationExpiredTipsShowCount(mActivity.getApplicationContext(), mDeviceID, 1);
    }

    /**
     * mGetRewardCount is cleared before the check, so a refused attempt still resets it. playCount
     * is how many ads are chained before playback.
     */
    private void clickedWatchAd(int playCount) {
        mGetRewardCount = 0;
        if (!canShowAdNow(false)) {
            LogUtil.e("TAG_REWARD_VIDEO_AD", "不满足显示激励视频条件  次数或者间隔不满足");
            return;
        }
        LogUtil.d("TAG_REWARD_VIDEO_AD", "满足显示激励视频条件 playCount = " + playCount);
        mRewardAdPlayCount = playCount;
        showRewardVideoAd();
    }

    private void showRewardVideoAd() {
        initRewardVideoAdManager();
        mRewardVideoAdManager.showOrRefreshRewardVideoAd(true, true, mDeviceID);
    }

    /**
     * The local unlock end time from the database is combined with the server value through
     * getReallyUnlockEndTimestamp. If the server value is not known yet, a query is started and
     * its result comes back through doOnGetDevUnlockEndTimestampFinish.
     */
    private void setAdapterUnlockEndTimestamp(int devId) {
        long unlockTimestamp = DatabaseManager.getUnlockEndTime(devId, GlobalDefines.UnlockType.Replay_Cloud_Record);
        long cloudReplayEndTimestamp = mActivity.getServerUnlockEndTimestamp(devId);
        // -1 means the server end time has not been queried yet
        if (cloudReplayEndTimestamp == -1L) {
            LogUtil.i("TAG_REWARD_VIDEO_AD", "未查询到服务端的解锁结束时间"
                    + "（云回放）");
            mActivity.startQueryUnlockDuration(devId, unlockTimestamp);
        } else {
            LogUtil.i("TAG_REWARD_VIDEO_AD", "getReallyUnlockEndTimestamp 02");
            long reallyUnlockTimestamp = mActivity.getReallyUnlockEndTimestamp(devId, unlockTimestamp, GlobalDefines.convertToSecondsUnlockTimestamp(cloudReplayEndTimestamp));
            mFreeEndTime = reallyUnlockTimestamp;
            // The adapter may not exist yet when this runs. mFreeEndTime is still updated so it
            // can be used later.
            if (mReplayCloudAdapter != null) {
                mReplayCloudAdapter.setFreeEndTime(reallyUnlockTimestamp);
                mReplayCloudAdapter.notifyDataSetChanged();
            }
            showUnlockCountdownTipsDialogAfterQuery();
        }
    }


    /**
     * Results for another device are ignored. Results that arrive after the view is gone, when
     * binding is null, are ignored too.
     */
    public void doOnGetDevUnlockEndTimestampFinish(int deviceId, long unlockEndTimestamp) {
        LogUtil.d("TAG_REWARD_VIDEO_AD", "doOnGetDevUnlockEndTimestampFinish（云回放）"
                + "deviceId = " + deviceId + ", unlockEndTimestamp = " + unlockEndTimestamp);
        if (deviceId == mDeviceID && mReplayCloudAdapter != null && binding != null) {
            mFreeEndTime = unlockEndTimestamp;
            mReplayCloudAdapter.setFreeEndTime(unlockEndTimestamp);
            mReplayCloudAdapter.notifyDataSetChanged();
            showUnlockCountdownTipsDialogAfterQuery();
        }

    }
}
