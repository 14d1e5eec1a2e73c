package com.ralnoto.v380pro.fragments;
import android.os.CountDownTimer;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.ad.AdAppearScene;
import com.ralnoto.v380pro.ad.AdControl;
import com.ralnoto.v380pro.databinding.FragmentReplayCloudBinding;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.json.UCloudRecFileJsonParse;
import com.ralnoto.v380pro.ui.UnlockCountdownTipsDialog;
import com.ralnoto.v380pro.ui.UnlockSucceededTipsDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.widgets.AdFreeTimeClaimView;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;

import okhttp3.Call;
import okhttp3.Response;

public class ReplayCloudFragment extends BaseFragment<FragmentReplayCloudBinding> {
    private MediaPlayerActivity mActivity;

    private long mCloudQueryGeneration;

    private UnlockCountdownTipsDialog mUnlockCountdownTipsDialog;
    private UnlockSucceededTipsDialog mUnlockSucceededTipsDialog;

    private DeviceInfo mDeviceInfo;
    private int mDeviceID;

    private int mUpdateDownloadProgressThreadID;
    private int mRecListPosition;
    private UCloudRecFileInfo mUCloudRecFileInfo;

    private boolean mIsReplaying;
    private boolean mIsEditMode;
    private boolean mIsRecording;
    private long mRecordDuration;

    //免费解锁时长的到期时间戳
    private long mFreeEndTime;
    private boolean mIsTimeRulerMode;
    private int mGetRewardCount;
    private boolean isNeedResumeReplay = false;

    //解锁时长倒计时任务
    private final Runnable mUnlockCountdownRunnable;

    private void showUnlockCountdownTipsDialogAfterQuery() {
        LogUtil.d("TAG_REWARD_VIDEO_AD", "showUnlockCountdownTipsDialogAfterQuery mFreeEndTime = " + mFreeEndTime +
                        ", 激励视频开关 = " + AdControl.sIsRewardVideoAdCloudReplaySwitchON
        );
        if (AdControl.sIsRewardVideoAdCloudReplaySwitchON) {
            //开关打开时
            binding.adFreeTimeClaimView.setVisibility(View.VISIBLE);
            // mFreeEndTime > 0 means a duration was claimed before. Zero means it was never
            // claimed.
            if (mFreeEndTime > 0) {
                //领取过解锁时长：未过期则展示倒计时
                long remainTime = mFreeEndTime - System.currentTimeMillis();
                LogUtil.i("TAG_REWARD_VIDEO_AD", "showUnlockCountdownTipsDialogAfterQuery remainTime = " + remainTime);
                if (remainTime > 0) {//未过期
                    //启动倒计时
                    startUnlockCountdown();
                    // 300 * 1000 ms = 5 minutes left.
                    if (remainTime < 300 * 1000) {
                        //剩余时长不足 5 分钟
                        showUnlockCountdownTipsDialog(false);
                    }
                } else {//有效期到了：弹窗提示已过期
                    showUnlockExpiredView();
                    showUnlockCountdownTipsDialog(true);
                }
            } else {
                //未领取过解锁时长
                binding.adFreeTimeClaimView.setState(1);
            }

        } else {
            //开关关闭时
            if (mFreeEndTime > 0) {
                //领取过解锁时长：未过期则展示倒计时
                long remainTime = mFreeEndTime - System.currentTimeMillis();
                LogUtil.i("TAG_REWARD_VIDEO_AD", "showUnlockCountdownTipsDialogAfterQuery（激励视频开关关闭）remainTime = " + remainTime);
                if (remainTime > 0) {//未过期
                    binding.adFreeTimeClaimView.setVisibility(View.VISIBLE);
                    //启动倒计时
                    startUnlockCountdown();
                    if (remainTime < 300 * 1000) {
                        //剩余时长不足 5 分钟
                        showUnlockCountdownTipsDialog(false);
                    }
                } else {//有效期到了：隐藏领取并弹窗提示已过期
                    // With the switch off, an expired unlock hides the claim view instead of
                    // showing the expired state.
                    binding.adFreeTimeClaimView.setVisibility(View.GONE);
                    showUnlockCountdownTipsDialog(true);
                }

            } else {
                //开关关闭时，需要隐藏领取
                binding.adFreeTimeClaimView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 领取倒计时
     */
    private void initUnlockCountdownView() {
        long remainTime = mFreeEndTime - System.currentTimeMillis();
        // Under 1 s left counts as expired, so the countdown never starts for a fraction of a
        // second.
        if (remainTime >= 1000) {
            //剩余时长大于 1s
            startUnlockCountdown();
        } else {
            //过期
            showUnlockExpiredView();
        }
    }

    /**
     * 初始化领取解锁时长视图的点击监听
     */
    private void initAdFreeTimeClaimViewListener() {
        binding.adFreeTimeClaimView.setOnWatchAdClickListener(new AdFreeTimeClaimView.OnWatchAdClickListener() {
            @Override
            public void onWatchAdClick() {
                // In edit mode, tapping the claim view only shows a toast. The purchase guide is
                // never opened.
                if (mIsEditMode) {
                    //编辑模式中
                    mActivity.showToast(mActivity.getResources().getString(R.string.replay_edit_mode_tips), 0);
                } else {
                    //非编辑模式中，可以跳转解锁
                    showGuideBuyUcloudDialog(true);
                }
            }
        });
    }

    /**
     * 开始解锁时长的倒计时
     */
    private void startUnlockCountdown() {
        //先停止（通过移除handler中的消息），再开启，以确保数值正常变化
        if (mBaseFragmentHandler == null || binding == null) {
            return;
        }
        LogUtil.d("TAG_REWARD_VIDEO_AD", "开启解锁时长倒计时");

        //展示领取解锁时长的视图
        if (binding.adFreeTimeClaimView.getVisibility() != View.VISIBLE) {
            binding.adFreeTimeClaimView.setVisibility(View.VISIBLE);
        }

        //启动倒计时
        mBaseFragmentHandler.removeCallbacks(mUnlockCountdownRunnable);
        mBaseFragmentHandler.post(mUnlockCountdownRunnable);
    }

    /**
     * 停止解锁时长的倒计时
     */
    private void stopUnlockCountdown() {
        if (mBaseFragmentHandler != null) {
            LogUtil.d("TAG_REWARD_VIDEO_AD", "停止解锁时长倒计时");
            mBaseFragmentHandler.removeCallbacks(mUnlockCountdownRunnable);
        }
    }

    /**
     * 更新解锁时长的倒计时数值
     *
     * @param remainTime 剩余时长（单位：ms）
     */
    private void updateUnlockCountdownText(long remainTime) {
        if (binding == null) {
            return;
        }
        // Negative remaining time is clamped to 0 so the view never shows a negative countdown.
        if (remainTime < 0) {
            remainTime = 0;
        }
        int viewState = binding.adFreeTimeClaimView.getViewState();
        LogUtil.d("TAG_REWARD_VIDEO_AD", "updateUnlockCountdownText viewState = " + viewState);
        if (AdControl.sIsRewardVideoAdCloudReplaySwitchON) {
            //开关打开时
            if (viewState == 1 || viewState == 5) {
                binding.adFreeTimeClaimView.setState(3);
            } else if (viewState == 2) {
                binding.adFreeTimeClaimView.setState(4);
            }
        } else {
            //开关关闭时
            if (viewState != 5) {
                // With the switch off, every state is forced to 5.
                binding.adFreeTimeClaimView.setState(5);
            }
        }
        binding.adFreeTimeClaimView.setCountdownTime(remainTime);
    }

    /**
     * 有效期到了：展示解锁时长已过期的状态
     */
    private void showUnlockExpiredView() {
        //展示领取解锁时长的视图
        if (binding.adFreeTimeClaimView.getVisibility() != View.VISIBLE) {
            binding.adFreeTimeClaimView.setVisibility(View.VISIBLE);
        }

        //设置为过期状态
        int viewState = binding.adFreeTimeClaimView.getViewState();
        // Reverse of the countdown mapping: 3 goes back to 1 and 4 goes back to 2. Other states
        // stay as they are.
        if (viewState == 3) {
            binding.adFreeTimeClaimView.setState(1);
        } else if (viewState == 4) {
            binding.adFreeTimeClaimView.setState(2);
        }
    }

    /**
     * 刷新解锁时长的倒计时图标
     */
    private void refreshUnlockCountdownView() {
        LogUtil.d("TAG_REWARD_VIDEO_AD", "refreshUnlockCountdownView mFreeEndTime = " + mFreeEndTime);
        // Strictly less than: at exactly mFreeEndTime the unlock is treated as expired, and the
        // text is forced to 0 before the expired state is set.
        if (System.currentTimeMillis() < mFreeEndTime) {
            startUnlockCountdown();
        } else {
            stopUnlockCountdown();
            updateUnlockCountdownText(0);
            //有效期到了：展示过期状态
            showUnlockExpiredView();
        }
    }

    /**
     * 即将/已经过期引导弹窗
     *
     * @param isUnlockExpired 是否已经过期
     */
    private void showUnlockCountdownTipsDialog(boolean isUnlockExpired) {
        LogUtil.i("TAG_REWARD_VIDEO_AD", "showUnlockCountdownTipsDialog isUnlockExpired = "
                + isUnlockExpired + ", mIsEditMode = " + mIsEditMode);
        // Neither tips dialog is shown in edit mode or before the activity is attached.
        if (mActivity == null || mIsEditMode) {
            //非编辑模式才展示
            return;
        }
        //可弹窗次数
        int tipsCount;
        if (isUnlockExpired) {
            //已经过期次数
            tipsCount = SPUtil.getCloudReplayUnlockDurationExpiredTipsShowCount(mActivity.getApplicationContext(), mDeviceID);
        } else {
            //即将过期次数
            tipsCount = SPUtil.getCloudReplayUnlockDurationExpiringSoonTipsShowCount(mActivity.getApplicationContext(), mDeviceID);
        }
        LogUtil.d("TAG_REWARD_VIDEO_AD", "showUnlockCountdownTipsDialog 可弹窗次数：" + tipsCount);

        // Each dialog type is shown only while its stored count for this device is positive.
        if (tipsCount <= 0) {
            return;
        }
        // These other dialogs take priority, so this one is skipped rather than stacked on top of
        // them.
        if (isCloudServicePromotionDialogShowing() || mActivity.isAiAlarmServiceActivateDialogShowing() ||
                mActivity.isReceiveFreeAiAlertDialogShowing()
                || mActivity.isAiAlertServicePennyActiveDialogShowing()
                || mActivity.isAiAlertServicePennyRenewDialogShowing()) {
            //其它高优先级弹框展示中
            LogUtil.e("TAG_REWARD_VIDEO_AD", "showUnlockCountdownTipsDialog 其他高优先级弹框展示中");
            return;
        }

        // The previous instance is dismissed first so only one countdown tips dialog is ever on
        // screen.
        if (mUnlockCountdownTipsDialog != null && mUnlockCountdownTipsDialog.isShowing()) {
            mUnlockCountdownTipsDialog.dismiss();
        }
        mUnlockCountdownTipsDialog = new UnlockCountdownTipsDialog(mActivity, AdAppearScene.REWARD_VIDEO_AD_CLOUD_REPLAY,
                isUnlockExpired, AdControl.sIsRewardVideoAdCloudReplaySwitchON, new UnlockCountdownTipsDialog.OnDialogBtnClickedListener() {
            @Override
            public void onWatchAdsClicked() {
                LogUtil.d("TAG_REWARD_VIDEO_AD", "onWatchAdsClicked");
                //看广告
                clickedWatchAd(1);
            }

            @Override
            public void onActivateServiceClicked() {
                LogUtil.d("TAG_REWARD_VIDEO_AD", "onActivateServiceClicked");
                //直接开通套餐
                openCloudService();
            }

            @Override
            public void onCloseClicked() {
                LogUtil.d("TAG_REWARD_VIDEO_AD", "onCloseClicked");
                if (isNeedResumeReplay) {
                    isNeedResumeReplay = false;
                    playOrPauseVideo();
                }
            }
        });
        mUnlockCountdownTipsDialog.show();

        //弹框展示时暂停播放，关闭弹框后恢复
        if (mIsReplaying) {
            isNeedResumeReplay = true;
            playOrPauseVideo();
        } else {
            isNeedResumeReplay = false;
        }

        // The count is reset to 0 after showing, so this dialog will not appear again until the
        // stored count becomes positive.
        if (isUnlockExpired) {
            //重置已过期弹框次数
            SPUtil.setCloudReplayUnlockDurationExpiredTipsShowCount(mActivity.getApplicationContext(), mDeviceID, 0);
        } else {
            //重置即将过期弹框次数
            SPUtil.setCloudReplayUnlockDurationExpiringSoonTipsShowCount(mActivity.getApplicationContext(), mDeviceID, 0);
        }
    }

    /**
     * 观看广告后，弹框
     */
    private void showUnlockSucceededTipsDialog() {

        // The previous instance is dismissed first so only one succeeded dialog is on screen at a
        // time.
        if (mUnlockSucceededTipsDialog != null && mUnlockSucceededTipsDialog.isShowing()) {
            mUnlockSucceededTipsDialog.dismiss();
        }

        mUnlockSucceededTipsDialog = new UnlockSucceededTipsDialog(mActivity, mGetRewardCount,
                new UnlockSucceededTipsDialog.OnDialogBtnClickedListener() {
                    @Override
                    public void onWatchOneAdClicked() {
                        LogUtil.d("TAG_REWARD_VIDEO_AD", "看1个广告");
                        clickedWatchAd(1);
                    }

                    @Override
                    public void onWatchThreeAdClicked() {
                        LogUtil.d("TAG_REWARD_VIDEO_AD", "看3个广告");
                        clickedWatchAd(3);
                    }

                    @Override
                    public void onGiveUpWatchAd() {
                        LogUtil.d("TAG_REWARD_VIDEO_AD", "放弃观看（连续看广告弹窗）");
                        //获取到解锁时长后弹出解锁时长提示+播放
                        showGetUnlockDurationTipsAndPlayVideo();
                    }
                });
        mUnlockSucceededTipsDialog.show();
    }

    /**
     * 获取到解锁时长后弹出解锁时长提示+播放
     */
    private void showGetUnlockDurationTipsAndPlayVideo() {
        LogUtil.d("TAG_REWARD_VIDEO_AD", "showGetUnlockDurationTipsAndPlayVideo mGetRewardCount = " + mGetRewardCount);
        // With no reward counted, nothing is shown and playback does not start.
        if (mGetRewardCount > 0) {
            //分钟数
            long unlockDuration = mGetRewardCount * AdControl.sRewardVideoAdRewardDuration / 60;
            showToastNew(getString(R.string.str_free_reward_time_unlocked, unlockDuration),
                    new int[]{R.drawable.icon_success_nor_20});
            //开始播放
            startReplay(mRecListPosition, mUCloudRecFileInfo, 0);
        }
    }

    /**
     * 点击去解锁时的行为
     */
    private void goToUnlockVideo() {
        if (AdControl.sIsRewardVideoAdCloudReplaySwitchON) {
            //展示购买云服务套餐的引导页面
            showGuideBuyUcloudDialog(!mIsTimeRulerMode);
        } else {
            openCloudService();
        }
    }

    private boolean isCloudQueryMessage(int what) {
        return what == 10309 || what == 11004
                || what == 10305
                || what == 10303;
    }

    private boolean isMiniaturePlay(UCloudRecFileJsonParse.DataBean bean) {
        return false;
    }

    private boolean isPlayMiniature() {
        return false;
    }

    public class UpdateDownloadProgressThread extends Thread
    {
        private int mThreadID;

        private WeakReference<ReplayCloudFragment> mWeakReference;
        public UpdateDownloadProgressThread(int threadID, ReplayCloudFragment replayFragment)
        {
            super();
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(replayFragment);
        }

        @Override
        public void run()
        {
            super.run();
            // The thread lives only while its ID matches the fragment's current ID. Assigning a
            // new ID to mUpdateDownloadProgressThreadID ends this loop.
            while (mThreadID == mUpdateDownloadProgressThreadID)
            {
                ReplayCloudFragment obj = mWeakReference.get();
                if (obj != null)
                {
                    try
                    {
                        sleep(1200);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                        LogUtil.e("ReplayCloudFragment", "InterruptedException: " + e.toString());
                    }
                    // Checked again after the sleep so a thread replaced during the 1200 ms wait
                    // never pushes one extra update.
                    if (mThreadID == mUpdateDownloadProgressThreadID)
                    {
                        obj.updateRecFileDownloadProgress(0, null);
                    }
                }
            }
        }
    }

    /**
     * 倒计时结束后自动刷新录像数据
     */
    private static class RefreshCountDownTimer extends CountDownTimer {
        WeakReference<ReplayCloudFragment> mWeakReference;

        public RefreshCountDownTimer(ReplayCloudFragment replayFragment, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(replayFragment);
        }

        @Override
        public void onFinish() {
            LogUtil.d("ReplayCloudFragment", "onFinish");
            ReplayCloudFragment fragment = mWeakReference.get();
            // The fragment may already be collected, in which case the refresh is skipped.
            if (fragment != null) {
                fragment.autoRefreshRecData();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    private static class GestureListener extends GestureDetector.SimpleOnGestureListener
    {
        private WeakReference<ReplayCloudFragment> mWeakReference;
        GestureListener(ReplayCloudFragment obj)
        {
            mWeakReference = new WeakReference<>(obj);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e)
        {
            ReplayCloudFragment fragment = mWeakReference.get();
            if (fragment != null)
            {
                fragment.handlePlayerSingleTap();
            }
            // Returning false leaves the tap unconsumed for other handlers.
            return false;
        }
    }

    private static class RecordCountDownTimer extends CountDownTimer {
        WeakReference<ReplayCloudFragment> mWeakReference;
        private final SimpleDateFormat sdfRecordDuration = GlobalDefines.getVideoDurationHourDateFormat("mm:ss");

        public RecordCountDownTimer(ReplayCloudFragment replayFragment, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(replayFragment);
        }

        @Override
        public void onTick(long l) {
            ReplayCloudFragment fragment = mWeakReference.get();
            if (fragment == null) {
                return;
            }
            //录像倒计时总时长：5 分钟 + 500ms
            fragment.mRecordDuration = 300500L - l;
            if (fragment.binding != null)
                fragment.binding.tvRecordDuration.setText(sdfRecordDuration.format(fragment.mRecordDuration));
        }

        @Override
        public void onFinish() {
            ReplayCloudFragment fragment = mWeakReference.get();
            LogUtil.i("ReplayCloudFragment", "countDownTimer auto stopRecord");
            if (fragment == null) {
                return;
            }
            // The recording is stopped only if it is still running, so a recording already stopped
            // by hand is not stopped twice.
            if (fragment.mIsRecording) {
                fragment.stopRecord(true);
                if (fragment.mActivity != null) {
                    fragment.mActivity.dismissConfirmAndCancelDialog();
                }
            }
        }
    }

    private abstract class CloudQueryCallback implements okhttp3.Callback {
        /**
         * Generation and device ID are captured when the callback is built, so a late response can
         * be matched against the query that started it. mDeviceInfo must be non-null at that
         * moment or construction throws.
         */
        private final long generation = mCloudQueryGeneration;
        private final int deviceId = mDeviceInfo.getnDevID();

        @Override
        public final void onResponse(Call call, Response response) {
            // The response is always closed, even when the call was cancelled and the body is
            // never read.
            try (Response res = response) {
                if (!call.isCanceled()) {
                    onResponseInBackground(call, res);
                }
            } catch (IOException | RuntimeException e) {
                // Parse and runtime errors are wrapped as IOException and sent through onFailure,
                // so subclasses handle every error on one path.
                onFailure(call, new IOException("云录像响应解析失败", e));
            }
        }

        protected abstract void onResponseInBackground(Call call, Response response) throws IOException;

        protected final void postResult(Call call, Runnable runnable) {
            mBaseFragmentHandler.post(() -> {
                // Runs on the handler's thread, so the staleness check and the UI work are never
                // split across threads. A cancelled call, or a newer generation or different
                // device, drops the result silently.
                if (!call.isCanceled() && isCloudQueryCurrent(generation, deviceId)) {
                    runnable.run();
                }
            });
        }

        protected final void sendQueryMessage(Call call, int what, int arg1, int arg2) {
            postResult(call, () -> sendMsg(what, arg1, arg2));
        }
    }

}
