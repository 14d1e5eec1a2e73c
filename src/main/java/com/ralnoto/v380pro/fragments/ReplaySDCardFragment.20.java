package com.ralnoto.v380pro.fragments;

import android.view.View;
import android.view.animation.AnimationUtils;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentReplaySdCardBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;

public class ReplaySDCardFragment extends BaseFragment<FragmentReplaySdCardBinding> {

    private LoginHandle mLoginHandle;
    private DeviceInfo mDeviceInfo;
    private HSMediaPlayer mHSMediaPlayer;
    private MediaPlayerActivity mActivity;
    private boolean mIsRecording = false;


    /*---------------------------------------------------播放速度------------------------------------------------------*/
    private int mNormalPlanStatus;

    /**
     * 播放速度
     */
    private float mPlaySpeed;

    private void changePlaySpeed() {
        // Only the miniature-record path opens the speed selector; every other device gets the
        // subscription or plan tips instead.
        if (isMiniatureRec()) {
            if (mHSMediaPlayer == null) {
                LogUtil.e("ReplaySDCardFragment", "changePlaySpeed: player is null.");
                return;
            }
            if (mIsRecording) {
                showAlterRecordingDialog();
                return;
            }
            LogUtil.i("ReplaySDCardFragment", "changePlaySpeed mPlaySpeed = " + mPlaySpeed);
            binding.ivPlaySpeed.setVisibility(View.INVISIBLE);
            binding.llSpeedCtrl.setVisibility(View.VISIBLE);
        } else {
            // Returning while the tips are visible keeps a second delayed 10801 message from being
            // queued and the fade-in from restarting.
            if (binding.llPlaySpeedTips.getVisibility() == View.VISIBLE) {
                return;
            } 
            // Exactly one of the three tip layouts ends up visible: the plan tip, or one of the
            // two subscription layouts picked by language code.
            if (GlobalDefines.isBindPreRecordPlan3Day(mNormalPlanStatus)) {
                binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                binding.llSubscribeCloudServiceLayoutOtherLanguage.setVisibility(View.GONE);
                binding.llActivateOfficialPlanTips.setVisibility(View.VISIBLE);
            } else {
                binding.llActivateOfficialPlanTips.setVisibility(View.GONE);
                String commonLanguageCode = mActivity.getResources().getString(R.string.common_language_code);
                if (commonLanguageCode.equals("cn") || commonLanguageCode.equals("cht")) {
                    binding.llSubscribeCloudServiceLayout.setVisibility(View.VISIBLE);
                    binding.llSubscribeCloudServiceLayoutOtherLanguage.setVisibility(View.GONE);
                } else {
                    binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                    binding.llSubscribeCloudServiceLayoutOtherLanguage.setVisibility(View.VISIBLE);
                }
            }
            binding.llPlaySpeedTips.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.anim_alpha_in));
            binding.llPlaySpeedTips.setVisibility(View.VISIBLE);
            if (mBaseFragmentHandler != null) {
                // Message 10801 is posted 3000 ms after the tips appear; with no handler the tips
                // are shown but nothing is scheduled.
                mBaseFragmentHandler.sendEmptyMessageDelayed(10801, 3 * 1000);
            }
        }
    }

    private void realChangePlaySpeed(float speed) {
        LogUtil.d("ReplaySDCardFragment", "realChangePlaySpeed() called with: speed = [" + speed + "]");
        // The selector closes before the null and recording checks, so it closes even when the
        // speed is not applied.
        binding.llSpeedCtrl.setVisibility(View.GONE);
        binding.ivPlaySpeed.setVisibility(View.VISIBLE);
        extendedShowPlayerOperationBar();
        if (mHSMediaPlayer == null) {
            LogUtil.e("ReplaySDCardFragment", "realChangePlaySpeed: player is null.");
            return;
        }
        if (mIsRecording) {
            LogUtil.w("ReplaySDCardFragment", "realChangePlaySpeed: recording");
            showAlterRecordingDialog();
            return;
        }
        // The speed is stored and shown before it reaches the player, so the saved value and the
        // UI agree even though the player call comes last.
        mPlaySpeed = speed;
        SPUtil.setAOVPlaySpeed(mActivity, mPlaySpeed);
        updatePlaySpeedUI(mPlaySpeed);

        // Exact float comparison works because the speeds in use (0.5, 1, 2, 4, 8, 16) are exactly
        // representable.
        boolean speedIsNormal = mPlaySpeed == 1.0f;
        // Voice setting follows the speed only when neither the device info nor the login handle
        // reports the new platform type; a null counts as old.
        if (mDeviceInfo == null || mDeviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
            if (mLoginHandle == null || mLoginHandle.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                binding.ivVoiceSetting.setEnabled(speedIsNormal);
            }
        }
        // Recording controls are usable only at 1x and are dimmed to half opacity at any other
        // speed.
        binding.llRecording.setEnabled(speedIsNormal);
        binding.tvRecording.setEnabled(speedIsNormal);

        float aplha = 0.5f;
        if (speedIsNormal) {
            aplha = 1f;
        }
        binding.pagRecordingNor.setAlpha(aplha);
        binding.pagRecordingFull.setAlpha(aplha);
        binding.pagRecordingFull.setEnabled(speedIsNormal);

        mHSMediaPlayer.setPlayBackSpeed(mPlaySpeed);
    }

    private void initPlaySpeedView() {
        // A null login handle or device ability counts as split mode 0. If either source reports
        // four-eye, the speed button is hidden unless this is a miniature record.
        int vspos = mLoginHandle == null ? 0 : mLoginHandle.getVideoSplicing();
        int playSpeedMode = mDeviceInfo == null || mDeviceInfo.getDevAbility() == null ? 0 : mDeviceInfo.getDevAbility().getVsPos();
        if ((Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(playSpeedMode) || Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(vspos)) && !isMiniatureRec()) {
            binding.ivPlaySpeed.setVisibility(View.INVISIBLE);
        } else {
            binding.ivPlaySpeed.setVisibility(View.VISIBLE);
        }
        binding.llSpeedCtrl.setVisibility(View.GONE);
    }

    /**
     * A speed outside the listed values leaves the icon and selection unchanged. At 0.5x no label
     * is selected, because there is no 0.5x label.
     */
    private void updatePlaySpeedUI(float speed) {
        if (speed == 1.0f) {
            binding.ivPlaySpeed.setImageResource(R.drawable.selector_replay_btn_speed_1x);
            binding.tvSpeed1.setSelected(true);
            binding.tvSpeed2.setSelected(false);
            binding.tvSpeed4.setSelected(false);
            binding.tvSpeed8.setSelected(false);
            binding.tvSpeed16.setSelected(false);
        } else if (speed == 2.0f) {
            binding.ivPlaySpeed.setImageResource(R.drawable.selector_replay_btn_speed_2x);
            binding.tvSpeed1.setSelected(false);
            binding.tvSpeed2.setSelected(true);
            binding.tvSpeed4.setSelected(false);
            binding.tvSpeed8.setSelected(false);
            binding.tvSpeed16.setSelected(false);
        } else if (speed == 4.0f) {
            binding.ivPlaySpeed.setImageResource(R.drawable.selector_replay_btn_speed_4x);
            binding.tvSpeed1.setSelected(false);
            binding.tvSpeed2.setSelected(false);
            binding.tvSpeed4.setSelected(true);
            binding.tvSpeed8.setSelected(false);
            binding.tvSpeed16.setSelected(false);
        } else if (speed == 8.0f) {
            binding.ivPlaySpeed.setImageResource(R.drawable.selector_replay_btn_speed_8x);
            binding.tvSpeed1.setSelected(false);
            binding.tvSpeed2.setSelected(false);
            binding.tvSpeed4.setSelected(false);
            binding.tvSpeed8.setSelected(true);
            binding.tvSpeed16.setSelected(false);
        } else if (speed == 16.0f) {
            binding.ivPlaySpeed.setImageResource(R.drawable.selector_replay_btn_speed_16x);
            binding.tvSpeed1.setSelected(false);
            binding.tvSpeed2.setSelected(false);
            binding.tvSpeed4.setSelected(false);
            binding.tvSpeed8.setSelected(false);
            binding.tvSpeed16.setSelected(true);
        } else if (speed == 0.5f) {
            binding.ivPlaySpeed.setImageResource(R.drawable.selector_replay_btn_speed_05x);
            binding.tvSpeed1.setSelected(false);
            binding.tvSpeed2.setSelected(false);
            binding.tvSpeed4.setSelected(false);
            binding.tvSpeed8.setSelected(false);
            binding.tvSpeed16.setSelected(false);
        }
    }
    /*---------------------------------------------------画面模式------------------------------------------------------*/
    /**
     * 画面模式
     */
    private int mPlayMode;

    /**
     * 播放全景时使用
     */
    private int mMode;
    /**
     * mHSMediaPlayer is dereferenced without a check, so the player must exist before this is
     * called. The chosen mode is also kept in a global for replay.
     */
    private void setDisplayMode0() {
        updateHorizontalDisplayMode0Btn();
        mPlayMode = 0;
        mHSMediaPlayer.getGLFisheyeView().setMode(mPlayMode);
        GlobalDefines.DISPLAY_MODE_FOR_REPLAY = mPlayMode;
    }
    private void setDisplayMode4() {
        updateHorizontalDisplayMode4Btn();
        mPlayMode = 4;
        mHSMediaPlayer.getGLFisheyeView().setMode(mPlayMode);
        GlobalDefines.DISPLAY_MODE_FOR_REPLAY = mPlayMode;
    }

    private void updateHorizontalDisplayMode0Btn() {
        binding.ivPlayMode0.setSelected(true);
        binding.ivPlayMode4.setSelected(false);
    }
    private void updateHorizontalDisplayMode4Btn() {
        binding.ivPlayMode0.setSelected(false);
        binding.ivPlayMode4.setSelected(true);
    }

    /*---------------------------------------------------安装模式------------------------------------------------------*/
    private void showModeSetting() {
        LogUtil.d("123456789", "showModeSetting mMode= " + mMode);
        // Only 0 and 1 are toggled; any other mMode is left as it is but is still written to the
        // global below.
        if (mMode == 1) { // 切换为吸顶安装
            mMode = 0;
            mHSMediaPlayer.setFixType(0);
            // Either switch also resets the display to mode 0, so the play-mode icon is reset with
            // it.
            setDisplayMode0();
            binding.ivPanoDevicePlayMode.setImageResource(R.drawable.selector_replay_btn_pano_play_mode_0);
            binding.ivPanoDeviceMode.setImageResource(R.drawable.selector_replay_btn_install_mode_ceil_setting_portrait);
        } else if (mMode == 0) { // 切换为壁挂安装
            mMode = 1;
            mHSMediaPlayer.setFixType(1);
            setDisplayMode0();
            binding.ivPanoDevicePlayMode.setImageResource(R.drawable.selector_replay_btn_pano_play_mode_0);
            binding.ivPanoDeviceMode.setImageResource(R.drawable.selector_replay_btn_install_mode_wall_setting_portrait);
        }
        LogUtil.d("123456789", "切换安装模式后mMode=" + mMode);
        GlobalDefines.INSTALL_MODE_FOR_REPLAY = mMode;
    }
}
