package com.ralnoto.v380pro.fragments;
import android.view.View;
import android.widget.Toast;
import com.example.hyfisheyepano.HSDisplayUtils;
import com.example.hyfisheyepano.HSOpenGLESDisplayLibrary;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.RealDoubleEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.RealDoubleEyePlayContext.RealDoubleStateTag;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext.RealThreeStateTag;
import com.ralnoto.v380pro.widgets.StreamSelectPopupWindow;

/**
 * 监控主界面
 */
public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {
    private HSMultiPlayer mMultiPlayer;
    private boolean mIsMultiMode;
    private boolean mIsRecording;
    private boolean mIsIntercom;
    private boolean mIsMarkHD;
    private int mSelectedWindowIndex;
    private MediaPlayerActivity mActivity;
    private StreamSelectPopupWindow mStreamSelectPopupWindow;
    private int mDoubleChannelModeType;
    private int mDoubleChannelMainWindowChn;
    private DeviceInfo mDeviceInfo;
    private LoginHandle mLoginHandle;
    private final RealDoubleEyePlayContext mRealDoubleEyePlayContext;
    private final RealThreeEyePlayContext mRealThreeEyePlayContext;
    private final RealFourEyePlayContext mRealFourEyePlayContext;

    /**
     * Handles the stream (definition) button for the selected window. The guards run in a fixed
     * order: intercom returns silently, multi-screen mode shows a toast, recording shows a dialog,
     * and a missing player does nothing. Only a window that is playing gets its stream changed;
     * otherwise a definition-limit toast is shown.
     */
    private void clickChangeStream(View view) {
        LogUtil.d("LivePlayerFragment", "clickChangeStream: ");
        if (mIsIntercom)
            return;
        if (mIsMultiMode) {
            mActivity.showToast(getString(R.string.str_switch_single_screen_to_use_function), Toast.LENGTH_SHORT);
            return;
        }
        if (mIsRecording) {
            showAlterRecordingDialog();
            return;
        }
        if (mMultiPlayer == null) {
            return;
        }
        if (mMultiPlayer.isPlaying(mSelectedWindowIndex)) {
            // Without device ability data these default to false and 0, so the three-eye and
            // double-eye branches are skipped and the generic toggle below is used.
            boolean isNewDevice = (mDeviceInfo != null) && mDeviceInfo.getDevAbility() != null && mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice();
            int hdVsNum = (mDeviceInfo != null) && (mDeviceInfo.getDevAbility() != null) ? mDeviceInfo.getDevAbility().getHDVsNum() : 0;
            int vsPos = (mDeviceInfo != null) && (mDeviceInfo.getDevAbility() != null) ? mDeviceInfo.getDevAbility().getVsPos() : 0;
            // The multi-eye paths pass a channel bit mask as the third argument. HD asks for one
            // channel as 1 << vsChn, so vsChn 2 gives 0x04. SD asks for every channel of the
            // device.
            if (isRealFourCamPlayMode()) {
                int vsChn = getSelectedChn();
                LogUtil.d("LivePlayerFragment", "clickChangeStream: four eye " + "mDoubleChannelModeType[" + mDoubleChannelModeType + "] " + "mainWindowChn[" + mDoubleChannelMainWindowChn + "] " + "vsChn[" + vsChn + "]");
                // Mode types 22 and 23 toggle between HD and SD. Types 24 and 25 always go to HD
                // on one channel, with no way back to SD here. Type 26 toggles in landscape. Any
                // other type changes nothing.
                switch (mDoubleChannelModeType) {
                    case 22:
                    case 23:
                        if (mMultiPlayer.isHeightStream(mSelectedWindowIndex)) {
                            // 0x0F: all four channels
                            mMultiPlayer.changeStream(mSelectedWindowIndex, 0, 0x0F);
                            changeStreamView(0);
                            HSOpenGLESDisplayLibrary.SetFullScreen(false, mDoubleChannelMainWindowChn);
                            mRealFourEyePlayContext.parsePortraitState(false, mDoubleChannelMainWindowChn);
                        } else {
                            if (mDeviceInfo != null && mLoginHandle != null) {
                                // The device face is refreshed before every HD single-channel
                                // request, and only when both device info and the login handle
                                // exist. The SD path never refreshes it.
                                updateDeviceFace(mSelectedWindowIndex, mDeviceInfo.getnDevID(), mDeviceInfo.isLanPassMode(), mLoginHandle.getVideoSplicing(), mDeviceInfo.getDevAbility(), GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo) );
                            }
                            mMultiPlayer.changeStream(mSelectedWindowIndex, 1, 1 << vsChn);
                            changeStreamView(1);
                            HSOpenGLESDisplayLibrary.SetFullScreen(true, mDoubleChannelMainWindowChn);
                            mRealFourEyePlayContext.parsePortraitState(true, mDoubleChannelMainWindowChn);
                        }
                        break;
                    case 24:
                    case 25:
                        if (mDeviceInfo != null && mLoginHandle != null) {
                            updateDeviceFace(mSelectedWindowIndex, mDeviceInfo.getnDevID(), mDeviceInfo.isLanPassMode(), mLoginHandle.getVideoSplicing(), mDeviceInfo.getDevAbility(), GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo) );
                        }
                        mMultiPlayer.changeStream(mSelectedWindowIndex, 1, 1 << vsChn);
                        changeStreamView(1);
                        mRealFourEyePlayContext.landscapeSwitchSingleScreen(mDoubleChannelMainWindowChn);
                        break;
                    case 26:
                        if (mMultiPlayer.isHeightStream(mSelectedWindowIndex)) {
                            mMultiPlayer.changeStream(mSelectedWindowIndex, 0, 0x0F);
                            changeStreamView(0);
                            mRealFourEyePlayContext.landscapeSwitchMultiScreen(mDoubleChannelMainWindowChn);
                        } else {
                            if (mDeviceInfo != null && mLoginHandle != null) {
                                updateDeviceFace(mSelectedWindowIndex, mDeviceInfo.getnDevID(), mDeviceInfo.isLanPassMode(), mLoginHandle.getVideoSplicing(), mDeviceInfo.getDevAbility(), GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo) );
                            }
                            mMultiPlayer.changeStream(mSelectedWindowIndex, 1, 1 << vsChn);
                            changeStreamView(1);
                            mRealFourEyePlayContext.landscapeSwitchSingleScreen(mDoubleChannelMainWindowChn);
                        }
                        break;
                }
            } else if (isRealThreeCamPlayMode() && isNewDevice && hdVsNum == 1) {
                // Nothing happens until the three-eye context reports that it is applied.
                if (!mRealThreeEyePlayContext.isApply())
                    return;
                int vsChn = HSDisplayUtils.getVsChn(vsPos, mDoubleChannelMainWindowChn);
                RealThreeStateTag curState = mRealThreeEyePlayContext.getCurStateTag();
                LogUtil.d("LivePlayerFragment", "clickChangeStream: three eye " + "curStateTag[" + curState + "] " + "mainWindowChn[" + mDoubleChannelMainWindowChn + "] " + "vsChn[" + vsChn + "]");
                // Combined portrait layouts always go to HD on the main channel. Single-channel
                // portrait layouts toggle between HD and the three-channel SD mask.
                if (curState == RealThreeStateTag.TagPortraitPinState || curState == RealThreeStateTag.TagPortraitReversePinState || curState == RealThreeStateTag.TagPortraitVerticalThreeState || curState == RealThreeStateTag.TagPortraitVerticalThreeWithThumbState) {
                    if (mDeviceInfo != null && mLoginHandle != null) {
                        updateDeviceFace(mSelectedWindowIndex, mDeviceInfo.getnDevID(), mDeviceInfo.isLanPassMode(), mLoginHandle.getVideoSplicing(), mDeviceInfo.getDevAbility(), GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo) );
                    }
                    mMultiPlayer.changeStream(mSelectedWindowIndex, 1,
                            1 << vsChn);
                    changeStreamView(1);
                    mRealThreeEyePlayContext.parsePortraitState(true, mDoubleChannelMainWindowChn);
                } else if (curState == RealThreeStateTag.TagPortraitSingle0State || curState == RealThreeStateTag.TagPortraitSingle1State || curState == RealThreeStateTag.TagPortraitSingle2State) {
                    if (mMultiPlayer.isHeightStream(mSelectedWindowIndex)) {
                        // 0x07 sets bits 0 to 2, one bit per channel of a three-eye device.
                        mMultiPlayer.changeStream(mSelectedWindowIndex, 0, 0x07);
                        changeStreamView(0);
                        mRealThreeEyePlayContext.parsePortraitState(false, mDoubleChannelMainWindowChn);
                    } else {
                        if (mDeviceInfo != null && mLoginHandle != null) {
                            updateDeviceFace(mSelectedWindowIndex, mDeviceInfo.getnDevID(), mDeviceInfo.isLanPassMode(), mLoginHandle.getVideoSplicing(), mDeviceInfo.getDevAbility(), GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo) );
                        }
                        mMultiPlayer.changeStream(mSelectedWindowIndex, 1,
                                1 << vsChn);
                        changeStreamView(1);
                        mRealThreeEyePlayContext.parsePortraitState(true, mDoubleChannelMainWindowChn);
                    }
                } else if (curState == RealThreeStateTag.TagLandscapeTwoMergeWithPicInPicState || curState == RealThreeStateTag.TagLandscapeTwoMergeState || curState == RealThreeStateTag.TagLandscapeChn0WithTwoPicInPicState || curState == RealThreeStateTag.TagLandscapeChn1WithTwoPicInPicState || curState == RealThreeStateTag.TagLandscapeChn2WithTwoPicInPicState) {
                    if (mDeviceInfo != null && mLoginHandle != null) {
                        updateDeviceFace(mSelectedWindowIndex, mDeviceInfo.getnDevID(), mDeviceInfo.isLanPassMode(), mLoginHandle.getVideoSplicing(), mDeviceInfo.getDevAbility(), GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo) );
                    }
                    mMultiPlayer.changeStream(mSelectedWindowIndex, 1, 1 << vsChn);
                    changeStreamView(1);
                    mRealThreeEyePlayContext.landscapeSwitchSingleScreen(mDoubleChannelMainWindowChn);
                } else if (curState == RealThreeStateTag.TagLandscapeOneState || curState == RealThreeStateTag.TagLandscapeSingle0State || curState == RealThreeStateTag.TagLandscapeSingle1State || curState == RealThreeStateTag.TagLandscapeSingle2State) {
                    if (mMultiPlayer.isHeightStream(mSelectedWindowIndex)) {
                        mMultiPlayer.changeStream(mSelectedWindowIndex, 0, 0x07);
                        changeStreamView(0);
                        mRealThreeEyePlayContext.landscapeSwitchMultiScreen(mDoubleChannelMainWindowChn);
                    } else {
                        if (mDeviceInfo != null && mLoginHandle != null) {
                            updateDeviceFace(mSelectedWindowIndex, mDeviceInfo.getnDevID(), mDeviceInfo.isLanPassMode(), mLoginHandle.getVideoSplicing(), mDeviceInfo.getDevAbility(), GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo) );
                        }
                        mMultiPlayer.changeStream(mSelectedWindowIndex, 1, 1 << vsChn);
                        changeStreamView(1);
                        mRealThreeEyePlayContext.landscapeSwitchSingleScreen(mDoubleChannelMainWindowChn);
                    }
                }
            } else if (isDoubleCamPlayMode() && isNewDevice && hdVsNum == 1) {
                // This is the same gate as the three-eye path: a context that is not applied
                // ignores the click.
                if (!mRealDoubleEyePlayContext.isApply())
                    return;
                int vsChn = HSDisplayUtils.getVsChn(vsPos, mDoubleChannelMainWindowChn);
                RealDoubleStateTag curState = mRealDoubleEyePlayContext.getCurStateTag();
                // Split and picture-in-picture layouts always go to HD on one channel. The single
                // layouts below toggle back to both channels.
                if (curState == RealDoubleStateTag.TagPortraitSeparateVerticalState || curState == RealDoubleStateTag.TagLandscapeSeparateHorizontalState || curState == RealDoubleStateTag.TagLandscapePicInPic0State || curState == RealDoubleStateTag.TagLandscapePicInPic1State) {
                    if (mDeviceInfo != null && mLoginHandle != null) {
                        updateDeviceFace(mSelectedWindowIndex, mDeviceInfo.getnDevID(), mDeviceInfo.isLanPassMode(), mLoginHandle.getVideoSplicing(), mDeviceInfo.getDevAbility(), GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo) );
                    }
                    mMultiPlayer.changeStream(mSelectedWindowIndex, 1, 1 << vsChn);
                    changeStreamView(1);
                    if (mRealDoubleEyePlayContext.isPortrait()) {
                        mRealDoubleEyePlayContext.portraitSwitchSingleScreen(mDoubleChannelMainWindowChn);
                    } else {
                        mRealDoubleEyePlayContext.landscapeSwitchSingleScreen(mDoubleChannelMainWindowChn);
                    }
                } else if (curState == RealDoubleStateTag.TagPortraitSingle0State || curState == RealDoubleStateTag.TagPortraitSingle1State || curState == RealDoubleStateTag.TagLandscapeSeparateSingle0State || curState == RealDoubleStateTag.TagLandscapeSeparateSingle1State || curState == RealDoubleStateTag.TagLandscapePicInPicSingle0State || curState == RealDoubleStateTag.TagLandscapePicInPicSingle1State) {
                    if (mMultiPlayer.isHeightStream(mSelectedWindowIndex)) {
                        // 0x03 sets bits 0 and 1, selecting both channels of a two-eye device.
                        mMultiPlayer.changeStream(mSelectedWindowIndex, 0, 0x03);
                        changeStreamView(0);
                        if (mRealDoubleEyePlayContext.isPortrait()) {
                            mRealDoubleEyePlayContext.portraitSwitchDoubleScreen();
                        } else {
                            mRealDoubleEyePlayContext.landscapeSwitchDoubleScreen(mDoubleChannelMainWindowChn);
                        }
                    } else {
                        if (mDeviceInfo != null && mLoginHandle != null) {
                            updateDeviceFace(mSelectedWindowIndex, mDeviceInfo.getnDevID(), mDeviceInfo.isLanPassMode(), mLoginHandle.getVideoSplicing(), mDeviceInfo.getDevAbility(), GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo) );
                        }
                        mMultiPlayer.changeStream(mSelectedWindowIndex, 1, 1 << vsChn);
                        changeStreamView(1);
                        if (mRealDoubleEyePlayContext.isPortrait()) {
                            mRealDoubleEyePlayContext.portraitSwitchSingleScreen(mDoubleChannelMainWindowChn);
                        } else {
                            mRealDoubleEyePlayContext.landscapeSwitchSingleScreen(mDoubleChannelMainWindowChn);
                        }
                    }
                }
            } else {
                // The stream picker is offered only in beta mode, with IoT auto stream enabled, on
                // a new-platform device. Every other case toggles between SD (0) and HD (1).
                if (!GlobalConfiguration.sIsBetaMode || !GlobalConfiguration.sIsEnableIoTPreviewAutoSteam || mLoginHandle == null || mLoginHandle.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        boolean isStreamHeight = mMultiPlayer.isHeightStream(mSelectedWindowIndex);
                        mMultiPlayer.changeStream(mSelectedWindowIndex, isStreamHeight ? 0 : 1);
                        changeStreamView(isStreamHeight ? 0 : 1);
                    } else {
                        // older platforms need the stream restarted to switch quality
                        stopPlay(mSelectedWindowIndex);
                        // The stream restarts 100 ms after the stop. The player may be released in
                        // between, hence the null check. The HD flag is read again after the stop
                        // and the opposite definition is requested, so an HD window restarts as SD
                        // and an SD window restarts as HD.
                        mBaseFragmentHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mMultiPlayer == null) {
                                    return;
                                }
                                boolean isStreamHeight = mMultiPlayer.isHeightStream(mSelectedWindowIndex);
                                changeStreamView(isStreamHeight ? 0 : 1);
                                startPlay(mSelectedWindowIndex, mLoginHandle, isStreamHeight ? false : true, mDeviceInfo != null ? mDeviceInfo.getnSaveType() : 0, mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0, mDeviceInfo);
                            }
                        }, 100);
                    }
                } else {
                    // The picker is built once and reused. Its listener reads mSelectedWindowIndex
                    // when tapped, so it acts on whichever window is selected at that moment.
                    if (mStreamSelectPopupWindow == null) {
                        mStreamSelectPopupWindow = new StreamSelectPopupWindow(mActivity);
                        mStreamSelectPopupWindow.setOnClickListener(new StreamSelectPopupWindow.IOnClickListener() {
                            @Override
                            public void onStreamClick(int stream) {
                                mStreamSelectPopupWindow.dismiss();
                                mMultiPlayer.changeStream(mSelectedWindowIndex, stream);
                                changeStreamView(stream);
                            }
                        });
                    }
                    // The picker opens with the window's current stream marked.
                    mStreamSelectPopupWindow.show(mMultiPlayer.getStream(mSelectedWindowIndex), view);
                }
            }
        } else {
            mActivity.showToast(getString(R.string.str_definition_limit), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 视频流切换后，更新显示的清晰度文字
     *
     */
    private void changeStreamView(int s) {
        LogUtil.d("LivePlayerFragment", "changeStreamView() called with: stream = [" + s + "]");
        // Stream values map as follows: 1 is HD, 2 is auto, and any other value, including 0,
        // shows SD.
        String streamText = getString(R.string.str_SD);
        // mIsMarkHD is true only for HD; auto counts as not HD.
        mIsMarkHD = false;
        if (s == 1) {
            streamText = getString(R.string.str_HD);
            mIsMarkHD = true;
        } else if (s == 2) {
            streamText = getString(R.string.str_auto);
        }
        // The normal and full-screen labels are kept in step.
        binding.tvStream.setText(streamText);
        binding.tvStreamFull.setText(streamText);
        // Only the double-eye and three-eye contexts receive the HD flag, and auto passes false.
        mRealDoubleEyePlayContext.setIsHD(s == 1);
        mRealThreeEyePlayContext.setIsHD(s == 1);
    }
}
