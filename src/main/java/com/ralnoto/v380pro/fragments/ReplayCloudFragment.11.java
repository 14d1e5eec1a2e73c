package com.ralnoto.v380pro.fragments;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.ReplayCloudAdapter;
import com.ralnoto.v380pro.databinding.FragmentReplayCloudBinding;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.ui.CommonCalendarWithPeriodDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ReplayTimeContext;
import com.ralnoto.v380pro.utils.httpDownload.HttpDownloader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Cloud replay screen for one day's recordings, shown as a time ruler or as an event list, with
 * speed, display-mode and install-mode controls for the player.
 */
public class ReplayCloudFragment extends BaseFragment<FragmentReplayCloudBinding> {
    private Date mDate;

    private MediaPlayerActivity mActivity;
    private HSMediaPlayer mHSMediaPlayer;
    private UCloudRecFileInfo mUCloudRecFileInfo;

    private int mFirstVisibleItem;

    private int mNormalPlanStatus;
    private boolean mIsTimeRulerMode;
    private boolean mIsPortrait;

    private ReplayCloudAdapter mReplayCloudAdapter;
    private List<UCloudRecFileInfo> mPeriodRecInfoList;
    private List<UCloudRecFileInfo> mSelectedRecFileList;

    private boolean mIsEditMode;

    private CommonCalendarWithPeriodDialog mCalendarWithPeriodDialog;

    private ReplayTimeContext mReplayTimeContext;

    private boolean mIsReplaying;
    private boolean mIsClickStop;

    private int mPlayMode;
    private int mMode;
    private int mRecListPosition;
    private int mVideoSplicing;
    private int mVsPos;
    private float mPlaySpeed;

    private int mCurrentReplayPositionTime;
    private boolean mIsRecording;

    private boolean mIsShowRecDownloadList;

    /**
     * Only acts in portrait. It hides the bar once it would cover the top of the time ruler or the
     * first row of the event group. It shows the bar again only when the day has recordings and
     * nothing would be covered. In ruler mode it also stays hidden while the download list is
     * shown.
     */
    private void refreshOperationBarLayout() {
        LogUtil.d("ReplayCloudFragment", "refreshOperationBarLayout mIsPortrait = " + mIsPortrait);
        if (mIsPortrait) {
            if (binding.cvRecOperationBarLayout.getVisibility() == View.VISIBLE) {
                if (mIsTimeRulerMode) {
                    if (isCoverTimeRulerTop()) {
                        binding.cvRecOperationBarLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_out));
                        binding.cvRecOperationBarLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (isCoverEventGroupFirstRow()) {
                        binding.cvRecOperationBarLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_out));
                        binding.cvRecOperationBarLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                if (mPeriodRecInfoList.size() > 0) {
                    if (mIsTimeRulerMode) {
                        if (!mIsShowRecDownloadList) {
                            if (!isCoverTimeRulerTop()) {
                                binding.cvRecOperationBarLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_in));
                                binding.cvRecOperationBarLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if (!isCoverEventGroupFirstRow()) {
                            binding.cvRecOperationBarLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_in));
                            binding.cvRecOperationBarLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * The bar is only shown in portrait but hidden in any orientation. Checking the current
     * visibility first keeps the slide animation from replaying on a bar already in that state.
     */
    private void refreshBottomOperationBarLayout(boolean isVisiable) {
        if (isVisiable) {
            if (mIsPortrait) {
                if (binding.cvRecOperationBarLayout.getVisibility() != View.VISIBLE) {
                    binding.cvRecOperationBarLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_in));
                    binding.cvRecOperationBarLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (binding.cvRecOperationBarLayout.getVisibility() != View.GONE) {
                binding.cvRecOperationBarLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_out));
                binding.cvRecOperationBarLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A disabled arrow means no earlier day can be searched. While a download runs the day must
     * not change, so only a tip is shown. mDate is not changed here; the dialog receives the
     * shifted date.
     */
    private void searchPreviousDayRecFile() {
        if (!binding.ivPreviousDayRec.isEnabled()) {
            return;
        }
        if (HttpDownloader.getInstance().isDownloading()) {
            showDownloadingTips();
        } else if (mCalendarWithPeriodDialog != null) {
            Date preDate = mReplayTimeContext.shiftDays(mDate, -1);
            mCalendarWithPeriodDialog.updateCalendar(preDate);
        }
    }

    private void searchNextDayRecFile() {
        if (!binding.ivNextDayRec.isEnabled()) {
            return;
        }
        if (HttpDownloader.getInstance().isDownloading()) {
            showDownloadingTips();
        } else if (mCalendarWithPeriodDialog != null) {
            Date nextDate = mReplayTimeContext.shiftDays(mDate, 1);
            mCalendarWithPeriodDialog.updateCalendar(nextDate);
        }
    }

    /**
     * The dialog is built lazily, starting on today's date. The timezone UI is refreshed before
     * every show so it matches the current cloud setting.
     */
    private void showCalendarDialog() {
        if (HttpDownloader.getInstance().isDownloading()) {
            showDownloadingTips();
        } else {
            if (mCalendarWithPeriodDialog == null) {
                initCalendarWithPeriodDialog(new Date());
            }
            updateCloudTimezoneUi();
            mCalendarWithPeriodDialog.show();
        }
    }

    /**
     * Only records the first visible row; the bar itself is not shown or hidden here.
     */
    private void showOrHideBottomOperationBar(int firstVisibleItem) {
        LogUtil.d("ReplayCloudFragment", "showOrHideBottomOperationBar mFirstVisibleItem = " + mFirstVisibleItem + "\nfirstVisibleItem = " + firstVisibleItem);
        mFirstVisibleItem = firstVisibleItem;
    }

    /**
     * In ruler mode there is no list to select from, so the file at the current position is
     * selected and the delete dialog opens at once. An out-of-range position does nothing.
     */
    private void deleteEditMode() {
        if (mIsTimeRulerMode) {
            if (mRecListPosition >= 0 && mRecListPosition < mPeriodRecInfoList.size()) {
                // download status 0: the file is still being downloaded
                if (mPeriodRecInfoList.get(mRecListPosition).getDownloadStatus() == 0) {
                    mActivity.showToast(mActivity.getResources().getString(R.string.rec_file_is_downloading_tips), Toast.LENGTH_SHORT);
                } else {
                    recFileSelection(true, mPeriodRecInfoList.get(mRecListPosition));
                    showDeleteRecFileDialog();
                }
            }
        } else {
            editMode();
        }
    }

    /**
     * Toggles edit mode. The selection is emptied both on entering and on leaving, and the delete
     * button is refreshed to match. Leaving also resets every file's select status to 0.
     */
    private void editMode() {
        if (mSelectedRecFileList == null) {
            mSelectedRecFileList = new ArrayList<>();
        }
        mSelectedRecFileList.clear();
        refreshDeleteBtnStatus();

        if (mIsEditMode) {
            binding.cvRecOperationBarLayoutEdit.setVisibility(View.GONE);
            if (mPeriodRecInfoList != null && mPeriodRecInfoList.size() > 0) {
                for (UCloudRecFileInfo ucloudRecFileInfo : mPeriodRecInfoList) {
                    ucloudRecFileInfo.setSelectStatus(0);
                }
            }
        } else {
            binding.cvRecOperationBarLayout.setVisibility(View.GONE);
            binding.cvRecOperationBarLayoutEdit.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_in));
            binding.cvRecOperationBarLayoutEdit.setVisibility(View.VISIBLE);
        }
        if (mReplayCloudAdapter != null) {
            // The adapter is given the new state before the flag below flips, so it is passed the
            // negation.
            mReplayCloudAdapter.setEditMode(!mIsEditMode);
            LogUtil.d("ReplayCloudFragment", "notifyAdapter 04");
            notifyAdapter();
        }
        mIsEditMode = !mIsEditMode;
    }

    /**
     * mIsClickStop is set before stopReplay runs, so it already tells a user stop apart from other
     * stops. Resuming restarts from the cached position, not from the file start.
     */
    private void playOrPauseVideo() {
        if (mIsReplaying) {
            mIsClickStop = true;
            stopReplay();
        } else {
            mIsClickStop = false;

            LogUtil.d("ReplayCloudFragment", "startReplay 02");
            startReplay(mRecListPosition, mUCloudRecFileInfo, getCurSeekBarPositionTime());
        }
    }

    /**
     * Speed cannot change while recording. With the 3-day pre-record plan the speed panel is never
     * opened; a tip is shown instead.
     */
    private void changePlaySpeed() {
        if (mHSMediaPlayer == null) {
            return;
        }
        LogUtil.i("ReplayCloudFragment", "changePlaySpeed mPlaySpeed = " + mPlaySpeed);
        if (mIsRecording) {
            showAlterRecordingDialog();
        } else {
            if (GlobalDefines.isBindPreRecordPlan3Day(mNormalPlanStatus)) {
                if (binding != null && binding.llPlaySpeedTips.getVisibility() != View.VISIBLE) {
                    binding.llPlaySpeedTips.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.anim_alpha_in));
                    binding.llPlaySpeedTips.setVisibility(View.VISIBLE);
                }
                showOrHidePlayerOperationBar(true);
                return;
            }
            binding.ivPlaySpeed.setVisibility(View.INVISIBLE);
            binding.llSpeedCtrl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The speed panel is closed before the player check, so it closes even when there is no
     * player. mPlaySpeed keeps its old value if a recording is running.
     */
    private void realChangePlaySpeed(float speed) {
        LogUtil.d("ReplayCloudFragment", "realChangePlaySpeed() called with: speed = [" + speed + "]");
        binding.llSpeedCtrl.setVisibility(View.GONE);
        binding.ivPlaySpeed.setVisibility(View.VISIBLE);
        extendedShowPlayerOperationBar();

        if (mHSMediaPlayer == null) {
            LogUtil.e("ReplayCloudFragment", "realChangePlaySpeed: player is null.");
            return;
        }
        if (mIsRecording) {
            LogUtil.w("ReplayCloudFragment", "realChangePlaySpeed: recording");
            showAlterRecordingDialog();
        } else {
            mPlaySpeed = speed;
            updatePlaySpeedUI();

            // Recording is only allowed at 1x. At other speeds its controls are disabled and
            // dimmed to half alpha.
            final boolean enableShot = mPlaySpeed == 1.0f;
            binding.llRecording.setEnabled(enableShot);
            binding.tvRecording.setEnabled(enableShot);
            if (enableShot) {
                binding.pagRecordingNor.setAlpha(1.0f);
                binding.pagRecordingFull.setAlpha(1.0f);
            } else {
                binding.pagRecordingNor.setAlpha(0.5f);
                binding.pagRecordingFull.setAlpha(0.5f);
            }
            binding.pagRecordingFull.setEnabled(enableShot);

            // 微缩模式不能直接设置速度，要重新请求播放
            if (isMiniaturePlay(mUCloudRecFileInfo.getDataBean())) {
                LogUtil.d("ReplayCloudFragment", "startReplay 03");
                startReplay(mRecListPosition, mUCloudRecFileInfo, getCurSeekBarPositionTime());
            } else {
                mHSMediaPlayer.setPlayBackSpeed(mPlaySpeed);
            }
        }
    }

    private void initPlaySpeedView() {
        // INVISIBLE keeps the button's space in the layout. Both the splicing position and the
        // splicing type are checked for the four-eye IoT case.
        binding.ivPlaySpeed.setVisibility(Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(mVsPos)
                || Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(mVideoSplicing) ? View.INVISIBLE : View.VISIBLE);
        binding.llSpeedCtrl.setVisibility(View.GONE);
    }

    /**
     * Exact float comparison works because 0.5, 1, 2 and 4 are exactly representable. Any other
     * value leaves the button and selection unchanged.
     */
    private void updatePlaySpeedUI() {
        if (mPlaySpeed == 1.0f) {
            binding.ivPlaySpeed.setImageResource(R.drawable.selector_replay_btn_speed_1x);
            binding.tvSpeed05.setSelected(false);
            binding.tvSpeed1.setSelected(true);
            binding.tvSpeed2.setSelected(false);
            binding.tvSpeed4.setSelected(false);
        } else if (mPlaySpeed == 2.0f) {
            binding.ivPlaySpeed.setImageResource(R.drawable.selector_replay_btn_speed_2x);
            binding.tvSpeed05.setSelected(false);
            binding.tvSpeed1.setSelected(false);
            binding.tvSpeed2.setSelected(true);
            binding.tvSpeed4.setSelected(false);
        } else if (mPlaySpeed == 4.0f) {
            binding.ivPlaySpeed.setImageResource(R.drawable.selector_replay_btn_speed_4x);
            binding.tvSpeed05.setSelected(false);
            binding.tvSpeed1.setSelected(false);
            binding.tvSpeed2.setSelected(false);
            binding.tvSpeed4.setSelected(true);
        } else if (mPlaySpeed == 0.5f) {
            binding.ivPlaySpeed.setImageResource(R.drawable.selector_replay_btn_speed_05x);
            binding.tvSpeed05.setSelected(true);
            binding.tvSpeed1.setSelected(false);
            binding.tvSpeed2.setSelected(false);
            binding.tvSpeed4.setSelected(false);
        }
    }

    /**
     * Returns the cached replay position, not a value read from a seek bar.
     */
    private int getCurSeekBarPositionTime() {
        return mCurrentReplayPositionTime;
    }

    private void setDisplayMode0() {
        updateHorizontalDisplayMode0Btn();

        mPlayMode = 0;
        mHSMediaPlayer.getGLFisheyeView().setMode(mPlayMode);
        // Stored globally so the chosen display mode outlives this fragment.
        GlobalDefines.DISPLAY_MODE_FOR_REPLAY = mPlayMode;
    }

    private void setDisplayMode4() {
        updateHorizontalDisplayMode4Btn();

        mPlayMode = 4;
        mHSMediaPlayer.getGLFisheyeView().setMode(mPlayMode);
        GlobalDefines.DISPLAY_MODE_FOR_REPLAY = mPlayMode;
    }

    private void updateHorizontalDisplayMode0Btn() {
        LogUtil.d("ReplayCloudFragment", "updateHorizontalDisplayMode0Btn");
        binding.ivPlayMode0.setSelected(true);
        binding.ivPlayMode4.setSelected(false);
    }

    private void updateHorizontalDisplayMode4Btn() {
        LogUtil.d("ReplayCloudFragment", "updateHorizontalDisplayMode4Btn");
        binding.ivPlayMode0.setSelected(false);
        binding.ivPlayMode4.setSelected(true);
    }

    private void showModeSetting() {
        LogUtil.d("ReplayCloudFragment", "showModeSetting mMode= " + mMode);
        // install mode: 1 = wall, 0 = ceiling
        if (mMode == 1) {
            mMode = 0;
            mHSMediaPlayer.setFixType(0);
            setDisplayMode0();

            binding.ivPanoDevicePlayMode.setImageResource(R.drawable.selector_replay_btn_pano_play_mode_0);
            binding.ivPanoDeviceMode.setImageResource(R.drawable.selector_replay_btn_install_mode_ceil_setting_portrait);
        } else if (mMode == 0) {
            mMode = 1;
            mHSMediaPlayer.setFixType(1);
            setDisplayMode0();

            binding.ivPanoDevicePlayMode.setImageResource(R.drawable.selector_replay_btn_pano_play_mode_0);
            binding.ivPanoDeviceMode.setImageResource(R.drawable.selector_replay_btn_install_mode_wall_setting_portrait);
        }
        LogUtil.d("ReplayCloudFragment", "切换安装模式后mMode=" + mMode);
        GlobalDefines.INSTALL_MODE_FOR_REPLAY = mMode;
    }
}
