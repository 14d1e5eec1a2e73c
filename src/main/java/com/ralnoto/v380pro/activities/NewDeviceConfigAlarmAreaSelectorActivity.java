/*
 * Lets the user mark which cells of a device's motion-alarm grid are active while a live stream of
 * the camera plays underneath. The grid is read from the V3 alarm matrix in the global device
 * configuration and unpacked into one 0/1 entry per cell. Taps and drags edit it, and on confirm
 * it is repacked and sent to the device on a background thread. The camera mode worked out in
 * doInOnCreateMethod drives both the player view setup and the grid's styling and aspect ratio, so
 * initPlayer and initAlarmAreaView run after those fields are set. Playback starts in onResume and
 * stops in onPause, and a session-expiry callback re-runs key exchange while playback is active.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlayStatusCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.objects.KeyExchangeLanResult;
import com.ralnoto.sdk.setting.AlarmV3ConfigInfo;
import com.ralnoto.sdk.setting.DeviceAlarmV3NewPlatformSetting;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.SelectAreaAdapter;
import com.ralnoto.v380pro.databinding.ActivityConfigSelectAlarmAreaBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SystemStatusBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Activity that is also the touch listener for its player view; it holds one HSMediaPlayer from
 * initPlayer until onDestroy or onBackPressed releases it and clears the field.
 */
public class NewDeviceConfigAlarmAreaSelectorActivity extends BaseActivity<ActivityConfigSelectAlarmAreaBinding> implements View.OnTouchListener {
    private static final String TAG = "NewDeviceConfigAlarmAreaSelectorActivity";
    /**
     * Extra keys shared by actionStart and doInOnCreateMethod: the login handle and device info
     * travel inside a nested bundle named msgData, and the device ID is a plain int extra.
     */
    private final static String KEY_LOGIN_HANDLE = "loginHandle";
    private final static String KEY_DEVICE_INFO = "device_info";
    private final static String KEY_DEVICE_ID = "device_id";
    private int mDeviceID;
    private LoginHandle mLoginHandle;
    private DeviceInfo mDeviceInfo;
    private HSMediaPlayer mPanoPlayer;
    /**
     * Passed to setMode only on the single-view player, which is used when mCameraMode is neither
     * 1 nor 3.
     */
    private int mPlayMode = 13;
    /**
     * Set by initPlayer to 1 for panoramic devices and 0 otherwise, then passed to startPlayEX.
     */
    private int mStreamType = 0;
    private boolean mIsPlayVoice = false;
    /**
     * Decided on each ACTION_DOWN that hits a cell: true when that cell was already on, so the
     * drag that follows clears cells instead of setting them.
     */
    private boolean mIsCheck = false;
    /**
     * Kept in step with the grid by changeSelectBtn; the select-all button reads it to choose
     * between filling and clearing every cell.
     */
    private boolean isSelectedAll = false;
    private boolean isEmpty = false;

    /**
     * One 0/1 entry per grid cell in adapter order, shared with SelectAreaAdapter, so edits need
     * notifyDataSetChanged or a direct repaint of the child view to show.
     */
    private ArrayList<Integer> mAlarmAreaList;
    private SelectAreaAdapter mAdapter;
    /**
     * True between startPlay and stopPlay; the session-expiry retry loop checks it on every pass
     * and gives up once it turns false.
     */
    private boolean mIsPlaying;

    private AlarmV3ConfigInfo mAlarmV3ConfigInfo;

    private int mAreaRows;
    private int mAreaColumns;

    /**
     * Set to 0, 1 or 3 in doInOnCreateMethod; 1 and 3 select the multi-position fisheye views, the
     * gun-ball grid style and the 16:18 container ratio.
     */
    private int mCameraMode = 0;
    private boolean mIsDevSpliceDoubleChannel = true;

    private final int PLAY_TYPE_LIVE = 1;
    private final int PLAY_TYPE_REPLAY = 2;
    private final int PLAY_TYPE_DOWNLOAD = 3;
    /**
     * Generation counters changed through getPlayID; a worker that captured one value can tell
     * that a newer play or stop has happened when the counter no longer matches.
     */
    private int mLivePlayID = 0;
    private int mReplayPlayID = 0;
    private int mDownloadPlayID = 0;

    /**
     * Starts the activity with the extras doInOnCreateMethod expects; the alarm matrix is not
     * passed and is read from GlobalDefines.sDeviceConfigure, so that must be filled before
     * calling.
     */
    public static void actionStart(Context context, int deviceID, LoginHandle loginHandle,DeviceInfo deviceInfo){
        Intent intent = new Intent(context,NewDeviceConfigAlarmAreaSelectorActivity.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_LOGIN_HANDLE,loginHandle);
        bundle.putParcelable(KEY_DEVICE_INFO,deviceInfo);
        intent.putExtra("msgData", bundle);
        intent.putExtra(KEY_DEVICE_ID,deviceID);
        context.startActivity(intent);
    }

    /**
     * Reads the extras, the grid size and the camera mode before building the player and grid,
     * which both depend on them. Example: a double-channel device with video splicing 8 gives mode
     * 3, one with splicing 2 gives mode 1, and triple-channel and all other devices give 0.
     */
    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
        setStatusBarColor(R.color.ColorBackInvariant);
        SystemStatusBar.setNavigationBarColor(this, getResources().getColor(R.color.color_invariant_000000));
        GlobalDefines.sIsGoToSetting = true;
        GlobalDefines.sIsGoToAIAlarmAreaSetting = true;
        setStatusBarColor(R.color.ColorBackInvariant);
        binding.commonTopBar.tvTextCommonTopBar.setText(getString(R.string.str_alarm_area));
        Intent dataIntent = getIntent();
        if (null != dataIntent) {
            Bundle bundle = dataIntent.getBundleExtra("msgData");
            if (null != bundle) {
                mLoginHandle = bundle.getParcelable(KEY_LOGIN_HANDLE);
                mDeviceInfo = bundle.getParcelable(KEY_DEVICE_INFO);
                // The alarm config comes from global state, not the intent; its row and column
                // counts bound every loop over the grid cells.
                mAlarmV3ConfigInfo = GlobalDefines.sDeviceConfigure.getAlarmV3ConfigInfo();
                mAreaRows = mAlarmV3ConfigInfo.getMatrix().getRow();
                mAreaColumns = mAlarmV3ConfigInfo.getMatrix().getCol();
                if (null != mLoginHandle) {
                    LogUtil.d(TAG, "newDeviceType=" + mLoginHandle.getNewDeviceType() + " videoSplicing=" + mLoginHandle.getVideoSplicing());
                    if (GlobalDefines.isDoubleChannelDevice(mLoginHandle.getNewDeviceType())) {
                        if (mLoginHandle.getVideoSplicing() == 7 || mLoginHandle.getVideoSplicing() == 8) {
                            mCameraMode = 3;
                        } else {
                            mCameraMode = 1;
                        }
                    } else if (GlobalDefines.isTripleChannelDevice(mLoginHandle.getNewDeviceType())) {
                        mCameraMode = 0;
                    } else {
                        mCameraMode = 0;
                    }
                    mIsDevSpliceDoubleChannel = GlobalDefines.isSpliceDoubleChannelDevice(mLoginHandle.getNewDeviceType());
                }
            }
            // Falls back to 0 when the extra is missing.
            mDeviceID = dataIntent.getIntExtra(KEY_DEVICE_ID, 0);
        }
        // 初始化播放器，设告警区域
        initPlayer();
        initAlarmAreaView();
        changeSelectBtn();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.tv_clear, R.id.tv_select_all, R.id.tv_confirm};
    }

    /**
     * Clear writes 0 into every cell, and select-all writes 1 or 0 depending on isSelectedAll.
     * Each of them refreshes the adapter and then the button states. Confirm hands off to
     * saveAreaSelected.
     */
    @Override
    protected void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (id == R.id.tv_clear) {
            // Replacing each entry at its own index keeps the list size and keeps list positions
            // aligned with grid positions.
            for (int i = 0; i < mAreaRows * mAreaColumns; i++) {
                mAlarmAreaList.remove(i);
                mAlarmAreaList.add(i, 0);
            }
            mAdapter.notifyDataSetChanged();
            changeSelectBtn();
        } else if (id == R.id.tv_select_all) {
            if (isSelectedAll) {
                for (int i = 0; i < mAreaRows * mAreaColumns; i++) {
                    mAlarmAreaList.remove(i);
                    mAlarmAreaList.add(i, 0);
                }
            } else {
                for (int i = 0; i < mAreaRows * mAreaColumns; i++) {
                    mAlarmAreaList.remove(i);
                    mAlarmAreaList.add(i, 1);
                }
            }
            mAdapter.notifyDataSetChanged();
            changeSelectBtn();
        }else if (id == R.id.tv_confirm) {
            saveAreaSelected();
        }
    }

    /**
     * The GL surface resumes before playback is started, and startPlay runs on every resume,
     * pairing with stopPlay in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mPanoPlayer != null) {
            mPanoPlayer.getGLFisheyeView().onResume();
        }
        startPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
            mPanoPlayer.getGLFisheyeView().onPause();
        }
        stopPlay();
    }

    /**
     * Releases the player only if onBackPressed has not already released it and nulled the field.
     */
    @Override
    protected void onDestroy() {
        if (mPanoPlayer != null) {
            mPanoPlayer.release();
            mPanoPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        mPanoPlayer.getGLFisheyeView();
        return false;
    }

    /**
     * An arg1 of 1 shows the stream progress bar and an arg1 of 0 hides it, each returning early.
     * Only other messages reach the what check, where 11 is the code saveAreaSelected sends after
     * the device call.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.arg1 == 1) {//loadingmsg
            if (binding.playerProgressbar.getVisibility() == View.GONE) {
                binding.playerProgressbar.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (msg.arg1 == 0) {
            binding.playerProgressbar.setVisibility(View.GONE);
            return;
        }
        if (msg.what == 11) {
            dismissLoadingDialog();
        }
    }

    /**
     * Builds the GL view for the current camera mode and registers it with the player. It then
     * adds the view to the container, binds the activity handler and installs the session-expiry
     * callback.
     */
    private void initPlayer() {
        mPanoPlayer = new HSMediaPlayer(NewDeviceConfigAlarmAreaSelectorActivity.this, false);
        mStreamType = GlobalDefines.isPanoramicDevice(mLoginHandle) ? 1 : 0;
        LogUtil.i(TAG, "run: initPlayer -> mStreamType: " + mStreamType);
        GLFisheyeView glFv = null;
        // 设置播放视图
        if (mCameraMode == 1) {
            // Mode 1 uses the view built with arguments 1 and 2, with positions 0 and 1 enabled
            // and display mode 2.
            glFv = new GLFisheyeView(NewDeviceConfigAlarmAreaSelectorActivity.this, 1, 2);
            glFv.setPositionON(0, true);
            glFv.setPositionON(1, true);
            glFv.setDisplayMode(2);
            glFv.setMode(14);
            glFv.setSubViewType(0);
        } else if (mCameraMode == 3) {
            // Mode 3 enables three positions and stretches the image; video splicing 7 and 8
            // differ here only in the sub-view type.
            glFv = new GLFisheyeView(NewDeviceConfigAlarmAreaSelectorActivity.this, 2, 2);
            glFv.setPositionON(0, true);
            glFv.setPositionON(1, true);
            glFv.setPositionON(2, true);
            glFv.setDisplayMode(3);
            glFv.setMode(17);
            if (mLoginHandle != null && mLoginHandle.getVideoSplicing() == 7) {
                glFv.setSubViewType(19);
            } else {
                glFv.setSubViewType(10);
            }
            glFv.setStretch(true);
        } else {
            glFv = new GLFisheyeView(NewDeviceConfigAlarmAreaSelectorActivity.this);
            glFv.setMode(mPlayMode);
        }

        // 设置播放器视图，并绑定触摸监听
        glFv.setOnTouchListener(this);
        // The container adds the view fetched back from the player, so setGlFishView has to run
        // first.
        mPanoPlayer.setGlFishView(glFv);

        binding.flSelectAlarmAreaPlayerContainer.addView(mPanoPlayer.getGLFisheyeView());

        // 播放器绑定handler
        mPanoPlayer.GetHandler(mBaseActivityHandler);

        // 关闭 “硬解码”
        mPanoPlayer.setHWDecodeStatus(false, false);
        HSMediaLibrary.SetContext(mPanoPlayer, null, null, null);
        Player.SelectWindow(0);

        // session失效时重新交换密钥并刷新会话的回调
        mPanoPlayer.setPlayStatusCallback(new IPlayStatusCallback() {
            // Repeats key exchange for the expired session, up to 20 attempts. It stops early on
            // success, when device info is missing, when playback stops, or when the captured
            // replay play ID changes. It bumps the replay counter itself first, so its captured
            // value starts as the newest one.
            @Override
            public void onSessionExpired(int nWindowIndex, int nDID, int nStreamType) {
                LogUtil.d(TAG, "onSessionExpired() called with: playWnd = [" + nWindowIndex + "], did = [" + nDID + "], playType = [" + nStreamType + "]");
                KeyExchangeHttpsResult keyExchangeResult = null;
                final LockObj lockObj = new LockObj();
                int playID = getPlayID(PLAY_TYPE_REPLAY, true);
                // 最多尝试20次
                for (int i = 1; i <= 20 && mIsPlaying && playID == getPlayID(PLAY_TYPE_REPLAY, false); i++) {
                    if (mDeviceInfo == null) {
                        break;
                    }
                    // LAN-pass devices exchange keys directly with the device's IP, port and
                    // password; a result of 256 counts as success, and the new sid and key go into
                    // both the login handle and the player session.
                    if (mDeviceInfo.isLanPassMode()) {
                        KeyExchangeLanResult lanResult = LoginHelper.keyExchangeByLanSync(mDeviceInfo.getStrIP(), mDeviceInfo.getnPort(), mDeviceInfo.getStrPassword());
                        if (lanResult != null && lanResult.getResult() == 256) {
                            if (null != mLoginHandle) {
                                mLoginHandle.setSid(lanResult.getSid());
                                mLoginHandle.setsKey(lanResult.getsKey());
                            }
                            // 重连
                            if (mPanoPlayer != null) mPanoPlayer.refreshSession(nWindowIndex, nStreamType, nDID, lanResult.getSid(), lanResult.getsKey());
                            break;
                        }
                    } else {
                        // Other devices use the MQ exchange from protocol version 5 up and the
                        // HTTPS exchange, with a 30 000 ms timeout, below that.
                        if (mDeviceInfo.getPver() >= 5) {
                            keyExchangeResult = LoginHelper.keyExchangeFromMqSync(mDeviceInfo);
                        } else {
                            keyExchangeResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, nDID, 1, mDeviceInfo.getpKey(), 30*1000);
                        }
                        if (keyExchangeResult.getResult() == 256) {
                            if (null != mLoginHandle) {
                                mLoginHandle.setSid(keyExchangeResult.getSid());
                                mLoginHandle.setsKey(keyExchangeResult.getsKey());
                            }
                            // 重连
                            if (mPanoPlayer != null) mPanoPlayer.refreshSessionHandle(nWindowIndex, nStreamType, nDID, keyExchangeResult.getSid(), keyExchangeResult.getsKey());
                            break;
                        } else if (keyExchangeResult.getResult() == 1103) {
                            // 重新获取设备最新的pKey
                            while (mIsPlaying && playID == getPlayID(PLAY_TYPE_REPLAY, false) && mDeviceInfo != null) {
                                // On result 1103 the device pKey is fetched again until one
                                // arrives, and the outer loop then retries the exchange. The HTTPS
                                // path reads the refreshed pKey from mDeviceInfo. The one-element
                                // array lets the OkHttp callback, on another thread, report that a
                                // key was stored.
                                final boolean[] canBreak = {false};
                                OkHttpUtils.getDevicePKey(nDID, new okhttp3.Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        LogUtil.d(TAG, "onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                        lockObj.notifyUnlock();
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        LogUtil.d(TAG, "onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                        String devicePKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                        if (devicePKey != null) {
                                            // 更新本地设备的pKey
                                            LogUtil.d(TAG, "getDevicePKey onResponse: updateDevicePKey=" + DatabaseManager.updateDevicePKey(nDID, devicePKey));
                                            // The new pKey is written both to the database and to
                                            // mDeviceInfo, and the next HTTPS exchange reads it
                                            // from mDeviceInfo.
                                            if (mDeviceInfo != null) {
                                                mDeviceInfo.setpKey(devicePKey);
                                            }
                                            canBreak[0] = true;
                                        }
                                        lockObj.notifyUnlock();
                                    }
                                });
                                // Both callback paths call notifyUnlock, so this wait ends on any
                                // reply, or otherwise after 30 000 ms, and the loop then asks
                                // again if no key was stored.
                                lockObj.waitLock(30*1000L);
                                if (canBreak[0]) {
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Marks playback active before any player call, so the session callback sees it. The cached
     * ability version is the device's ability ver when its result is 256 and -1 otherwise. The P2P
     * index falls back to 0 without device info.
     */
    private void startPlay() {
        mIsPlaying = true;
        if (mPanoPlayer != null) {
            // 设置播放器
            Defines._capWidth = 0;
            Defines._capHeight = 0;
            Player.setPlaying(Player.CurrentSelPlayer(), true);

            mPanoPlayer.EnableRender();
            mPanoPlayer.setCachedDevAbilityVersion((mDeviceInfo != null && mDeviceInfo.getDevAbility() != null && mDeviceInfo.getDevAbility().getResult() == 256) ? mDeviceInfo.getDevAbility().getVer() : -1);
            mPanoPlayer.startPlayEX(Player.CurrentSelPlayer(), 0, mStreamType, mIsPlayVoice, mCameraMode, mIsDevSpliceDoubleChannel, mLoginHandle, (mDeviceInfo != null) ? mDeviceInfo.getP2pIdx() : 0);
            mPanoPlayer.playAudio();
        }
    }

    /**
     * Clearing mIsPlaying ends any pending session-expiry loop at its next check; bumping the live
     * play ID marks earlier live plays as stale.
     */
    private void stopPlay() {
        mIsPlaying = false;
        getPlayID(PLAY_TYPE_LIVE, true);
        if (mPanoPlayer != null) {
            mPanoPlayer.stopPlay();
        }
    }

    /**
     * Unpacks the first area's getC32 values into mAlarmAreaList, bit 0 first. Example: a value of
     * 5 (binary 101) gives cells 1, 0, 1, 0, 0, 0, 0, 0. Each integer covers eight consecutive
     * cells, so the list length is eight times the number of integers.
     */
    private void initAlarmAreaView() {
        binding.lgvSelectAlarmArea.setNumColumns(mAreaColumns);

        if (mCameraMode == 1 || mCameraMode == 3) {
            binding.lgvSelectAlarmArea.setIsGunBallMode(true);
            // 设置网格样式为 0,0
            binding.lgvSelectAlarmArea.setVerticalSpacing(0);
            binding.lgvSelectAlarmArea.setHorizontalSpacing(0);
        }
        // 数据转换：每个整数的低8位对应8个格子
        mAlarmAreaList = new ArrayList<>();
        for (Integer area : mAlarmV3ConfigInfo.getMatrix().getAreas().get(0).getC32()) {
            for (int i = 0; i < 8; i++) {
                mAlarmAreaList.add(((1 << i) & area) > 0 ? 1 : 0);
            }
        }

        // The adapter shares mAlarmAreaList, so in-place edits followed by notifyDataSetChanged
        // are enough to redraw it.
        mAdapter = new SelectAreaAdapter(binding.lgvSelectAlarmArea, NewDeviceConfigAlarmAreaSelectorActivity.this, mAlarmAreaList, mAreaRows);
        binding.lgvSelectAlarmArea.setAdapter(mAdapter);

        // 触摸选择告警区域
        binding.lgvSelectAlarmArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        float x = event.getX();
                        float y = event.getY();
                        int position = binding.lgvSelectAlarmArea.pointToPosition((int) x, (int) y);
                        if (position != AdapterView.INVALID_POSITION) {
                            if (mAlarmAreaList.get(position) == 0) {
                                mIsCheck = false;
                                mAlarmAreaList.remove(position);
                                mAlarmAreaList.add(position, 1);
                                // Selected cells are red at alpha 255 * 20 / 100 = 51; cleared
                                // cells are black at alpha 20.
                                binding.lgvSelectAlarmArea.getChildAt(position).setBackgroundColor(Color.parseColor("#ff0000"));
                                binding.lgvSelectAlarmArea.getChildAt(position).getBackground().setAlpha(255 * 20 / 100);
                            } else {
                                mIsCheck = true;
                                mAlarmAreaList.remove(position);
                                mAlarmAreaList.add(position, 0);
                                binding.lgvSelectAlarmArea.getChildAt(position).setBackgroundColor(Color.parseColor("#000000"));
                                binding.lgvSelectAlarmArea.getChildAt(position).getBackground().setAlpha(20);
                            }
                        }
                        break;
                    }

                    case MotionEvent.ACTION_MOVE: {
                        float x = event.getX();
                        float y = event.getY();
                        if (!mIsCheck) {
                            for (int i = 0; i < mAreaRows * mAreaColumns; i++) {
                                Rect rect = new Rect();
                                binding.lgvSelectAlarmArea.getChildAt(i).getHitRect(rect);
                                if (rect.contains((int) x, (int) y)) {
                                    mAlarmAreaList.remove(i);
                                    mAlarmAreaList.add(i, 1);
                                    binding.lgvSelectAlarmArea.getChildAt(i).setBackgroundColor(Color.parseColor("#ff0000"));
                                    binding.lgvSelectAlarmArea.getChildAt(i).getBackground().setAlpha(255 * 20 / 100);
                                }
                            }
                        } else {
                            for (int i = 0; i < mAreaRows * mAreaColumns; i++) {
                                Rect rect = new Rect();
                                binding.lgvSelectAlarmArea.getChildAt(i).getHitRect(rect);
                                if (rect.contains((int) x, (int) y)) {
                                    mAlarmAreaList.remove(i);
                                    mAlarmAreaList.add(i, 0);
                                    binding.lgvSelectAlarmArea.getChildAt(i).setBackgroundColor(Color.parseColor("#000000"));
                                    binding.lgvSelectAlarmArea.getChildAt(i).getBackground().setAlpha(20);
                                }
                            }
                        }
                        break;
                    }

                    default: {
                        changeSelectBtn();
                        return false;
                    }
                }
                return true;
            }
        });

        // Multi-position modes use a fixed 16:18 height ratio, while triple-channel devices get a
        // ratio computed from the measured layout.
        if (mCameraMode == 1 || mCameraMode == 3) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.rlAlarmAreaContainer.getLayoutParams();
            lp.dimensionRatio = "h,16:18";
            binding.rlAlarmAreaContainer.setLayoutParams(lp);
        } else if (mLoginHandle != null && GlobalDefines.isTripleChannelDevice(mLoginHandle.getNewDeviceType())) {
            // 三目播放器宽高比特殊处理
            setRealThreeEyePlayerLayout();
        }
    }

    /**
     * Runs after layout through post, so the measured sizes are real. The player height is what
     * the parent leaves after everything below the clear button, the detail row and a 20 dp
     * padding, and the width fits three stacked 16:9 frames in that height. Example: parent 2000
     * px, clear button at y 1700, detail 200 px and padding 60 px give height 1440 and width (1440
     * / 9 / 3) * 16 = 53 * 16 = 848, with 116 px margins on a 1080 px parent.
     */
    private void setRealThreeEyePlayerLayout() {
        binding.clSelectAlarmAreaContainer.post(() -> {
            int parentHeight = binding.clSelectAlarmAreaContainer.getHeight();
            int parentWidth = binding.clSelectAlarmAreaContainer.getWidth();
            float bottomY = binding.tvClear.getY();
            float bottomHeight = parentHeight - bottomY;
            int areaDetailHeight = binding.rlAreaDetail.getHeight();
            int padding = DimenUtil.dp2pxInt(NewDeviceConfigAlarmAreaSelectorActivity.this, 20);
            int playerHeight = (int) (parentHeight - bottomHeight - areaDetailHeight - padding);
            int playerWidth = (playerHeight / 9 / 3) * 16;
            LogUtil.d(TAG, String.format(Locale.CHINA,"setRealThreeEyePlayerLayout parent(w:%d, h:%d) bottomY:%f bottomHeight:%f detailHeight:%d padding:%d maxPlayer(w:%d, h:%d)", parentWidth, parentHeight,bottomY,bottomHeight,areaDetailHeight,padding,playerWidth,playerHeight));

            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.rlAlarmAreaContainer.getLayoutParams();
            lp.dimensionRatio = "h," + playerWidth + ":" + playerHeight;
            // Margins are set only when the player is narrower than the parent; otherwise the
            // ratio alone decides the size.
            if (parentWidth > playerWidth) {
                int margin = (parentWidth - playerWidth) / 2;
                lp.setMarginStart(margin);
                lp.setMarginEnd(margin);
            }
            binding.rlAlarmAreaContainer.setLayoutParams(lp);
        });
    }

    /**
     * Counts set cells. When all are set, the select-all button turns into select-none and
     * isSelectedAll becomes true. When none are set, confirm is disabled, so an empty area cannot
     * be saved.
     */
    private void changeSelectBtn() {
        int size = 0;
        for (int i = 0; i < mAlarmAreaList.size(); i++) {
            if (mAlarmAreaList.get(i) == 1) {
                size++;
            }
        }
        LogUtil.e(TAG, "run: changeSelectBtn -> selectedSize = " + size + ", mAlarmAreaList.size = " + mAlarmAreaList.size());
        if (size == mAlarmAreaList.size()) {
            isSelectedAll = true;
            if (binding != null && binding.tvSelectAll != null) {
                binding.tvSelectAll.setText(getResources().getString(R.string.str_album_select_null));
                binding.tvSelectAll.setCompoundDrawablesRelativeWithIntrinsicBounds(0,R.drawable.set_alarm_icon_noselectall,0,0);
            }
        } else {
            isSelectedAll = false;
            if (binding != null && binding.tvSelectAll != null) {
                binding.tvSelectAll.setText(getResources().getString(R.string.str_album_select_all));
                binding.tvSelectAll.setCompoundDrawablesRelativeWithIntrinsicBounds(0,R.drawable.set_alarm_icon_selectall,0,0);
            }
        }

        if (size == 0) {
            if (binding != null && binding.tvConfirm != null) {
                binding.tvConfirm.setCompoundDrawablesRelativeWithIntrinsicBounds(0,R.drawable.set_alarm_icon_comfirm_dis,0,0);
                binding.tvConfirm.setEnabled(false);
            }
        } else {
            if (binding != null && binding.tvConfirm != null) {
                binding.tvConfirm.setCompoundDrawablesRelativeWithIntrinsicBounds(0,R.drawable.set_alarm_icon_comfirm,0,0);
                binding.tvConfirm.setEnabled(true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Stops and releases the player before leaving, so onDestroy later finds the field null and
     * skips its own release.
     */
    @Override
    public void onBackPressed() {
        LogUtil.e(TAG, "run: onBackPreseed -> mAlarmAreaList.size = " + mAlarmAreaList.size());
        if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
            mPanoPlayer.getGLFisheyeView().onPause();
        }
        stopPlay();
        if (mPanoPlayer != null) {
            mPanoPlayer.release();
            mPanoPlayer = null;
        }
        super.onBackPressed();
    }

    /**
     * Shows a loading dialog and then packs the grid and calls the device off the UI thread; the
     * dialog is dismissed later in handleMessage.
     */
    private void saveAreaSelected() {
        showLoadDialogWithCancelControl(true, false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {

            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Integer> areaInts = new ArrayList<>();
                // 每8个格子打包成一个整数
                for (int i = 0, inter = 0; i < mAlarmAreaList.size(); i++) {
                    inter += (mAlarmAreaList.get(i) << (i % 8));
                    if (i % 8 ==  8 - 1) {
                        areaInts.add(inter);
                        inter = 0;
                    }
                }
                // The edited values overwrite the shared config object in place before it is sent.
                mAlarmV3ConfigInfo.getMatrix().getAreas().get(0).setC32(areaInts);
                DeviceAlarmV3NewPlatformSetting.setDetectArea(mAlarmV3ConfigInfo, mDeviceInfo, mLoginHandle);
                sendMsg(11, 11, 11);
            }
        }).start();
    }

    /**
     * Returns the counter for the given play type, first incrementing it when isIncrease is true;
     * an unknown type returns 0 and changes nothing.
     */
    private int getPlayID(int playType, boolean isIncrease) {
        if (playType == PLAY_TYPE_LIVE) {
            if (isIncrease) {
                mLivePlayID += 1;
            }
            return mLivePlayID;
        } else if (playType == PLAY_TYPE_REPLAY) {
            if (isIncrease) {
                mReplayPlayID += 1;
            }
            return mReplayPlayID;
        } else if (playType == PLAY_TYPE_DOWNLOAD) {
            if (isIncrease) {
                mDownloadPlayID += 1;
            }
            return mDownloadPlayID;
        }
        return 0;
    }
}
