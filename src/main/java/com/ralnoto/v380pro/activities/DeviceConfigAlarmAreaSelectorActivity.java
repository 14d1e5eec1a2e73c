/*
 * Shows a live camera preview with a touch grid laid over it, so the user can mark which cells of
 * the picture count as the alarm area for AI human, car or pet detection. actionStart packs the
 * launch data into the intent, and doInOnCreateMethod reads it back, derives a camera mode, then
 * builds the player, the grid and the button state in that order. The grid lives in
 * mAlarmAreaList, one integer per cell, seeded from a list popped from SingleObjectHelper under
 * "AlarmAreaList". On confirm, that same popped list object is cleared and refilled in place
 * before the activity finishes. Playback starts in onResume and stops in onPause, and a
 * session-expiry callback re-keys the session in a loop that ends once playback stops.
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
import com.ralnoto.sdk.setting.AIHumanDetectConfigInfo;
import com.ralnoto.sdk.setting.CarDetectConfigInfo;
import com.ralnoto.sdk.setting.PetDetectConfigInfo;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.SelectAreaAdapter;
import com.ralnoto.v380pro.databinding.ActivityConfigSelectAlarmAreaBinding;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SystemStatusBar;
import com.ralnoto.v380pro.widgets.SingleObjectHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements View.OnTouchListener only for the fisheye preview view; the grid cells use their own
 * anonymous listener set in initAlarmAreaView.
 */
public class DeviceConfigAlarmAreaSelectorActivity extends BaseActivity<ActivityConfigSelectAlarmAreaBinding> implements View.OnTouchListener {
    private static final String TAG = "DeviceConfigAlarmAreaSelectorActivity";
    private static final String KEY_LOGIN_HANDLE = "loginHandle";
    private static final String KEY_DEVICE_INFO = "device_info";
    private static final String KEY_AREA_COLUMNS = "area_columns";
    private static final String KEY_AREA_ROWS = "area_rows";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_DETECTION_TYPE = "detection_type";
    /**
     * Detection type picks which config class's list is popped at start and refilled on confirm;
     * any other value leaves mAlarmAreaList empty, so the grid shows no cells.
     */
    public static final int DETECTION_TYPE_AI = 0;
    public static final int DETECTION_TYPE_CAR = 1;
    public static final int DETECTION_TYPE_PET = 2;
    /**
     * Passed to GLFisheyeView.setMode only in the default camera mode; panoramic devices overwrite
     * it with 0 before that call.
     */
    private int mPlayMode = 13;
    private int mStreamType = 0;
    private boolean mIsPlayVoice = false;
    private boolean mIsPlaying;
    /**
     * Set on ACTION_DOWN to whether the touched cell was already selected; a following drag then
     * clears cells when true and marks them when false.
     */
    private boolean mIsCheck = false;
    /**
     * Kept current by changeSelectBtn; the select-all button reads it to decide whether to clear
     * every cell or mark every cell.
     */
    private boolean isSelectedAll = false;
    private boolean isEmpty = false;
    private SelectAreaAdapter mAdapter;
    private int mDeviceID;
    private int mAreaColumns;
    private int mAreaRows;
    private int mDetectionType;
    /**
     * Takes the values 0, 1 or 3 in doInOnCreateMethod and drives the fisheye layout, the grid
     * spacing, the container aspect ratio and the startPlayEX call.
     */
    private int mCameraMode = 0;
    private boolean mIsDevSpliceDoubleChannel = true;
    private HSMediaPlayer mPanoPlayer;
    private CommonBottomDialog mCommonBottomDialog = null;
    private LoginHandle mLoginHandle;
    private DeviceInfo mDeviceInfo;
    /**
     * Only the list matching mDetectionType is assigned (by popping it); the other two stay null,
     * which is why saveAreaSelected null-checks each before clearing.
     */
    private ArrayList<AIHumanDetectConfigInfo.AlarmAreaIndex> mAreaIndexArrayList;
    private ArrayList<CarDetectConfigInfo.AlarmAreaIndex> mCarAreaIndexArrayList;
    private ArrayList<PetDetectConfigInfo.AlarmAreaIndex> mPetAreaIndexArrayList;
    /**
     * Per-cell state indexed by grid position; this class writes only 0 and 1, but initial values
     * are copied from getIndex() unchanged.
     */
    private ArrayList<Integer> mAlarmAreaList;

    /**
     * Play-type tags for getPlayID; each type has its own counter so bumping one does not disturb
     * loops keyed on another.
     */
    private final int PLAY_TYPE_LIVE = 1;
    private final int PLAY_TYPE_REPLAY = 2;
    private final int PLAY_TYPE_DOWNLOAD = 3;
    private int mLivePlayID = 0;
    private int mReplayPlayID = 0;
    private int mDownloadPlayID = 0;

    /**
     * Login handle and device info go as Parcelables inside a "msgData" bundle, the scalars as
     * top-level extras, matching the keys read in doInOnCreateMethod. The area list itself is not
     * in the intent: the init*AlarmAreaList methods pop it from SingleObjectHelper and call size()
     * on the result, so it must be placed there before launch.
     */
    public static void actionStart(final Context context, int nDeviceID, LoginHandle loginHandle, int nAreaColumns, int nAreaRows, DeviceInfo deviceInfo, int nDetectionType) {
        Intent intent = new Intent(context, DeviceConfigAlarmAreaSelectorActivity.class);
        LogUtil.e(TAG, "mAlarmAreaColumns: " + nAreaColumns + ", mAlarmAreaRows = " + nAreaRows);
        Bundle sendBundle = new Bundle();
        sendBundle.putParcelable(KEY_LOGIN_HANDLE, loginHandle);
        sendBundle.putParcelable(KEY_DEVICE_INFO, deviceInfo);
        intent.putExtra("msgData", sendBundle);
        intent.putExtra(KEY_DEVICE_ID, nDeviceID);
        intent.putExtra(KEY_AREA_COLUMNS, nAreaColumns);
        intent.putExtra(KEY_AREA_ROWS, nAreaRows);
        intent.putExtra(KEY_DETECTION_TYPE, nDetectionType);
        context.startActivity(intent);
    }

    /**
     * Camera mode comes from the login handle: a double-channel device with videoSplicing 7 or 8
     * gets mode 3, with any other splicing value mode 1, and every other device mode 0. Without
     * the "msgData" bundle, mLoginHandle stays null and the mode stays 0.
     */
    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // 为根布局设置沉浸式内边距
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
        // Both global flags are only ever set to true in this class; their readers lie outside it.
        GlobalDefines.sIsGoToSetting = true;
        GlobalDefines.sIsGoToAIAlarmAreaSetting = true;
        setStatusBarColor(R.color.ColorBackInvariant);
        SystemStatusBar.setNavigationBarColor(this, getResources().getColor(R.color.color_invariant_000000));
        binding.commonTopBar.tvTextCommonTopBar.setText(getString(R.string.str_alarm_area));
        Intent recvIntent = getIntent();
        if (recvIntent != null) {
            Bundle bundle = recvIntent.getBundleExtra("msgData");
            if (bundle != null) {
                mLoginHandle = bundle.getParcelable(KEY_LOGIN_HANDLE);
                mDeviceInfo = bundle.getParcelable(KEY_DEVICE_INFO);
                if (mLoginHandle != null) {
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
            // Missing extras fall back to 8 columns by 4 rows, giving 32 cells, and AI detection.
            mDeviceID = recvIntent.getIntExtra(KEY_DEVICE_ID, 0);
            mAreaColumns = recvIntent.getIntExtra(KEY_AREA_COLUMNS, 8);
            mAreaRows = recvIntent.getIntExtra(KEY_AREA_ROWS, 4);
            mDetectionType = recvIntent.getIntExtra(KEY_DETECTION_TYPE, DETECTION_TYPE_AI);
            LogUtil.i(TAG, "mAreaColumns = " + mAreaColumns + "\nmAreaRows =" + mAreaRows + "\nmDetectionType = " + mDetectionType);
        }
        // Order matters: initPlayer reads mCameraMode, initAlarmAreaView builds mAlarmAreaList,
        // and changeSelectBtn counts that list.
        initPlayer();
        initAlarmAreaView();
        changeSelectBtn();
    }

    @Override
    protected int[] bindClickId() {
        // Clicks on these ids are routed to onClicked.
        return new int[]{R.id.btn_left_common_top_bar, R.id.tv_clear, R.id.tv_select_all, R.id.tv_confirm};
    }

    @Override
    protected void onClicked(View v) {
        int id = v.getId();

        if (id == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (id == R.id.tv_clear) {
            // Remove-then-add at the same index replaces each entry in place. The loop runs rows
            // times columns times, so the list must hold at least that many entries; with 8 by 4
            // that means 32 replacements.
            for (int i = 0; i < mAreaRows * mAreaColumns; i++) {
                mAlarmAreaList.remove(i);
                mAlarmAreaList.add(i, 0);
            }
            mAdapter.notifyDataSetChanged();
            changeSelectBtn();
        } else if (id == R.id.tv_select_all) {
            // Acts as a toggle on the state computed by the last changeSelectBtn: if every cell is
            // selected, all are cleared; otherwise all are marked.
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
            // The adapter redraws every cell from the list, and changeSelectBtn then refreshes the
            // select-all label and the confirm button.
            mAdapter.notifyDataSetChanged();
            changeSelectBtn();
        } else if (id == R.id.tv_confirm) {
            saveAreaSelected();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mPanoPlayer) {
            mPanoPlayer.getGLFisheyeView().onResume();
        }
        startPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mPanoPlayer) {
            if (null != mPanoPlayer.getGLFisheyeView()) {
                mPanoPlayer.getGLFisheyeView().onPause();
            }
        }
        stopPlay();
    }

    /**
     * onBackPressed may already have released and nulled the player, in which case this step is
     * skipped.
     */
    @Override
    protected void onDestroy() {
        if (null != mPanoPlayer) {
            mPanoPlayer.release();
            mPanoPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returning false leaves the touch unconsumed, so the fisheye view still handles it itself.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mPanoPlayer.getGLFisheyeView();
        return false;
    }

    /**
     * The player reports progress through mBaseActivityHandler, registered in initPlayer via
     * GetHandler. arg1 equal to 1 shows the spinner, 0 hides it, and other values change nothing.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.arg1 == 1) {
            if (binding.playerProgressbar.getVisibility() == View.GONE) {
                binding.playerProgressbar.setVisibility(View.VISIBLE);
            }
        } else {
            if (msg.arg1 == 0) {
                binding.playerProgressbar.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Builds a GLFisheyeView whose setup depends on mCameraMode, attaches it to the player and the
     * container, and registers the handler and the session-expiry callback; startPlay relies on
     * everything set here.
     */
    private void initPlayer() {
        mPanoPlayer = new HSMediaPlayer(getApplicationContext(), false);
        // Panoramic devices use stream type 1 and the rest use 0; the value is passed to
        // startPlayEX.
        mStreamType = GlobalDefines.isPanoramicDevice(mLoginHandle) ? 1 : 0;
        LogUtil.i(TAG, "run: initPlayer -> mStreamType: " + mStreamType);
        GLFisheyeView fish = null;
        // Mode 1 enables positions 0 and 1, while mode 3 enables positions 0 to 2 and picks
        // sub-view type 19 for splicing 7 or 10 otherwise.
        if (mCameraMode == 1) {
            fish = new GLFisheyeView(this, 1, 2);
            fish.setPositionON(0, true);
            fish.setPositionON(1, true);
            fish.setDisplayMode(2);
            fish.setMode(14);
            fish.setSubViewType(0);
        } else if (mCameraMode == 3) {
            fish = new GLFisheyeView(this, 2, 2);
            fish.setPositionON(0, true);
            fish.setPositionON(1, true);
            fish.setPositionON(2, true);
            fish.setDisplayMode(3);
            fish.setMode(17);
            if (mLoginHandle != null && mLoginHandle.getVideoSplicing() == 7) {
                fish.setSubViewType(19);
            } else {
                fish.setSubViewType(10);
            }
            fish.setStretch(true);
        } else {
            // In the default mode a panoramic device switches display mode and resets mPlayMode to
            // 0 before setMode reads it.
            fish = new GLFisheyeView(this);
            if (GlobalDefines.isPanoramicDevice(mLoginHandle)) {
                fish.setDisplayMode(5);
                mPlayMode = 0;
            }
            fish.setMode(mPlayMode);
        }
        fish.setOnTouchListener(this);
        mPanoPlayer.setGlFishView(fish);
        binding.flSelectAlarmAreaPlayerContainer.addView(mPanoPlayer.getGLFisheyeView());
        mPanoPlayer.GetHandler(mBaseActivityHandler);
        mPanoPlayer.setHWDecodeStatus(false, false);
        HSMediaLibrary.SetContext(mPanoPlayer, null, null, null);
        Player.SelectWindow(0);
        // On session expiry, the callback bumps the replay play ID and keeps that value as
        // localPlayId. It then retries a key exchange up to 20 times while playback is on and no
        // other call has bumped the counter again. The calls are synchronous, so the delivering
        // thread blocks until one attempt succeeds or the loop ends.
        mPanoPlayer.setPlayStatusCallback(new IPlayStatusCallback() {
            @Override
            public void onSessionExpired(int playWnd, int did, int playType) {
                LogUtil.d(TAG, "onSessionExpired() called with: playWnd = [" + playWnd + "], did = [" + did + "], playType = [" + playType + "]");
                LockObj lockObj = new LockObj();
                int localPlayId = getPlayID(PLAY_TYPE_REPLAY, true);
                int reKeyCount = 0;
                while (mIsPlaying && localPlayId == getPlayID(PLAY_TYPE_REPLAY, false) && reKeyCount < 20) {
                    reKeyCount++;
                    if (mDeviceInfo == null) {
                        break;
                    }
                    // LAN pass mode exchanges keys directly with the device's IP, port and
                    // password. On result 256 the new sid and sKey go into the login handle and
                    // the player via refreshSession, and the loop ends; any other outcome retries.
                    if (mDeviceInfo.isLanPassMode()) {
                        KeyExchangeLanResult re = LoginHelper.keyExchangeByLanSync(mDeviceInfo.getStrIP(), mDeviceInfo.getnPort(), mDeviceInfo.getStrPassword());
                        if (re != null && re.getResult() == 256) {
                            if (mLoginHandle != null) {
                                mLoginHandle.setSid(re.getSid());
                                mLoginHandle.setsKey(re.getsKey());
                            }
                            if (mPanoPlayer != null) {
                                mPanoPlayer.refreshSession(playWnd, playType, did, re.getSid(), re.getsKey());
                            }
                            break;
                        }
                    } else {
                        KeyExchangeHttpsResult re = null;
                        // Devices with pver 5 or above exchange keys through the MQ path; older
                        // ones use the HTTPS path with the global access token and the device's
                        // pKey.
                        if (mDeviceInfo.getPver() >= 5) {
                            re = LoginHelper.keyExchangeFromMqSync(mDeviceInfo);
                        } else {
                            re = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, did, 1, mDeviceInfo.getpKey(), 30000);
                        }
                        if (re.getResult() == 256) {
                            if (mLoginHandle != null) {
                                mLoginHandle.setSid(re.getSid());
                                mLoginHandle.setsKey(re.getsKey());
                            }
                            if (mPanoPlayer != null) {
                                mPanoPlayer.refreshSessionHandle(playWnd, playType, did, re.getSid(), re.getsKey());
                            }
                            break;
                        } else if (re.getResult() == 1103) {
                            while (mIsPlaying && localPlayId == getPlayID(PLAY_TYPE_REPLAY, false) && mDeviceInfo != null) {
                                boolean[] unLock = new boolean[]{false};
                                OkHttpUtils.getDevicePKey(did, new okhttp3.Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        LogUtil.d(TAG, "onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                        lockObj.notifyUnlock();
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        LogUtil.d(TAG, "onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                        String pKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                        if (null != pKey) {
                                            // The new pKey is saved to the database and to
                                            // mDeviceInfo, so the next keyExchangeFromHttpsSync
                                            // call reads it.
                                            LogUtil.d(TAG, "getDevicePKey onResponse: updateDevicePKey=" + DatabaseManager.updateDevicePKey(did, pKey));
                                            if (mDeviceInfo != null) {
                                                mDeviceInfo.setpKey(pKey);
                                            }
                                            unLock[0] = true;
                                        }
                                        lockObj.notifyUnlock();
                                    }
                                });
                                // A failed request also releases the lock but leaves unLock false,
                                // so the loop sends another request while playback continues.
                                lockObj.waitLock(30000);
                                if (unLock[0]) {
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
     * mIsPlaying is set before the null check, so the session loop's condition holds even if no
     * player exists.
     */
    private void startPlay() {
        mIsPlaying = true;
        if (null == mPanoPlayer) {
            return;
        }
        Defines._capWidth = Defines._capHeight = 0;
        Player.setPlaying(Player.CurrentSelPlayer(), true);
        mPanoPlayer.EnableRender();
        // The cached ability version is sent only when the device ability exists and reports
        // result 256; in every other case -1 is passed. For example, ability result 256 with ver 3
        // sends 3, and a null ability sends -1.
        mPanoPlayer.setCachedDevAbilityVersion(mDeviceInfo != null && mDeviceInfo.getDevAbility() != null && mDeviceInfo.getDevAbility().getResult() == 256 ?
                mDeviceInfo.getDevAbility().getVer() : -1);
        mPanoPlayer.startPlayEX(Player.CurrentSelPlayer(), 0, mStreamType, mIsPlayVoice, mCameraMode, mIsDevSpliceDoubleChannel, mLoginHandle, (mDeviceInfo != null) ? mDeviceInfo.getP2pIdx() : 0);
        mPanoPlayer.playAudio();
    }

    /**
     * Clearing mIsPlaying ends any session-expiry loop at its next condition check.
     */
    private void stopPlay() {
        mIsPlaying = false;
        getPlayID(PLAY_TYPE_LIVE, true);
        if (mPanoPlayer != null) {
            mPanoPlayer.stopPlay();
        }
    }

    /**
     * Sets up the grid: column count, zero spacing in camera modes 1 and 3, per-type seeding of
     * mAlarmAreaList, the adapter, the paint-by-drag touch handling and the container's aspect
     * ratio.
     */
    private void initAlarmAreaView() {
        binding.lgvSelectAlarmArea.setNumColumns(mAreaColumns);
        if (mCameraMode == 1 || mCameraMode == 3) {
            binding.lgvSelectAlarmArea.setIsGunBallMode(true);
            binding.lgvSelectAlarmArea.setVerticalSpacing(0);
            binding.lgvSelectAlarmArea.setHorizontalSpacing(0);
        }
        mAlarmAreaList = new ArrayList<>();
        switch (mDetectionType) {
            case DETECTION_TYPE_AI:
                initAIAlarmAreaList();
                break;
            case DETECTION_TYPE_CAR:
                initCarAlarmAreaList();
                break;
            case DETECTION_TYPE_PET:
                initPetAlarmAreaList();
                break;
            default:
        }
        mAdapter = new SelectAreaAdapter(binding.lgvSelectAlarmArea, this, mAlarmAreaList, mAreaRows);
        binding.lgvSelectAlarmArea.setAdapter(mAdapter);
        // ACTION_DOWN toggles the cell under the finger and records the direction. ACTION_MOVE
        // applies that direction to whichever cell contains the point, so one drag either marks or
        // erases. DOWN and MOVE return true to take the gesture; any other action refreshes the
        // buttons and returns false, so the selection count updates only then.
        binding.lgvSelectAlarmArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        float x = motionEvent.getX();
                        float y = motionEvent.getY();
                        // pointToPosition returns -1 off the cells; then nothing toggles and
                        // mIsCheck keeps its previous value for the drag.
                        int position = binding.lgvSelectAlarmArea.pointToPosition((int) x, (int) y);
                        if (position != -1) {
                            if (mAlarmAreaList.get(position) == 0) {
                                mIsCheck = false;
                                mAlarmAreaList.remove(position);
                                mAlarmAreaList.add(position, 1);
                                // getChildAt uses the adapter position as the child index, which
                                // holds only while the first visible item is position 0. Cell
                                // colours are set directly here instead of through the adapter.
                                binding.lgvSelectAlarmArea.getChildAt(position).setBackgroundColor(Color.parseColor("#ff0000"));
                                binding.lgvSelectAlarmArea.getChildAt(position).getBackground().setAlpha(51);
                            } else {
                                mIsCheck = true;
                                mAlarmAreaList.remove(position);
                                mAlarmAreaList.add(position, 0);
                                binding.lgvSelectAlarmArea.getChildAt(position).setBackgroundColor(Color.parseColor("#000000"));
                                binding.lgvSelectAlarmArea.getChildAt(position).getBackground().setAlpha(20);
                            }
                        }

                        break;
                    case MotionEvent.ACTION_MOVE:
                        float xn = motionEvent.getX();
                        float yn = motionEvent.getY();
                        if (!mIsCheck) {
                            // Every cell's child view is fetched and tested, so all rows times
                            // columns cells must be laid out as children for getChildAt to return
                            // a view.
                            for (int i = 0; i < mAreaRows * mAreaColumns; i++) {
                                Rect frame = new Rect();
                                binding.lgvSelectAlarmArea.getChildAt(i).getHitRect(frame);
                                if (frame.contains((int) xn, (int) yn)) {
                                    mAlarmAreaList.remove(i);
                                    mAlarmAreaList.add(i, 1);
                                    binding.lgvSelectAlarmArea.getChildAt(i).setBackgroundColor(Color.parseColor("#ff0000"));
                                    binding.lgvSelectAlarmArea.getChildAt(i).getBackground().setAlpha(51);
                                }
                            }

                        } else {
                            for (int i = 0; i < mAreaRows * mAreaColumns; i++) {
                                Rect frame = new Rect();
                                binding.lgvSelectAlarmArea.getChildAt(i).getHitRect(frame);
                                if (frame.contains((int) xn, (int) yn)) {
                                    mAlarmAreaList.remove(i);
                                    mAlarmAreaList.add(i, 0);
                                    binding.lgvSelectAlarmArea.getChildAt(i).setBackgroundColor(Color.parseColor("#000000"));
                                    binding.lgvSelectAlarmArea.getChildAt(i).getBackground().setAlpha(20);
                                }
                            }

                        }
                        break;
                    default:
                        changeSelectBtn();
                        return false;
                }

                return true;
            }
        });
        // The "h," prefix makes ConstraintLayout derive the container height from its width.
        // Camera modes 1 and 3 use 16:18, devices whose ability reports a non-zero camType use 1:1
        // and also show hvSelectAlarmArea, and triple-channel devices get a size computed after
        // layout.
        if (mCameraMode == 1 || mCameraMode == 3) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.rlAlarmAreaContainer.getLayoutParams();
            layoutParams.dimensionRatio = "h,16:18";
            binding.rlAlarmAreaContainer.setLayoutParams(layoutParams);
        } else if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null && mDeviceInfo.getDevAbility().getCamType() != 0) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.rlAlarmAreaContainer.getLayoutParams();
            layoutParams.dimensionRatio = "h,1:1";
            binding.rlAlarmAreaContainer.setLayoutParams(layoutParams);
            binding.hvSelectAlarmArea.setVisibility(View.VISIBLE);
        } else {
            if (mLoginHandle != null && GlobalDefines.isTripleChannelDevice(mLoginHandle.getNewDeviceType())) {
                setRealThreeEyePlayerLayout();
            }
        }
    }

    /**
     * Posted so the container, the clear button and the detail row have been measured. Since
     * bottomHeight is parentHeight minus bottomY, maxHeight reduces to bottomY minus detailHeight
     * minus padding. For example, parent 1080 by 2000, tvClear at y 1700, detail 200 and padding
     * 60 give maxHeight 1440. maxWidth is then 16 times 53, which is 848, because 1440/27 is an
     * integer division. Each side margin is (1080-848)/2 = 116.
     */
    private void setRealThreeEyePlayerLayout() {
        binding.clSelectAlarmAreaContainer.post(() -> {
            int parentHeight = binding.clSelectAlarmAreaContainer.getHeight();
            int parentWidth = binding.clSelectAlarmAreaContainer.getWidth();
            float bottomY = binding.tvClear.getY();
            float bottomHeight = parentHeight - bottomY;
            int detailHeight = binding.rlAreaDetail.getHeight();
            int padding = DimenUtil.dp2pxInt(this, 20);
            // player height = parent height - bottom height - detail height - padding
            int maxHeight = (int) (parentHeight - bottomHeight - detailHeight - padding);
            int maxWidth = 16 * (maxHeight / 27);
            LogUtil.d(TAG, String.format(Locale.CHINA, "setRealThreeEyePlayerLayout parent(w:%d, h:%d) bottomY:%f bottomHeight:%f detailHeight:%d padding:%d maxPlayer(w:%d, h:%d)", parentWidth, parentHeight, bottomY, bottomHeight, detailHeight, padding, maxWidth, maxHeight));
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.rlAlarmAreaContainer.getLayoutParams();
            lp.dimensionRatio = "h," + maxWidth + ":" + maxHeight;
            // 左右边距
            if (parentWidth > maxWidth) {
                int margin = (parentWidth - maxWidth) / 2;
                lp.setMarginStart(margin);
                lp.setMarginEnd(margin);
            }
            binding.rlAlarmAreaContainer.setLayoutParams(lp);
        });
    }

    /**
     * popObject removes the list from the helper. An empty list seeds rows times columns zeros;
     * otherwise each getIndex() is copied in order, so the grid length follows the popped list's
     * size, not the row and column count.
     */
    private void initAIAlarmAreaList() {
        mAreaIndexArrayList = (ArrayList<AIHumanDetectConfigInfo.AlarmAreaIndex>) SingleObjectHelper.getInstance().popObject("AlarmAreaList");
        LogUtil.i(TAG, "initAIAlarmAreaList: mAreaIndexArrayList size " + mAreaIndexArrayList.size());
        if (mAreaIndexArrayList.size() == 0) {
            for (int i = 0; i < mAreaColumns * mAreaRows; i++) {
                mAlarmAreaList.add(0);
            }
        } else {
            for (AIHumanDetectConfigInfo.AlarmAreaIndex index : mAreaIndexArrayList) {
                LogUtil.i(TAG, "initAIAlarmAreaList: index list " + index.getIndex());
                mAlarmAreaList.add(index.getIndex());
            }
        }
    }

    /**
     * Same seeding as the AI variant, using the car config's list type.
     */
    private void initCarAlarmAreaList() {
        mCarAreaIndexArrayList = (ArrayList<CarDetectConfigInfo.AlarmAreaIndex>) SingleObjectHelper.getInstance().popObject("AlarmAreaList");
        LogUtil.i(TAG, "initCarAlarmAreaList: mCarAreaIndexArrayList size " + mCarAreaIndexArrayList.size());
        if (mCarAreaIndexArrayList.size() == 0) {
            for (int i = 0; i < mAreaColumns * mAreaRows; i++) {
                mAlarmAreaList.add(0);
            }
        } else {
            for (CarDetectConfigInfo.AlarmAreaIndex index : mCarAreaIndexArrayList) {
                LogUtil.i(TAG, "initCarAlarmAreaList: index list " + index.getIndex());
                mAlarmAreaList.add(index.getIndex());
            }
        }
    }

    /**
     * Same seeding as the AI variant, using the pet config's list type.
     */
    private void initPetAlarmAreaList() {
        mPetAreaIndexArrayList = (ArrayList<PetDetectConfigInfo.AlarmAreaIndex>) SingleObjectHelper.getInstance().popObject("AlarmAreaList");
        LogUtil.i(TAG, "initPetAlarmAreaList: mPetAreaIndexArrayList size " + mPetAreaIndexArrayList.size());
        if (mPetAreaIndexArrayList.size() == 0) {
            for (int i = 0; i < mAreaColumns * mAreaRows; i++) {
                mAlarmAreaList.add(0);
            }
        } else {
            for (PetDetectConfigInfo.AlarmAreaIndex index : mPetAreaIndexArrayList) {
                LogUtil.i(TAG, "initPetAlarmAreaList: index list " + index.getIndex());
                mAlarmAreaList.add(index.getIndex());
            }
        }
    }

    /**
     * Counts entries equal to 1. If all are selected, the button offers "select none"; if none
     * are, confirm is disabled. For example, 5 of 32 selected leaves select-all offered and
     * confirm enabled. An empty list counts as all selected, with confirm disabled.
     */
    private void changeSelectBtn() {
        int selectedSize = 0;
        for (int i = 0; i < mAlarmAreaList.size(); i++) {
            if (mAlarmAreaList.get(i) == 1) {
                selectedSize++;
            }
        }
        LogUtil.e(TAG, "run: changeSelectBtn -> selectedSize = " + selectedSize + ", mAlarmAreaList.size = " + mAlarmAreaList.size());
        if (selectedSize == mAlarmAreaList.size()) {
            isSelectedAll = true;
            if (binding != null && binding.tvSelectAll != null) {
                binding.tvSelectAll.setText(getResources().getString(R.string.str_album_select_null));
                binding.tvSelectAll.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.set_alarm_icon_noselectall, 0, 0);
            }
        } else {
            isSelectedAll = false;
            if (binding != null && binding.tvSelectAll != null) {
                binding.tvSelectAll.setText(getResources().getString(R.string.str_album_select_all));
                binding.tvSelectAll.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.set_alarm_icon_selectall, 0, 0);
            }
        }
        if (selectedSize == 0) {
            if (binding != null && binding.tvConfirm != null) {
                binding.tvConfirm.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.set_alarm_icon_comfirm_dis, 0, 0);
                binding.tvConfirm.setEnabled(false);
            }
        } else {
            if (binding != null && binding.tvConfirm != null) {
                binding.tvConfirm.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.set_alarm_icon_comfirm, 0, 0);
                binding.tvConfirm.setEnabled(true);
            }
        }
    }

    /**
     * Pauses the GL view, stops and releases the player, and nulls it before super. The later
     * onPause and onDestroy then skip their player steps, and only stopPlay's flag and counter
     * updates run again.
     */
    @Override
    public void onBackPressed() {
        LogUtil.e(TAG, "run: onBackPreseed -> mAlarmAreaList.size = " + mAlarmAreaList.size());
        if (null != mPanoPlayer) {
            if (null != mPanoPlayer.getGLFisheyeView()) {
                mPanoPlayer.getGLFisheyeView().onPause();
            }
        }
        stopPlay();
        if (null != mPanoPlayer) {
            mPanoPlayer.release();
            mPanoPlayer = null;
        }
        super.onBackPressed();
    }

    /**
     * Clears each popped list that exists, then appends one AlarmAreaIndex per cell, in grid
     * order, to the list for the current detection type. The popped object is refilled in place
     * rather than replaced. Nothing is sent to the device here; the activity just finishes.
     */
    private void saveAreaSelected() {
        if (mAreaIndexArrayList != null) {
            mAreaIndexArrayList.clear();
        }
        if (mCarAreaIndexArrayList != null) {
            mCarAreaIndexArrayList.clear();
        }
        if (mPetAreaIndexArrayList != null) {
            mPetAreaIndexArrayList.clear();
        }
        LogUtil.i(TAG, "saveAreaSelected: size " + mAlarmAreaList.size());
        for (int i = 0; i < mAlarmAreaList.size(); i++) {
            int index = mAlarmAreaList.get(i);
            switch (mDetectionType) {
                case DETECTION_TYPE_AI:
                    final AIHumanDetectConfigInfo.AlarmAreaIndex alarmAreaIndex = new AIHumanDetectConfigInfo.AlarmAreaIndex();
                    alarmAreaIndex.setIndex(index);
                    mAreaIndexArrayList.add(alarmAreaIndex);
                    break;
                case DETECTION_TYPE_CAR:
                    final CarDetectConfigInfo.AlarmAreaIndex alarmCarAreaIndex = new CarDetectConfigInfo.AlarmAreaIndex();
                    alarmCarAreaIndex.setIndex(index);
                    mCarAreaIndexArrayList.add(alarmCarAreaIndex);
                    break;
                case DETECTION_TYPE_PET:
                    final PetDetectConfigInfo.AlarmAreaIndex alarmPetAreaIndex = new PetDetectConfigInfo.AlarmAreaIndex();
                    alarmPetAreaIndex.setIndex(index);
                    mPetAreaIndexArrayList.add(alarmPetAreaIndex);
                    break;
                default:
            }
        }
        finish();
    }

    /**
     * Optionally pre-increments the counter for the given type, then returns its value; an unknown
     * type returns 0. For example, with mReplayPlayID at 3, a call with true returns 4 and later
     * calls with false keep returning 4. Another true call makes it 5, which ends any loop holding
     * 4.
     */
    private int getPlayID(int playType, boolean isIncreasePlayID) {
        int playID = 0;
        if (playType == PLAY_TYPE_LIVE) {
            if (isIncreasePlayID) {
                mLivePlayID++;
            }
            playID = mLivePlayID;
        } else if (playType == PLAY_TYPE_REPLAY) {
            if (isIncreasePlayID) {
                mReplayPlayID++;
            }
            playID = mReplayPlayID;
        } else if (playType == PLAY_TYPE_DOWNLOAD) {
            if (isIncreasePlayID) {
                mDownloadPlayID++;
            }
            playID = mDownloadPlayID;
        }
        return playID;
    }


}
