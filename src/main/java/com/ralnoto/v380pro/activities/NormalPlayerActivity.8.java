package com.ralnoto.v380pro.activities;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.example.hyfisheyepano.HSDisplayViewContext;
import com.example.hyfisheyepano.HSOpenGLESDisplayLibrary;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;

/**
 * Player screen that handles both live preview and record playback. It is the playback callback,
 * the touch listener and the seek bar listener, and it keeps the shared layout in step with the
 * current mode.
 */
public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding> implements IPlaybackCallback, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private LoginHandle mLoginHandle;
    private boolean mIsPlayVoice;
    private boolean mIsSupportZoom;
    private HidePlayImgTimeCount mCountDownTimer;
    private boolean mIsReverse;
    private boolean mReversePRI;
    private PopupWindow mLightParamPopupWindow;
    private PopupWindow mYzwVerticalSettingPopupWindow;
    private PopupWindow mYzwKswPopupWindow;
    private int mZoom;
    private int mStreamType;
    private boolean mIsPlaying;
    private boolean mIsReplaying;
    private HSMediaPlayer mPanoPlayer;
    private boolean mIsRecording;
    private boolean mIsRecordMode;
    private int mRecPlayMode;
    private RecordStopState mRecordStopState;
    private boolean mIsOpenPicInPic;

    private int mDoubleChannelMainWindowChn;
    private int mDoubleChannelPicInPicPos;
    private int mDoubleChannelDisplayMode;
    private int mDoubleChannelModeType;

    /**
     * Names the action that ran into an active recording. Each toggle stores its value here before
     * it calls alterRecordingDialog.
     */
    private enum RecordStopState {
        BACK, CHANGE_DEFINITION, SHOW_PLAYBACK, CHANGE_VOICE, OPEN_SPEAK
    }

    /**
     * Toggles audio. While recording it only defers through the recording dialog. It acts only
     * when the player exists and live play or replay is running, and shows a toast otherwise.
     */
    private void voiceToggle() {
        if (mIsRecording) {
            mRecordStopState = RecordStopState.CHANGE_VOICE;
            alterRecordingDialog();
        } else if (mPanoPlayer != null && (mIsPlaying || mIsReplaying)) {
            // Icons are set to the opposite of the current flag. If the sound is on now, the
            // closed-voice icons go up before the flag flips to false.
            if (mIsPlayVoice) {
                binding.ivVerticalPlayVoice.setImageResource(R.drawable.preview_btn_closevoice_gray);
                binding.ivHorizontalPlayVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
                binding.ivHorizontalPlaybackVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
                binding.ivVerticalPlaybackVoice.setImageResource(R.drawable.preview_btn_closevoice_gray);
                binding.ivUcloudRecAudioVertical.setImageResource(R.drawable.playback_btn_closevoice_white_multi);
                binding.ivHorizontalPlaybackTimeAxisVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
            } else {
                binding.ivVerticalPlayVoice.setImageResource(R.drawable.preview_btn_openvoice_gray);
                binding.ivHorizontalPlayVoice.setImageResource(R.drawable.preview_btn_openvoice_white);
                binding.ivHorizontalPlaybackVoice.setImageResource(R.drawable.preview_btn_openvoice_white);
                binding.ivVerticalPlaybackVoice.setImageResource(R.drawable.preview_btn_openvoice_gray);
                binding.ivUcloudRecAudioVertical.setImageResource(R.drawable.playback_btn_openvoice_white_multi);
                binding.ivHorizontalPlaybackTimeAxisVoice.setImageResource(R.drawable.preview_btn_openvoice_white);
            }
            mIsPlayVoice = !mIsPlayVoice;
            // Persisted before the player is changed. apply() writes asynchronously, so this line
            // never blocks the UI thread.
            SPUtil.getAppSharePreferences(NormalPlayerActivity.this).edit().putBoolean("KEY_VOICE_STATUS", mIsPlayVoice).apply();
            mPanoPlayer.enableAudio(mIsPlayVoice);
        } else {
            showToast(getString(R.string.str_voice_toggle_limit), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Switches between SD and HD. Calls within 600 ms of the last accepted click are dropped. It
     * works only during live play, not during replay.
     */
    private void definitionToggle() {
        if (!CanClickUtil.isCanClick(600)) {
            LogUtil.i("NormalPlayerActivity", "definitionToggle: return");
            return;
        }
        LogUtil.i("NormalPlayerActivity", "definitionToggle: ");
        if (mPanoPlayer != null && mIsPlaying) {
            if (mIsRecording) {
                mRecordStopState = RecordStopState.CHANGE_DEFINITION;
                alterRecordingDialog();
            } else {
                mRecordStopState = RecordStopState.BACK;
                stopPlay();
                // Runs 200 ms after stopPlay on mBaseActivityHandler. If mStreamType is neither 0
                // nor 1, no branch matches, and startPlay restarts with the type unchanged.
                mBaseActivityHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // stream type 1 is shown as HD, 0 as SD
                        if (mStreamType == 1) {
                            mStreamType = 0;
                            binding.tvVerticalPlayDefinition.setText(R.string.str_SD);
                            binding.tvHorizontalPlayDefinition.setText(R.string.str_SD);
                        } else if (mStreamType == 0) {
                            mStreamType = 1;
                            binding.tvVerticalPlayDefinition.setText(R.string.str_HD);
                            binding.tvHorizontalPlayDefinition.setText(R.string.str_HD);
                        }
                        startPlay();
                    }
                }, 200);
            }
        } else {
            showToast(getString(R.string.str_definition_limit), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Works only when the player is active and mReversePRI is set. Only the vertical icon tracks
     * mIsReverse.
     */
    private void upsideDownToggle() {
        if (mPanoPlayer != null && (mIsPlaying || mIsReplaying)) {
            if (mReversePRI) {
                mIsReverse = !mIsReverse;
                if (mIsReverse) {
                    binding.ivVerticalPlayUpsideDown.setImageResource(R.drawable.preview_btn_invert);
                } else {
                    binding.ivVerticalPlayUpsideDown.setImageResource(R.drawable.preview_btn_invert_gray);
                }
                // The same argument goes to the player whether mIsReverse has just become true or
                // false.
                mPanoPlayer.setCamImageOrientation(1000);
            } else {
                showToast(getString(R.string.str_upside_down_not_support), Toast.LENGTH_SHORT);
            }
        } else {
            showToast(getString(R.string.str_upside_down_limit), Toast.LENGTH_SHORT);
        }
    }

    /**
     * The countdown timer is cancelled first so it cannot change the controls while the landscape
     * layout is built. Live preview and record playback each set up their own layout.
     */
    private void showLandscapeView() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        binding.ivVerticalRestartPlay.setVisibility(View.GONE);
        binding.timerulerviewVertical.setVisibility(View.GONE);
        if (!mIsRecordMode) {
            LogUtil.i("Test_dev", "实时预览切横屏");

            binding.rlTopBar.rlCommonTopBar.setVisibility(View.GONE);
            binding.llVerticalBottom.setVisibility(View.GONE);
            binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);

            binding.constraintHorizontalBottomMenuPlay.setVisibility(View.VISIBLE);
            binding.constraintHorizontalLeftMenu.setVisibility(View.VISIBLE);

            // In landscape the video container fills the parent.
            ConstraintLayout.LayoutParams flContainerLayoutParams = (ConstraintLayout.LayoutParams) binding.flContainer.getLayoutParams();
            flContainerLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            flContainerLayoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            binding.flContainer.setLayoutParams(flContainerLayoutParams);

            // Any open settings popup is dismissed so none stays on screen after the layout
            // changes.
            if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
                mLightParamPopupWindow.dismiss();
            }
            if (mYzwVerticalSettingPopupWindow != null && mYzwVerticalSettingPopupWindow.isShowing()) {
                mYzwVerticalSettingPopupWindow.dismiss();
            }
            if (mYzwKswPopupWindow != null && mYzwKswPopupWindow.isShowing()) {
                mYzwKswPopupWindow.dismiss();
            }
            if (mIsSupportZoom) {
                binding.trSeekbarHorizontal.setVisibility(View.GONE);
                binding.rlSeekbarZoomVertical.setVisibility(View.VISIBLE);
            }

            if (mZoom == 2) {
                binding.tvCamSwitch.setVisibility(View.GONE);
                binding.ivHorizontalCamSwitch.setVisibility(View.VISIBLE);
            } else {
                binding.ivHorizontalCamSwitch.setVisibility(View.GONE);
            }
        } else {
            if (mIsSupportZoom) {
                binding.trSeekbarHorizontal.setVisibility(View.GONE);
                binding.rlSeekbarZoomVertical.setVisibility(View.GONE);
            }
            if (mZoom == 2) {
                binding.tvCamSwitch.setVisibility(View.GONE);
                binding.ivHorizontalCamSwitch.setVisibility(View.GONE);
            }
            LogUtil.i("Test_dev", "录像回放切横屏 mRecPlayMode" + mRecPlayMode);
            // This is forced to true on every landscape entry during playback. The ternaries below
            // therefore always choose 12 or 2, and never 16 or 3.
            mIsOpenPicInPic = true;
            // With no login handle, splicing is taken as 0.
            int splicingMode = 0;
            if (mLoginHandle != null) {
                splicingMode = mLoginHandle.getVideoSplicing();
            }
            // A three-camera layout forces display mode 2 and main channel 0, whatever the earlier
            // display mode was.
            boolean isThreeCam = isThreeCam(splicingMode);
            if(isThreeCam){
                mDoubleChannelDisplayMode = 2;
                mDoubleChannelModeType = mIsOpenPicInPic  //画中画
                        ? 12
                        : 16;
                mDoubleChannelMainWindowChn = 0;
            }else{
                if (mDoubleChannelDisplayMode == 2) {
                    mDoubleChannelModeType = mIsOpenPicInPic  //画中画
                            ? 2
                            : 3;
                } else {
                    mDoubleChannelModeType = 1;
                }
                // The main window is channel 1 only when splicing is 3. It is 0 with no login
                // handle. This reads getVideoSplicing again instead of using splicingMode.
                mDoubleChannelMainWindowChn = (mLoginHandle == null || mLoginHandle.getVideoSplicing() != 3) ? 0 : 1;
            }

            // The GL view is set up only if the player and its view exist. Otherwise the fields
            // above still hold the computed values.
            if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                mPanoPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                mPanoPlayer.getGLFisheyeView().setPicInPicPosition(mDoubleChannelPicInPicPos);
                if(isThreeCam){
                    // Three-camera playback also turns off full screen and YUV stretch.
                    HSDisplayViewContext.setFullScreen(false, 0);
                    HSOpenGLESDisplayLibrary.GLYUVSetStretch(false);
                }
            }

            // Mode 2 is the event-set view and mode 1 is the time-axis view. Any other value gets
            // only the steps shared by all playback modes.
            if (mRecPlayMode == 2) {
                LogUtil.i("Test_dev", "录像回放事件集模式切横屏");
                binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
                binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                changeViewForGunBallSmallScreen();

                binding.rlTopBar.rlCommonTopBar.setVisibility(View.GONE);
                binding.llVerticalBottom.setVisibility(View.GONE);
                binding.llVerticalBottomPlayback.setVisibility(View.GONE);

                binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE);
                binding.ibtSwitchFull.setVisibility(View.GONE);
                binding.ibtPictureCtrlFull.setVisibility(View.GONE);
                ConstraintLayout.LayoutParams flContainerLayoutParams = (ConstraintLayout.LayoutParams) binding.flContainer.getLayoutParams();
                flContainerLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                flContainerLayoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                binding.flContainer.setLayoutParams(flContainerLayoutParams);

                if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
                    mLightParamPopupWindow.dismiss();
                }
                if (mYzwVerticalSettingPopupWindow != null && mYzwVerticalSettingPopupWindow.isShowing()) {
                    mYzwVerticalSettingPopupWindow.dismiss();
                }
                if (mYzwKswPopupWindow != null && mYzwKswPopupWindow.isShowing()) {
                    mYzwKswPopupWindow.dismiss();
                }
            } else if (mRecPlayMode == 1) {
                LogUtil.i("Test_dev", "录像回放时间轴模式切横屏");
                binding.rlTopBar.rlCommonTopBar.setVisibility(View.GONE);
                binding.llVerticalBottom.setVisibility(View.GONE);
                binding.llVerticalBottomPlayback.setVisibility(View.GONE);
                binding.llHorizontalPlaybackTimeAxis.setVisibility(View.VISIBLE);
                binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);

                changeViewForGunBallSmallScreen();

                if (isDoubleMode()) {
                    if (mDoubleChannelDisplayMode == 2) {
                        binding.ibtGunBallDisplayModeFull.setImageResource(R.drawable.playback_btn_doublepicture_multi);
                    } else {
                        binding.ibtGunBallDisplayModeFull.setImageResource(R.drawable.playback_btn_swichpicture_multi);
                    }
                    // Three-camera playback hides the display-mode button even in double mode.
                    binding.ibtGunBallDisplayModeFull.setVisibility(isThreeCam ? View.GONE : View.VISIBLE);

                    if(mDoubleChannelDisplayMode == 2) {
                        binding.ibtSwitchFull.setVisibility(View.VISIBLE);
                        binding.ibtPictureCtrlFull.setVisibility(View.VISIBLE);
                    }else{
                        // INVISIBLE keeps these buttons' space in the layout, while GONE in the
                        // single-channel case frees it.
                        binding.ibtSwitchFull.setVisibility(View.INVISIBLE);
                        binding.ibtPictureCtrlFull.setVisibility(View.INVISIBLE);
                    }
                } else {
                    binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE);
                    binding.ibtSwitchFull.setVisibility(View.GONE);
                    binding.ibtPictureCtrlFull.setVisibility(View.GONE);
                }

                ConstraintLayout.LayoutParams flContainerLayoutParams = (ConstraintLayout.LayoutParams) binding.flContainer.getLayoutParams();
                flContainerLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                flContainerLayoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                binding.flContainer.setLayoutParams(flContainerLayoutParams);

                if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
                    mLightParamPopupWindow.dismiss();
                }
                if (mYzwVerticalSettingPopupWindow != null && mYzwVerticalSettingPopupWindow.isShowing()) {
                    mYzwVerticalSettingPopupWindow.dismiss();
                }
                if (mYzwKswPopupWindow != null && mYzwKswPopupWindow.isShowing()) {
                    mYzwKswPopupWindow.dismiss();
                }
            }
            // This runs for every playback mode. In modes 1 and 2 it runs a second time, after the
            // call inside the branch.
            changeViewForGunBallSmallScreen();
        }
    }

}
