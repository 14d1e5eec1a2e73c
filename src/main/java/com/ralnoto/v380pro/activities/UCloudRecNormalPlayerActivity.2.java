package com.ralnoto.v380pro.activities;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.tools.ScreenUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityCloudStorageNormalPlayerBinding;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.json.UCloudRecFileJsonParse;
import com.ralnoto.v380pro.ui.CommonTipsDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import java.util.ArrayList;

/**
 * Player screen for one cloud recording. It switches between a time-ruler view and a list of
 * recordings, and for multi-lens footage between split and picture-in-picture layouts. Playback
 * stops in onPause and resumes in onResume unless the user stopped it or it finished.
 */
public class UCloudRecNormalPlayerActivity extends BaseActivity<ActivityCloudStorageNormalPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private ArrayList<UCloudRecFileInfo> mRecInfoList;
    private UCloudRecFileJsonParse.DataBean mUCloudRecFileInfo;
    private HSMediaPlayer mPanoPlayer;

    // UI
    private boolean isTimeRulerMode = true;

    private int mRecListPosition;

    private boolean isUnfold;
    // play
    private boolean isPlayCompleted;
    private boolean isClickStop;
    private boolean mIsPlaying;

    //  倍速播放
    private float mPlaySpeed;

    /**
     * Static, so the value is shared by every instance of this activity. It decides whether
     * doInOnResume shows the tips banner.
     */
    private static boolean isPortrait = true;
    private int mVideoSplicing;
    private boolean mIsOpenPicInPic;
    private int mDoubleChannelMainWindowChn;
    private boolean mIsSmallScreenForGunBall;
    private int mDoubleChannelDisplayMode;
    private int mDoubleChannelModeType;
    private boolean mIsSwitchFromPicInPic;
    private boolean isOnPause;

    @Override
    protected void onClicked(View v) {

        if (v.getId() == R.id.iv_ucloud_rec_share_vertical || v.getId() == R.id.iv_ucloud_rec_share_horizontal) {
            // Sharing works only in list mode, where mRecListPosition selects a file. In
            // time-ruler mode only a tip is shown.
            if (isTimeRulerMode) {
                showToast(R.string.video_sharing_tips_2);
            } else {
                getUCloudRecFileShareLink(mRecInfoList.get(mRecListPosition), null);
            }
        } else if (v.getId() == R.id.iv_left_top_bar) {
            back();
        } else if (v.getId() == R.id.iv_cloud_rec_player_vertical_play_view_horizontal || v.getId() == R.id.iv_cloud_rec_player_horizontal_play_view_vertical) {
            toggleScreen();
        } else if (v.getId() == R.id.iv_cloud_rec_player_pause_video_vertical || v.getId() == R.id.iv_cloud_rec_player_pause_video_vertical2 || v.getId() == R.id.iv_cloud_rec_player_pause_video_horizontal2) {
            // isClickStop records that the user stopped playback, so doInOnResume will not restart
            // it.
            if (mIsPlaying) {
                isClickStop = true;
                LogUtil.i("UCloudRecNormalPlayerActivity", "stopPlayUCloudRec: 2");
                stopPlayUCloudRec();
            } else {
                isClickStop = false;
                startPlayUCloudRec(mUCloudRecFileInfo, getCurSeekBarPositionTime());
            }
        } else if (v.getId() == R.id.iv_fold) {
            foldOrUnfold();
        } else if (v.getId() == R.id.tv_timerulerview) {
            if (!isTimeRulerMode) {
                if (binding.llCloudRecPlayerVerticalProgressControl.getVisibility() == View.VISIBLE) {
                    binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                }
                // On small screens the fold button stays visible; doInOnResume shows it there for
                // double mode.
                if (!mIsSmallScreenForGunBall) {
                    binding.ivFold.setVisibility(View.GONE);
                }
                binding.rvPlaybackList2.setVisibility(View.GONE);
                binding.timerulerviewNormalPlayerVertical.setVisibility(View.VISIBLE);
                binding.tvTimerulerview.setText(getResources().getText(R.string.str_record_event_aggregate));
                isTimeRulerMode = true;
                // Going back to ruler mode collapses the list: the margin is reset and the icon
                // flips back.
                if (isUnfold) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.viewAssistLine.getLayoutParams();
                    params.bottomMargin = 0;
                    binding.viewAssistLine.setLayoutParams(params);

                    binding.ivFold.setImageResource(R.drawable.ucloud_btn_unfold);
                    isUnfold = false;
                }
            } else {
                if (binding.ivCloudRecPlayerPauseVideoVertical.getVisibility() == View.VISIBLE) {
                    binding.ivCloudRecPlayerPauseVideoVertical.setVisibility(View.GONE);
                }

                binding.ivFold.setVisibility(View.VISIBLE);
                binding.rvPlaybackList2.setVisibility(View.VISIBLE);
                binding.timerulerviewNormalPlayerVertical.setVisibility(View.GONE);
                binding.llMiniatureLayout.setVisibility(View.GONE);
                binding.tvTimerulerview.setText(getResources().getText(R.string.str_record_time_axis));
                isTimeRulerMode = false;
                if (binding.rvPlaybackList2 != null) {
                    binding.rvPlaybackList2.scrollToPosition(mRecListPosition);
                    int endPosition;
                    // Thumbnails load for the current item and up to four after it, clamped to the
                    // last index. Example: size 10, position 7 gives endPosition 9.
                    if ((mRecListPosition + 4) < mRecInfoList.size()) {
                        endPosition = mRecListPosition + 4;
                    } else if ((mRecListPosition + 3) < mRecInfoList.size()) {
                        endPosition = mRecListPosition + 3;
                    } else if ((mRecListPosition + 2) < mRecInfoList.size()) {
                        endPosition = mRecListPosition + 2;
                    } else if ((mRecListPosition + 1) < mRecInfoList.size()) {
                        endPosition = mRecListPosition + 1;
                    } else {
                        endPosition = mRecListPosition;
                    }

                    scrollToLoadRecThumbnail(mRecListPosition, endPosition);
                }
            }

            // Switching view mode drops back to 1x speed and normal playback. Playback restarts
            // from the current position so the player picks up the new settings.
            if (binding.btnSelectedMiniature.isSelected() || mPlaySpeed != 1.0f) { // 缩略图回退至倍速播放或者原速播放
                mPlaySpeed = 1.0f;
                updatePlaySpeedUI();
                startPlayUCloudRec(mUCloudRecFileInfo, getCurSeekBarPositionTime());
            }

        } else if (v.getId() == R.id.iv_ucloud_rec_shcreenshot_vertical || v.getId() == R.id.iv_ucloud_rec_shcreenshot_horizontal) {
            screenshot();
        } else if (v.getId() == R.id.iv_ucloud_rec_download_vertical || v.getId() == R.id.iv_ucloud_rec_download_horizontal) {
            downloadRecFile();
        } else if (v.getId() == R.id.btn_play_speed) {
            changePlaySpeed();
        } else if (v.getId() == R.id.btn_selected_miniature) {
            if (binding.btnSelectedMiniature.isSelected()) { // 取消勾选缩略图播放
                binding.btnSelectedMiniature.setSelected(false);
            } else {
                binding.btnSelectedMiniature.setSelected(true);
            }
            // Restart from the current position so the thumbnail-playback choice takes effect at
            // once.
            startPlayUCloudRec(mUCloudRecFileInfo, getCurSeekBarPositionTime());
        } else if (v.getId() == R.id.btn_miniature_tips) {
            new CommonTipsDialog(this, R.string.miniature_play_back_tips, R.string.miniature_replay_tips_content).show();
        } else if (v.getId() == R.id.ibt_switch_full) {
            // After a picture-in-picture switch, both layout buttons first restore
            // picture-in-picture with mode type 13 on channel 0.
            if (mIsSwitchFromPicInPic) { // 点击过画中画 画中画切换到双画面
                mIsSwitchFromPicInPic = false;
                mIsOpenPicInPic = true;
                mDoubleChannelMainWindowChn = 0;
                mDoubleChannelModeType = 13;
                applyCamParam();
                updateGunBallButtons();
            } else {
                if (isDoubleMode()) {
                    if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                        // With three lenses the main window changes through the mode type: 12 and
                        // 13 alternate while picture-in-picture is open. Otherwise 16 goes to 18
                        // and forces channel 0, and any other type goes to 16.
                        if (isThreeCam() || isRealThreeCam()) { // 切换主分窗
                            if (mIsOpenPicInPic) {
                                if (mDoubleChannelModeType == 12) { // 打开画中画，主二
                                    mDoubleChannelModeType = 13; // 主一
                                } else { // 打开画中画，主一
                                    mDoubleChannelModeType = 12; // 主二
                                }
                            } else {
                                if (mDoubleChannelModeType == 16) { // 多目主一
                                    if (mDoubleChannelMainWindowChn != 0) {
                                        mDoubleChannelMainWindowChn = 0;
                                    }
                                    mDoubleChannelModeType = 18; // 单目
                                } else { // 多目主二
                                    mDoubleChannelModeType = 16;
                                }
                            }
                            mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                            mPanoPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                        } else { // 切换主窗口
                            // With two lenses the main channel flips between 0 and 1 and is saved,
                            // unlike the three-lens branch.
                            if (mDoubleChannelMainWindowChn == 0) {
                                mDoubleChannelMainWindowChn = 1;
                            } else {
                                mDoubleChannelMainWindowChn = 0;
                            }

                            mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                            SharedPreferences preferences = SPUtil.getAppSharePreferences(this);
                            if (preferences != null) {
                                preferences.edit().putInt("key_double_channel_main_window_chn", mDoubleChannelMainWindowChn).apply();
                            }
                        }
                    }
                }
            }
            // Camera labels depend on the layout and main channel just set, so refresh them last.
            updateConstraintOfCamTextView();
            checkShouldShowCamTextView();
        } else if (v.getId() == R.id.ibt_picture_ctrl_full) {
            if (mIsSwitchFromPicInPic) { // 点击过画中画
                mIsSwitchFromPicInPic = false;
                mIsOpenPicInPic = true;
                mDoubleChannelMainWindowChn = 0;
                mDoubleChannelModeType = 13;
                applyCamParam();
                updateGunBallButtons();
            } else {
                // Mode 16 with a non-zero main channel always goes to picture-in-picture type 13
                // on channel 0 rather than toggling.
                if (mDoubleChannelModeType == 16 && mDoubleChannelMainWindowChn != 0) {
                    mIsOpenPicInPic = true;
                    mDoubleChannelModeType = 13;
                    mDoubleChannelMainWindowChn = 0;
                    applyCamParam();
                    updateGunBallButtons();
                } else if (isDoubleMode()) {
                    if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                        // The flag is flipped before the type is picked. With three lenses,
                        // opening from 16 gives 12 and otherwise 13; closing from 12 gives 16 and
                        // otherwise 18. With two lenses, open is 2 and closed is 3.
                        mIsOpenPicInPic = !mIsOpenPicInPic;
                        if (isThreeCam() || isRealThreeCam()) { // 三目
                            if (mIsOpenPicInPic) {
                                if (mDoubleChannelModeType == 16) {
                                    mDoubleChannelModeType = 12;
                                } else {
                                    mDoubleChannelModeType = 13;
                                }
                            } else {
                                if (mDoubleChannelModeType == 12) {
                                    mDoubleChannelModeType = 16;
                                } else {
                                    mDoubleChannelModeType = 18;
                                }
                            }
                        } else {
                            mDoubleChannelModeType = mIsOpenPicInPic ? 2 : 3;
                        }

                        mPanoPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                    }
                }
            }
            updateConstraintOfCamTextView();
            checkShouldShowCamTextView();

        } else if (v.getId() == R.id.iv_right_top_bar) {
            // Guards the index before reading the selected recording.
            if (mRecInfoList == null || mRecListPosition >= mRecInfoList.size()) {
                return;
            }
            // A file whose download status is 0 cannot be deleted; only a tip is shown.
            if (mRecInfoList.get(mRecListPosition).getDownloadStatus() == 0) { // 下载中
                showToast(getResources().getString(R.string.rec_file_is_downloading_tips), Toast.LENGTH_SHORT);
            } else {
                showDeleteRecFileDialog(mRecInfoList.get(mRecListPosition));
            }
        } else if (v.getId() == R.id.ibt_gun_ball_display_mode_full) {
            // Display mode toggles between 1 and 2; any value other than 2 becomes 2. The main
            // channel is 1 when mVideoSplicing is 3, otherwise 0. The choice is saved for the next
            // session.
            if (mDoubleChannelDisplayMode == 2) {
                mDoubleChannelDisplayMode = 1;
                mDoubleChannelModeType = 1;
                mDoubleChannelMainWindowChn = mVideoSplicing == 3 ? 1 : 0;
                binding.ibtGunBallDisplayModeFull.setImageResource(R.drawable.playback_btn_swichpicture_multi);
                binding.ibtPictureCtrlFull.setVisibility(View.INVISIBLE);
                binding.ibtSwitchFull.setVisibility(View.INVISIBLE);
            } else {
                mDoubleChannelDisplayMode = 2;
                mIsOpenPicInPic = true;
                mDoubleChannelModeType = 2;
                mDoubleChannelMainWindowChn = mVideoSplicing == 3 ? 1 : 0;
                binding.ibtGunBallDisplayModeFull.setImageResource(R.drawable.playback_btn_doublepicture_multi);
                binding.ibtPictureCtrlFull.setVisibility(View.VISIBLE);
                binding.ibtSwitchFull.setVisibility(View.VISIBLE);
            }
            if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                mPanoPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
            }
            SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(this);
            sharedPreferences.edit().putInt("KEY_DOUBLE_CHANNEL_DISPLAY_MODE", mDoubleChannelDisplayMode).apply();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with stopScreenSwitch in onStop.
        startScreenSwitch();
    }

    @Override
    protected void onStop() {
        LogUtil.i("SytemSwitchTest", "run: onStop");
        super.onStop();
        stopScreenSwitch();
    }

    @Override
    protected void onResume() {
        LogUtil.e("UCloudRecNormalPlayerActivity", "run: onResume");
        super.onResume();
        doInOnResume();
    }

    private void doInOnResume() {
        LogUtil.i("SytemSwitchTest", "run: doInOnResume -> isXiaoMi = " + isXiaoMi);
        if (isXiaoMi) {
            long onResumeTimestamp = System.currentTimeMillis();
            LogUtil.e("SytemSwitchTest", "run: onResume xiaomi -> onResumeTimestamp = " + onResumeTimestamp);
            long delTime = onResumeTimestamp - mOnPauseTimestamp;
            LogUtil.e("SytemSwitchTest", "间隔时间：" + (delTime));
            // A resume less than 250 ms after onPause counts as a system switch. Returning here
            // leaves playback running, because the delayed pause task will see isSystemSwitch and
            // skip its stop. mOnPauseTimestamp must be set in doInOnPause before this check.
            if (delTime < 250) {
                LogUtil.e("SytemSwitchTest", "run: onResume xiaomi -> 忽略处理");
                isSystemSwitch = true;
                return;
            }
        }
        LogUtil.e("SytemSwitchTest", "run: onResume -> 正常执行");
        if (isPortrait) {
            GlobalDefines.showUpdataAiUcloudTips(binding.llUpdataAiUcloudTips, binding.ivUpdataAiUcloudTipsClose, this);
        }
        isOnPause = false;
        if (mPanoPlayer != null) {
            mPanoPlayer.getGLFisheyeView().onResume();
        }
        // Restart from the seek bar position only if the recording did not finish and the user did
        // not press stop (isClickStop).
        if (!isPlayCompleted && !isClickStop) {
            startPlayUCloudRec(mUCloudRecFileInfo, getCurSeekBarPositionTime());
        }

        // Heights are read 200 ms later so the layout has been measured. A height of 0 means it
        // has not been laid out yet, so the screen height is used instead. This only ever sets
        // mIsSmallScreenForGunBall to true, never back to false.
        mBaseActivityHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("UCloudRecNormalPlayerActivity", "doInOnResume: zoom llCloudRecPanoPlayerVerticalBottom2 h=" + binding.llCloudRecPanoPlayerVerticalBottom2.getHeight() + " " + binding.llCloudRecNormalPlayerVerticalBottom2TopMenu.getHeight() + " " + ScreenUtils.getScreenHeight(UCloudRecNormalPlayerActivity.this));
                int llCloudRecPanoPlayerVerticalBottom2 = binding.llCloudRecPanoPlayerVerticalBottom2.getHeight();
                if (llCloudRecPanoPlayerVerticalBottom2 != 0) {
                    if (llCloudRecPanoPlayerVerticalBottom2 < 450) {
                        mIsSmallScreenForGunBall = true;
                    }
                } else {
                    if (ScreenUtils.getScreenHeight(UCloudRecNormalPlayerActivity.this) < 1280) {
                        mIsSmallScreenForGunBall = true;
                    }
                }
                if (mIsSmallScreenForGunBall) {
                    if (isDoubleMode()) {
                        binding.ivFold.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, 200L);
    }

    @Override
    protected void onPause() {
        LogUtil.e("UCloudRecNormalPlayerActivity", "run: onPause");
        super.onPause();
        doInOnPause();
    }

    private void doInOnPause() {
        LogUtil.i("SytemSwitchTest", "run: doInOnPause -> isXiaoMi = " + isXiaoMi);
        if (isXiaoMi) {
            mOnPauseTimestamp = System.currentTimeMillis();
            LogUtil.i("SytemSwitchTest", "run: xiaomi onPause -> mOnPauseTimestamp = " + mOnPauseTimestamp);
            // On Xiaomi the stop is delayed by 250 ms. If onResume arrives within that window, it
            // sets isSystemSwitch, and this task only clears the flag instead of stopping
            // playback. Keep this delay equal to the 250 ms threshold in doInOnResume, or short
            // system switches will stop or restart playback.
            mBaseActivityHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isSystemSwitch) {
                        LogUtil.i("SytemSwitchTest", "run: onPause xiaomi -> 忽略处理");
                        isSystemSwitch = false;
                    } else {
                        LogUtil.i("SytemSwitchTest", "run: onPause xiaomi -> 正常执行");
                        isOnPause = true;
                        if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                            mPanoPlayer.getGLFisheyeView().onPause();
                        }
                        LogUtil.i("UCloudRecNormalPlayerActivity", "stopPlayUCloudRec: 1");
                        stopPlayUCloudRec();
                    }
                }
            }, 250);
        } else {
            isOnPause = true;
            if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                mPanoPlayer.getGLFisheyeView().onPause();
            }
            LogUtil.i("UCloudRecNormalPlayerActivity", "stopPlayUCloudRec: 1");
            stopPlayUCloudRec();
        }
    }
}
