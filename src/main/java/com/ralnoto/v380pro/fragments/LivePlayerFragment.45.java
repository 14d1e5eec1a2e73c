package com.ralnoto.v380pro.fragments;

import android.animation.Animator;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import java.util.ArrayList;
import java.util.List;

public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {

    private MediaPlayerActivity mActivity;

    private long mPreview4GInterval;
    private boolean mIsMultiMode;
    private boolean isShowIntegralEntrance;    // 标记 积分入口是否显示
    private int mCurrentPage;
    private volatile List<MultiDeviceInfo> mDeviceInfoList;
    private List<PlayTimer> playTimerList;
    private WifiManager mWifiManager;
    private int mFormatSDCardThreadID;

    /**
     * 显示或隐藏 积分入口
     */
    private void showOrHideIntegralEntrance(boolean isShow) {
        LogUtil.i("LivePlayerFragment", "showOrHideIntegralEntrance isShowIntegralEntrance = " + isShowIntegralEntrance + ", isShow = " + isShow);
        // Skips a call that matches the current state. The flag only changes when the animation
        // ends, so a repeated call during a running animation is not filtered out.
        if (isShowIntegralEntrance == isShow) {
            return;
        }
        // Hiding slides the entrance 46dp to the right; showing brings it back to its laid-out
        // position.
        final float translationXVal = isShow ? 0 : DimenUtil.dp2pxInt(mActivity, 46.0F);
        LogUtil.i("LivePlayerFragment", "showOrHideIntegralEntrance translationXVal = " + translationXVal);
        if (isShow) {
            binding.ivIntegralHide.setVisibility(View.INVISIBLE);
            binding.ivIntegralHideOversea.setVisibility(View.INVISIBLE);
            loadIntegralEntrance(true);
        }
        binding.clIntegralEntrance.animate().translationX(translationXVal)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(500L)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        LogUtil.i("LivePlayerFragment", "showOrHideIntegralEntrance onAnimationStart");
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        LogUtil.i("LivePlayerFragment", "showOrHideIntegralEntrance onAnimationEnd isShowOperation = " + isShow);
                        // The view may be destroyed before the 500ms animation finishes.
                        if (binding == null) {
                            return;
                        }
                        isShowIntegralEntrance = isShow;
                        if (isShowIntegralEntrance) {
                            // Once shown, the entrance slides back out after 10 seconds unless
                            // message 10167 is removed first.
                            hideIntegralEntranceDelayed();

                        } else {
                            binding.clIntegralEntrance.setVisibility(View.INVISIBLE);
                            loadIntegralEntrance(false);

                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        LogUtil.i("LivePlayerFragment", "showOrHideIntegralEntrance onAnimationCancel");
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                        LogUtil.i("LivePlayerFragment", "showOrHideIntegralEntrance onAnimationRepeat");
                    }
                });
    }

    /**
     * 延时隐藏 积分入口
     */
    private void hideIntegralEntranceDelayed() {
        if (mBaseFragmentHandler != null) {
            mBaseFragmentHandler.sendEmptyMessageDelayed(10167, 10000L);
        }

    }

    /**
     * Drops both pending entrance messages, 10166 and 10167, so neither fires after this call.
     */
    private void removeIntegralEntranceMsg() {
        if (mBaseFragmentHandler != null) {
            mBaseFragmentHandler.removeMessages(10166);
            mBaseFragmentHandler.removeMessages(10167);
        }
    }

    /**
     * 关闭积分入口
     */
    private void closeIntegralEntrance() {
        binding.clIntegralEntrance.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
        binding.clIntegralEntrance.setVisibility(View.GONE);
        // Storing the end of the current day keeps isCanShowIntegralEntrance false until that
        // moment passes.
        SPUtil.putCloseIntegralEntranceTimestamp(mActivity, DatetimeUtils.getCurrentDayEndTime());
    }

    /**
     * 是否能够显示积分入口
     */
    private boolean isCanShowIntegralEntrance() {
        boolean show = mActivity.isSupportIntegral();
        if (show) {
            long currentTimestamp = System.currentTimeMillis();
            long closeIntegralEntranceEndTimestamp = SPUtil.getCloseIntegralEntranceEndTimestamp(mActivity);
            LogUtil.i("LivePlayerFragment", "isCanShowIntegralEntrance currentTimestamp = " + currentTimestamp + "\ncloseIntegralEntranceEndTimestamp = " + closeIntegralEntranceEndTimestamp);
            // Strictly later than the stored close time; a timestamp equal to it still hides the
            // entrance.
            show = currentTimestamp > closeIntegralEntranceEndTimestamp;
        }
        LogUtil.i("LivePlayerFragment", "isCanShowIntegralEntrance show = " + show);
        return show;
    }


    /**
     * Only acts when continuous preview is limited and mPreview4GInterval is non-zero.
     * operationType 0 starts or restarts the timer for the device in windowIndex, 1 cancels that
     * device's timer, 2 cancels every timer and 3 cancels every timer except that device's.
     * Synchronized so the list is never changed by two calls at once.
     */
    private synchronized void previewTimerOperation(int operationType, int windowIndex) {
        LogUtil.i("PlayTimer", "operationType" + operationType + ", windowIndex = " + windowIndex + ", mIsMultiMode = " + mIsMultiMode + ", mPreview4GInterval = " + mPreview4GInterval
                + ", GlobalConfiguration.sIsLimitContinuousPreview = " + GlobalConfiguration.sIsLimitContinuousPreview);
        if (GlobalConfiguration.sIsLimitContinuousPreview && mPreview4GInterval != 0) {
            if (operationType == 0) {
                MultiDeviceInfo multiDeviceInfo = getMultiDeviceInfo(windowIndex);
                if (multiDeviceInfo != null && multiDeviceInfo.getLoginHandle() != null) {
                    int deviceType = multiDeviceInfo.getLoginHandle().getNewDeviceType();
                    if (GlobalDefines.is4GDevice(deviceType)
                            || "HsXMPlCD".equals(multiDeviceInfo.getDeviceInfo().getModel())) {
                        int deviceID = multiDeviceInfo.getDeviceInfo().getnDevID();
                        if (multiDeviceInfo.getDevice4GCardInfo() != null
                                && multiDeviceInfo.getDevice4GCardInfo().getFirstData() != null) {
                            String provider = multiDeviceInfo.getDevice4GCardInfo().getFirstData().getProvider();
                            // A card whose provider reads "unsupport" gets no timer. When no card
                            // data is loaded yet, the timer still starts.
                            if ("unsupport".equals(provider)) {
                                LogUtil.d("PlayTimer", "previewTimerOperation ID:" + deviceID + " 4G设备 非远星卡");
                                return;
                            }
                            LogUtil.d("PlayTimer", "previewTimerOperation ID:" + deviceID + " 4G设备 远星卡 卡商:" + provider);
                        } else {
                            LogUtil.d("PlayTimer", "previewTimerOperation ID:" + deviceID + " 4G设备 未获取到流量信息");
                        }
                        // The list keeps at most one timer per device ID: an existing one is
                        // cancelled and replaced in the same slot, so the preview interval
                        // restarts from zero.
                        boolean isExisted = false;
                        if (playTimerList == null) {
                            playTimerList = new ArrayList<>();
                        }
                        if (playTimerList.size() > 0) {
                            for (int i = playTimerList.size() - 1; i >= 0; i--) {
                                PlayTimer timer = playTimerList.get(i);
                                if (timer != null && deviceID == timer.getDeviceID()) {
                                    isExisted = true;
                                    timer.cancel();
                                    timer = new PlayTimer(this, deviceID, windowIndex, mPreview4GInterval, 1000);
                                    timer.start();
                                    LogUtil.e("PlayTimer", "重新计时 i = " + i + ", size = " + playTimerList.size());
                                    if (i < playTimerList.size()) {
                                        playTimerList.remove(i);
                                        playTimerList.add(i, timer);
                                    } else {
                                        playTimerList.add(timer);
                                    }
                                    break;
                                }
                            }
                        }
                        LogUtil.i("PlayTimer", "isExisted = " + isExisted);
                        if (!isExisted) {
                            PlayTimer timer = new PlayTimer(this, deviceID, windowIndex, mPreview4GInterval, 1000);
                            timer.start();
                            playTimerList.add(timer);
                            LogUtil.e("PlayTimer", "添加设备计时 ID：" + deviceID);
                        }
                    } else {
                        LogUtil.e("PlayTimer", "非4G设备");
                    }
                }
            } else if (playTimerList != null) {
                if (playTimerList.size() > 0) {
                    if (operationType == 2) {
                        for (int i = 0; i < playTimerList.size(); i++) {
                            PlayTimer timer = playTimerList.get(i);
                            if (timer != null) {
                                timer.cancel();
                            }
                        }
                        playTimerList.clear();
                        LogUtil.e("PlayTimer", "取消所有计时");
                    } else {
                        MultiDeviceInfo multiDeviceInfo = getMultiDeviceInfo(windowIndex);
                        if (multiDeviceInfo != null) {
                            int currentDeviceID = multiDeviceInfo.getDeviceInfo().getnDevID();
                            LogUtil.i("PlayTimer", "currentDeviceID = " + currentDeviceID);
                            // Walking backwards lets operation 3 remove several entries without
                            // shifting the indexes still to be visited.
                            for (int i = playTimerList.size() - 1; i >= 0; i--) {
                                PlayTimer timer = playTimerList.get(i);
                                if (timer != null) {
                                    if (currentDeviceID == timer.getDeviceID()) {
                                        if (operationType == 1) {
                                            timer.cancel();
                                            LogUtil.e("PlayTimer", "取消指定设备计时 ID：" + currentDeviceID + ", i = " + i + ", size = " + playTimerList.size());
                                            if (i < playTimerList.size()) {
                                                playTimerList.remove(i);
                                            }
                                            break;
                                        }
                                    } else if (operationType == 3) {
                                        timer.cancel();
                                        LogUtil.e("PlayTimer", "取消其他设备计时 ID：" + timer.getDeviceID() + ", i = " + i + ", size = " + playTimerList.size());
                                        if (i < playTimerList.size()) {
                                            playTimerList.remove(i);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    LogUtil.e("PlayTimer", "playTimerList size = 0!!");
                }
            } else {
                LogUtil.e("PlayTimer", "playTimerList = null!!");
            }
        }
    }

    private MultiDeviceInfo getMultiDeviceInfo(int windowIndex) {
        // mCurrentPage is 1-based. Multi mode shows four windows per page, so page 2, window 3
        // gives (2-1)*4+3 = 7. Single mode shows one device per page, so page 2 gives 1.
        int position = mIsMultiMode ? (mCurrentPage - 1) * 4 + windowIndex : mCurrentPage - 1;
        // mDeviceInfoList must be set before this runs, since size() is read even for the log
        // line.
        LogUtil.i("PlayTimer", "position = " + position + ", deviceInfoList size = " + mDeviceInfoList.size());
        // An out-of-range position, such as an empty slot on the last page, returns null, and
        // callers skip the device.
        if (position >= 0 && position < mDeviceInfoList.size()) {
            return mDeviceInfoList.get(position);
        } else {
            return null;
        }
    }

    private String getCurrentWiFiName() {
        if(mWifiManager == null){
            // An empty name means either no WifiManager or no connection info.
            return "";
        }
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        LogUtil.d("LivePlayerFragment", "getCurrentWiFiName: wifiInfo=" + wifiInfo);
        if (wifiInfo != null) {
            // getSSID returns the name wrapped in double quotes, and those are stripped here.
            return wifiInfo.getSSID().replace("\"", "");
        } else {
            return "";
        }
    }

    private void startSDCardFormatThread(DeviceInfo deviceInfo, final LoginHandle loginHandle) {
        // Each start takes a new ID, so a thread handed an earlier ID no longer matches
        // mFormatSDCardThreadID.
        int oldThreadID = ++mFormatSDCardThreadID;
        new SDCardFromatThread(oldThreadID, deviceInfo, loginHandle).start();
    }

    public void stopSDCardFormatThread() {
        // Only bumps the counter. The running thread's ID then differs from mFormatSDCardThreadID;
        // nothing here interrupts it.
        ++mFormatSDCardThreadID;
    }
}
