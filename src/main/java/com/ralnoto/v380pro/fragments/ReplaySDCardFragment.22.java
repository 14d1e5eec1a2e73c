package com.ralnoto.v380pro.fragments;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.AnimationUtils;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.ReplayAiTagAdapter;
import com.ralnoto.v380pro.databinding.FragmentReplaySdCardBinding;
import com.ralnoto.v380pro.entities.SDCardRecFileInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.CommonCalendarWithPeriodDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.DoubleCamTvVisibleState;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.RealDoubleEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realFourEye.FourCamTvVisibleState;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.ThreeCamTvVisibleState;
import java.util.Date;
import java.util.List;

public class ReplaySDCardFragment extends BaseFragment<FragmentReplaySdCardBinding> {

    private MediaPlayerActivity mActivity;
    private DeviceInfo mDeviceInfo;
    private LoginHandle mLoginHandle;
    private HSMediaPlayer mHSMediaPlayer;
    private HSFileDownloader mRecFileDownloader;
    private List<SDCardRecFileInfo> mPeriodRecInfoList;
    private ReplayAiTagAdapter mReplayAiTagAdapter;
    private CommonCalendarWithPeriodDialog mCalendarWithPeriodDialog;

    private final RealDoubleEyePlayContext mRealDoubleEyePlayContext;
    private final DoubleCamTvVisibleState mDoubleCamTvVisibleState;
    private final RealThreeEyePlayContext mRealThreeEyePlayContext;
    private final ThreeCamTvVisibleState mThreeCamTvVisibleState;
    private final FourCamTvVisibleState mFourCamTvVisibleState;

    private int mDeviceID;
    private boolean mIsPortrait;
    private boolean mIsPanoDevice;
    private boolean mIsExpandBottomLayout;
    private boolean mIsOnlySupportSDCardReplay;
    private boolean mIsContainsMiniatureRec;
    private boolean mIsRecording;
    private boolean mIsNewDevice;
	private boolean mIsTimeRulerMode;
    private boolean mIsTimeBarMoving;
    private boolean mIsReplaying;
    private int mDLFileListPosition;//下载文件列表
    private int mRecListPosition;
    private int mCameraMode; //双目摄像模式
    private int mMode;
    private int mBindStatus;
    private int mAiStatus;
    private int mNormalPlanStatus;


    private void searchPreviousDayRecFile() {
        // Ignored while the button is disabled. A running download blocks the date change and
        // shows a tip instead. If the calendar dialog does not exist yet, nothing happens.
        if (binding.ivPreviousDayRec.isEnabled()) {
            if ((mRecFileDownloader != null) && mRecFileDownloader.isDownloading()) {
                showDownloadingTips();
            } else if (mCalendarWithPeriodDialog != null) {
                Date date = offsetReplayDate(-1);
                mCalendarWithPeriodDialog.updateCalendar(date);
            }
        }
    }

    private void searchNextDayRecFile() {
        // Same rules as the previous-day search, offsetting one day forward.
        if (binding.ivNextDayRec.isEnabled()) {
            if ((mRecFileDownloader != null) && mRecFileDownloader.isDownloading()) {
                showDownloadingTips();
            } else if (mCalendarWithPeriodDialog != null) {
                Date date = offsetReplayDate(1);
                mCalendarWithPeriodDialog.updateCalendar(date);
            }
        }
    }

    private void showCalendarDialog() {
        if ((mRecFileDownloader != null) && mRecFileDownloader.isDownloading()) {
            showDownloadingTips();
        } else {
            // The dialog is created on first use. Timezone labels are refreshed before every show.
            if (mCalendarWithPeriodDialog == null) {
                initCalendarWithPeriodDialog();
            }
            updateTimezoneLabels();
            mCalendarWithPeriodDialog.show();
        }
    }

    private CommonBottomDialog mStopPlayBottomDialog;
    private CommonBottomDialog mStopDownloadBottomDialog;

    /**
     * 切换到时间轴查看模式
     */
    private void switchToTimeRulerViewMode() {
        LogUtil.d("ReplaySDCardFragment", "switchToTimeRulerViewMode isTimeRulerMode = " + mIsTimeRulerMode);
        // Does nothing if already in time-ruler mode. Otherwise the choice is saved per device as
        // 0; event group mode saves 1.
        if (!mIsTimeRulerMode) {
            showTimeRulerMode(); //显示时间轴样式
            scrollToAiTagRecListCurrentPosition();

            // Download progress is only shown in this mode. Switching to event group mode hides
            // it.
            if ((mRecFileDownloader != null) && mRecFileDownloader.isDownloading()) {
                showTimeRulerDownloadProgressLayout(); //显示下载进度
            }
            SPUtil.setLastCardReplayMode(mActivity, mDeviceID, 0);
            // The download button position is recomputed only for new devices that have miniature
            // recordings.
            if (mIsNewDevice && mIsContainsMiniatureRec) {
                refreshDownloadBtn(getRefreshDownloadBtnPosition());
            }
        }
    }

    /**
     * 显示时间轴样式
     */
    private void showTimeRulerMode() {
        //Ai组件
        if (GlobalConfiguration.sIsSupportAiAlertService && mAiStatus == 20 && mReplayAiTagAdapter != null) {
            //Ai 样式
            mReplayAiTagAdapter.notifyDataSetChanged();
        }
        mIsTimeRulerMode = true;
        if (mIsPortrait) {
            // INVISIBLE rather than GONE keeps the progress layout's space in portrait.
            binding.llPlayerProgressLayout.setVisibility(View.INVISIBLE);
        }
        binding.tvTimeRulerViewMode.setSelected(mIsTimeRulerMode);
        binding.tvEventGroupMode.setSelected(!mIsTimeRulerMode);
        // While the no-recording layout is shown, neither mode's layout nor the operation bar is
        // displayed.
        if (binding.clNoRecFileBottomLayout.getVisibility() == View.VISIBLE) {
            binding.llTimeRulerViewModeLayout.setVisibility(View.GONE);
            binding.cvRecOperationBarLayout.setVisibility(View.GONE);
        } else {
            binding.llTimeRulerViewModeLayout.setVisibility(View.VISIBLE);
        }
        binding.clEventGroupModeLayout.setVisibility(View.GONE); //隐藏事件组样式
    }

    /**
     * 切换到事件组模式
     */
    private void switchToEventGroupMode() {
        LogUtil.d("ReplaySDCardFragment", "switchToEventGroupMode isTimeRulerMode = " + mIsTimeRulerMode);
        if (mIsTimeRulerMode) {
            showEventGroupMode();
            scrollToCurrentPosition();
            if (binding.clDownloadProgressLayout.getVisibility() == View.VISIBLE) {
                binding.clDownloadProgressLayout.setVisibility(View.GONE);
            }
            SPUtil.setLastCardReplayMode(mActivity, mDeviceID, 1);
            if (mIsNewDevice && mIsContainsMiniatureRec) {
                refreshDownloadBtn(getRefreshDownloadBtnPosition());
            }
        }
    }

    /**
     * 滑动到当前位置
     */
    private void scrollToCurrentPosition() {
        // Does nothing when the list view or the record list is null, or when the list is empty.
        if (binding.tgvRec == null || mPeriodRecInfoList == null) return;
        if (mPeriodRecInfoList.size() > 0) {
            int firstVisiblePosition = binding.tgvRec.getFirstVisiblePosition();
            int lastVisiblePosition = binding.tgvRec.getLastVisiblePosition();
            int realPosition = binding.tgvRec.getRealPosition(mRecListPosition);
            int totalCount = binding.tgvRec.getTotalCount();
            // If realPosition is -1, mRecListPosition is used unchanged. A position past the end
            // is clamped to the last item. For example, realPosition 7 with totalCount 5 gives 4.
            // With totalCount 0 the real position is used as is.
            int scrollPosition = realPosition == -1 ? mRecListPosition : realPosition >= totalCount && totalCount > 0 ?
                    totalCount - 1 : realPosition;
            LogUtil.d("ReplaySDCardFragment", "scrollToCurrentPosition \n" + 
                    "mRecListPosition = " + mRecListPosition + "\n" + 
                    "realPosition = " + realPosition + "\n" + 
                    "totalCount = " + totalCount + "\n" + 
                    "scrollPosition = " + scrollPosition + "\n" + 
                    "firstVisiblePosition = " + firstVisiblePosition + "\n" + 
                    "lastVisiblePosition = " + lastVisiblePosition);
            // The list only scrolls when the target is outside the visible range, so a visible
            // item leaves the list still.
            if (scrollPosition < firstVisiblePosition ||
                    scrollPosition > lastVisiblePosition) {
                // setSelection is posted to the view's queue, so it runs on a later main-loop pass
                // after the layout changes made just before this call.
                binding.tgvRec.post(new Runnable() {
                    @Override
                    public void run() {
                        binding.tgvRec.setSelection(scrollPosition);
                    }
                });
            }
        }
    }

    /**
     * 显示事件组样式
     */
    private void showEventGroupMode() {
        mIsTimeRulerMode = false;
        if (mIsPortrait) {
            binding.llPlayerProgressLayout.setVisibility(View.VISIBLE);
            binding.seekbarPlayer.setVisibility(View.VISIBLE);
            binding.timeRulerViewHorizontal.setVisibility(View.GONE);
        }
        binding.tvTimeRulerViewMode.setSelected(mIsTimeRulerMode);
        binding.tvEventGroupMode.setSelected(!mIsTimeRulerMode);
        if (binding.clNoRecFileBottomLayout.getVisibility() == View.VISIBLE) {
            binding.clEventGroupModeLayout.setVisibility(View.GONE);
            binding.cvRecOperationBarLayout.setVisibility(View.GONE);
        } else {
            binding.clEventGroupModeLayout.setVisibility(View.VISIBLE);
            LogUtil.d("ReplaySDCardFragment", "showEventGroupMode mIsPortrait = " + mIsPortrait);
        }
        binding.llTimeRulerViewModeLayout.setVisibility(View.GONE);
    }

    /**
     * 切换到云回放模式
     *
     * @param action 功能选项ID
     */
    private void switchToCloudReplay(final int action) {
        LogUtil.d("ReplaySDCardFragment", "switchToCloudReplay action = " + action);
        if ((mRecFileDownloader != null) && mRecFileDownloader.isDownloading()) {
            mStopDownloadBottomDialog = new CommonBottomDialog(mActivity)
                    .setCanCancelOutsize(false)
                    .setCancelText(mActivity.getResources().getString(R.string.str_cancel))
                    .setConfirmText(mActivity.getResources().getString(R.string.str_confirm))
                    .setContentText(mActivity.getResources().getString(R.string.replay_rec_file_downloading_tips))
                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                @Override
                public void onClickConfirm() {
                    // 停止下载
                    stopDownLoadRec(mDLFileListPosition);
                    mStopDownloadBottomDialog.dismiss();
                    // Re-entering after the download stops lets the recording and replay checks
                    // below run as well.
                    switchToCloudReplay(action);
                }

                @Override
                public void onClickCancel() {
                }
            });
            mStopDownloadBottomDialog.show();
        } else {
            // Order of checks: a running download is handled first, then recording, then replay.
            // Each confirm stops one of them and calls this method again, so the remaining checks
            // still run before the switch.
            if (mIsReplaying) {
                if (mIsRecording) {
                    mActivity.showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_stop_record_content), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            stopRecord(false);
                            switchToCloudReplay(action);
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    }, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            
                        }
                    });
                } else {
                    // Action 9 stops replay straight away with no prompt, then re-enters.
                    if (action == 9) {
                        //在播放中——切换ai 直接停止 不弹框提示
                        stopReplay();
                        switchToCloudReplay(action);
                    } else {
                        mStopPlayBottomDialog = new CommonBottomDialog(mActivity)
                                .setCanCancelOutsize(true)
                                .setCancelText(mActivity.getResources().getString(R.string.str_cancel))
                                .setConfirmText(mActivity.getResources().getString(R.string.str_confirm))
                                .setContentText(mActivity.getResources().getString(R.string.replay_rec_file_playing_tips))
                                .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                                    @Override
                                    public void onClickConfirm() {
                                        // 停止回放
                                        stopReplay();
                                        mStopPlayBottomDialog.dismiss();
                                        switchToCloudReplay(action);
                                    }

                                    @Override
                                    public void onClickCancel() {
                                    }
                                });
                        mStopPlayBottomDialog.show();
                    }
                }
            } else {
                // Reached only when nothing is downloading or replaying. Progress updates and the
                // speed tip are cleared before the activity changes function.
                stopUpdateDownloadProgress();
                if (binding.llPlaySpeedTips != null && binding.llPlaySpeedTips.getVisibility() != View.GONE) {
                    binding.llPlaySpeedTips.setVisibility(View.GONE);
                }
                mActivity.switchReplayFunction(1, mBindStatus, action);
            }
        }
    }

    /**
     * 隐藏外部点击云回放提示
     */
    private void closeCloudRecordTips() {
        binding.clCloudRecordTipsLayout.setVisibility(View.GONE);
        // The close time is stored per device id.
        SPUtil.setReplayClosePromotionTime(mActivity, mDeviceID, System.currentTimeMillis());
    }

    /**
     * 处理回放界面单击视图操作逻辑
     */
    private void handlePlayerSingleTap() {
        if (mIsExpandBottomLayout) {//非全屏切换竖向竖向全屏
            expandBottomLayout();
        } else {//全屏切换竖向全屏
            showOrHidePlayerOperationBar();
        }
    }


    /**
     * 处理登录句柄过期操作
     */
    private void handleLoginHandleExpired() {
        // LoginHelper.login blocks, so it runs on its own thread and this method returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mDeviceInfo != null) {
                    // Tries to log in up to three times. A null handle or any result other than
                    // 256 leads to another try. After three misses the old handle stays in place
                    // and nothing else changes.
                    for (int i = 0; i < 3; i++) {
                        LogUtil.i("ReplaySDCardFragment", "handleLoginHandleExpired update handle start");
                        LoginHandle loginHandle = LoginHelper.login(mActivity, mDeviceInfo, 2);
                        LogUtil.i("ReplaySDCardFragment", "handleLoginHandleExpired update handle end");
                        if (loginHandle != null) {
                            LogUtil.i("ReplaySDCardFragment", "handleLoginHandleExpired update login handle result = " + loginHandle.getnResult());
                            if (loginHandle.getnResult() == 256) {
                                // The new handle is given to this fragment, the activity and the
                                // player, so all three use the same one.
                                mLoginHandle = loginHandle;
                                mActivity.mLoginHandle = loginHandle;
                                if (mHSMediaPlayer != null) {
                                    mHSMediaPlayer.updateLoginHandle(loginHandle);
                                }
                                return;
                            }
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * 工具条是否是显示状态
     */
    private boolean isToolBarVisible() {
        return binding.clPlayerOperationBar.getVisibility() == View.VISIBLE;
    }

    /**
     * 隐藏或显示回放视频画面底部操作栏
     */
    private void showOrHidePlayerOperationBar() {
        showOrHidePlayerOperationBar(false);
    }

    /**
     * 隐藏或显示回放视频画面底部操作栏
     * @param isVisibleForced true 强制显示
     */
    private void showOrHidePlayerOperationBar(boolean isVisibleForced) {
        boolean isToolOpen = false;
        LogUtil.d("ReplaySDCardFragment", "showOrHidePlayerOperationBar isPortrait = " + mIsPortrait);
        // Both pending messages are dropped first, so a message scheduled by an earlier toggle
        // cannot act after this change.
        mBaseFragmentHandler.removeMessages(10315);
        mBaseFragmentHandler.removeMessages(10801);
        // When isVisibleForced is true the show branch is always taken, even if the bar is already
        // visible. This restarts the 10315 delay.
        if ((binding.clPlayerOperationBar.getVisibility() == View.VISIBLE) && !isVisibleForced) {
            // In landscape, while the time bar is moving, the bar stays shown. This return also
            // skips the visible-state sync and the reschedule at the end.
            if (mIsTimeBarMoving && !mIsPortrait) {
                return;
            } else {
                binding.clPlayerOperationBar.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_out));
                binding.clPlayerOperationBar.setVisibility(View.GONE);
                binding.llPlayerOperationBarRight.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
                binding.llPlayerOperationBarRight.setVisibility(View.GONE);
                binding.llSpeedCtrl.setVisibility(View.GONE);
                
                // The centre play icon hides with the bar only during replay. Otherwise it keeps
                // its current visibility.
                if (mIsReplaying) {
                    binding.ivPlayCenter.setVisibility(View.GONE);
                }
                if (binding.llPlaySpeedTips.getVisibility() == View.VISIBLE) {
                    binding.llPlaySpeedTips.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.anim_alpha_out));
                    binding.llPlaySpeedTips.setVisibility(View.GONE);
                }
                dismissPlayModeSetting();
                refreshBottomOperationBarLayout(false);
            }
        } else {
            isToolOpen = true;
            if (mIsPortrait) {
                binding.llPanoDeviceDisplayModeSettingLayout.setVisibility(mIsPanoDevice ? View.VISIBLE : View.GONE);
            } else {
                binding.llPanoDeviceDisplayModeSettingLayoutHorizontal.setVisibility(
                        (mIsPanoDevice && (mMode == 1)) ? View.VISIBLE : View.GONE);
                // In four-eye layouts the gun-ball and switch buttons are hidden, and picture
                // control shows only in three-four mode. Adjust is set INVISIBLE so it keeps its
                // space.
                if (isFourMode() || isThreeFourMode()) {
                    binding.ivGunBallDisplayModeFull.setVisibility(View.GONE);
                    binding.ivSwitchFull.setVisibility(View.GONE);
                    binding.ivPictureCtrlFull.setVisibility(isThreeFourMode() ? View.VISIBLE : View.GONE);
                    binding.ivAdjustFull.setVisibility(View.INVISIBLE);
                } else if (isTrebleMode()) {
                    if (mRealThreeEyePlayContext.isApply()) {
                        mRealThreeEyePlayContext.setAgainCurState();
                    }
                } else {
                    if (mCameraMode == 1) {
                        if (mRealDoubleEyePlayContext.isApply()) {
                            mRealDoubleEyePlayContext.setAgainCurState();
                        }
                    } else {
                        checkShouldShowGunBallButtons();
                    }
                }
            }
            // A null handle or device ability counts as 0 for both four-eye checks.
            int videoSplicing = (mLoginHandle != null) ? mLoginHandle.getVideoSplicing() : 0;
            int vsPos = (mDeviceInfo == null || mDeviceInfo.getDevAbility() == null) ? 0 : mDeviceInfo.getDevAbility().getVsPos();
            if (Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(vsPos) || Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(videoSplicing)) {
                binding.ivPlaySpeed.setVisibility(isMiniatureRec() ? View.VISIBLE : View.GONE);
            } else {
                // && binds tighter than ||, so a miniature recording alone shows the speed button.
                // Otherwise the button needs portrait, no SD-only limit, and either bind status 10
                // or isBindPreRecordPlan3Day true.
                binding.ivPlaySpeed.setVisibility(
                        !mIsOnlySupportSDCardReplay && (mBindStatus == 10 || GlobalDefines.isBindPreRecordPlan3Day(mNormalPlanStatus)) &&
                                mIsPortrait || isMiniatureRec() ? View.VISIBLE : View.GONE);
            }
            binding.llSpeedCtrl.setVisibility(View.GONE);

            // The slide-in animation is attached only if the view was not already visible, so
            // showing a visible bar again does not replay it.
            if (binding.clPlayerOperationBar.getVisibility() != View.VISIBLE) {
                binding.clPlayerOperationBar.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_in));
            }
            binding.clPlayerOperationBar.setVisibility(View.VISIBLE);
            if (binding.llPlayerOperationBarRight.getVisibility() != View.VISIBLE) {
                binding.llPlayerOperationBarRight.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
            }
            binding.llPlayerOperationBarRight.setVisibility(View.VISIBLE);
            // Saved mode 0 is the time-ruler mode. There the centre icon waits until the
            // connecting dialog is gone; in the other mode it waits until the progress animation
            // is gone.
            if (SPUtil.getLastCardReplayMode(mActivity, mDeviceID) == 0) {
                if (binding.connectingDialogLayout.getVisibility() != View.VISIBLE) {
                    binding.ivPlayCenter.setVisibility(View.VISIBLE);
                }
            } else {
                if (binding.lavRecPlayerProgressbar.getVisibility() != View.VISIBLE) {
                    binding.ivPlayCenter.setVisibility(View.VISIBLE);
                }
            }
            refreshBottomOperationBarLayout(true);
        }
        // The visible-state holders are synced after either branch, so they follow the bar's
        // actual visibility.
        mDoubleCamTvVisibleState.setLandscapeToolsBarVisible(isToolBarVisible());
        mDoubleCamTvVisibleState.setPortraitToolsBarVisible(isToolBarVisible());
        mThreeCamTvVisibleState.setLandscapeToolsBarVisible(isToolBarVisible());
        mThreeCamTvVisibleState.setPortraitToolsBarVisible(isToolBarVisible());
        mFourCamTvVisibleState.setLandscapeToolsBarVisible(isToolBarVisible());
        mFourCamTvVisibleState.setPortraitToolsBarVisible(isToolBarVisible());
        if (isToolOpen) {
            // 10315 is scheduled 3000 ms after showing. Since it was removed at the top, only the
            // most recent show counts.
            mBaseFragmentHandler.sendEmptyMessageDelayed(10315, 3 * 1000);
        }
    }

}
