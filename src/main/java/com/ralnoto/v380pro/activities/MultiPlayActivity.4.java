package com.ralnoto.v380pro.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.View;
import android.view.WindowManager;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.ScreenUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityMultiPlayBinding;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import java.util.List;

public class MultiPlayActivity extends BaseActivity<ActivityMultiPlayBinding> {
    private boolean mIsMultiMode;
    private volatile List<MultiDeviceInfo> mDeviceInfoList;
    public HSMultiPlayer mMultiPlayer;
    private NetworkChangeReceiver mNetworkChangeReceiver;
    private HideViewCountDownTimer mHideViewCountDownTimer;//隐藏标题的倒计时
    int mSelectedWindowIndex;
    private int mDevicePosition;
    private boolean mIsOpenVoice;
    private boolean mIsGoToReplay;
    private boolean mIsGoTo4GRecharge;
    private boolean mIsFirstEnter;
    private DeviceInfo mDeviceInfo;
    LoginHandle mLoginHandle;
    private HidePortraitViewCountDownTimer mHidePortraitViewCountDownTimer;
    private boolean mIsPortrait;
    private boolean mIsUseMarkStream;
    private boolean mIsMarkHD;
    private boolean mIsOnPause;
    private boolean mIsOnStop;
    private boolean mIsSmallScreen;
    private boolean mIsSmallScreenForGunBall;
    private int mDoubleChannelPicInPicPos;

    /**
     * Tracks the last network state seen so views are re-enabled only on a change from unavailable
     * to available; a lost network disables them on every broadcast.
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {
        /**
         * Starts true, so the first "available" broadcast after registration does not call
         * changeViewEnable(true, false).
         */
        boolean mIsViewEnable = true;

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.d("MultiPlayActivity", "onReceive() called with: context = [" + context + "], intent = [" + intent + "]");
            LogUtil.d("WIFI_TAG", "55");
            boolean connectionStatus = GlobalDefines.canRequestDataFromNetwork(MultiPlayActivity.this);
            if (connectionStatus) {
                LogUtil.d("MultiPlayActivity", "onReceive: network is available!");
                if (!mIsViewEnable) {
                    changeViewEnable(true, false);
                }
                mIsViewEnable = true;
            } else {
                LogUtil.d("MultiPlayActivity", "onReceive: network is not available!");
                mIsViewEnable = false;
                changeViewEnable(false, false);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // A new receiver instance is created on every onStart.
        mNetworkChangeReceiver = new NetworkChangeReceiver();
        registerReceiver(mNetworkChangeReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        doInOnResume();
    }

    /**
     * Restarts playback after a stop or on first entry; a pause without a stop keeps the running
     * streams.
     */
    private void doInOnResume() {
        LogUtil.i("SytemSwitchTest", "run: doInOnResume -> isXiaoMi = " + isXiaoMi);
        if (isXiaoMi) {
            long onResumeTimestamp = System.currentTimeMillis();
            LogUtil.e("SytemSwitchTest", "run: onResume xiaomi -> onResumeTimestamp = " + onResumeTimestamp);
            long intervalOffset = onResumeTimestamp - mOnPauseTimestamp;
            LogUtil.e("SytemSwitchTest", "间隔时间：" + intervalOffset);
            // Must match the 250 ms delay in doInOnPause: a resume within that window marks the
            // pause/resume pair as a system switch, and both sides skip their work.
            if (intervalOffset < 250) {
                LogUtil.e("SytemSwitchTest", "run: onResume xiaomi -> 忽略处理");
                isSystemSwitch = true;
                // Returns before the flags at the end are reset, so mIsOnPause and mIsFirstEnter
                // keep their values.
                return;
            }
        }
        LogUtil.e("SytemSwitchTest", "run: onResume -> 正常执行");
        startScreenSwitch();
        resumeScreenSwitch();
        // True on first entry (no pause recorded yet) or after onStop; the same test gates the
        // restart below.
        if (!mIsOnPause || mIsOnStop) {
            changeViewEnable(false, false);
        }
        // 记住是否从回放返回，下面的多画面流程仍需用到
        boolean isBackFromReplay = mIsGoToReplay;
        // Re-reads the picture-in-picture position, defaulting to 2 when the key is absent, and
        // rebuilds the player before playback restarts.
        if (isBackFromReplay) {
            mIsGoToReplay = false;
            SharedPreferences doubleChannelSP = SPUtil.getAppSharePreferences(this);
            if (doubleChannelSP != null) {
                mDoubleChannelPicInPicPos = doubleChannelSP.getInt("key_double_channel_pic_in_pic_pos_", 2);
            }
            initMultiPlayer();
            initScreenSwitch();
        }
        if (mIsGoTo4GRecharge) {
            mIsGoTo4GRecharge = false;
        }
        LogUtil.d("MultiPlayActivity", "onResume: mSelectedWindowIndex = " + mSelectedWindowIndex);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        resumeGLFisheyeView(!mIsOnPause || mIsOnStop);
        if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
            mMultiPlayer.getGLFisheyeView().clearData(false);
        }
        if (!mIsOnPause || mIsOnStop) {
            if (mMultiPlayer != null) {
                if (mIsMultiMode) {
                    if (isBackFromReplay) {
                        loginOrPlayWhenGLChange(mSelectedWindowIndex, true, true);
                        initSomeBeforePlay(mSelectedWindowIndex, mLoginHandle, true, true);
                        boolean isNeedMarkHD;
                        // The mark-stream choice is one-shot: it is used once, then cleared so
                        // later resumes fall back to the device-based choice.
                        if (mIsUseMarkStream) {
                            mIsUseMarkStream = false;
                            isNeedMarkHD = mIsMarkHD;
                        } else {
                            isNeedMarkHD = GlobalDefines.isPanoramicDevice(mLoginHandle);
                        }
                        // With no mDeviceInfo, save type and P2P index both default to 0.
                        startPlay(mSelectedWindowIndex, mLoginHandle, isNeedMarkHD, mDeviceInfo != null ? mDeviceInfo.getnSaveType() : 0, mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0);
                        mMultiPlayer.getGLFisheyeView().setSelect(mSelectedWindowIndex);
                    } else {
                        initSomeBeforePlay(mSelectedWindowIndex, mLoginHandle, true, false);
                        restartPlayAll();
                    }
                } else {
                    // Auto-play is skipped only when the user is "admin" with an empty password on
                    // a known device whose save type is not share; the login result must also be
                    // 256.
                    if (mLoginHandle != null && mLoginHandle.getnResult() == 256 && (!"admin".equals(mLoginHandle.getStrUsername()) || !"".equals(mLoginHandle.getStrPassword()) || mDeviceInfo == null || mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE)) {
                        mSelectedWindowIndex = getWindowIndex(mDevicePosition);
                        LogUtil.d("MultiPlayActivity", "onResume: windowIndex = " + mSelectedWindowIndex);
                        initSomeBeforePlay(mSelectedWindowIndex, mLoginHandle, true, true);
                        mMultiPlayer.setFisheyeON(mSelectedWindowIndex);
                        // Playback is skipped only when the first 4G card record exists and the
                        // card is locked or its tips time is -1. Any null link or an out-of-range
                        // position lets it play.
                        if (mDeviceInfoList == null || mDevicePosition < 0 || mDevicePosition >= mDeviceInfoList.size() || mDeviceInfoList.get(mDevicePosition) == null || mDeviceInfoList.get(mDevicePosition).getDevice4GCardInfo() == null || mDeviceInfoList.get(mDevicePosition).getDevice4GCardInfo().getFirstData() == null || (!mDeviceInfoList.get(mDevicePosition).getDevice4GCardInfo().getFirstData().isLockCard() && mDeviceInfoList.get(mDevicePosition).getDevice4GCardInfo().getFirstData().getTipsTime() != -1)) {
                            boolean isNeedMarkHD;
                            if (mIsUseMarkStream) {
                                mIsUseMarkStream = false;
                                isNeedMarkHD = mIsMarkHD;
                            } else {
                                // In single mode, a high stream on the selected window also
                                // requests HD.
                                isNeedMarkHD = GlobalDefines.isPanoramicDevice(mLoginHandle) || mMultiPlayer.isHeightStream(mSelectedWindowIndex);
                            }
                            startPlay(mSelectedWindowIndex, mLoginHandle, isNeedMarkHD, mDeviceInfo != null ? mDeviceInfo.getnSaveType() : 0, mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0);
                        }
                        mMultiPlayer.getGLFisheyeView().setSelect(mSelectedWindowIndex);
                        if (mLoginHandle != null) {
                            changeStreamView(false, mMultiPlayer.getStream(mSelectedWindowIndex));
                        }
                    }
                }
                // Applies the remembered voice state to the selected window after playback has
                // been set up.
                mMultiPlayer.enableAudio(mSelectedWindowIndex, mIsOpenVoice);
                if (mIsOpenVoice) {
                    mMultiPlayer.playAudio(mSelectedWindowIndex);
                }
            }
        }

        startPTZControlThread();

        if (mLoginHandle != null && (GlobalDefines.is4GDevice(mLoginHandle.getNewDeviceType()) || mLoginHandle.getModel().equals("HsXMPlCD"))) {
            query4GFlow(mSelectedWindowIndex, mDevicePosition, mDeviceInfo);
        }

        // mIsOnPause is set by every real pause and cleared only at the end of resume, so the
        // update check and the SD card prompt run only on a resume with no recorded pause, in
        // practice the first entry.
        if (!mIsOnPause && !mIsOnStop) {
            if (mDeviceInfo != null && isNeedCheckDeviceUpdate(mDeviceInfo.getnDevID(), mDeviceInfo.getnSaveType())) {
                checkDeviceUpdate(mSelectedWindowIndex, mLoginHandle, mDeviceInfo);
            }
        }

        if (!mIsOnPause && !mIsOnStop) {
            if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                if (mLoginHandle.getSDCardState() == 8 && !mIsMultiMode) {
                    // Captured now so the format runs on the device shown in the prompt, even if
                    // the fields change before confirm.
                    DeviceInfo deviceInfo = mDeviceInfo;
                    LoginHandle loginHandle = mLoginHandle;
                    new CommonBottomDialog(this).setTitleText(R.string.tf_card_unavailable).setContentText(R.string.tf_card_unavailable_format_tip).setCancelText(R.string.str_cancel).setConfirmText(R.string.str_format_sd_card_comfirm).setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
                        @Override
                        public void onClickConfirm(CommonBottomDialog commonBottomDialog) {
                            commonBottomDialog.dismiss();
                            //开启线程格式化
                            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                                @Override
                                public void onCancel() {
                                    stopSDCardFormatThread();
                                }
                            });
                            // Cancelling the loading dialog stops this format thread.
                            startSDCardFormatThread(deviceInfo, loginHandle);
                        }

                        @Override
                        public void onClickCancel() {
                        }
                    }).show();
                }
            }
        }
        // Cleared only after every check above has read them; moving this earlier would make every
        // resume look like a first entry.
        mIsOnPause = false;
        mIsOnStop = false;
        if (!mIsPortrait) {
            setFullScreen(true);
            if (binding.llTitleFull.getVisibility() == View.VISIBLE) {
                // 标题在显示
                if (null != mHideViewCountDownTimer) {
                    mHideViewCountDownTimer.cancel();
                    // Restarts the hide countdown so the visible title gets a full period again.
                    mHideViewCountDownTimer.start();
                }
            }
            if (binding.llLandscapeVideoZoomScale.getVisibility() == View.VISIBLE) {
                if (null != mBaseActivityHandler) {
                    mBaseActivityHandler.sendEmptyMessageDelayed(3000002, 5000);
                }
            }
        } else {// 竖屏模式只第一次进入才显示
            if (mIsFirstEnter) {
                binding.clVideoMultiControlMenu.setVisibility(View.VISIBLE);
                if (null == mHidePortraitViewCountDownTimer) {
                    // Portrait menu hides after 5000 ms, ticking every 1000 ms.
                    mHidePortraitViewCountDownTimer = new HidePortraitViewCountDownTimer(this, 5000L, 1000L);
                } else {
                    mHidePortraitViewCountDownTimer.cancel();
                }
                mHidePortraitViewCountDownTimer.start();
                prepareShowVideoZoomScale(5000L, true, false);
                if (isDoubleMode()) {
                    if (null != mLoginHandle && mLoginHandle.getVideoSplicing() == 5) {
                        binding.llDoubleBallPtzFlag.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (binding.clVideoMultiControlMenu.getVisibility() == View.VISIBLE) {
                    if (null != mHidePortraitViewCountDownTimer) {
                        mHidePortraitViewCountDownTimer.cancel();
                        mHidePortraitViewCountDownTimer.start();
                    }
                }
                if (binding.llPortraitVideoZoomScale.getVisibility() == View.VISIBLE) {
                    if (null != mBaseActivityHandler) {
                        mBaseActivityHandler.sendEmptyMessageDelayed(3000002, 5000);
                    }
                }

            }
        }
        initWeatherBallView(mSelectedWindowIndex);
        if (mIsFirstEnter) {
            // Delayed 200 ms so clMiddleLayout has a measured height; if it is still 0, the screen
            // height is used instead.
            mBaseActivityHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d("MultiPlayActivity", "doInOnResume: zoom clMiddleLayout h=" + binding.clMiddleLayout.getHeight() + " " + ScreenUtils.getScreenHeight(MultiPlayActivity.this) + " " + ScreenUtils.getScreenWidth(MultiPlayActivity.this));
                    // A screen wider than tall means forced landscape, so the small-screen flags
                    // stay unset.
                    if (ScreenUtils.getScreenWidth(MultiPlayActivity.this) > ScreenUtils.getScreenHeight(MultiPlayActivity.this)) {
                        // 说明是强制横屏的
                        return;
                    }
                    int clMiddleLayoutHeight = binding.clMiddleLayout.getHeight();
                    if (clMiddleLayoutHeight != 0) {
                        // For example, a height of 550 sets only mIsSmallScreen, while 450 sets
                        // both flags.
                        if (clMiddleLayoutHeight < 600) {
                            mIsSmallScreen = true;
                        }
                        if (clMiddleLayoutHeight < 500) {
                            mIsSmallScreenForGunBall = true;
                        }
                    } else {
                        // 通过屏幕高度判断
                        if (ScreenUtils.getScreenHeight(MultiPlayActivity.this) < 1280) {
                            mIsSmallScreen = true;
                            mIsSmallScreenForGunBall = true;
                        }
                    }
                    if (mIsSmallScreenForGunBall) {
                        if (isDoubleMode()) {
                            changeViewByDeviceType();
                        }
                    }
                }
            }, 200);
        }
        // The posted runnable does not read this flag, so clearing it right away is fine.
        mIsFirstEnter = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        doInOnPause();
    }


    /**
     * On Xiaomi the pause work is deferred 250 ms; if doInOnResume runs within that time it sets
     * isSystemSwitch, and the runnable then skips the pause and resets the flag.
     */
    private void doInOnPause() {
        LogUtil.i("SytemSwitchTest", "run: doInOnPause -> isXiaoMi = " + isXiaoMi);
        if (isXiaoMi) {
            // Recorded before posting so doInOnResume can measure the interval.
            mOnPauseTimestamp = System.currentTimeMillis();
            LogUtil.i("SytemSwitchTest", "run: xiaomi onPause -> mOnPauseTimestamp = " + mOnPauseTimestamp);
            mBaseActivityHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 延时0.25s的方式处理 知道这当前的onResume流程和当前的流程进行判断
                    if (isSystemSwitch) {
                        LogUtil.i("SytemSwitchTest", "run: onPause xiaomi -> 忽略处理");
                        isSystemSwitch = false;
                    } else {
                        LogUtil.i("SytemSwitchTest", "run: onPause xiaomi -> 正常执行");
                        mIsOnPause = true;
                        // The screen switch keeps running while in replay; on return, resume
                        // rebuilds it through initScreenSwitch.
                        if (!mIsGoToReplay) {
                            stopScreenSwitch();
                        }
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        pauseGLFisheyeView();
                        stopPTZControlThread();
                    }
                }
            }, 250);
        } else {
            mIsOnPause = true;
            // Same steps as the deferred Xiaomi branch, run immediately.
            if (!mIsGoToReplay) {
                stopScreenSwitch();
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            pauseGLFisheyeView();
            stopPTZControlThread();
        }
    }
}
