/*
 * Shows a device's live video and lets the user drive the camera with four hold-to-move buttons,
 * then store the current camera position, with a snapshot, into a numbered slot of a preset grid.
 * During creation a camera mode is derived from the login handle and the device ability record.
 * That mode then sets the fisheye view layout, the playback parameters and which channel is
 * captured for the thumbnail. onResume starts playback, either through MQ or through a P2P backup
 * session, and starts a thread that polls the pressed-button flags; onPause stops both. Tapping a
 * grid item starts a worker thread that sends the set-position command and posts message 10112,
 * which handleMessage turns into a snapshot save and an item refresh. Integer counters are
 * incremented to cancel running threads and retry loops, which compare their captured value
 * against the current one.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlayStatusCallback;
import com.ralnoto.sdk.media.KeyExchangeHelper;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.media.P2PBackupSession;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.objects.KeyExchangeLanResult;
import com.ralnoto.sdk.objects.PTZXPoint;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.ObserverHelper;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.PresetAdapter;
import com.ralnoto.v380pro.databinding.ActivityPtzxSettingBinding;
import com.ralnoto.v380pro.entities.PresetAdapterInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * BaseActivity supplies binding and mBaseActivityHandler. The player and YzwSetThread are both
 * given that handler, and the 1010 and 10112 messages they post are processed in handleMessage
 * below.
 */
public class PTZXSettingActivity extends BaseActivity<ActivityPtzxSettingBinding> {
    private static final String TAG = "PTZXSettingActivity";
    /**
     * Intent extra keys, written in actionStart and read back in doInOnCreateMethod.
     */
    private static final String KEY_DEVICE_INFO = "device_info";
    public static final String KEY_LOGIN_HANDLE = "KEY_LOGIN_HANDLE";
    private DeviceInfo mDeviceInfo;
    private LoginHandle mLoginHandle;
    private PresetAdapter mPresetAdapter;
    private List<PresetAdapterInfo> mPresetAdapterInfoList;
    /**
     * Never reassigned in this class, so every startPlayEX2 call passes 0.
     */
    private int mStreamType = 0; // 码流类型
    /**
     * mIsPlaying keeps the session-refresh loops in onSessionExpired running. mIsP2PPlaying
     * chooses the backup-session branch there and gates the P2P status update on message 1010.
     */
    private boolean mIsPlaying; // 是否正在播放视频
    private boolean mIsP2PPlaying; // 是否正在P2P播放视频
    /**
     * Only used when mCameraMode matches none of the special layouts in initPlayer.
     */
    private int mPlayMode = 13; // 播放时的视角
    private boolean mIsPlayVoice = false; // 是否播放语音
    /**
     * These four flags are written by the touch listener on the UI thread and read by
     * PTZControlThread. setYtAction assigns all four together, so at most one is true after a
     * press.
     */
    private boolean mIsYtLeftPressed = false; // 左
    private boolean mIsYtRightPressed = false; // 右
    private boolean mIsYtUpPressed = false; // 上
    private boolean mIsYtDownPressed = false; // 下
    /**
     * Takes the values 0, 1, 3, 4 or 5, chosen in doInOnCreateMethod. initPlayer, startPlay,
     * startP2PPlayInternal, getPTZXImage and the video frame ratio all branch on it.
     */
    private int mCameraMode = 0; // 画面模式
    private boolean mIsDevSpliceDoubleChannel = true; // 双镜拼接
    /**
     * Generation counter: a PTZControlThread keeps looping only while its captured ID equals this
     * value, so incrementing it ends the running thread.
     */
    private int mPTZControlThreadID;
    /**
     * Generation counter for YzwSetThread. Incrementing it in stopSetYzwLocation makes a thread
     * that finishes later drop its result instead of posting it.
     */
    private int mYzwSetThreadID;
    /**
     * Camera index from getYzwCtrlChn. It is passed as the bit mask 1 << mYzwCtrlChn to playback,
     * as the channel for movement and preset commands, and as the channel for stored preset info.
     */
    private int mYzwCtrlChn = 0; // 要控制云台哪一路镜头
    /**
     * Created in initPlayer and released and nulled in onBackPressed or onDestroy. The null checks
     * elsewhere cover calls that arrive after release.
     */
    private HSMediaPlayer mNVPanoPlayer;
    /**
     * Type selectors for getPlayID, each tied to its own counter below.
     */
    private final int PLAY_TYPE_LIVE = 1;
    private final int PLAY_TYPE_REPLAY = 2;
    private final int PLAY_TYPE_DOWNLOAD = 3;
    /**
     * Counters that getPlayID increments to invalidate loops holding an older value.
     */
    private int mLivePlayID = 0;
    private int mReplayPlayID = 0;
    private int mDownloadPlayID = 0;

    /**
     * Returns false without starting anything when context or loginHandle is null. devInfo may be
     * null, in which case the activity falls back to its default camera mode and channel 0. The
     * cast selects the Parcelable overload of putExtra.
     */
    public static boolean actionStart(Context context, LoginHandle loginHandle, DeviceInfo devInfo) {
        if ((context != null) && (loginHandle != null)) {
            Intent intent = new Intent(context, PTZXSettingActivity.class);
            intent.putExtra(KEY_LOGIN_HANDLE, (Parcelable) loginHandle);
            intent.putExtra(KEY_DEVICE_INFO, devInfo);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
        GlobalDefines.sIsGoToSetting = true;
        GlobalDefines.sIsGoToPTZXSetting = true;
        if (intent != null) {
            mLoginHandle = intent.getParcelableExtra(KEY_LOGIN_HANDLE);
            mDeviceInfo = intent.getParcelableExtra(KEY_DEVICE_INFO);
            if (mLoginHandle != null) {
                // Camera mode selection: a double-channel device gives 3 when videoSplicing is 7
                // or 8, otherwise 1. A triple-channel device type gives 4. Otherwise the ability
                // record decides: triple channel gives 4, four channel without splicing gives 5,
                // and anything else keeps the default 0. A missing handle also leaves the mode at
                // 0.
                if (GlobalDefines.isDoubleChannelDevice(mLoginHandle.getNewDeviceType())) {
                    if (mLoginHandle.getVideoSplicing() == 7 || mLoginHandle.getVideoSplicing() == 8) {
                        mCameraMode = 3;
                    } else {
                        mCameraMode = 1;
                    }
                } else if (GlobalDefines.isTripleChannelDevice(mLoginHandle.getNewDeviceType())) {

                    mCameraMode = 4;
                } else if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                    if (mDeviceInfo.getDevAbility().isTripleChannelDevice()) {
                        mCameraMode = 4;
                    } else if (mDeviceInfo.getDevAbility().isFourChannelDevice() && mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice()) {
                        mCameraMode = 5;
                    }
                } else {
                    mCameraMode = 0;
                }
            }
            // Falls back to device type 0 when there is no handle, and passes a null ability when
            // device info is absent.
            int devType = mLoginHandle != null ? mLoginHandle.getNewDeviceType() : 0;
            mIsDevSpliceDoubleChannel = GlobalDefines.isSpliceDoubleChannelDevice(devType, mDeviceInfo != null ? mDeviceInfo.getDevAbility() : null);
            // Must run after mDeviceInfo is assigned, because getYzwCtrlChn reads its ability
            // record.
            mYzwCtrlChn = getYzwCtrlChn();
        }
        binding.layoutCommentTopBar.tvTextCommonTopBar.setText(R.string.ptzx_cruise_set_ptzx);
        // Order matters: initPlayer and initYtControlView read mCameraMode and mYzwCtrlChn
        // computed above. initPtzxRecyclerView dereferences mLoginHandle, so this screen needs the
        // handle extra to be present.
        initPlayer();
        initPtzxRecyclerView();
        initYTListener();
        initYtControlView();
        // The double-channel layouts (modes 1 and 3) make the video frame taller, with a
        // height-constrained 16:18 ratio instead of the layout's own ratio.
        if (mCameraMode == 1 || mCameraMode == 3) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.flVideo.getLayoutParams();
            layoutParams.dimensionRatio = "h,16:18";
            binding.flVideo.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar};
    }

    @Override
    protected void onClicked(View v) {
        // Ignores clicks that arrive within the 200 ms window checked by CanClickUtil.
        if (!CanClickUtil.isCanClick(200)) {
            return;
        }
        if (v.getId() == R.id.btn_left_common_top_bar) {
            // Goes through onBackPressed so the player is stopped and released before the activity
            // finishes.
            onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback and the movement polling thread live only while the screen is resumed. onPause
        // stops the polling thread first and then playback.
        startPlay();
        startPTZControlThread();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopPTZControlThread();
        stopPlay();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // arg1 1 shows the play progress bar and arg1 0 hides it. On hide, if playback is
            // running over P2P and MqttHelper reports P2P started for this device, the P2P status
            // is set to 1.
            case 1010: {
                if (msg.arg1 == 1) {
                    binding.pbPlay.setVisibility(View.VISIBLE);
                } else if (msg.arg1 == 0) {
                    binding.pbPlay.setVisibility(View.GONE);
                    if (mIsP2PPlaying && mDeviceInfo != null && MqttHelper.getInstance().isP2PStart(mDeviceInfo.getnDevID())) {
                        MqttHelper.getInstance().setP2pStatus(mDeviceInfo.getnDevID(), 1);
                    }
                }
            }
            break;
            // Posted by YzwSetThread. arg1 carries the device result, and arg2 carries the preset
            // index on success. The snapshot is taken only after the device accepts the position,
            // and both branches dismiss the dialog through stopSetYzwLocation.
            case 10112: {
                if (msg.arg1 == 256) {
                    int itemPosition = msg.arg2;
                    Bitmap bitmap = getPTZXImage();
                    boolean saveSuccess = false;
                    LogUtil.d(TAG, "handleMessage: " + itemPosition + " " + bitmap);
                    if (bitmap != null) {
                        // A null snapshot leaves saveSuccess false, so the failure toast is shown
                        // even though the device accepted the position.
                        saveSuccess = DeviceManager.getInstance().updateYzwInfo(mLoginHandle.getnDeviceID(), mYzwCtrlChn, itemPosition, bitmap, mPresetAdapterInfoList);
                    }
                    stopSetYzwLocation();
                    if (saveSuccess) {
                        showToast(getString(R.string.str_setting_success), 0);
                        if (mPresetAdapter != null) {
                            // Only the saved slot is redrawn, to show its new thumbnail.
                            mPresetAdapter.notifyItemChanged(itemPosition);
                        }
                    } else {
                        showToast(getString(R.string.str_setting_failure), 0);
                    }
                } else {
                    stopSetYzwLocation();
                    showToast(getString(R.string.str_setting_failure), 0);
                }
            }
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // Stops and releases the player before super finishes the activity. Because the field is
        // nulled here, the release in onDestroy is skipped on this path.
        stopPlay();
        if (mNVPanoPlayer != null) {
            mNVPanoPlayer.release();
            mNVPanoPlayer = null;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases the player if the activity is destroyed without passing through onBackPressed.
        super.onDestroy();
        if (mNVPanoPlayer != null) {
            mNVPanoPlayer.release();
            mNVPanoPlayer = null;
        }
    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        // The camera mode sets the GLFisheyeView constructor arguments and view settings. Mode 1
        // enables positions 0 and 1, modes 3 and 4 enable 0 to 2, and mode 5 enables 0 to 3. Modes
        // 4 and 5 also make mYzwCtrlChn the main window channel. Any other mode uses the plain
        // view with mPlayMode.
        mNVPanoPlayer = new HSMediaPlayer(getApplicationContext(), false);
        GLFisheyeView view;
        if (mCameraMode == 1) {
            view = new GLFisheyeView(this, 1, 2);
            view.setPositionON(0, true);
            view.setPositionON(1, true);
            view.setDisplayMode(2);
            view.setMode(14);
            view.setSubViewType(0);
        } else if (mCameraMode == 4) {
            view = new GLFisheyeView(this, 2, 2);
            view.setPositionON(0, true);
            view.setPositionON(1, true);
            view.setPositionON(2, true);
            view.setDisplayMode(3);
            view.setMode(17);
            view.setDoubleChannelMainWindowChn(mYzwCtrlChn);
            view.setStretch(false);
            view.setSubViewType(16);
        } else if (mCameraMode == 3) {
            view = new GLFisheyeView(this, 2, 2);
            view.setPositionON(0, true);
            view.setPositionON(1, true);
            view.setPositionON(2, true);
            view.setDisplayMode(3);
            view.setMode(17);
            // For mode 3 the sub-view type depends on the splicing value: 19 for splicing 7, and
            // 10 for everything else, which in this mode means splicing 8.
            if (mLoginHandle != null && mLoginHandle.getVideoSplicing() == 7) {
                view.setSubViewType(19);
            } else {
                view.setSubViewType(10);
            }

            view.setStretch(true);
        } else if (mCameraMode == 5) {
            view = new GLFisheyeView(this, 2, 2);
            view.setPositionON(0, true);
            view.setPositionON(1, true);
            view.setPositionON(2, true);
            view.setPositionON(3, true);
            view.setDisplayMode(6);
            view.setMode(18);
            view.setDoubleChannelMainWindowChn(mYzwCtrlChn);
            view.setStretch(false);
            view.setSubViewType(26);
        } else {
            view = new GLFisheyeView(this);
            view.setMode(mPlayMode);
        }
        mNVPanoPlayer.setGlFishView(view);
        // The view is created by this activity but added to flVideo through the player's getter,
        // after setGlFishView has handed it over.
        binding.flVideo.addView(mNVPanoPlayer.getGLFisheyeView());
        // Hands the activity's handler to the player, which is where messages such as 1010 come
        // from.
        mNVPanoPlayer.GetHandler(mBaseActivityHandler);
        mNVPanoPlayer.setHWDecodeStatus(false, false);
        HSMediaLibrary.SetContext(mNVPanoPlayer, null, null, null);
        Player.SelectWindow(0);
        // Refreshes the session keys when they expire during playback. There are up to 20
        // attempts, and each attempt uses one of three routes: LAN key exchange, a fresh P2P
        // backup session, or an MQ/HTTPS exchange. Any success pushes the new sid and skey into
        // both the login handle and the player. The method blocks in the synchronous exchanges and
        // in waitLock, so it holds its calling thread until a route succeeds or playback stops.
        mNVPanoPlayer.setPlayStatusCallback(new IPlayStatusCallback() {
            // 播放中, sid和skey到期，需要重新获取
            @Override
            public void onSessionExpired(int playWnd, int did, int playType) {
                LogUtil.d(TAG, "onSessionExpired() called with: playWnd = [" + playWnd + "], did = [" + did + "], playType = [" + playType + "]");
                LockObj lockObj = new LockObj();
                // Incrementing the replay counter claims this refresh. If another expiry callback
                // increments the counter again, this loop sees a mismatch and gives up, leaving
                // the newer call in charge.
                int tempPlayID = getPlayID(PLAY_TYPE_REPLAY, true);
                int retryTimes = 0;
                while (mIsPlaying && tempPlayID == getPlayID(PLAY_TYPE_REPLAY, false) && retryTimes < 20) {
                    retryTimes++;
                    if (mDeviceInfo == null) {
                        break;
                    }
                    if (mDeviceInfo.isLanPassMode()) {
                        // The LAN route retries until it gets result 256 or runs out of attempts.
                        // It refreshes the player with refreshSession, while the other routes use
                        // refreshSessionHandle.
                        KeyExchangeLanResult keyExchangeLanResult = LoginHelper.keyExchangeByLanSync(mDeviceInfo.getStrIP(), mDeviceInfo.getnPort(), mDeviceInfo.getStrPassword());
                        if (keyExchangeLanResult != null && keyExchangeLanResult.getResult() == 256) {
                            if (mLoginHandle != null) {
                                mLoginHandle.setSid(keyExchangeLanResult.getSid());
                                mLoginHandle.setsKey(keyExchangeLanResult.getsKey());
                            }
                            if (mNVPanoPlayer != null) {
                                mNVPanoPlayer.refreshSession(playWnd, playType, did, keyExchangeLanResult.getSid(), keyExchangeLanResult.getsKey());
                            }
                            break;
                        }
                    } else if (mDeviceInfo.getPver() >= 5 && mIsP2PPlaying) {
                        // Removing the cached backup session forces
                        // createP2PBackupOperationLoginHandle to run a new HTTPS exchange. This
                        // route breaks after one attempt whether or not a handle was produced.
                        KeyExchangeHelper.removeP2PBackupSession(did);
                        LoginHandle backupLoginHandle = createP2PBackupOperationLoginHandle();
                        if (backupLoginHandle != null && mNVPanoPlayer != null) {
                            mNVPanoPlayer.refreshSessionHandle(playWnd, playType, did, backupLoginHandle.getSid(), backupLoginHandle.getsKey());
                        }
                        break;
                    } else {
                        KeyExchangeHttpsResult keyExchangeHttpsResult = null;
                        if (mDeviceInfo.getPver() >= 5) {
                            // Protocol version 5 or higher exchanges keys through MQ; older
                            // devices use HTTPS with the stored pKey and a 30000 ms timeout.
                            keyExchangeHttpsResult = LoginHelper.keyExchangeFromMqSync(mDeviceInfo);
                        } else {
                            keyExchangeHttpsResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, did, 1, mDeviceInfo.getpKey(), 30000);
                        }
                        if (keyExchangeHttpsResult.getResult() == 256) {
                            if (mLoginHandle != null) {
                                mLoginHandle.setSid(keyExchangeHttpsResult.getSid());
                                mLoginHandle.setsKey(keyExchangeHttpsResult.getsKey());
                            }
                            if (mNVPanoPlayer != null) {
                                mNVPanoPlayer.refreshSessionHandle(playWnd, playType, did, keyExchangeHttpsResult.getSid(), keyExchangeHttpsResult.getsKey());
                            }
                            break;
                        } else if (keyExchangeHttpsResult.getResult() == 1103) {
                            // This inner loop has no attempt limit. It repeats the pKey request
                            // until one succeeds, playback stops, or the replay counter changes.
                            while (mIsPlaying && tempPlayID == getPlayID(PLAY_TYPE_REPLAY, false) && mDeviceInfo != null) {
                                // A one-element array lets the anonymous callback report success,
                                // since captured locals must be effectively final.
                                boolean[] retryResult = {false};
                                OkHttpUtils.getDevicePKey(did, new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        LogUtil.d(TAG, "onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                        lockObj.notifyUnlock();
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        LogUtil.d(TAG, "onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                        String pKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                        if (pKey != null) {
                                            LogUtil.d(TAG, "getDevicePKey onResponse: updateDevicePKey=" + DatabaseManager.updateDevicePKey(did, pKey));
                                            if (mDeviceInfo != null) {
                                                mDeviceInfo.setpKey(pKey);
                                            }
                                            retryResult[0] = true;
                                        }
                                        lockObj.notifyUnlock();
                                    }
                                });
                                // Blocks for up to 30000 ms per request. Both callback paths call
                                // notifyUnlock, so the wait normally ends as soon as the response
                                // arrives.
                                lockObj.waitLock(30000L);
                                if (retryResult[0]) {
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        });

        // Applies keys delivered by the player. The handle is updated only for the matching
        // device. The keys are cached as a successful HTTPS result with their expiry, the P2P
        // backup session is dropped, and MqttHelper is notified. Clearing mIsP2PPlaying sends any
        // later expiry through the MQ/HTTPS route instead of the backup-session route.
        mNVPanoPlayer.setKeyExchangeResCallback((wnd, deviceID, sid, skey, expSec) -> {
            if (mLoginHandle != null && mLoginHandle.getnDeviceID() == deviceID) {
                mLoginHandle.setSid(sid);
                mLoginHandle.setsKey(skey);
            }
            KeyExchangeHttpsResult exchangeHttpsResult = new KeyExchangeHttpsResult();
            exchangeHttpsResult.setResult(256);
            exchangeHttpsResult.setSid(sid);
            exchangeHttpsResult.setsKey(skey);
            exchangeHttpsResult.setExp(expSec);
            KeyExchangeHelper.removeP2PBackupSession(deviceID);
            KeyExchangeHelper.setKeyExchangeHttpsResult(deviceID, exchangeHttpsResult);
            MqttHelper.getInstance().onMqExchangeSuccess(deviceID);
            mIsP2PPlaying = false;
        });
        // 监听 MQ 返回的 onMqErrorStartP2p
        mNVPanoPlayer.setMqErrorStartP2pCallback(new HSMediaPlayer.MqErrorStartP2pCallback() {
            @Override
            public void onMqErrorStartP2p(int status, int reason, int did) {
                // Only protocol version 5 or higher switches to P2P. If MqttHelper rejects status
                // 0 for this device, nothing changes. Otherwise the current stream is stopped and
                // P2P playback starts with no MQ fallback, so a failure ends in
                // notifyP2PPlayFailed.
                if (mDeviceInfo != null && mDeviceInfo.getPver() >= 5) {
                    if (!MqttHelper.getInstance().setP2pStatus(did, 0)) {
                        return;
                    }
                    stopPlay();
                    ObserverHelper.getDefault().post(1000, mDeviceInfo.getnDevID() + "     当前为P2P");
                    startP2PPlay();
                }
            }
        });
    }

    /**
     * When MqttHelper reports active P2P for a version 5 or higher device, playback goes through
     * P2P and falls back to this method if that fails. Otherwise the stream is opened over the
     * normal login handle and the flags are set to non-P2P.
     */
    private void startPlay() {
        if (mDeviceInfo != null && mDeviceInfo.getPver() >= 5 && MqttHelper.getInstance().isStartActiveP2P(mDeviceInfo.getnDevID())) {
            startP2PPlay(true);
            return;
        }
        mIsPlaying = true;
        mIsP2PPlaying = false;
        if (mNVPanoPlayer != null) {
            Player.setPlaying(Player.CurrentSelPlayer(), true);
            mNVPanoPlayer.EnableRender();
            if (mDeviceInfo != null) {
                ObserverHelper.getDefault().post(1000, mDeviceInfo.getnDevID() + "     当前为MQ");
            }

            // Passes -1 as the ability version when the ability record is missing or its result is
            // not 256.
            mNVPanoPlayer.setCachedDevAbilityVersion(mDeviceInfo != null && mDeviceInfo.getDevAbility() != null && mDeviceInfo.getDevAbility().getResult() == 256 ? mDeviceInfo.getDevAbility().getVer() : -1);
            // Big-channel support is always on for mode 5, depends on the platform type for mode
            // 4, and is off for every other mode.
            boolean isSupportBigChn = mCameraMode == 5;
            if (mCameraMode == 4) {
                isSupportBigChn = mDeviceInfo != null && mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW;
            }
            // The channel argument is a bit mask: mYzwCtrlChn 2 gives 1 << 2 = 4. The final false
            // marks this as the non-P2P start, while startP2PPlayInternal passes true.
            mNVPanoPlayer.startPlayEX2(Player.CurrentSelPlayer(), 0,
                    mStreamType, 1 << mYzwCtrlChn, mIsPlayVoice, mCameraMode, mIsDevSpliceDoubleChannel, mLoginHandle, 0,
                    mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0, true, false, isSupportBigChn, false);
            mNVPanoPlayer.playAudio();
        }
    }

    private void startP2PPlay() {
        startP2PPlay(false);
    }

    /**
     * Returns silently when the player, device info or login handle is missing. If no backup
     * handle can be built, the P2P status is set to 2 and the UI thread either retries over MQ
     * through startPlay or reports failure, depending on fallbackToMqOnFailure.
     */
    private void startP2PPlay(boolean fallbackToMqOnFailure) {
        if (mNVPanoPlayer == null || mDeviceInfo == null || mLoginHandle == null) {
            return;
        }
        int deviceId = mDeviceInfo.getnDevID();
        // 涉及 HTTP 密钥交换，放到后台线程执行
        new Thread(() -> {
            LoginHandle p2PBackupLoginHandle = createP2PBackupOperationLoginHandle();
            if (p2PBackupLoginHandle != null) {
                runOnUiThread(() -> startP2PPlayInternal(p2PBackupLoginHandle, fallbackToMqOnFailure));
            } else {
                MqttHelper.getInstance().setP2pStatus(deviceId, 2);
                if (fallbackToMqOnFailure) {
                    runOnUiThread(this::startPlay);
                } else {
                    runOnUiThread(this::notifyP2PPlayFailed);
                }
            }
        }, "p2p-ptzx-" + deviceId).start();
    }

    /**
     * Uses the same parameters as startPlay, but with the P2P backup handle and the P2P flag set.
     * If startPlayEX2 returns false, the status is set to 2 and the code falls back or fails just
     * as startP2PPlay does, and audio is not started.
     */
    private void startP2PPlayInternal(LoginHandle p2pLoginHandle, boolean fallbackToMqOnFailure) {
        if (mNVPanoPlayer == null || p2pLoginHandle == null) {
            return;
        }
        mIsPlaying = true;
        mIsP2PPlaying = true;
        Player.setPlaying(Player.CurrentSelPlayer(), true);
        mNVPanoPlayer.EnableRender();
        mNVPanoPlayer.setCachedDevAbilityVersion(mDeviceInfo != null && mDeviceInfo.getDevAbility() != null && mDeviceInfo.getDevAbility().getResult() == 256 ? mDeviceInfo.getDevAbility().getVer() : -1);
        boolean isSupportBigChn = mCameraMode == 5;
        if (mCameraMode == 4) {
            isSupportBigChn = mDeviceInfo != null && mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW;
        }
        boolean success = mNVPanoPlayer.startPlayEX2(Player.CurrentSelPlayer(), 0,
                mStreamType, 1 << mYzwCtrlChn, mIsPlayVoice, mCameraMode, mIsDevSpliceDoubleChannel, p2pLoginHandle, 0,
                mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0, true, false, isSupportBigChn, true);
        if (!success) {
            MqttHelper.getInstance().setP2pStatus(mDeviceInfo.getnDevID(), 2);
            if (fallbackToMqOnFailure) {
                startPlay();
            } else {
                notifyP2PPlayFailed();
            }
            return;
        }
        mNVPanoPlayer.playAudio();
    }

    /**
     * Clears both playing flags, so session-refresh loops stop, and lets the player report the
     * failed start.
     */
    private void notifyP2PPlayFailed() {
        mIsPlaying = false;
        mIsP2PPlaying = false;
        if (mNVPanoPlayer != null) {
            mNVPanoPlayer.notifyPlayFail();
        }
    }

    /**
     * Reuses a cached backup session for the device when one exists. Otherwise it runs a blocking
     * HTTPS key exchange with a 30000 ms timeout and caches the result through
     * setP2PBackupSession. Returns null without device info or a handle, or when no session
     * results; otherwise it returns an operation handle derived from mLoginHandle.
     */
    private LoginHandle createP2PBackupOperationLoginHandle() {
        if (mDeviceInfo == null || mLoginHandle == null) {
            return null;
        }
        int deviceId = mDeviceInfo.getnDevID();
        P2PBackupSession p2PBackupSession = KeyExchangeHelper.getP2PBackupSession(deviceId);
        if (p2PBackupSession == null) {
            KeyExchangeHttpsResult exchangeHttpsResult = LoginHelper.keyExchangeFromHttpsSyncWithoutSaveResult(GlobalDefines.sAccessToken, deviceId, 1, mDeviceInfo.getpKey(), 30000);
            p2PBackupSession = KeyExchangeHelper.setP2PBackupSession(deviceId, exchangeHttpsResult);
        }
        return p2PBackupSession != null ? p2PBackupSession.createOperationLoginHandle(mLoginHandle) : null;
    }

    /**
     * Clears both flags before stopping, so any running session-refresh loop stops at its next
     * check. The live play counter is incremented as well.
     */
    private void stopPlay() {
        mIsPlaying = false;
        mIsP2PPlaying = false;
        getPlayID(PLAY_TYPE_LIVE, true);
        if (mNVPanoPlayer != null) {
            mNVPanoPlayer.stopPlay();
        }
    }

    /**
     * Builds one placeholder per preset slot, then replaces slots with stored points by their ID,
     * then sorts. Example: with 8 slots and stored points with IDs 2 and 5, the list holds entries
     * 0 to 7 and only 2 and 5 carry data. An exception from getYzwInfo is logged and leaves every
     * slot empty.
     */
    private void initPtzxRecyclerView() {
        mPresetAdapterInfoList = new ArrayList<>();
        for (int i = 0; i < mLoginHandle.getnPTZXCount(); i++) {
            mPresetAdapterInfoList.add(new PresetAdapterInfo(i, null));
        }
        PTZXPoint[] infoList = null;
        try {
            infoList = DeviceManager.getInstance().getYzwInfo(mLoginHandle.getnDeviceID(), mYzwCtrlChn);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (infoList != null) {
            for (PTZXPoint info : infoList) {
                // set replaces by index, so each stored point ID has to be below getnPTZXCount.
                mPresetAdapterInfoList.set(info.getnPTZXID(), new PresetAdapterInfo(info.getnPTZXID(), info));
            }
            Collections.sort(mPresetAdapterInfoList);
        }

        mPresetAdapter = new PresetAdapter(mPresetAdapterInfoList);
        mPresetAdapter.setScreenMode(false);
        mPresetAdapter.setListener(new PresetAdapter.OnViewClickListener() {
            @Override
            public void onClick(int viewID, int position, PTZXPoint data) {
                LogUtil.d(TAG, "initPtzxRecyclerView -> onClick: " + viewID + " " + position + " " + data);
                // View IDs 1 and 2 both store the current camera position into the tapped slot;
                // any other view ID is ignored.
                switch (viewID) {
                    case 1:
                    case 2:
                        setYzwLocation(position);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSelectChange(int position, boolean selected) {

            }
        });
        // The preset grid is laid out in three columns.
        binding.rvPtzx.setLayoutManager(new GridLayoutManager(this, 3));
        binding.rvPtzx.setAdapter(mPresetAdapter);
    }

    /**
     * The ability record's per-channel type overrides the handle's value and is remapped: 3
     * becomes 1, 2 becomes 3, 1 becomes 2, and anything else becomes 0. Then (type & 3) == 3 shows
     * only up and down, bit 2 alone shows only left and right, and any other value shows all four.
     * Example: ability 2 maps to 3, so only up and down are shown.
     */
    private void initYtControlView() {
        int ptzType = 0;
        if (mLoginHandle != null) {
            ptzType = mLoginHandle.getPtzType();
        }
        if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
            int devAbilityPtzType = mDeviceInfo.getDevAbility().getPtzType(mYzwCtrlChn);
            if (devAbilityPtzType == 3) {
                ptzType = 1;
            } else if (devAbilityPtzType == 2) {
                ptzType = 3;
            } else if (devAbilityPtzType == 1) {
                ptzType = 2;
            } else {
                ptzType = 0;
            }
        }
        if ((ptzType & 3) == 3) {
            binding.ibtUp.setVisibility(View.VISIBLE);
            binding.ibtDown.setVisibility(View.VISIBLE);
            binding.ibtLeft.setVisibility(View.GONE);
            binding.ibtRight.setVisibility(View.GONE);
        } else if ((ptzType & 2) == 2) {
            binding.ibtUp.setVisibility(View.GONE);
            binding.ibtDown.setVisibility(View.GONE);
            binding.ibtLeft.setVisibility(View.VISIBLE);
            binding.ibtRight.setVisibility(View.VISIBLE);
        } else {
            binding.ibtUp.setVisibility(View.VISIBLE);
            binding.ibtDown.setVisibility(View.VISIBLE);
            binding.ibtLeft.setVisibility(View.VISIBLE);
            binding.ibtRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A press sets the flag for its button only if the device supports this movement per
     * GlobalDefines.isSupportYT and the player is playing. Release or cancel clears all four
     * flags. Returning false lets the button's own handling continue, while the not-playing case
     * returns true and consumes the down event.
     */
    private void initYTListener() {
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.d(TAG, "initYt onTouch: " + event.getAction());
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (GlobalDefines.isSupportYT(mLoginHandle)) {
                        if (mNVPanoPlayer == null || !mNVPanoPlayer.isPlaying()) {
                            return true;
                        }
                        if (v == binding.ibtUp) {
                            setYtAction(GlobalDefines.PTZ_TYPE.UP.getValue());
                        } else if (v == binding.ibtDown) {
                            setYtAction(GlobalDefines.PTZ_TYPE.DOWN.getValue());
                        } else if (v == binding.ibtLeft) {
                            setYtAction(GlobalDefines.PTZ_TYPE.LEFT.getValue());
                        } else if (v == binding.ibtRight) {
                            setYtAction(GlobalDefines.PTZ_TYPE.RIGHT.getValue());
                        }
                    }
                } else if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
                    mIsYtRightPressed = false;
                    mIsYtLeftPressed = false;
                    mIsYtUpPressed = false;
                    mIsYtDownPressed = false;
                }
                return false;
            }

            // Assigns all four flags at once, so pressing a new button also clears the previous
            // direction.
            private void setYtAction(int direction) {
                mIsYtUpPressed = direction == GlobalDefines.PTZ_TYPE.UP.getValue();
                mIsYtDownPressed = direction == GlobalDefines.PTZ_TYPE.DOWN.getValue();
                mIsYtLeftPressed = direction == GlobalDefines.PTZ_TYPE.LEFT.getValue();
                mIsYtRightPressed = direction == GlobalDefines.PTZ_TYPE.RIGHT.getValue();
            }
        };

        binding.ibtUp.setOnTouchListener(onTouchListener);
        binding.ibtDown.setOnTouchListener(onTouchListener);
        binding.ibtLeft.setOnTouchListener(onTouchListener);
        binding.ibtRight.setOnTouchListener(onTouchListener);
    }

    /**
     * Incrementing the ID first discards any result still pending from an earlier set request.
     * Cancelling the loading dialog calls stopSetYzwLocation, which increments the ID again, so
     * the thread's later result is dropped. Requires mLoginHandle to be non-null.
     */
    public void setYzwLocation(int itemPosition) {
        LogUtil.d(TAG, "setYzwLocation itemPosition = " + itemPosition);
        mYzwSetThreadID++;
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopSetYzwLocation();
            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        new YzwSetThread(mYzwSetThreadID, this, mYzwCtrlChn, itemPosition, mLoginHandle.getnDeviceID(), mLoginHandle).start();
    }

    private void stopSetYzwLocation() {
        LogUtil.d(TAG, "stopSetYzwLocation");
        // Increments the generation so an in-flight YzwSetThread does not post its result, then
        // closes the dialog.
        mYzwSetThreadID++;
        dismissLoadingDialog();
    }

    /**
     * Returns null when the player is absent, not playing, or yields no snapshot. The snapshot
     * source depends on the camera mode: mode 3 uses channel 0, modes 4 and 5 use mYzwCtrlChn,
     * mode 1 depends on the splicing value, and every other mode captures the whole screen.
     */
    private Bitmap getPTZXImage() {
        Bitmap bitmap = null;
        if ((mNVPanoPlayer != null) && mNVPanoPlayer.isPlaying()) {
            if (mCameraMode == 3) {
                bitmap = mNVPanoPlayer.screenShotDoubleChannel(0);
            } else if (mCameraMode == 1) {
                // In mode 1, splicing 0 or 1 captures channel 1, splicing 3 or 5 captures channel
                // 0, and any other value falls back to the full screenshot.
                if (mLoginHandle != null && (mLoginHandle.getVideoSplicing() == 1 || mLoginHandle.getVideoSplicing() == 0)) {
                    bitmap = mNVPanoPlayer.screenShotDoubleChannel(1);
                } else if (mLoginHandle != null && mLoginHandle.getVideoSplicing() == 3) {
                    bitmap = mNVPanoPlayer.screenShotDoubleChannel(0);
                } else if (mLoginHandle != null && mLoginHandle.getVideoSplicing() == 5) {
                    bitmap = mNVPanoPlayer.screenShotDoubleChannel(0);
                } else {
                    bitmap = mNVPanoPlayer.screenShot();
                }
            } else if (mCameraMode == 4 || mCameraMode == 5) {
                bitmap = mNVPanoPlayer.screenShotDoubleChannel(mYzwCtrlChn);
            } else {
                bitmap = mNVPanoPlayer.screenShot();
            }
            if (bitmap == null) {
                return null;
            }
            // The ratios map the captured size onto the preset thumbnail size from Defines, and
            // createBitmap applies them with filtering enabled.
            float scaleWidthRatio = Defines._PTZXWidth / bitmap.getWidth();
            float scaleHeightRatio = Defines._PTZXHeight / bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidthRatio, scaleHeightRatio);
            Bitmap resultBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            bitmap.recycle();
            return resultBitmap;
        }
        return bitmap;
    }

    private void startPTZControlThread() {
        // Incrementing before starting makes any previously started thread exit at its next loop
        // check, so only one thread keeps sending movement commands.
        mPTZControlThreadID++;
        new PTZControlThread(mPTZControlThreadID, this).start();
    }

    private void stopPTZControlThread() {
        mPTZControlThreadID++;
    }

    /**
     * Polls the pressed flags roughly every 50 ms while idle. While a direction is held, it sends
     * a movement command for mYzwCtrlChn about every 100 ms. The referent is read once at start,
     * so the loop keeps that activity reachable until its ID stops matching.
     */
    private static class PTZControlThread extends Thread {
        private int mThreadID;
        private WeakReference<PTZXSettingActivity> mWeakReference;

        public PTZControlThread(int threadID, PTZXSettingActivity instance) {
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(instance);
        }

        @Override
        public void run() {
            PTZXSettingActivity instance = mWeakReference.get();
            if (instance != null) {
                boolean bLeft = false, bRight = false, bUp = false, bDown = false;
                while (mThreadID == instance.mPTZControlThreadID) {
                    bLeft = instance.mIsYtLeftPressed;
                    bRight = instance.mIsYtRightPressed;
                    bUp = instance.mIsYtUpPressed;
                    bDown = instance.mIsYtDownPressed;
                    // Opposite directions cancel each other: left and right both true sends no
                    // horizontal movement, and the same applies to up and down.
                    if ((bLeft && bRight)) {
                        bLeft = bRight = false;
                    }
                    if ((bUp && bDown)) {
                        bUp = bDown = false;
                    }
                    if (bLeft || bRight || bUp || bDown) {
                        if (instance.mNVPanoPlayer != null) {
                            instance.mNVPanoPlayer.setPTZAction(instance.mYzwCtrlChn, bLeft, bRight, bUp, bDown, 0);
                        }
                        try {
                            sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Performs one blocking set-position call on the player and reports back through message
     * 10112, but only while its ID still matches the activity's current mYzwSetThreadID. The
     * result stays -1 when there is no player, which reaches handleMessage as a failure.
     */
    private static class YzwSetThread extends Thread {
        private final String TAG = "YzwSetThread";
        private int mYzwSetThreadID;
        private WeakReference<PTZXSettingActivity> mWeakReference;
        private int mChannel;
        private int mYzwPTZXID; // 预置位(PTZX)ID
        private int mDeviceID;
        private LoginHandle mLoginHandle;

        public YzwSetThread(int threadID, PTZXSettingActivity instance, int channel, int ptzxID, int devID,
                            LoginHandle loginHandle) {
            mYzwSetThreadID = threadID;
            mWeakReference = new WeakReference<>(instance);
            mChannel = channel;
            mYzwPTZXID = ptzxID;
            mDeviceID = devID;
            this.mLoginHandle = loginHandle;
        }

        @Override
        public void run() {
            PTZXSettingActivity instance = mWeakReference.get();
            if (instance != null) {
                int result = -1;
                if (instance.mNVPanoPlayer != null) {
                    result = instance.mNVPanoPlayer.setPTZXLocation(mChannel, mYzwPTZXID, mLoginHandle, mDeviceID);
                }
                LogUtil.d(TAG, "run: " + result);
                // On success arg2 carries the preset index that handleMessage uses for saving and
                // refreshing. On failure only the result is sent.
                if (instance.mYzwSetThreadID == mYzwSetThreadID && result == 256) {
                    Message message = instance.mBaseActivityHandler.obtainMessage();
                    message.what = 10112;
                    message.arg1 = result;
                    message.arg2 = mYzwPTZXID;
                    instance.mBaseActivityHandler.sendMessage(message);
                } else if (instance.mYzwSetThreadID == mYzwSetThreadID) {
                    Message message = instance.mBaseActivityHandler.obtainMessage();
                    message.what = 10112;
                    message.arg1 = result;
                    instance.mBaseActivityHandler.sendMessage(message);
                }
            }
        }
    }

    /**
     * Returns the counter for the given type, incrementing it first when increase is true. An
     * unknown type returns 0 and changes nothing.
     */
    private int getPlayID(int type, boolean increase) {
        int playID = 0;
        if (type == PLAY_TYPE_LIVE) {
            if (increase) {
                mLivePlayID++;
            }
            playID = mLivePlayID;
        } else if (type == PLAY_TYPE_REPLAY) {
            if (increase) {
                mReplayPlayID++;
            }
            playID = mReplayPlayID;
        } else if (type == PLAY_TYPE_DOWNLOAD) {
            if (increase) {
                mDownloadPlayID++;
            }
            playID = mDownloadPlayID;
        }
        return playID;
    }

    /**
     * Picks the first camera that supports automatic or timed cruise. Example: with a camera count
     * of 3 where only camera 2 supports either, the result is 2. A single camera, a missing
     * ability record or no supporting camera gives 0.
     */
    private int getYzwCtrlChn() {
        if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
            IoTDevAbility ability = mDeviceInfo.getDevAbility();
            if (ability.getCamCount() > 1) {
                for (int i = 0; i < ability.getCamCount(); i++) {
                    if (ability.isSupportPTZXAutoCruise(i) || ability.isSupportPTZXTimerCruise(i)) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }
}
