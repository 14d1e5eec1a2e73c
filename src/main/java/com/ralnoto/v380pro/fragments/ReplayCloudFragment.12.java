package com.ralnoto.v380pro.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentReplayCloudBinding;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

/**
 * Replay screen for cloud-recorded files; holds the player, the play-mode popup and the voice and
 * recording flags for the current replay.
 */
public class ReplayCloudFragment extends BaseFragment<FragmentReplayCloudBinding> {
    private MediaPlayerActivity mActivity;
    private HSMediaPlayer mHSMediaPlayer;
    private boolean mIsReplaying;
    private int mPlayMode;
    private int mMode;
    private boolean mIsPlayVoice;
    private PopupWindow mPlayModeSettingPopupWindow;
    private UCloudRecFileInfo mUCloudRecFileInfo;
    private boolean mIsRecording;

    /**
     * Builds and shows the play-mode popup. It does nothing unless a player exists and replay is
     * running, because every button listener calls into mHSMediaPlayer.
     */
    private void showPlayModeSetting() {
        LogUtil.d("ReplayCloudFragment", "showPlayModeSetting mMode= " + mMode);
        if (null == mHSMediaPlayer || !mIsReplaying) {
            return;
        }
        // Dismisses and drops any earlier popup first, so only one play-mode popup is ever open.
        if (null != mPlayModeSettingPopupWindow) {
            if (mPlayModeSettingPopupWindow.isShowing()) {
                mPlayModeSettingPopupWindow.dismiss();
            }
            mPlayModeSettingPopupWindow = null;
        }
        mPlayModeSettingPopupWindow = new PopupWindow();
        mPlayModeSettingPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPlayModeSettingPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPlayModeSettingPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPlayModeSettingPopupWindow.setOutsideTouchable(true);
        mPlayModeSettingPopupWindow.setFocusable(true);
        mPlayModeSettingPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);
        int contentViewHeight, contentViewWidth;
        contentViewHeight = contentViewWidth = 0;
        // mMode 0 shows five mode buttons and mMode 1 shows two. Each button cell is 58dp wide, so
        // the width used for centering is 58dp times the button count.
        if (mMode == 0) {
            View showModePanelLayout = LayoutInflater.from(mActivity).inflate(R.layout.popup_replay_play_mode_setting_cell_layout, null);
            ImageView ivPlayMode0 = showModePanelLayout.findViewById(R.id.iv_play_mode_0);
            ImageView ivPlayMode6 = showModePanelLayout.findViewById(R.id.iv_play_mode_6);
            ImageView ivPlayMode7 = showModePanelLayout.findViewById(R.id.iv_play_mode_7);
            ImageView ivPlayMode3 = showModePanelLayout.findViewById(R.id.iv_play_mode_3);
            ImageView ivPlayMode11 = showModePanelLayout.findViewById(R.id.iv_play_mode_11);
            contentViewHeight = GlobalDefines.dp2px(mActivity, 60.0f);
            contentViewWidth = GlobalDefines.dp2px(mActivity, 58.0f) * 5;
            LogUtil.d("ReplayCloudFragment", "showPlayModeSetting contentViewHeight = " + contentViewHeight + ", h1 = " + showModePanelLayout.getHeight() + ", w1 = " + showModePanelLayout.getWidth());
            // An mPlayMode without a button here leaves every icon unselected.
            switch (mPlayMode) {
                case 0:
                    ivPlayMode0.setSelected(true);
                    ivPlayMode6.setSelected(false);
                    ivPlayMode7.setSelected(false);
                    ivPlayMode3.setSelected(false);
                    ivPlayMode11.setSelected(false);
                    break;
                case 6:
                    ivPlayMode0.setSelected(false);
                    ivPlayMode6.setSelected(true);
                    ivPlayMode7.setSelected(false);
                    ivPlayMode3.setSelected(false);
                    ivPlayMode11.setSelected(false);
                    break;
                case 7:
                    ivPlayMode0.setSelected(false);
                    ivPlayMode6.setSelected(false);
                    ivPlayMode7.setSelected(true);
                    ivPlayMode3.setSelected(false);
                    ivPlayMode11.setSelected(false);
                    break;
                case 3:
                    ivPlayMode0.setSelected(false);
                    ivPlayMode6.setSelected(false);
                    ivPlayMode7.setSelected(false);
                    ivPlayMode3.setSelected(true);
                    ivPlayMode11.setSelected(false);
                    break;
                case 11:
                    ivPlayMode0.setSelected(false);
                    ivPlayMode6.setSelected(false);
                    ivPlayMode7.setSelected(false);
                    ivPlayMode3.setSelected(false);
                    ivPlayMode11.setSelected(true);
                    break;
                default:
                    break;
            }
            ivPlayMode0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setDisplayMode0();
                    ivPlayMode0.setSelected(true);
                    ivPlayMode6.setSelected(false);
                    ivPlayMode7.setSelected(false);
                    ivPlayMode3.setSelected(false);
                    ivPlayMode11.setSelected(false);
                    binding.ivPanoDevicePlayMode.setImageResource(R.drawable.selector_replay_btn_pano_play_mode_0);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            ivPlayMode6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The chosen mode goes to both the fisheye view and the static
                    // DISPLAY_MODE_FOR_REPLAY, so it can be read outside this fragment.
                    mPlayMode = 6;
                    mHSMediaPlayer.getGLFisheyeView().setMode(mPlayMode);
                    GlobalDefines.DISPLAY_MODE_FOR_REPLAY = mPlayMode;
                    ivPlayMode0.setSelected(false);
                    ivPlayMode6.setSelected(true);
                    ivPlayMode7.setSelected(false);
                    ivPlayMode3.setSelected(false);
                    ivPlayMode11.setSelected(false);
                    binding.ivPanoDevicePlayMode.setImageResource(R.drawable.selector_replay_btn_pano_play_mode_6);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            ivPlayMode7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPlayMode = 7;
                    mHSMediaPlayer.getGLFisheyeView().setMode(mPlayMode);
                    GlobalDefines.DISPLAY_MODE_FOR_REPLAY = mPlayMode;
                    ivPlayMode0.setSelected(false);
                    ivPlayMode6.setSelected(false);
                    ivPlayMode7.setSelected(true);
                    ivPlayMode3.setSelected(false);
                    ivPlayMode11.setSelected(false);
                    binding.ivPanoDevicePlayMode.setImageResource(R.drawable.selector_replay_btn_pano_play_mode_7);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            ivPlayMode3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPlayMode = 3;
                    mHSMediaPlayer.getGLFisheyeView().setMode(mPlayMode);
                    GlobalDefines.DISPLAY_MODE_FOR_REPLAY = mPlayMode;
                    ivPlayMode0.setSelected(false);
                    ivPlayMode6.setSelected(false);
                    ivPlayMode7.setSelected(false);
                    ivPlayMode3.setSelected(true);
                    ivPlayMode11.setSelected(false);
                    binding.ivPanoDevicePlayMode.setImageResource(R.drawable.selector_replay_btn_pano_play_mode_3);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            ivPlayMode11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPlayMode = 11;
                    mHSMediaPlayer.getGLFisheyeView().setMode(mPlayMode);
                    GlobalDefines.DISPLAY_MODE_FOR_REPLAY = mPlayMode;
                    ivPlayMode0.setSelected(false);
                    ivPlayMode6.setSelected(false);
                    ivPlayMode7.setSelected(false);
                    ivPlayMode3.setSelected(false);
                    ivPlayMode11.setSelected(true);
                    binding.ivPanoDevicePlayMode.setImageResource(R.drawable.selector_replay_btn_pano_play_mode_11);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            mPlayModeSettingPopupWindow.setContentView(showModePanelLayout);
        } else if (mMode == 1) {
            View showModePanelLayout = LayoutInflater.from(mActivity).inflate(R.layout.popup_replay_play_mode_setting_wall_layout, null);
            ImageView ivPlayMode0 = showModePanelLayout.findViewById(R.id.iv_play_mode_0);
            ImageView ivPlayMode4 = showModePanelLayout.findViewById(R.id.iv_play_mode_4);
            contentViewHeight = GlobalDefines.dp2px(mActivity, 60.0f);
            contentViewWidth = GlobalDefines.dp2px(mActivity, 58.0f) * 2;
            // Also refreshes the matching horizontal-mode button, so it agrees with the popup when
            // it opens.
            switch (mPlayMode) {
                case 0:
                    ivPlayMode0.setSelected(true);
                    ivPlayMode4.setSelected(false);
                    updateHorizontalDisplayMode0Btn();
                    break;
                case 4:
                    ivPlayMode0.setSelected(false);
                    ivPlayMode4.setSelected(true);
                    updateHorizontalDisplayMode4Btn();
                    break;
                default:
                    break;
            }
            ivPlayMode0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setDisplayMode0();
                    ivPlayMode0.setSelected(true);
                    ivPlayMode4.setSelected(false);
                    updateHorizontalDisplayMode0Btn();
                    binding.ivPanoDevicePlayMode.setImageResource(R.drawable.selector_replay_btn_pano_play_mode_0);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            ivPlayMode4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setDisplayMode4();
                    ivPlayMode0.setSelected(false);
                    ivPlayMode4.setSelected(true);
                    updateHorizontalDisplayMode4Btn();
                    binding.ivPanoDevicePlayMode.setImageResource(R.drawable.selector_replay_btn_pano_play_mode_4);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            mPlayModeSettingPopupWindow.setContentView(showModePanelLayout);
        }
        // Removes any pending 10315 before posting a new one, so reopening the popup restarts the
        // 3000 ms delay instead of queueing a second message.
        mBaseFragmentHandler.removeMessages(10315);
        mBaseFragmentHandler.sendEmptyMessageDelayed(10315, 3000);
        // The x offset centers the popup over the player container. For example, at 3 px per dp
        // with five cells, the popup is 870 px wide. On a 1080 px container the offset is 540 -
        // 435 = 105. The negative y offset lifts the popup by its own height so it sits above the
        // anchor.
        if (binding.clPlayerOperationBar.getVisibility() == View.GONE) {
            mPlayModeSettingPopupWindow.showAsDropDown(binding.flPlayerContainer, binding.flPlayerContainer.getWidth() / 2 - contentViewWidth / 2, -contentViewHeight);
        } else {
            LogUtil.d("ReplayCloudFragment", "showPlayModeSetting contentViewHeight = , h2 = " + contentViewHeight + ", w2 = " + contentViewWidth);
            // With the operation bar showing, the popup is anchored to the bar and lifted by the
            // bar's height plus its own, so it clears the bar.
            mPlayModeSettingPopupWindow.showAsDropDown(binding.clPlayerOperationBar, binding.flPlayerContainer.getWidth() / 2 - contentViewWidth / 2, -(binding.clPlayerOperationBar.getHeight() + contentViewHeight));
        }
    }

    /**
     * Does nothing when the popup was never created or is already closed.
     */
    private void dismissPlayModeSetting() {
        if (null != mPlayModeSettingPopupWindow && mPlayModeSettingPopupWindow.isShowing()) {
            mPlayModeSettingPopupWindow.dismiss();
        }
    }

    /**
     * Replays from a point 10 before the current seek bar position. Only works while replay is
     * running.
     */
    private void recFilePlayFallBack() {
        if (!mIsReplaying) {
            return;
        }
        // Any running recording is stopped before the seek restarts playback.
        if (mIsRecording) {
            stopRecord(false);
        }
        int seekBarTime = getCurSeekBarPositionTime();
        // Clamped at 0, so a position of 25 restarts at 15 and a position of 7 restarts at 0.
        int startTime = (seekBarTime <= 10) ? 0 : (seekBarTime - 10);
        LogUtil.i("ReplayCloudFragment", "recFilePlayFallBack seekBarTime = " + seekBarTime);
        setSeekTimePlay(mUCloudRecFileInfo.getDataBean().getId(), startTime);
        mActivity.showToast(mActivity.getResources().getString(R.string.replay_fall_back_tips), Toast.LENGTH_SHORT);
    }

    /**
     * Toggles replay sound. While recording, sound cannot be switched and a dialog is shown
     * instead.
     */
    private void voiceSwitch() {
        if (null != mHSMediaPlayer) {
            if (mIsRecording) {
                showAlterRecordingDialog();
            } else {
                mHSMediaPlayer.enableAudio(!mIsPlayVoice);
                // The flag and the icon change only when pause or play returns true, so the button
                // keeps matching the player after a failed call.
                if ((mIsPlayVoice ? mHSMediaPlayer.pauseAudio() : mHSMediaPlayer.playAudio())) {
                    mIsPlayVoice = !mIsPlayVoice;
                    binding.ivVoiceSetting.setSelected(mIsPlayVoice);
                }
            }
        }
    }
}
