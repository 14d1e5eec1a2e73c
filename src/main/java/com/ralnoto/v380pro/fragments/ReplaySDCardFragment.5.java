package com.ralnoto.v380pro.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.KeyExchangeHelper;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.media.P2PBackupSession;
import com.ralnoto.sdk.objects.AITagPointInfo;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.ObserverHelper;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentReplaySdCardBinding;
import com.ralnoto.v380pro.entities.AIDetectionTagInfo;
import com.ralnoto.v380pro.entities.AiTagInfo;
import com.ralnoto.v380pro.entities.SDCardRecDownloadInfo;
import com.ralnoto.v380pro.entities.SDCardRecFileInfo;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;
import java.util.ArrayList;
import java.util.List;

public class ReplaySDCardFragment extends BaseFragment<FragmentReplaySdCardBinding> {

    private DeviceInfo mDeviceInfo;
    private LoginHandle mLoginHandle;
    private MediaPlayerActivity mActivity;
    private SharedPreferences mSP;
    private SharedPreferences.Editor mEditor;
    private List<SDCardRecFileInfo> mLatestRecInfoList;
    private List<SDCardRecFileInfo> mAllRecInfoList;
    private List<SDCardRecFileInfo> mPeriodRecInfoList;
    private List<AITagPointInfo.AITagPointData> mAiTagData;
    private List<AiTagInfo> mAiDetectionRecInfoList;
    private List<SDCardRecDownloadInfo> mRecDownloadList;
    private List<Integer> mRecDownloadUpdateList;
    private SDCardRecFileInfo mSdCardRecFileInfo;
    private boolean mIsOnlySupportSDCardReplay;
    private int mDeviceID;
    private int mRecListPosition;
    private int mBindStatus;
    private int mCurrentBottomExpandLayoutHeight;
    private int mOverlayTimeRulerTopLayoutHeight;
    private int mOverlayTimeRulerBottomLayoutHeight;
    private int mOverlayEventGroupFirstRowLayoutHeight;
    private boolean mSuppressCardReplayPromotions;
    private boolean mIsPanoDevice;
    private boolean mIsShareDevice;
    private boolean mIsPrivateModeNew;
    private int mCameraMode;
    private int mCamType;
    private boolean mIsNewDevice;
    private boolean mIsDevSpliceDoubleChannel;
    private List<AIDetectionTagInfo> mAiTagInfoList;
    private HSMediaPlayer mHSMediaPlayer;
    private boolean mIsReplaying;

    /**
     * Does nothing unless the shown device matches deviceId and its getPver() is at least 5. A
     * cached backup session is reused; otherwise an HTTPS key exchange with a 30000 ms timeout is
     * run.
     */
    private void startP2PReplay(int playWnd, int playType, int deviceId) {
        if (mDeviceInfo != null && mDeviceInfo.getnDevID() == deviceId && mDeviceInfo.getPver() >= 5) {
            LogUtil.d("ReplaySDCardFragment", "startP2PReplay() called with: playWnd = [" + playWnd
                    + "], did = [" + deviceId + "], playType = [" + playType + "]");
            cancelConnectTimeOutTimer();
            startP2PConnectTimeOutTimer();
            // Up to two attempts to obtain a P2P backup session and restart the replay over it
            int attempt = 0;
            while (mHSMediaPlayer != null && attempt < 2) {
                attempt++;
                P2PBackupSession session = KeyExchangeHelper.getP2PBackupSession(deviceId);
                KeyExchangeHttpsResult result = null;
                if (session == null) {
                    result = LoginHelper.keyExchangeFromHttpsSyncWithoutSaveResult(GlobalDefines.sAccessToken,
                            deviceId, 1, mDeviceInfo.getpKey(), 30000);
                    session = KeyExchangeHelper.setP2PBackupSession(deviceId, result);
                }
                LogUtil.d("ReplaySDCardFragment", "startP2PReplay: keyExchangeHttpsResult="
                        + (result != null ? result.getResult() : null));
                if (session != null) {
                    if (mLoginHandle != null) {
                        LoginHandle p2pLoginHandle = session.createOperationLoginHandle(mLoginHandle);
                        if (p2pLoginHandle == null) {
                            // A session that cannot build a handle is dropped, so the next pass
                            // runs a fresh key exchange. The continue still uses up one of the two
                            // attempts.
                            KeyExchangeHelper.removeP2PBackupSession(deviceId);
                            continue;
                        }
                        if (mSdCardRecFileInfo != null && mPeriodRecInfoList != null
                                && mPeriodRecInfoList.size() > 0 && mIsNewDevice) {
                            mActivity.runOnUiThread(() -> {
                                long seekBarTime = getCurSeekBarPositionTime();
                                // Replay resumes at the file start plus the seek bar offset, in
                                // the same unit. For example, a file starting at 1000 with the bar
                                // at 30 resumes at 1030.
                                long replayTime = mSdCardRecFileInfo.getStartTime() + seekBarTime;
                                // Handles below DEVICE_PLATFORM_TYPE_NEW start nothing here, yet
                                // the cleanup below has already been skipped.
                                if (p2pLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                                    NVTime time = playbackTime(replayTime);
                                    mIsReplaying = false;
                                    startReplay(mRecListPosition, mSdCardRecFileInfo, time, true, p2pLoginHandle);
                                }
                            });
                            // Returning here skips the cleanup below, so the backup session stays
                            // cached and the connect timeout timer keeps running while the replay
                            // restarts on the UI thread.
                            return;
                        }
                    }
                } else if (result != null && result.getResult() == 1103) {
                    // On result 1103 the device key is fetched again and the exchange retried
                    String devicePKey = OkHttpUtils.getDevicePKeySync(deviceId, 10000);
                    LogUtil.d("ReplaySDCardFragment", "startP2PReplay: devicePKeyResult=" + (devicePKey != null));
                    if (devicePKey != null) {
                        LogUtil.d("ReplaySDCardFragment", "startP2PReplay: updateDevicePKey="
                                + DatabaseManager.updateDevicePKey(deviceId, devicePKey));
                        // The refreshed key goes to the database and to mDeviceInfo, so the next
                        // pass's key exchange sends it. A retry happens only if an attempt is
                        // left.
                        mDeviceInfo.setpKey(devicePKey);
                        continue;
                    }
                } else if (result == null || result.getResult() != -277) {
                    ObserverHelper.getDefault().post(1000, mDeviceInfo.getnDevID() + "     \u5f53\u524d\u4e3aP2P");
                }
                break;
            }
            // Every loop exit that does not return ends here. That includes a session that was
            // created but started no replay, and an mHSMediaPlayer that was already null. The
            // cached session is dropped, P2P status 2 is set and the timeout tip is shown.
            KeyExchangeHelper.removeP2PBackupSession(deviceId);
            MqttHelper.getInstance().setP2pStatus(deviceId, 2);
            cancelConnectTimeOutTimer();
            showConnectTimeOutTips();
        }
    }

    /**
     * Returns null on a device mismatch, a null handle, or no session after up to two key
     * exchanges. Unlike startP2PReplay, a session whose handle creation fails stays cached.
     */
    private LoginHandle createP2PBackupOperationLoginHandle(int deviceId, LoginHandle handle) {
        LoginHandle operationHandle = null;
        if (mDeviceInfo != null && mDeviceInfo.getnDevID() == deviceId && handle != null) {
            P2PBackupSession session = KeyExchangeHelper.getP2PBackupSession(deviceId);
            for (int attempt = 0; session == null && attempt < 2; attempt++) {
                KeyExchangeHttpsResult result = LoginHelper.keyExchangeFromHttpsSyncWithoutSaveResult(
                        GlobalDefines.sAccessToken, deviceId, 1, mDeviceInfo.getpKey(), 30000);
                session = KeyExchangeHelper.setP2PBackupSession(deviceId, result);
                // After result 1103 a fresh key is fetched and the loop retries; if no key comes
                // back, the loop stops.
                if (session == null && result != null && result.getResult() == 1103) {
                    String devicePKey = OkHttpUtils.getDevicePKeySync(deviceId, 10000);
                    if (devicePKey == null) {
                        break;
                    }
                    DatabaseManager.updateDevicePKey(deviceId, devicePKey);
                    mDeviceInfo.setpKey(devicePKey);
                }
            }
            if (session != null) {
                operationHandle = session.createOperationLoginHandle(handle);
            }
        }
        return operationHandle;
    }

    private void initDeviceInfo() {
        setDeviceInfo(mActivity.mDeviceInfo);
        setLoginHandle(mActivity.mLoginHandle);
        getDeviceInfo();
    }

    /**
     * Derives device flags from the login handle. mCameraMode is 3 or 1 for double channel, and 6
     * or 4 for triple channel only with real three-cam splicing. Otherwise it is 4 or 5 from the
     * abilities, and 0 only when no ability info exists. The other paths keep its earlier value.
     */
    private void getDeviceInfo() {
        if (mLoginHandle != null) {
            mCamType = mLoginHandle.getCamType();
            // Any non-zero cam type counts as panoramic.
            mIsPanoDevice = mCamType != 0;
            mIsNewDevice = mLoginHandle.getVersion() >= 3;
            if (GlobalDefines.isDoubleChannelDevice(mLoginHandle.getNewDeviceType())) {
                if (isThreeCam(mLoginHandle.getVideoSplicing())) {
                    mCameraMode = 3;
                } else {
                    mCameraMode = 1;
                }
            } else if (GlobalDefines.isTripleChannelDevice(mLoginHandle.getNewDeviceType())) {
                if (isRealThreeCam(mLoginHandle.getVideoSplicing())) {
                    if (GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo)) {
                        mCameraMode = 6;
                    } else {
                        mCameraMode = 4;
                    }
                }
            } else {
                if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                    if (mDeviceInfo.getDevAbility().isTripleChannelDevice()) {
                        mCameraMode = 4;
                    } else if (mDeviceInfo.getDevAbility().isFourChannelDevice() && mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice()) {
                        mCameraMode = 5;
                    }
                } else {
                    mCameraMode = 0;
                }
            }
            mIsPrivateModeNew = GlobalDefines.isSupportPrivateMode(mLoginHandle) && GlobalDefines.isOpenPrivateMode(mLoginHandle.getPrivateMode());
            mIsDevSpliceDoubleChannel = GlobalDefines.isSpliceDoubleChannelDevice(mLoginHandle.getNewDeviceType(), mDeviceInfo != null ? mDeviceInfo.getDevAbility() : null);
            LogUtil.d("123456789", "refreshDeviceInfo deviceID = " + mLoginHandle.getnDeviceID()
                    + "\nisPanoDevice = " + mIsPanoDevice
                    + "\nmCameraMode = " + mCameraMode
                    + "\nmIsDevSpliceDoubleChannel = " + mIsDevSpliceDoubleChannel
                    + "\nmDeviceID = " + mDeviceID
                    + "\nprivate Mode = " + mLoginHandle.getPrivateMode()
                    + "\nmIsPrivateModeNew = " + mIsPrivateModeNew
            );
        }
        // The share flag is refreshed even when there is no login handle.
        if (mDeviceInfo != null) {
            mIsShareDevice = mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE;
        }
    }

    /**
     * Picks the player aspect ratio, checking panoramic (1:1) first. Double mode uses 16:18, twice
     * the height of 16:9, unless the device is a non-spliced single-stream device.
     */
    private void initPlayerLayout() {
        int width = 16;
        int height = 9;
        binding.tvPlayerOsd.setVisibility(mIsPanoDevice ? View.VISIBLE : View.GONE);
        if (mIsPanoDevice) {
            width = 1;
            height = 1;
        } else if (isDoubleMode()) {
            if (mCameraMode == 1 && mDeviceInfo != null && mDeviceInfo.getDevAbility() != null
                    && mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice()
                    && mDeviceInfo.getDevAbility().getHDVsNum() == 1) {
                width = 16;
                height = 9;
            } else {
                width = 16;
                height = 18;
            }
        } else if (isTrebleMode()) {
            Pair<Double, Double> paireChannelNumRatio = RealThreeEyePlayContext.getPortraitPinPlayerSize(mActivity);
            // Ratios are truncated to int, so 1.5 becomes 1.
            width = paireChannelNumRatio.first.intValue();
            height = paireChannelNumRatio.second.intValue();
        } else if (isThreeFourMode()) {
            width = 4;
            height = 3;
        } else if (isFourMode()) {
            width = 16;
            height = 9;
        } else {
            width = 4;
            height = 3;
        }
        setPlayerContainerDimensionRatio(true, width, height);
    }

    /**
     * Nothing happens without arguments. Missing keys read as 0 through Bundle.getInt, and only
     * action 5 passes true to refreshPlayer.
     */
    private void getArgumentsData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            int bindStatus = bundle.getInt("BIND_STATUS");
            int actionType = bundle.getInt("ACTION");
            refreshPlayer(actionType == 5);
            startAction(bindStatus, actionType);
        }
    }

    private void initNewCloudStorageView() {
        if (GlobalDefines.isSupportNewCloudStorage()) {
            binding.tvTabTitle.setText(getResources().getString(R.string.str_cloud_storage));
            binding.tvServiceType.setText(getResources().getString(R.string.str_cloud_storage));
            binding.tvCloudRecordAdvantage.setText(getResources().getString(R.string.replay_new_cloud_storage_advantage));
            binding.tvActiveCloudServiceTips.setText(getResources().getString(R.string.replay_activate_new_cloud_storage_tips));
        } else {
            binding.tvTabTitle.setText(getResources().getString(R.string.str_fragment_ucloud));
            binding.tvServiceType.setText(getResources().getString(R.string.str_fragment_ucloud));
            binding.tvCloudRecordAdvantage.setText(getResources().getString(R.string.replay_cloud_record_advantage));
            binding.tvActiveCloudServiceTips.setText(getResources().getString(R.string.replay_activate_cloud_record_tips));
        }
    }

    /**
     * Fixed dp heights are converted to pixels for the current display density.
     */
    private void initOverlayHeight() {
        mOverlayTimeRulerBottomLayoutHeight = GlobalDefines.dp2px(mActivity, 270);
        mOverlayTimeRulerTopLayoutHeight = GlobalDefines.dp2px(mActivity, 210);
        mOverlayEventGroupFirstRowLayoutHeight = GlobalDefines.dp2px(mActivity, 255);
        LogUtil.d("ReplaySDCardFragment", "mCurrentBottomExpandLayoutHeight = " + mCurrentBottomExpandLayoutHeight
                + "\nmOverlayTimeRulerTopLayoutHeight = " + mOverlayTimeRulerTopLayoutHeight
                + "\nmOverlayTimeRulerBottomLayoutHeight = " + mOverlayTimeRulerBottomLayoutHeight
                + "\nmOverlayEventGroupFirstRowLayoutHeight = " + mOverlayEventGroupFirstRowLayoutHeight
        );
    }

    /**
     * Existing lists are cleared rather than replaced, so any holder of a reference sees the
     * reset.
     */
    private void initList() {
        if (mLatestRecInfoList == null) {
            mLatestRecInfoList = new ArrayList<>();
        } else {
            mLatestRecInfoList.clear();
        }
        if (mAllRecInfoList == null) {
            mAllRecInfoList = new ArrayList<>();
        } else {
            mAllRecInfoList.clear();
        }
        if (mPeriodRecInfoList == null) {
            mPeriodRecInfoList = new ArrayList<>();
        } else {
            mPeriodRecInfoList.clear();
        }
        if (mAiDetectionRecInfoList == null) {
            mAiDetectionRecInfoList = new ArrayList<>();
        } else {
            mAiDetectionRecInfoList.clear();
        }
        if (mAiTagData == null) {
            mAiTagData = new ArrayList<>();
        } else {
            mAiTagData.clear();
        }
        // mAiTagInfoList is only created, never cleared, so its entries survive re-initialisation.
        if (mAiTagInfoList == null) {
            mAiTagInfoList = new ArrayList<>();
        }
        if (mRecDownloadList == null) {
            mRecDownloadList = new ArrayList<>();
        } else {
            mRecDownloadList.clear();
        }
        if (mRecDownloadUpdateList == null) {
            mRecDownloadUpdateList = new ArrayList<>();
        } else {
            mRecDownloadUpdateList.clear();
        }
    }

    private void initSharePreferences() {
        mSP = SPUtil.getAppSharePreferences(mActivity);
        mEditor = mSP.edit();
    }

    /**
     * Hide checks run in order: suppressed promotions, SD-only replay, then four-eye IoT splicing
     * from either the ability vsPos or the handle, with 0 when absent. The tip shows only for bind
     * status 10.
     */
    public void initCloudRecordTipsLayout() {
        LogUtil.d("ReplaySDCardFragment", "initCloudRecordTipsLayout mBindStatus = " + mBindStatus);
        if (mSuppressCardReplayPromotions) {
            binding.clCloudRecordTipsLayout.setVisibility(View.GONE);
            return;
        }
        if (mIsOnlySupportSDCardReplay) {
            binding.clCloudRecordTipsLayout.setVisibility(View.GONE);
            return;
        }
        int videoSplicing = mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0;
        if (Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(mDeviceInfo != null && mDeviceInfo.getDevAbility() != null ? mDeviceInfo.getDevAbility().getVsPos() : 0)
                || Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(videoSplicing)) {
            binding.clCloudRecordTipsLayout.setVisibility(View.GONE);
            return;
        }
        long closeCloudStorageTime = SPUtil.getReplayClosePromotionTime(mActivity, mDeviceID);
        long currentSystemTime = System.currentTimeMillis();
        // Shown again seven days after the promotion was closed
        if ((currentSystemTime - closeCloudStorageTime) > 604800000L
                && mBindStatus == 10) {
            binding.clCloudRecordTipsLayout.setVisibility(View.VISIBLE);
        } else {
            binding.clCloudRecordTipsLayout.setVisibility(View.GONE);
        }
    }
}
