package com.ralnoto.v380pro.fragments;

import android.view.View;
import android.widget.TextView;
import com.example.hyfisheyepano.HSDisplayUtils;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ScreenNicknameUtils;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.RealDoubleEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;
import java.util.List;

/**
 * Live view fragment that decides which camera channel receives control commands, zoom labels and
 * border highlighting, for single-lens and multi-lens devices.
 */
public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {
    /**
     * This is static, so the last known zoom is shared by every instance of this fragment. The
     * labels show it with an "x" suffix, e.g. 1.0 becomes "1.0x".
     */
    private static float mDeviceCurrentZoom = 1.0f;

    /**
     * The device ability takes precedence over the login handle's splicing value. With neither
     * available, the device is treated as not four-lens.
     */
    private boolean isFourEyeDevice(DeviceInfo info, LoginHandle handle) {
        if (info != null && info.getDevAbility() != null) {
            return info.getDevAbility().isFourChannelDevice();
        } else if (handle != null) {
            return Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(handle.getVideoSplicing());
        }
        return false;
    }

    /**
     * Same precedence as isFourEyeDevice: the ability first, then the handle's splicing value,
     * otherwise false.
     */
    private boolean isThreeEyeDevice(DeviceInfo info, LoginHandle handle) {
        if (info != null && info.getDevAbility() != null) {
            return info.getDevAbility().isTripleChannelDevice();
        } else if (handle != null) {
            return Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(handle.getVideoSplicing());
        }
        return false;
    }

    private HSMultiPlayer mMultiPlayer;
    private List<TextView> mTvMultiCamLabelList;
    private List<TextView> mTvMultiZoomLabelList;
    private LoginHandle mLoginHandle;
    private final RealDoubleEyePlayContext mRealDoubleEyePlayContext;
    private final RealThreeEyePlayContext mRealThreeEyePlayContext;
    private final RealFourEyePlayContext mRealFourEyePlayContext;
    private MediaPlayerActivity mActivity;
    private DeviceInfo mDeviceInfo;
    private int mSelectedPTZChannel;
    private boolean mIsMultiMode;
    private boolean mIsInitZoomMultiple;
    private int mDoubleChannelMainWindowChn;

    /**
     * A border channel of -1 means no border is drawn.
     */
    private void updateThreeEyePlayerBorderVisible(int playerDstChannel) {
        if (null == mMultiPlayer || null == mMultiPlayer.getGLFisheyeView()) {
            return;
        }
        // No border is drawn outside the three-lens layout, in multi-window mode, or when no
        // target channel is given.
        if (!mRealThreeEyePlayContext.isApply() || mIsMultiMode || -1 == playerDstChannel) {
            mMultiPlayer.getGLFisheyeView().setDrawBorderChannel(-1);
        } else if (Defines.isThreeBallDevice(mRealThreeEyePlayContext.getVideoSplicing()) || isSupportMultiBallPtzType()) {
            RealThreeEyePlayContext.RealThreeStateTag realThreeStateTag = mRealThreeEyePlayContext.getCurStateTag();
            LogUtil.d("LivePlayerFragment", "updateThreeEyePlayerBorderVisible channel[" + playerDstChannel + "]");
            // Only layouts that show several lenses at once highlight the target channel. Every
            // other state clears the border.
            switch (realThreeStateTag) {
                case TagPortraitPinState:
                case TagPortraitReversePinState:
                case TagPortraitVerticalThreeState:
                case TagPortraitVerticalThreeWithThumbState:
                case TagLandscapeTwoMergeState:
                case TagLandscapeTwoMergeWithPicInPicState:
                    mMultiPlayer.getGLFisheyeView().setDrawBorderChannel(playerDstChannel);
                    break;
                default:
                    mMultiPlayer.getGLFisheyeView().setDrawBorderChannel(-1);
                    break;
            }
        } else {
            mMultiPlayer.getGLFisheyeView().setDrawBorderChannel(-1);
        }
    }

    /**
     * Fills the nickname and zoom labels for each window. It does nothing for an unrecognised play
     * mode, or when there are fewer label views than windows.
     */
    private void updateMultiCamLabelTxt() {
        int labelCount = -1;
        if (isDoubleCamPlayMode()) {
            labelCount = 2;
        } else if (isRealThreeCamPlayMode()) {
            labelCount = 3;
        } else if (isRealFourCamPlayMode() || isFourCamPlayMode()) {
            labelCount = 4;
        }

        if (labelCount <= 0) {
            return;
        }
        if (null == mTvMultiCamLabelList || mTvMultiCamLabelList.size() < labelCount) {
            return;
        }
        // The device id comes from the device info when present, otherwise from the login handle,
        // and otherwise stays 0.
        int deviceId = 0;
        if (null != mDeviceInfo) {
            deviceId = mDeviceInfo.getnDevID();
        } else if (mLoginHandle != null) {
            deviceId = mLoginHandle.getnDeviceID();
        }
        IoTDevAbility ability = null;
        if (null != mDeviceInfo) {
            ability = mDeviceInfo.getDevAbility();
        }
        int vsPos = 0;
        if (null != ability) {
            vsPos = ability.getVsPos();
        }
        int videoSplicing = 0;
        if (null != mLoginHandle) {
            videoSplicing = mLoginHandle.getVideoSplicing();
        }
        boolean isNoSplicingDevice = ability != null && ability.isNoSplicingMultiChannelDevice();
        boolean isThreeZoomFourScenesDevice = GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo);
        //多窗口模式获取第一个变倍通道。
        int firstSupportZoomChnInMulti = 0;
        // Scans channels 0 to 2 for the first zoom-capable one. If none supports zoom, the value
        // stays 0.
        if (isThreeZoomFourScenesDevice && ability != null) {
            for (int i = 0; i < 3; i++) {
                if (ability.isSupportZoomCtrl(i)) {
                    firstSupportZoomChnInMulti = i;
                    break;
                }
            }
        }
        LogUtil.d("LivePlayerFragment", "updateMultiCamLabelTxt: vsPos=" + vsPos + ", "
                + videoSplicing + ", " + isNoSplicingDevice
                + ", " + isThreeZoomFourScenesDevice + ", "
                + firstSupportZoomChnInMulti + "\n" + ability);
        for (int i = 0; i < labelCount; i++) {
            boolean isCurrentChnSupportZoom;
            boolean isZoomCrop = false;
            int nickNameVsChn = HSDisplayUtils.getVsChn(vsPos, videoSplicing, i, isThreeZoomFourScenesDevice, firstSupportZoomChnInMulti);
            if (isThreeZoomFourScenesDevice) {
                isZoomCrop = HSDisplayUtils.isThreeZoomFourScenesZoomCrop(vsPos, firstSupportZoomChnInMulti, i);
            }
            LogUtil.d("LivePlayerFragment", "updateMultiCamLabelTxt: vsChn=" + nickNameVsChn + ", isZoomCrop=" + isZoomCrop);
            //裁切画面的昵称使用通道3，变倍判断仍使用原通道。
            String nickName = ScreenNicknameUtils.getScreenNickname(mActivity, deviceId, ability, vsPos, videoSplicing, isNoSplicingDevice, isZoomCrop ? 3 : nickNameVsChn, isThreeZoomFourScenesDevice);
            mTvMultiCamLabelList.get(i).setText(nickName);
            // Without ability data, only channel 0 is assumed to support zoom.
            if (ability != null) {
                isCurrentChnSupportZoom = ability.isSupportZoomCtrl(nickNameVsChn);
            } else {
                isCurrentChnSupportZoom = nickNameVsChn == 0;
            }

            if (isCurrentChnSupportZoom) {
                // The zoom label stays hidden until the zoom multiple has been initialised. In
                // four-lens IPC mode it stays hidden even after that.
                if (mIsInitZoomMultiple) {
                    mTvMultiZoomLabelList.get(i).setText(mDeviceCurrentZoom + "x");
                    boolean isIPCFourEyePlayMode = isRealFourCamPlayMode();
                    mTvMultiZoomLabelList.get(i).setVisibility(isIPCFourEyePlayMode ? View.GONE : View.VISIBLE);
                } else {
                    mTvMultiZoomLabelList.get(i).setVisibility(View.GONE);
                }
            } else {
                mTvMultiZoomLabelList.get(i).setVisibility(View.GONE);
            }
        }
        // Hides zoom labels beyond the windows in use, so labels from a mode with more windows do
        // not stay visible.
        for (int i = labelCount; i < mTvMultiZoomLabelList.size(); i++) {
            mTvMultiZoomLabelList.get(i).setVisibility(View.GONE);
        }
    }

    private void updateFourEyePlayerBorderVisible(int playerDstChannel) {
        if (null == mMultiPlayer || null == mMultiPlayer.getGLFisheyeView()) {
            LogUtil.e("LivePlayerFragment", "updateFourEyePlayerBorderVisible: GL null.");
            return;
        }
        // Same rule as the three-lens border: no border outside the applied four-lens layout, in
        // multi-window mode, or with channel -1.
        if (!mRealFourEyePlayContext.isApply() || mIsMultiMode || -1 == playerDstChannel) {
            LogUtil.w("LivePlayerFragment", "updateFourEyePlayerBorderVisible: not need draw, apply=" + mRealFourEyePlayContext.isApply() + ", multi=" + mIsMultiMode + ", chn=" + playerDstChannel + ", callFrom=" + LogUtil.getCallStackTraceInfo());
            mMultiPlayer.getGLFisheyeView().setDrawBorderChannel(-1);
        } else {
            RealFourEyePlayContext.RealFourStateTag realFourStateTag = mRealFourEyePlayContext.getCurStateTag();
            LogUtil.d("LivePlayerFragment", "updateFourEyePlayerBorderVisible channel[" + playerDstChannel + "], curStateTag[" + realFourStateTag + "]");
            // Grid and vertical layouts highlight the target channel. Every other state clears the
            // border.
            switch (realFourStateTag) {
                case TagPortraitGridState:
                case TagPortraitVerticalFourState:
                case TagPortraitVerticalFourWithThumbState:
                case TagLandscapeGridState:
                    mMultiPlayer.getGLFisheyeView().setDrawBorderChannel(playerDstChannel);
                    break;
                default:
                    mMultiPlayer.getGLFisheyeView().setDrawBorderChannel(-1);
                    break;
            }
        }
    }

    /**
     * Returns a non-zero channel only for new-platform devices that have ability data and exactly
     * four cameras. Everything else gets channel 0.
     */
    private int getSelectedChn() {
        int chn = 0;
        int videoSplicing = mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0;
        if (((mLoginHandle != null) && (mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW)) || ((mDeviceInfo != null) && (mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW))) {
            if ((null != mDeviceInfo) && null != mDeviceInfo.getDevAbility()) {
                IoTDevAbility ability = mDeviceInfo.getDevAbility();
                boolean isNoSplicingDevice = ability.isNoSplicingMultiChannelDevice();
                int camCount = ability.getCamCount();
                int ptzCount = ability.getPtzCount();
                int vsPos = ability.getVsPos();
                LogUtil.d("LivePlayerFragment", "getSelectedChn: camCount=" + camCount + ", ptzCount=" + ptzCount + ", vsPos=" + vsPos + ", mIsMultiMode=" + mIsMultiMode + ", isNoSplice=" + isNoSplicingDevice);
                if (camCount == 4) {
                    // In multi-window mode, window 0 is mapped through vsPos. Otherwise the
                    // current main window is mapped.
                    if (mIsMultiMode) {
                        chn = HSDisplayUtils.getVsChn(vsPos, 0);
                    } else {
                        chn = HSDisplayUtils.getVsChn(vsPos, mDoubleChannelMainWindowChn);
                    }
                }
            }
        }
        return chn;
    }

    /**
     * Resolves which device channel receives PTZ and zoom commands. The result stays 0 whenever no
     * branch assigns it.
     */
    private int getControlChannel() {
        LogUtil.d("LivePlayerFragment", "getControlChannel() called form=" + LogUtil.getCallStackTraceInfo());
        int channel = 0;
        int videoSplicing = mLoginHandle == null ? 0 : mLoginHandle.getVideoSplicing();
        if (((mLoginHandle != null) && (mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW)) || ((mDeviceInfo != null) && (mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW))) {
            if ((null != mDeviceInfo) && null != mDeviceInfo.getDevAbility()) {
                IoTDevAbility ability = mDeviceInfo.getDevAbility();
                boolean isNoSplicingDevice = mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice();
                int camCount = ability.getCamCount();
                int ptzCount = ability.getPtzCount();
                int vsPos = ability.getVsPos();
                boolean isThreeZoomFourScenesDevice = GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo);
                //多窗口模式获取第一个变倍通道。
                int firstSupportZoomChnInMulti = 0;
                if (isThreeZoomFourScenesDevice) {
                    for (int i = 0; i < 3; i++) {
                        if (mDeviceInfo.getDevAbility().isSupportZoomCtrl(i)) {
                            firstSupportZoomChnInMulti = i;
                            break;
                        }
                    }
                }
                LogUtil.d("LivePlayerFragment", "getControlChannel: camCount=" + camCount + ", ptzCount=" + ptzCount + ", vsPos=" + vsPos
                        + ", mIsMultiMode=" + mIsMultiMode + ", isNoSplice=" + isNoSplicingDevice
                        + ", isThreeZoom=" + isThreeZoomFourScenesDevice + ", zoomChn=" + firstSupportZoomChnInMulti);
                // This is checked before the generic camCount rules, so a three-camera
                // three-zoom-four-scenes device never reaches the ptzCount branches below.
                if (camCount == 3 && isThreeZoomFourScenesDevice) {
                    if (mIsMultiMode) {
                        channel = firstSupportZoomChnInMulti;
                    } else {
                        channel = HSDisplayUtils.getVsChn(vsPos, 0, mDoubleChannelMainWindowChn, true, firstSupportZoomChnInMulti);
                    }
                } else if (camCount == 4) {
                    if (mIsMultiMode) {
                        channel = HSDisplayUtils.getVsChn(vsPos, 0);
                    } else {
                        channel = HSDisplayUtils.getVsChn(vsPos, mDoubleChannelMainWindowChn);
                    }
                } else if (ptzCount == 1) {
                    if (camCount == 2 && mIsMultiMode && isNoSplicingDevice) {
                        channel = HSDisplayUtils.getVsChn(vsPos, 0);
                    } else if (camCount == 3 && mIsMultiMode && isNoSplicingDevice) {
                        channel = ScreenNicknameUtils.getVsChn(vsPos, 0);
                    } else if (camCount == 4 && mIsMultiMode) {
                        channel = HSDisplayUtils.getVsChn(vsPos, 0);
                    } else {
                        // Falls back to the first camera whose PTZ type is positive. If none
                        // qualifies, the channel stays 0.
                        for (int i = 0; i < camCount; i++) {
                            if (ability.getPtzType(i) > 0) {
                                channel = i;
                                break;
                            }
                        }
                    }
                } else if (ptzCount > 1) {
                    // For two cameras with several PTZ units, the user's selected PTZ channel is
                    // used as is.
                    if (camCount == 2) {
                        channel = mSelectedPTZChannel;
                    } else if (camCount == 3) {
                        if (mIsMultiMode) {
                            if (isNoSplicingDevice) {
                                channel = ScreenNicknameUtils.getVsChn(vsPos, 0);
                            } else {
                                // For spliced three-camera devices in multi-window mode, the first
                                // PTZ-capable camera is used, with 0 if none qualifies.
                                for (int i = 0; i < camCount; i++) {
                                    if (ability.getPtzType(i) > 0) {
                                        channel = i;
                                        break;
                                    }
                                }
                            }
                        } else {
                            RealThreeEyePlayContext.RealThreeStateTag realThreeStateTag = mRealThreeEyePlayContext.getCurStateTag();
                            LogUtil.d("LivePlayerFragment", "getControlChannel: RealThreeStateTag=" + realThreeStateTag + ", " + mDoubleChannelMainWindowChn);
                            channel = HSDisplayUtils.getVsChn(vsPos, mDoubleChannelMainWindowChn);
                        }
                    } else if (camCount == 4) {
                        if (mIsMultiMode) {
                            channel = HSDisplayUtils.getVsChn(vsPos, 0);
                        } else {
                            RealFourEyePlayContext.RealFourStateTag realFourEyeStateTag = mRealFourEyePlayContext.getCurStateTag();
                            LogUtil.d("LivePlayerFragment", "getControlChannel: RealFourStateTag=" + realFourEyeStateTag + ", " + mDoubleChannelMainWindowChn);
                            channel = HSDisplayUtils.getVsChn(vsPos, mDoubleChannelMainWindowChn);
                        }
                    }
                }
            }
        } else if (Defines.IS_VIDEO_SPLICING_TRIPLE_EYE(videoSplicing)) {
            // For old-platform triple-lens devices, only three-ball splicing moves control to the
            // main window. Other triple splicing keeps channel 0.
            if (isThreeBallDevice(videoSplicing)) {
                int doubleChannelMainWindowChn = mDoubleChannelMainWindowChn;
                channel = doubleChannelMainWindowChn;
                // 分割类型14、16时，主窗口通道1和2互换
                if (doubleChannelMainWindowChn != 0 && (videoSplicing == 14 || videoSplicing == 16)) {
                    // With splicing 14 or 16, main window 1 maps to channel 2 and window 2 maps to
                    // channel 1. Window 0 and any other value pass through unchanged.
                    if (doubleChannelMainWindowChn == 1) {
                        channel = 2;
                    } else if (doubleChannelMainWindowChn == 2) {
                        channel = 1;
                    }
                }
            }
        } else {
            // Old-platform devices without triple splicing use the user's selected PTZ channel.
            channel = mSelectedPTZChannel;
        }
        LogUtil.d("LivePlayerFragment", "getControlChannel() returned: " + channel);
        return channel;
    }

    /**
     * Returns the first camera that supports motion tracking. A single camera, missing ability
     * data, or no supporting camera all give 0.
     */
    private int getMotionTrackChannel() {
        int channel = 0;
        if ((null != mDeviceInfo) && null != mDeviceInfo.getDevAbility()) {
            IoTDevAbility ability = mDeviceInfo.getDevAbility();
            if (ability.getCamCount() > 1) {
                for (int i = 0; i < ability.getCamCount(); i++) {
                    if (ability.isSupportMotionTrack(i)) {
                        channel = i;
                        break;
                    }
                }
            }
        }
        return channel;
    }

    private boolean isSelectedChnSupportZoomCtrl() {
        // Without device info, zoom is reported as unsupported.
        if (null == mDeviceInfo) {
            return false;
        }

        boolean isSupportZoomCtrl = false;
        // The channel is resolved first, so non-two-camera devices and old-platform devices use it
        // unchanged. The two-camera branches below may override it.
        int channel = getControlChannel();
        //双目变倍这里，需要看左右的窗口才行。
        if ((mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW)) {
            if ((null != mDeviceInfo) && null != mDeviceInfo.getDevAbility()) {
                IoTDevAbility ability = mDeviceInfo.getDevAbility();
                boolean isNoSplicingDevice = ability.isNoSplicingMultiChannelDevice();
                int camCount = ability.getCamCount();
                int ptzCount = ability.getPtzCount();
                int vsPos = ability.getVsPos();
                LogUtil.d("LivePlayerFragment", "isSelectedChnSupportZoomCtrl: camCount=" + camCount + ", ptzCount=" + ptzCount + ", vsPos=" + vsPos
                        + ", mIsMultiMode=" + mIsMultiMode + ", isNoSplice=" + isNoSplicingDevice);
                // Two-camera devices answer with the device-level zoom flag for spliced
                // multi-window mode and for any non-single layout, rather than checking one
                // channel.
                if (camCount == 2) {
                    if (mIsMultiMode) {
                        if (isNoSplicingDevice) {
                            channel = HSDisplayUtils.getVsChn(vsPos, 0);
                        } else {
                            isSupportZoomCtrl = mDeviceInfo.getDevAbility().isSupportZoomCtrl();
                            return isSupportZoomCtrl;
                        }
                    } else {
                        RealDoubleEyePlayContext.RealDoubleStateTag realDoubleEyeState = mRealDoubleEyePlayContext.getCurStateTag();
                        if (RealDoubleEyePlayContext.isSingleTag(realDoubleEyeState)) {
                            int mainChn = RealDoubleEyePlayContext.getMainChnForState(realDoubleEyeState);
                            // A negative main channel means the state has no single main lens, so
                            // the device-level flag is used instead.
                            if (mainChn >= 0) {
                                channel = HSDisplayUtils.getVsChn(vsPos, mainChn);
                            } else {
                                isSupportZoomCtrl = mDeviceInfo.getDevAbility().isSupportZoomCtrl();
                                return isSupportZoomCtrl;
                            }
                        } else {
                            isSupportZoomCtrl = mDeviceInfo.getDevAbility().isSupportZoomCtrl();
                            return isSupportZoomCtrl;
                        }
                    }
                }
                isSupportZoomCtrl = mDeviceInfo.getDevAbility().isSupportZoomCtrl(channel);
                return isSupportZoomCtrl;
            }
        } else {
            // On the old platform, only channel 0 counts as zoom-capable.
            isSupportZoomCtrl = channel == 0;
        }
        // A new-platform device with no ability data reaches this line still false.
        return isSupportZoomCtrl;
    }

}
