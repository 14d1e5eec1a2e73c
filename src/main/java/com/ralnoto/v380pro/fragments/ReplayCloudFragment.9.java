package com.ralnoto.v380pro.fragments;
import android.content.SharedPreferences;
import android.view.View;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.example.hyfisheyepano.HSDisplayViewContext;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.ad.RewardVideoAdManager;
import com.ralnoto.v380pro.databinding.FragmentReplayCloudBinding;
import com.ralnoto.v380pro.entities.DeviceTimezone;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.sdk.manager.DeviceTimezoneRepository;
import com.ralnoto.v380pro.ui.CloudServicePromotionDialog;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.CommonCalendarWithPeriodDialog;
import com.ralnoto.v380pro.ui.GuideBuyUcloudDialog;
import com.ralnoto.v380pro.ui.RewardVideoAdLoadingDialog;
import com.ralnoto.v380pro.ui.UnlockCountdownTipsDialog;
import com.ralnoto.v380pro.ui.UnlockSucceededTipsDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ReplayTimeContext;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.httpDownload.HttpDownloader;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.DoubleCamTvVisibleState;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.RealDoubleEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realFourEye.FourCamTvVisibleState;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.ThreeCamTvVisibleState;
import java.util.TimeZone;

public class ReplayCloudFragment extends BaseFragment<FragmentReplayCloudBinding> {

    //region 变量常量定义
    private MediaPlayerActivity mActivity;
    private boolean mIsFirstEnter;
    private boolean mIsOnPause;
    private DeviceInfo mDeviceInfo;
    private SharedPreferences mSP;
    /**
     * This is the device id used to look up the cached timezone on resume.
     */
    private int mTimezoneDeviceId;
    private boolean mTimezoneReady;
    private boolean mAwaitingCloudService;
    /**
     * While this is non-null, the resume-time timezone refresh is skipped.
     */
    private DeviceTimezoneRepository.Request mTimezoneRequest;

    private boolean mIsPlayCompleted;

    // 是否点击了停止
    private boolean mIsClickStop;

    private boolean mIsTimeRulerMode;

    private HSMediaPlayer mHSMediaPlayer;

    // 是否开启画中画显示
    private boolean mIsOpenPicInPic;

    // 是否是全景设备
    private boolean mIsPanoDevice;

    // 是否是竖屏
    private boolean mIsPortrait;

    // 是否支持分享录像
    private boolean mIsSupportShareUCloudRec;

    // 是否开通了云服务
    private boolean mIsOpenCloudService;

    // 是否正在搜索录像
    private boolean mIsSearchingRecData;

    /**
     * While true, resume does not start playback automatically.
     */
    private boolean mIsLockFileSelected;

    private UCloudRecFileInfo mUCloudRecFileInfo;

    /**
     * When this shows a bound mini plan, resume does not auto play in time ruler mode.
     */
    private int mMiniPlanStatus;

    // 列表选中的位置
    private int mRecListPosition;

    private int mMode;
    private int mVideoSplicing;

    //鱼眼播放模式
    private int mPlayMode;

    //双通道主画面通道号
    private int mDoubleChannelMainWindowChn;
    //双目影像View类型
    private int mDoubleChannelModeType;

    //画中画位置
    private int mDoubleChannelPicInPicPos;

    // 播放器容器宽度
    private int mPlayerContainerWidth;

    // 播放器容器高度
    private int mPlayerContainerHeight;

    // 点击前往续费云服务的弹框页面的did
    private int mGoPayCloudServiceDid;


    //保存底部栏的显示控件
    private CommonBottomDialog mStopPlayBottomDialog;

    //保存底部栏的显示控件
    private CommonBottomDialog mStopDownloadBottomDialog;

    //保存底部栏的显示控件
    private CommonBottomDialog mDeleteRecFileBottomDialog;

    //保存日历弹窗显示控件
    private CommonCalendarWithPeriodDialog mCalendarWithPeriodDialog;

    /**
     * This is compared with the latest cached timezone on resume to decide whether recordings must
     * be reloaded.
     */
    private ReplayTimeContext mReplayTimeContext;

    //设备模式
    private int mCameraMode;

    private final RealDoubleEyePlayContext mRealDoubleEyePlayContext;

    //真双目的Visible状态
    private final DoubleCamTvVisibleState mDoubleCamTvVisibleState;

    //单本三目
    private final RealThreeEyePlayContext mRealThreeEyePlayContext;

    private final ThreeCamTvVisibleState mThreeCamTvVisibleState;

    //四目
    private final RealFourEyePlayContext mRealFourEyePlayContext;

    //四目horizontalPortrait的visibleState
    private final FourCamTvVisibleState mFourCamTvVisibleState;

    //云服务推广弹窗
    private CloudServicePromotionDialog mCloudServicePromotionDialog;

    private GuideBuyUcloudDialog mGuideBuyUcloudDialog;

    private RewardVideoAdManager mRewardVideoAdManager;
    private UnlockCountdownTipsDialog mUnlockCountdownTipsDialog;
    private UnlockSucceededTipsDialog mUnlockSucceededTipsDialog;

    private RewardVideoAdLoadingDialog mRewardVideoAdLoadingDialog;
    //endregion


    private void doInOnResume() {
        // This is cleared before the tab check so that the next doInOnPause is not skipped by its
        // own guard, even when this tab is not selected.
        mIsOnPause = false;

        if(!mActivity.isReplayCloudTabSelected()){
            return;
        }

        updateCloudTimezoneUi();
        // Recordings are reloaded on resume only when no other step is already working on them:
        // the timezone is ready, no cloud service query is pending, no timezone lookup is running,
        // and no search is active.
        if (mTimezoneReady && !mAwaitingCloudService && mTimezoneRequest == null && !mIsSearchingRecData) {
            DeviceTimezone latestTimezone = DeviceTimezoneRepository.getInstance(mActivity).peek(mTimezoneDeviceId);
            ReplayTimeContext latestContext = ReplayTimeContext.resolve(latestTimezone, TimeZone.getDefault());
            boolean latestReady = latestTimezone != null && latestTimezone.isValid();
            // A missing or invalid cached timezone never replaces a context that already uses the
            // device timezone. A context that is not the device's own is checked again either way.
            if (latestReady || !mReplayTimeContext.isDeviceTimezone()) {
                // hasSameRules compares offsets and daylight rules rather than IDs, so two zone
                // IDs with the same rules do not trigger a reload.
                boolean timezoneChanged = !mReplayTimeContext.getTimeZone().hasSameRules(latestContext.getTimeZone());
                // The label is compared even when the rules match, because it depends on the
                // phone's default zone and the current time. A change on either side reloads with
                // the new label.
                if (timezoneChanged || !getReplayTimezoneLabel()
                        .equals(latestContext.getTimezoneLabelIfDifferent(TimeZone.getDefault(), System.currentTimeMillis()))) {
                    startGetRecDataNew(1);
                }
            }
        }

        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        LogUtil.d("ReplayCloudFragment", "doInOnResume");

        if(mRealDoubleEyePlayContext.isApply()){
            mRealDoubleEyePlayContext.resumeCurState();
        }
        if(mRealThreeEyePlayContext.isApply()){
            mRealThreeEyePlayContext.resumeCurState();
        }
        if(mRealFourEyePlayContext.isApply()){
            mRealFourEyePlayContext.resumeCurState();
        }


        // Only one branch runs, in this priority. Returning from the album rebuilds the player and
        // reloads the saved picture-in-picture position. Returning from settings removes the view,
        // then releases and recreates the player. Otherwise the existing view is only resumed.
        if(mActivity.mIsGoToAlbumPlayVideo) {
            mActivity.mIsGoToAlbumPlayVideo = false;
            if (mSP == null) {
                mSP = SPUtil.getAppSharePreferences(mActivity);
            }
            // Position 6 is used when nothing has been saved under this key.
            mDoubleChannelPicInPicPos = mSP.getInt("key_double_channel_pic_in_pic_pos_", 6);
            mActivity.initMultiPlayer();
            refreshGLFisheyeView(true);
        }else if(GlobalDefines.sIsGoToSetting){
            GlobalDefines.sIsGoToSetting = false;
            removeGLFisheyeView();
            mActivity.releaseMultiPlayer();
            mActivity.initMultiPlayer();
            refreshGLFisheyeView(true);
        }else{
            if (mHSMediaPlayer != null) {
                mHSMediaPlayer.getGLFisheyeView().onResume();
            }
        }

        if (mDeviceInfo != null && GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel())) {
            if (!"HsXMPlCD".equals(mDeviceInfo.getModel())) {
                LogUtil.d("ReplayCloudFragment", "doInOnResume query4GFlow");
                mActivity.query4GFlow(mBaseFragmentHandler, String.valueOf(mDeviceInfo.getnDevID()));
            }
        }

        // Playback restarts at the current seek bar time, not at the start of the file.
        if (shouldAutoStartReplay()) {
            LogUtil.d("ReplayCloudFragment","startReplay 01");
            startReplay(mRecListPosition, mUCloudRecFileInfo, getCurSeekBarPositionTime());
        }

        // The activity's did is taken over and then reset to 0, so each value is used by only one
        // resume.
        mGoPayCloudServiceDid = mActivity.mGoPayCloudServiceDid;
        mActivity.mGoPayCloudServiceDid = 0;

        // The flag is cleared before the query, so one set of the flag leads to one query. The
        // query never runs on the first entry.
        if(!mIsFirstEnter && mIsOpenCloudService){
            mIsOpenCloudService = false;
            queryCloudServiceInfo(6);
        }
    }

    /**
     * Auto play on resume is refused after completion or a manual stop, while a locked file is
     * selected, and in time ruler mode when a mini plan is bound.
     */
    private boolean shouldAutoStartReplay() {
        LogUtil.d("ReplayCloudFragment", "shouldAutoStartReplay " +
                "\nmIsPlayCompleted = " + mIsPlayCompleted +
                "\nmIsClickStop = " + mIsClickStop +
                "\nmIsLockFileSelected = " + mIsLockFileSelected +
                "\nmMiniPlanStatus = " + mMiniPlanStatus +
                "\nmIsTimeRulerMode = " + mIsTimeRulerMode);
        if (mIsPlayCompleted || mIsClickStop) {
            return false;
        }
        if (mIsLockFileSelected) {
            return false;
        }
        // 该设备绑定了miniPlan，并且在时间尺模式下，那么在OnResume期间不会自播放
        if (GlobalDefines.isBindMiniPlan(mMiniPlanStatus) && mIsTimeRulerMode) {
            return false;
        }
        return true;
    }

    private void doInOnPause() {
        if(!mActivity.isReplayCloudTabSelected()){
            return;
        }
        // A second pause without a resume in between does nothing, so stopReplay and the view's
        // onPause run once per pause.
        if (mIsOnPause) {
            return;
        }
        mIsOnPause = true;

        // This pairs with the keep screen on flag added in doInOnResume.
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LogUtil.d("ReplayCloudFragment_AiTag", "doInOnPause mRecListPosition = " + mRecListPosition);
        stopReplay();
        if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
            mHSMediaPlayer.getGLFisheyeView().onPause();
        }
        updateThreeEyePlayerBorderVisible(-1);
        ((FragmentReplayCloudBinding) binding).screenNameView.collapse(false);
    }

    private void doInOnDestroy() {
        // Speed is reset to 1.0 and the time callback is detached before release. The field is
        // then nulled so later null checks skip the released player.
        if (mHSMediaPlayer != null) {
            mHSMediaPlayer.setPlayBackSpeed(1.0F);
            mHSMediaPlayer.setTimeCallback(null);
            mHSMediaPlayer.release();
            mHSMediaPlayer = null;
        }

        if(mRewardVideoAdManager != null){
            mRewardVideoAdManager.destroyRewardVideoAd();
            mRewardVideoAdManager = null;
        }

        releaseDialog();
    }

    /**
     * Each dialog is dismissed and nulled. Dialogs that were never created are skipped, so calling
     * this twice is harmless.
     */
    private void releaseDialog() {
        //释放底部弹窗
        if (mStopPlayBottomDialog != null) {
            dismissDialogSafely(mStopPlayBottomDialog);
            mStopPlayBottomDialog = null;
        }
        if(mStopDownloadBottomDialog != null){
            dismissDialogSafely(mStopDownloadBottomDialog);
            mStopDownloadBottomDialog = null;
        }

        if(mDeleteRecFileBottomDialog != null){
            dismissDialogSafely(mDeleteRecFileBottomDialog);
            mDeleteRecFileBottomDialog = null;
        }

        if(mCalendarWithPeriodDialog != null){
            dismissDialogSafely(mCalendarWithPeriodDialog);
            mCalendarWithPeriodDialog = null;
        }

        if(mGuideBuyUcloudDialog != null){
            dismissDialogSafely(mGuideBuyUcloudDialog);
            mGuideBuyUcloudDialog = null;
        }

        if(mCloudServicePromotionDialog != null) {
            dismissDialogSafely(mCloudServicePromotionDialog);
            mCloudServicePromotionDialog = null;
        }

        if(mUnlockCountdownTipsDialog != null){
            dismissDialogSafely(mUnlockCountdownTipsDialog);
            mUnlockCountdownTipsDialog = null;
        }

        if(mUnlockSucceededTipsDialog != null){
            dismissDialogSafely(mUnlockSucceededTipsDialog);
            mUnlockSucceededTipsDialog = null;
        }

        if(mRewardVideoAdLoadingDialog != null){
            dismissDialogSafely(mRewardVideoAdLoadingDialog);
            mRewardVideoAdLoadingDialog = null;
        }
    }

    //隐藏或显示竖屏时的界面
    private void showOrientationView(boolean isShowPortrait) {
        LogUtil.d("ReplayCloudFragment", "showOrientationView isShowPortrait = " + isShowPortrait);
        mIsPortrait = isShowPortrait;
        mDoubleCamTvVisibleState.setPortrait(mIsPortrait);
        mThreeCamTvVisibleState.setPortrait(mIsPortrait);
        mFourCamTvVisibleState.setPortrait(mIsPortrait);
        if (mIsPortrait) {
            mActivity.showTopBar(true);
            ((FragmentReplayCloudBinding) binding).ivChangeOrientation.setSelected(false);
            ((FragmentReplayCloudBinding) binding).llFunctionSwitchLayout.setVisibility(mActivity.mIsOnlyShowCloudReplayFunction ? View.GONE : View.VISIBLE);
            ((FragmentReplayCloudBinding) binding).clBottomExpandLayout.setVisibility(View.VISIBLE);
            ((FragmentReplayCloudBinding) binding).seekbarPlayer.setVisibility(View.VISIBLE);
            ((FragmentReplayCloudBinding) binding).timeRulerViewHorizontal.setVisibility(View.GONE);
            ((FragmentReplayCloudBinding) binding).ivShareRecHorizontal.setVisibility(View.GONE);
            ((FragmentReplayCloudBinding) binding).ivScreenshotHorizontal.setVisibility(View.GONE);
            ((FragmentReplayCloudBinding) binding).llDownloadHorizontal.setVisibility(View.GONE);
            ((FragmentReplayCloudBinding) binding).ivGunBallDisplayModeFull.setVisibility(View.GONE);
            ((FragmentReplayCloudBinding) binding).ivSwitchFull.setVisibility(View.GONE);
            ((FragmentReplayCloudBinding) binding).ivPictureCtrlFull.setVisibility(View.GONE);
            ((FragmentReplayCloudBinding) binding).llPanoDeviceDisplayModeSettingLayoutHorizontal.setVisibility(View.GONE);
            ((FragmentReplayCloudBinding) binding).pagRecordingFull.setVisibility(View.GONE);

            // INVISIBLE keeps the layout's space in portrait time ruler mode. A download that is
            // still running gets its progress layout back.
            if (mIsTimeRulerMode) {
                ((FragmentReplayCloudBinding) binding).llPlayerProgressLayout.setVisibility(View.INVISIBLE);
                //竖屏显示时间尺正在下载视频布局
                if (HttpDownloader.getInstance().isDownloading()) {
                    showTimeRulerDownloadProgressLayout();
                }
            } else {
                ((FragmentReplayCloudBinding) binding).llPlayerProgressLayout.setVisibility(View.VISIBLE);
            }
            // The record operation bar returns only if the player operation bar is showing.
            if (((FragmentReplayCloudBinding) binding).clPlayerOperationBar.getVisibility() == View.VISIBLE) {
                ((FragmentReplayCloudBinding) binding).cvRecOperationBarLayout.setVisibility(View.VISIBLE);
            }
            boolean isThreeCam = isThreeCam();
            boolean isRealThreeCam = isRealThreeCam();
            if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                // The checks run in order: four eye, three eye, then double. A device matching
                // several takes the first branch.
                if (isRealFourCam() || GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo)) {
                    // The post runs after this method returns. The lambda reads
                    // mDoubleChannelMainWindowChn at that time, not when it is posted.
                    mBaseFragmentHandler.post(() -> mRealFourEyePlayContext.setPortrait(true, false, mDoubleChannelMainWindowChn));
                } else if (isRealThreeCam) {
                    mBaseFragmentHandler.post(() -> mRealThreeEyePlayContext.setPortrait(true));
                } else if (isRealDoubleMode()) {
                    mBaseFragmentHandler.post(() -> mRealDoubleEyePlayContext.setPortrait(true));
                } else {
                    if (isThreeCam) {
                        // For three cam in portrait, splicing 7 selects sub view type 19 and
                        // anything else selects 10.
                        if(mVideoSplicing == 7) {
                            mDoubleChannelModeType = 19;
                        }else{
                            mDoubleChannelModeType = 10;
                        }
                    }
                    // Cameras that are not real multi eye always go back to main channel 0 in
                    // portrait.
                    mDoubleChannelMainWindowChn = 0;
                    mHSMediaPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                    mHSMediaPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                    if (isThreeCam) {
                        mHSMediaPlayer.getGLFisheyeView().setStretch(true);
                    }
                }
            }
            ConstraintLayout.LayoutParams layoutParams = ((ConstraintLayout.LayoutParams) ((FragmentReplayCloudBinding) binding).clPlayerLayout.getLayoutParams());
            if (mIsPanoDevice) {
                ((FragmentReplayCloudBinding) binding).llPanoDeviceDisplayModeSettingLayout.setVisibility(View.VISIBLE);
                if (mHSMediaPlayer.getGLFisheyeView() != null) {
                    mHSMediaPlayer.getGLFisheyeView().setMode(mPlayMode);
                }
            } else {
                if (((FragmentReplayCloudBinding) binding).llPanoDeviceDisplayModeSettingLayout.getVisibility() == View.VISIBLE) {
                    ((FragmentReplayCloudBinding) binding).llPanoDeviceDisplayModeSettingLayout.setVisibility(View.GONE);
                }
            }

            // The saved container size is used only when both sides are non-zero. Otherwise the
            // default layout is built.
            if(mPlayerContainerWidth != 0 && mPlayerContainerHeight != 0){
                setPlayerContainerDimensionRatio(true,mPlayerContainerWidth,mPlayerContainerHeight);
            }else{
                initPlayerLayout();
            }

        } else {
            mActivity.showTopBar(false);
            ((FragmentReplayCloudBinding) binding).ivChangeOrientation.setSelected(true);
            ((FragmentReplayCloudBinding) binding).llFunctionSwitchLayout.setVisibility(View.GONE);
            ((FragmentReplayCloudBinding) binding).clBottomExpandLayout.setVisibility(View.GONE);
            ((FragmentReplayCloudBinding) binding).cvRecOperationBarLayout.setVisibility(View.GONE);

            ((FragmentReplayCloudBinding) binding).llPlayerProgressLayout.setVisibility(View.VISIBLE);
            //横屏隐藏视频暂停下载视频布局
            hideTimeRulerRecDownloadProgressLayout();
            if (mIsTimeRulerMode) {
                ((FragmentReplayCloudBinding) binding).seekbarPlayer.setVisibility(View.GONE);
                ((FragmentReplayCloudBinding) binding).timeRulerViewHorizontal.setVisibility(View.VISIBLE);
            } else {
                ((FragmentReplayCloudBinding) binding).seekbarPlayer.setVisibility(View.VISIBLE);
                ((FragmentReplayCloudBinding) binding).timeRulerViewHorizontal.setVisibility(View.GONE);
            }

            ((FragmentReplayCloudBinding) binding).ivShareRecHorizontal.setVisibility(mIsSupportShareUCloudRec ? View.VISIBLE : View.GONE);
            ((FragmentReplayCloudBinding) binding).ivScreenshotHorizontal.setVisibility(View.VISIBLE);
            ((FragmentReplayCloudBinding) binding).llDownloadHorizontal.setVisibility(View.VISIBLE);
            // The full screen recording marker follows the visibility of the portrait recording
            // marker.
            if(((FragmentReplayCloudBinding) binding).llRecording.getVisibility() == View.VISIBLE){
                ((FragmentReplayCloudBinding) binding).pagRecordingFull.setVisibility(View.VISIBLE);
            }else{
                ((FragmentReplayCloudBinding) binding).pagRecordingFull.setVisibility(View.GONE);
            }

            // This is set before the choice below, so a three cam in landscape always gets sub
            // view type 12.
            mIsOpenPicInPic = true;

            boolean isThreeCam = isThreeCam();
            boolean isRealThreeCam = isRealThreeCam();
            if (isRealFourCam() || GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo)) {
                mBaseFragmentHandler.post(() -> mRealFourEyePlayContext.setPortrait(false, false, mDoubleChannelMainWindowChn));
            } else if (isRealThreeCam) {
                mBaseFragmentHandler.post(() -> mRealThreeEyePlayContext.setPortrait(false));
            } else if (isRealDoubleCam()) {
                mBaseFragmentHandler.post(() -> mRealDoubleEyePlayContext.setPortrait(false));
            } else {
                if (isThreeCam) {
                    mDoubleChannelModeType = mIsOpenPicInPic ? 12 : 16;
                    mDoubleChannelMainWindowChn = 0;
                }
                if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                    mHSMediaPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                    mHSMediaPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                    mHSMediaPlayer.getGLFisheyeView().setPicInPicPosition(mDoubleChannelPicInPicPos);
                    if (isThreeCam) {
                        // In landscape, three cam turns full screen off and stretching off.
                        // Portrait turns stretching back on.
                        HSDisplayViewContext.setFullScreen(false, 0);
                        mHSMediaPlayer.getGLFisheyeView().setStretch(false);
                    }
                }
            }
            // Gun ball buttons are checked only in camera mode 3.
            if (mCameraMode == 3) {
                checkShouldShowGunBallButtons();
            }
            if (((FragmentReplayCloudBinding) binding).llPanoDeviceDisplayModeSettingLayout.getVisibility() == View.VISIBLE) {
                ((FragmentReplayCloudBinding) binding).llPanoDeviceDisplayModeSettingLayout.setVisibility(View.GONE);
            }
            dismissPlayModeSetting();
            if (mIsPanoDevice) {
                // In landscape, pano mode 0 forces view mode 12. Mode 1 shows the horizontal pano
                // setting layout instead.
                if (mMode == 0) {
                    if (mHSMediaPlayer.getGLFisheyeView() != null) {
                        mHSMediaPlayer.getGLFisheyeView().setMode(12);
                    }
                } else if (mMode == 1) {
                    ((FragmentReplayCloudBinding) binding).llPanoDeviceDisplayModeSettingLayoutHorizontal.setVisibility(View.VISIBLE);
                }
            }
            // Landscape passes 0 and 0, so the ratio does not use the saved container size.
            setPlayerContainerDimensionRatio(false, 0, 0);
        }
    }
}
