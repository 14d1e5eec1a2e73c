package com.ralnoto.v380pro.fragments;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import com.example.hyfisheyepano.HSDisplayUtils;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentReplaySdCardBinding;
import com.ralnoto.v380pro.entities.SDCardRecFileInfo;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.DoubleCamTvVisibleState;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.RealDoubleEyeContextInfo;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.RealDoubleEyePlayContext;
import java.util.List;

public class ReplaySDCardFragment extends BaseFragment<FragmentReplaySdCardBinding> {

    private MediaPlayerActivity mActivity;
    private DeviceInfo mDeviceInfo;
    private HSMediaPlayer mHSMediaPlayer;
    private LoginHandle mLoginHandle;
    private int mRecListPosition;
    private SDCardRecFileInfo mSdCardRecFileInfo;
    private List<SDCardRecFileInfo> mPeriodRecInfoList;
    private List<TextView> mTvMultiCamLabelList;
    //保存下载功能相关参数
    private int mCurrentDownloadPosition;//记录下载录像列表位置
    private boolean mIsTimeRulerMode;
    private boolean mIsNewDevice;
    private boolean mIsReplaying;
    private boolean mIsContainsMiniatureRec;
    private boolean mIsOnPause;
    private boolean mIsPortrait;
    //双通道
    private boolean mIsOpenPicInPic;
    private int mCameraMode;
    private int mDoubleChannelDisplayMode;//双通道视图显示状态
    private int mDoubleChannelMainWindowChn;
    private int mDoubleChannelModeType;
    private int mDoubleChannelPicInPicPos;
    private final RealDoubleEyePlayContext mRealDoubleEyePlayContext;//双视图状态上下文
    private final DoubleCamTvVisibleState mDoubleCamTvVisibleState;
    private int mDoubleEyeViewerWnd;

    /**
     * Normally returns mRecListPosition. The exception is time-ruler mode on a new device whose
     * list holds miniature recordings. There, if the selected entry has segment type 4 and the
     * ruler time also lies inside the previously downloaded entry of type 3, the button stays on
     * mCurrentDownloadPosition.
     */
    private int getRefreshDownloadBtnPosition() {
        int refreshDownloadBtnPosition = mRecListPosition;
        if (mIsTimeRulerMode && mIsNewDevice && mIsContainsMiniatureRec) {
            // Equal positions skip the lookup. The range check keeps get() from throwing on a
            // stale or negative position.
            if (mCurrentDownloadPosition != refreshDownloadBtnPosition && refreshDownloadBtnPosition >= 0 && refreshDownloadBtnPosition < mPeriodRecInfoList.size()) {
                SDCardRecFileInfo currentRecInfo = mPeriodRecInfoList.get(mRecListPosition);
                if (currentRecInfo.getRecordVideoInfo().getRecSegment().getnType() == 4) {
                    long currentTime;
                    // Only the ruler matching the current orientation holds the live time.
                    if (mIsPortrait) {
                        currentTime = binding.timeRulerViewVertical.getCurrentTimeMillis();
                    } else {
                        currentTime = binding.timeRulerViewHorizontal.getCurrentTimeMillis();
                    }
                    // Both ends are inclusive, so a time on a boundary counts as inside the entry.
                    if (currentTime >= currentRecInfo.getStartTime() && currentTime <= currentRecInfo.getEndTime()) {
                        // mCurrentDownloadPosition can be negative or past the list end; such
                        // values are left alone and the selected position is returned.
                        if (mCurrentDownloadPosition >= 0 && mCurrentDownloadPosition < mPeriodRecInfoList.size()) {
                            SDCardRecFileInfo preRecInfo = mPeriodRecInfoList.get(mCurrentDownloadPosition);
                            if (currentTime >= preRecInfo.getStartTime() && currentTime <= preRecInfo.getEndTime() && preRecInfo.getRecordVideoInfo().getRecSegment().getnType() == 3) {
                                refreshDownloadBtnPosition = mCurrentDownloadPosition;
                            }
                        }
                    }
                }
            }
        }
        return refreshDownloadBtnPosition;
    }

    /**
     * 检查是否需显示全景枪球按钮及全景切换枪球按钮
     */
    private void checkShouldShowGunBallButtons() {
        boolean shouldShowGunBallButtons = false;
        // Camera mode 1 only reapplies the current double-eye state and returns, leaving button
        // visibility as it was.
        if (mCameraMode == 1) {
            if (mRealDoubleEyePlayContext.isApply()) {//应用双通道状态
                mRealDoubleEyePlayContext.setAgainCurState();
            }
            return;
        }

        // The gun-ball buttons exist only in landscape double mode; every other case hides all
        // three with GONE.
        if (isDoubleMode() && !mIsPortrait) {
            int videoSplicing = mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0;
            boolean realThreeCam = isRealThreeCam(videoSplicing);
            boolean threeCam = isThreeCam(videoSplicing);
            if (mDoubleChannelDisplayMode == 1) {
                binding.ivGunBallDisplayModeFull.setImageResource(R.drawable.selector_replay_btn_switch_picture_in_picture);
            } else {
                binding.ivGunBallDisplayModeFull.setImageResource(R.drawable.selector_replay_btn_switch_double_picture);
            }

            // Three-camera splicing never shows the display-mode toggle.
            binding.ivGunBallDisplayModeFull.setVisibility(threeCam || realThreeCam ? View.GONE : View.VISIBLE);
            shouldShowGunBallButtons = mCameraMode == 3 || mCameraMode == 4;
            LogUtil.d("ReplaySDCardFragment", "checkShouldShowGunBallButtons" + " mDoubleChannelDisplayMode:" + mDoubleChannelDisplayMode + " mIsOpenPicInPic:" + mIsOpenPicInPic + " videoSplicing:" + videoSplicing + " mCameraMode:" + mCameraMode + " shouldShowGunBallButtons:" + shouldShowGunBallButtons);

            if (shouldShowGunBallButtons) {
                binding.ivSwitchFull.setVisibility(View.VISIBLE);
                binding.ivPictureCtrlFull.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the bar layout from shifting when the buttons
                // come back.
                binding.ivSwitchFull.setVisibility(View.INVISIBLE);
                binding.ivPictureCtrlFull.setVisibility(View.INVISIBLE);
            }
        } else {
            binding.ivGunBallDisplayModeFull.setVisibility(View.GONE);
            binding.ivSwitchFull.setVisibility(View.GONE);
            binding.ivPictureCtrlFull.setVisibility(View.GONE);
        }
    }

    private RealDoubleEyePlayContext.OnStateChange getOnDoubleChannelStateChange() {
        return new RealDoubleEyePlayContext.OnStateChange() {
            @Override
            public void onStateChange(RealDoubleEyePlayContext.RealDoubleStateTag curState, RealDoubleEyePlayContext.RealDoubleStateTag changeState, RealDoubleEyeContextInfo newContextInfo) {
                LogUtil.d("ReplaySDCardFragment", "getOnDoubleChannelStateChange onStateChange [" + curState + "] -> [" + changeState + "]" + "  newInfo:" + newContextInfo + " mIsOnPause:" + mIsOnPause + " callForm=" + LogUtil.getCallStackTraceInfo());
                // Changes arriving while paused are dropped here, not queued.
                if (mIsOnPause) {
                    return;
                }
                // Closing the double view only clears the apply flag; no player or UI update
                // follows.
                if (changeState == RealDoubleEyePlayContext.RealDoubleStateTag.TagUnknown) {//关闭双图状态
                    mDoubleCamTvVisibleState.setApplyDoubleEyeContext(false);
                    return;
                }

                // When opening from TagUnknown, the saved small-window position is restored before
                // the screen and window updates below.
                if (curState == RealDoubleEyePlayContext.RealDoubleStateTag.TagUnknown) {//打开双图状态
                    mDoubleCamTvVisibleState.setApplyDoubleEyeContext(true);
                    setPicInPicOriginPos();
                }
                changeReqScreen(curState, changeState);
                updatePlayerMainWinChn(newContextInfo.getDoubleChannelMainWindowChn());
                updatePlayerSubViewType(newContextInfo.getDoubleChannelModeType());

                // Skipped on the opening transition, so opening the double view does not overwrite
                // the stored landscape display mode.
                if (!changeState.tagIsPortrait && curState != RealDoubleEyePlayContext.RealDoubleStateTag.TagUnknown) {
                    updateDoubleChannelLandscapeDisplayMode(changeState);
                }
                mIsOpenPicInPic = RealDoubleEyePlayContext.isPicInPicState(changeState);

                updateRelateUI(changeState);
            }

            private void setPicInPicOriginPos() {//恢复上次保存的双图小窗口位置
                SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(mActivity);
                String key = "key_double_channel_pic_in_pic_pos_" + mRealDoubleEyePlayContext.getDeviceId();
                if (sharedPreferences != null) {
                    // The key is per device id; 6 is used when nothing has been stored.
                    int picInPicPos = sharedPreferences.getInt(key, 6);
                    mDoubleChannelPicInPicPos = picInPicPos;
                    if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                        mHSMediaPlayer.getGLFisheyeView().setPicInPicPosition(picInPicPos);
                    }
                }
            }

            private void changeReqScreen(RealDoubleEyePlayContext.RealDoubleStateTag curState, RealDoubleEyePlayContext.RealDoubleStateTag changeState) {
                // Runs when device ability is unknown or HDVsNum is 1. The inner check still
                // requires non-null ability before requesting a new stream.
                if (mDeviceInfo == null || mDeviceInfo.getDevAbility() == null || mDeviceInfo.getDevAbility().getHDVsNum() == 1) {
                    int newDoubleScreenShow = RealDoubleEyePlayContext.getChangeReqScreenViewerWnd(curState, changeState);
                    // A negative result means this transition needs no stream change.
                    if (newDoubleScreenShow >= 0) {
                        if (mHSMediaPlayer != null && mDeviceInfo != null && mDeviceInfo.getDevAbility() != null && mIsReplaying) {
                            startLoadingUI();
                            changeViewEnable(false);
                            int vsChn = HSDisplayUtils.getVsChn(mDeviceInfo.getDevAbility().getVsPos(), newDoubleScreenShow);
                            long seekTime = 0;
                            if (mSdCardRecFileInfo != null) {//切换画面刷新
                                long curSeekBarPosition = getCurSeekBarPositionTime();
                                // The seek point is the file start plus the seek-bar offset, e.g.
                                // start 1000 plus offset 30 gives 1030 before conversion.
                                seekTime = playbackTime(mSdCardRecFileInfo.getStartTime() + curSeekBarPosition).getlTime();
                            }
                            // One bit per channel: vsChn 2 gives mask 1 << 2 = 4.
                            mHSMediaPlayer.changePlaybackVsSpec(1 << vsChn, seekTime);
                        }
                    }

                }
            }

            private void updatePlayerMainWinChn(int doubleChannelMainWindowChn) {
                // Negative or unchanged channels are ignored, so zoom is reset only on a real
                // switch.
                if (doubleChannelMainWindowChn >= 0 && doubleChannelMainWindowChn != mDoubleChannelMainWindowChn) {
                    mDoubleChannelMainWindowChn = doubleChannelMainWindowChn;
                    // Keeps the name view selection (set in updateRelateUI) on the main channel.
                    mDoubleEyeViewerWnd = doubleChannelMainWindowChn;//双目选中同步
                    //双图模式主窗口切换
                    if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                        mHSMediaPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                        resetZoomView();
                    }
                }
            }

            private void updatePlayerSubViewType(int modeType) {
                //双图画面尺寸类型切换
                if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                    mHSMediaPlayer.getGLFisheyeView().setSubViewType(modeType);
                    // The type is always pushed to the view, but zoom resets only when it differs.
                    // The field is updated even without a player.
                    if (modeType != mDoubleChannelModeType) {
                        resetZoomView();
                    }
                }
                mDoubleChannelModeType = modeType;
            }

            private void updateDoubleChannelLandscapeDisplayMode(RealDoubleEyePlayContext.RealDoubleStateTag changeState) {
                // 1 is separate display and 2 is picture-in-picture, matching the icon choice in
                // checkShouldShowGunBallButtons.
                int landscapeDisplayMode = 1;
                if (RealDoubleEyePlayContext.isPicInPicDisplayMode(changeState)) {
                    landscapeDisplayMode = 2;
                }

                // Only writes preferences when the mode actually changes.
                if (landscapeDisplayMode != mDoubleChannelDisplayMode) {
                    mDoubleChannelDisplayMode = landscapeDisplayMode;
                    SPUtil.getAppSharePreferences(mActivity).edit().putInt("KEY_DOUBLE_CHANNEL_DISPLAY_MODE", mDoubleChannelDisplayMode).apply();
                }
            }

            private void updateRelateUI(RealDoubleEyePlayContext.RealDoubleStateTag changeState) {
                // Unlike changeReqScreen, unknown ability counts as not single-channel here.
                boolean isSingleChannelDevice = mDeviceInfo != null && mDeviceInfo.getDevAbility() != null && mDeviceInfo.getDevAbility().getHDVsNum() == 1;

                //底部按键ui
                if (changeState.tagIsPortrait) {
                    binding.ivGunBallDisplayModeFull.setVisibility(View.GONE);
                    binding.ivSwitchFull.setVisibility(View.GONE);
                    binding.ivPictureCtrlFull.setVisibility(View.GONE);
                } else {
                    if (RealDoubleEyePlayContext.isSeparateDisplayMode(changeState)) {
                        binding.ivGunBallDisplayModeFull.setImageResource(R.drawable.selector_replay_btn_switch_picture_in_picture);
                    } else {
                        binding.ivGunBallDisplayModeFull.setImageResource(R.drawable.selector_replay_btn_switch_double_picture);
                    }
                    binding.ivGunBallDisplayModeFull.setVisibility(isSingleChannelDevice ? View.GONE : View.VISIBLE);

                    // Separate display and single-channel devices keep the switch and picture
                    // buttons' space but hide them.
                    if (RealDoubleEyePlayContext.isSeparateDisplayMode(changeState) || isSingleChannelDevice) {
                        binding.ivPictureCtrlFull.setVisibility(View.INVISIBLE);
                        binding.ivSwitchFull.setVisibility(View.INVISIBLE);
                    } else {
                        binding.ivPictureCtrlFull.setVisibility(View.VISIBLE);
                        binding.ivSwitchFull.setVisibility(View.VISIBLE);
                    }
                }
                updateDoubleCamLabel(changeState);
                binding.screenNameView.setSelectedViewerWnd(mDoubleEyeViewerWnd);
            }

            private void resetZoomView() {
                if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                    mHSMediaPlayer.getGLFisheyeView().resetZoomView();
                }
            }

            private void updateDoubleCamLabel(RealDoubleEyePlayContext.RealDoubleStateTag changeState) {
                // Each label's index is passed as the channel index when asking for its
                // visibility.
                for (int i = 0; i < mTvMultiCamLabelList.size(); i++) {
                    boolean screenVisible = RealDoubleEyePlayContext.getDoubleCamTextViewVisible(changeState, i);
                    mTvMultiCamLabelList.get(i).setVisibility(screenVisible ? View.VISIBLE : View.INVISIBLE);
                    // requestLayout and invalidate force the label change to show at once.
                    mTvMultiCamLabelList.get(i).requestLayout();
                    mTvMultiCamLabelList.get(i).invalidate();
                }
            }
        };
    }
}
