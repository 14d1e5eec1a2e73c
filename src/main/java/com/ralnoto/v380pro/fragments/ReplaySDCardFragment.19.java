package com.ralnoto.v380pro.fragments;

import android.view.View;

import com.example.hyfisheyepano.HSDisplayUtils;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.KeyExchangeHelper;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.ObserverHelper;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentReplaySdCardBinding;
import com.ralnoto.v380pro.entities.AiTagInfo;
import com.ralnoto.v380pro.entities.SDCardRecFileInfo;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ReplayTimeContext;
import com.ralnoto.v380pro.utils.ScreenNicknameUtils;
import java.util.List;
import java.util.TimeZone;

/**
 * 回放SD卡录像
 */
public class ReplaySDCardFragment extends BaseFragment<FragmentReplaySdCardBinding> {

    private MediaPlayerActivity mActivity;
    private DeviceInfo mDeviceInfo;
    private HSMediaPlayer mHSMediaPlayer;
    private LoginHandle mLoginHandle;

    private int mAiStatus;
    private List<SDCardRecFileInfo> mPeriodRecInfoList;
    private ReplayTimeContext mReplayTimeContext;

    private int mBindStatus;
    private int mNormalPlanStatus;
    private boolean mIsNewDevice;
    private boolean mIsRecording;
    private boolean mIsReplaying;

    private int mRecListPosition;

    private boolean mIsOnlySupportSDCardReplay;

    private int mCameraMode;

    private boolean mIsPlayVoice;
    private boolean mIsDevSpliceDoubleChannel;
    private boolean mIsPortrait;

    private int mThreeEyeScreenPos;

    private int mFourEyeViewerWnd;
    private int mDoubleEyeViewerWnd;

    private long mCurrentReplayPositionTime;
    private boolean mIsRulerLock;
    private long lRulerChangeTime;
    private long lLastSaveAxisTime;

    private boolean mIsClickStop;

    private boolean mIsP2PReplaying;

    private boolean mIsTimeRulerMode;

    private float mPlaySpeed;

    private int mAiTagRecListPosition;
    private List<AiTagInfo> mAiDetectionRecInfoList;

    private SDCardRecFileInfo mSdCardRecFileInfo;
    private int mAiFilterTag;

    private void resetSeekbarProgress() {
        mCurrentReplayPositionTime = 0;
        binding.seekbarPlayer.setProgress(0);
        binding.tvSeekbarStartTime.setText("00:00");
    }

    private void setCurrentRePlayInfo(int position, SDCardRecFileInfo sdCardRecFileInfo) {
        lLastSaveAxisTime = 0;
        mRecListPosition = position;
        mSdCardRecFileInfo = sdCardRecFileInfo;
        refreshDownloadBtn(getRefreshDownloadBtnPosition());
        if (mIsTimeRulerMode) {
            refreshRecPlayStatus(mIsReplaying ? 1 : 2);
        }
        boolean isMiniatureRec = isMiniatureRec();
        // Switching files ends any recording still running.
        if (mIsRecording) {
            stopRecord(false);
        }
        binding.llRecording.setVisibility(isMiniatureRec ? View.GONE : View.VISIBLE);
        if (!mIsPortrait) {
            binding.pagRecordingFull.setVisibility(isMiniatureRec ? View.GONE : View.VISIBLE);
        }
        if (binding.llPlayerOperationBarRight.getVisibility() == View.VISIBLE) {
            int localStaticEffect = mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0;
            int videoSplicing = mDeviceInfo != null && mDeviceInfo.getDevAbility() != null
                    ? mDeviceInfo.getDevAbility().getVsPos() : 0;
            if (Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(videoSplicing)
                    || Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(localStaticEffect)) {
                if (isMiniatureRec()) {
                    binding.ivPlaySpeed.setVisibility(binding.llSpeedCtrl.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                } else {
                    binding.ivPlaySpeed.setVisibility(View.GONE);
                    binding.llSpeedCtrl.setVisibility(View.GONE);
                }
            } else if ((mIsPortrait && (mBindStatus == 10 || GlobalDefines.isBindPreRecordPlan3Day(mNormalPlanStatus)))
                    && !mIsOnlySupportSDCardReplay || isMiniatureRec()) {
                binding.ivPlaySpeed.setVisibility(binding.llSpeedCtrl.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
            } else {
                binding.ivPlaySpeed.setVisibility(View.GONE);
                binding.llSpeedCtrl.setVisibility(View.GONE);
            }
        }
        if (mSdCardRecFileInfo != null) {
            // The duration is divided by 1000 before it is formatted, so any remainder is dropped.
            String durationDate = getRecPositionDuration(mSdCardRecFileInfo.getDuration() / 1000);
            LogUtil.d("ReplaySDCardFragment", "setCurrentRePlayInfo duration = " + mSdCardRecFileInfo.getDuration() + "\n" + "durationDate: " + durationDate);
            binding.tvSeekbarEndTime.setText(durationDate);
        }
    }

    /**
     * A custom speed applies only to miniature recordings. Every other recording plays at 1.0.
     */
    private float getReplaySpeed() {
        float playSpeed;
        if (isMiniatureRec()) {
            playSpeed = mPlaySpeed;
        } else {
            playSpeed = 1.0F;
        }
        LogUtil.d("ReplaySDCardFragment", "getReplaySpeed replaySpeed = " + playSpeed);
        return playSpeed;
    }

    private void startReplay(int position, SDCardRecFileInfo sdCardRecFileInfo, NVTime startTime) {
        startReplay(position, sdCardRecFileInfo, startTime, false, null);
    }

    /**
     * @param isP2P true时用传入的P2P临时会话；false沿用现有MQ会话
     */
    private void startReplay(int position, SDCardRecFileInfo sdCardRecFileInfo, NVTime startTime, boolean isP2P) {
        startReplay(position, sdCardRecFileInfo, startTime, isP2P, null);
    }

    private void startReplay(int position, SDCardRecFileInfo sdCardRecFileInfo, NVTime startTime, boolean isP2P, LoginHandle p2pLoginHandle) {
        LogUtil.d("ReplaySDCardFragment", "startReplay isNewDevice = " + mIsNewDevice + ", position = " + position);
        TimeZone timeZone = mReplayTimeContext.getTimeZone();
        // The offset is taken for the current instant, not for the recording's date. Whole minutes
        // east of UTC, so UTC+8 gives 28,800,000 ms / 60,000 = 480.
        int timeZoneMin = timeZone.getOffset(System.currentTimeMillis()) / (1000 * 60);
        // Only a fresh MQ request on a new device with pver 5 or higher is diverted to active P2P.
        // The P2P callback comes back with isP2P true, and its fallback sets P2P status 2 first.
        if (!isP2P && mIsNewDevice && mDeviceInfo != null && mDeviceInfo.getPver() >= 5
                && MqttHelper.getInstance().isStartActiveP2P(mDeviceInfo.getnDevID())) {
            startActiveP2PReplay(position, sdCardRecFileInfo, startTime);
            return;
        }
        // The timestamp is taken only when beta mode, developer options and the playback-time
        // switch are all on.
        if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowDeveloperOption
                && GlobalConfiguration.sIsOpenSearchPlaybackTime) {
            GlobalDefines.sStartFilePlaybackTimestamp = System.currentTimeMillis();
        }
        setCurrentRePlayInfo(position, sdCardRecFileInfo);
        LoginHandle usedLoginHandle = isP2P ? p2pLoginHandle : mLoginHandle;
        // A P2P session is refused unless it has a nonzero sid and a key of at least 32 bytes.
        // setCurrentRePlayInfo has already run by now, so the UI shows the new position even when
        // the session is refused.
        if (isP2P && (usedLoginHandle == null || usedLoginHandle.getSid() == 0
                || usedLoginHandle.getsKey() == null || usedLoginHandle.getsKey().length < 32)) {
            LogUtil.e("ReplaySDCardFragment", "startReplay: reject invalid P2P session, position=" + position
                    + ", did=" + mDeviceInfo.getnDevID());
            return;
        }
        ObserverHelper.getDefault().post(1000, mDeviceInfo.getnDevID() + "     " + (isP2P ? "当前为P2P" : "当前为MQ"));
        if (mHSMediaPlayer != null && usedLoginHandle != null && mSdCardRecFileInfo != null) {
            binding.clConnectTimeoutPlayerLayout.setVisibility(View.GONE);
            float replaySpeed = getReplaySpeed();
            updatePlaySpeedUI(replaySpeed);
            if (mIsNewDevice) {
                boolean result = false;
                if (startTime != null) {
                    LogUtil.d("ReplaySDCardFragment", "startReplay new");
                    // On the new platform with a handle, stopReplay(false) only refreshes the UI
                    // and leaves mIsReplaying true. The branch below can then seek within the
                    // running session instead of reopening it.
                    stopReplay(mLoginHandle == null || mLoginHandle.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW);
                    startLoadingUI();
                    lLastSaveAxisTime = 0;
                    binding.ivPlayCenter.setVisibility(View.GONE);
                    // These are static globals, zeroed before a new stream starts.
                    Defines._capWidth = 0;
                    Defines._capHeight = 0;
                    Player.setPlaying(Player.CurrentSelPlayer(), true);
                    mHSMediaPlayer.EnableRender();
                    LogUtil.v("AI_REPLAY", "StartPlayRecord Time:" + System.currentTimeMillis());
                    // The ruler is locked, and the moment is recorded, when a new-device replay
                    // starts.
                    lRulerChangeTime = System.currentTimeMillis();
                    mIsRulerLock = true;
                    // This keeps the P2P state from before this call, which a successful seek
                    // inherits.
                    boolean isBackUpReplay = mIsP2PReplaying;
                    boolean isIgnoreResetFlag = false;
                    RecSegment recSegment = mSdCardRecFileInfo.getRecordVideoInfo().getRecSegment();
                    if (recSegment != null) {
                        int videoSplicing = mDeviceInfo != null && mDeviceInfo.getDevAbility() != null
                                ? mDeviceInfo.getDevAbility().getVsPos() : 0;
                        int hdNum = mDeviceInfo != null && mDeviceInfo.getDevAbility() != null
                                ? mDeviceInfo.getDevAbility().getHDVsNum() : 0;

                        int mPreviewWnd;
                        boolean isFourCam = isRealFourCam(mLoginHandle.getVideoSplicing());
                        if (isFourCam) {
                            int ms = HSDisplayUtils.getVsChn(mLoginHandle.getVideoSplicing(), mFourEyeViewerWnd);
                            // This is a bit mask with one bit for the selected channel, e.g.
                            // channel 2 gives 1 << 2 = 4. A value of 0 selects no single channel.
                            mPreviewWnd = 1 << ms;
                        } else if (Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(videoSplicing) && !mIsDevSpliceDoubleChannel && hdNum == 1) {
                            int ms = ScreenNicknameUtils.getVsChn(videoSplicing, mThreeEyeScreenPos);
                            mPreviewWnd = 1 << ms;
                        } else if (Protocol.IS_VIDEO_SPLICING_DOUBLE_EYE_IOT(videoSplicing) && !mIsDevSpliceDoubleChannel && hdNum == 1) {
                            int ms = HSDisplayUtils.getVsChn(videoSplicing, mDoubleEyeViewerWnd);
                            mPreviewWnd = 1 << ms;
                        } else {
                            mPreviewWnd = 0;
                        }
                        boolean isSupportThreeZoomFourViewCount = GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo);
                        int cameraFlag = 0;
                        if (isSupportThreeZoomFourViewCount && mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                            // This takes the first camera index from 0 to 2 that supports zoom
                            // control. If none does, it stays 0, the same value as index 0.
                            for (int dc = 0; dc < 3; dc++) {
                                if (mDeviceInfo.getDevAbility().isSupportZoomCtrl(dc)) {
                                    cameraFlag = dc;
                                    break;
                                }
                            }
                        }
                        // A full start is made for P2P, when nothing is playing, without a handle,
                        // or on an older platform. A non-P2P start first drops any P2P backup
                        // session for this device.
                        if (isP2P || !mIsReplaying || mLoginHandle == null
                                || mLoginHandle.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                            if (!isP2P) {
                                KeyExchangeHelper.removeP2PBackupSession(mDeviceInfo.getnDevID());
                            }
                            result = mHSMediaPlayer.StartPlayBackSegment(Player.CurrentSelPlayer(), usedLoginHandle, recSegment, startTime, mIsPlayVoice, mCameraMode,
                                    mIsDevSpliceDoubleChannel, replaySpeed, mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0, mPreviewWnd, isP2P, isSupportThreeZoomFourViewCount, cameraFlag, timeZoneMin);
                            isIgnoreResetFlag = true;
                        } else {
                            boolean seek2Result = mHSMediaPlayer.Seek2TimeSegment(Player.CurrentSelPlayer(), mLoginHandle, recSegment, startTime,
                                    mIsPlayVoice, replaySpeed);
                            result = seek2Result;
                            // A failed seek falls back to a full start with the same session and
                            // parameters.
                            if (!seek2Result) { // seek失败时重新开始回放
                                KeyExchangeHelper.removeP2PBackupSession(mDeviceInfo.getnDevID());
                                result = mHSMediaPlayer.StartPlayBackSegment(Player.CurrentSelPlayer(), usedLoginHandle, recSegment, startTime,
                                        mIsPlayVoice, mCameraMode, mIsDevSpliceDoubleChannel, replaySpeed, mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0, mPreviewWnd,
                                        isP2P, isSupportThreeZoomFourViewCount, cameraFlag, timeZoneMin);
                                isIgnoreResetFlag = true;
                            }
                        }
                    }
                    LogUtil.i("ReplaySDCardFragment", "startReplay result = " + result);
                    mHSMediaPlayer.enableAudio(mIsPlayVoice);
                    if (mIsPlayVoice) {
                        mHSMediaPlayer.playAudio();
                    }
                    mIsReplaying = true;
                    // After a new start, the flag matches isP2P. After a successful seek, it keeps
                    // the earlier state. It is always false when the call failed.
                    mIsP2PReplaying = result && (isIgnoreResetFlag ? isP2P : isBackUpReplay);
                    // A failed P2P start sets status 2, the same value the active-P2P fallback
                    // uses.
                    if (isP2P && isIgnoreResetFlag && !result) {
                        MqttHelper.getInstance().setP2pStatus(mDeviceInfo.getnDevID(), 2);
                    }
                    String durationDate = getRecPositionDuration(mSdCardRecFileInfo.getDuration() / 1000);
                    LogUtil.d("ReplaySDCardFragment", "duration = " + mSdCardRecFileInfo.getDuration() + "\n" + "durationDate: " + durationDate);
                    binding.tvSeekbarEndTime.setText(durationDate);
                    binding.ivPlayCenter.setSelected(false);
                    binding.ivPlay.setSelected(false);
                } else {
                    LogUtil.e("ReplaySDCardFragment", "startReplay new nvTime is null");
                }
            } else {
                LogUtil.d("ReplaySDCardFragment", "startReplay old");
                stopReplay();
                startLoadingUI();
                binding.ivPlayCenter.setVisibility(View.GONE);
                Defines._capWidth = 0;
                Defines._capHeight = 0;
                Player.setPlaying(Player.CurrentSelPlayer(), true);
                mHSMediaPlayer.EnableRender();
                mHSMediaPlayer.StartPlayBack(Player.CurrentSelPlayer(), mLoginHandle, mSdCardRecFileInfo.getRecordVideoInfo(),
                        mIsPlayVoice, mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0);
                // Old devices have no start time, so the current seekbar progress is applied after
                // playback starts.
                int replayTime = binding.seekbarPlayer.getProgress();
                LogUtil.i("ReplaySDCardFragment", "startReplay old seekbar progress " + replayTime);
                mHSMediaPlayer.setPlayBackProgress(replayTime);
                mHSMediaPlayer.enableAudio(mIsPlayVoice);
                if (mIsPlayVoice) {
                    mHSMediaPlayer.playAudio();
                }
                mIsReplaying = true;
                binding.ivPlayCenter.setSelected(false);
                binding.ivPlay.setSelected(false);
            }
        } else {
            LogUtil.e("ReplaySDCardFragment", "startReplay failure");
        }
        // Runs even when startReplay failed above. Only the early returns skip it.
        // mAiDetectionRecInfoList must be non-null here.
        if (mIsNewDevice && mAiStatus == 20
                && !mAiDetectionRecInfoList.isEmpty()) {
            LogUtil.i("ReplaySDCardFragment_AiTag", "startReplay find position: " + position);
            // Without a filter, the first AI entry whose period index equals position is chosen.
            // If none matches, the previous AI position is kept. With a filter, position is used
            // directly as the AI list index.
            if (mAiFilterTag == 0) {
                for (int i = 0; i < mAiDetectionRecInfoList.size(); i++) {
                    if (mAiDetectionRecInfoList.get(i).getPeriodListIndex() == position) {
                        mAiTagRecListPosition = i;
                        LogUtil.i("ReplaySDCardFragment_AiTag", "find mAiTagRecListPosition = " + mAiTagRecListPosition);
                        break;
                    }
                }
            } else {
                mAiTagRecListPosition = position;
            }
            scrollToAiTagRecListCurrentPosition();
        }
    }

    private void startActiveP2PReplay(int position, SDCardRecFileInfo sdCardRecFileInfo, NVTime startTime) {
        int deviceId = mDeviceInfo.getnDevID();
        // The P2P handle is created off the UI thread. The result goes back to the UI thread
        // because startReplay touches views. A null handle falls back to the MQ session.
        new Thread(() -> {
            LoginHandle p2pLoginHandle = createP2PBackupOperationLoginHandle(deviceId, mLoginHandle);
            mActivity.runOnUiThread(() -> {
                if (p2pLoginHandle != null) {
                    startReplay(position, sdCardRecFileInfo, startTime, true, p2pLoginHandle);
                } else {
                    MqttHelper.getInstance().setP2pStatus(deviceId, 2);
                    startReplay(position, sdCardRecFileInfo, startTime, false, null);
                }
            });
        }, "active-p2p-replay-" + deviceId).start();
    }

    private void stopReplay() {
        stopReplay(true);
    }

    /**
     * This does nothing unless the player exists and is replaying. With isStop false, playback and
     * both replay flags are left as they are, and only the UI shows a stopped state.
     */
    private void stopReplay(boolean isStop) {
        if (mHSMediaPlayer != null && mIsReplaying) {
            LogUtil.d("ReplaySDCardFragment", "stopReplay");
            // Any running recording is ended before the replay state changes.
            if (mIsRecording) {
                stopRecord(false);
            }
            if (isStop) {
                mHSMediaPlayer.stopPlayBack();
                mIsReplaying = false;
                mIsP2PReplaying = false;
            }
            binding.ivPlay.setSelected(true);
            binding.ivPlayCenter.setSelected(true);
            binding.ivPlayCenter.setVisibility(View.VISIBLE);
            stopLoadingUI();
            changeViewEnable(false);
            refreshRecPlayStatus(2);
        }
    }

    private void playOrPauseVideo() {
        if (mIsReplaying) {
            // This marks the stop as a user action.
            mIsClickStop = true;
            stopReplay();
        } else {
            mIsClickStop = false;
            // Nothing starts without a current file and a non-empty period list.
            if (mSdCardRecFileInfo != null && mPeriodRecInfoList != null && mPeriodRecInfoList.size() > 0) {
                if (mIsNewDevice) {
                    long positionTime = getCurSeekBarPositionTime();
                    // Absolute play time is the file start plus the seekbar offset, e.g. 1,000,000
                    // + 30,000 = 1,030,000.
                    long playTime = mSdCardRecFileInfo.getStartTime() + positionTime;
                    NVTime nvTime;
                    // The new platform converts through playbackTime(). Others build NVTime
                    // directly.
                    if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        nvTime = playbackTime(playTime);
                    } else {
                        nvTime = new NVTime(playTime, false);
                    }
                    LogUtil.i("ReplaySDCardFragment", "playOrPauseVideo positionTime = " + positionTime + "\n"
                            + "playTime = " + playTime + "\n" + "nvTime.getlTime = " + nvTime.getlTime());
                    LogUtil.d("ReplaySDCardFragment", "startReplay 07");
                    startReplay(mRecListPosition, mSdCardRecFileInfo, nvTime);
                } else {
                    LogUtil.d("ReplaySDCardFragment", "startReplay 08");
                    startReplay(mRecListPosition, mSdCardRecFileInfo, null);
                }
            }
        }
    }
}
