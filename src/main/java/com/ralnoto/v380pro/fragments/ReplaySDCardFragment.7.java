package com.ralnoto.v380pro.fragments;
import android.content.SharedPreferences;
import android.view.View;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentReplaySdCardBinding;
import com.ralnoto.v380pro.entities.SDCardRecFileInfo;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ReplayTimeContext;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.autoTest.AutoTestManager;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.RealDoubleEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;
import java.util.Date;
import java.util.List;

public class ReplaySDCardFragment extends BaseFragment<FragmentReplaySdCardBinding> {

    private MediaPlayerActivity mActivity;
    private List<SDCardRecFileInfo> mAllRecInfoList;
    private int mDeviceID;
    private HSMediaPlayer mHSMediaPlayer;
    private int mMode;
    private List<SDCardRecFileInfo> mPeriodRecInfoList;
    private HSFileDownloader mRecFileDownloader;
    private CommonBottomDialog mStopPlayBottomDialog;
    private CommonBottomDialog mStopDownloadBottomDialog;
    private int mCamType;
    private int mPlayMode;
    private int mPlayerContainerWidth;
    private int mPlayerContainerHeight;
    private final RealDoubleEyePlayContext mRealDoubleEyePlayContext;
    private final RealThreeEyePlayContext mRealThreeEyePlayContext;
    private final RealFourEyePlayContext mRealFourEyePlayContext;
    private SDCardRecFileInfo mSdCardRecFileInfo;
    private int mRecListPosition;
    private LoginHandle mLoginHandle;
    private DeviceInfo mDeviceInfo;
    private boolean mIsPortrait;
    private boolean mIsExpandBottomLayout;   // 是否展开所有底部拓展布局
    private int mCameraMode; // 1双目，4三目，5和6四目
    private boolean mHasSelectedReplayDate;
    private int mDoubleChannelPicInPicPos;
    private boolean mIsClickStop;
    private boolean mIsOnPause;
    //Current selected year, month, and day
    private String mCurrentSelectedDate;
    private boolean mIsPlayCompleted;
    private int mStartPeriod;
    private int mEndPeriod;
    private boolean mIsReplaying;
    private boolean mIsRecording;
    private SharedPreferences mSP;
    private ReplayTimeContext mReplayTimeContext;
    private boolean mIsNewDevice;

    /**
     * 初始化模式。
     */
    private void initModeStatus() {
        LogUtil.d("123456789", "initModeStatus mCamType=" + mCamType + "  mPlayMode=" + mPlayMode + " mMode= " + mMode);
        //默认模式为吸顶模式
        if (GlobalDefines.INSTALL_MODE_FOR_REPLAY != -1) {
            mMode = GlobalDefines.INSTALL_MODE_FOR_REPLAY;
        } else {
            mMode = mCamType == 1 ? 1 : 0;
        }
        mHSMediaPlayer.setFixType(mMode);
        binding.ivPanoDeviceMode.setImageResource(mMode == 1 ? R.drawable.selector_replay_btn_install_mode_wall_setting_portrait : R.drawable.selector_replay_btn_install_mode_ceil_setting_portrait);

        // The display mode follows the same override rule, defaulting to 0. Only modes 0 and 4
        // refresh the horizontal buttons, and a value outside the listed cases leaves the icon
        // unchanged.
        if (GlobalDefines.DISPLAY_MODE_FOR_REPLAY != -1) {
            mPlayMode = GlobalDefines.DISPLAY_MODE_FOR_REPLAY;
        } else {
            mPlayMode = 0;
        }
        switch (mPlayMode) {
            case 0:
                updateHorizontalDisplayMode0Btn();
                binding.ivPanoDevicePlayMode.setImageResource(R.drawable.selector_replay_btn_pano_play_mode_0);
                break;
            case 3:
                binding.ivPanoDevicePlayMode.setImageResource(R.drawable.selector_replay_btn_pano_play_mode_3);
                break;
            case 6:
                binding.ivPanoDevicePlayMode.setImageResource(R.drawable.selector_replay_btn_pano_play_mode_6);
                break;
            case 11:
                binding.ivPanoDevicePlayMode.setImageResource(R.drawable.selector_replay_btn_pano_play_mode_11);
                break;
            case 4:
                updateHorizontalDisplayMode4Btn();
                binding.ivPanoDevicePlayMode.setImageResource(R.drawable.selector_replay_btn_pano_play_mode_4);
                break;
            case 7:
                binding.ivPanoDevicePlayMode.setImageResource(R.drawable.selector_replay_btn_pano_play_mode_7);
                break;
        }
        LogUtil.d("123456789", "(GlobalDefines.INSTALL_MODE_FOR_REPLAY = " + GlobalDefines.INSTALL_MODE_FOR_REPLAY + " mMode=" + mMode + " mPlayMode=" + mPlayMode);
    }

    private void setPlayerContainerDimensionRatio(boolean isPortrait, int width, int height) {
        LogUtil.d("ReplaySDCardFragment", "setPlayerContainerDimensionRatio isPortrait = " + isPortrait + "\nwidth = " + width + "\nheight = " + height);
        // A portrait call with a zero side is ignored, keeping the previous layout and stored
        // size. Landscape ignores width and height.
        if (isPortrait && (width == 0 || height == 0)) {
            return;
        }
        ConstraintLayout.LayoutParams clPlayerLayoutParams = (ConstraintLayout.LayoutParams) binding.clPlayerLayout.getLayoutParams();
        if (isPortrait) {
            mPlayerContainerWidth = width;
            mPlayerContainerHeight = height;
            clPlayerLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
            clPlayerLayoutParams.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
            // Height follows width at the given ratio, so 1920 by 1080 gives "h,1920:1080".
            clPlayerLayoutParams.dimensionRatio = "h," + width + ":" + height;
            refreshExpandBottomLayout();
        } else {
            clPlayerLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            clPlayerLayoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            // Clearing the ratio lets the container fill its parent.
            clPlayerLayoutParams.dimensionRatio = "";
        }
        binding.clPlayerLayout.setLayoutParams(clPlayerLayoutParams);
        LogUtil.d("ReplaySDCardFragment", "setPlayerContainerDimensionRatio after set layout \nmPlayerContainerWidth = " + mPlayerContainerWidth + "\nmPlayerContainerHeight = " + mPlayerContainerHeight);
    }

    //Change of date
    private void changeDate(Date newSelectedDate, int startPeriod, int endPeriod) {
        // Set even when nothing is reloaded below.
        mHasSelectedReplayDate = true;
        // Formatted in UTC as yyyy-MM-dd so the comparison is by calendar day, not by instant.
        String newSelectedDateStr = mReplayTimeContext.formatUtc("yyyy-MM-dd", newSelectedDate.getTime());
        LogUtil.d("ReplaySDCardFragment", "onDateChange newSelectedDate: " + newSelectedDateStr + "\n" +
                "startPeriod = " + startPeriod + "\n" +
                "endPeriod = " + endPeriod + "\n" +
                "mCurrentSelectedDate: " + mCurrentSelectedDate + "\n" +
                "mEndPeriod = " + mStartPeriod + "\n" +
                "mEndPeriod = " + mEndPeriod);
        int lastCardReplayMode = SPUtil.getLastCardReplayMode(mActivity, mDeviceID);
        // A new day needs a full fetch. On the same day, a changed period is filtered from the
        // records already held, and an unchanged period is refetched only when nothing was loaded.
        if (!newSelectedDateStr.equals(mCurrentSelectedDate)) {
            //The date is not equal to the last selected date
            startGetCurrentSelectedDayRecFile(newSelectedDate, startPeriod, endPeriod);
        } else {   //The date is equal to the last selected date
            if (mStartPeriod == startPeriod && mEndPeriod == endPeriod) {
                //Period is still equal to the last selected section
                if (mAllRecInfoList.size() == 0) {
                    startGetCurrentSelectedDayRecFile(newSelectedDate, startPeriod, endPeriod);
                }
            } else {
                //Period is not equal to the last selected section
                if (lastCardReplayMode == 0) {
                    // Replay mode 0 shows the animated loading variant and any other mode shows
                    // the plain one.
                    mActivity.showLoadingDialog(false, "", "vid_loading_1_nor_64.pag", null);
                } else {
                    mActivity.showLoadingDialog(false, "", null);
                }
                // Playback stops and the seek bar resets before the list is narrowed, since the
                // playing file may fall outside the new period.
                stopReplay();
                resetSeekbarProgress();
                setSearchRecFileDate(newSelectedDate, startPeriod, endPeriod);
                screenRecFileByPeriod();
                refreshRecData();
                mActivity.dismissLoadingDialog();
            }
        }
    }

    /**
     * Checks run in priority order and stop at the first match: leave landscape, collapse the
     * bottom layout, confirm a running download, confirm stopping replay or recording, then go
     * live. It always returns true, so the back press is consumed even when only a dialog appears.
     */
    public boolean backMethod() {
        LogUtil.d("ReplaySDCardFragment", "backMethod");
        if (!mIsPortrait) {
            mActivity.toggleScreen();
        } else if (mIsExpandBottomLayout) {
            expandBottomLayout();
        } else {
            if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                mStopDownloadBottomDialog = new CommonBottomDialog(mActivity).setCanCancelOutsize(true)
                        .setCancelText(mActivity.getResources().getString(R.string.str_cancel))
                        .setConfirmText(mActivity.getResources().getString(R.string.str_confirm))
                        .setContentText(mActivity.getResources().getString(R.string.replay_rec_file_downloading_tips))
                        .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                            @Override
                            public void onClickConfirm() {
                                cancelDownloadRecFile();
                                mStopDownloadBottomDialog.dismiss();
                                // Re-enter backMethod once the download is cancelled, so the
                                // remaining checks for replay, recording and leaving run in order.
                                backMethod();
                            }

                            @Override
                            public void onClickCancel() {
                            }
                        });
                mStopDownloadBottomDialog.show();
            } else if (mIsReplaying) {
                if (mIsRecording) {
                    showAlterRecordingDialog();
                } else {
                    // Automatic SD card replay tests leave without the confirmation dialog.
                    if (GlobalConfiguration.sIsShowAutoTest && AutoTestManager.getInstance().isTestingSDCardSearchReplay()) {
                        stopReplay();
                        switchToLiveFragment();
                    } else {
                        // Unlike the download dialog, this one cannot be dismissed by tapping
                        // outside.
                        mStopPlayBottomDialog = new CommonBottomDialog(mActivity).setCanCancelOutsize(false)
                                .setCancelText(mActivity.getResources().getString(R.string.str_cancel))
                                .setConfirmText(mActivity.getResources().getString(R.string.str_confirm))
                                .setContentText(mActivity.getResources().getString(R.string.replay_rec_file_playing_tips))
                                .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                                    @Override
                                    public void onClickConfirm() {
                                        stopReplay();
                                        mStopPlayBottomDialog.dismiss();
                                        switchToLiveFragment();

                                    }

                                    @Override
                                    public void onClickCancel() {
                                    }
                                });
                        mStopPlayBottomDialog.show();
                    }
                }

            } else if (mIsRecording) {
                showAlterRecordingDialog();
            } else {
                switchToLiveFragment();
            }
        }
        return true;
    }

    private void switchToLiveFragment() {
        if (binding.clPlayerOperationBar.getVisibility() == View.VISIBLE) {
            showOrHidePlayerOperationBar();
        }
        // Timers, progress updates and the GL view are torn down before navigating to the live
        // page.
        cancelConnectTimeOutTimer();
        stopUpdateDownloadProgress();
        removeGLFisheyeView();
        mActivity.goLiveFragment();
    }

    public void stopPlayAndReleasePlayer() {
        // A running download is cancelled first, and an idle downloader is left alone.
        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
            cancelDownloadRecFile();
        }
        stopReplay();
        removeGLFisheyeView();
    }

    private void doInOnResume() {

        // Cleared even when another tab is selected, while doInOnPause sets it only for this tab.
        mIsOnPause = false;
        if (mActivity.isReplaySDCardTabSelected()) {
            updateTimezoneLabels();
            LogUtil.d("ReplaySDCardFragment", "doInOnResume mActivity.mIsGoToAlbumPlayVideo = " + mActivity.mIsGoToAlbumPlayVideo +
                    "\n" + "sIsNeedRefreshCardReplayDataAfterFormatCard = " + GlobalDefines.sIsNeedRefreshCardReplayDataAfterFormatCard);
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            boolean isFromOtherPage = mActivity.mIsGoToAlbumPlayVideo || GlobalDefines.sIsGoToSetting;
            int vsPos = 0;
            boolean isNoSpliceDoubleEye = false;
            boolean isNoSpliceTripleEye = false;
            if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                vsPos = mDeviceInfo.getDevAbility().getVsPos();
                isNoSpliceDoubleEye = Protocol.IS_VIDEO_SPLICING_DOUBLE_EYE_IOT(vsPos) && mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice() && mDeviceInfo.getDevAbility().getHDVsNum() == 1;
                isNoSpliceTripleEye = Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(vsPos) && mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice() && mDeviceInfo.getDevAbility().getHDVsNum() == 1;
            }
            LogUtil.d("ReplaySDCardFragment", "doInOnResume: mCameraMode=" + mCameraMode + ", isApply=" + mRealDoubleEyePlayContext.isApply()
                    + ", " + mRealThreeEyePlayContext.isApply() + ", " + mRealFourEyePlayContext.isApply());
            // Exit every eye context that does not match the camera mode, so only the matching one
            // can resume below. Mode 1 keeps double-eye, 4 keeps three-eye, and 5 or 6 keep
            // four-eye. Any other mode exits nothing.
            if (mCameraMode == 1) {
                if (mRealThreeEyePlayContext.isApply()) {
                    mRealThreeEyePlayContext.exitContext();
                }
                if (mRealFourEyePlayContext.isApply()) {
                    mRealFourEyePlayContext.exitContext();
                }
            } else if (mCameraMode == 4) {
                if (mRealDoubleEyePlayContext.isApply()) {
                    mRealDoubleEyePlayContext.exitContext();
                }
                if (mRealFourEyePlayContext.isApply()) {
                    mRealFourEyePlayContext.exitContext();
                }
            } else if (mCameraMode == 5 || mCameraMode == 6) {
                if (mRealDoubleEyePlayContext.isApply()) {
                    mRealDoubleEyePlayContext.exitContext();
                }
                if (mRealThreeEyePlayContext.isApply()) {
                    mRealThreeEyePlayContext.exitContext();
                }
            }
            // For a no-splice double-eye device coming back from the album or settings, its state
            // is restored further down, after the multi player is rebuilt; every other case
            // restores it here.
            if (!isFromOtherPage || !isNoSpliceDoubleEye) {
                if (mRealDoubleEyePlayContext.isApply()) {
                    mRealDoubleEyePlayContext.resumeCurState();
                }
            }
            if (!isFromOtherPage || !isNoSpliceTripleEye) {
                if (mRealThreeEyePlayContext.isApply()) {
                    mRealThreeEyePlayContext.resumeCurState();
                }
            }
            if (mRealFourEyePlayContext.isApply()) {
                mRealFourEyePlayContext.resumeCurState();
            }
            if (mActivity.mIsGoToAlbumPlayVideo) {
                // Cleared so the next resume does not rebuild the player again.
                mActivity.mIsGoToAlbumPlayVideo = false;
                // Loaded lazily on the first return from the album.
                if (mSP == null) {
                    mSP = SPUtil.getAppSharePreferences(mActivity);
                }
                // Position 6 is used when none has been saved.
                mDoubleChannelPicInPicPos = mSP.getInt("key_double_channel_pic_in_pic_pos_", 6);
                mActivity.initMultiPlayer();
                refreshGLFisheyeView(true);
            } else if (GlobalDefines.sIsGoToSetting) {
                GlobalDefines.sIsGoToSetting = false;
                removeGLFisheyeView();
                // Returning from settings releases the multi player before rebuilding it, while
                // returning from the album only initialises it.
                mActivity.releaseMultiPlayer();
                mActivity.initMultiPlayer();
                refreshGLFisheyeView(true);
            } else {
                if (mHSMediaPlayer != null) {
                    mHSMediaPlayer.getGLFisheyeView().onResume();
                }
            }
            // This is the deferred half of the split above. Only no-splice double and triple eye
            // devices returning from another page restore their eye context here, after
            // initMultiPlayer and refreshGLFisheyeView have run.
            if (isFromOtherPage) {
                if (isNoSpliceDoubleEye) {
                    if (mRealDoubleEyePlayContext.isApply()) {
                        mRealDoubleEyePlayContext.resumeCurState();
                    }
                }
                if (isNoSpliceTripleEye) {
                    if (mRealThreeEyePlayContext.isApply()) {
                        mRealThreeEyePlayContext.resumeCurState();
                    }
                }
            }
            // 4G devices query their data flow on every resume, except the model string excluded
            // here.
            if (mDeviceInfo != null && GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel()) && !"HsXMPlCD".equals(mDeviceInfo.getModel())) {
                LogUtil.d("ReplaySDCardFragment", "doInOnResume query4GFlow");
                mActivity.query4GFlow(mBaseFragmentHandler, String.valueOf(mDeviceInfo.getnDevID()));
            }
            // When 4G replay is restricted, status 7 is shown and replay is not resumed.
            if (isReplayRestrict4G()) {
                changeDeviceStatusView(7, true);
            } else {
                changeDeviceStatusView(-1, false);
                // Replay resumes only if it had not finished, was not stopped by the user, no
                // post-format refresh is pending, a file was chosen and the current period still
                // holds files.
                if (!mIsPlayCompleted && !mIsClickStop && !GlobalDefines.sIsNeedRefreshCardReplayDataAfterFormatCard && mSdCardRecFileInfo != null) {
                    if (mPeriodRecInfoList != null && mPeriodRecInfoList.size() > 0) {
                        if (mIsNewDevice) {
                            // Resume from the seek bar rather than the file start. A file start of
                            // 1000 and a position of 250 restart playback at 1250, in the same
                            // unit as getStartTime.
                            long positionTime = getCurSeekBarPositionTime();
                            long playTime = mSdCardRecFileInfo.getStartTime() + positionTime;
                            // Platforms at or above DEVICE_PLATFORM_TYPE_NEW convert the value
                            // through playbackTime; older ones, or a null mLoginHandle, wrap it
                            // directly.
                            NVTime nvTime = mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW ? playbackTime(playTime) : new NVTime(playTime, false);
                            LogUtil.i("ReplaySDCardFragment", "doInOnResume positionTime = " + positionTime + "\n" + "playTime = " + playTime + "\n" + "nvTime.getlTime = " + nvTime.getlTime());
                            startReplay(mRecListPosition, mSdCardRecFileInfo, nvTime);
                        } else {
                            // Without mIsNewDevice the selected file restarts from its beginning.
                            startReplay(mRecListPosition, mSdCardRecFileInfo, null);
                        }
                    }
                }
                // The flag is cleared before refetching so a later resume does not fetch again.
                // This path runs only when 4G replay is not restricted.
                if (GlobalDefines.sIsNeedRefreshCardReplayDataAfterFormatCard) {
                    GlobalDefines.sIsNeedRefreshCardReplayDataAfterFormatCard = false;
                    LogUtil.d("ReplaySDCardFragment", "doInOnResume refresh rec data after format card");
                    startGetRecDataNew(0);
                }
            }
        }

    }

    private void doInOnPause() {
        if (mActivity.isReplaySDCardTabSelected()) {
            LogUtil.d("ReplaySDCardFragment", "doInOnPause");
            // A second pause without a resume in between would stop replay and pause the GL view
            // twice. doInOnResume clears the flag.
            if (mIsOnPause) {
                return;
            }
            mIsOnPause = true;
            cancelConnectTimeOutTimer();
            // Undoes the keep-screen-on flag added in doInOnResume.
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            stopReplay();
            if (mHSMediaPlayer != null && null != mHSMediaPlayer.getGLFisheyeView()) {
                mHSMediaPlayer.getGLFisheyeView().onPause();
            }
            updateThreeEyePlayerBorderVisible(-1);
            binding.screenNameView.collapse(false);
        }

    }

    private void doInOnDestroy() {
        stopUpdateDownloadProgress();
        if (mHSMediaPlayer != null) {
            // Speed is reset to normal and the time callback detached before release. The field is
            // then nulled so later null checks skip the released player.
            mHSMediaPlayer.setPlayBackSpeed(1.0f);
            mHSMediaPlayer.setTimeCallback(null);
            mHSMediaPlayer.release();
            mHSMediaPlayer = null;
        }
    }
}
