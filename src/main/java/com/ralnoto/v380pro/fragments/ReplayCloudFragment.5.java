package com.ralnoto.v380pro.fragments;

import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.example.hyfisheyepano.HSOpenGLESDisplayLibrary;
import com.example.hyfisheyepano.RenderInfo;
import com.example.hyfisheyepano.onRenderInfoChangeListener;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.ITimeTextCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.ReplayCloudAdapter;
import com.ralnoto.v380pro.databinding.FragmentReplayCloudBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.DoubleCamTvVisibleState;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.RealDoubleEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realFourEye.FourCamTvVisibleState;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.ThreeCamTvVisibleState;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Cloud replay screen. It wires the HSMediaPlayer callbacks for progress, splicing layout, stream
 * size, the OSD time text and camera label placement, and picks a multi-camera layout from the
 * splicing value the stream reports.
 */
public class ReplayCloudFragment extends BaseFragment<FragmentReplayCloudBinding> {

    private int mDeviceID;
    private DeviceInfo mDeviceInfo;
    private MediaPlayerActivity mActivity;
    private LoginHandle mLoginHandle;
    private HSMediaPlayer mHSMediaPlayer;
    private GestureDetector mGestureDetector;
    private ReplayCloudAdapter mReplayCloudAdapter;

    /**
     * Raw splicing value as reported by the player. mVideoSplicing holds the value after
     * conversion for new-platform devices, so the two can differ.
     */
    private int mVsPos; //视频拼接
    private int mVideoSplicing;
    private int mPlayMode;
    private int mCameraMode;
    private boolean mIsPortrait;
    private boolean mIsDevSpliceDoubleChannel;   //是否为设备拼接双通道
    /**
     * Set by the first splicing callback. After that, a repeated callback with the same raw value
     * is ignored.
     */
    private boolean mIsInitPlayMode;//是否已初始化播放方式
    private int mDoubleChannelModeType; //双通道显示方式
    private boolean mIsOpenPicInPic;
    private int mDoubleChannelMainWindowChn;//双通道主窗口通道号
    private boolean mIsPanoDevice;//是否为全景拼接

    private int mPlayerContainerWidth;
    private int mPlayerContainerHeight;
    private final RealDoubleEyePlayContext mRealDoubleEyePlayContext;
    private final DoubleCamTvVisibleState mDoubleCamTvVisibleState;
    private List<TextView> mTvMultiCamLabelList;

    private final RealThreeEyePlayContext mRealThreeEyePlayContext;
    private final ThreeCamTvVisibleState mThreeCamTvVisibleState;

    private final RealFourEyePlayContext mRealFourEyePlayContext;
    private final FourCamTvVisibleState mFourCamTvVisibleState;

    /**
     * Static, and holds the fragment only weakly, so the GestureDetector does not keep a detached
     * fragment alive. Taps that arrive after the fragment is collected are dropped.
     */
    private static class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private WeakReference<ReplayCloudFragment> mWeakReference;

        GestureListener(ReplayCloudFragment fragment) {
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            ReplayCloudFragment fragment = mWeakReference.get();
            if (fragment != null) {
                fragment.handlePlayerSingleTap();
            }
            // Returning false leaves the tap unconsumed.
            return false;
        }
    }

    /**
     * Safe to call again with a new player. The gesture detector is created once and reused, while
     * every listener below is replaced on the new player.
     */
    private void initPlayer(HSMediaPlayer mediaPlayer) {
        LogUtil.d("ReplayCloudFragment", "initPlayer");
        mHSMediaPlayer = mediaPlayer;
        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetector(mActivity, new GestureListener(this));
        }
        mHSMediaPlayer.GetHandler(mBaseFragmentHandler);
        mHSMediaPlayer.setHWDecodeStatus(false, false);
        HSMediaLibrary.SetContext(mHSMediaPlayer, null, null, null);
        Player.SelectWindow(0);

        mHSMediaPlayer.setTimeCallback(new IPlaybackCallback() {
            @Override
            public void setTime(long time) {
                updateReplayProgress(time);
            }

            @Override
            public void onReceiveFinishMSG(int status) {
                LogUtil.i("ReplayCloudFragment", "onReceiveFinishMSG");
                updateReplayFinish(status);
            }
        });

        mHSMediaPlayer.setVideoSplicingListener(new HSMediaPlayer.VideoSplicingListener() {
            @Override
            public void onRecvVideoSplicingInfo(short videoSplicing, boolean isNoSplice) {
                LogUtil.d("ReplayCloudFragment", "onRecvVideoSplicingInfo() called with: videoSplicing = [" + videoSplicing + "], isNoSplice = [" + isNoSplice + "]");
                // Skips the whole reconfiguration when nothing changed. The first callback always
                // passes because mIsInitPlayMode starts false.
                if (mVsPos == videoSplicing && mIsInitPlayMode) {
                    return;
                }
                mIsInitPlayMode = true;
                mVsPos = videoSplicing;
                // The player reports "no splice", so the flag is inverted here. The contexts below
                // take the un-inverted value again.
                mIsDevSpliceDoubleChannel = !isNoSplice;

                // New-platform devices map the raw value through the device ability. Other devices
                // use the raw value as is.
                if (mDeviceInfo != null && mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    mVideoSplicing = LoginHelper.coverVideoSplicing(mDeviceInfo.getDevAbility(), videoSplicing);
                } else {
                    if (videoSplicing >= IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0T_S1B) {
                        mVideoSplicing = videoSplicing;
                    } else {
                        mVideoSplicing = videoSplicing;
                    }
                }

                LogUtil.d("ReplayCloudFragment", "onRecvVideoSplicingInfo: videoSplicing=" + mVideoSplicing);
                // 清理多目的播放上下文
                if (mRealDoubleEyePlayContext.isContextNotSame(mDeviceID, mVideoSplicing, mVsPos, !mIsDevSpliceDoubleChannel)) {
                    mBaseFragmentHandler.post(mRealDoubleEyePlayContext::exitContext);
                }

                if (mRealThreeEyePlayContext.isContextNotSame(mVideoSplicing, mDeviceID, !mIsDevSpliceDoubleChannel)) {
                    mBaseFragmentHandler.post(mRealThreeEyePlayContext::exitContext);
                }

                if (mRealFourEyePlayContext.isContextNotSame(mVideoSplicing, mDeviceID)) {
                    mBaseFragmentHandler.post(mRealFourEyePlayContext::exitContext);
                }

                if (mBaseFragmentHandler != null) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            initPlaySpeedView();
                        }
                    });
                }

                // Only these splicing values get a multi-camera layout. Any other value leaves the
                // display mode, play mode and label layout untouched.
                if (videoSplicing == 1 || videoSplicing == 3 || videoSplicing == 7 || videoSplicing == 8 || videoSplicing == 5
                        || Defines.IS_VIDEO_SPLICING_TRIPLE_EYE(videoSplicing)
                        || videoSplicing == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0T_S1B
                        || videoSplicing == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0B_S1T
                        || Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(videoSplicing)
                        || Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(videoSplicing)) {
                    // A three-camera device with four-scene output is routed to the four-view
                    // branch even when it reports a triple-eye splicing value.
                    boolean isThreeCamInput4Out = GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo);
                    if (videoSplicing == 7 || videoSplicing == 8) {
                        mCameraMode = 3;
                        mHSMediaPlayer.getGLFisheyeView().setDisplayMode(3);
                        mPlayMode = 17;

                        mHSMediaPlayer.getGLFisheyeView().setMode(mPlayMode);
                        mHSMediaPlayer.getGLFisheyeView().setPositionON(1, true);
                        mHSMediaPlayer.getGLFisheyeView().setPositionON(2, true);

                    } else if ((Defines.IS_VIDEO_SPLICING_TRIPLE_EYE(videoSplicing)
                            || Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(videoSplicing))
                            && !isThreeCamInput4Out) {
                        //三路画面
                        mCameraMode = 4;
                        mHSMediaPlayer.getGLFisheyeView().setDisplayMode(3);
                        mPlayMode = 17;

                        mHSMediaPlayer.getGLFisheyeView().setMode(mPlayMode);
                        mHSMediaPlayer.getGLFisheyeView().setPositionON(1, true);
                        mHSMediaPlayer.getGLFisheyeView().setPositionON(2, true);

                    } else if (Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(videoSplicing) || isThreeCamInput4Out) {
                        //四路画面
                        if (isThreeCamInput4Out) {
                            // Camera mode 6 marks three-in/four-out; 5 marks a true four-eye
                            // device. Both use display mode 6, play mode 18 and windows 1 to 3.
                            mCameraMode = 6;
                        } else {
                            mCameraMode = 5;
                        }

                        mHSMediaPlayer.getGLFisheyeView().setDisplayMode(6);
                        mPlayMode = 18;

                        mHSMediaPlayer.getGLFisheyeView().setMode(mPlayMode);
                        mHSMediaPlayer.getGLFisheyeView().setPositionON(1, true);
                        mHSMediaPlayer.getGLFisheyeView().setPositionON(2, true);
                        mHSMediaPlayer.getGLFisheyeView().setPositionON(3, true);

                    } else {
                        // Fallback for the remaining spliced values: two views, display mode 2,
                        // play mode 14, window 1 only.
                        mCameraMode = 1;
                        mHSMediaPlayer.getGLFisheyeView().setDisplayMode(2);
                        mPlayMode = 14;

                        mHSMediaPlayer.getGLFisheyeView().setMode(mPlayMode);
                        mHSMediaPlayer.getGLFisheyeView().setPositionON(1, true);
                    }

                    boolean isThreeCam = isThreeCam();
                    boolean isRealThreeCam = isRealThreeCam();

                    if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                        // Checked in priority order: four-view, true three-eye, three-cam
                        // sub-views, then true double-eye. Only one context is applied per
                        // callback.
                        if (isRealFourCam() || isThreeCamInput4Out) {
                            mBaseFragmentHandler.post(() -> mRealFourEyePlayContext.applyOrResume(mActivity, mVideoSplicing,
                                    mVsPos, mDeviceID, new RealFourEyePlayContext.UIState(mIsPortrait), getOnRealFourEyeStateChange()));
                        } else if (isRealThreeCam) {
                            mBaseFragmentHandler.post(() -> {
                                mRealThreeEyePlayContext.applyOrResume(mActivity, mVideoSplicing, mVsPos, mDeviceID,
                                        !mIsDevSpliceDoubleChannel, 0, new RealThreeEyePlayContext.UIState(mIsPortrait),
                                        getOnRealThreeEyeStateChange());
                                // Switches the adapter to device type 6 only when it is not
                                // already a triple-channel type, so the list is refreshed at most
                                // once. Platform type falls back from device info to the login
                                // handle, then to 0.
                                if (mReplayCloudAdapter != null && !GlobalDefines.isTripleChannelDevice(mReplayCloudAdapter.getNewDeviceType())) {
                                    mReplayCloudAdapter.setNewDeviceType(6);
                                    mReplayCloudAdapter.setPlatformType(mDeviceInfo != null ? mDeviceInfo.getPlatformType() : (mLoginHandle != null ? mLoginHandle.getPlatformType() : 0));
                                    mReplayCloudAdapter.setVsPos(mVsPos);
                                    notifyAdapter();
                                }
                            });
                        } else if (isThreeCam) {
                            // Portrait always forces sub-view 19 (converted splicing 7) or 10.
                            // Landscape keeps the current type when it is still valid for the
                            // picture-in-picture setting, and otherwise resets it.
                            if (mIsPortrait) {
                                if (mVideoSplicing == 7) {
                                    mDoubleChannelModeType = 19;
                                } else {
                                    mDoubleChannelModeType = 10;
                                }
                            } else {
                                if (mIsOpenPicInPic) {
                                    if (mDoubleChannelModeType != 12 && mDoubleChannelModeType != 13) {
                                        mDoubleChannelModeType = 12;
                                    }
                                } else {
                                    // Entering type 16 and staying in 16 both force main window
                                    // channel 0. Type 18 keeps its chosen channel.
                                    if (mDoubleChannelModeType != 16 && mDoubleChannelModeType != 18) {
                                        mDoubleChannelModeType = 16;
                                        mDoubleChannelMainWindowChn = 0;
                                    } else {
                                        if (mDoubleChannelModeType == 16 && mDoubleChannelMainWindowChn != 0) {
                                            mDoubleChannelMainWindowChn = 0;
                                        }
                                    }
                                }
                            }
                            mHSMediaPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                            mHSMediaPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                            //竖屏且非全屏状态，才能拉伸铺满
                            mHSMediaPlayer.getGLFisheyeView().setStretch(mIsPortrait && !HSOpenGLESDisplayLibrary.isFullScreen());
                        } else {
                            mBaseFragmentHandler.post(() -> mRealDoubleEyePlayContext.applyOrResume(mActivity, mDeviceID,
                                    mVideoSplicing, mVsPos, !mIsDevSpliceDoubleChannel, 0,
                                    new RealDoubleEyePlayContext.UIState(mIsPortrait), getOnRealDoubleEyeStateChange()));
                        }

                        if (mBaseFragmentHandler != null) {
                            mBaseFragmentHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    updateMultiCamLabelTxt();

                                    // Aspect ratio is applied only in portrait. Later checks
                                    // override earlier ones: 4:3 by default, 1:1 for panorama,
                                    // 16:18 for double mode, the computed size for treble mode,
                                    // and back to 4:3 for four-view. For example, a panorama
                                    // device in four-view ends at 4:3.
                                    if (mIsPortrait) {
                                        int width = 4;
                                        int height = 3;
                                        if (mIsPanoDevice) {
                                            width = 1;
                                            height = 1;
                                        } else if (isDoubleMode()) {
                                            width = 16;
                                            height = 18;
                                        }

                                        if (isTrebleMode()) {
                                            Pair<Double, Double> portraitPinPlayerSize = RealThreeEyePlayContext.getPortraitPinPlayerSize(mActivity);
                                            width = portraitPinPlayerSize.first.intValue();
                                            height = portraitPinPlayerSize.second.intValue();
                                            LogUtil.i("ReplayCloudFragment", "onRecvVideoSplicingInfo 真三目显示区域高度调整 [" + width + "," + height + "]");
                                        } else if (isFourMode() || isThreeFourMode()) {
                                            width = 4;
                                            height = 3;
                                        }

                                        setPlayerContainerDimensionRatio(true, width, height);
                                    }
                                }
                            });
                        }
                    }
                    LogUtil.d("ReplayCloudFragment", "onRecvVideoSplicingInfo final mDoubleChannelModeType=" + mDoubleChannelModeType);
                }
            }
        });

        mHSMediaPlayer.setMediaInfoListener(new HSMediaPlayer.IMediaInfoListener() {
            @Override
            public void onRecvMediaInfo(int playWnd, final int width, final int height, int frameRate, int bitRate, int resolutionLevel, int encType) {
                LogUtil.d("ReplayCloudFragment", "onRecvMediaInfo playWnd = " + playWnd + ", width = " + width + ", height = " + height + "\n" +
                        "mPlayerContainerWidth = " + mPlayerContainerWidth + ", mPlayerContainerHeight = " + mPlayerContainerHeight);
                // Only windows 0 to 3 with a positive size are accepted. Anything else would give
                // a zero or negative ratio.
                if (playWnd < 0 || playWnd >= 4 || width <= 0 || height <= 0) {
                    return;
                }

                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The stream's own size is the default ratio, e.g. 1920x1080 keeps 16:9.
                        // Multi-camera devices replace it with a fixed or computed ratio.
                        int targetWidth = width;
                        int targetHeight = height;

                        boolean isThreeCamInput4Out = GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo);
                        if (isRealDoubleCam()) {
                            targetWidth = 16;
                            targetHeight = 18;
                        } else if (isRealThreeCam() && !isThreeCamInput4Out) {
                            Pair<Double, Double> portraitPinPlayerSize = RealThreeEyePlayContext.getPortraitPinPlayerSize(mActivity);
                            targetWidth = portraitPinPlayerSize.first.intValue();
                            targetHeight = portraitPinPlayerSize.second.intValue();
                            LogUtil.i("ReplayCloudFragment", "真三目显示区域高度调整 [" + width + "," + height + "] -> [" + targetWidth + "," + targetHeight + "]");
                        } else if (isRealFourCam() || isThreeCamInput4Out) {
                            targetWidth = 4;
                            targetHeight = 3;
                        }

                        // Unlike the splicing callback, which always passes true, this passes the
                        // current orientation.
                        setPlayerContainerDimensionRatio(mIsPortrait, targetWidth, targetHeight);

                    }
                });
            }
        });

        mHSMediaPlayer.setTvTimeOSD(new ITimeTextCallback() {
            @Override
            public void setTimeText(String strTime) {
                // The OSD text view is updated through runOnUiThread, so the text is always set on
                // the main thread whatever thread delivers the callback.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (binding.tvPlayerOsd != null) {
                            binding.tvPlayerOsd.setText(strTime);
                        }
                    }
                });
            }
        });

        /* 视图发生变化时的监听器 */
        mHSMediaPlayer.getGLFisheyeView().setViewerChangedListener(new onRenderInfoChangeListener() {
            @Override
            public void onRenderInfoChange(RenderInfo renderInfo) {
                LogUtil.d("ReplayCloudFragment", "OnViewerChangedListener " + renderInfo);
                mBaseFragmentHandler.post(() -> {
                    // The type selects which context supplies label positions. Type 0 (no
                    // multi-camera mode) ends in the default branch of updateChannelLabelPos
                    // without moving labels.
                    int type = 0;  // 2 双目 | 3 三目 | 4 四目
                    if (isRealDoubleMode()) {
                        type = 2;

                        // Until the context is applied, labels are not moved. Only a frame without
                        // new data is recorded, which clears the visible-state flag.
                        if (!mRealDoubleEyePlayContext.isApply()) {
                            if (!renderInfo.hasNewData) {
                                mDoubleCamTvVisibleState.setHasNewData(false);
                            }
                            return;
                        }

                    } else if (isTrebleMode()) {
                        type = 3;
                        if (!mRealThreeEyePlayContext.isApply()) {
                            if (!renderInfo.hasNewData) {
                                mThreeCamTvVisibleState.setHasNewData(false);
                            }
                            return;
                        }
                    } else if (isFourMode() || isThreeFourMode()) {
                        type = 4;
                        if (!mRealFourEyePlayContext.isApply()) {
                            if (!renderInfo.hasNewData) {
                                mFourCamTvVisibleState.setHasNewData(false);
                            }
                            return;
                        }
                    }

                    updateChannelLabelPos(renderInfo, type);
                });
            }

            // Places each camera label over its viewer. Must run on the main thread, since it
            // moves views.
            private void updateChannelLabelPos(RenderInfo renderInfo, int type) {
                MediaPlayerActivity activity = mActivity;
                if (activity == null) {
                    return;
                }
                RealDoubleEyePlayContext.RealDoubleStateTag curDoubleStateTag = null;
                RealThreeEyePlayContext.RealThreeStateTag curThreeStateTag = null;
                RealFourEyePlayContext.RealFourStateTag curFourStateTag = null;

                switch (type) {
                    case 2:
                        curDoubleStateTag = mRealDoubleEyePlayContext.getCurStateTag();
                        break;
                    case 3:
                        curThreeStateTag = mRealThreeEyePlayContext.getCurStateTag();
                        break;

                    case 4:
                        curFourStateTag = mRealFourEyePlayContext.getCurStateTag();
                        break;
                    default:
                        return;
                }

                // Labels are positioned only for cameras in use. At the first index past
                // getUsedCamNum() that label is hidden and the loop stops.
                for (int i = 0; i < mTvMultiCamLabelList.size(); i++) {
                    if (i >= renderInfo.getUsedCamNum()) {
                        mTvMultiCamLabelList.get(i).setVisibility(View.INVISIBLE);
                        mTvMultiCamLabelList.get(i).requestLayout();
                        mTvMultiCamLabelList.get(i).invalidate();

                        break;
                    }

                    int width = 0;
                    int height = 0;
                    TextView textView = mTvMultiCamLabelList.get(i);
                    Pair<Integer, Integer> tvDiff;
                    boolean aVisible = false;

                    if (type == 2) {
                        // 真双目
                        tvDiff = RealDoubleEyePlayContext.getDoubleCamTextViewMargin(activity, curDoubleStateTag, renderInfo, textView);
                        aVisible = RealDoubleEyePlayContext.getDoubleCamTextViewVisible(curDoubleStateTag, i);
                    } else if (type == 3) {
                        tvDiff = RealThreeEyePlayContext.getThreeCamTextViewMargin(activity, curThreeStateTag, renderInfo, textView);
                        aVisible = RealThreeEyePlayContext.getThreeCamTextViewVisible(curThreeStateTag, i);
                    } else if (type == 4) {
                        tvDiff = RealFourEyePlayContext.getFourCamTextViewMargin(activity, curFourStateTag, renderInfo, textView);
                        aVisible = RealFourEyePlayContext.getFourCamTextViewVisible(curFourStateTag, i);
                    } else {
                        tvDiff = null;
                    }

                    // Type is 2, 3 or 4 here, because the switch above returned for any other
                    // value, so tvDiff is always set.
                    width = tvDiff.first;
                    height = tvDiff.second;

                    Pair<Integer, Integer> viewerXY = renderInfo.getViewerXY(i);
                    int x = viewerXY.first;
                    int y = viewerXY.second;

                    // Label sits at the viewer origin plus the context margin, e.g. viewer (100,
                    // 50) with margin (8, 4) gives (108, 54). Visible labels are only moved here;
                    // their visibility is not set.
                    if (aVisible) {
                        textView.setX(x + width);
                        textView.setY(y + height);
                    } else {
                        textView.setVisibility(View.INVISIBLE);
                    }
                    textView.requestLayout();
                    textView.invalidate();
                }

                // All three visible states receive the flag, whichever mode produced this frame.
                mDoubleCamTvVisibleState.setHasNewData(renderInfo.hasNewData);
                mThreeCamTvVisibleState.setHasNewData(renderInfo.hasNewData);
                mFourCamTvVisibleState.setHasNewData(renderInfo.hasNewData);
            }
        });
    }
}
