package com.ralnoto.v380pro.fragments;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.view.View;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.ReplayAiTagAdapter;
import com.ralnoto.v380pro.adapters.ReplayCloudAdapter;
import com.ralnoto.v380pro.databinding.FragmentReplayCloudBinding;
import com.ralnoto.v380pro.entities.DeviceCloudServiceInfo;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.httpDownload.HttpDownloader;
import java.util.List;

/**
 * Cloud replay fragment. Leaving the page, unlocking a plan and switching list modes all have to
 * respect the active download, recording and replay states first.
 */
public class ReplayCloudFragment extends BaseFragment<FragmentReplayCloudBinding> {

    private MediaPlayerActivity mActivity;
    private ReplayCloudAdapter mReplayCloudAdapter;
    private ReplayAiTagAdapter mReplayAiTagAdapter;
    private CommonBottomDialog mStopPlayBottomDialog;
    private CommonBottomDialog mStopDownloadBottomDialog;

    private int mDeviceID;
    private int mBindStatus;
    private int mMiniPlanStatus;
    private int mAiStatus;
    private int mAction;
    private int mPlayerContainerWidth;
    private int mPlayerContainerHeight;
    private int mRecListPosition;

    private boolean mIsReplaying;
    private boolean mIsRecording;
    private boolean mIsTimeRulerMode;
    private boolean mIsExpandBottomLayout;
    private boolean mIsEditMode;
    private boolean mIsPanoDevice;
    private boolean mIsPortrait;
    private boolean mIsLockFileSelected;

    private List<UCloudRecFileInfo> mPeriodRecInfoList;

    // 先判断是否为编辑模式，是则弹toast提示“编辑模式下不能进行相关操作”；
    // 再判断是否在录像或者下载，是则弹出底部弹窗，提示“正在xxx视频内容，确认要停止么？”；
    // 再判断是否在回放，是则弹出底部弹窗，提示“正在播放xxx视频内容，确认要停止么？”；
    private void switchToCardReplay() {
        // Edit mode blocks the switch outright, before any download, recording or replay check.
        if (this.mIsEditMode) {
            this.mActivity.showToast(this.mActivity.getResources().getString(R.string.replay_edit_mode_tips), 0);
            return;
        }

        // 本地下载文件：是“是否有录像、下载的状态 → 终止下载 → 终止录像  → 终止回放”
        if (HttpDownloader.getInstance().isDownloading()) {
            // The dialog cannot be dismissed by tapping outside, so the user must pick one button.
            // Cancel keeps the download running and stays on this page.
            this.mStopDownloadBottomDialog = (new CommonBottomDialog(this.mActivity)).setCanCancelOutsize(false).setCancelText(this.mActivity.getResources().getString(R.string.str_cancel)).setConfirmText(this.mActivity.getResources().getString(R.string.str_confirm)).setContentText(this.mActivity.getResources().getString(R.string.replay_rec_file_downloading_tips)).setOnClickListener(new CommonBottomDialog.OnClickListener() {
                public void onClickConfirm() {
                    HttpDownloader.getInstance().cancelAll();
                    ReplayCloudFragment.this.mStopDownloadBottomDialog.dismiss();
                    // Re-enter after cancelling downloads so the recording and replay checks run
                    // next, in that order.
                    ReplayCloudFragment.this.switchToCardReplay();
                }

                public void onClickCancel() {
                }
            });
            this.mStopDownloadBottomDialog.show();
            return;
        }

        // 录像文件回放的话：终止回放
        if (this.mIsReplaying) {
            // 是否有录像
            if (this.mIsRecording) {
                this.mActivity.showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_stop_record_content), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        ReplayCloudFragment.this.stopRecord(false);
                        // Re-enter after stopping the recording. Replay is still active then, so
                        // the next pass asks whether to stop playback before switching.
                        ReplayCloudFragment.this.switchToCardReplay();
                    }

                    @Override
                    public void onCancelClick() {
                    }
                }, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
            } else {
                this.mStopPlayBottomDialog = (new CommonBottomDialog(this.mActivity)).setCanCancelOutsize(false).setCancelText(this.mActivity.getResources().getString(R.string.str_cancel)).setConfirmText(this.mActivity.getResources().getString(R.string.str_confirm)).setContentText(this.mActivity.getResources().getString(R.string.replay_rec_file_playing_tips)).setOnClickListener(new CommonBottomDialog.OnClickListener() {
                    public void onClickConfirm() {
                        ReplayCloudFragment.this.stopReplay();
                        ReplayCloudFragment.this.mStopPlayBottomDialog.dismiss();
                        // Re-enter once replay has stopped. The switch happens only on a pass
                        // where nothing is downloading or replaying.
                        ReplayCloudFragment.this.switchToCardReplay();
                    }

                    @Override
                    public void onClickCancel() {
                    }
                });
                this.mStopPlayBottomDialog.show();
            }
        } else {
            // 取消刷新倒计时
            cancelRefreshCountDownTimer();
            // 停止下载进度更新
            stopUpdateDownloadProgress();
            // 隐藏倍速提示
            if (binding.llPlaySpeedTips != null && binding.llPlaySpeedTips.getVisibility() != View.GONE) {
                binding.llPlaySpeedTips.setVisibility(View.GONE);
            }

            this.mActivity.switchReplayFunction(2,this.mBindStatus,this.mAction);
        }
    }

    /**
     * Same guard chain as switchToCardReplay: edit mode, then download, then recording, then
     * replay. Each confirm re-enters until openCloudService can run.
     */
    private void goToUnlockOfficialPlan() {
        if (this.mIsEditMode) {
            this.mActivity.showToast(this.mActivity.getResources().getString(R.string.replay_edit_mode_tips), 0);
            return;
        }

        // 本地下载文件：是“是否有录像、下载的状态 → 终止下载 → 终止录像  → 终止回放”
        if (HttpDownloader.getInstance().isDownloading()) {
            this.mStopDownloadBottomDialog = (new CommonBottomDialog(this.mActivity)).setCanCancelOutsize(false).setCancelText(this.mActivity.getResources().getString(R.string.str_cancel)).setConfirmText(this.mActivity.getResources().getString(R.string.str_confirm)).setContentText(this.mActivity.getResources().getString(R.string.replay_rec_file_downloading_tips)).setOnClickListener(new CommonBottomDialog.OnClickListener() {
                public void onClickConfirm() {
                    HttpDownloader.getInstance().cancelAll();
                    ReplayCloudFragment.this.mStopDownloadBottomDialog.dismiss();
                    ReplayCloudFragment.this.goToUnlockOfficialPlan();
                }

                public void onClickCancel() {
                }
            });
            this.mStopDownloadBottomDialog.show();
            return;
        }

        // 录像文件回放的话：终止回放
        if (this.mIsReplaying) {
            // 是否有录像
            if (this.mIsRecording) {
                this.mActivity.showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_stop_record_content), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        ReplayCloudFragment.this.stopRecord(false);
                        ReplayCloudFragment.this.goToUnlockOfficialPlan();
                    }

                    @Override
                    public void onCancelClick() {
                    }
                }, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
            } else {
                this.mStopPlayBottomDialog = (new CommonBottomDialog(this.mActivity)).setCanCancelOutsize(false).setCancelText(this.mActivity.getResources().getString(R.string.str_cancel)).setConfirmText(this.mActivity.getResources().getString(R.string.str_confirm)).setContentText(this.mActivity.getResources().getString(R.string.replay_rec_file_playing_tips)).setOnClickListener(new CommonBottomDialog.OnClickListener() {
                    public void onClickConfirm() {
                        ReplayCloudFragment.this.stopReplay();
                        ReplayCloudFragment.this.mStopPlayBottomDialog.dismiss();
                        ReplayCloudFragment.this.goToUnlockOfficialPlan();
                    }

                    @Override
                    public void onClickCancel() {
                    }
                });
                this.mStopPlayBottomDialog.show();
            }
        } else {
            // 取消刷新倒计时
            cancelRefreshCountDownTimer();
            // 停止下载进度更新
            stopUpdateDownloadProgress();

            openCloudService();
        }
    }

    private void closeUnlockOfficialPlanPromotion() {
        this.binding.llUnlockOfficialPlanTipsLayout.setVisibility(View.GONE);
        // Stores the close time per device ID, so closing the promotion on one device does not
        // hide it on another.
        SPUtil.setReplayCloseUnlockOfficialPlanPromotionTime(this.mActivity,this.mDeviceID, System.currentTimeMillis());
    }

    /**
     * Time-ruler mode is entered only when it is not already active and edit mode is off;
     * otherwise only a toast is shown.
     */
    private void switchToTimeRulerViewMode() {
        LogUtil.d("ReplayCloudFragment", "switchToTimeRulerViewMode isTimeRulerMode = " + this.mIsTimeRulerMode + ", isEdit = " + this.mIsEditMode);
        if (!this.mIsTimeRulerMode) {
            if (this.mIsEditMode) {
                this.mActivity.showToast(this.mActivity.getResources().getString(R.string.replay_edit_mode_tips), 0);
            } else {
                showTimeRulerMode();
                scrollToAiTagRecListCurrentPosition();
                if (HttpDownloader.getInstance().isDownloading()) {
                    showTimeRulerDownloadProgressLayout();
                }
                //Cloud replay mode cache
                SPUtil.setLastCloudReplayMode(this.mActivity,this.mDeviceID, 0);
            }
        }
    }

    private void showTimeRulerMode() {
        if (GlobalConfiguration.sIsSupportAiAlertService) {
            // The AI tag list is refreshed only when AI alerts are supported, the status value is
            // 20 and the adapter exists.
            if (this.mAiStatus == 20 && this.mReplayAiTagAdapter != null) {
                this.mReplayAiTagAdapter.notifyDataSetChanged();
            }
        }

        this.mIsTimeRulerMode = true;
        this.binding.llPlayerProgressLayout.setVisibility(View.INVISIBLE);
        this.binding.tvTimeRulerViewMode.setSelected(this.mIsTimeRulerMode);
        this.binding.tvEventGroupMode.setSelected(!this.mIsTimeRulerMode);
        if (GlobalDefines.isBindMiniPlan(this.mMiniPlanStatus)) {
            // With a mini plan bound, replay stops and the operation bar hides before the mini
            // time ruler and unlock button are shown.
            stopReplay();
            this.binding.cvRecOperationBarLayout.setVisibility(View.GONE);
            this.binding.tvUnlockTips.setText(R.string.str_unlock_the_official_plan_tips1);
            this.binding.clBindMiniPlanPlayerLayout.setVisibility(View.VISIBLE);
            this.binding.llTimeRulerViewModeLayout.setVisibility(View.GONE);
            this.binding.llTimeRulerViewModeLayoutMini.setVisibility(View.VISIBLE);
            DeviceCloudServiceInfo deviceCloudServiceInfo = this.mActivity.mDevCloudServiceInfoMap.get(this.mDeviceID);
            if (deviceCloudServiceInfo != null && deviceCloudServiceInfo.getDeviceUCloudInfo() != null) {
                initUnLockBtn(deviceCloudServiceInfo.getDeviceUCloudInfo());
            }
        } else if (this.binding.clNoRecFileBottomLayout.getVisibility() == View.VISIBLE) {
            this.binding.clBindMiniPlanPlayerLayout.setVisibility(View.GONE);
            this.binding.llTimeRulerViewModeLayout.setVisibility(View.GONE);
            this.binding.llTimeRulerViewModeLayoutMini.setVisibility(View.GONE);
            this.binding.cvRecOperationBarLayout.setVisibility(View.GONE);
        } else {
            this.binding.clBindMiniPlanPlayerLayout.setVisibility(View.GONE);
            this.binding.llTimeRulerViewModeLayout.setVisibility(View.VISIBLE);
            this.binding.llTimeRulerViewModeLayoutMini.setVisibility(View.GONE);
        }
        refreshUnlockOfficialPlanTipsLayout();
        this.binding.clEventGroupModeLayout.setVisibility(View.GONE);
    }

    private void switchToEventGroupMode() {
        LogUtil.d("ReplayCloudFragment", "switchToEventGroupMode isTimeRulerMode = " + this.mIsTimeRulerMode);
        if (this.mIsTimeRulerMode) {
            showEventGroupMode();
            scrollToCurrentPosition();
            if (this.binding.llDownloadProgressMainLayout.getVisibility() == View.VISIBLE) {
                this.binding.llDownloadProgressMainLayout.setVisibility(View.GONE);
            }
            //Cloud replay mode cache
            SPUtil.setLastCloudReplayMode(this.mActivity,this.mDeviceID, 1);
        }
    }

    private void scrollToCurrentPosition() {
        // Does nothing without the grid or with an empty record list.
        if (this.binding.tgvRec == null || this.mPeriodRecInfoList == null || this.mPeriodRecInfoList.size() <= 0) {
            return;
        }

        int firstVisiblePosition = this.binding.tgvRec.getFirstVisiblePosition();
        int lastVisiblePosition = this.binding.tgvRec.getLastVisiblePosition();
        int realPosition = this.binding.tgvRec.getRealPosition(this.mRecListPosition);
        int totalCount = this.binding.tgvRec.getTotalCount();
        // Assigned exactly once in each branch, so it stays effectively final and the Runnable
        // below can capture it.
        int scrollPosition;
        // -1 from getRealPosition falls back to the raw list index. A position past the end is
        // clamped to the last item, e.g. realPosition 12 with totalCount 10 scrolls to 9.
        if (realPosition == -1) {
            scrollPosition = this.mRecListPosition;
        } else if (realPosition >= totalCount && totalCount > 0) {
            scrollPosition = totalCount - 1;
        } else {
            scrollPosition = realPosition;
        }

        LogUtil.d("ReplayCloudFragment", "scrollToCurrentPosition \n" +
                "mRecListPosition = " + this.mRecListPosition + "\n" +
                "realPosition = " + realPosition + "\n" +
                "totalCount = " + totalCount + "\n" +
                "scrollPosition = " + scrollPosition + "\n" +
                "firstVisiblePosition = " + firstVisiblePosition + "\n" +
                "lastVisiblePosition = " + lastVisiblePosition);

        // Scrolls only when the target lies outside the visible range, so a visible item does not
        // make the list jump.
        if (scrollPosition < firstVisiblePosition || scrollPosition > lastVisiblePosition) {
            // Posted to the view's queue so the selection is applied after the mode-switch
            // visibility changes are processed.
            this.binding.tgvRec.post(new Runnable() {
                @Override
                public void run() {
                    ReplayCloudFragment.this.binding.tgvRec.setSelection(scrollPosition);
                }
            });
        }
    }

    private void showEventGroupMode() {
        this.mIsTimeRulerMode = false;
        refreshUnlockOfficialPlanTipsLayout();

        LogUtil.d("ReplayCloudFragment", "notifyAdapter 01");
        notifyAdapter();
        this.binding.llPlayerProgressLayout.setVisibility(View.VISIBLE);
        this.binding.tvTimeRulerViewMode.setSelected(this.mIsTimeRulerMode);
        this.binding.tvEventGroupMode.setSelected(!this.mIsTimeRulerMode);
        if (this.binding.clNoRecFileBottomLayout.getVisibility() == View.VISIBLE) {
            this.binding.clEventGroupModeLayout.setVisibility(View.GONE);
            this.binding.cvRecOperationBarLayout.setVisibility(View.GONE);
        } else {
            this.binding.clEventGroupModeLayout.setVisibility(View.VISIBLE);
            LogUtil.d("ReplayCloudFragment", "showEventGroupMode mIsPortrait = " + this.mIsPortrait);
        }
        DeviceCloudServiceInfo deviceCloudServiceInfo = this.mActivity.mDevCloudServiceInfoMap.get(this.mDeviceID);
        if (deviceCloudServiceInfo != null && deviceCloudServiceInfo.getDeviceUCloudInfo() != null) {
            initUnLockBtn(deviceCloudServiceInfo.getDeviceUCloudInfo());
        }
        this.binding.tvUnlockTips.setText(R.string.str_unlock_the_official_plan_tips3);
        // The mini-plan player stays visible only when a mini plan is bound and a locked file is
        // selected; every other case hides it.
        if (!GlobalDefines.isBindMiniPlan(this.mMiniPlanStatus) || !this.mIsLockFileSelected) {
            this.binding.clBindMiniPlanPlayerLayout.setVisibility(View.GONE);
        }
        this.binding.llTimeRulerViewModeLayout.setVisibility(View.GONE);
        this.binding.llTimeRulerViewModeLayoutMini.setVisibility(View.GONE);
    }

    private int mCurrentBottomExpandLayoutHeight;

    private void expandBottomLayout() {
        // The flag flips first, so the target height below is computed for the new state.
        this.mIsExpandBottomLayout = !this.mIsExpandBottomLayout;
        this.binding.ivExpand.setSelected(this.mIsExpandBottomLayout);

        int oldExpandHeight = this.binding.clBottomExpandLayout.getHeight();
        int newExpandHeight = 0;
        int bottomHeight = this.binding.viewBottom.getHeight() + GlobalDefines.dp2px(this.mActivity, 15.0f);
        int topHeight = 0;
        if (this.mIsExpandBottomLayout) {
            // Divides before multiplying, e.g. a player height of 801 gives 801 / 4 * 3 = 600.
            topHeight = this.binding.clPlayerLayout.getHeight() / 4 * 3;
        }
        // Collapsed height is bottom view plus 15dp. Expanded adds three quarters of the player.
        // With player 800, bottom 200 and 15dp = 30px: collapsed 230, expanded 830.
        newExpandHeight = topHeight + bottomHeight;
        // Keeps the target height, not the height at any animated frame.
        mCurrentBottomExpandLayoutHeight = newExpandHeight;

        LogUtil.d("ReplayCloudFragment", "expandBottomLayout oldExpandHeight = " + oldExpandHeight + ", newExpandHeight = " + newExpandHeight);

        ValueAnimator valueAnimator = ValueAnimator.ofInt(oldExpandHeight, newExpandHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentHeight = (int) animation.getAnimatedValue();
                // Writes the layout params height on every frame; requestLayout makes the new
                // height take effect.
                ReplayCloudFragment.this.binding.clBottomExpandLayout.getLayoutParams().height = currentHeight;
                ReplayCloudFragment.this.binding.clBottomExpandLayout.requestLayout();
            }
        });
        valueAnimator.setDuration(250);

        if (!this.mIsTimeRulerMode) {
            if (this.mReplayCloudAdapter != null) {
                // Adapter notifications are paused while the layout animates. The list is
                // refreshed 300 ms later, after the 250 ms animation ends.
                this.mReplayCloudAdapter.setNotifyEnable(false);
                this.mBaseFragmentHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("ReplayCloudFragment", "notifyAdapter 02");
                        notifyAdapter();
                    }
                }, 300);
            }
        }

        valueAnimator.start();
    }

    /**
     * Like expandBottomLayout but without toggling. The bottom height comes from the height cached
     * for the current player shape, using the measured height when that cache is 0 or below.
     */
    private void refreshExpandBottomLayout() {
        int oldExpandHeight = this.binding.clBottomExpandLayout.getHeight();
        int newExpandHeight = 0;
        int bottomHeight = this.binding.viewBottom.getHeight();

        LogUtil.d("ReplayCloudFragment", "refreshExpandBottomLayout bottomHeight = " + bottomHeight);

        // Panoramic devices and square containers use the 1:1 cache, so the ratio branches below
        // only see width != height.
        if (this.mIsPanoDevice || this.mPlayerContainerWidth == this.mPlayerContainerHeight) {
            if (MediaPlayerActivity.sViewBottomHeight1_1 > 0) {
                bottomHeight = MediaPlayerActivity.sViewBottomHeight1_1;
            }
        } else {
            // The 1.0f forces float division. For 640x480 this gives 1.33 rather than the integer
            // 1.
            float aspectRatio = this.mPlayerContainerWidth * 1.0f / this.mPlayerContainerHeight;
            LogUtil.d("ReplayCloudFragment", "refreshExpandBottomLayout aspectRatio = " + aspectRatio);
            // aspectRatio < 1 时，高 > 宽
            if (isTrebleMode()) {
                if (MediaPlayerActivity.sViewBottomHeight_TrebleEye_Replay > 0) {
                    bottomHeight = MediaPlayerActivity.sViewBottomHeight_TrebleEye_Replay;
                }
            } else if (isDoubleMode() || aspectRatio < 1) {
                if (MediaPlayerActivity.sViewBottomHeight16_18 > 0) {
                    bottomHeight = MediaPlayerActivity.sViewBottomHeight16_18;
                }
            } else if (aspectRatio > 1.5) {
                if (MediaPlayerActivity.sViewBottomHeight16_9 > 0) {
                    bottomHeight = MediaPlayerActivity.sViewBottomHeight16_9;
                }
            } else {
                if (MediaPlayerActivity.sViewBottomHeight4_3 > 0) {
                    bottomHeight = MediaPlayerActivity.sViewBottomHeight4_3;
                }
            }
        }

        LogUtil.d("ReplayCloudFragment", "refreshExpandBottomLayout after bottomHeight = " + bottomHeight);

        // The 15dp margin is added after the cache choice, matching the bottom height used in
        // expandBottomLayout.
        bottomHeight += GlobalDefines.dp2px(this.mActivity, 15.0f);

        int topHeight = 0;
        if (this.mIsExpandBottomLayout) {
            topHeight = this.binding.clPlayerLayout.getHeight() / 4 * 3;
        }
        newExpandHeight = topHeight + bottomHeight;
        mCurrentBottomExpandLayoutHeight = newExpandHeight;

        LogUtil.d("ReplayCloudFragment", "refreshExpandBottomLayout oldExpandHeight = " + oldExpandHeight + ", newExpandHeight = " + newExpandHeight);

        // Returns early when the height is unchanged, so no animation runs and adapter
        // notifications are not paused.
        if (oldExpandHeight == newExpandHeight) {
            return;
        }

        ValueAnimator valueAnimator = ValueAnimator.ofInt(oldExpandHeight, newExpandHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentHeight = (int) animation.getAnimatedValue();
                ReplayCloudFragment.this.binding.clBottomExpandLayout.getLayoutParams().height = currentHeight;
                ReplayCloudFragment.this.binding.clBottomExpandLayout.requestLayout();
            }
        });
        // Shorter than the toggle animation. The adapter refresh still waits 300 ms.
        valueAnimator.setDuration(150);

        if (!this.mIsTimeRulerMode) {
            if (this.mReplayCloudAdapter != null) {
                this.mReplayCloudAdapter.setNotifyEnable(false);
                this.mBaseFragmentHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("ReplayCloudFragment", "notifyAdapter 03");
                        notifyAdapter();
                    }
                }, 300);
            }
        }

        valueAnimator.start();
    }

}
