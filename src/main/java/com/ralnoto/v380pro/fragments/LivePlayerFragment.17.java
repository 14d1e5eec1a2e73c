package com.ralnoto.v380pro.fragments;
import android.os.Message;
import android.view.View;
import com.example.hyfisheyepano.HSDisplayUtils;
import com.example.hyfisheyepano.HSOpenGLESDisplayLibrary;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.EventPreviewRender;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.SaveLogToDisk;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.InfoCollection.DrawingTimeInfoCollectManager;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.autoTest.AutoTestManager;
import com.ralnoto.v380pro.utils.eventReport.EventReportManager;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.RealDoubleEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;
import java.util.ArrayList;
import java.util.List;

/**
 * Live preview page that drives one or more player windows through mMultiPlayer; window indexes
 * reported in player messages are the same indexes used by mSelectedWindowIndex.
 */
public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {

    // 全局的一些管理对象
    // 与连接有关的对象
    private HSMultiPlayer mMultiPlayer;
    private LoginHandle mLoginHandle;
    private DeviceInfo mDeviceInfo;

    // 实时各种设备状态的管理model
    private final RealDoubleEyePlayContext mRealDoubleEyePlayContext;
    private final RealThreeEyePlayContext mRealThreeEyePlayContext;

    // 该页面需要使用的列表参数
    private volatile List<MultiDeviceInfo> mDeviceInfoList;

    private MediaPlayerActivity mActivity;

    private int mDevicePosition;
    // 当前是多视图模式还是单视图模式
    private boolean mIsMultiMode;
    // 当前选择的视图窗口编号
    private int mSelectedWindowIndex;

    private int mEnterDid;

    private int mDoubleChannelModeType;
    private int mDoubleChannelMainWindowChn;
    /**
     * One login generation counter per window; the list is replaced whole by initLoginThreadID,
     * and readers get -1 while it is still null.
     */
    private volatile List<Integer> mLoginThreadIDList;

    /**
     * Handles a play-status message. arg1 is the status, arg2 the window index, and obj an
     * optional Integer channel. Status 1 or 6 refreshes the status view, 6 also clears audio, and
     * both may start the connect timeout; status 0 is a finished preview. Other values do nothing.
     */
    private void doOnHandlePlayStatus(Message msg) {
        LogUtil.d("LivePlayerFragment", "doOnHandlePlayStatus() called with: msg = [" + msg + "]");
        int vsChn = -1;
        if (msg.obj instanceof Integer) {
            vsChn = (int) msg.obj;
        }
        // viewer stays -1 unless the device splices four-eye or triple-eye video, so on other
        // devices the main-window checks below only pass if the compared index is also -1.
        int viewer = -1;
        if (mLoginHandle != null && Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(mLoginHandle.getVideoSplicing())) {
            viewer = HSDisplayUtils.getViewerWnd(mLoginHandle.getVideoSplicing(), vsChn);
        } else if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null && Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(mDeviceInfo.getDevAbility().getVsPos())) {
            viewer = HSDisplayUtils.getViewerWnd(mDeviceInfo.getDevAbility().getVsPos(), vsChn);
        }
        boolean isMultiChannelDevice = mDeviceInfo != null && mDeviceInfo.getDevAbility() != null && mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice();
        boolean isFullScreen = HSOpenGLESDisplayLibrary.isFullScreen();
        int fullScreenIndex = HSOpenGLESDisplayLibrary.getFullScreenIndex();
        // Modes 22 and 23 restrict by full screen and compare viewer with fullScreenIndex; of the
        // other modes only 26 restricts, comparing viewer with mDoubleChannelMainWindowChn.
        boolean is2223Mode = mDoubleChannelModeType == 22 || mDoubleChannelModeType == 23;
        boolean is26Mode = mDoubleChannelModeType == 26;
        boolean isHD = mMultiPlayer != null && mMultiPlayer.getStream(mSelectedWindowIndex) == 1;
        LogUtil.d("LivePlayerFragment", "doOnHandlePlayStatus: vsChn[" + vsChn + "] viewer[" + viewer + "] isFourPlayMode[" + isRealFourCamPlayMode() + "] isFullScreen[" + isFullScreen + "] fullScreenIndex[" + fullScreenIndex + "] isHD[" + isHD + "]");
        if (msg.arg1 == 1 || msg.arg1 == 6) {
            // For the selected window, a multi-eye device only updates the status when the channel
            // shown is the main one; the same gate is repeated for audio clearing and the timeout
            // below, so change all three together.
            if (msg.arg2 == mSelectedWindowIndex) {
                changePlayView(true);
                if (isRealFourCamPlayMode()) {// 是否4目
                    if ((is2223Mode && isFullScreen) || (!is2223Mode && is26Mode)) {// 是否全屏
                        if ((is2223Mode && viewer == fullScreenIndex) || (!is2223Mode && viewer == mDoubleChannelMainWindowChn)) {// 是否是主窗口
                            changeDeviceStatusView(msg.arg2, 1, true);
                        }
                    } else {
                        changeDeviceStatusView(msg.arg2, 1, true);
                    }
                } else if (isRealThreeCamPlayMode() && isMultiChannelDevice) {// 三目状态下且为多通道设备
                    RealThreeEyePlayContext.RealThreeStateTag curStateTag = mRealThreeEyePlayContext.getCurStateTag();
                    if (curStateTag == RealThreeEyePlayContext.RealThreeStateTag.TagPortraitSingle0State
                            || curStateTag == RealThreeEyePlayContext.RealThreeStateTag.TagPortraitSingle1State
                            || curStateTag == RealThreeEyePlayContext.RealThreeStateTag.TagPortraitSingle2State
                            || curStateTag == RealThreeEyePlayContext.RealThreeStateTag.TagLandscapeSingle0State
                            || curStateTag == RealThreeEyePlayContext.RealThreeStateTag.TagLandscapeSingle1State
                            || curStateTag == RealThreeEyePlayContext.RealThreeStateTag.TagLandscapeSingle2State) {
                        if (viewer == mDoubleChannelMainWindowChn) {
                            changeDeviceStatusView(msg.arg2, 1, true);
                        }
                    } else {
                        changeDeviceStatusView(msg.arg2, 1, true);
                    }
                } else if (isDoubleCamPlayMode() && isMultiChannelDevice) {
                    if (RealDoubleEyePlayContext.isSingleTag(mRealDoubleEyePlayContext.getCurStateTag())) {
                        if (viewer == mDoubleChannelMainWindowChn) {
                            changeDeviceStatusView(msg.arg2, 1, true);
                        }
                    } else {
                        changeDeviceStatusView(msg.arg2, 1, true);
                    }
                } else {
                    changeDeviceStatusView(msg.arg2, 1, true);
                }
            } else if (mIsMultiMode) {
                changeDeviceStatusView(msg.arg2, 1, true);
            }

            // Unlike the status and timeout gates, a four-eye device outside the full-screen or
            // mode-26 case, and a three-eye device outside a single state, never clear audio here.
            if (msg.arg1 == 6 && mMultiPlayer != null) {
                if (isRealFourCamPlayMode()) {
                    if ((is2223Mode && isFullScreen) || (!is2223Mode && is26Mode)) {
                        if ((is2223Mode && viewer == fullScreenIndex) || (!is2223Mode && viewer == mDoubleChannelMainWindowChn)) {
                            mMultiPlayer.clearAudioCache(msg.arg2);
                        }
                    }
                } else if (isRealThreeCamPlayMode() && isMultiChannelDevice) {
                    RealThreeEyePlayContext.RealThreeStateTag curStateTag = mRealThreeEyePlayContext.getCurStateTag();
                    if (curStateTag == RealThreeEyePlayContext.RealThreeStateTag.TagPortraitSingle0State
                            || curStateTag == RealThreeEyePlayContext.RealThreeStateTag.TagPortraitSingle1State
                            || curStateTag == RealThreeEyePlayContext.RealThreeStateTag.TagPortraitSingle2State
                            || curStateTag == RealThreeEyePlayContext.RealThreeStateTag.TagLandscapeSingle0State
                            || curStateTag == RealThreeEyePlayContext.RealThreeStateTag.TagLandscapeSingle1State
                            || curStateTag == RealThreeEyePlayContext.RealThreeStateTag.TagLandscapeSingle2State) {
                        if (viewer == mDoubleChannelMainWindowChn) {
                            mMultiPlayer.clearAudioCache(msg.arg2);
                        }
                    }
                } else if (isDoubleCamPlayMode() && isMultiChannelDevice) {
                    if (RealDoubleEyePlayContext.isSingleTag(mRealDoubleEyePlayContext.getCurStateTag())) {// 仅有一个目处于播放状态
                        if (viewer == mDoubleChannelMainWindowChn) {
                            mMultiPlayer.clearAudioCache(msg.arg2);
                        }
                    }
                }else {
                    mMultiPlayer.clearAudioCache(msg.arg2);
                }
            }

            boolean changeWindow = false;
            if (isRealFourCamPlayMode()) {
                if ((is2223Mode && isFullScreen) || (!is2223Mode && is26Mode)) {
                    if ((is2223Mode && viewer == fullScreenIndex) || (!is2223Mode && viewer == mDoubleChannelMainWindowChn)) {
                        changeWindow = true;
                    }
                } else {
                    changeWindow = true;
                }
            } else if (isRealThreeCamPlayMode() && isMultiChannelDevice) {
                RealThreeEyePlayContext.RealThreeStateTag curStateTag = mRealThreeEyePlayContext.getCurStateTag();
                if (curStateTag == RealThreeEyePlayContext.RealThreeStateTag.TagPortraitSingle0State
                        || curStateTag == RealThreeEyePlayContext.RealThreeStateTag.TagPortraitSingle1State
                        || curStateTag == RealThreeEyePlayContext.RealThreeStateTag.TagPortraitSingle2State
                        || curStateTag == RealThreeEyePlayContext.RealThreeStateTag.TagLandscapeSingle0State
                        || curStateTag == RealThreeEyePlayContext.RealThreeStateTag.TagLandscapeSingle1State
                        || curStateTag == RealThreeEyePlayContext.RealThreeStateTag.TagLandscapeSingle2State) {
                    if (viewer == mDoubleChannelMainWindowChn) {
                        changeWindow = true;
                    }
                } else {
                    changeWindow = true;
                }
            } else if (isDoubleCamPlayMode() && isMultiChannelDevice) {
                if (RealDoubleEyePlayContext.isSingleTag(mRealDoubleEyePlayContext.getCurStateTag())) {// 仅有一个目处于播放状态
                    if (viewer == mDoubleChannelMainWindowChn) {
                        changeWindow = true;
                    }
                } else {
                    changeWindow = true;
                }
            } else {
                changeWindow = true;
            }

            if (changeWindow) {
                int deviceInfoListIndex = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, msg.arg2);
                // The computed list position may fall outside the list; then no timeout timer is
                // started.
                if (deviceInfoListIndex >= 0 && deviceInfoListIndex < mDeviceInfoList.size()) {
                    MultiDeviceInfo multiDeviceInfo = mDeviceInfoList.get(deviceInfoListIndex);
                    if (multiDeviceInfo != null) {
                        DeviceInfoWithAlarmMessage newDeviceInfo = multiDeviceInfo.getDeviceInfo();
                        if (newDeviceInfo != null) {
                            startConnectTimeOutTimer(msg.arg2, newDeviceInfo.getnDevID());
                        }
                    }
                }
            }
        } else if (msg.arg1 == 0) {
            // The timeout is cancelled before anything else, so a failure later in this branch
            // cannot leave a pending timeout for this window.
            cancelConnectTimeOutTimer(msg.arg2);
            completePreviewReportSuccess(msg.arg2);
            if (GlobalConfiguration.sIsShowAutoTest && AutoTestManager.getInstance().isTesting()) {
                AutoTestManager.getInstance().setPreviewSuccess();
            }
            LogUtils.c("AI_TEST_PREWVIEW_SUCCESS", mDeviceInfo.getnDevID() + "_" + System.currentTimeMillis() + " 出图完成");
            if (mMultiPlayer != null && !mIsMultiMode) {
                HSMediaPlayer mediaPlayer = mMultiPlayer.getPlayer(mSelectedWindowIndex);
                if (null != mediaPlayer) {
                    int frequency = mediaPlayer.getAudioFrequency();
                    LogUtil.i("LivePlayerFragment", "onRecvHideProgressBar: 触发降噪同步。检测到真实采样率=" + frequency);
                    // The denoiser is set up with the sample rate the stream really reports, and
                    // only in single-view mode for the selected window.
                    mediaPlayer.initSpeexDenoise(frequency);
                }
            }

            if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowDeveloperOption && GlobalConfiguration.sIsOpenPreviewTime && GlobalDefines.sIsShowPreviewTimeConsuming) {
                // Clearing the flag limits the preview-time display and log to the first success
                // after it was set; with login at 1000 and this success at 1850 the text shows
                // 850ms.
                GlobalDefines.sIsShowPreviewTimeConsuming = false;
                long preViewTime = System.currentTimeMillis() - GlobalDefines.sLoginClickTimestamp;
                binding.tvPreviewTime.setText("出图时间：" + preViewTime + "ms");
                binding.tvPreviewTime.setVisibility(View.VISIBLE);
                SaveLogToDisk.LogInfo logInfo = new SaveLogToDisk.LogInfo();
                logInfo.type = 2;
                logInfo.fileName = mLoginHandle != null ? mLoginHandle.getnDeviceID()+ ".txt" : "unknownDid.txt";
                logInfo.msg = "time=" + preViewTime;
                SaveLogToDisk.getInstance().addLogInfo2(logInfo);
            }

            changeDeviceStatusView(msg.arg2, 1, false);
            if (msg.arg2 == mSelectedWindowIndex) {
                changeViewEnableAll(true);
            }

            int deviceInfoListIndex = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, msg.arg2);

            if (deviceInfoListIndex >= 0 && deviceInfoListIndex < mDeviceInfoList.size()) {
                MultiDeviceInfo multiDeviceInfo = mDeviceInfoList.get(deviceInfoListIndex);
                if (multiDeviceInfo != null) {
                    DeviceInfoWithAlarmMessage newDeviceInfo = multiDeviceInfo.getDeviceInfo();
                    if (newDeviceInfo != null) {
                        if (MqttHelper.getInstance().isP2PStart(newDeviceInfo.getnDevID()))
                            MqttHelper.getInstance().setP2pStatus(newDeviceInfo.getnDevID(), 1);//mqtt p2p 通道建立成功
                        if (newDeviceInfo.getnDevID() == mEnterDid) {
                            DrawingTimeInfoCollectManager.getInstance().saveDrawingTime();
                        }
                        // A non-zero mEctx marks a pending render event; it is reset to 0 after
                        // reporting, so each context is reported once. The last argument is 10
                        // seconds in milliseconds.
                        if (mActivity.mEctx != 0) {
                            EventPreviewRender eventPreviewRender = new EventPreviewRender(mActivity.mEctx, mDeviceInfo != null ? mDeviceInfo.getnDevID() : 0, GlobalDefines.is4GDevice(mDeviceInfo != null ? mDeviceInfo.getDeviceModel() : 0) | (mDeviceInfo != null && "HsXMPlCD".equals(mDeviceInfo.getModel())), mDeviceInfo != null && mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW, mDeviceInfo != null && mDeviceInfo.getnOnLineStat() == 101
                                    , mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0, 1000 * 10);
                            EventReportManager.getInstance().previewRender(eventPreviewRender);
                            mActivity.mEctx = 0;
                        }
                    }
                }
            }

            LogUtil.e("PlayTimer", "handleMessage call");
            // Runs for every status-0 message, after the status view and reporting.
            previewTimerOperation(0, msg.arg2);
        }
    }

    /**
     * Creates four counters, one per window index 0 to 3, all starting at 0; indexes 4 and above
     * read as -1.
     */
    private void initLoginThreadID() {
        mLoginThreadIDList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            mLoginThreadIDList.add(0);
        }
    }

    /**
     * Returns the counter for a window, or -1 when the list is missing or the index is out of
     * range. With changeID it first adds one, so the returned value is the new one; a counter at 3
     * returns 4.
     */
    private int getLoginThreadID(int index, boolean changeID) {
        if (mLoginThreadIDList == null) {
            return -1;
        }
        if (index < 0 || index >= mLoginThreadIDList.size()) {
            return -1;
        }
        if (changeID) {
            int threadID = mLoginThreadIDList.get(index);
            mLoginThreadIDList.set(index, threadID + 1);
        }
        return mLoginThreadIDList.get(index);
    }

    /**
     * Bumps every window's counter, so any value handed out before this call no longer equals the
     * current one.
     */
    private void stopLoginAll() {
        if (mLoginThreadIDList != null) {
            for (int i = 0; i < mLoginThreadIDList.size(); i++) {
                getLoginThreadID(i, true);
            }
        }
    }
}
