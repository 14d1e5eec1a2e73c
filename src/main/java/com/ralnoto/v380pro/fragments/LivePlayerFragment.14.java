package com.ralnoto.v380pro.fragments;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import com.example.hyfisheyepano.HSDisplayUtils;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.ITimeTextCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.ui.PreviewZoomRouletteFullDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.ScreenNicknameUtils;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.RealDoubleEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;
import java.util.List;

/**
 * Live playback fragment that drives several player windows through HSMultiPlayer. It keeps the
 * double, three and four-eye panorama contexts in step with the selected device.
 */
public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {

    //播放行为
    private HSMultiPlayer mMultiPlayer;                 //视频播放器
    private int mCameraMode;                               //播放模式
    private int mDevicePosition;
    //播放状态
    private boolean mIsNeedClearData;
    private boolean mIsRecording;                   //是否正在录制
    private boolean mIsOpenVoice;                   //听筒是否已打开
    private boolean mIsIntercom;                    //是否正在喊话
    private boolean mIsMultiMode;                     //是否是多窗口模式
    private List<ImageButton> mIbtPlayList;     //播放窗口叠加播放按钮
    //窗口信息
    private int mSelectedWindowIndex;           //选中的窗口位置
    private boolean mIsOpenPicInPic;                //是否横竖屏画中画调用
    private int mDoubleChannelMainWindowChn; //画中画主窗口显示通道
    private int mDoubleChannelPicInPicPos;   //双屏画中画子窗口显示位置
    private int mDoubleChannelModeType;     //指定双路摄像头模式
    //设备信息
    private LoginHandle mLoginHandle;          //当前选中设备的登录句柄
    /**
     * volatile covers only the list reference, which may be swapped from another thread, not its
     * elements.
     */
    private volatile List<MultiDeviceInfo> mDeviceInfoList; //设备信息列表
    //全局信息
    private MediaPlayerActivity mActivity;
    //视图显示
    private PreviewZoomRouletteFullDialog mPreviewZoomRouletteFullDialog;
    private boolean mIsPortrait;
    private boolean mIsInitZoomMultiple;
    //多目播放上下文
    private final RealDoubleEyePlayContext mRealDoubleEyePlayContext;
    private final RealThreeEyePlayContext mRealThreeEyePlayContext;
    private final RealFourEyePlayContext mRealFourEyePlayContext;

    /**
     * Zoom updates wait until the zoom multiple is set up. They are blocked while the portrait
     * pan-tilt panel shows the lens tab, or while the landscape full zoom dialog is showing.
     */
    private boolean canUpdateDoubleZoom() {
        if (!mIsInitZoomMultiple) return false;
        if (mIsPortrait) {
            //竖屏
            if (binding.clYtLayout.getVisibility() == View.VISIBLE && isSelectedLensCtrlTab()) {
                //摇头控制面板
                return false;
            }
        } else {
            //横屏
            if (mPreviewZoomRouletteFullDialog != null && mPreviewZoomRouletteFullDialog.isShowing()) {
                //全屏调焦面板
                return false;
            }
        }
        return true;
    }

    /**
     * The GL view is paused before it leaves the container. This is a no-op without a player or a
     * GL view.
     */
    private void removeGLFisheyeView() {
        if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
            //暂停
            mMultiPlayer.getGLFisheyeView().onPause();
            //移除
            binding.flPlayerContainer.removeView(mMultiPlayer.getGLFisheyeView());
        }
    }

    /**
     * 声音
     */
    private void clickVoice() {
        LogUtil.d("LivePlayerFragment", "clickVoice: " + mIsOpenVoice);
        // Voice cannot be toggled while recording; the user gets the recording dialog instead.
        if (mIsRecording) {
            showAlterRecordingDialog();
            return;
        }
        if (mMultiPlayer == null) return;
        // No toggle when the selected window is not playing.
        if (!mMultiPlayer.isPlaying(mSelectedWindowIndex)) {
            return;
        }

        // Audio is enabled or disabled first, then paused or played. The flag and the icon flip
        // only when that call returns true, so they follow the player's result.
        boolean enableAudio = !mIsOpenVoice;
        mMultiPlayer.enableAudio(mSelectedWindowIndex, enableAudio);
        boolean ok;
        if (mIsOpenVoice) {
            ok = mMultiPlayer.pauseAudio(mSelectedWindowIndex);
        } else {
            ok = mMultiPlayer.playAudio(mSelectedWindowIndex);
        }
        if (ok) {
            mIsOpenVoice = !mIsOpenVoice;
            changeVoiceView(mIsOpenVoice);
        }
    }

    /**
     * Returns false and logs the call stack when called off the main thread.
     */
    private boolean checkIsMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            //非主线程
            LogUtil.e("LivePlayerFragment", "checkIsMainThread error not main thread " + LogUtil.getCallStackTraceInfo());
            return false;
        } else {
            //主线程
            return true;
        }
    }

    /**
     * 播放前初始化
     */
    private void initSomeBeforePlay(int windowIndex, DeviceInfo deviceInfo, LoginHandle loginHandle,
                                    boolean isInitInstallDisplay, boolean isInitTimeOsd) {
        LogUtil.d("LivePlayerFragment", "initSomeBeforePlay() called with: index = [" + windowIndex + "], " +
                "\ndeviceInfo = [" + deviceInfo + "], \nloginHandle = [" + loginHandle + "], " +
                "\nisInitInstallDisplay = [" + isInitInstallDisplay + "]," +
                " isInitTimeOsd = [" + isInitTimeOsd + "]");

        if (mMultiPlayer == null) {
            return;
        }
        int videoSplicing;
        // Without device ability info, splicing position, no-splicing flag and stream count all
        // default to 0/false.
        if (deviceInfo != null && deviceInfo.getDevAbility() != null) {
            videoSplicing = deviceInfo.getDevAbility().getVsPos();
        } else {
            videoSplicing = 0;
        }
        boolean isNoSplicingMultiChn;
        if (deviceInfo != null && deviceInfo.getDevAbility() != null
                && deviceInfo.getDevAbility().isNoSplicingMultiChannelDevice()) {
            isNoSplicingMultiChn = true;
        } else {
            isNoSplicingMultiChn = false;
        }
        int videoNum;
        if (deviceInfo != null && deviceInfo.getDevAbility() != null) {
            videoNum = deviceInfo.getDevAbility().getHDVsNum();
        } else {
            videoNum = 0;
        }
        // 双目全景
        if (mLoginHandle != null && mRealDoubleEyePlayContext.isApply()
                && mRealDoubleEyePlayContext.isContextNotSame(
                mLoginHandle.getnDeviceID(),
                mLoginHandle.getVideoSplicing(),
                videoSplicing,
                isNoSplicingMultiChn
        )) {
            if (checkIsMainThread()) {
                if (mRealDoubleEyePlayContext.isApply()) {
                    mRealDoubleEyePlayContext.exitContext();
                }
            } else {
                mBaseFragmentHandler.post(() -> {
                    if (mRealDoubleEyePlayContext.isApply()) {
                        mRealDoubleEyePlayContext.exitContext();
                    }
                });

            }
        }
        // 三目全景
        if (mLoginHandle != null && mRealThreeEyePlayContext.isContextNotSame(
                mLoginHandle.getVideoSplicing(),
                mLoginHandle.getnDeviceID(),
                isNoSplicingMultiChn
        )) {
            if (checkIsMainThread()) {
                if (mRealThreeEyePlayContext.isApply()) {
                    mRealThreeEyePlayContext.exitContext();
                }
            } else {
                mBaseFragmentHandler.post(() -> {
                    if (mRealThreeEyePlayContext.isApply()) {
                        mRealThreeEyePlayContext.exitContext();
                    }
                });
            }
        }
        // 四目全景
        if (mLoginHandle != null && mRealFourEyePlayContext.isApply()
                && mRealFourEyePlayContext.isContextNotSame(
                mLoginHandle.getVideoSplicing(),
                mLoginHandle.getnDeviceID()
        )) {
            if (checkIsMainThread()) {
                if (mRealFourEyePlayContext.isApply()) {
                    mRealFourEyePlayContext.exitContext();
                }
            } else {
                mBaseFragmentHandler.post(() -> {
                    if (mRealFourEyePlayContext.isApply()) {
                        mRealFourEyePlayContext.exitContext();
                    }
                });
            }
        }
        int newDisplayType;
        int newFishEyeType;
        LogUtil.d("LivePlayerFragment", "initSomeBeforePlay: " + "mIsMultiMode=" + mIsMultiMode + ", mCameraMode=" + mCameraMode);
        // Multi-window always uses fisheye type 4. The display type is 16 unless a display mode
        // was saved for a non-zero cam type.
        if (mIsMultiMode) {
            //多窗口模式
            newDisplayType = 16;
            if (loginHandle != null && loginHandle.getCamType() != 0) {
                SharedPreferences appShareData = SPUtil.getAppSharePreferences(mActivity);
                // The install mode is saved per device as "KEY_INSTALL_MODE_" plus the device ID,
                // e.g. "KEY_INSTALL_MODE_123". -1 means nothing was saved.
                int savedDisplayMode = appShareData.getInt("KEY_INSTALL_MODE_" + loginHandle.getnDeviceID(), -1);
                LogUtil.d("LivePlayerFragment", "installMode=" + savedDisplayMode);
                //未保存安装模式时按摄像头类型决定
                if (savedDisplayMode == -1) {
                    // With no saved install mode, cam type 1 maps to 1 and any other non-zero cam
                    // type maps to 0.
                    savedDisplayMode = loginHandle.getCamType() == 1 ? 1 : 0;
                }
                // The install mode goes to both the player window and the login handle only when
                // asked. The display mode below is read either way.
                if (isInitInstallDisplay) {
                    mMultiPlayer.setFixType(windowIndex, savedDisplayMode);
                    loginHandle.setFixType(savedDisplayMode);
                }
                // The same variable is reused for the saved display mode. Here an unsaved value
                // keeps 16, while the single-window branch falls back to 0.
                savedDisplayMode = appShareData.getInt("KEY_DISPLAY_MODE_" + loginHandle.getnDeviceID(), -1);
                LogUtil.d("LivePlayerFragment", "displayMode=" + savedDisplayMode);
                if (savedDisplayMode != -1) {
                    newDisplayType = savedDisplayMode;
                }
                if (isInitTimeOsd) {
                    LogUtil.d("LivePlayerFragment", "timeOSD initSomeBeforePlay: " + windowIndex + " " + loginHandle.getnDeviceID());
                    setTimeOsd(windowIndex, loginHandle);
                }
            }
            newFishEyeType = 4;
        } else {
            //单窗口
            if (loginHandle == null) {
                newFishEyeType = 1;
                newDisplayType = 13;
            } else {
                if (loginHandle.getCamType() != 0) {
                    SharedPreferences appShareData = SPUtil.getAppSharePreferences(mActivity);
                    int savedDisplayMode = appShareData.getInt("KEY_INSTALL_MODE_" + loginHandle.getnDeviceID(), -1);
                    LogUtil.d("LivePlayerFragment", "installMode=" + savedDisplayMode);
                    //未保存安装模式时按摄像头类型决定
                    if (savedDisplayMode == -1) {
                        savedDisplayMode = loginHandle.getCamType() != 1 ? 0 : 1;
                    }
                    if (isInitInstallDisplay) {
                        mMultiPlayer.setFixType(windowIndex, savedDisplayMode);
                        loginHandle.setFixType(savedDisplayMode);
                    }
                    savedDisplayMode = appShareData.getInt("KEY_DISPLAY_MODE_" + loginHandle.getnDeviceID(), -1);
                    LogUtil.d("LivePlayerFragment", "displayMode=" + savedDisplayMode);
                    // An unsaved display mode becomes 0 in single-window mode.
                    newDisplayType = savedDisplayMode == -1 ? 0 : savedDisplayMode;
                    if (isInitTimeOsd) {
                        LogUtil.d("LivePlayerFragment", "timeOSD initSomeBeforePlay: " + windowIndex + " " + loginHandle.getnDeviceID());
                        setTimeOsd(windowIndex, loginHandle);
                    }
                    newFishEyeType = 5;
                } else {
                    // Cam type 0 defaults to fisheye 1 and display 17; the sub-modes below may
                    // override both.
                    newFishEyeType = 1;
                    newDisplayType = 17;
                    // Three-cam sub-view type depends on orientation, splicing value and
                    // picture-in-picture, and the main window always shows channel 0.
                    if (isThreeCamPlayMode()) {
                        //三路摄像头，横竖屏图案
                        if (mIsPortrait) {
                            if (loginHandle.getVideoSplicing() == 0x07) {
                                mDoubleChannelModeType = 19;
                            } else {
                                mDoubleChannelModeType = 10;
                            }
                        } else {
                            mDoubleChannelModeType = mIsOpenPicInPic ? 12 : 16;
                        }
                        mDoubleChannelMainWindowChn = 0;                   //主窗口显示通道
                        newFishEyeType = 3;
                    } else if (isRealThreeCamPlayMode()) {
                        LogUtil.d("LivePlayerFragment", "initSomeBeforePlay: isRealThreeCamPlayMode");
                        // UIState reads view visibility, so it is built on the main thread. When
                        // posted, the views are read when the runnable runs, not when this method
                        // was called.
                        if (checkIsMainThread()) {
                            RealThreeEyePlayContext.UIState uiState = new RealThreeEyePlayContext.UIState(
                                    ((FragmentLivePlayerBinding) binding).clVideoMultiControlMenu.getVisibility() == View.VISIBLE,
                                    mIsPortrait,
                                    ((FragmentLivePlayerBinding) binding).clYtLayout.getVisibility() == View.VISIBLE
                            );
                            mRealThreeEyePlayContext.applyOrResume(
                                    mActivity.getApplicationContext(),
                                    loginHandle.getVideoSplicing(),
                                    deviceInfo != null && deviceInfo.getDevAbility() != null ?
                                            deviceInfo.getDevAbility().getVsPos() : 0,
                                    loginHandle.getnDeviceID(),
                                    isNoSplicingMultiChn,
                                    videoNum,
                                    uiState,
                                    getOnRealThreeEyeStateChange()

                            );
                        } else {
                            mBaseFragmentHandler.post(() -> {
                                RealThreeEyePlayContext.UIState uiState = new RealThreeEyePlayContext.UIState(
                                        ((FragmentLivePlayerBinding) binding).clVideoMultiControlMenu.getVisibility() == View.VISIBLE,
                                        mIsPortrait,
                                        ((FragmentLivePlayerBinding) binding).clYtLayout.getVisibility() == View.VISIBLE
                                );
                                mRealThreeEyePlayContext.applyOrResume(
                                        mActivity.getApplicationContext(),
                                        loginHandle.getVideoSplicing(),
                                        deviceInfo != null && deviceInfo.getDevAbility() != null ?
                                                deviceInfo.getDevAbility().getVsPos() : 0,
                                        loginHandle.getnDeviceID(),
                                        isNoSplicingMultiChn,
                                        videoNum,
                                        uiState,
                                        getOnRealThreeEyeStateChange()
                                );
                            });
                        }
                        newFishEyeType = 3;
                    } else if (isRealFourCamPlayMode() || isFourCamPlayMode()) {
                        if (checkIsMainThread()) {
                            RealFourEyePlayContext.UIState uiState = new RealFourEyePlayContext.UIState(
                                    ((FragmentLivePlayerBinding) binding).clVideoMultiControlMenu.getVisibility() == View.VISIBLE,
                                    mIsPortrait,
                                    ((FragmentLivePlayerBinding) binding).clYtLayout.getVisibility() == View.VISIBLE
                            );
                            mRealFourEyePlayContext.applyOrResume(
                                    mActivity.getApplicationContext(),
                                    loginHandle.getVideoSplicing(),
                                    deviceInfo != null && deviceInfo.getDevAbility() != null ?
                                            deviceInfo.getDevAbility().getVsPos() : 0,
                                    loginHandle.getnDeviceID(),
                                    GlobalDefines.isThreeZoomFourScenesDevice(deviceInfo),
                                    uiState,
                                    getOnRealFourEyeStateChange()
                            );
                        } else {
                            mBaseFragmentHandler.post(() -> {
                                RealFourEyePlayContext.UIState uiState = new RealFourEyePlayContext.UIState(
                                        ((FragmentLivePlayerBinding) binding).clVideoMultiControlMenu.getVisibility() == View.VISIBLE,
                                        mIsPortrait,
                                        ((FragmentLivePlayerBinding) binding).clYtLayout.getVisibility() == View.VISIBLE
                                );
                                mRealFourEyePlayContext.applyOrResume(
                                        mActivity.getApplicationContext(),
                                        loginHandle.getVideoSplicing(),
                                        deviceInfo != null && deviceInfo.getDevAbility() != null ?
                                                deviceInfo.getDevAbility().getVsPos() : 0,
                                        loginHandle.getnDeviceID(),
                                        GlobalDefines.isThreeZoomFourScenesDevice(deviceInfo),
                                        uiState,
                                        getOnRealFourEyeStateChange()
                                );
                            });
                        }
                        newFishEyeType = 6;
                        newDisplayType = 18; //四目全景
                    } else if (isDoubleCamPlayMode()) {
                        if (checkIsMainThread()) {
                            RealDoubleEyePlayContext.UIState uiState = new RealDoubleEyePlayContext.UIState(
                                    mIsPortrait
                            );
                            // This branch reads the field mLoginHandle, not the loginHandle
                            // parameter, and passes 0 for ID and splicing when the field is null.
                            mRealDoubleEyePlayContext.applyOrResume(
                                    mActivity.getApplicationContext(),
                                    mLoginHandle != null ? mLoginHandle.getnDeviceID() : 0,
                                    mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0,
                                    deviceInfo != null && deviceInfo.getDevAbility() != null ?
                                            deviceInfo.getDevAbility().getVsPos() : 0,
                                    isNoSplicingMultiChn,
                                    videoNum,
                                    uiState,
                                    getOnRealDoubleEyeStateChange()
                            );
                        } else {
                            mBaseFragmentHandler.post(() -> {
                                RealDoubleEyePlayContext.UIState uiState = new RealDoubleEyePlayContext.UIState(
                                        mIsPortrait
                                );
                                mRealDoubleEyePlayContext.applyOrResume(
                                        mActivity.getApplicationContext(),
                                        mLoginHandle != null ? mLoginHandle.getnDeviceID() : 0,
                                        mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0,
                                        deviceInfo != null && deviceInfo.getDevAbility() != null ?
                                                deviceInfo.getDevAbility().getVsPos() : 0,
                                        isNoSplicingMultiChn,
                                        videoNum,
                                        uiState,
                                        getOnRealDoubleEyeStateChange()
                                );
                            });
                        }
                        newDisplayType = 14; //双目全景
                        newFishEyeType = 2;
                    } else {
                        // Plain single channel keeps fisheye type 1.
                        newDisplayType = 13; //单路
                    }
                }
            }
        }
        // The computed types are applied only when isInitInstallDisplay is set; otherwise they are
        // just logged.
        if (isInitInstallDisplay && mMultiPlayer.getGLFisheyeView() != null) {
            mMultiPlayer.getGLFisheyeView().setDisplayMode(newFishEyeType);
            mMultiPlayer.getGLFisheyeView().setMode(newDisplayType);
            // Of the branches above, only three-cam, real three-cam and double-cam set fisheye
            // type 2 or 3, and the last two are excluded here. So the picture-in-picture main
            // channel, position and sub-view type reach the GL view only in plain three-cam mode.
            if ((newFishEyeType == 2 || newFishEyeType == 3) && !isRealThreeCamPlayMode() && !isDoubleCamPlayMode()) {
                mMultiPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                mMultiPlayer.getGLFisheyeView().setPicInPicPosition(mDoubleChannelPicInPicPos);
                mMultiPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
            }
        }
        LogUtil.d("LivePlayerFragment", "initSomeBeforePlay final mDoubleChannelModeType=" + mDoubleChannelModeType +
                " isInitInstallDisplay " + isInitInstallDisplay + " glMode =" + newFishEyeType +
                " displayMode =" + newDisplayType);
    }

    /**
     * 时间叠加
     */
    private void setTimeOsd(int windowIndex, LoginHandle loginHandle) {
        LogUtil.d("LivePlayerFragment", "timeOSD setTimeOsd: " + windowIndex + " " + (loginHandle == null ? null :
                loginHandle.getnDeviceID()));
        if (mMultiPlayer == null) return;
        if (loginHandle == null) return;
        // Cam type 0 gets no time overlay, matching the callers, which only reach here for
        // non-zero cam types.
        if (loginHandle.getCamType() == 0) return;
        mMultiPlayer.setTvTimeOSD(windowIndex, new ITimeTextCallback() {
            @Override
            public void setTimeText(String time) {
                LogUtil.d("LivePlayerFragment", "setTimeText: " + windowIndex + " " + loginHandle.getnDeviceID() + " " + time + " "
                        + mIsNeedClearData);
                // Once mIsNeedClearData is set, further time text is dropped instead of being
                // posted.
                if (mIsNeedClearData) {
                    return;
                }
                // Message 10114 carries the window index as its first argument; the time is padded
                // with two spaces on each side.
                sendMsg(10114, windowIndex, 0, "  " + time + "  ");
            }
        });
    }

    /**
     * 点击播放
     */
    private void clickPlay(int windowIndex) {
        LogUtil.d("LivePlayerFragment", "clickPlay: ");
        // A tap during intercom is ignored silently, while recording shows a dialog.
        if (mIsIntercom) return;
        if (mIsRecording) {
            showAlterRecordingDialog();
            return;
        }
        if (mMultiPlayer == null) return;
        boolean isPlaying = mMultiPlayer.isPlaying(windowIndex);
        //将按钮翻转
        changePlayView(!isPlaying);
        if (windowIndex >= 0 && windowIndex < mIbtPlayList.size()) {
            mIbtPlayList.get(windowIndex).setVisibility(isPlaying ? View.VISIBLE : View.GONE);
        }
        if (isPlaying) {
            changeDeviceStatusView(windowIndex, 1, false);
            stopPlay(windowIndex);
        } else {
            int devicePos = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, windowIndex);
            LoginHandle loginHandle = null;
            DeviceInfoWithAlarmMessage deviceInfo = null;
            MultiDeviceInfo multiDeviceInfo;
            // A position outside the list or a null entry leaves loginHandle null, and then
            // nothing is started.
            if (devicePos >= 0 && devicePos < mDeviceInfoList.size()
                    && (multiDeviceInfo = mDeviceInfoList.get(devicePos)) != null) {
                loginHandle = multiDeviceInfo.getLoginHandle();
                deviceInfo = multiDeviceInfo.getDeviceInfo();
            }
            if (loginHandle != null) {
                boolean isHeightStream = mMultiPlayer.isHeightStream(windowIndex);
                int videoSplicing = loginHandle.getVideoSplicing();
                boolean isNoSplicingMultiChn = false;
                int videoNum = 0;
                int realVsPos = videoSplicing;
                if (deviceInfo != null && deviceInfo.getDevAbility() != null) {
                    isNoSplicingMultiChn = deviceInfo.getDevAbility().isNoSplicingMultiChannelDevice();
                    realVsPos = deviceInfo.getDevAbility().getVsPos();
                    videoNum = deviceInfo.getDevAbility().getHDVsNum();
                }
                // 0xFF asks for every channel. A device channel narrows it to one bit, e.g. chn 2
                // gives 1 << 2 = 4. A negative chn leaves all channels on.
                int channelMask = 0xFF;
                // Three-eye and double-eye handling require a no-splicing multi-channel device;
                // four-eye does not.
                boolean isThreeEye = isThreeEyeDevice(deviceInfo, loginHandle) && isNoSplicingMultiChn;
                boolean isDoubleEye = isDoubleEyeDevice(deviceInfo, loginHandle) && isNoSplicingMultiChn;
                boolean isFourEye = isFourEyeDevice(deviceInfo, loginHandle);
                if (isFourEye || isThreeEye || isDoubleEye) {
                    // In multi-window mode only the channel at splicing position 0 is played.
                    if (mIsMultiMode) {
                        int chn;
                        if (isDoubleEye) {
                            chn = HSDisplayUtils.getVsChn(realVsPos, 0);
                        } else if (isThreeEye) {
                            chn = ScreenNicknameUtils.getVsChn(realVsPos, 0);
                        } else {
                            chn = HSDisplayUtils.getVsChn(realVsPos, 0);
                        }
                        if (chn >= 0) channelMask = 1 << chn;
                    } else {
                        // A single window narrows to one channel only for four-eye devices or
                        // single-stream three/double-eye devices, and only on the high stream. The
                        // channel follows the picture-in-picture main window.
                        if (isFourEyeDevice(deviceInfo, loginHandle) ||
                                (isThreeEye && videoNum == 1) ||
                                (isDoubleEye && videoNum == 1)) {
                            if (isHeightStream) {
                                int chn = HSDisplayUtils.getVsChn(realVsPos, mDoubleChannelMainWindowChn);
                                if (chn >= 0) channelMask = 1 << chn;
                            }
                        }
                    }
                }
                startPlay(
                        windowIndex,
                        loginHandle,
                        isHeightStream,
                        channelMask,
                        deviceInfo != null ? deviceInfo.getnSaveType() : 0,
                        deviceInfo != null ? deviceInfo.getP2pIdx() : 0,
                        deviceInfo
                );
            }
        }
    }

    /**
     * 以全部通道播放
     */
    private boolean startPlay(int windowIndex, LoginHandle loginHandle, boolean isHeightStream, int saveType,
                              int p2pIdx, DeviceInfo deviceInfo) {
        // 255 is the same all-channels mask as 0xFF.
        return startPlay(windowIndex, loginHandle, isHeightStream, 255, saveType, p2pIdx, deviceInfo);
    }
}
